// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_16_R1.command.CraftConsoleCommandSender (no registry serves
// CraftBukkit): the console; what it receives is printed as "[console] <text>". It holds every permission.
package org.bukkit.craftbukkit.v1_16_R1.command;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_16_R1.CraftServer;

public class CraftConsoleCommandSender implements ConsoleCommandSender {

    private final CraftServer server;

    public CraftConsoleCommandSender(CraftServer server) {
        this.server = server;
    }

    @Override
    public void sendMessage(String message) {
        if (message == null) return;
        for (String line : message.split("\n", -1)) server.print("[console] " + line);
    }

    @Override
    public void sendMessage(String[] messages) {
        for (String message : messages) sendMessage(message);
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean hasPermission(String name) {
        // Always true, even for a registered permission whose default is false; CraftBukkit's
        // console, though it is op, is refused such a permission unless it is set on it.
        return true;
    }

    @Override
    public boolean isOp() {
        return true;
    }

    @Override
    public void setOp(boolean value) {
        throw new UnsupportedOperationException("Cannot change operator status of server console");
    }

    @Override
    public void recalculatePermissions() {
    }
}
