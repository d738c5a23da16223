/*
 * Launches an arrow from the player using the v1_18_R1 classes, but sets its pickup status through
 * the Bukkit AbstractArrow API instead of an internal field: ALLOWED when isFromPlayer is true,
 * DISALLOWED otherwise.
 */
package shop.ultracore.core.nms.entities;

import net.minecraft.world.entity.projectile.EntityArrow;

import org.bukkit.craftbukkit.v1_18_R1.entity.CraftArrow;
import org.bukkit.entity.AbstractArrow;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class Entities1_18_R1 implements Entities {

    @Override
    public Entity launchProjectile(Player from, Vector vector, boolean isFromPlayer) {
        EntityArrow arrow = ((CraftArrow) from.launchProjectile(Arrow.class, vector)).getHandle();
        // The internal handle is used only to get back to the Bukkit arrow, which is both changed
        // and returned.
        Arrow bukkitArrow = (Arrow) arrow.getBukkitEntity();
        if (isFromPlayer) {
            bukkitArrow.setPickupStatus(AbstractArrow.PickupStatus.ALLOWED);
        } else {
            bukkitArrow.setPickupStatus(AbstractArrow.PickupStatus.DISALLOWED);
        }
        return bukkitArrow;
    }

}
