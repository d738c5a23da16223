// Stand-in for the Bukkit API's org.bukkit.entity.LivingEntity (no registry serves Bukkit).
package org.bukkit.entity;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.attribute.Attributable;
import org.bukkit.block.Block;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * Bukkit's interface takes its health, damage and projectile calls from Damageable and
 * ProjectileSource; this stub declares them itself and extends neither.
 */
public interface LivingEntity extends Entity, Attributable {

    double getHealth();

    void setHealth(double health);

    @Deprecated
    double getMaxHealth();

    @Deprecated
    void setMaxHealth(double health);

    void damage(double amount);

    void damage(double amount, Entity source);

    double getEyeHeight();

    double getEyeHeight(boolean ignorePose);

    Location getEyeLocation();

    Player getKiller();

    List<Block> getLineOfSight(Set<Material> transparent, int maxDistance);

    List<Block> getLastTwoTargetBlocks(Set<Material> transparent, int maxDistance);

    boolean addPotionEffect(PotionEffect effect);

    boolean hasPotionEffect(PotionEffectType type);

    void removePotionEffect(PotionEffectType type);

    Collection<PotionEffect> getActivePotionEffects();

    void setCanPickupItems(boolean pickup);

    EntityEquipment getEquipment();

    <T extends Projectile> T launchProjectile(Class<? extends T> projectile, Vector velocity);
}
