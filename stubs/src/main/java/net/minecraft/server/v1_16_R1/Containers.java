// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.Containers (no registry serves it).
package net.minecraft.server.v1_16_R1;

/** The kinds of inventory window a client can open, with their slot counts. */
public class Containers {

    /**
     * Slot counts and generic(size) exist only in this stub; the server's Containers holds a
     * factory for each kind and has more kinds.
     */
    public static final Containers GENERIC_9X1 = new Containers("generic_9x1", 9);
    public static final Containers GENERIC_9X2 = new Containers("generic_9x2", 18);
    public static final Containers GENERIC_9X3 = new Containers("generic_9x3", 27);
    public static final Containers GENERIC_9X4 = new Containers("generic_9x4", 36);
    public static final Containers GENERIC_9X5 = new Containers("generic_9x5", 45);
    public static final Containers GENERIC_9X6 = new Containers("generic_9x6", 54);
    public static final Containers GENERIC_3X3 = new Containers("generic_3x3", 9);
    public static final Containers ANVIL = new Containers("anvil", 3);
    public static final Containers BEACON = new Containers("beacon", 1);
    public static final Containers BREWING_STAND = new Containers("brewing_stand", 5);
    public static final Containers CRAFTING = new Containers("crafting", 10);
    public static final Containers ENCHANTMENT = new Containers("enchantment", 2);
    public static final Containers FURNACE = new Containers("furnace", 3);
    public static final Containers HOPPER = new Containers("hopper", 5);
    public static final Containers LECTERN = new Containers("lectern", 1);
    public static final Containers SHULKER_BOX = new Containers("shulker_box", 27);
    public static final Containers STONECUTTER = new Containers("stonecutter", 2);

    private final String name;
    private final int size;

    private Containers(String name, int size) {
        this.name = name;
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    /** The window kind for a chest-like inventory of the given size (9 to 54, a multiple of 9). */
    public static Containers generic(int size) {
        switch (size) {
            case 9: return GENERIC_9X1;
            case 18: return GENERIC_9X2;
            case 27: return GENERIC_9X3;
            case 36: return GENERIC_9X4;
            case 45: return GENERIC_9X5;
            case 54: return GENERIC_9X6;
            default: throw new IllegalArgumentException("No chest window holds " + size + " slots");
        }
    }

    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}
