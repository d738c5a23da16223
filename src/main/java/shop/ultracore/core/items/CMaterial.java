/*
 * Maps item types across server versions. Each constant pairs a legacy material name and damage
 * value, used before 1.13, with the name used from 1.13 on, and isLegacy picks between them from
 * the running server version. The constants are gathered by reflection into a shared list. values,
 * fromMaterial and fromName search that list through the overloaded equals methods, and
 * fromMaterial appends a new entry for any material not yet listed. toItem, setItem and
 * getMaterial turn the chosen name into Bukkit materials and item stacks.
 */
package shop.ultracore.core.items;

import it.ralrator.utilities.Enums;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.wavelength.betterreflection.BetterReflectionClass;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

import shop.ultracore.core.Main;

public class CMaterial {

	public static final CMaterial AIR = new CMaterial("AIR", 0, "AIR");
	public static final CMaterial WHITE_WOOL = new CMaterial("WOOL", 0, "WHITE_WOOL");
	public static final CMaterial ORANGE_WOOL = new CMaterial("WOOL", 1, "ORANGE_WOOL");
	public static final CMaterial MAGENTA_WOOL = new CMaterial("WOOL", 2, "MAGENTA_WOOL");
	public static final CMaterial LIGHT_BLUE_WOOL = new CMaterial("WOOL", 3, "LIGHT_BLUE_WOOL");
	public static final CMaterial YELLOW_WOOL = new CMaterial("WOOL", 4, "YELLOW_WOOL");
	public static final CMaterial LIME_WOOL = new CMaterial("WOOL", 5, "LIME_WOOL");
	public static final CMaterial PINK_WOOL = new CMaterial("WOOL", 6, "PINK_WOOL");
	public static final CMaterial GRAY_WOOL = new CMaterial("WOOL", 7, "GRAY_WOOL");
	public static final CMaterial LIGHT_GRAY_WOOL = new CMaterial("WOOL", 8, "LIGHT_GRAY_WOOL");
	public static final CMaterial CYAN_WOOL = new CMaterial("WOOL", 9, "CYAN_WOOL");
	public static final CMaterial PURPLE_WOOL = new CMaterial("WOOL", 10, "PURPLE_WOOL");
	public static final CMaterial BLUE_WOOL = new CMaterial("WOOL", 11, "BLUE_WOOL");
	public static final CMaterial BROWN_WOOL = new CMaterial("WOOL", 12, "BROWN_WOOL");
	public static final CMaterial GREEN_WOOL = new CMaterial("WOOL", 13, "GREEN_WOOL");
	public static final CMaterial RED_WOOL = new CMaterial("WOOL", 14, "RED_WOOL");
	public static final CMaterial BLACK_WOOL = new CMaterial("WOOL", 15, "BLACK_WOOL");
	public static final CMaterial WHITE_TERRACOTTA = new CMaterial("HARD_CLAY", 0, "WHITE_TERRACOTTA");
	public static final CMaterial ORANGE_TERRACOTTA = new CMaterial("HARD_CLAY", 1, "ORANGE_TERRACOTTA");
	public static final CMaterial MAGENTA_TERRACOTTA = new CMaterial("HARD_CLAY", 2, "MAGENTA_TERRACOTTA");
	public static final CMaterial LIGHT_BLUE_TERRACOTTA = new CMaterial("HARD_CLAY", 3, "LIGHT_BLUE_TERRACOTTA");
	public static final CMaterial YELLOW_TERRACOTTA = new CMaterial("HARD_CLAY", 4, "YELLOW_TERRACOTTA");
	public static final CMaterial LIME_TERRACOTTA = new CMaterial("HARD_CLAY", 5, "LIME_TERRACOTTA");
	public static final CMaterial PINK_TERRACOTTA = new CMaterial("HARD_CLAY", 6, "PINK_TERRACOTTA");
	public static final CMaterial GRAY_TERRACOTTA = new CMaterial("HARD_CLAY", 7, "GRAY_TERRACOTTA");
	public static final CMaterial LIGHT_GRAY_TERRACOTTA = new CMaterial("HARD_CLAY", 8, "LIGHT_GRAY_TERRACOTTA");
	public static final CMaterial CYAN_TERRACOTTA = new CMaterial("HARD_CLAY", 9, "CYAN_TERRACOTTA");
	public static final CMaterial PURPLE_TERRACOTTA = new CMaterial("HARD_CLAY", 10, "PURPLE_TERRACOTTA");
	public static final CMaterial BLUE_TERRACOTTA = new CMaterial("HARD_CLAY", 11, "BLUE_TERRACOTTA");
	public static final CMaterial BROWN_TERRACOTTA = new CMaterial("HARD_CLAY", 12, "BROWN_TERRACOTTA");
	public static final CMaterial GREEN_TERRACOTTA = new CMaterial("HARD_CLAY", 13, "GREEN_TERRACOTTA");
	public static final CMaterial RED_TERRACOTTA = new CMaterial("HARD_CLAY", 14, "RED_TERRACOTTA");
	public static final CMaterial BLACK_TERRACOTTA = new CMaterial("HARD_CLAY", 15, "BLACK_TERRACOTTA");
	public static final CMaterial WHITE_STAINED_GLASS_PANE = new CMaterial("STAINED_GLASS_PANE", 0, "WHITE_STAINED_GLASS_PANE");
	public static final CMaterial ORANGE_STAINED_GLASS_PANE = new CMaterial("STAINED_GLASS_PANE", 1, "ORANGE_STAINED_GLASS_PANE");
	public static final CMaterial MAGENTA_STAINED_GLASS_PANE = new CMaterial("STAINED_GLASS_PANE", 2, "MAGENTA_STAINED_GLASS_PANE");
	public static final CMaterial LIGHT_BLUE_STAINED_GLASS_PANE = new CMaterial("STAINED_GLASS_PANE", 3, "LIGHT_BLUE_STAINED_GLASS_PANE");
	public static final CMaterial YELLOW_STAINED_GLASS_PANE = new CMaterial("STAINED_GLASS_PANE", 4, "YELLOW_STAINED_GLASS_PANE");
	public static final CMaterial LIME_STAINED_GLASS_PANE = new CMaterial("STAINED_GLASS_PANE", 5, "LIME_STAINED_GLASS_PANE");
	public static final CMaterial PINK_STAINED_GLASS_PANE = new CMaterial("STAINED_GLASS_PANE", 6, "PINK_STAINED_GLASS_PANE");
	public static final CMaterial GRAY_STAINED_GLASS_PANE = new CMaterial("STAINED_GLASS_PANE", 7, "GRAY_STAINED_GLASS_PANE");
	public static final CMaterial LIGHT_GRAY_STAINED_GLASS_PANE = new CMaterial("STAINED_GLASS_PANE", 8, "LIGHT_GRAY_STAINED_GLASS_PANE");
	public static final CMaterial CYAN_STAINED_GLASS_PANE = new CMaterial("STAINED_GLASS_PANE", 9, "CYAN_STAINED_GLASS_PANE");
	public static final CMaterial PURPLE_STAINED_GLASS_PANE = new CMaterial("STAINED_GLASS_PANE", 10, "PURPLE_STAINED_GLASS_PANE");
	public static final CMaterial BLUE_STAINED_GLASS_PANE = new CMaterial("STAINED_GLASS_PANE", 11, "BLUE_STAINED_GLASS_PANE");
	public static final CMaterial BROWN_STAINED_GLASS_PANE = new CMaterial("STAINED_GLASS_PANE", 12, "BROWN_STAINED_GLASS_PANE");
	public static final CMaterial GREEN_STAINED_GLASS_PANE = new CMaterial("STAINED_GLASS_PANE", 13, "GREEN_STAINED_GLASS_PANE");
	public static final CMaterial RED_STAINED_GLASS_PANE = new CMaterial("STAINED_GLASS_PANE", 14, "RED_STAINED_GLASS_PANE");
	public static final CMaterial BLACK_STAINED_GLASS_PANE = new CMaterial("STAINED_GLASS_PANE", 15, "BLACK_STAINED_GLASS_PANE");
	public static final CMaterial WATCH = new CMaterial("WATCH", 0, "CLOCK");
	public static final CMaterial PLAYER_HEAD = new CMaterial("SKULL_ITEM", 0, "PLAYER_HEAD");
	/**
	 * This must stay after all the constants. Static fields initialise in textual order, so the
	 * reflective scan would read null for any constant declared below this line. The list is
	 * mutable and grows whenever fromMaterial meets an unlisted material.
	 */
	private static final List<CMaterial> MATERIALS = generateMaterialsList();

