/*
 * Builds a server sound packet from a Bukkit sound, a position, a volume and a pitch. The nested
 * SoundEffect turns the Bukkit sound into the server's own sound object and category through
 * version-dependent reflection. toNMS then picks the packet constructor for the same version, so
 * both must agree on the type of the sound object. No existing packet is wrapped, and each toNMS
 * call creates a new one.
 */
package shop.ultracore.core.packet.packets;

import org.bukkit.Sound;

import shop.ultracore.core.Main;
import shop.ultracore.core.exceptions.DummyException;
import shop.ultracore.core.nms.NMSClasses;
import shop.ultracore.core.nms.Version;
import shop.ultracore.core.packet.CPacket;
import shop.ultracore.core.packet.Packets;

public class CPacketPlayOutNamedSoundEffect extends CPacket {

    private final SoundEffect soundEffect;
    private final double x, y, z;
    private final float volume;
    private final float pitch;

    /**
     * Pairs the server-side sound object with its category, and the category is null below 1.9.
     */
    public static class SoundEffect {
        private final Object sound;
        private final Object soundCategory;

        public SoundEffect(Object sound, Object soundCategory) {
            this.sound = sound;
            this.soundCategory = soundCategory;
        }

        public Object getSound() {
            return sound;
        }

        public Object getSoundCategory() {
            return soundCategory;
        }

        public Sound toSound() {
            throw new UnsupportedOperationException("Not implemented yet.");
        }

        /**
         * Takes one of three paths by version. From 1.16.5 the effect is looked up straight from
         * the Bukkit sound. From 1.9 up to that version, the sound's name is looked up first and
         * then the effect by that name, so 1.12 takes this path. Below 1.9 the name itself is kept
         * as the sound.
         */
        public static SoundEffect fromBukkitSound(Sound bukkitSound) {
            Version version = Main.getCore().getNMS().getRealVersion();
            Object sound, soundCategory = null;

            try {
                if (version.isHigherOrEqual("1.9")) {
                    if (version.isHigherOrEqual("1.16.5")) {
                        sound = NMSClasses.CraftSound$getSoundEffectFromSound.invoke(null, bukkitSound);
                    } else {
                        sound = NMSClasses.CraftSound$getSoundEffectFromName.invoke(null, NMSClasses.CraftSound$getSound.invoke(null, bukkitSound));
                    }

                    // From 1.9 on, the category is always the first constant of the server's sound
                    // category enum.
                    soundCategory = ((Object[]) NMSClasses.SoundCategory$Minecraft$values.invoke(null))[0];
                } else {
                    sound = NMSClasses.CraftSound$getSound.invoke(null, bukkitSound);
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new DummyException();
            }

            return new SoundEffect(sound, soundCategory);
        }
    }

    public CPacketPlayOutNamedSoundEffect(Sound sound, double x, double y, double z, float volume, float pitch) {
        // No server packet is wrapped, so the base class gets null and the data lives only in
        // these fields.
        super(null);

        this.soundEffect = SoundEffect.fromBukkitSound(sound);
        this.x = x;
        this.y = y;
        this.z = z;
        this.volume = volume;
        this.pitch = pitch;
    }

    public SoundEffect getSoundEffect() {
        return soundEffect;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getVolume() {
        return volume;
    }

    public float getPitch() {
        return pitch;
    }

    @Override
    public Object toNMS() {
        try {
            if (Main.getCore().getNMS().getRealVersion().isLower("1.9")) {
                return Packets.PacketPlayOutNamedSoundEffect.getConstructor(String.class, double.class, double.class, double.class, float.class, float.class)
                        .newInstance(soundEffect.getSound(), x, y, z, volume, pitch);
            }
            // getConstructor matches parameter types exactly, so the runtime class of the sound
            // object must equal the declared parameter type.
            return Packets.PacketPlayOutNamedSoundEffect.getConstructor(soundEffect.getSound().getClass(), NMSClasses.SoundCategory$Minecraft, double.class, double.class, double.class, float.class, float.class)
                    .newInstance(soundEffect.getSound(), soundEffect.getSoundCategory(), x, y, z, volume, pitch);
        } catch (Exception e) {
            e.printStackTrace();
            throw new DummyException();
        }
    }
}
