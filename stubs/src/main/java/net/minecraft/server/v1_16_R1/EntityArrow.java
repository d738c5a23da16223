// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.EntityArrow (no registry serves it).
package net.minecraft.server.v1_16_R1;

import org.bukkit.craftbukkit.v1_16_R1.entity.CraftEntity;

public class EntityArrow extends Entity {

    /** Whether a player may pick the arrow up once it lands. */
    public PickupStatus fromPlayer = PickupStatus.DISALLOWED;

    public EntityArrow(CraftEntity bukkitEntity) {
        super(bukkitEntity);
    }

    public enum PickupStatus {
        DISALLOWED, ALLOWED
    }
}
