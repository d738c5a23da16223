/*
 * Shoots an arrow from the player with the v1_9_R2 classes and decides from isFromPlayer whether
 * the internal pickup status is ALLOWED or DISALLOWED.
 */
package shop.ultracore.core.nms.entities;

import net.minecraft.server.v1_9_R2.EntityArrow;

import org.bukkit.craftbukkit.v1_9_R2.entity.CraftArrow;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class Entities1_9_R2 implements Entities {

    @Override
    public Entity launchProjectile(Player from, Vector vector, boolean isFromPlayer) {
        // getHandle exposes the internal arrow so that its fromPlayer field can be set directly.
        EntityArrow arrow = ((CraftArrow) from.launchProjectile(Arrow.class, vector)).getHandle();
        if (isFromPlayer) {
            arrow.fromPlayer = EntityArrow.PickupStatus.ALLOWED;
        } else {
            arrow.fromPlayer = EntityArrow.PickupStatus.DISALLOWED;
        }
        return arrow.getBukkitEntity();
    }

}
