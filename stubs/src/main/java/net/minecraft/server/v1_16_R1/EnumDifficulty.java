// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.EnumDifficulty (no registry serves it).
package net.minecraft.server.v1_16_R1;

public enum EnumDifficulty {
    NORMAL, HARD
}
