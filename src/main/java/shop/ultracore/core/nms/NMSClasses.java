/*
 * Resolves, once at startup, the reflective handles this plugin uses to reach Bukkit, CraftBukkit
 * and server-internal classes across game versions, and publishes them as public static fields for
 * other code to invoke. initialize reads the running version, the legacy flag and a Mappings
 * object from Main.getCore().getNMS(). It then looks up each class, method and field, taking names
 * from the mappings and skipping members that a version or legacy gate rules out, which leaves
 * those fields null. getClass chooses between a short legacy name and a fully qualified name at
 * 1.17. The build helpers flatten MappingInfo parameter lists, calling any Callable entries so
 * that parameter types can come from handles resolved earlier, and isSupported and isSpigotServer
 * report whether a lookup produced a handle.
 */
package shop.ultracore.core.nms;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.wavelength.betterreflection.BetterReflectionClass;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.Plugin;

import shop.ultracore.core.Main;
import shop.ultracore.core.exceptions.DummyException;
import shop.ultracore.core.nms.mappings.MappingInfo;
import shop.ultracore.core.nms.mappings.Mappings;
import shop.ultracore.core.reflection.ReflectionUtils;

/**
 * Every member is static, so all handles are shared process-wide. Apart from Color$Bukkit and
 * executor, each field stays null until initialize assigns it, and a field that a version or
 * legacy check skips stays null afterwards as well.
 */