	// Collects every CMaterial constant of this class, naming each after its field
	private static List<CMaterial> generateMaterialsList() {
		List<CMaterial> materialList = new ArrayList<>();
		BetterReflectionClass reflectionClass = new BetterReflectionClass(CMaterial.class);
		for (Field field : reflectionClass.getDeclaredFields()) {
			// Only fields whose type equals getClasz() are taken, which skips MATERIALS itself
			// because it is a List. field.get(null) works because the constants are static. The
			// field name, e.g. WHITE_WOOL, becomes the entry's name.
			if (field.getType().equals(reflectionClass.getClasz())) {
				try {
					materialList.add(((CMaterial) field.get(null)).name(field.getName().toUpperCase()));
				} catch (IllegalAccessException e) {
					// A failed read is printed, and that constant is left out of the list rather
					// than aborting class initialisation.
					e.printStackTrace();
				}
			}
		}
		return materialList;
	}

	private final String legacyName;
	private final short legacyDamage;
	private final String newName;
	/**
	 * Not final, because it is assigned once after construction by the reflective scan or by
	 * fromMaterial. It stays null for instances built directly with the public constructors, so
	 * equals(String) then matches on newName only.
	 */
	private String name;

	public CMaterial(String legacyName, int legacyDamage, String newName) {
		// Narrows the legacy damage to short, so values outside the short range wrap.
		this(legacyName, (short) legacyDamage, newName);
	}

