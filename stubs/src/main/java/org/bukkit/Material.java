// Stand-in for the Bukkit API's org.bukkit.Material (no registry serves Bukkit).
package org.bukkit;

/**
 * Block and item types. Holds the pre-1.13 names (WOOD_STAIRS, STEP, RED_ROSE, STATIONARY_WATER, ...) and the 1.13+
 * names (DANDELION, PLAYER_HEAD, *_WOOL, ...) side by side, as a server running plugins without api-version accepts
 * both. Names prefixed LEGACY_ are pre-1.13 items whose plain names would clash with the 1.13+ set.
 */
public enum Material {
    AIR(0, 0, 0, true, false, false),
    STONE(1, 64, 0, true, true, false),
    GRASS(2, 64, 0, true, true, false),
    GRASS_BLOCK(-1, 64, 0, true, true, false),
    DIRT(3, 64, 0, true, true, false),
    COBBLESTONE(4, 64, 0, true, true, false),
    WOOD(5, 64, 0, true, true, false),
    OAK_PLANKS(-1, 64, 0, true, true, false),
    SAPLING(6, 64, 0, true, false, false),
    OAK_SAPLING(-1, 64, 0, true, false, false),
    BEDROCK(7, 64, 0, true, true, false),
    WATER(8, 64, 0, true, false, false),
    STATIONARY_WATER(9, 64, 0, true, false, false),
    LAVA(10, 64, 0, true, false, false),
    STATIONARY_LAVA(11, 64, 0, true, false, false),
    SAND(12, 64, 0, true, true, false),
    GRAVEL(13, 64, 0, true, true, false),
    GOLD_ORE(14, 64, 0, true, true, false),
    IRON_ORE(15, 64, 0, true, true, false),
    COAL_ORE(16, 64, 0, true, true, false),
    LOG(17, 64, 0, true, true, false),
    OAK_LOG(-1, 64, 0, true, true, false),
    LEAVES(18, 64, 0, true, true, false),
    OAK_LEAVES(-1, 64, 0, true, true, false),
    GLASS(20, 64, 0, true, true, false),
    LAPIS_ORE(21, 64, 0, true, true, false),
    DISPENSER(23, 64, 0, true, true, true),
    SANDSTONE(24, 64, 0, true, true, false),
    NOTE_BLOCK(25, 64, 0, true, true, true),
    LONG_GRASS(31, 64, 0, true, false, false),
    TALL_GRASS(-1, 64, 0, true, false, false),
    WOOL(35, 64, 0, true, true, false),
    YELLOW_FLOWER(37, 64, 0, true, false, false),
    RED_ROSE(38, 64, 0, true, false, false),
    DANDELION(-1, 64, 0, true, false, false),
    POPPY(-1, 64, 0, true, false, false),
    BLUE_ORCHID(-1, 64, 0, true, false, false),
    ALLIUM(-1, 64, 0, true, false, false),
    AZURE_BLUET(-1, 64, 0, true, false, false),
    RED_TULIP(-1, 64, 0, true, false, false),
    ORANGE_TULIP(-1, 64, 0, true, false, false),
    WHITE_TULIP(-1, 64, 0, true, false, false),
    PINK_TULIP(-1, 64, 0, true, false, false),
    OXEYE_DAISY(-1, 64, 0, true, false, false),
    CORNFLOWER(-1, 64, 0, true, false, false),
    LILY_OF_THE_VALLEY(-1, 64, 0, true, false, false),
    GOLD_BLOCK(41, 64, 0, true, true, false),
    IRON_BLOCK(42, 64, 0, true, true, false),
    DOUBLE_STEP(43, 64, 0, true, true, false),
    STEP(44, 64, 0, true, true, false),
    STONE_SLAB(-1, 64, 0, true, true, false),
    BRICK(45, 64, 0, true, true, false),
    TNT(46, 64, 0, true, true, false),
    BOOKSHELF(47, 64, 0, true, true, false),
    MOSSY_COBBLESTONE(48, 64, 0, true, true, false),
    OBSIDIAN(49, 64, 0, true, true, false),
    TORCH(50, 64, 0, true, false, false),
    WOOD_STAIRS(53, 64, 0, true, true, true),
    OAK_STAIRS(-1, 64, 0, true, true, true),
    CHEST(54, 64, 0, true, true, true),
    DIAMOND_ORE(56, 64, 0, true, true, false),
    DIAMOND_BLOCK(57, 64, 0, true, true, false),
    WORKBENCH(58, 64, 0, true, true, true),
    CRAFTING_TABLE(-1, 64, 0, true, true, true),
    FURNACE(61, 64, 0, true, true, true),
    SIGN_POST(63, 16, 0, true, true, false),
    OAK_SIGN(-1, 16, 0, true, true, false),
    WOODEN_DOOR(64, 64, 0, true, true, true),
    OAK_DOOR(-1, 64, 0, true, true, true),
    LADDER(65, 64, 0, true, false, false),
    COBBLESTONE_STAIRS(67, 64, 0, true, true, true),
    WALL_SIGN(68, 64, 0, true, true, false),
    OAK_WALL_SIGN(-1, 16, 0, true, true, false),
    LEVER(69, 64, 0, true, false, true),
    STONE_PLATE(70, 64, 0, true, true, false),
    STONE_PRESSURE_PLATE(-1, 64, 0, true, true, false),
    IRON_DOOR_BLOCK(71, 64, 0, true, true, false),
    WOOD_PLATE(72, 64, 0, true, true, false),
    OAK_PRESSURE_PLATE(-1, 64, 0, true, true, false),
    REDSTONE_ORE(73, 64, 0, true, true, false),
    STONE_BUTTON(77, 64, 0, true, false, true),
    SNOW(78, 64, 0, true, false, false),
    ICE(79, 64, 0, true, true, false),
    SNOW_BLOCK(80, 64, 0, true, true, false),
    CACTUS(81, 64, 0, true, true, false),
    CLAY(82, 64, 0, true, true, false),
    FENCE(85, 64, 0, true, true, false),
    OAK_FENCE(-1, 64, 0, true, true, false),
    PUMPKIN(86, 64, 0, true, true, false),
    NETHERRACK(87, 64, 0, true, true, false),
    SOUL_SAND(88, 64, 0, true, true, false),
    GLOWSTONE(89, 64, 0, true, true, false),
    TRAP_DOOR(96, 64, 0, true, true, true),
    OAK_TRAPDOOR(-1, 64, 0, true, true, true),
    SMOOTH_BRICK(98, 64, 0, true, true, false),
    STONE_BRICKS(-1, 64, 0, true, true, false),
    IRON_FENCE(101, 64, 0, true, true, false),
    IRON_BARS(-1, 64, 0, true, true, false),
    THIN_GLASS(102, 64, 0, true, true, false),
    GLASS_PANE(-1, 64, 0, true, true, false),
    FENCE_GATE(107, 64, 0, true, true, true),
    OAK_FENCE_GATE(-1, 64, 0, true, true, true),
    BRICK_STAIRS(108, 64, 0, true, true, true),
    SMOOTH_STAIRS(109, 64, 0, true, true, true),
    STONE_BRICK_STAIRS(-1, 64, 0, true, true, true),
    NETHER_BRICK(112, 64, 0, true, true, false),
    NETHER_BRICKS(-1, 64, 0, true, true, false),
    NETHER_FENCE(113, 64, 0, true, true, false),
    NETHER_BRICK_FENCE(-1, 64, 0, true, true, false),
    NETHER_BRICK_STAIRS(114, 64, 0, true, true, true),
    ENCHANTMENT_TABLE(116, 64, 0, true, true, true),
    ENCHANTING_TABLE(-1, 64, 0, true, true, true),
    BREWING_STAND(117, 64, 0, true, true, true),
    WOOD_STEP(126, 64, 0, true, true, false),
    OAK_SLAB(-1, 64, 0, true, true, false),
    SANDSTONE_STAIRS(128, 64, 0, true, true, true),
    EMERALD_ORE(129, 64, 0, true, true, false),
    ENDER_CHEST(130, 64, 0, true, true, true),
    EMERALD_BLOCK(133, 64, 0, true, true, false),
    SPRUCE_WOOD_STAIRS(134, 64, 0, true, true, true),
    SPRUCE_STAIRS(-1, 64, 0, true, true, true),
    BIRCH_WOOD_STAIRS(135, 64, 0, true, true, true),
    BIRCH_STAIRS(-1, 64, 0, true, true, true),
    JUNGLE_WOOD_STAIRS(136, 64, 0, true, true, true),
    JUNGLE_STAIRS(-1, 64, 0, true, true, true),
    BEACON(138, 64, 0, true, true, true),
    SKULL(144, 64, 0, true, true, false),
    PLAYER_WALL_HEAD(-1, 64, 0, true, true, false),
    ANVIL(145, 64, 0, true, true, true),
    TRAPPED_CHEST(146, 64, 0, true, true, true),
    GOLD_PLATE(147, 64, 0, true, true, false),
    LIGHT_WEIGHTED_PRESSURE_PLATE(-1, 64, 0, true, true, false),
    IRON_PLATE(148, 64, 0, true, true, false),
    HEAVY_WEIGHTED_PRESSURE_PLATE(-1, 64, 0, true, true, false),
    REDSTONE_BLOCK(152, 64, 0, true, true, false),
    HOPPER(154, 64, 0, true, true, true),
    QUARTZ_BLOCK(155, 64, 0, true, true, false),
    QUARTZ_STAIRS(156, 64, 0, true, true, true),
    STAINED_CLAY(159, 64, 0, true, true, false),
    STAINED_GLASS_PANE(160, 64, 0, true, true, false),
    ACACIA_STAIRS(163, 64, 0, true, true, true),
    DARK_OAK_STAIRS(164, 64, 0, true, true, true),
    SLIME_BLOCK(165, 64, 0, true, true, false),
    HAY_BLOCK(170, 64, 0, true, true, false),
    CARPET(171, 64, 0, true, false, false),
    HARD_CLAY(172, 64, 0, true, true, false),
    TERRACOTTA(-1, 64, 0, true, true, false),
    COAL_BLOCK(173, 64, 0, true, true, false),
    DOUBLE_PLANT(175, 64, 0, true, false, false),
    SUNFLOWER(-1, 64, 0, true, false, false),
    LILAC(-1, 64, 0, true, false, false),
    ROSE_BUSH(-1, 64, 0, true, false, false),
    PEONY(-1, 64, 0, true, false, false),
    RED_SANDSTONE(179, 64, 0, true, true, false),
    RED_SANDSTONE_STAIRS(180, 64, 0, true, true, true),
    SPRUCE_FENCE(188, 64, 0, true, true, false),
    BIRCH_FENCE(189, 64, 0, true, true, false),
    JUNGLE_FENCE(190, 64, 0, true, true, false),
    DARK_OAK_FENCE(191, 64, 0, true, true, false),
    ACACIA_FENCE(192, 64, 0, true, true, false),
    SHULKER_BOX(-1, 1, 0, true, true, true),
    WHITE_WOOL(-1, 64, 0, true, true, false),
    WHITE_TERRACOTTA(-1, 64, 0, true, true, false),
    WHITE_STAINED_GLASS_PANE(-1, 64, 0, true, true, false),
    WHITE_SHULKER_BOX(219, 1, 0, true, true, true),
    ORANGE_WOOL(-1, 64, 0, true, true, false),
    ORANGE_TERRACOTTA(-1, 64, 0, true, true, false),
    ORANGE_STAINED_GLASS_PANE(-1, 64, 0, true, true, false),
    ORANGE_SHULKER_BOX(220, 1, 0, true, true, true),
    MAGENTA_WOOL(-1, 64, 0, true, true, false),
    MAGENTA_TERRACOTTA(-1, 64, 0, true, true, false),
    MAGENTA_STAINED_GLASS_PANE(-1, 64, 0, true, true, false),
    MAGENTA_SHULKER_BOX(221, 1, 0, true, true, true),
    LIGHT_BLUE_WOOL(-1, 64, 0, true, true, false),
    LIGHT_BLUE_TERRACOTTA(-1, 64, 0, true, true, false),
    LIGHT_BLUE_STAINED_GLASS_PANE(-1, 64, 0, true, true, false),
    LIGHT_BLUE_SHULKER_BOX(222, 1, 0, true, true, true),
    YELLOW_WOOL(-1, 64, 0, true, true, false),
    YELLOW_TERRACOTTA(-1, 64, 0, true, true, false),
    YELLOW_STAINED_GLASS_PANE(-1, 64, 0, true, true, false),
    YELLOW_SHULKER_BOX(223, 1, 0, true, true, true),
    LIME_WOOL(-1, 64, 0, true, true, false),
    LIME_TERRACOTTA(-1, 64, 0, true, true, false),
    LIME_STAINED_GLASS_PANE(-1, 64, 0, true, true, false),
    LIME_SHULKER_BOX(224, 1, 0, true, true, true),
    PINK_WOOL(-1, 64, 0, true, true, false),
    PINK_TERRACOTTA(-1, 64, 0, true, true, false),
    PINK_STAINED_GLASS_PANE(-1, 64, 0, true, true, false),
    PINK_SHULKER_BOX(225, 1, 0, true, true, true),
    GRAY_WOOL(-1, 64, 0, true, true, false),
    GRAY_TERRACOTTA(-1, 64, 0, true, true, false),
    GRAY_STAINED_GLASS_PANE(-1, 64, 0, true, true, false),
    GRAY_SHULKER_BOX(226, 1, 0, true, true, true),
    LIGHT_GRAY_WOOL(-1, 64, 0, true, true, false),
    LIGHT_GRAY_TERRACOTTA(-1, 64, 0, true, true, false),
    LIGHT_GRAY_STAINED_GLASS_PANE(-1, 64, 0, true, true, false),
    LIGHT_GRAY_SHULKER_BOX(227, 1, 0, true, true, true),
    CYAN_WOOL(-1, 64, 0, true, true, false),
    CYAN_TERRACOTTA(-1, 64, 0, true, true, false),
    CYAN_STAINED_GLASS_PANE(-1, 64, 0, true, true, false),
    CYAN_SHULKER_BOX(228, 1, 0, true, true, true),
    PURPLE_WOOL(-1, 64, 0, true, true, false),
    PURPLE_TERRACOTTA(-1, 64, 0, true, true, false),
    PURPLE_STAINED_GLASS_PANE(-1, 64, 0, true, true, false),
    PURPLE_SHULKER_BOX(229, 1, 0, true, true, true),
    BLUE_WOOL(-1, 64, 0, true, true, false),
    BLUE_TERRACOTTA(-1, 64, 0, true, true, false),
    BLUE_STAINED_GLASS_PANE(-1, 64, 0, true, true, false),
    BLUE_SHULKER_BOX(230, 1, 0, true, true, true),
    BROWN_WOOL(-1, 64, 0, true, true, false),
    BROWN_TERRACOTTA(-1, 64, 0, true, true, false),
    BROWN_STAINED_GLASS_PANE(-1, 64, 0, true, true, false),
    BROWN_SHULKER_BOX(231, 1, 0, true, true, true),
    GREEN_WOOL(-1, 64, 0, true, true, false),
    GREEN_TERRACOTTA(-1, 64, 0, true, true, false),
    GREEN_STAINED_GLASS_PANE(-1, 64, 0, true, true, false),
    GREEN_SHULKER_BOX(232, 1, 0, true, true, true),
    RED_WOOL(-1, 64, 0, true, true, false),
    RED_TERRACOTTA(-1, 64, 0, true, true, false),
    RED_STAINED_GLASS_PANE(-1, 64, 0, true, true, false),
    RED_SHULKER_BOX(233, 1, 0, true, true, true),
    BLACK_WOOL(-1, 64, 0, true, true, false),
    BLACK_TERRACOTTA(-1, 64, 0, true, true, false),
    BLACK_STAINED_GLASS_PANE(-1, 64, 0, true, true, false),
    BLACK_SHULKER_BOX(234, 1, 0, true, true, true),
    IRON_SPADE(256, 1, 250, false, false, false),
    IRON_PICKAXE(257, 1, 250, false, false, false),
    IRON_AXE(258, 1, 250, false, false, false),
    FLINT_AND_STEEL(259, 1, 64, false, false, false),
    APPLE(260, 64, 0, false, false, false),
    BOW(261, 1, 384, false, false, false),
    ARROW(262, 64, 0, false, false, false),
    COAL(263, 64, 0, false, false, false),
    DIAMOND(264, 64, 0, false, false, false),
    IRON_INGOT(265, 64, 0, false, false, false),
    GOLD_INGOT(266, 64, 0, false, false, false),
    IRON_SWORD(267, 1, 250, false, false, false),
    WOOD_SWORD(268, 1, 59, false, false, false),
    WOOD_SPADE(269, 1, 59, false, false, false),
    LEGACY_WOOD_PICKAXE(270, 1, 59, false, false, false),
    WOOD_AXE(271, 1, 59, false, false, false),
    STONE_SWORD(272, 1, 131, false, false, false),
    STONE_SPADE(273, 1, 131, false, false, false),
    STONE_PICKAXE(274, 1, 131, false, false, false),
    STONE_AXE(275, 1, 131, false, false, false),
    DIAMOND_SWORD(276, 1, 1561, false, false, false),
    DIAMOND_SPADE(277, 1, 1561, false, false, false),
    DIAMOND_PICKAXE(278, 1, 1561, false, false, false),
    DIAMOND_AXE(279, 1, 1561, false, false, false),
    STICK(280, 64, 0, false, false, false),
    BOWL(281, 64, 0, false, false, false),
    MUSHROOM_SOUP(282, 1, 0, false, false, false),
    GOLD_SWORD(283, 1, 32, false, false, false),
    GOLD_SPADE(284, 1, 32, false, false, false),
    LEGACY_GOLD_PICKAXE(285, 1, 32, false, false, false),
    GOLD_AXE(286, 1, 32, false, false, false),
    STRING(287, 64, 0, false, false, false),
    FEATHER(288, 64, 0, false, false, false),
    WOOD_HOE(290, 1, 59, false, false, false),
    STONE_HOE(291, 1, 131, false, false, false),
    IRON_HOE(292, 1, 250, false, false, false),
    DIAMOND_HOE(293, 1, 1561, false, false, false),
    GOLD_HOE(294, 1, 32, false, false, false),
    BREAD(297, 64, 0, false, false, false),
    LEATHER_HELMET(298, 1, 55, false, false, false),
    LEATHER_CHESTPLATE(299, 1, 80, false, false, false),
    LEATHER_LEGGINGS(300, 1, 75, false, false, false),
    LEATHER_BOOTS(301, 1, 65, false, false, false),
    CHAINMAIL_HELMET(302, 1, 165, false, false, false),
    CHAINMAIL_CHESTPLATE(303, 1, 240, false, false, false),
    CHAINMAIL_LEGGINGS(304, 1, 225, false, false, false),
    CHAINMAIL_BOOTS(305, 1, 195, false, false, false),
    IRON_HELMET(306, 1, 165, false, false, false),
    IRON_CHESTPLATE(307, 1, 240, false, false, false),
    IRON_LEGGINGS(308, 1, 225, false, false, false),
    IRON_BOOTS(309, 1, 195, false, false, false),
    DIAMOND_HELMET(310, 1, 363, false, false, false),
    DIAMOND_CHESTPLATE(311, 1, 528, false, false, false),
    DIAMOND_LEGGINGS(312, 1, 495, false, false, false),
    DIAMOND_BOOTS(313, 1, 429, false, false, false),
    GOLD_HELMET(314, 1, 77, false, false, false),
    GOLD_CHESTPLATE(315, 1, 112, false, false, false),
    GOLD_LEGGINGS(316, 1, 105, false, false, false),
    GOLD_BOOTS(317, 1, 91, false, false, false),
    FLINT(318, 64, 0, false, false, false),
    PORK(319, 64, 0, false, false, false),
    GOLDEN_APPLE(322, 64, 0, false, false, false),
    SIGN(323, 16, 0, false, false, false),
    BUCKET(325, 16, 0, false, false, false),
    WATER_BUCKET(326, 1, 0, false, false, false),
    LAVA_BUCKET(327, 1, 0, false, false, false),
    SNOW_BALL(332, 16, 0, false, false, false),
    SNOWBALL(-1, 16, 0, false, false, false),
    LEATHER(334, 64, 0, false, false, false),
    PAPER(339, 64, 0, false, false, false),
    BOOK(340, 64, 0, false, false, false),
    SLIME_BALL(341, 64, 0, false, false, false),
    EGG(344, 16, 0, false, false, false),
    COMPASS(345, 64, 0, false, false, false),
    FISHING_ROD(346, 1, 64, false, false, false),
    WATCH(347, 64, 0, false, false, false),
    CLOCK(-1, 64, 0, false, false, false),
    INK_SACK(351, 64, 0, false, false, false),
    BONE(352, 64, 0, false, false, false),
    SUGAR(353, 64, 0, false, false, false),
    SHEARS(359, 1, 238, false, false, false),
    COOKED_BEEF(364, 64, 0, false, false, false),
    ENDER_PEARL(368, 16, 0, false, false, false),
    BLAZE_ROD(369, 64, 0, false, false, false),
    GOLD_NUGGET(371, 64, 0, false, false, false),
    POTION(373, 1, 0, false, false, false),
    EXP_BOTTLE(384, 64, 0, false, false, false),
    EXPERIENCE_BOTTLE(-1, 64, 0, false, false, false),
    EMERALD(388, 64, 0, false, false, false),
    SKULL_ITEM(397, 64, 0, false, false, false),
    PLAYER_HEAD(-1, 64, 0, false, false, false),
    CARROT_STICK(398, 1, 25, false, false, false),
    NETHER_STAR(399, 64, 0, false, false, false),
    FIREWORK(401, 64, 0, false, false, false),
    FIREWORK_ROCKET(-1, 64, 0, false, false, false),
    FIREWORK_CHARGE(402, 64, 0, false, false, false),
    FIREWORK_STAR(-1, 64, 0, false, false, false),
    ENCHANTED_BOOK(403, 1, 0, false, false, false),
    QUARTZ(406, 64, 0, false, false, false),
    ARMOR_STAND(416, 16, 0, false, false, false),
    NAME_TAG(421, 64, 0, false, false, false),
    SHIELD(442, 1, 336, false, false, false),
    ELYTRA(443, 1, 432, false, false, false),
    WOODEN_SWORD(-1, 1, 59, false, false, false),
    WOODEN_SHOVEL(-1, 1, 59, false, false, false),
    WOODEN_PICKAXE(-1, 1, 59, false, false, false),
    WOODEN_AXE(-1, 1, 59, false, false, false),
    WOODEN_HOE(-1, 1, 59, false, false, false),
    STONE_SHOVEL(-1, 1, 131, false, false, false),
    IRON_SHOVEL(-1, 1, 250, false, false, false),
    DIAMOND_SHOVEL(-1, 1, 1561, false, false, false),
    GOLDEN_SWORD(-1, 1, 32, false, false, false),
    GOLDEN_SHOVEL(-1, 1, 32, false, false, false),
    GOLDEN_PICKAXE(-1, 1, 32, false, false, false),
    GOLDEN_AXE(-1, 1, 32, false, false, false),
    GOLDEN_HOE(-1, 1, 32, false, false, false),
    GOLDEN_HELMET(-1, 1, 77, false, false, false),
    GOLDEN_CHESTPLATE(-1, 1, 112, false, false, false),
    GOLDEN_LEGGINGS(-1, 1, 105, false, false, false),
    GOLDEN_BOOTS(-1, 1, 91, false, false, false),
    NETHERITE_INGOT(-1, 64, 0, false, false, false),
    NETHERITE_SWORD(-1, 1, 2031, false, false, false),
    NETHERITE_SHOVEL(-1, 1, 2031, false, false, false),
    NETHERITE_PICKAXE(-1, 1, 2031, false, false, false),
    NETHERITE_AXE(-1, 1, 2031, false, false, false),
    NETHERITE_HOE(-1, 1, 2031, false, false, false),
    NETHERITE_HELMET(-1, 1, 407, false, false, false),
    NETHERITE_CHESTPLATE(-1, 1, 592, false, false, false),
    NETHERITE_LEGGINGS(-1, 1, 555, false, false, false),
    NETHERITE_BOOTS(-1, 1, 481, false, false, false);

