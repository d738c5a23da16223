/*
 * Bukkit block helpers for servers before and after 1.13. They cover a Direction enum of fixed
 * block offsets, type checks by material name, ground search below a location, layer filling, ore
 * and flower placement, and client-side block masking. Version-dependent calls go through
 * reflection on NMSClasses, so getBlockData, setBisectedHalf and setBlockData form a
 * read-modify-write chain on a block's data. The static initializer fills either the modern or the
 * legacy flower array depending on the server's legacy flag, and the flower methods read the array
 * that matches. Every maskBlocks overload converts its arguments and ends in the Player[] version,
 * which sends block-change packets without touching the world.
 */
package shop.ultracore.core.blocks;

import it.ralrator.utilities.Enums;
import it.ralrator.utilities.random.Random;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.libs.jline.internal.Nullable;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import shop.ultracore.core.Main;
import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.exceptions.DummyException;
import shop.ultracore.core.exceptions.PossibleNullException;
import shop.ultracore.core.nms.NMSClasses;
import shop.ultracore.core.nms.Version;
import shop.ultracore.core.nms.mappings.Mappings;
import shop.ultracore.core.nms.players.Players;
import shop.ultracore.core.packet.Packets;

public class Blocks {

	public enum Direction
	{
		NORTH(0, 0, -1),
		NORTH_WEST(-1, 0, -1),
		NORTH_OVEST(-1, 0, -1),
		NORTH_UP(0, 1, -1),
		NORTH_DOWN(0, -1, -1),
		SOUTH(0, 0, 1),
		SOUTH_WEST(-1, 0, 1),
		SOUTH_OVEST(-1, 0, 1),
		SOUTH_UP(0, 1, 1),
		SOUTH_DOWN(0, -1, 1),
		WEST(-1, 0, 0),
		WEST_UP(-1, 1, 0),
		WEST_DOWN(-1, -1, 0),
		EAST(1, 0, 0),
		EAST_EAST(2, 0, 0),
		EAST_UP(1, 1, 0),
		EAST_DOWN(1, -1, 0),
		UP(0, 1, 0),
		DOWN(0, -1, 0)
		;

		private final int offsetX, offsetY, offsetZ;

		Direction(final int offsetX, final int offsetY, final int offsetZ)
		{
			this.offsetX = offsetX;
			this.offsetY = offsetY;
			this.offsetZ = offsetZ;
		}

		public int getOffsetX()
		{
			return this.offsetX;
		}

		public int getOffsetY()
		{
			return this.offsetY;
		}

		public int getOffsetZ()
		{
			return this.offsetZ;
		}

		/**
		 * Builds a new array on each call, so callers may change it without affecting the enum.
		 */
		public int[] getOffsets()
		{
			return new int[] {this.offsetX, this.offsetY, this.offsetZ};
		}

		/**
		 * With full false, keeps only constants whose name has no underscore, which leaves the six
		 * axis directions NORTH, SOUTH, WEST, EAST, UP and DOWN in declaration order.
		 */
		public static Direction[] values(final boolean full)
		{
			final Direction[] directionsArray = values();

			if(full)
				return directionsArray;

			final List<Direction> directions = new ArrayList<>();

			for(final Direction direction : values())
				if(!direction.name().contains("_"))
					directions.add(direction);

			return directions.toArray(new Direction[0]);
		}

		/**
		 * Result of values(false), built once when the enum initializes.
		 */
		public static final Direction[] VALUES_NOT_FULL = values(false);

		public static Direction getDirection(Block origin, Block destination)
		{
			return getDirection(origin.getLocation(), destination.getLocation());
		}

		/**
		 * Matches the exact coordinate difference against the six axis directions only, so a
		 * diagonal or two-step offset, or a fractional difference such as 0.5, yields null.
		 * Example: origin (0,64,0) and destination (0,65,0) give a difference of (0,1,0), which is
		 * UP.
		 */
		public static Direction getDirection(Location origin, Location destination)
		{
			double diffX = destination.getX() - origin.getX();
			double diffY = destination.getY() - origin.getY();
			double diffZ = destination.getZ() - origin.getZ();

			for(Direction direction : values(false))
				if(direction.getOffsetX() == diffX && direction.getOffsetY() == diffY && direction.getOffsetZ() == diffZ)
					return direction;

			return null;
		}