	public CMaterial(String legacyName, short legacyDamage, String newName) {
		// Both names are upper-cased so they line up with Material constant names and with the
		// case-sensitive comparisons in equals(Material) and equals(ItemStack).
		this.legacyName = legacyName.toUpperCase();
		this.legacyDamage = legacyDamage;
		this.newName = newName.toUpperCase();
	}

	private CMaterial name(String name) {
		this.name = name;
		return this;
	}

	public String name() {
		return name;
	}

	public String getLegacyName() {
		return legacyName;
	}

	public short getLegacyDamage() {
		return legacyDamage;
	}

	public String getNewName() {
		return newName;
	}

	public ItemStack toItem() {
		return toItem(1);
	}

	public CoreItemStack coreItemStack() {
		return coreItemStack(1);
	}

	public CoreItemStack coreItemStack(int amount) {
		return new CoreItemStack(toItem(amount));
	}

	public void setItem(ItemStack item) {
		if (item == null) {
			return;
		}
		// The type is always replaced. Durability is written only on legacy servers, where it
		// carries the colour; e.g. RED_WOOL sets WOOL with damage 14.
		item.setType(getMaterial());
		if (isLegacy()) {
			item.setDurability(legacyDamage);
		}
	}

	public ItemStack toItem(int amount) {
		String name = isLegacy() ? legacyName : newName;
		// Unknown names fall back to STONE, so toItem never throws on a name missing from the
		// running server's Material enum. On legacy servers the STONE stack still carries
		// legacyDamage.
		if (!Enums.contains(name, Material.class)) {
			name = "STONE";
		}
		if (isLegacy()) {
			return new ItemStack(Material.valueOf(name), amount, legacyDamage);
		}
		return new ItemStack(Material.valueOf(name), amount);
	}

	public static CMaterial fromMaterial(Material material) {
		if (material == null) {
			return null;
		}
		// Matching uses equals(Material), which compares against newName only.
		for (CMaterial cMaterial : values()) {
			if (cMaterial.equals(material)) {
				return cMaterial;
			}
		}
		// An unlisted material gets an entry with both names equal to the material name and damage
		// 0. Appending it means the next lookup of the same material finds this entry instead of
		// creating another.
		CMaterial cMaterial = new CMaterial(material.name(), 0, material.name()).name(material.name());
		MATERIALS.add(cMaterial);
		return cMaterial;
	}

	public static CMaterial fromName(String name) {
		if (name == null) {
			return null;
		}
		// Upper-casing lets fromName("red_wool") find RED_WOOL. equals(String) also compares
		// ignoring case against both newName and the field name, so WATCH is found as "watch" and
		// as "clock".
		name = name.toUpperCase();
		for (CMaterial cMaterial : values()) {
			if (cMaterial.equals(name)) {
				return cMaterial;
			}
		}
		// A name that is neither a listed entry nor a Material constant yields null. Otherwise
		// fromMaterial builds and registers a new entry.
		if (!Enums.contains(name, Material.class)) {
			return null;
		}
		return fromMaterial(Material.valueOf(name));
	}

	public Material getMaterial() {
		// Material.valueOf throws IllegalArgumentException when the chosen name isn't a constant
		// of the running server.
		return Material.valueOf(isLegacy() ? legacyName : newName);
	}

	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		// Object.equals is identity, so the same instance matches before type dispatch. Any other
		// CMaterial instance falls through to false.
		if (super.equals(object)) {
			return true;
		}
		if (object instanceof Material) {
			return equals((Material) object);
		}
		if (object instanceof String) {
			return equals((String) object);
		}
		if (object instanceof ItemStack) {
			return equals((ItemStack) object);
		}
		return false;
	}

	public boolean equals(Material material) {
		if (material == null) {
			return false;
		}
		return material.name().equals(newName);
	}

	public boolean equals(String string) {
		if (newName.equalsIgnoreCase(string) || (name != null && name.equalsIgnoreCase(string))) {
			return true;
		}
		return false;
	}

	public boolean equals(ItemStack itemStack) {
		if (itemStack == null) {
			return false;
		}
		// Legacy servers need both the type name and the durability to match, since colours share
		// one type (HARD_CLAY with damage 0 to 15). Newer servers compare the type name alone.
		return isLegacy() ? itemStack.getType().name().equals(legacyName) && itemStack.getDurability() == legacyDamage : itemStack.getType().name().equals(newName);
	}

	private static boolean isLegacy() {
		// Evaluated on every call by asking the core's NMS handle for the real server version.
		return Main.getCore().getNMS().getRealVersion().isLower("1.13");
	}

	public static List<CMaterial> values() {
		return MATERIALS;
	}
}
