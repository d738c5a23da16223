// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.EnumGamemode (no registry serves it).
package net.minecraft.server.v1_16_R1;

import org.bukkit.GameMode;

public enum EnumGamemode {
    NOT_SET(-1), SURVIVAL(0), CREATIVE(1), ADVENTURE(2), SPECTATOR(3);

    private final int id;

    EnumGamemode(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static EnumGamemode getById(int id) {
        for (EnumGamemode gamemode : values()) {
            if (gamemode.id == id) return gamemode;
        }
        return SURVIVAL;
    }

    static EnumGamemode of(GameMode mode) {
        return mode == null ? NOT_SET : valueOf(mode.name());
    }
}
