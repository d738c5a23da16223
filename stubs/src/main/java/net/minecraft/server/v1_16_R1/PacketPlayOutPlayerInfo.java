// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.PacketPlayOutPlayerInfo (no registry serves it).
package net.minecraft.server.v1_16_R1;

import java.util.ArrayList;
import java.util.List;

/** Adds players to, or removes them from, the client's player list. */
public class PacketPlayOutPlayerInfo implements Packet {

    private final EnumPlayerInfoAction action;
    private final List<String> names = new ArrayList<>();

    public PacketPlayOutPlayerInfo(EnumPlayerInfoAction action, EntityPlayer... players) {
        this.action = action;
        for (EntityPlayer player : players) names.add(player.getBukkitEntity().getName());
    }

    @Override
    public String toString() {
        return "tablist: " + action.name().toLowerCase().replace('_', ' ') + " " + String.join(", ", names);
    }

    public enum EnumPlayerInfoAction {
        ADD_PLAYER, REMOVE_PLAYER
    }
}