		/**
		 * Clones before adding, so the caller's Location is left unchanged; EAST from (3,64,7)
		 * gives (4,64,7).
		 */
		public Location getLocation(Location location)
		{
			return location.clone().add(offsetX, offsetY, offsetZ);
		}

		public Location getLocation(Block block)
		{
			return getLocation(block.getLocation());
		}

		public Block getBlock(Location location)
		{
			return getLocation(location).getBlock();
		}

		public Block getBlock(Block block)
		{
			return getLocation(block).getBlock();
		}
	}

	/**
	 * Type checks go by the Material name, so they cover both legacy and modern names; for
	 * example, STEP and OAK_SLAB both count as slabs.
	 */
	public static boolean isStairs(final Block block)
	{
		if(block.getType().name().endsWith("_STAIRS"))
			return true;

		return false;
	}

	public static boolean isSlab(final Block block)
	{
		if(block.getType().name().equals("STEP") || block.getType().name().equals("WOOD_STEP") || block.getType().name().endsWith("_SLAB"))
			return true;

		return false;
	}

	public static boolean isFence(final Block block)
	{
		if(block.getType().name().equals("FENCE") || block.getType().name().endsWith("_FENCE"))
			return true;

		return false;
	}

	public static boolean isPlate(final Block block)
	{
		if(block.getType().name().endsWith("_PLATE"))
			return true;

		return false;
	}

	/**
	 * Walks down one block at a time from the location's Y while y stays above 0 and returns the
	 * first solid, non-liquid block, or null if none is found; a start of 64.5 checks 64.5, 63.5
	 * and so on down to 0.5.
	 */
	public static Block getFirstUnder(Location location)
	{
		Block candidate = null;

		for(double y = location.getY(); y > 0; y--)
		{
			Block block = new Location(location.getWorld(), location.getX(), y, location.getZ()).getBlock();

			if(block != null && block.getType().isSolid() && !block.isLiquid())
				return block;

			if(candidate == null)
				candidate = block;
		}

		return null;
	}

	public static Location getFirstLocationUnder(Location location)
	{
		return getFirstLocationUnder(location, false);
	}

	/**
	 * Returns null when getFirstUnder finds no ground; yaw and pitch are copied from the input
	 * only when keepHeadRotation is set.
	 */
	public static Location getFirstLocationUnder(Location location, boolean keepHeadRotation)
	{
		Block under = getFirstUnder(location);

		if(under == null)
			return null;

		Location loc = under.getLocation();

		// The int casts truncate toward zero, and the new Location starts with no yaw or pitch.
		loc = new Location(loc.getWorld(), (int) loc.getX(), (int) loc.getY(), (int) loc.getZ());

		if(keepHeadRotation)
		{
			loc.setYaw(location.getYaw());
			loc.setPitch(location.getPitch());
		}

		return loc;
	}

	/**
	 * Returns the block directly one below, in the same world.
	 */
	public static Block getBlockUnder(final Block block)
	{
		return block.getWorld().getBlockAt(
				new Location(
						block.getWorld(),
						block.getLocation().getX(),
						block.getLocation().getY() - 1,
						block.getLocation().getZ()
				)
		);
	}

