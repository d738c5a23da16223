/*
 * Holds a Bukkit Effect with an integer data value, loads it from and writes it to a Config under
 * a key prefix, and plays it at a location, either through the location's world or through one
 * CorePlayer. Each config method first normalizes the key, then reads, writes or unsets the "name"
 * and "data" entries beneath it. A null effect stands for "none": it is written to the config as
 * "none", and it makes every play method return without doing anything.
 */
package shop.ultracore.core.configs.data;

import it.ralrator.utilities.Enums;
import it.ralrator.utilities.Integers;
import it.ralrator.utilities.formatter.Formatter;
import it.ralrator.utilities.formatter.FormatterPlaceHolders;
import it.ralrator.utilities.formatter.PlaceHolder;

import org.bukkit.Effect;
import org.bukkit.Location;

import shop.ultracore.core.configs.Config;
import shop.ultracore.core.entities.player.CorePlayer;

public class EffectData {

    protected final Effect effect;
    /**
     * Extra value passed along with the effect when it is played; it is 0 when built with the
     * one-argument constructor or when the config says "none".
     */
    protected final int data;

    public EffectData(Effect effect) {
        this(effect, 0);
    }

    public EffectData(Effect effect, final int data) {
        this.effect = effect;
        this.data = data;
    }

    public Effect getEffect() {
        return effect;
    }

    public int getData() {
        return data;
    }

    public static EffectData fromConfig(final Config config, String key) {
        return fromConfig(config, key, true);
    }

    /**
     * Returns an EffectData with a null effect when the key is unset or reads "none", or when its
     * name entry is missing or "none". Otherwise both entries must be valid, or an
     * IllegalStateException is thrown with the config file name filled into the message.
     */
    public static EffectData fromConfig(final Config config, String key, final boolean addDot) {
        // A null key becomes the empty prefix, so entries are read at the root. With addDot set,
        // the key "death" becomes "death.", so the format calls below read "death.name" and
        // "death.data".
        if(key == null)
            key = "";
        else if(!key.endsWith(".") && addDot)
            key += ".";
        if(!config.isSet(key) || config.getString(key).equalsIgnoreCase("none"))
            return new EffectData(null, 0);

        String effectName = config.getString(format("{key}name", config, key));
        if(effectName == null || effectName.equalsIgnoreCase("none"))
            return new EffectData(null, 0);

        // The name is upper-cased before the enum check, so "smoke" in the file matches SMOKE; the
        // assignment inside the condition keeps the upper-cased form for valueOf below.
        if(!Enums.contains(effectName = effectName.toUpperCase(), Effect.class))
            throw new IllegalStateException(format("Invalid EffectData for {name} - The Effect type {type} is not valid.", config, key, new PlaceHolder("type", effectName)));

        String dataStr = config.getString(format("{key}data", config, key));

        // The data entry has no fallback here: any text that Integers.isInteger rejects throws
        // instead of becoming 0.
        if(!Integers.isInteger(dataStr))
            throw new IllegalStateException(format("Invalid EffectData for {name} - The data {data} is not a valid integer.", config, key, new PlaceHolder("data", dataStr)));

        return new EffectData(Effect.valueOf(effectName), Integer.parseInt(dataStr));
    }

    public void addDefault(final Config config, String key) {
        addDefault(config, key, true);
    }

    /**
     * Only registers defaults through Config.addDefault, unlike saveToConfig. A null effect is
     * stored as "none", which fromConfig reads back as no effect.
     */
    public void addDefault(final Config config, String key, final boolean addDot) {
        if(key == null)
            key = "";
        else if(!key.endsWith(".") && addDot)
            key += ".";

        config.addDefault(format("{key}name", config, key), effect == null ? "none" : effect.name());
        config.addDefault(format("{key}data", config, key), data);
    }

    public void saveToConfig(final Config config, String key) {
        saveToConfig(config, key, true);
    }

    public void saveToConfig(final Config config, String key, final boolean addDot) {
        if(key == null)
            key = "";
        else if(!key.endsWith(".") && addDot)
            key += ".";

        config.set(format("{key}name", config, key), effect == null ? "none" : effect.name());
        config.set(format("{key}data", config, key), data);
    }

    /**
     * Clears both entries first and then the key itself.
     */
    public void removeFromConfig(final Config config, String key, final boolean addDot) {
        if(key == null)
            key = "";
        else if(!key.endsWith(".") && addDot)
            key += ".";

        config.unset(format("{key}name", config, key));
        config.unset(format("{key}data", config, key));
        config.unset(key);
    }

    public void playEffect(final Location location) {
        playEffect(location, data);
    }

    /**
     * The data argument overrides the stored value for this call only.
     */
    public void playEffect(final Location location, final int data) {
        if(effect == null)
            return;
        location.getWorld().playEffect(location, effect, data);
    }

    public void playEffect(final CorePlayer player) {
        playEffect(player, data);
    }

    public void playEffect(final CorePlayer player, final int data) {
        playEffect(player, player.getLocation(), data);
    }

    public void playEffect(final CorePlayer player, final Location location) {
        playEffect(player, location, data);
    }

    /**
     * Plays through player.playEffect instead of the world. A null location, including one
     * returned by the player, is skipped.
     */
    public void playEffect(final CorePlayer player, final Location location, final int data) {
        if(location == null || effect == null)
            return;
        player.playEffect(location, effect, data);
    }

    /**
     * Fills the {name} placeholder with the config's file name and {key} with the normalized
     * prefix, merged with any extra placeholders used by the error messages.
     */
    private static String format(final String text, final Config config, final String key, final PlaceHolder... placeHolders) {
        return Formatter.formatTextDefault(text,
                FormatterPlaceHolders.merge(new PlaceHolder[]{new PlaceHolder("name", config.getFileName()), new PlaceHolder("key", key)}, placeHolders));
    }
}