public class NMSClasses {
	public static BetterReflectionClass BukkitReflection;
	/**
	 * Looked up in the static initializer, so unlike the other handles it is set as soon as the
	 * class loads, whether or not initialize has run.
	 */
	public static BetterReflectionClass Color$Bukkit = ReflectionUtils.getBukkitClass("Color");
	public static Method BukkitReflection$createBlockDataFromMaterial;
	public static BetterReflectionClass Player$Bukkit;
	public static BetterReflectionClass Player$Spigot;
	public static Method Player$Bukkit$sendTitle;
	public static BetterReflectionClass NamespacedKey;
	public static BetterReflectionClass MinecraftKey;
	public static Field MinecraftKey$namespace;
	public static Field MinecraftKey$path;
	public static BetterReflectionClass NonNullList;
	public static Method NonNullList$create;
	public static BetterReflectionClass Attributable;
	public static Method Attributable$getAttribute;
	public static BetterReflectionClass Attribute;
	public static Field Attribute$GENERIC_MAX_HEALTH;
	public static BetterReflectionClass AttributeInstance;
	public static Method AttributeInstance$getValue;
	public static Method AttributeInstance$getBaseValue;
	public static Method AttributeInstance$setBaseValue;
	public static BetterReflectionClass Entity$Bukkit;
	public static Method Entity$Bukkit$spigot;
	public static BetterReflectionClass Entity;
	public static Method Entity$setPositionRotation;
	public static Method Entity$getWorld;
	public static Method Entity$getBukkitEntity;
	public static BetterReflectionClass CraftEntity;
	public static Method CraftEntity$getHandle;
	public static BetterReflectionClass EntityLiving;
	public static BetterReflectionClass EntityPlayer;
	public static Field EntityPlayer$ping;
	public static Method EntityPlayer$updateInventory;
	/**
	 * Resolved with getField on EntityPlayer under its mapped name, so the lookup goes through the
	 * EntityPlayer handle; initialize only resolves EntityHuman itself later.
	 */
	public static Field EntityHuman$activeContainer;
	public static BetterReflectionClass EntityArmorStand;
	public static BetterReflectionClass CraftPlayer;
	public static Method CraftPlayer$getHandle;
	public static Method CraftPlayer$setHandle;
	public static BetterReflectionClass Container;
	public static Method Container$getType;
	public static Field Container$items;
	public static Field Container$stateId;
	public static Method Container$setItem;
	public static Method Container$getBukkitView;
	public static Field Container$windowId;
	public static BetterReflectionClass Containers;
	public static Field Containers$GENERIC_3X3;
	public static Field Containers$GENERIC_9X1;
	public static Field Containers$GENERIC_9X2;
	public static Field Containers$GENERIC_9X3;
	public static Field Containers$GENERIC_9X4;
	public static Field Containers$GENERIC_9X5;
	public static Field Containers$GENERIC_9X6;
	public static Field Containers$ANVIL;
	public static Field Containers$BEACON;
	public static Field Containers$FURNACE;
	public static Field Containers$CRAFTING;
	public static Field Containers$ENCHANTMENT;
	public static Field Containers$HOPPER;
	public static Field Containers$STONECUTTER;
	public static Field Containers$LECTERN;
	public static Field Containers$BREWING_STAND;
	public static Field Containers$SHULKER_BOX;
	public static BetterReflectionClass EntityHuman;
	public static BetterReflectionClass PlayerConnection;
	/**
	 * At most one of this and NetworkManager$sendPacket is assigned. loadNetworkingClasses picks
	 * NetworkManager on 1.17 and newer and PlayerConnection below it, so code that sends packets
	 * has to check which one is non-null.
	 */
	public static Method PlayerConnection$sendPacket;
	public static Field PlayerConnection$networkManager;
	public static BetterReflectionClass NetworkManager;
	public static Method NetworkManager$sendPacket;
	public static Field NetworkManager$channel;
	public static Field EntityPlayer$playerConnection;
	public static BetterReflectionClass CraftWorld;
	public static BetterReflectionClass World;
	public static Method World$getWorldData;
	public static BetterReflectionClass WorldData;
	public static Method WorldData$getDifficulty;
	public static BetterReflectionClass WorldServer;
	public static BetterReflectionClass WorldType;
	public static BetterReflectionClass EnumDifficulty;
	public static BetterReflectionClass DimensionManager;
	public static BetterReflectionClass TypeKey;
	public static BetterReflectionClass DimensionKey;
	public static BetterReflectionClass PlayerInteractManager;
	public static BetterReflectionClass GameProfile;
	public static BetterReflectionClass EnumGameMode;
	public static BetterReflectionClass ChatMessage;
	public static BetterReflectionClass ChatMessageType;
	public static BetterReflectionClass IChatBaseComponent;
	public static BetterReflectionClass Block;
	public static Method Block$getByCombinedId;
	public static BetterReflectionClass IBlockAccess;
	public static BetterReflectionClass CraftBlockData;
	public static Method CraftBlockData$getState;
	public static BetterReflectionClass BlockPosition;
	public static BetterReflectionClass BukkitBlock;
	public static BetterReflectionClass BlockData;
	public static BetterReflectionClass Bisected;
	public static BetterReflectionClass Bisected$Half;
	public static BetterReflectionClass CraftItemStack;
	public static Method CraftItemStack$asNMSCopy;
	public static Method CraftItemStack$asCraftMirror;
	public static Method CraftItemStack$asBukkitCopy;
	public static BetterReflectionClass ItemStack$Bukkit;
	public static BetterReflectionClass ItemStack;
	public static Method ItemStack$setTag;
	public static Method ItemStack$getTag;
	public static BetterReflectionClass NBTTagCompound;
	public static Method NBTTagCompound$hasKey;
	public static Method NBTTagCompound$get;
	public static Method NBTTagCompound$getKeys;
	public static Method NBTTagCompound$setFloat;
	public static Method NBTTagCompound$setDouble;
	public static Method NBTTagCompound$setByte;
	public static Method NBTTagCompound$setByteArray;
	public static Method NBTTagCompound$setShort;
	public static Method NBTTagCompound$setInt;
	public static Method NBTTagCompound$setLong;
	public static Method NBTTagCompound$setIntArray;
	public static Method NBTTagCompound$setLongArray;
	public static Method NBTTagCompound$setBoolean;
	public static Method NBTTagCompound$setString;
	public static Method NBTTagCompound$setBase;
	public static Method NBTTagCompound$getByte;
	public static Method NBTTagCompound$getShort;
	public static Method NBTTagCompound$getInt;
	public static Method NBTTagCompound$getLong;
	public static Method NBTTagCompound$getFloat;
	public static Method NBTTagCompound$getDouble;
	public static Method NBTTagCompound$getString;
	public static Method NBTTagCompound$getByteArray;
	public static Method NBTTagCompound$getIntArray;
	public static Method NBTTagCompound$getLongArray;
	public static Method NBTTagCompound$getCompound;
	public static Method NBTTagCompound$getList;
	public static Method NBTTagCompound$getBoolean;
	public static Method NBTTagCompound$getId;
	public static Method NBTTagCompound$remove;
	public static BetterReflectionClass NBTTagList;
	public static BetterReflectionClass NBTBase;
	public static Method NBTBase$getTypeId;
	public static BetterReflectionClass Packet;
	public static BetterReflectionClass PlayerInteractEvent;
	public static Method PlayerInteractEvent$getHand;
	public static BetterReflectionClass Recipe;
	public static BetterReflectionClass FurnaceRecipe;
	public static Field FurnaceRecipe$ingredient;
	public static BetterReflectionClass CookingRecipe;
	public static BetterReflectionClass RecipeChoice;
	public static BetterReflectionClass RecipeChoice$ExactChoice;
	public static BetterReflectionClass Directional;
	public static BetterReflectionClass BukkitMaterial;
	public static BetterReflectionClass PlayerInventory;
	public static BetterReflectionClass CraftContainer;
	public static Method CraftContainer$getBukkitView;
	public static BetterReflectionClass Particle;
	public static BetterReflectionClass EnumParticle;
	public static BetterReflectionClass CraftSound;
	public static Method CraftSound$getSound;
	public static Method CraftSound$getSoundEffectFromName;
	public static Method CraftSound$getSoundEffectFromSound;
	public static Method CraftSound$getBukkit;
	public static BetterReflectionClass SoundCategory$Bukkit;
	public static Field SoundCategory$Bukkit$MASTER;
	public static BetterReflectionClass SoundCategory$Minecraft;
	public static Method SoundCategory$Minecraft$valueOf;
	public static Method SoundCategory$Minecraft$values;
	public static BetterReflectionClass Event$PlayerInteractEvent;
	public static Method Event$PlayerInteractEvent$isCancelled;
	public static Method Event$PlayerInteractEvent$setCancelled;
	public static Method Event$PlayerInteractEvent$getHand;
	public static BetterReflectionClass SkullMeta;
	public static Method SkullMeta$getOwningPlayer;
	public static Method SkullMeta$setOwningPlayer;
	public static Method SkullMeta$getOwner;
	public static Method SkullMeta$setOwner;
	/**
	 * Handle for NMSClasses itself, stored by the final statement of initialize and null before
	 * that.
	 */
	public static BetterReflectionClass NMSCLASSES;
	/**
	 * Fixed pool of two worker threads, created when the class loads rather than in initialize.
	 */
	public static ExecutorService executor = Executors.newFixedThreadPool(2);

