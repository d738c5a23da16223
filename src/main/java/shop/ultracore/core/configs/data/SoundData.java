/*
 * Describes a sound as a Bukkit Sound with a volume and pitch, and lets it be read from, defaulted
 * into, saved to and removed from a Config section under the keys name, volume and pitch. It can
 * then be played at a location or to one player. SoundMapping links one logical sound to its enum
 * name on each server version, choosing the name at call time from the running version, so one
 * config value can work across versions. Paths are normalized the same way in each config method,
 * and the private format helper builds every key and error message from the config's file name and
 * that path.
 */
package shop.ultracore.core.configs.data;

import it.ralrator.utilities.Enums;
import it.ralrator.utilities.Integers;
import it.ralrator.utilities.formatter.Formatter;
import it.ralrator.utilities.formatter.FormatterPlaceHolders;
import it.ralrator.utilities.formatter.PlaceHolder;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

import shop.ultracore.core.Main;
import shop.ultracore.core.configs.Config;
import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.nms.Version;

public class SoundData {

	// Sound names per server version; omitted later names fall back to the previous version's name
	public enum SoundMapping {

		/**
		 * A two-name constant uses its second name for 1.9 and every later version, so here 1.14
		 * also resolves to AMBIENT_CAVE.
		 */
		AMBIENCE_CAVE("AMBIENCE_CAVE", "AMBIENT_CAVE"),
		AMBIENCE_RAIN("AMBIENCE_RAIN", "WEATHER_RAIN_ABOVE"),
		/**
		 * With four names, the 1.14 name copies the fourth, so 1.14 and later resolve to
		 * ENTITY_LIGHTNING_BOLT_THUNDER.
		 */
		AMBIENCE_THUNDER("AMBIENCE_THUNDER", "ENTITY_LIGHTNING_THUNDER", "ENTITY_LIGHTNING_THUNDER", "ENTITY_LIGHTNING_BOLT_THUNDER"),
		ANVIL_BREAK("ANVIL_BREAK", "BLOCK_ANVIL_BREAK"),
		ANVIL_DESTROY("ANVIL_USE", "BLOCK_ANVIL_DESTROY"),
		ANVIL_HIT("STEP_STONE", "BLOCK_ANVIL_HIT"),
		/**
		 * Reuses the 1.8 name of a constant declared above; enum constants are built in
		 * declaration order, so the source must come first.
		 */
		ANVIL_FALL(ANVIL_HIT.name1_8, "BLOCK_ANVIL_FALL"),
		ANVIL_LAND("ANVIL_LAND", "BLOCK_ANVIL_LAND"),
		ANVIL_PLACE(ANVIL_LAND.name1_8, "BLOCK_ANVIL_PLACE"),
		ANVIL_STEP(ANVIL_HIT.name1_8, "BLOCK_ANVIL_STEP"),
		ANVIL_USE("ANVIL_USE", "BLOCK_ANVIL_USE"),
		BLOCK_BREWING_STAND_BREW(null, "BLOCK_BREWING_STAND_BREW"),
		CHEST_CLOSE("CHEST_CLOSE", "BLOCK_CHEST_CLOSE"),
		CHEST_LOCKED("CHEST_CLOSE", "BLOCK_CHEST_LOCKED"),
		CHEST_OPEN("CHEST_OPEN", "BLOCK_CHEST_OPEN"),
		BLOCK_CHORUS_FLOWER_DEATH(null, "BLOCK_CHORUS_FLOWER_DEATH"),
		BLOCK_CHORUS_FLOWER_GROW(null, "BLOCK_CHORUS_FLOWER_GROW"),
		BLOCK_CLOTH_BREAK(null, "BLOCK_CLOTH_BREAK", "BLOCK_CLOTH_BREAK", "BLOCK_WOOL_BREAK"),
		BLOCK_CLOTH_FALL(null, "BLOCK_CLOTH_FALL", "BLOCK_CLOTH_FALL", "BLOCK_WOOL_FALL"),
		BLOCK_CLOTH_HIT(null, "BLOCK_CLOTH_HIT", "BLOCK_CLOTH_HIT", "BLOCK_WOOL_HIT"),
		BLOCK_CLOTH_PLACE(null, "BLOCK_CLOTH_PLACE", "BLOCK_CLOTH_PLACE", "BLOCK_WOOL_PLACE"),
		BLOCK_CLOTH_STEP(null, "BLOCK_CLOTH_STEP", "BLOCK_CLOTH_STEP", "BLOCK_WOOL_STEP"),
		LEVEL_UP("LEVEL_UP", "ENTITY_PLAYER_LEVELUP"),
		ORB_PICKUP("ORB_PICKUP", "ENTITY_EXPERIENCE_ORB_PICKUP"),
		ORB_TOUCH(null, "ENTITY_EXPERIENCE_ORB_TOUCH", null),
		BURP("BURP", "ENTITY_PLAYER_BURP"),
		FALL_BIG("FALL_BIG", "ENTITY_PLAYER_BIG_FALL"),
		FALL_SMALL("FALL_SMALL", "ENTITY_PLAYER_SMALL_FALL"),
		SPLASH("SPLASH", "ENTITY_PLAYER_SPLASH"),
		SPLASH2("SPLASH2", "ENTITY_PLAYER_SPLASH_HIGH_SPEED"),
		/**
		 * Alias built by the copy constructor, taking all five names from SPLASH2, which must be
		 * declared earlier.
		 */
		SPLASH_HIGH_SPEED(SPLASH2),
		WOOL_STEP("STEP_WOOL", "BLOCK_CLOTH_STEP", "BLOCK_CLOTH_STEP", "BLOCK_WOOL_STEP"),
		WOOL_DIG("DIG_WOOL", "BLOCK_CLOTH_BREAK", "BLOCK_CLOTH_BREAK", "BLOCK_WOOL_BREAK"),
		WOOL_BREAK(WOOL_DIG),
		WOOL_PLACE("DIG_WOOL", "BLOCK_CLOTH_PLACE", "BLOCK_CLOTH_PLACE", "BLOCK_WOOL_PLACE"),
		WOOL_FALL("FALL_SMALL", "BLOCK_CLOTH_FALL", "BLOCK_CLOTH_FALL", "BLOCK_WOOL_FALL"),
		WOOL_HIT("FALL_SMALL", "BLOCK_CLOTH_HIT", "BLOCK_CLOTH_HIT", "BLOCK_WOOL_HIT"),
		GLASS_STEP("GLASS", "BLOCK_GLASS_STEP"),
		GLASS("GLASS", "BLOCK_GLASS_BREAK"),
		GLASS_DIG(GLASS),
		GLASS_BREAK(GLASS_DIG),
		GLASS_PLACE("GLASS", "BLOCK_GLASS_PLACE"),
		GLASS_FALL("FALL_SMALL", "BLOCK_GLASS_FALL"),
		GLASS_HIT("FALL_SMALL", "BLOCK_GLASS_HIT"),
		GRASS_STEP("STEP_GRASS", "BLOCK_GRASS_STEP"),
		GRASS_DIG("DIG_GRASS", "BLOCK_GRASS_BREAK"),
		GRASS_BREAK(GRASS_DIG),
		GRASS_PLACE("DIG_GRASS", "BLOCK_GRASS_PLACE"),
		GRASS_FALL("FALL_SMALL", "BLOCK_GRASS_FALL"),
		GRASS_HIT("FALL_SMALL", "BLOCK_GRASS_HIT"),
		GRAVEL_STEP("STEP_GRAVEL", "BLOCK_GRAVEL_STEP"),
		GRAVEL_DIG("DIG_GRAVEL", "BLOCK_GRAVEL_BREAK"),
		GRAVEL_BREAK(GRAVEL_DIG),
		GRAVEL_PLACE("DIG_GRAVEL", "BLOCK_GRAVEL_PLACE"),
		GRAVEL_FALL("FALL_SMALL", "BLOCK_GRAVEL_FALL"),
		GRAVEL_HIT("FALL_SMALL", "BLOCK_GRAVEL_HIT"),
		SAND_STEP("STEP_SAND", "BLOCK_SAND_STEP"),
		SAND_DIG("DIG_SAND", "BLOCK_SAND_BREAK"),
		SAND_BREAK(SAND_DIG),
		SAND_PLACE("DIG_SAND", "BLOCK_SAND_PLACE"),
		SAND_FALL("FALL_SMALL", "BLOCK_SAND_FALL"),
		SAND_HIT("FALL_SMALL", "BLOCK_SAND_HIT"),
		SNOW_STEP("STEP_SNOW", "BLOCK_SNOW_STEP"),
		SNOW_DIG("DIG_SNOW", "BLOCK_SNOW_BREAK"),
		SNOW_BREAK(SNOW_DIG),
		SNOW_PLACE("DIG_SNOW", "BLOCK_SNOW_PLACE"),
		SNOW_FALL("FALL_SMALL", "BLOCK_SNOW_FALL"),
		SNOW_HIT("FALL_SMALL", "BLOCK_SNOW_HIT"),
		WOOD_STEP("STEP_WOOD", "BLOCK_WOOD_STEP"),
		WOOD_DIG("DIG_WOOD", "BLOCK_WOOD_BREAK"),
		WOOD_BREAK(WOOD_DIG),
		WOOD_PLACE("DIG_WOOD", "BLOCK_WOOD_PLACE"),
		WOOD_FALL("FALL_SMALL", "BLOCK_WOOD_FALL"),
		WOOD_HIT("FALL_SMALL", "BLOCK_WOOD_HIT"),
		STONE_STEP("STEP_STONE", "BLOCK_STONE_STEP"),
		STONE_DIG("DIG_STONE", "BLOCK_STONE_BREAK"),
		STONE_BREAK(STONE_DIG),
		STONE_PLACE("DIG_STONE", "BLOCK_STONE_PLACE"),
		STONE_FALL("FALL_SMALL", "BLOCK_STONE_FALL"),
		STONE_HIT("FALL_SMALL", "BLOCK_STONE_HIT"),
		LADDER_STEP("STEP_LADDER", "BLOCK_LADDER_STEP"),
		LADDER_DIG("DIG_LADDER", "BLOCK_LADDER_BREAK"),
		LADDER_BREAK(LADDER_DIG),
		LADDER_PLACE("DIG_LADDER", "BLOCK_LADDER_PLACE"),
		LADDER_FALL("FALL_SMALL", "BLOCK_LADDER_FALL"),
		LADDER_HIT("FALL_SMALL", "BLOCK_LADDER_HIT"),
		PISTON_EXTEND("PISTON_EXTEND", "BLOCK_PISTON_EXTEND"),
		PISTON_RETRACT("PISTON_RETRACT", "BLOCK_PISTON_CONTRACT"),
		PORTAL("PORTAL", "BLOCK_PORTAL_AMBIENT"),
		PORTAL_TRAVEL("PORTAL_TRAVEL", "BLOCK_PORTAL_TRAVEL"),
		PORTAL_TRIGGER("PORTAL_TRIGGER", "BLOCK_PORTAL_TRIGGER"),
		ITEM_BREAK("ITEM_BREAK", "ENTITY_ITEM_BREAK"),
		ITEM_PICKUP("ITEM_PICKUP", "ENTITY_ITEM_PICKUP"),
		GHAST_SCREAM("GHAST_SCREAM", "ENTITY_GHAST_SCREAM"),
		GHAST_SCREAM2("GHAST_SCREAM2", "ENTITY_GHAST_HURT"),
		GHAST_DEATH("GHAST_DEATH", "ENTITY_GHAST_DEATH"),
		GHAST_CHARGE("GHAST_CHARGE", "ENTITY_GHAST_WARN"),
		GHAST_FIREBALL("GHAST_FIREBALL", "ENTITY_GHAST_SHOOT"),
		GHAST_MOAN("GHAST_MOAN", "ENTITY_GHAST_SCREAM"),
		CREEPER_HISS("CREEPER_HISS", "ENTITY_CREEPER_PRIMED"),
		WOLF_AMBIENT("WOLF_PANT", "ENTITY_WOLF_AMBIENT"),
		WOLF_DEATH("WOLF_DEATH", "ENTITY_WOLF_DEATH"),
		WOLF_GROWL("WOLF_GROWL", "ENTITY_WOLF_GROWL"),
		WOLF_HOWL("WOLF_HOWL", "ENTITY_WOLF_HOWL"),
		WOLF_HURT("WOLF_HURT", "ENTITY_WOLF_HURT"),
		WOLF_PANT("WOLF_PANT", "ENTITY_WOLF_PANT"),
		WOLF_SHAKE("WOLF_SHAKE", "ENTITY_WOLF_SHAKE"),
		WOLF_WALK("WOLF_WALK", "ENTITY_WOLF_STEP"),
		WOLF_WHINE("WOLF_WHINE", "ENTITY_WOLF_WHINE"),
		SHOOT_ARROW("SHOOT_ARROW", "ENTITY_ARROW_SHOOT"),
		ARROW_HIT("ARROW_HIT", "ENTITY_ARROW_HIT"),
		ARROW_HIT_PLAYER("ARROW_HIT", "ENTITY_ARROW_HIT_PLAYER"),
		NOTE_PLING("NOTE_PLING", "BLOCK_NOTE_PLING", "BLOCK_NOTE_PLING", "BLOCK_NOTE_BLOCK_PLING"),
		NOTE_BASS("NOTE_BASS", "BLOCK_NOTE_BASS", "BLOCK_NOTE_BASS", "BLOCK_NOTE_BLOCK_BASS"),
		NOTE_BASS_DRUM("NOTE_BASS_DRUM", "BLOCK_NOTE_BASEDRUM", "BLOCK_NOTE_BASEDRUM", "BLOCK_NOTE_BLOCK_BASEDRUM"),
		ITEM_BOOK_PAGE_TURN("", "", "", "", "ITEM_BOOK_PAGE_TURN"),
		CHALLENGE_COMPLETE("", "", "UI_TOAST_CHALLENGE_COMPLETE");

