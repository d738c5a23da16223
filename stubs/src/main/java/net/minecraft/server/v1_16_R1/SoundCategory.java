// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.SoundCategory (no registry serves it).
package net.minecraft.server.v1_16_R1;

public enum SoundCategory {
    MASTER, MUSIC, RECORDS, WEATHER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT, VOICE
}