	/**
	 * Must run once Main.getCore() returns a core whose NMS object knows the real version and the
	 * mappings, and before any handle here is used. Lookups run in dependency order: a class
	 * handle is assigned before any method whose parameter list names it. For example, Container
	 * is resolved before EntityPlayer$updateInventory, and ItemStack$Bukkit and ItemStack are
	 * resolved before loadItemClasses uses them as parameter types.
	 */
	public static void initialize() {
		// Version, mappings and legacy flag are read once into locals, and most gates below use
		// these locals.
		NMS nms = Main.getCore().getNMS();
		Version version = nms.getRealVersion();
		Mappings mappings = nms.getMappings();
		boolean legacy = nms.isLegacy();

		BukkitReflection = ReflectionUtils.getClass(Bukkit.class);
		// createBlockDataFromMaterial is looked up on the Bukkit class only for non-legacy
		// servers, using the mapped name and parameter list. On legacy servers the field stays
		// null.
		if (!legacy) {
			BukkitReflection$createBlockDataFromMaterial = BukkitReflection.getDeclaredMethod(mappings.BukkitReflection$createBlockDataFromMaterial().getName(), mappings.BukkitReflection$createBlockDataFromMaterial().getParameters());
		}

		// NamespacedKey is only resolved from 1.12 on. createNamespacedKey checks the same version
		// before touching it, so below 1.12 it returns null rather than using the null handle.
		if (version.isHigherOrEqual("1.12")) {
			NamespacedKey = ReflectionUtils.getBukkitClass("NamespacedKey");
		}

		// Player
		Player$Bukkit = ReflectionUtils.getBukkitClass("entity.Player");
		// The nested Spigot type of Player is named with a dollar sign, the JVM binary form for a
		// nested class.
		Player$Spigot = ReflectionUtils.getBukkitClass("entity.Player$Spigot");
		// sendTitle is resolved with the signature of two Strings followed by three ints, so an
		// overload with any other parameter list is not picked.
		Player$Bukkit$sendTitle = Player$Bukkit.getDeclaredMethod("sendTitle", String.class, String.class, int.class, int.class, int.class);

		// The two MinecraftKey fields take their names from the mappings and are opened through
		// the null-safe setAccessible helper, so a null lookup result is skipped rather than
		// dereferenced.
		MinecraftKey = getClass("MinecraftKey", "net.minecraft.resources.MinecraftKey");
		MinecraftKey$namespace = MinecraftKey.getDeclaredField(mappings.MinecraftKey$namespace().getName());
		setAccessible(MinecraftKey$namespace, true);
		MinecraftKey$path = MinecraftKey.getDeclaredField(mappings.MinecraftKey$path().getName());
		setAccessible(MinecraftKey$path, true);

		// NonNullList is resolved from 1.11 on. Its create method goes through
		// buildMethodParameters, which expands any Callable in the mapped parameter list.
		if (version.isHigherOrEqual("1.11")) {
			NonNullList = getClass("NonNullList", "net.minecraft.core.NonNullList");
			NonNullList$create = buildMethodParameters(NonNullList, mappings.NonNullList$create());
		}

		if (version.isHigherOrEqual("1.9")) {
			// From 1.9 on the Bukkit attribute API is resolved. Attribute must be loaded before
			// Attributable$getAttribute because that lookup passes the Attribute handle as its
			// parameter type. GENERIC_MAX_HEALTH is kept as a Field, so reading the constant takes
			// a get(null) on it. Below 1.9 every attribute handle stays null.
			Attributable = ReflectionUtils.getBukkitClass("attribute.Attributable");
			Attribute = ReflectionUtils.getBukkitClass("attribute.Attribute");
			AttributeInstance = ReflectionUtils.getBukkitClass("attribute.AttributeInstance");

			// AttributeInstance methods
			AttributeInstance$getValue = AttributeInstance.getDeclaredMethod("getValue");
			AttributeInstance$getBaseValue = AttributeInstance.getDeclaredMethod("getBaseValue");
			AttributeInstance$setBaseValue = AttributeInstance.getDeclaredMethod("setBaseValue", double.class);

			// Attributable methods
			Attributable$getAttribute = Attributable.getDeclaredMethod("getAttribute", Attribute);

			Attribute$GENERIC_MAX_HEALTH = Attribute.getDeclaredField("GENERIC_MAX_HEALTH");
		}

		// Packet is resolved here, ahead of loadNetworkingClasses, which passes it as the
		// parameter type of both sendPacket lookups.
		Packet = getClass("Packet", "net.minecraft.network.protocol.Packet");

		/** Item additional classes */
		NBTTagCompound = getClass("NBTTagCompound", "net.minecraft.nbt.NBTTagCompound");

		ItemStack$Bukkit = ReflectionUtils.getBukkitClass("inventory.ItemStack");
		ItemStack = getClass("ItemStack", "net.minecraft.world.item.ItemStack");
		// ItemStack$setTag takes NBTTagCompound as its parameter type, which is why that class is
		// resolved just above. loadItemClasses later resolves it again with the same arguments.
		ItemStack$getTag = ItemStack.getMethod(mappings.ItemStack$getTag());
		ItemStack$setTag = ItemStack.getMethod(mappings.ItemStack$setTag(), NBTTagCompound);

		Container = getClass("Container", "net.minecraft.world.inventory.Container");
		// getType takes both its name and its parameter list from its MappingInfo, and
		// getBukkitView takes only the name. items, stateId and windowId are plain mapped strings.
		Container$getType = Container.getDeclaredMethod(mappings.Container$getType().getName(), mappings.Container$getType().getParameters());
		Container$items = Container.getDeclaredField(mappings.Container$items());
		Container$stateId = Container.getDeclaredField(mappings.Container$stateId());
		// stateId is made accessible only when the lookup returned a field.
		if (Container$stateId != null) Container$stateId.setAccessible(true);
		// setItem is looked up only below 1.17, with an int and the server ItemStack handle as
		// parameters. From 1.17 on the handle stays null.
		if (version.isLower("1.17")) Container$setItem = Container.getDeclaredMethod(mappings.Container$setItem().getName(), int.class, ItemStack);
		Container$windowId = Container.getDeclaredField(mappings.Container$windowId());
		Container$getBukkitView = Container.getDeclaredMethod(mappings.Container$getBukkitView().getName());

		if (version.isHigherOrEqual("1.14")) {
			// From 1.14 on, each listed Containers field is stored under its mapped name, and a
			// caller reads its value with get(null). Below 1.14 all Containers$ fields stay null.
			Containers = getClass("Containers", "net.minecraft.world.inventory.Containers");
			Containers$GENERIC_3X3 = Containers.getDeclaredField(mappings.Containers$GENERIC_3X3());
			Containers$GENERIC_9X1 = Containers.getDeclaredField(mappings.Containers$GENERIC_9X1());
			Containers$GENERIC_9X2 = Containers.getDeclaredField(mappings.Containers$GENERIC_9X2());
			Containers$GENERIC_9X3 = Containers.getDeclaredField(mappings.Containers$GENERIC_9X3());
			Containers$GENERIC_9X4 = Containers.getDeclaredField(mappings.Containers$GENERIC_9X4());
			Containers$GENERIC_9X5 = Containers.getDeclaredField(mappings.Containers$GENERIC_9X5());
			Containers$GENERIC_9X6 = Containers.getDeclaredField(mappings.Containers$GENERIC_9X6());
			Containers$ANVIL = Containers.getDeclaredField(mappings.Containers$ANVIL());
			Containers$BEACON = Containers.getDeclaredField(mappings.Containers$BEACON());
			Containers$FURNACE = Containers.getDeclaredField(mappings.Containers$FURNACE());
			Containers$CRAFTING = Containers.getDeclaredField(mappings.Containers$CRAFTING());
			Containers$ANVIL = Containers.getDeclaredField(mappings.Containers$ANVIL());
			Containers$ENCHANTMENT = Containers.getDeclaredField(mappings.Containers$ENCHANTMENT());
			Containers$HOPPER = Containers.getDeclaredField(mappings.Containers$HOPPER());
			Containers$STONECUTTER = Containers.getDeclaredField(mappings.Containers$STONECUTTER());
			Containers$LECTERN = Containers.getDeclaredField(mappings.Containers$LECTERN());
			Containers$BREWING_STAND = Containers.getDeclaredField(mappings.Containers$BREWING_STAND());
			Containers$SHULKER_BOX = Containers.getDeclaredField(mappings.Containers$SHULKER_BOX());
		}

		Entity$Bukkit = ReflectionUtils.getBukkitClass("entity.Entity");
		// spigot() on the Bukkit Entity interface is looked up here, and isSpigotServer reports on
		// this same handle.
		Entity$Bukkit$spigot = Entity$Bukkit.getDeclaredMethod("spigot");
		Entity = getClass("Entity", "net.minecraft.world.entity.Entity");
		// setPositionRotation, getWorld and CraftEntity's getHandle go through
		// buildMethodParameters, so their mapped parameter lists may contain Callables.
		// getBukkitEntity uses a fixed name with no parameters.
		Entity$setPositionRotation = buildMethodParameters(Entity, mappings.Entity$setPositionRotation());
		Entity$getWorld = buildMethodParameters(Entity, mappings.Entity$getWorld());
		Entity$getBukkitEntity = Entity.getDeclaredMethod("getBukkitEntity");
		CraftEntity = ReflectionUtils.getCraftBukkitClass("entity.CraftEntity");
		CraftEntity$getHandle = buildMethodParameters(CraftEntity, mappings.CraftEntity$getHandle());

		EntityLiving = getClass("EntityLiving", "net.minecraft.world.entity.EntityLiving");
		EntityPlayer = getClass("EntityPlayer", "net.minecraft.server.level.EntityPlayer");
		// ping and activeContainer are found with getField under mapped names. updateInventory
		// uses the mapped name with the Container handle resolved above as its parameter type.
		EntityPlayer$ping = EntityPlayer.getField(mappings.EntityPlayer$ping());
		EntityPlayer$updateInventory = EntityPlayer.getDeclaredMethod(mappings.EntityPlayer$updateInventory().getName(), Container);
		EntityHuman$activeContainer = EntityPlayer.getField(mappings.EntityHuman$activeContainer());

		EntityArmorStand = getClass("EntityArmorStand", "net.minecraft.world.entity.decoration.EntityArmorStand");

		CraftPlayer = ReflectionUtils.getCraftBukkitClass("entity.CraftPlayer");
		// getHandle and setHandle pass their MappingInfo parameters straight to the lookup,
		// without the Callable expansion that buildMethodParameters performs.
		CraftPlayer$getHandle = CraftPlayer.getDeclaredMethod(mappings.CraftPlayer$getHandle().getName(), mappings.CraftPlayer$getHandle().getParameters());
		CraftPlayer$setHandle = CraftPlayer.getDeclaredMethod(mappings.CraftPlayer$setHandle().getName(), mappings.CraftPlayer$setHandle().getParameters());

		EntityHuman = getClass("EntityHuman", "net.minecraft.world.entity.player.EntityHuman");

		CraftWorld = ReflectionUtils.getCraftBukkitClass("CraftWorld");
		World = getClass("World", "net.minecraft.world.level.World");

		// World is resolved on the line before so that buildMethodParameters can look up
		// getWorldData on it, and WorldData is resolved before its getDifficulty lookup for the
		// same reason.
		World$getWorldData = buildMethodParameters(World, mappings.World$getWorldData());
		WorldData = getClass("WorldData", "net.minecraft.world.level.storage.WorldData");
		WorldData$getDifficulty = buildMethodParameters(WorldData, mappings.WorldData$getDifficulty());
		WorldServer = getClass("WorldServer", "net.minecraft.server.level.WorldServer");
		// WorldType is loaded only for non-legacy servers below 1.16. For example, a 1.15 server
		// sets it, while a 1.16 or a legacy server leaves it null.
		if (!Main.getCore().getNMS().isLegacy() && Main.getCore().getNMS().getRealVersion().isLower("1.16")) {
			WorldType = ReflectionUtils.getMinecraftClass("WorldType");
		}
		EnumDifficulty = getClass("EnumDifficulty", "net.minecraft.world.EnumDifficulty");
		// From 1.16 on, the type key and dimension key classes are not named directly. Each is
		// taken from the return type of the World method that the mappings name, which is why
		// World must already be resolved.
		if (!Main.getCore().getNMS().getRealVersion().isLower("1.16")) {
			DimensionManager = getClass("DimensionManager", "net.minecraft.world.level.dimension.DimensionManager");

			TypeKey = ReflectionUtils.getClass(World.getDeclaredMethod(mappings.World$getTypeKey()).getReturnType());
			DimensionKey = ReflectionUtils.getClass(World.getDeclaredMethod(mappings.World$getDimensionKey()).getReturnType());
		}

		PlayerInteractManager = getClass("PlayerInteractManager", "net.minecraft.server.level.PlayerInteractManager");
		GameProfile = ReflectionUtils.getClass("com.mojang.authlib.GameProfile");
		// EnumGameMode is resolved only on non-legacy servers. Both the legacy short name and the
		// post-1.17 name spell it EnumGamemode with a lowercase m.
		if (!Main.getCore().getNMS().isLegacy()) {
			EnumGameMode = getClass("EnumGamemode", "net.minecraft.world.level.EnumGamemode");
		}

		ChatMessage = getClass("ChatMessage", "net.minecraft.network.chat.ChatMessage");
		// ChatMessageType is resolved from 1.12 on and otherwise stays null.
		if (Main.getCore().getNMS().getRealVersion().isHigherOrEqual("1.12")) {
			ChatMessageType = getClass("ChatMessageType", "net.minecraft.network.chat.ChatMessageType");
		}
		IChatBaseComponent = getClass("IChatBaseComponent", "net.minecraft.network.chat.IChatBaseComponent");

		BlockPosition = getClass("BlockPosition", "net.minecraft.core.BlockPosition");

		Block = getClass("Block", "net.minecraft.world.level.block.Block");
		Block$getByCombinedId = Block.getDeclaredMethod(mappings.Block$getByCombinedId().getName(), mappings.Block$getByCombinedId().getParameters());

		IBlockAccess = getClass("IBlockAccess", "net.minecraft.world.level.IBlockAccess");

		// CraftBlockData and its getState method are only looked up from 1.13 on.
		if (version.isHigherOrEqual("1.13")) {
			CraftBlockData = ReflectionUtils.getCraftBukkitClass("block.data.CraftBlockData");
			CraftBlockData$getState = CraftBlockData.getDeclaredMethod("getState");
		}

		BukkitBlock = ReflectionUtils.getBukkitClass("block.Block");

		// The Bukkit block data types, including the nested Half type of Bisected, are loaded only
		// on non-legacy servers.
		if (!Main.getCore().getNMS().isLegacy()) {
			BlockData = ReflectionUtils.getBukkitClass("block.data.BlockData");
			Bisected = ReflectionUtils.getBukkitClass("block.data.Bisected");
			Bisected$Half = ReflectionUtils.getBukkitClass("block.data.Bisected$Half");
		}

		// Item and network handles are loaded after the classes they reference. loadItemClasses
		// needs ItemStack$Bukkit and ItemStack, and loadNetworkingClasses needs Packet and
		// EntityPlayer.
		loadItemClasses(mappings);
		loadNetworkingClasses(mappings);

		PlayerInteractEvent = ReflectionUtils.getClass(PlayerInteractEvent.class);
		// On legacy servers PlayerInteractEvent$getHand stays null.
		if (!legacy) PlayerInteractEvent$getHand = PlayerInteractEvent.getDeclaredMethod("getHand");

		Recipe = ReflectionUtils.getClass(Recipe.class);
		FurnaceRecipe = ReflectionUtils.getClass(FurnaceRecipe.class);
		// From 1.14 on, the RecipeChoice types and CookingRecipe are resolved and
		// FurnaceRecipe$ingredient stays null. Below 1.14 the ingredient field of FurnaceRecipe is
		// looked up instead and made accessible for direct reads.
		if (version.isHigherOrEqual("1.14")) {
			RecipeChoice = ReflectionUtils.getBukkitClass("inventory.RecipeChoice");
			RecipeChoice$ExactChoice = ReflectionUtils.getBukkitClass("inventory.RecipeChoice$ExactChoice");
			CookingRecipe = ReflectionUtils.getBukkitClass("inventory.CookingRecipe");
		} else {
			FurnaceRecipe$ingredient = FurnaceRecipe.getDeclaredField("ingredient");
			FurnaceRecipe$ingredient.setAccessible(true);
		}

		if (version.isHigherOrEqual("1.13")) {
			Directional = ReflectionUtils.getBukkitClass("block.data.Directional");
		}

		BukkitMaterial = ReflectionUtils.getBukkitClass("Material");

		PlayerInventory = ReflectionUtils.getClass(PlayerInventory.class);
		CraftContainer = ReflectionUtils.getCraftBukkitClass("inventory.CraftContainer");
		CraftContainer$getBukkitView = CraftContainer.getDeclaredMethod("getBukkitView");

		/** Particles */
		if (version.isHigherOrEqual("1.9")) {
			// From 1.9 on, particles use the Bukkit Particle class, and older servers use the
			// server's EnumParticle, so exactly one of Particle and EnumParticle is set.
			Particle = ReflectionUtils.getBukkitClass("Particle");
		} else {
			EnumParticle = ReflectionUtils.getMinecraftClass("EnumParticle");
		}

		CraftSound = ReflectionUtils.getCraftBukkitClass("CraftSound");
		// getSoundEffect is resolved twice under different overloads, one taking a String and one
		// a Bukkit Sound, and each is stored in its own field.
		CraftSound$getSound = CraftSound.getDeclaredMethod("getSound", Sound.class);
		CraftSound$getSoundEffectFromName = CraftSound.getDeclaredMethod("getSoundEffect", String.class);
		CraftSound$getSoundEffectFromSound = CraftSound.getDeclaredMethod("getSoundEffect", Sound.class);
		CraftSound$getBukkit = CraftSound.getDeclaredMethod("getBukkit", String.class);

		// Sound categories are handled only from 1.9 on. Within that range the Bukkit
		// SoundCategory and its MASTER field need 1.11, while the server SoundCategory with
		// valueOf and values is always resolved. For example, a 1.10 server gets only the server
		// handles, and a 1.8 server gets none.
		if (version.isHigherOrEqual("1.9")) {
			if (version.isHigherOrEqual("1.11")) {
				SoundCategory$Bukkit = ReflectionUtils.getBukkitClass("SoundCategory");
				SoundCategory$Bukkit$MASTER = SoundCategory$Bukkit.getDeclaredField("MASTER");
			}
			SoundCategory$Minecraft = getClass("SoundCategory", "net.minecraft.sounds.SoundCategory");
			SoundCategory$Minecraft$valueOf = SoundCategory$Minecraft.getDeclaredMethod("valueOf", String.class);
			SoundCategory$Minecraft$values = SoundCategory$Minecraft.getDeclaredMethod("values");
		}

		// The event class is resolved here again by its Bukkit path, separately from
		// PlayerInteractEvent above. Its isCancelled, setCancelled and getHand handles are stored
		// under the Event$ prefix.
		Event$PlayerInteractEvent = ReflectionUtils.getBukkitClass("event.player.PlayerInteractEvent");
		Event$PlayerInteractEvent$isCancelled = Event$PlayerInteractEvent.getDeclaredMethod("isCancelled");
		Event$PlayerInteractEvent$setCancelled = Event$PlayerInteractEvent.getDeclaredMethod("setCancelled", boolean.class);
		Event$PlayerInteractEvent$getHand = Event$PlayerInteractEvent.getDeclaredMethod("getHand");

		SkullMeta = ReflectionUtils.getBukkitClass("inventory.meta.SkullMeta");
		// The OfflinePlayer-based owner accessors are looked up from 1.12 on, while the
		// String-based getOwner and setOwner are looked up for every version.
		if (version.isHigherOrEqual("1.12")) {
			SkullMeta$getOwningPlayer = SkullMeta.getDeclaredMethod("getOwningPlayer");
			SkullMeta$setOwningPlayer = SkullMeta.getDeclaredMethod("setOwningPlayer", OfflinePlayer.class);
		}
		SkullMeta$getOwner = SkullMeta.getDeclaredMethod("getOwner");
		SkullMeta$setOwner = SkullMeta.getDeclaredMethod("setOwner", String.class);

		NMSCLASSES = ReflectionUtils.getClass(NMSClasses.class);
	}