		private final String name1_8;
		private final String name1_9AndHigher;
		private final String name1_12AndHigher;
		private final String name1_13AndHigher;
		private final String name1_14AndHigher;

		/**
		 * Uses one name for 1.8 and for every later version.
		 */
		SoundMapping(String name) {
			this(name, name);
		}

		SoundMapping(String name1_8, String name) {
			this(name1_8, name, name);
		}

		/**
		 * Given a 1.12 name only, 1.13 and 1.14 reuse it.
		 */
		SoundMapping(String name1_8, String name1_9AndHigher, String name1_12AndHigher) {
			this(name1_8, name1_9AndHigher, name1_12AndHigher, name1_12AndHigher);
		}

		SoundMapping(String name1_8, String name1_9AndHigher, String name1_12AndHigher, String name1_13AndHigher) {
			this(name1_8, name1_9AndHigher, name1_12AndHigher, name1_13AndHigher, name1_13AndHigher);
		}

		SoundMapping(String name1_8, String name1_9AndHigher, String name1_12AndHigher, String name1_13AndHigher, String name1_14AndHigher) {
			this.name1_8 = name1_8;
			this.name1_9AndHigher = name1_9AndHigher;
			this.name1_12AndHigher = name1_12AndHigher;
			this.name1_13AndHigher = name1_13AndHigher;
			this.name1_14AndHigher = name1_14AndHigher;
		}

