// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.EntityHuman (no registry serves it).
package net.minecraft.server.v1_16_R1;

import org.bukkit.craftbukkit.v1_16_R1.entity.CraftEntity;

public class EntityHuman extends EntityLiving {

    /** The player's own inventory (window 0). */
    public final Container defaultContainer;
    /** The window the player has open; the own inventory when none is. */
    public Container activeContainer;

    public EntityHuman(CraftEntity bukkitEntity) {
        super(bukkitEntity);
        this.defaultContainer = new ContainerPlayer(this);
        this.activeContainer = defaultContainer;
    }
}
