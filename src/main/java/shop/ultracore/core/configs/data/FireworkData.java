/*
 * Describes a firework as a launch power, a detonation delay handed to the core scheduler, and an
 * ordered list of FireworkEffectData, and moves this description between a Config and a spawned
 * Firework entity. fromConfig reads power and detonation_delay under a normalized key, then reads
 * effect sub-sections numbered from 1 until one is unset; addDefault and saveToConfig write them
 * back under the same numbering. spawn copies the power and each effect into the entity's
 * FireworkMeta, and spawnAndDetonate also schedules detonate. The nested FireworkEffectData wraps
 * a FireworkEffect.Builder together with the effect built from it.
 */
package shop.ultracore.core.configs.data;

import it.ralrator.utilities.Enums;
import it.ralrator.utilities.Integers;
import it.ralrator.utilities.formatter.Formatter;
import it.ralrator.utilities.formatter.FormatterPlaceHolders;
import it.ralrator.utilities.formatter.PlaceHolder;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

import shop.ultracore.core.Main;
import shop.ultracore.core.configs.Config;

public class FireworkData {

    private final int power;
    /**
     * Delay handed to the scheduler by spawnAndDetonate; -1 means no detonation is scheduled, and
     * other values below 1 are raised to 1.
     */
    private final int detonationDelay;
    /**
     * Never null, because the constructor replaces a null list with an empty one.
     */
    private final List<FireworkEffectData> fireworkEffectDataList;

    public FireworkData(final int power) {
        // Uses a default detonation delay of 2 and no effects.
        this(power, 2, null);
    }

    public FireworkData(final int power, final int detonationDelay) {
        this(power, detonationDelay, null);
    }

    public FireworkData(final int power, final int detonationDelay, final List<FireworkEffectData> fireworkEffectDataList) {
        this.power = power;
        this.detonationDelay = detonationDelay;
        this.fireworkEffectDataList = fireworkEffectDataList == null ? new ArrayList<>() : fireworkEffectDataList;
    }

    public int getPower() {
        return power;
    }

    public int getDetonationDelay() {
        return detonationDelay;
    }

    /**
     * Returns a copy, so callers cannot add to or reorder the stored effects through it.
     */
    public List<FireworkEffectData> getFireworkEffectDataList() {
        return new ArrayList<>(fireworkEffectDataList);
    }

    public static FireworkData fromConfig(final Config config, final String key) {
        return fromConfig(config, key, true);
    }

    /**
     * An unset key, or one reading "none", yields power 0, the default delay of 2 and no effects
     * instead of an error.
     */
    public static FireworkData fromConfig(final Config config, String key, final boolean addDot) {
        if(key == null)
            key = "";
        else if(!key.endsWith(".") && addDot)
            key += ".";
        if(!config.isSet(key) || config.getString(key).equalsIgnoreCase("none"))
            return new FireworkData(0);

        // Both power and detonation_delay are required: text that Integers.isInteger rejects
        // throws an IllegalStateException naming the config file.
        String powerStr = config.getString(format("{key}power", config, key));
        if(!Integers.isInteger(powerStr))
            throw new IllegalStateException(format("Invalid FireworkData for {name} - The power {power} is not a valid integer.", config, key, new PlaceHolder("power", powerStr)));

        String detonationStr = config.getString(format("{key}detonation_delay", config, key));
        if(!Integers.isInteger(detonationStr))
            throw new IllegalStateException(format("Invalid FireworkData for {name} - The detonation delay {detonation} is not a valid integer.", config, key, new PlaceHolder("detonation", detonationStr)));

        final List<FireworkEffectData> fireworkEffectDataList = new ArrayList<>();
        String effectKey;
        // Effect keys are numbered from 1 and read until the first unset one, so with effects at
        // 1, 2 and 4 only the first two are loaded.
        for(int i = 1; config.isSet(effectKey = Formatter.formatTextDefault("%firework_effect%", key, i)); i++) {
            FireworkEffectData fireworkEffectData = FireworkEffectData.fromConfig(config, effectKey);
            // Only non-null results are added to the list.
            if(fireworkEffectData != null)
                fireworkEffectDataList.add(fireworkEffectData);
        }

        return new FireworkData(Integers.getInteger(powerStr), Integers.getInteger(detonationStr), fireworkEffectDataList);
    }

    public void addDefault(final Config config, final String key) {
        addDefault(config, key, true);
    }

    public void addDefault(final Config config, String key, final boolean addDot) {
        if(key == null)
            key = "";
        else if(!key.endsWith(".") && addDot)
            key += ".";

        config.addDefault(format("{key}power", config, key), power);
        config.addDefault(format("{key}detonation_delay", config, key), detonationDelay);

        // List index i is written under number i + 1, so the keys match the 1-based numbering that
        // fromConfig reads.
        for(int i = 0; i < fireworkEffectDataList.size(); i++)
            fireworkEffectDataList.get(i).addDefault(config, Formatter.formatTextDefault("%firework_effect%", key, i + 1));
    }