	/**
	 * Resolves the CraftItemStack converters and the NBT classes. The three converters take
	 * ItemStack$Bukkit or ItemStack as parameter types, so initialize must have assigned both
	 * before calling this.
	 */
	private static void loadItemClasses(Mappings mappings) {
		// CraftItemStacks
		CraftItemStack = ReflectionUtils.getCraftBukkitClass("inventory.CraftItemStack");
		CraftItemStack$asNMSCopy = CraftItemStack.getMethod("asNMSCopy", ItemStack$Bukkit);
		CraftItemStack$asCraftMirror = CraftItemStack.getMethod("asCraftMirror", ItemStack);
		CraftItemStack$asBukkitCopy = CraftItemStack.getMethod("asBukkitCopy", ItemStack);

		/** NBT classes */
		NBTBase = getClass("NBTBase", "net.minecraft.nbt.NBTBase");
		// NBTBase is resolved before NBTTagCompound here because setBase below takes the NBTBase
		// handle as its parameter type.
		NBTBase$getTypeId = NBTBase.getDeclaredMethod(mappings.NBTBase$getTypeId());

		NBTTagCompound = getClass("NBTTagCompound", "net.minecraft.nbt.NBTTagCompound");
		// Each NBTTagCompound accessor uses a mapped name. Most take a String key, setters add the
		// value type, and getList adds an int, while getKeys and getId take no arguments.
		NBTTagCompound$hasKey = NBTTagCompound.getMethod(mappings.NBTTagCompound$hasKey(), String.class);
		NBTTagCompound$get = NBTTagCompound.getMethod(mappings.NBTTagCompound$get(), String.class);
		NBTTagCompound$getKeys = NBTTagCompound.getMethod(mappings.NBTTagCompound$getKeys());
		NBTTagCompound$setDouble = NBTTagCompound.getMethod(mappings.NBTTagCompound$setDouble(), String.class, double.class);
		NBTTagCompound$setFloat = NBTTagCompound.getMethod(mappings.NBTTagCompound$setFloat(), String.class, float.class);
		NBTTagCompound$setByte = NBTTagCompound.getMethod(mappings.NBTTagCompound$setByte(), String.class, byte.class);
		NBTTagCompound$setByteArray = NBTTagCompound.getMethod(mappings.NBTTagCompound$setByteArray(), String.class, byte[].class);
		NBTTagCompound$setShort = NBTTagCompound.getMethod(mappings.NBTTagCompound$setShort(), String.class, short.class);
		NBTTagCompound$setInt = NBTTagCompound.getMethod(mappings.NBTTagCompound$setInt(), String.class, int.class);
		NBTTagCompound$setLong = NBTTagCompound.getMethod(mappings.NBTTagCompound$setLong(), String.class, long.class);
		NBTTagCompound$setIntArray = NBTTagCompound.getMethod(mappings.NBTTagCompound$setIntArray(), String.class, int[].class);
		NBTTagCompound$setLongArray = NBTTagCompound.getMethod(mappings.NBTTagCompound$setLongArray(), String.class, long[].class);
		NBTTagCompound$setBoolean = NBTTagCompound.getMethod(mappings.NBTTagCompound$setBoolean(), String.class, boolean.class);
		NBTTagCompound$setString = NBTTagCompound.getMethod(mappings.NBTTagCompound$setString(), String.class, String.class);
		NBTTagCompound$setBase = NBTTagCompound.getMethod(mappings.NBTTagCompound$setBase(), String.class, NBTBase);
		NBTTagCompound$getByte = NBTTagCompound.getMethod(mappings.NBTTagCompound$getByte(), String.class);
		NBTTagCompound$getShort = NBTTagCompound.getMethod(mappings.NBTTagCompound$getShort(), String.class);
		NBTTagCompound$getInt = NBTTagCompound.getMethod(mappings.NBTTagCompound$getInt(), String.class);
		NBTTagCompound$getLong = NBTTagCompound.getMethod(mappings.NBTTagCompound$getLong(), String.class);
		NBTTagCompound$getFloat = NBTTagCompound.getMethod(mappings.NBTTagCompound$getFloat(), String.class);
		NBTTagCompound$getDouble = NBTTagCompound.getMethod(mappings.NBTTagCompound$getDouble(), String.class);
		NBTTagCompound$getString = NBTTagCompound.getMethod(mappings.NBTTagCompound$getString(), String.class);
		NBTTagCompound$getByteArray = NBTTagCompound.getMethod(mappings.NBTTagCompound$getByteArray(), String.class);
		NBTTagCompound$getIntArray = NBTTagCompound.getMethod(mappings.NBTTagCompound$getIntArray(), String.class);
		NBTTagCompound$getLongArray = NBTTagCompound.getMethod(mappings.NBTTagCompound$getLongArray(), String.class);
		NBTTagCompound$getCompound = NBTTagCompound.getMethod(mappings.NBTTagCompound$getCompound(), String.class);
		NBTTagCompound$getList = NBTTagCompound.getMethod(mappings.NBTTagCompound$getList(), String.class, int.class);
		NBTTagCompound$getBoolean = NBTTagCompound.getMethod(mappings.NBTTagCompound$getBoolean(), String.class);
		NBTTagCompound$getId = NBTTagCompound.getMethod(mappings.NBTTagCompound$getId());
		NBTTagCompound$remove = NBTTagCompound.getMethod(mappings.NBTTagCompound$remove(), String.class);

		NBTTagList = getClass("NBTTagList", "net.minecraft.nbt.NBTTagList");
	}

