// Stand-in for CraftBukkit 1.16.1's org.bukkit.craftbukkit.v1_16_R1.CraftSound (no registry serves it).
package org.bukkit.craftbukkit.v1_16_R1;

import net.minecraft.server.v1_16_R1.MinecraftKey;
import net.minecraft.server.v1_16_R1.SoundEffect;

import org.bukkit.Sound;

/** Bukkit sounds to and from the server's sound ids: ENTITY_PLAYER_LEVELUP is "entity.player.levelup". */
public class CraftSound {

    private CraftSound() {
    }

    public static String getSound(Sound sound) {
        return sound.name().toLowerCase().replace('_', '.');
    }

    public static SoundEffect getSoundEffect(String sound) {
        return new SoundEffect(new MinecraftKey(sound));
    }

    public static SoundEffect getSoundEffect(Sound sound) {
        return getSoundEffect(getSound(sound));
    }

    public static Sound getBukkit(SoundEffect sound) {
        return Sound.valueOf(sound.getKey().getKey().toUpperCase().replace('.', '_'));
    }
}
