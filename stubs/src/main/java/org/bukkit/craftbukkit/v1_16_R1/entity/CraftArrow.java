// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_16_R1.entity.CraftArrow (no registry serves CraftBukkit):
// an arrow; its NMS side is an EntityArrow (pickup status). It flies by its velocity each tick until it hits a block.
package org.bukkit.craftbukkit.v1_16_R1.entity;

import net.minecraft.server.v1_16_R1.EntityArrow;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_16_R1.CraftServer;
import org.bukkit.craftbukkit.v1_16_R1.CraftWorld;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.util.Vector;

public class CraftArrow extends CraftEntity implements Arrow {

    private LivingEntity shooter;
    private boolean inGround;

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

    /** One tick of flight: it moves by its velocity (slowed by the air, pulled down with gravity); into a solid block it stops there: ProjectileHitEvent. */
    public void tick() {
        if (isDead() || inGround) return;
        Location to = getLocation().add(getVelocity());
        if (getWorld().getBlockAt(to).getType().isSolid()) {
            inGround = true;
            setVelocity(new Vector());
            server.getPluginManager().callEvent(new ProjectileHitEvent(this));
            return;
        }
        setLocation(to);
        setVelocity(getVelocity().multiply(0.99).subtract(new Vector(0, hasGravity() ? 0.05 : 0, 0)));
    }

    @Override
    public void setPickupStatus(PickupStatus status) {
        // CREATIVE_ONLY becomes DISALLOWED in this stub; CraftBukkit keeps it as pickup in
        // creative mode only.
        getHandle().fromPlayer = status == PickupStatus.ALLOWED ? EntityArrow.PickupStatus.ALLOWED : EntityArrow.PickupStatus.DISALLOWED;
    }

    @Override
    public void setShooter(LivingEntity shooter) {
        this.shooter = shooter;
    }
}