	/**
	 * Resolves the networking handles. Packet and EntityPlayer must already be set, since both
	 * sendPacket lookups take Packet as a parameter type and the last line reads the EntityPlayer
	 * handle.
	 */
	private static void loadNetworkingClasses(Mappings mappings) {
		PlayerConnection = getClass("PlayerConnection", "net.minecraft.server.network.PlayerConnection");
		NetworkManager = getClass("NetworkManager", "net.minecraft.network.NetworkManager");
		NetworkManager$channel = NetworkManager.getDeclaredField(mappings.NetworkManager$channel());
		// The channel field is made accessible right after its lookup so that callers can read it
		// with get.
		NetworkManager$channel.setAccessible(true);

		// Networking code
		if (Main.getCore().getNMS().getRealVersion().isHigherOrEqual("1.17")) {
			// On 1.17 and newer, sendPacket is resolved on NetworkManager, and otherwise on
			// PlayerConnection. For example, a 1.16.5 server leaves NetworkManager$sendPacket null
			// and sets PlayerConnection$sendPacket.
			NetworkManager$sendPacket = NetworkManager.getMethod(mappings.NetworkManager$sendPacket().getName(), Packet);
		} else {
			PlayerConnection$sendPacket = PlayerConnection.getMethod(mappings.PlayerConnection$sendPacket().getName(), Packet);
		}
		PlayerConnection$networkManager = PlayerConnection.getField(mappings.PlayerConnection$networkManager());
		// playerConnection takes only the name from its MappingInfo, while networkManager is a
		// plain mapped string.
		EntityPlayer$playerConnection = EntityPlayer.getField(mappings.EntityPlayer$playerConnection().getName());
	}

