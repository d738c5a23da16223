// Compile-only stand-in for the Minecraft server's net.minecraft.server.v1_8_R3.PlayerConnection (never run: the stand-in server is 1.16.1).
package net.minecraft.server.v1_8_R3;

public class PlayerConnection {

    public void sendPacket(Packet packet) {
        throw new UnsupportedOperationException("stand-in: compile only");
    }
}
