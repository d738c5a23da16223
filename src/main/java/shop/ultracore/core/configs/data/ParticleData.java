/*
 * Holds a particle constant with a count, an offset vector and a speed, moves these to and from a
 * config section, and spawns the particle at a location. The config methods share the same key
 * normalization and the same sub-keys: name, count, speed and offset.x/y/z. fromConfig checks the
 * name, count, speed and offsets in that order and throws IllegalStateException with the config
 * file name on the first bad value. The particle is looked up in NMSClasses.Particle when that is
 * present, otherwise in EnumParticle. spawnParticle either spawns through the world or sends a
 * packet to the world's players.
 */
package shop.ultracore.core.configs.data;

import it.ralrator.utilities.Enums;
import it.ralrator.utilities.Integers;
import it.ralrator.utilities.formatter.Formatter;
import it.ralrator.utilities.formatter.FormatterPlaceHolders;
import it.ralrator.utilities.formatter.PlaceHolder;

import java.util.Optional;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

import shop.ultracore.core.configs.Config;
import shop.ultracore.core.nms.NMSClasses;
import shop.ultracore.core.nms.players.Players;
import shop.ultracore.core.packet.CPacket;
import shop.ultracore.core.packet.packets.CPacketPlayOutWorldParticles;

public class ParticleData {

    /**
     * May be null, as in the empty instances fromConfig returns for a missing or "none" entry;
     * spawnParticle then does nothing.
     */
    protected final Object particle;
    protected final int count;
    protected final Vector offsets;
    protected final float speed;

    public ParticleData(final Object particle) {
        this(particle, 1);
    }

    public ParticleData(final Object particle, final Vector offsets) {
        this(particle, 1, offsets);
    }

    public ParticleData(final Object particle, final int count) {
        this(particle, count, null);
    }

    public ParticleData(final Object particle, final int count, final Vector offsets) {
        this(particle, count, offsets, 0);
    }

    public ParticleData(final Object particle, final int count, final Vector offsets, final float speed) {
        this.particle = particle;
        this.count = count;
        // A null offset becomes the zero vector, so getOffsetX/Y/Z and the spawn paths never
        // dereference null.
        this.offsets = offsets == null ? new Vector() : offsets;
        this.speed = speed;
    }

    public Object getParticle() {
        return particle;
    }

    public int getCount() {
        return count;
    }

    public Vector getOffsets() {
        return offsets;
    }

    public double getOffsetX() {
        return offsets.getX();
    }

    public double getOffsetY() {
        return offsets.getY();
    }

    public double getOffsetZ() {
        return offsets.getZ();
    }

    public float getSpeed() {
        return speed;
    }

    public static ParticleData fromConfig(final Config config, final String key) {
        return fromConfig(config, key, true);
    }

    public static ParticleData fromConfig(final Config config, String key, final boolean addDot) {
        // With addDot, "effects.hit" becomes "effects.hit.", so "{key}name" resolves to
        // "effects.hit.name". Without it, the same key gives "effects.hitname". A null key becomes
        // "", so the sub-keys sit at the top level.
        if(key == null)
            key = "";
        else if(!key.endsWith(".") && addDot)
            key += ".";
        // A section whose string value is "none" in any case yields an empty instance with a null
        // particle and count 0, the same result as a missing name.
        if(!config.isSet(key) || config.getString(key).equalsIgnoreCase("none"))
            return new ParticleData(null, 0, new Vector());

        String particleName = config.getString(format("{key}name", config, key));
        if(particleName == null || particleName.equalsIgnoreCase("none"))
            return new ParticleData(null, 0, new Vector());

        // The name is validated before any number is read, so an unknown type is reported even
        // when the other values are bad too; matching is done in upper case, so "flame" and
        // "FLAME" are equal.
        if(!isParticleValid(particleName))
            throw new IllegalStateException(format("Invalid ParticleData for {name} - The Particle type {type} is not valid.", config, key, new PlaceHolder("type", particleName)));

        // Unlike speed and offsets, count has no fallback and must be present as an integer
        // string.
        String countStr = config.getString(format("{key}count", config, key));

        if(!Integers.isInteger(countStr))
            throw new IllegalStateException(format("Invalid ParticleData for {name} - The count/amount {count} is not a valid integer.", config, key, new PlaceHolder("count", countStr)));

        // Speed falls back to "0" when its key is not set.
        String speed = "0";

        if(config.isSet(format("{key}speed", config, key)))
            speed = config.getString(format("{key}speed", config, key));

        if(!Integers.isDouble(speed))
            throw new IllegalStateException(format("Invalid ParticleData for {name} - The speed {speed} is not a valid double.", config, key, new PlaceHolder("speed", speed)));

        // Each offset axis falls back to "0" on its own, so setting only offset.y gives (0, y, 0).
        String offsetX = "0";
        String offsetY = "0";
        String offsetZ = "0";

        if(config.isSet(format("{key}offset.x", config, key)))
            offsetX = config.getString(format("{key}offset.x", config, key));
        if(config.isSet(format("{key}offset.y", config, key)))
            offsetY = config.getString(format("{key}offset.y", config, key));
        if(config.isSet(format("{key}offset.z", config, key)))
            offsetZ = config.getString(format("{key}offset.z", config, key));

        if(!Integers.isDouble(offsetX))
            throw new IllegalStateException(format("Invalid ParticleData for {name} - The offset x {offset} is not a valid double.", config, key, new PlaceHolder("offset", offsetX)));
        if(!Integers.isDouble(offsetY))
            throw new IllegalStateException(format("Invalid ParticleData for {name} - The offset y {offset} is not a valid double.", config, key, new PlaceHolder("offset", offsetY)));
        if(!Integers.isDouble(offsetZ))
            throw new IllegalStateException(format("Invalid ParticleData for {name} - The offset z {offset} is not a valid double.", config, key, new PlaceHolder("offset", offsetZ)));

        // Parsing comes only after every string has passed its check, and the particle is resolved
        // the same way it was validated.
        return new ParticleData(getParticle(particleName), Integer.parseInt(countStr),
                new Vector(Double.parseDouble(offsetX), Double.parseDouble(offsetY), Double.parseDouble(offsetZ)),
                Float.parseFloat(speed));
    }