	/**
	 * Get a Minecraft Class depending on if it exists before 1.17 or if it has been refactored
	 * @param legacyName Minecraft Class Name before 1.17
	 * @param newName Minecraft Fully Qualified Class Name from 1.17 onwards
	 * @return the class itself
	 */
	public static BetterReflectionClass getClass(String legacyName, String newName) {
		// For example, on 1.17 getClass("Entity", "net.minecraft.world.entity.Entity") loads the
		// fully qualified name, while on 1.16 it passes "Entity" to getMinecraftClass.
		if (Main.getCore().getNMS().getRealVersion().isHigherOrEqual("1.17")) {
			return ReflectionUtils.getClass(newName);
		}
		return ReflectionUtils.getMinecraftClass(legacyName);
	}

	/**
	 * Returns null for a null or empty name list. Otherwise it returns a Field array in the same
	 * order as the names, with each entry looked up on NMSClasses itself.
	 */
	public static Field[] getInternalFields(String... fieldNames) {
		if (fieldNames == null || fieldNames.length == 0) {
			return null;
		}
		Field[] fields = new Field[fieldNames.length];
		for (int i = 0; i < fieldNames.length; i++) {
			// Fields are looked up through NMSCLASSES, which initialize sets only on its last
			// statement, so a call made while initialize is still running finds that handle null.
			fields[i] = NMSCLASSES.getDeclaredField(fieldNames[i]);
		}
		return fields;
	}