    public void saveToConfig(final Config config, final String key) {
        saveToConfig(config, key, true);
    }

    public void saveToConfig(final Config config, String key, final boolean addDot) {
        if(key == null)
            key = "";
        else if(!key.endsWith(".") && addDot)
            key += ".";

        config.set(format("{key}power", config, key), power);
        config.set(format("{key}detonation_delay", config, key), detonationDelay);

        for(int i = 0; i < fireworkEffectDataList.size(); i++)
            fireworkEffectDataList.get(i).saveToConfig(config, Formatter.formatTextDefault("%firework_effect%", key, i + 1));
    }

    /**
     * Unsets power first and then the key itself.
     */
    public void removeFromConfig(final Config config, String key, final boolean addDot) {
        if(key == null)
            key = "";
        else if(!key.endsWith(".") && addDot)
            key += ".";

        config.unset(format("{key}power", config, key));

        config.unset(key);
    }

    /**
     * Spawns the entity, then edits a copy of its FireworkMeta and writes it back with
     * setFireworkMeta; power and effects only reach the firework through that final call.
     */
    public Firework spawn(final Location location) {
        final Firework firework = location.getWorld().spawn(location, Firework.class);
        final FireworkMeta fireworkMeta = firework.getFireworkMeta();
        fireworkMeta.setPower(power);
        for(final FireworkEffectData fireworkEffectData : getFireworkEffectDataList())
            fireworkEffectData.applyToFirework(fireworkMeta);
        firework.setFireworkMeta(fireworkMeta);
        return firework;
    }

    public Firework spawnAndDetonate(final Location location) {
        return spawnAndDetonate(location, detonationDelay);
    }

    /**
     * Worked values: -1 spawns without scheduling anything, 0 or -5 become 1, and 3 stays 3. The
     * firework is returned at once, before any scheduled detonate runs.
     */
    public Firework spawnAndDetonate(final Location location, int detonationDelay) {
        final Firework firework = spawn(location);
        if(detonationDelay != -1 && detonationDelay < 1)
            detonationDelay = 1;
        if(detonationDelay > 0)
            Main.getCore().getSchedulerManager().runTaskLater(firework::detonate, detonationDelay);
        return firework;
    }

    private static String format(final String text, final Config config, final String key, final PlaceHolder... placeHolders) {
        return Formatter.formatTextDefault(text,
                FormatterPlaceHolders.merge(new PlaceHolder[]{new PlaceHolder("name", config.getFileName()), new PlaceHolder("key", key)}, placeHolders));
    }

    /**
     * Keeps both a builder and the effect built from it once in the constructor. The stored effect
     * serves addDefault and saveToConfig, while applyToFirework builds a new effect from the
     * builder. A null builder gives an empty entry that applies and registers nothing.
     */
    public static class FireworkEffectData {

        private final FireworkEffect fireworkEffect;
        private final FireworkEffect.Builder fireworkEffectBuilder;

        public FireworkEffectData(final FireworkEffect.Builder fireworkEffectBuilder) {
            this.fireworkEffect = fireworkEffectBuilder == null ? null : fireworkEffectBuilder.build();
            this.fireworkEffectBuilder = fireworkEffectBuilder;
        }

        public FireworkEffect getFireworkEffect() {
            return fireworkEffect;
        }

        public FireworkEffect.Builder getFireworkEffectBuilder() {
            // Hands out a rebuilt builder rather than the stored one, so changes made by the
            // caller do not reach this entry.
            return cloneEffect(fireworkEffectBuilder);
        }

        /**
         * Copies a builder by building it and reading the result back into a fresh builder; null
         * passes straight through.
         */
        public static FireworkEffect.Builder cloneEffect(final FireworkEffect.Builder fireworkEffectBuilder) {
            if(fireworkEffectBuilder == null)
                return fireworkEffectBuilder;
            return cloneEffect(fireworkEffectBuilder.build());
        }

        /**
         * Copies trail, flicker, colors, fade colors and type into a new builder; a null effect
         * returns null.
         */
        public static FireworkEffect.Builder cloneEffect(final FireworkEffect fireworkEffect) {
            if(fireworkEffect == null)
                return null;
            return FireworkEffect.builder()
                    .trail(fireworkEffect.hasTrail())
                    .flicker(fireworkEffect.hasFlicker())
                    .withColor(fireworkEffect.getColors())
                    .withFade(fireworkEffect.getFadeColors())
                    .with(fireworkEffect.getType());
        }

        public static FireworkEffectData fromConfig(final Config config, final String key) {
            return fromConfig(config, key, true);
        }

