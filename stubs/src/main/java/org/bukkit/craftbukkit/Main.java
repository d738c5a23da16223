// Stand-in for CraftBukkit's start class org.bukkit.craftbukkit.Main (no registry serves CraftBukkit): starts a
// server of version 1.16.1 in the working folder, loads every plugin.yml of the class path, then carries the lines
// typed on standard input to it until "stop" or the end of input (see CraftServer.line for what a line can do).
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.craftbukkit.v1_16_R1.CraftServer;

public final class Main {

    private Main() {
    }

    public static void main(String[] args) throws IOException {
        CraftServer server = new CraftServer(new File("."));
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (server.isRunning() && (line = in.readLine()) != null) {
            if (!server.line(line)) break;
        }
        server.stop();
        System.exit(0);
    }
}