		/**
		 * Copies every version name of an already built constant, making this constant an alias of
		 * it.
		 */
		SoundMapping(SoundMapping mapping) {
			this.name1_8 = mapping.name1_8;
			this.name1_9AndHigher = mapping.name1_9AndHigher;
			this.name1_12AndHigher = mapping.name1_12AndHigher;
			this.name1_13AndHigher = mapping.name1_13AndHigher;
			this.name1_14AndHigher = mapping.name1_14AndHigher;
		}

		public String getName1_8() {
			return name1_8;
		}

		public String getName1_9AndHigher() {
			return name1_9AndHigher;
		}

		public String getName1_13AndHigher() {
			return name1_13AndHigher;
		}

		public String getName1_12AndHigher() {
			return name1_12AndHigher;
		}

		public String getName1_14AndHigher() {
			return name1_14AndHigher;
		}

		/**
		 * Picks the name by checking the newest version first, so the first match wins: a 1.12.2
		 * server fails the 1.14 and 1.13 checks and uses name1_12AndHigher. The version is read on
		 * every call, not stored. Sound.valueOf throws IllegalArgumentException when the chosen
		 * name is not a constant of the running server's Sound enum.
		 */
		public Sound getBukkitSound() {
			Version version = Main.getCore().getNMS().getRealVersion();
			if (version.isHigherOrEqual("1.14")) {
				return Sound.valueOf(name1_14AndHigher);
			} else if (version.isHigherOrEqual("1.13")) {
				return Sound.valueOf(name1_13AndHigher);
			} else if (version.isHigherOrEqual("1.12")) {
				return Sound.valueOf(name1_12AndHigher);
			} else if (version.isHigherOrEqual("1.9")) {
				return Sound.valueOf(name1_9AndHigher);
			} else {
				return Sound.valueOf(name1_8);
			}
		}