	/**
	 * Creates a {@link Callable} object for fetching the static fields with the provided names from this class.
	 * @param fieldNames Names of static fields to fetch data of
	 * @return Callable - returns an array of field data.
	 */
	public static Callable<Object[]> createFieldRetrievalCallable(String... fieldNames) {
		// The fields are looked up and read only when the Callable runs, not when it is created,
		// so a handle that initialize assigns later is visible once the Callable is evaluated.
		// Each field is read with get(null), so the names must be static fields of this class.
		// With no names the result is an empty array, since the loop never touches the null
		// returned by getInternalFields.
		return () -> {
			Field[] fields = getInternalFields(fieldNames);

			Object[] objects = new Object[fieldNames.length];
			for (int i = 0; i < fieldNames.length; i++) {
				objects[i] = fields[i].get(null);
			}
			return objects;
		};
	}

	/**
	 * Evaluates parameters and organizes them into their corresponding order as {@link Class} objects and returns a {@link Method} object via instantiating the MappingInfo object with BetterReflection's {@link BetterReflectionClass#getDeclaredMethod(String, Object...)} method.
	 * Parameters can be defined with a callable to enable evaluation after classes have been loaded.
	 * @param clasz BetterReflection Class to fetch the method from
	 * @param mappingInfo Instance of Mapping Info
	 * @return Method object
	 */
	public static Method buildMethodParameters(BetterReflectionClass clasz, MappingInfo mappingInfo) {
		// Flattens the mapped parameter list: plain entries are copied, and each Callable is
		// called and its array spliced in at that position. For example, parameters {String.class,
		// c}, where c returns {double.class, double.class}, become {String.class, double.class,
		// double.class}, three entries passed to getDeclaredMethod.
		try {
			List<Object> parameters = new ArrayList<>();
			for (int i = 0; i < mappingInfo.getParameters().length; i++) {
				if (mappingInfo.getParameters()[i] instanceof Callable) {
					// The cast is unchecked: any Callable in the parameters is taken to return an
					// Object[].
					parameters.addAll(Arrays.asList(((Callable<Object[]>) mappingInfo.getParameters()[i]).call()));
				} else {
					parameters.add(mappingInfo.getParameters()[i]);
				}
			}
			return clasz.getDeclaredMethod(mappingInfo.getName(), parameters.toArray(new Object[0]));
		} catch (Exception e) {
			// Any failure, from a Callable or from the lookup, is printed and replaced by a
			// DummyException that is built without the original exception.
			e.printStackTrace();
			throw new DummyException();
		}
	}

