/*
 * Exercises the Blocks helpers on the first world of the test server: type checks, finding the
 * block under a location, filling a box of blocks, stepping in a Direction, facing, two-high
 * plants, random flowers and ores, and blocks masked for a single player. World changes run inside
 * TestServer.sync. Each test uses its own coordinates so the blocks it places do not meet those of
 * another test.
 */
package shop.ultracore.core.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.Bisected;
import org.junit.jupiter.api.Test;

import shop.ultracore.core.TestServer;
import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.testplugin.TestPlugin;

class BlocksTest {

    /**
     * Returns the block at the given coordinates of the first world, first setting its type when
     * one is given. A null type only reads the block, so the checks below see whatever the
     * previous call left there.
     */
    private static Block at(int x, int y, int z, Material type) {
        Block block = Bukkit.getWorlds().get(0).getBlockAt(x, y, z);
        if (type != null) block.setType(type);
        return block;
    }

    @Test
    void blockChecksGeometryAndFacing() {
        TestServer.start();
        TestServer.sync(() -> {
            assertTrue(Blocks.isStairs(at(500, 70, 500, Material.OAK_STAIRS)));
            assertTrue(Blocks.isSlab(at(500, 70, 500, Material.OAK_SLAB)));
            assertTrue(Blocks.isFence(at(500, 70, 500, Material.OAK_FENCE)) && Blocks.isFence(at(500, 70, 500, Material.FENCE)));
            assertTrue(Blocks.isPlate(at(500, 70, 500, Material.STONE_PRESSURE_PLATE)));
            // Each at(..., null) here reads back the stone just placed, so isInteractable is
            // checked on stone too.
            assertFalse(Blocks.isFence(at(500, 70, 500, Material.STONE)) || Blocks.isPlate(at(500, 70, 500, Material.STONE)) || Blocks.isInteractable(at(500, 70, 500, null)));
            assertTrue(Blocks.isOre(at(500, 70, 500, Material.DIAMOND_ORE)) && Blocks.isInteractable(at(500, 70, 500, Material.LEVER)));

            Location above = new Location(Bukkit.getWorlds().get(0), 500.5, 80, 500.5, 90, 0);
            // The stone at y 70 must be the first block met going down from y 80, so the column
            // above it is still empty at this point; the glass and furnace come later in this
            // test.
            assertEquals(at(500, 70, 500, Material.STONE), Blocks.getFirstUnder(above));
            // The expected location sits on the block's corner, 500 not 500.5, and keeps the yaw
            // 90 and pitch 0 of the location given.
            assertEquals(new Location(above.getWorld(), 500, 70, 500, 90, 0), Blocks.getFirstLocationUnder(above, true));
            assertEquals(at(500, 69, 500, null), Blocks.getBlockUnder(at(500, 70, 500, null)));

            // a 2 x 2 radius around the block: 3 x 3 blocks, in every direction
            Blocks.setBlockNear(at(500, 75, 500, null), Material.GLASS, 2, 0, 2);
            // The ring at offsets of 2 must stay air, so a radius of 2 reaches offsets -1 to 1
            // only, and a radiusY of 0 keeps the fill on y 75.
            for (int x = 498; x <= 502; x++)
                for (int z = 498; z <= 502; z++)
                    assertEquals(Math.abs(x - 500) < 2 && Math.abs(z - 500) < 2 ? Material.GLASS : Material.AIR, at(x, 75, z, null).getType(), x + " " + z);

            Block origin = at(500, 75, 500, null);
            // From 500 75 500: NORTH steps to z 499, DOWN to y 74, OVEST to x 499, SOUTH to z 501,
            // and EAST_EAST moves two blocks to x 502.
            assertEquals(at(500, 74, 499, null), Blocks.Direction.NORTH_DOWN.getBlock(origin));
            assertEquals(at(499, 75, 499, null), Blocks.Direction.NORTH_OVEST.getBlock(origin));
            assertEquals(at(499, 75, 501, null), Blocks.Direction.SOUTH_OVEST.getBlock(origin));
            assertEquals(at(502, 75, 500, null), Blocks.Direction.EAST_EAST.getBlock(origin));
            assertEquals(Blocks.Direction.NORTH, Blocks.Direction.getDirection(origin, origin.getRelative(BlockFace.NORTH)));
            assertEquals(FacingType.WEST, FacingType.getFacingType(90f));
            assertEquals(BlockFace.EAST, FacingType.WEST.getOpposite().toBlockFace());
            assertEquals(Blocks.Direction.NORTH, FacingType.WEST.getNext().toDirection());

            Block furnace = at(500, 76, 500, Material.FURNACE);
            // A freshly placed furnace is expected to face NORTH.
            assertEquals(BlockFace.NORTH, Blocks.getFacingDirection(furnace));
            Blocks.setFacingDirection(furnace, BlockFace.EAST);
            assertEquals(BlockFace.EAST, Blocks.getFacingDirection(furnace));
            // origin is now the glass placed by setBlockNear, which has no facing, so null comes
            // back.
            assertNull(Blocks.getFacingDirection(origin));
        });
    }