		/**
		 * Matches the constant's own name or any of its version names, ignoring case. Null version
		 * names simply fail to match, because equalsIgnoreCase(null) returns false. The first
		 * match in declaration order wins: "ANVIL_USE" is ANVIL_DESTROY's 1.8 name, so
		 * ANVIL_DESTROY is returned before ANVIL_USE is reached. A null or blank name returns
		 * null.
		 */
		public static SoundMapping getMappingFromName(String pName) {
			if (pName == null || pName.trim().isEmpty()) {
				return null;
			}
			for (SoundMapping soundMapping : VALUES) {
				if (soundMapping.name().equalsIgnoreCase(pName) || pName.equalsIgnoreCase(soundMapping.name1_8) || pName.equalsIgnoreCase(soundMapping.name1_9AndHigher) || pName.equalsIgnoreCase(soundMapping.name1_12AndHigher) || pName.equalsIgnoreCase(soundMapping.name1_13AndHigher) || pName.equalsIgnoreCase(soundMapping.name1_14AndHigher)) {
					return soundMapping;
				}
			}
			return null;
		}

		/**
		 * Tries the upper-cased name as a Sound constant of the running server first, so a name
		 * valid on this version is used as given. Only then does it look for a mapping and
		 * translate through getBukkitSound, returning null when neither step matches.
		 */
		public static Sound getSoundFromName(String name) {
			if (Enums.contains(name.toUpperCase(), Sound.class)) {
				return Sound.valueOf(name.toUpperCase());
			}
			SoundMapping mapping = SoundMapping.getMappingFromName(name);
			return mapping == null ? null : mapping.getBukkitSound();
		}