	/**
	 * Evaluates a {@link MappingInfo} object with multiple callable parameters
	 * @param clasz BetterReflection Class
	 * @param mappingInfo MappingInfo for constructor
	 * @return Constructor object
	 */
	public static Constructor<?> buildConstructor(BetterReflectionClass clasz, MappingInfo mappingInfo) {
		// Flattens parameters the same way as buildMethodParameters, but only the Callable calls
		// sit inside the try. The lookup afterwards runs outside it, so a failure there propagates
		// as getDeclaredConstructor throws it.
		List<Object> data = new ArrayList<>();
		try {
			for (Object parameter : mappingInfo.getParameters()) {
				if (parameter instanceof Callable) {
					data.addAll(Arrays.asList(((Callable<Object[]>) parameter).call()));
				} else {
					data.add(parameter);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new DummyException();
		}
		// data.toArray() is an Object[], which matches the Object[] overload rather than the
		// Callable varargs one, so this call does not recurse into itself.
		return buildConstructor(clasz, data.toArray());
	}

	/**
	 * Evaluates constructor with multiple callable parameters with the use of BetterReflection
	 * @param clasz BetterReflection Class
	 * @param constructorData Callable data
	 * @return Constructor object
	 */
	@SafeVarargs
	public static Constructor<?> buildConstructor(BetterReflectionClass clasz, Callable<Object[]>... constructorData) {
		// Each Callable contributes its whole array in argument order. For example, two Callables
		// returning {A} and {B, C} give the three-entry list {A, B, C}, and a failing Callable is
		// printed and turned into DummyException.
		try {
			List<Object> data = new ArrayList<>();
			for (Callable<Object[]> callable : constructorData) {
				data.addAll(Arrays.asList(callable.call()));
			}
			return buildConstructor(clasz, data.toArray());
		} catch (Exception e) {
			e.printStackTrace();
			throw new DummyException();
		}
	}

	/**
	 * Fetches the declared constructor matching the given parameter data with the use of BetterReflection
	 * @param clasz BetterReflection Class
	 * @param constructorData Constructor data
	 * @return Constructor object
	 */
	public static Constructor<?> buildConstructor(BetterReflectionClass clasz, Object[] constructorData) {
		// The entries are passed to getDeclaredConstructor as one array.
		return clasz.getDeclaredConstructor(constructorData);
	}

	/**
	 * Creates a NamespacedKey object with a random UUID key.
	 * @param plugin Plugin Instance
	 * @return NamespacedKey object
	 */
	public static Object createNamespacedKey(Plugin plugin) {
		// Passes a null key, which the two-argument overload replaces with a random UUID string.
		return createNamespacedKey(plugin, null);
	}

	/**
	 * Creates a NamespacedKey object with a plugin as namespace and String as key. If key is null, it will be given a random UUID value.
	 * @param plugin Plugin Instance
	 * @param key String value
	 * @return NamespacedKey object
	 */
	public static Object createNamespacedKey(Plugin plugin, String key) {
		// Below 1.12 the NamespacedKey handle was never loaded, so null is returned instead of a
		// key, and callers must handle that. From 1.12 on, the constructor taking a Plugin and a
		// String is invoked, and a null key becomes the 36-character string form of a random UUID.
		// Reflection failures are printed and turned into DummyException.
		if (Main.getCore().getNMS().getRealVersion().isLower("1.12")) {
			return null;
		} else {
			try {
				return NamespacedKey.getConstructor(Plugin.class, String.class).newInstance(plugin, (key != null) ? key : UUID.randomUUID().toString());
			} catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
				e.printStackTrace();
				throw new DummyException();
			}
		}
	}

	/**
	 * Gives provided field accessibility
	 * @param field {@link Field} to obtain accessibility to
	 */
	public static void setAccessible(Field field) {
		// Shorthand for setAccessible(field, true), so it also does nothing for null.
		setAccessible(field, true);
	}

	/**
	 * Sets the accessibility of the provided field
	 * @param field {@link Field} to change accessibility of
	 * @param accessible whether the field should be accessible
	 */
	public static void setAccessible(Field field, boolean accessible) {
		// A null field is ignored, so lookups that may come back empty can be passed straight in,
		// as initialize does for the MinecraftKey fields.
		if (field != null) {
			field.setAccessible(accessible);
		}
	}

	/**
	 * Confirmation method to check if {@link Method} used for mapping is supported by current server
	 * @param method reflected method to check
	 * @return If supported (true) or not supported (false)
	 */
	public static boolean isSupported(Method method) {
		// A handle is null when initialize skipped it through a version or legacy gate, or has not
		// run yet. For example, on 1.17 Container$setItem is never assigned, so
		// isSupported(Container$setItem) returns false.
		if (method != null) return true;
		return false;
	}

	/**
	 * Confirmation method to check if {@link Field} used for mapping is supported by current server
	 * @param field reflected field to check
	 * @return If supported (true) or not supported (false)
	 */
	public static boolean isSupported(Field field) {
		// Applies the same null test to fields. For example, below 1.14 every Containers$ field
		// stays null and reports false.
		if (field != null) return true;
		return false;
	}

	/**
	 * Checks whether the server provides the Spigot API.
	 * @return If Spigot (true) or not (false)
	 */
	public static boolean isSpigotServer() {
		// True only once initialize has stored a non-null handle for spigot() on the Bukkit Entity
		// interface, so before initialize it returns false.
		if (Entity$Bukkit$spigot != null) return true;
		return false;
	}
}
