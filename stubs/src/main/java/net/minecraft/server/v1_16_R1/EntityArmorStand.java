// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.EntityArmorStand (no registry serves it).
package net.minecraft.server.v1_16_R1;

import org.bukkit.craftbukkit.v1_16_R1.entity.CraftEntity;

public class EntityArmorStand extends EntityLiving {

    public EntityArmorStand(CraftEntity bukkitEntity) {
        super(bukkitEntity);
    }
}