		/**
		 * Cached once because values() returns a new array on every call. It is initialized after
		 * all constants, and only the static lookup reads it.
		 */
		private static final SoundMapping[] VALUES = SoundMapping.values();
	}

	/**
	 * A null sound means silence: every playSound overload returns without doing anything, and the
	 * config writers store it as "none".
	 */
	protected final Sound sound;
	protected final float volume;
	protected final float pitch;

	public SoundData(SoundMapping pSound) {
		this(pSound, 1.0f);
	}

	public SoundData(SoundMapping pSound, float pVolume) {
		this(pSound, pVolume, 1.0f);
	}

	/**
	 * A null mapping gives a silent SoundData instead of calling getBukkitSound.
	 */
	public SoundData(SoundMapping pSound, float pVolume, float pPitch) {
		this(pSound == null ? null : pSound.getBukkitSound(), pVolume, pPitch);
	}

	public SoundData(Sound pSound) {
		this(pSound, 1.0f);
	}

	public SoundData(Sound pSound, float pVolume) {
		this(pSound, pVolume, 1.0f);
	}

	public SoundData(Sound pSound, float pVolume, float pPitch) {
		this.sound = pSound;
		this.volume = pVolume;
		this.pitch = pPitch;
	}

	public Sound getSound() {
		return this.sound;
	}

	public float getVolume() {
		return this.volume;
	}

	public float getPitch() {
		return this.pitch;
	}

	public static SoundData fromConfig(Config config, String path) {
		return fromConfig(config, path, true);
	}

	/**
	 * With addIsSetDot true, "sounds.click" becomes "sounds.click.", so the keys read are
	 * sounds.click.name, .volume and .pitch. With false, the path is used exactly as given before
	 * the key suffix. A null path reads the keys at the root. An unset path, or a path whose
	 * string value is "none", gives a silent sound with volume and pitch 0.
	 */
	public static SoundData fromConfig(Config config, String path, boolean addIsSetDot) {
		if (config == null) {
			return null;
		}
		if (path == null) {
			path = "";
		} else if (!path.endsWith(".") && addIsSetDot) {
			path = path + ".";
		}
		if (!config.isSet(path) || config.getString(path).equalsIgnoreCase("none")) {
			return new SoundData((Sound) null, 0, 0);
		}
		String str = config.getString(format("{key}name", config, path));
		if (str == null || str.equalsIgnoreCase("none")) {
			return new SoundData((Sound) null, 0, 0);
		}
		// Upper-cased so lower-case config values still match the enum-style names.
		str = str.toUpperCase();
		Sound sound = SoundMapping.getSoundFromName(str);
		if (sound == null) {
			// An unknown sound name fails loading with IllegalStateException; {name} in the
			// message becomes the config file name.
			throw new IllegalStateException(format("Invalid SoundData for {name} - The Sound type {type} is not valid.", config, path, new PlaceHolder("type", str)));
		}
		str = config.getString(format("{key}volume", config, path));
		// The volume text must pass Integers.isDouble before Float.parseFloat runs; otherwise
		// loading fails with an exception naming the file and the bad value.
		if (!Integers.isDouble(str)) {
			throw new IllegalStateException(format("Invalid SoundData for {name} - The volume {volume} is not a double integer.", config, path, new PlaceHolder("volume", str)));
		}
		float volume = Float.parseFloat(str);
		str = config.getString(format("{key}pitch", config, path));
		if (!Integers.isDouble(str)) {
			throw new IllegalStateException(format("Invalid SoundData for {name} - The pitch {pitch} is not a valid float.", config, path, new PlaceHolder("pitch", str)));
		}
		float pitch = Float.parseFloat(str);
		return new SoundData(sound, volume, pitch);
	}

