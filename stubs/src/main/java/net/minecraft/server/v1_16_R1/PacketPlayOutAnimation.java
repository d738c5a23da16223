// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.PacketPlayOutAnimation (no registry serves it).
package net.minecraft.server.v1_16_R1;

/** An entity's animation: 0 swing main arm, 1 hurt, 2 wake up, 3 swing off hand, 4 critical hit, 5 magic critical hit. */
public class PacketPlayOutAnimation implements Packet {

    private static final String[] NAMES = {"swing main arm", "hurt", "wake up", "swing off hand", "critical hit", "magic critical hit"};

    private final int entityId;
    private final String entityName;
    private final int animation;

    public PacketPlayOutAnimation(Entity entity, int animation) {
        this.entityId = entity.getBukkitEntity().getEntityId();
        this.entityName = entity.getBukkitEntity().getName();
        this.animation = animation;
    }

    @Override
    public String toString() {
        return "animation: " + entityName + " " + (animation >= 0 && animation < NAMES.length ? NAMES[animation] : String.valueOf(animation));
    }
}