        /**
         * An unset key, or one reading "none", gives an empty entry. The type is read with an
         * empty default and upper-cased, so "ball_large" matches BALL_LARGE; a blank type skips
         * the enum check and leaves the builder's default type.
         */
        public static FireworkEffectData fromConfig(final Config config, String key, final boolean addDot) {
            if(key == null)
                key = "";
            else if(!key.endsWith(".") && addDot)
                key += ".";
            if(!config.isSet(key) || config.getString(key).equalsIgnoreCase("none"))
                return new FireworkEffectData(null);

            final String effectType = config.getString(format("{key}type", config, key), "").toUpperCase();

            if(!effectType.trim().isEmpty() && !Enums.contains(effectType, FireworkEffect.Type.class))
                throw new IllegalStateException(format("Invalid FireworkEffectType for {name} - The Effect type {type} is not valid.", config, key, new PlaceHolder("type", effectType)));

            // Flicker and trail default to false, and both colour lists default to empty, when
            // their entries are missing.
            FireworkEffect.Builder builder = FireworkEffect.builder()
                    .flicker(config.getBoolean(format("{key}flicker", config, key), false))
                    .trail(config.getBoolean(format("{key}trail", config, key), false))
                    .withColor(config.getColorList(format("{key}colors", config, key), new ArrayList<>()))
                    .withFade(config.getColorList(format("{key}fade", config, key), new ArrayList<>()));

            if(effectType != null && !effectType.trim().isEmpty())
                builder.with(FireworkEffect.Type.valueOf(effectType));

            return new FireworkEffectData(builder);
        }

        public void addDefault(final Config config, final String key) {
            addDefault(config, key, true);
        }

        public void addDefault(final Config config, String key, final boolean addDot) {
            if(key == null)
                key = "";
            else if(!key.endsWith(".") && addDot)
                key += ".";
            // An empty entry registers no defaults at all.
            if(fireworkEffect == null)
                return;

            config.addDefault(format("{key}type", config, key), fireworkEffect.getType().name());
            config.addDefault(format("{key}flicker", config, key), fireworkEffect.hasFlicker());
            config.addDefault(format("{key}trail", config, key), fireworkEffect.hasTrail());
            config.addDefault(format("{key}colors", config, key), Config.colorsToStringList(fireworkEffect.getColors()));
            config.addDefault(format("{key}fade", config, key), Config.colorsToStringList(fireworkEffect.getFadeColors()));
        }

        public void saveToConfig(final Config config, final String key) {
            saveToConfig(config, key, true);
        }

        public void saveToConfig(final Config config, String key, final boolean addDot) {
            // An empty entry is saved as the single value "none" at the key as given, which
            // fromConfig reads back as an empty entry.
            if(fireworkEffect == null) {
                config.set(key, "none");
                return;
            }
            if(key == null)
                key = "";
            else if(!key.endsWith(".") && addDot)
                key += ".";

            config.set(format("{key}type", config, key), fireworkEffect.getType().name());
            config.set(format("{key}flicker", config, key), fireworkEffect.hasFlicker());
            config.set(format("{key}trail", config, key), fireworkEffect.hasTrail());
            config.set(format("{key}colors", config, key), Config.colorsToStringList(fireworkEffect.getColors()));
            config.set(format("{key}fade", config, key), Config.colorsToStringList(fireworkEffect.getFadeColors()));
        }

        /**
         * Unsets each of the five entries first and then the key itself.
         */
        public void removeFromConfig(final Config config, String key, final boolean addDot) {
            if(key == null)
                key = "";
            else if(!key.endsWith(".") && addDot)
                key += ".";

            config.unset(format("{key}type", config, key));
            config.unset(format("{key}flicker", config, key));
            config.unset(format("{key}trail", config, key));
            config.unset(format("{key}colors", config, key));
            config.unset(format("{key}fade", config, key));

            config.unset(key);
        }

        /**
         * Builds a new effect from the stored builder on every call and adds it to the meta; with
         * a null meta or an empty entry, the meta is returned unchanged.
         */
        public FireworkMeta applyToFirework(final FireworkMeta fireworkMeta) {
            if(fireworkMeta == null || fireworkEffectBuilder == null)
                return fireworkMeta;
            fireworkMeta.addEffect(fireworkEffectBuilder.build());
            return fireworkMeta;
        }

        /**
         * Does the same placeholder filling as the outer class's format: {name} becomes the config
         * file name and {key} the normalized prefix.
         */
        private static String format(final String text, final Config config, final String key, final PlaceHolder... placeHolders) {
            return Formatter.formatTextDefault(text,
                    FormatterPlaceHolders.merge(new PlaceHolder[]{new PlaceHolder("name", config.getFileName()), new PlaceHolder("key", key)}, placeHolders));
        }
    }
}