    private final int id;
    private final int maxStack;
    private final short durability;
    private final boolean block;
    private final boolean solid;
    private final boolean interactable;

    Material(int id, int maxStack, int durability, boolean block, boolean solid, boolean interactable) {
        this.id = id;
        this.maxStack = maxStack;
        this.durability = (short) durability;
        this.block = block;
        this.solid = solid;
        this.interactable = interactable;
    }

    /** The pre-1.13 numeric id; IllegalArgumentException for a type that has none. */
    @Deprecated
    public int getId() {
        if (id < 0) {
            throw new IllegalArgumentException("Cannot get ID of Modern Material");
        }
        return id;
    }

    public int getMaxStackSize() {
        return maxStack;
    }

    /** Uses an item of this type survives; 0 when it does not wear out. */
    public short getMaxDurability() {
        return durability;
    }

    public boolean isBlock() {
        return block;
    }

    public boolean isSolid() {
        return solid;
    }

    /** Whether right-clicking a placed block of this type does something (opens, toggles). */
    public boolean isInteractable() {
        return interactable;
    }

    public boolean isLegacy() {
        return name().startsWith("LEGACY_");
    }

    /** The type with this legacy id, or null. */
    @Deprecated
    public static Material getMaterial(int id) {
        for (Material m : values()) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    /** The type of this name (case-insensitive, blanks as underscores), or null. */
    public static Material getMaterial(String name) {
        try {
            return valueOf(name.trim().toUpperCase(java.util.Locale.ROOT).replaceAll("\\s+", "_"));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Material matchMaterial(String name) {
        String n = name.trim();
        if (n.toLowerCase(java.util.Locale.ROOT).startsWith("minecraft:")) {
            n = n.substring(10);
        }
        return getMaterial(n.replace('-', '_'));
    }
}