	/**
	 * Fills only the horizontal layer at the block's Y through four loops, one per quadrant (+x+z,
	 * -x-z, +x-z, -x+z), each starting at the origin, so the origin row and column are set more
	 * than once. radiusY acts only as a flag: -1 also fills the air beneath each set block.
	 */
	public static void setBlockNear(final Block block, final Material material, final double radiusX, final double radiusY, final double radiusZ)
	{
		int x, z, y;

		// The bound is recomputed on every iteration with a fresh random choice of ceil or floor,
		// so a fractional radius gives a ragged edge: radiusX 2.5 stops after 2 or 3 columns,
		// while radiusX 2 always covers x and x+1.
		for(x = block.getX(); x < block.getX() + (Random.randomInt(0, 1) == 0 ? Math.ceil(radiusX) : Math.floor(radiusX)); x++)
			for(z = block.getZ(); z < block.getZ() + (Random.randomInt(0, 1) == 1 ? Math.ceil(radiusZ) : Math.floor(radiusZ)); z++)
			{
				y = block.getY();

				final Block target = block.getWorld().getBlockAt(new Location(block.getWorld(), x, y, z));

				target.setType(material);

				// A radiusY of -1 fills the air below down to the ground
				if(radiusY == -1)
				{
					Block below = target;

					// Stops at the first non-air block, or once Y drops below 0.
					while((below = getBlockUnder(below)).getY() >= 0 && below.getType().equals(Material.AIR))
						below.setType(material);
				}
			}

		// Negative direction: with radiusX 2 the bound is x - 2, so x and x-1 are filled.
		for(x = block.getX(); x > block.getX() + (Random.randomInt(0, 1) == 0 ? Math.ceil(-radiusX) : Math.floor(-radiusX)); x--)
			for(z = block.getZ(); z > block.getZ() + (Random.randomInt(0, 1) == 1 ? Math.ceil(-radiusZ) : Math.floor(-radiusZ)); z--)
			{
				y = block.getY();

				final Block target = block.getWorld().getBlockAt(new Location(block.getWorld(), x, y, z));

				target.setType(material);

				if(radiusY == -1)
				{
					Block below = target;

					while((below = getBlockUnder(below)).getY() >= 0 && below.getType().equals(Material.AIR))
						below.setType(material);
				}
			}

		for(x = block.getX(); x < block.getX() + (Random.randomInt(0, 1) == 0 ? Math.ceil(radiusX) : Math.floor(radiusX)); x++)
			for(z = block.getZ(); z > block.getZ() + (Random.randomInt(0, 1) == 1 ? Math.ceil(-radiusZ) : Math.floor(-radiusZ)); z--)
			{
				y = block.getY();

				final Block target = block.getWorld().getBlockAt(new Location(block.getWorld(), x, y, z));

				target.setType(material);

				if(radiusY == -1)
				{
					Block below = target;

					while((below = getBlockUnder(below)).getY() >= 0 && below.getType().equals(Material.AIR))
						below.setType(material);
				}
			}

		for(x = block.getX(); x > block.getX() + (Random.randomInt(0, 1) == 0 ? Math.ceil(-radiusX) : Math.floor(-radiusX)); x--)
			for(z = block.getZ(); z < block.getZ() + (Random.randomInt(0, 1) == 1 ? Math.ceil(radiusZ) : Math.floor(radiusZ)); z++)
			{
				y = block.getY();

				final Block target = block.getWorld().getBlockAt(new Location(block.getWorld(), x, y, z));

				target.setType(material);

				if(radiusY == -1)
				{
					Block below = target;

					while((below = getBlockUnder(below)).getY() >= 0 && below.getType().equals(Material.AIR))
						below.setType(material);
				}
			}
	}