	public void addDefault(Config config, String path) {
		this.addDefault(config, path, true);
	}

	/**
	 * Registers defaults only, so values already in the file stay. A null sound is written as
	 * "none", which fromConfig reads back as silent. The path is normalized exactly as in
	 * fromConfig so both use the same keys.
	 */
	public void addDefault(Config config, String path, boolean addIsSetDot) {
		if (path == null) {
			path = "";
		} else if (!path.endsWith(".") && addIsSetDot) {
			path = path + ".";
		}
		config.addDefault(format("{key}name", config, path), this.sound == null ? "none" : this.sound.name());
		config.addDefault(format("{key}volume", config, path), this.volume);
		config.addDefault(format("{key}pitch", config, path), this.pitch);
	}

	public void saveToConfig(Config config, String path) {
		this.saveToConfig(config, path, true);
	}

	/**
	 * Overwrites the three keys. The stored name is the running server's enum name, which
	 * getSoundFromName accepts directly when it is read back on the same version.
	 */
	public void saveToConfig(Config config, String path, boolean addIsSetDot) {
		if (path == null) {
			path = "";
		} else if (!path.endsWith(".") && addIsSetDot) {
			path = path + ".";
		}
		config.set(format("{key}name", config, path), this.sound == null ? "none" : this.sound.name());
		config.set(format("{key}volume", config, path), this.volume);
		config.set(format("{key}pitch", config, path), this.pitch);
	}

	/**
	 * The three keys are unset first and the path itself last, so the section holding them is
	 * removed as well.
	 */
	public void removeFromConfig(Config config, String path, boolean addIsSetDot) {
		if (path == null) {
			path = "";
		} else if (!path.endsWith(".") && addIsSetDot) {
			path = path + ".";
		}
		config.unset(format("{key}name", config, path));
		config.unset(format("{key}volume", config, path));
		config.unset(format("{key}pitch", config, path));
		config.unset(path);
	}

	public void playSound(Location location) {
		this.playSound(location, this.volume, this.pitch);
	}

	public void playSound(Location location, float pVolume) {
		this.playSound(location, pVolume, this.pitch);
	}

	/**
	 * Plays through the location's world, so nearby players can hear it. The volume and pitch
	 * passed in apply to this call only and leave the stored values unchanged.
	 */
	public void playSound(Location location, float pVolume, float pPitch) {
		if (location == null || this.sound == null) {
			return;
		}
		location.getWorld().playSound(location, this.sound, pVolume, pPitch);
	}

	/**
	 * A null CorePlayer is ignored here; a null Player from getPlayer() is handled by the Player
	 * overload.
	 */
	public void playSound(CorePlayer player) {
		if (player == null) {
			return;
		}
		this.playSound(player.getPlayer());
	}

	public void playSound(CorePlayer player, float pVolume) {
		if (player == null) {
			return;
		}
		this.playSound(player.getPlayer(), pVolume);
	}

	public void playSound(CorePlayer player, float pVolume, float pPitch) {
		if (player == null) {
			return;
		}
		this.playSound(player.getPlayer(), pVolume, pPitch);
	}

	public void playSound(Player player) {
		this.playSound(player, this.volume, this.pitch);
	}

	public void playSound(Player player, float pVolume) {
		this.playSound(player, pVolume, this.pitch);
	}

	/**
	 * Player.playSound plays the sound at the player's own location, heard by that player only.
	 */
	public void playSound(Player player, float pVolume, float pPitch) {
		if (player == null || this.sound == null) {
			return;
		}
		player.playSound(player.getLocation(), this.sound, pVolume, pPitch);
	}

	/**
	 * Fills {name} with the config file name and {key} with the normalized path, then adds any
	 * extra placeholders. For example, "{key}volume" with path "sounds.click." builds the key for
	 * that section's volume.
	 */
	private static String format(String string, Config config, String path, PlaceHolder... placeHolders) {
		return Formatter.formatTextDefault(string, FormatterPlaceHolders.merge(
				new PlaceHolder[]{new PlaceHolder("name", config.getFileName()),
				new PlaceHolder("key", path)},
				placeHolders
		));
	}
}
