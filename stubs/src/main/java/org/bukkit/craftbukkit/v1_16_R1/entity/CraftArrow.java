// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_16_R1.entity.CraftArrow (no registry serves CraftBukkit):
// an arrow; its NMS side is an EntityArrow (pickup status).
package org.bukkit.craftbukkit.v1_16_R1.entity;

import net.minecraft.server.v1_16_R1.EntityArrow;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_16_R1.CraftServer;
import org.bukkit.craftbukkit.v1_16_R1.CraftWorld;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

public class CraftArrow extends CraftEntity implements Arrow {

    private LivingEntity shooter;

    public CraftArrow(CraftServer server, CraftWorld world, Location location) {
        super(server, world, EntityType.ARROW, null, location);
    }

    @Override
    public EntityArrow getHandle() {
        return (EntityArrow) super.getHandle();
    }

    @Override
    protected net.minecraft.server.v1_16_R1.Entity createHandle() {
        return new EntityArrow(this);
    }

    @Override
    public LivingEntity getShooter() {
        return shooter;
    }

    @Override
    public void setShooter(LivingEntity shooter) {
        this.shooter = shooter;
    }
}