	/**
	 * Only available from 1.13
	 * If less than 1.13, the return will be null
	 *
	 * @param block
	 *
	 * @return BlockFace the direction
	 */
	@Nullable
	public static BlockFace getFacingDirection(final Block block)
	{
		// Also returns null when the block's data is not Directional, or when the reflective call
		// fails after printing the error.
		PossibleNullException.throwIfNull(block);

		if(NMSClasses.Directional != null)
		{
			try
			{
				Object blockData = getBlockData(block);

				if(!NMSClasses.Directional.isInstance(blockData))
					return null;

				return (BlockFace) NMSClasses.Directional.getDeclaredMethod("getFacing").invoke(blockData);
			}
			catch(IllegalAccessException | InvocationTargetException e)
			{
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * Reads the block's data, sets its facing reflectively and writes it back with setBlockData,
	 * which applies physics. Blocks without Directional data, and servers without the Directional
	 * class, are left untouched.
	 */
	public static void setFacingDirection(final Block block, final BlockFace blockFace)
	{
		PossibleNullException.throwIfNull(block);

		if(NMSClasses.Directional != null)
		{
			try
			{
				Object blockData = getBlockData(block);

				if(NMSClasses.Directional.isInstance(blockData))
					NMSClasses.Directional.getDeclaredMethod("setFacing", blockFace.getClass()).invoke(blockData, blockFace);
				else
					return;

				setBlockData(block, blockData);
			}
			catch(IllegalAccessException | InvocationTargetException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Calls Material.isInteractable reflectively on 1.13 and later; older versions and reflective
	 * failures give false.
	 */
	public static boolean isInteractable(Block block)
	{
		Version version = Main.getCore().getNMS().getRealVersion();

		if(version.isHigherOrEqual("1.13"))
			try
			{
				return (boolean) NMSClasses.BukkitMaterial.getDeclaredMethod("isInteractable").invoke(block.getType());
			}
			catch(IllegalAccessException | InvocationTargetException e)
			{
				e.printStackTrace();
			}

		return false;
	}

	/**
	 * Only one of these two arrays is filled by the static block, chosen by the server's legacy
	 * flag; the other stays null.
	 */
	private static ItemStack[] flowers;
	private static ItemStack[] flowersLegacy;

	static
	{
		if(!Main.getCore().getNMS().isLegacy())
		{
			// 1.13 and above
			String[] names = new String[] {"DANDELION", "POPPY", "ROSE_BUSH", "BLUE_ORCHID", "ALLIUM", "RED_TULIP",
					"WHITE_TULIP", "PINK_TULIP", "CORNFLOWER"};
			// CORNFLOWER came with 1.14: names the server lacks are left out
			names = Arrays.stream(names).filter(name -> Enums.contains(name, Material.class)).toArray(String[]::new);

			// Sized after filtering, so every entry names an existing Material.
			flowers = new ItemStack[names.length];

			for(int i = 0; i < names.length; i++)
				flowers[i] = new ItemStack(Material.valueOf(names[i]));
		}
		else // <V 1.13
		{
			//noinspection deprecation
			Material redRoseMaterial = Material.valueOf("RED_ROSE");

			// Flower variants are selected through the item's data value
			flowersLegacy = new ItemStack[] {
					new ItemStack(Material.valueOf("YELLOW_FLOWER"), 1),
					new ItemStack(redRoseMaterial, 1),
					new ItemStack(redRoseMaterial, 1, (short) 1),
					new ItemStack(redRoseMaterial, 1, (short) 2),
					new ItemStack(redRoseMaterial, 1, (short) 3),
					new ItemStack(redRoseMaterial, 1, (short) 4),
					new ItemStack(redRoseMaterial, 1, (short) 5),
					new ItemStack(redRoseMaterial, 1, (short) 6),
					new ItemStack(redRoseMaterial, 1, (short) 7),
					new ItemStack(redRoseMaterial, 1, (short) 8),
					new ItemStack(Material.valueOf("DOUBLE_PLANT"), 1, (short) 1),
					new ItemStack(Material.valueOf("DOUBLE_PLANT"), 1, (short) 2),
					new ItemStack(Material.valueOf("DOUBLE_PLANT"), 1, (short) 3),
					new ItemStack(Material.valueOf("DOUBLE_PLANT"), 1, (short) 4),
					new ItemStack(Material.valueOf("DOUBLE_PLANT"), 1, (short) 5),
			};
		}
	}

	public static void setRandomFlower(Block block) throws InvocationTargetException, IllegalAccessException
	{
		setRandomFlower(block, true, Main.getCore().getNMS().isLegacy());
	}

	public static void setRandomFlower(Block block, boolean updatePhysics) throws InvocationTargetException,
			IllegalAccessException
	{
		setRandomFlower(block, updatePhysics, Main.getCore().getNMS().isLegacy());
	}

	/**
	 * The legacy argument must match the server, because only the matching array was filled.
	 * Legacy flowers get their variant from the item's data value, which is applied through the
	 * block state.
	 */
	public static void setRandomFlower(Block block, boolean updatePhysics, boolean legacy)
			throws InvocationTargetException, IllegalAccessException
	{
		ItemStack flower;

		if(legacy)
			// <V 1.13
			flower = flowersLegacy[Random.randomInt(0, flowersLegacy.length - 1)];
		else // 1.13
			flower = flowers[Random.randomInt(0, flowers.length - 1)];

		block.setType(flower.getType(), updatePhysics);

		// Two-block flowers such as ROSE_BUSH have Bisected data. The block above gets the same
		// type, and the halves are set to BOTTOM and TOP with physics off, so neighbours do not
		// react while the pair is incomplete.
		if(!legacy && NMSClasses.Bisected.isInstance(getBlockData(block)))
		{
			Block blockAbove = block.getRelative(BlockFace.UP);

			blockAbove.setType(flower.getType(), false);

			// setBisectedHalf returns modified data that is not yet applied; setBlockData writes
			// it.
			setBlockData(block, setBisectedHalf(block, "BOTTOM"), false);
			setBlockData(blockAbove, setBisectedHalf(blockAbove, "TOP"), false);
		}
		else if(legacy)
		{
			BlockState state = block.getState();

			//noinspection deprecation
			state.setType(flower.getType());
			state.setData(flower.getData());

			state.update();
		}
	}

	/**
	 * Places the type at this block and the block above. Legacy servers set both through block
	 * states, give the upper state a raw data value and force both updates. Modern servers set
	 * both types without physics and then assign the BOTTOM and TOP halves.
	 */
	public static void setBisected(Block block, Material type) throws InvocationTargetException, IllegalAccessException
	{
		Block blockAbove = block.getRelative(BlockFace.UP);

		if(Main.getCore().getNMS().isLegacy())
		{
			// before 1.13 [DEPRECATED]
			BlockState state = block.getState();

			//noinspection deprecation
			state.setType(type);

			BlockState stateAbove = blockAbove.getState();

			//noinspection deprecation
			stateAbove.setType(type);
			stateAbove.setRawData((byte) 0b1000); // 8
			state.update(true);
			stateAbove.update(true);
		}
		else
		{
			//from 1.13 [CURRENT]
			block.setType(type, false);
			blockAbove.setType(type, false);

			setBlockData(block, setBisectedHalf(block, "BOTTOM"), false);
			setBlockData(blockAbove, setBisectedHalf(blockAbove, "TOP"), false);
		}
	}

	/**
	 * Reflective call of Block.getBlockData, cast through the NMSClasses wrapper; changes to the
	 * result must be applied with setBlockData.
	 */
	public static Object getBlockData(Block block) throws InvocationTargetException, IllegalAccessException
	{
		return NMSClasses.BlockData.cast(NMSClasses.BukkitBlock.invokeMethod(block, "getBlockData"));
	}

	public static void setBlockData(Block block, Object blockData) throws IllegalAccessException,
			InvocationTargetException
	{
		setBlockData(block, blockData, true);
	}

	/**
	 * Returns without effect when blockData is null or not BlockData, so a null from
	 * setBisectedHalf leaves the block unchanged.
	 */
	public static void setBlockData(Block block, Object blockData, boolean updatePhysics) throws IllegalAccessException,
			InvocationTargetException
	{
		if(!NMSClasses.BlockData.isInstance(blockData))
			return;

		NMSClasses.BukkitBlock.getMethod("setBlockData", NMSClasses.BlockData.getClasz(), boolean.class).invoke(block, blockData, updatePhysics);
	}

	public static Object getBisected(Block block) throws InvocationTargetException, IllegalAccessException
	{
		return getBisected((Object) block);
	}

	/**
	 * Accepts either a Block, whose data is read first, or a data object, and returns it as
	 * Bisected, or null when it is not Bisected.
	 */
	public static Object getBisected(Object blockData) throws InvocationTargetException, IllegalAccessException
	{
		if(NMSClasses.BukkitBlock.isInstance(blockData))
			blockData = getBlockData((Block) blockData);

		if(!NMSClasses.BlockData.isInstance(blockData) || !NMSClasses.Bisected.isInstance(blockData))
			return null;

		return NMSClasses.Bisected.cast(blockData);
	}

	public static Object setBisectedHalf(Block block, String half) throws IllegalAccessException,
			InvocationTargetException
	{
		return setBisectedHalf((Object) block, half);
	}

	/**
	 * The half name is upper-cased and looked up as a static constant of Bisected.Half, so "top"
	 * and "TOP" both resolve to TOP. The data is changed in place and returned, but it is not
	 * applied to any block.
	 */
	public static Object setBisectedHalf(Object blockData, String half) throws IllegalAccessException,
			InvocationTargetException
	{
		if(NMSClasses.BukkitBlock.isInstance(blockData))
			blockData = getBlockData((Block) blockData);

		if(!NMSClasses.BlockData.isInstance(blockData) || !NMSClasses.Bisected.isInstance(blockData))
			return null;

		Object bisected = NMSClasses.Bisected.cast(blockData);

		NMSClasses.Bisected.getMethod("setHalf", NMSClasses.Bisected$Half.getClasz()).
				invoke(
						bisected,
						NMSClasses.Bisected$Half.getField(half.toUpperCase()).get(null)
				);

		return bisected;
	}

	public static boolean isOre(Block block)
	{
		return block.getType().name().endsWith("_ORE");
	}

	/**
	 * Uniform pick among four ores; the array is rebuilt on each call.
	 */
	public static Material getRandomOre()
	{
		Material[] ores = new Material[] {Material.COAL_ORE, Material.IRON_ORE, Material.GOLD_ORE, Material.DIAMOND_ORE};
		return ores[Random.randomInt(0, ores.length - 1)];
	}

	/**
	 * @param height substitute your {@link Block#getY()}
	 *
	 * @return a random ore, weighted by how common it is at the given height
	 */
	public static Material getRandomOre(int height)
	{
		// Weights start at coal 52, iron 33, gold 8 and diamond 7. Heights outside an ore's band
		// lower its weight: diamond to 1 outside 2..14, gold to 3 outside 2..28, iron to 12
		// outside 2..61. At height 20 this gives coal 52, iron 33, gold 8, diamond 1. The
		// LinkedHashMap keeps insertion order even when a weight is replaced, and the index walk
		// below depends on that order.
		LinkedHashMap<Material, Integer> ores = new LinkedHashMap<>();

		ores.put(Material.COAL_ORE, 52);
		ores.put(Material.IRON_ORE, 33);
		ores.put(Material.GOLD_ORE, 8);
		ores.put(Material.DIAMOND_ORE, 7);

		if(height < 2 || height > 14)
			ores.put(Material.DIAMOND_ORE, 1);

		if(height < 2 || height > 28)
			ores.put(Material.GOLD_ORE, 3);

		if(height < 2 || height > 61)
			ores.put(Material.IRON_ORE, 12);

		Material finalOre = null;

		// Pick a random ore and keep it with a chance equal to its weight, otherwise retry
		while(finalOre == null)
		{
			// Each round picks one ore uniformly by position and keeps it only if randomInt(0,
			// 100) is at most its weight, so coal passes far more often than diamond; rounds
			// repeat until one ore is kept.
			int oreIndex = Random.randomInt(0, ores.size() - 1);

			int i = 0;
			for(Material ore : ores.keySet())
			{
				// Skips entries until the chosen index; the break means only that one ore is tried
				// per round.
				if(i++ != oreIndex)
					continue;
				else if(Random.randomInt(0, 100) <= ores.get(ore))
					finalOre = ore;

				break;
			}
		}

		return finalOre;
	}

	public static void setRandomOre(Block block)
	{
		block.setType(getRandomOre());
	}

	public static void setRandomOre(Block block, int height)
	{
		block.setType(getRandomOre(height));
	}

	/**
	 * Passes null through; otherwise casts the Bukkit World to the CraftWorld class held by
	 * NMSClasses.
	 */
	public static Object getCraftWorld(World world)
	{
		if(world == null)
			return world;

		return NMSClasses.CraftWorld.cast(world);
	}

	/**
	 * Accepts a Bukkit World or an object already of the CraftWorld type and returns its getHandle
	 * result; null in gives null out. A reflective failure is printed and then DummyException is
	 * thrown.
	 */
	public static Object getMinecraftWorld(Object world)
	{
		if(world == null)
			return world;

		if(world instanceof World)
			world = getCraftWorld((World) world);

		try
		{
			return NMSClasses.CraftWorld.invokeMethod(world, "getHandle");
		}
		catch(InvocationTargetException | IllegalAccessException e)
		{
			e.printStackTrace();
		}

		throw new DummyException();
	}

	/**
	 * Packs the id and data into one combined id, with data in the bits from 12 upward: id 1 with
	 * data 2 gives 1 + 8192 = 8193, which is passed to the static getByCombinedId.
	 */
	public static Object getMinecraftBlockById(int id, byte data)
	{
		try
		{
			return NMSClasses.Block$getByCombinedId.invoke(null, id + (data << 12));
		}
		catch(IllegalAccessException | InvocationTargetException e)
		{
			e.printStackTrace();
		}

		throw new DummyException();
	}

	/**
	 * Builds BlockData for the material through a reflective static factory; getCraftBlockData and
	 * getIBlockData build on this result.
	 */
	public static BlockData getBlockData(Material material)
	{
		try
		{
			return (BlockData) NMSClasses.BukkitReflection$createBlockDataFromMaterial.invoke(null, material);
		}
		catch(IllegalAccessException | InvocationTargetException e)
		{
			e.printStackTrace();
		}

		throw new DummyException();
	}

	public static Object getCraftBlockData(Material material)
	{
		return NMSClasses.CraftBlockData.cast(getBlockData(material));
	}

	/**
	 * Calls getState on the CraftBlockData, giving the internal state object that maskBlocks
	 * stores in the packet on modern servers.
	 */
	public static Object getIBlockData(Material material)
	{
		try
		{
			return NMSClasses.CraftBlockData$getState.invoke(getCraftBlockData(material));
		}
		catch(IllegalAccessException | InvocationTargetException e)
		{
			e.printStackTrace();
		}

		throw new DummyException();
	}

	/**
	 * These overloads check their arguments for null, turn lists into arrays and single players
	 * into one-element arrays, and delegate toward the Player[] version.
	 */
	public static void maskBlocks(CorePlayer player, Material newMaterial, List<Block> blocks)
	{
		PossibleNullException.throwIfNull(
				"CorePlayer", player,
				"Blocks", blocks
		);

		maskBlocks(new CorePlayer[] {player}, newMaterial, blocks.toArray(new Block[0]));
	}

	public static void maskBlocks(CorePlayer player, Material newMaterial, Block... blocks)
	{
		PossibleNullException.throwIfNull(
				"CorePlayer", player,
				"Blocks", blocks
		);

		maskBlocks(new CorePlayer[] {player}, newMaterial, blocks);
	}

	public static void maskBlocks(Player player, Material newMaterial, List<Block> blocks)
	{
		PossibleNullException.throwIfNull(
				"Player", player,
				"Blocks", blocks
		);

		maskBlocks(new Player[] {player}, newMaterial, blocks.toArray(new Block[0]));
	}

	public static void maskBlocks(Player player, Material newMaterial, Block... blocks)
	{
		PossibleNullException.throwIfNull(
				"Player", player,
				"Blocks", blocks
		);

		maskBlocks(new Player[] {player}, newMaterial, blocks);
	}

	public static void maskBlocks(List<CorePlayer> players, Material newMaterial, Block... blocks)
	{
		PossibleNullException.throwIfNull(
				"CorePlayers", players,
				"Blocks", blocks
		);

		maskBlocks(players.toArray(new CorePlayer[0]), newMaterial, blocks);
	}

	public static void maskBlocks(List<CorePlayer> players, Material newMaterial, List<Block> blocks)
	{
		PossibleNullException.throwIfNull(
				"CorePlayers", players,
				"Blocks", blocks
		);

		maskBlocks(players.toArray(new CorePlayer[0]), newMaterial, blocks.toArray(new Block[0]));
	}

	public static void maskBlocks(CorePlayer[] players, Material newMaterial, List<Block> blocks)
	{
		PossibleNullException.throwIfNull(
				"CorePlayers", players,
				"Blocks", blocks
		);

		maskBlocks(players, newMaterial, blocks.toArray(new Block[0]));
	}

	/**
	 * Unwraps each CorePlayer to its Bukkit Player; a null entry stays null at the same index.
	 */
	public static void maskBlocks(CorePlayer[] corePlayers, Material newMaterial, Block... blocks)
	{
		PossibleNullException.throwIfNull(
				"CorePlayers", corePlayers,
				"Blocks", blocks
		);

		Player[] players = new Player[corePlayers.length];

		for(int i = 0; i < players.length; i++)
			if(corePlayers[i] != null)
				players[i] = corePlayers[i].getPlayer();

		maskBlocks(players, newMaterial, blocks);
	}

	public static void maskBlocks(List<CorePlayer> players, BlocksMasks blocksMasks)
	{
		PossibleNullException.throwIfNull("Players", players, "BlocksMasks", blocksMasks);

		maskBlocks(players.toArray(new CorePlayer[0]), blocksMasks);
	}

	/**
	 * Applies each mask in turn, one material per mask, to the same players.
	 */
	public static void maskBlocks(CorePlayer[] players, BlocksMasks blocksMasks)
	{
		PossibleNullException.throwIfNull("Players", players, "BlocksMasks", blocksMasks);

		for(BlocksMask blocksMask : blocksMasks.getBlocksMasks())
			maskBlocks(players, blocksMask.getMaterial(), blocksMask.getBlocksAsBlocks());
	}

	/**
	 * Makes each player's client show newMaterial at the given blocks while the world itself is
	 * unchanged. A null material shows air, and an empty block list sends nothing. Each block's
	 * packet object is reused for every player.
	 */
	public static void maskBlocks(Player[] players, Material newMaterial, Block... blocks)
	{
		PossibleNullException.throwIfNull(
				"Players", players,
				"Blocks", blocks
		);

		if(newMaterial == null)
			newMaterial = Material.AIR;

		if(blocks.length <= 0)
			return;

		Mappings mappings = Main.getCore().getNMS().getMappings();

		for(Block block : blocks)
		{
			try
			{
				// Each block gets its own BlockPosition from integer coordinates and a
				// PacketPlayOutBlockChange built with the server world handle. The packet's block
				// field is then overwritten: on legacy servers with getMinecraftBlockById(id, 0),
				// otherwise with getIBlockData(newMaterial).
				Location location = block.getLocation();

				// Create Block Position

				Object blockPosition = NMSClasses.BlockPosition.
						getConstructor(mappings.BlockPosition$constructor()).
						newInstance(location.getBlockX(), location.getBlockY(), location.getBlockZ());

				// Create Packet

				Object packet = NMSClasses.buildConstructor(Packets.PacketPlayOutBlockChange, mappings.PacketPlayOutBlockChange$constructor()).
						newInstance(
								getMinecraftWorld(location.getWorld()),
								blockPosition
						);

				// Setting Block to packet

				if(Main.getCore().getNMS().isLegacy())
					//noinspection deprecation
					Packets.PacketPlayOutBlockChange$block.set(packet, getMinecraftBlockById(newMaterial.getId(), (byte) 0));
				else
					Packets.PacketPlayOutBlockChange$block.set(packet, getIBlockData(newMaterial));

				// Sending Packet

				for(Player player : players)
					Players.sendPacket(player, packet);
			}
			catch(InstantiationException | IllegalAccessException | InvocationTargetException e)
			{
				// A reflective failure ends the whole call, so blocks after the failing one are
				// not masked.
				e.printStackTrace();

				throw new DummyException();
			}
		}
	}
}