    public void addDefault(final Config config, final String key) {
        addDefault(config, key, true);
    }

    public void addDefault(final Config config, String key, final boolean addDot) {
        if(key == null)
            key = "";
        else if(!key.endsWith(".") && addDot)
            key += ".";

        // Defaults use the same sub-keys fromConfig reads, so a saved default round-trips; for a
        // non-enum or null particle the name written is null.
        config.addDefault(format("{key}name", config, key), getParticleName());
        config.addDefault(format("{key}count", config, key), count);
        config.addDefault(format("{key}speed", config, key), speed);
        config.addDefault(format("{key}offset.x", config, key), getOffsetX());
        config.addDefault(format("{key}offset.y", config, key), getOffsetY());
        config.addDefault(format("{key}offset.z", config, key), getOffsetZ());
    }

    public void saveToConfig(final Config config, final String key) {
        saveToConfig(config, key, true);
    }

    public void saveToConfig(final Config config, String key, final boolean addDot) {
        if(key == null)
            key = "";
        else if(!key.endsWith(".") && addDot)
            key += ".";

        // Unlike addDefault, set overwrites whatever values the config already holds under these
        // keys.
        config.set(format("{key}name", config, key), getParticleName());
        config.set(format("{key}count", config, key), count);
        config.set(format("{key}speed", config, key), speed);
        config.set(format("{key}offset.x", config, key), getOffsetX());
        config.set(format("{key}offset.y", config, key), getOffsetY());
        config.set(format("{key}offset.z", config, key), getOffsetZ());
    }

    public void removeFromConfig(final Config config, String key, final boolean addDot) {
        if(key == null)
            key = "";
        else if(!key.endsWith(".") && addDot)
            key += ".";

        // The sub-keys are removed first and then the normalized key itself.
        config.unset(format("{key}name", config, key));
        config.unset(format("{key}count", config, key));
        config.unset(format("{key}offset.x", config, key));
        config.unset(format("{key}offset.y", config, key));
        config.unset(format("{key}offset.z", config, key));

        config.unset(key);
    }

    public static String getParticleName(final Object particle) {
        // Only enum constants have a name here; null and any other object give null.
        return particle == null ? null : particle instanceof Enum ? ((Enum<?>) particle).name() : null;
    }

    public String getParticleName() {
        return getParticleName(particle);
    }

    public static boolean isParticleValid(String particleName) {
        particleName = particleName.toUpperCase();
        // The same class choice is made in getParticle, so a name that passes this check resolves
        // there to a constant.
        if(NMSClasses.Particle != null)
            return Enums.contains(particleName, (Class<? extends Enum>) NMSClasses.Particle.getClasz());
        return Enums.contains(particleName, (Class<? extends Enum>) NMSClasses.EnumParticle.getClasz());
    }

    public static Object getParticle(String particleName) {
        particleName = particleName.toUpperCase();
        final Optional<?> optional;
        if(NMSClasses.Particle != null)
            optional = Enums.getIfPresent(particleName, (Class<? extends Enum>) NMSClasses.Particle.getClasz());
        else
            optional = Enums.getIfPresent(particleName, (Class<? extends Enum>) NMSClasses.EnumParticle.getClasz());
        // Yields null when the upper-cased name is not a constant of the chosen class.
        return optional.orElse(null);
    }

    public <T> void spawnParticle(final Location location) {
        if(location == null || particle == null)
            return;
        // Bukkit particles are spawned directly; legacy NMS particles are sent as packets
        if(NMSClasses.Particle != null && NMSClasses.Particle.isInstance(particle)) {
            // Count, the three offsets and the speed are passed straight to the world's
            // spawnParticle call.
            location.getWorld().spawnParticle((Particle) this.particle, location, this.count, this.getOffsetX(), this.getOffsetY(), this.getOffsetZ(), this.speed);
            return;
        }
        // One packet is built and reused for every player in the location's world, regardless of
        // distance.
        final CPacket packet = new CPacketPlayOutWorldParticles(particle, location, this.getOffsetX(), this.getOffsetY(), this.getOffsetZ(), this.speed, this.count);
        for(final Player player : location.getWorld().getPlayers())
            Players.sendPacket(player, packet);
    }

    /**
     * Replaces {name} with the config's file name and {key} with the normalized key, then applies
     * any extra placeholders. For example, "{key}offset.x" with key "trail." gives
     * "trail.offset.x".
     */
    private static String format(final String text, final Config config, final String key, final PlaceHolder... placeHolders) {
        return Formatter.formatTextDefault(text,
                FormatterPlaceHolders.merge(new PlaceHolder[]{new PlaceHolder("name", config.getFileName()), new PlaceHolder("key", key)}, placeHolders));
    }
}