    @Test
    void aColumnOfAirDownToTheVoid() {
        TestServer.start();
        // nothing solid under it; a radiusY of -1 fills it down to the world's bottom, no further
        List<Object> seen = TestServer.sync(() -> {
            // Clears y 0 to 63 of the column so the search below finds nothing solid.
            for (int y = 0; y < 64; y++) at(530, y, 530, Material.AIR);
            Location under = Blocks.getFirstLocationUnder(new Location(Bukkit.getWorlds().get(0), 530.5, 80, 530.5));
            // With a horizontal radius of 1, by the rule checked in the first test, only the
            // column itself is filled, from y 70 downwards.
            Blocks.setBlockNear(at(530, 70, 530, null), Material.GLASS, 1, -1, 1);
            return Arrays.asList(under, at(530, 0, 530, null).getType(), at(530, -1, 530, null).getType());
        });
        // The null shows that getFirstLocationUnder gives up rather than returning a location in
        // the void.
        assertEquals(Arrays.asList(null, Material.GLASS, Material.AIR), seen);
    }

    @Test
    void twoHighBlocksFlowersAndOres() {
        TestServer.start();
        // ROSE_BUSH is the only two-high plant in the list, the one case where a top half is
        // expected.
        List<Material> flowers = List.of(Material.DANDELION, Material.POPPY, Material.ROSE_BUSH, Material.BLUE_ORCHID, Material.ALLIUM,
                Material.RED_TULIP, Material.WHITE_TULIP, Material.PINK_TULIP, Material.CORNFLOWER);
        TestServer.sync(() -> {
            Block lilac = at(510, 70, 510, null);
            Blocks.setBisected(lilac, Material.LILAC);
            assertEquals(Bisected.Half.BOTTOM, ((Bisected) lilac.getBlockData()).getHalf());
            assertEquals(Material.LILAC, lilac.getRelative(BlockFace.UP).getType());
            assertEquals(Bisected.Half.TOP, ((Bisected) Blocks.getBisected(lilac.getRelative(BlockFace.UP))).getHalf());

            for (int i = 0; i < 30; i++) {
                // Each flower gets its own x, 511 to 540, so a rose bush's top half never lands on
                // another flower's block.
                Block flower = at(511 + i, 70, 510, null);
                Blocks.setRandomFlower(flower);
                assertTrue(flowers.contains(flower.getType()), flower.getType().name());
                if (flower.getType() == Material.ROSE_BUSH)
                    assertEquals(Bisected.Half.TOP, ((Bisected) flower.getRelative(BlockFace.UP).getBlockData()).getHalf());
                else
                    assertEquals(Material.AIR, flower.getRelative(BlockFace.UP).getType());
                // The same block is then turned into an ore, with the second argument alternating
                // between 10 and 70; it must be an ore either way.
                Blocks.setRandomOre(flower, i % 2 == 0 ? 10 : 70);
                assertTrue(Blocks.isOre(flower));
            }
            return null;
        });
    }

    @Test
    void maskedBlocksReachOnlyThePlayerNotTheWorld() {
        TestServer.start();
        CorePlayer masker = TestPlugin.getInstance().getPlayerManager().getCorePlayer(TestServer.join("Masker"));
        TestServer.clearOutput();
        TestServer.sync(() -> {
            Blocks.maskBlocks(masker, Material.GOLD_BLOCK, at(520, 70, 520, Material.STONE));
            BlocksMasks masks = new BlocksMasks();
            masks.add(Material.DIAMOND_BLOCK, at(521, 70, 520, null));
            // blocksToBlocksMask builds a mask of the glass block's own type, which
            // getBlocksMask(GLASS) then finds to add 523 to it.
            masks.addBlocksMasks(BlocksMask.blocksToBlocksMask(at(522, 70, 520, Material.GLASS)));
            masks.getBlocksMask(Material.GLASS).addBlock(at(523, 70, 520, null));
            Blocks.maskBlocks(new CorePlayer[] {masker}, masks);
        });
        List<String> sent = TestServer.output("Masker");
        // The single-player call runs first so its line comes first; the order of the three lines
        // from the BlocksMasks is not checked.
        assertEquals("block: 520 70 520 GOLD_BLOCK", sent.get(0));
        assertTrue(sent.containsAll(List.of("block: 521 70 520 DIAMOND_BLOCK", "block: 522 70 520 GLASS", "block: 523 70 520 GLASS")), sent.toString());
        assertEquals(4, sent.size(), sent.toString());
        World world = Bukkit.getWorlds().get(0);
        // The world keeps stone and air where the player was shown gold and glass.
        assertEquals(Material.STONE, world.getBlockAt(520, 70, 520).getType());
        assertEquals(Material.AIR, world.getBlockAt(523, 70, 520).getType());
    }
}
