// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_16_R1.entity.CraftLivingEntity (no registry serves CraftBukkit):
// health with the GENERIC_MAX_HEALTH attribute, potion effects, equipment, line of sight and launched projectiles.
package org.bukkit.craftbukkit.v1_16_R1.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_16_R1.CraftServer;
import org.bukkit.craftbukkit.v1_16_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_16_R1.inventory.CraftEntityEquipment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class CraftLivingEntity extends CraftEntity implements LivingEntity {

    private final Map<Attribute, CraftAttributeInstance> attributes = new EnumMap<>(Attribute.class);
    private final Map<PotionEffectType, PotionEffect> potionEffects = new LinkedHashMap<>();
    private double health;
    private boolean canPickupItems;
    private Player killer;
    protected EntityEquipment equipment = new CraftEntityEquipment();

    public CraftLivingEntity(CraftServer server, CraftWorld world, EntityType type, UUID uuid, Location location, double maxHealth) {
        super(server, world, type, uuid, location);
        attributes.put(Attribute.GENERIC_MAX_HEALTH, new CraftAttributeInstance(Attribute.GENERIC_MAX_HEALTH, this, maxHealth));
        attributes.put(Attribute.GENERIC_MOVEMENT_SPEED, new CraftAttributeInstance(Attribute.GENERIC_MOVEMENT_SPEED, this, 0.1));
        attributes.put(Attribute.GENERIC_ATTACK_DAMAGE, new CraftAttributeInstance(Attribute.GENERIC_ATTACK_DAMAGE, this, 1));
        attributes.put(Attribute.GENERIC_ARMOR, new CraftAttributeInstance(Attribute.GENERIC_ARMOR, this, 0));
        this.health = maxHealth;
    }

    @Override
    public AttributeInstance getAttribute(Attribute attribute) {
        // Only the four attributes put in by the constructor exist here, so any other attribute
        // gives null, where CraftBukkit gives an instance for every attribute the entity's kind
        // has.
        return attributes.get(attribute);
    }

    /** Keeps the health within a lowered maximum. */
    void attributeChanged(Attribute attribute) {
        if (attribute == Attribute.GENERIC_MAX_HEALTH && health > getMaxHealth()) setHealth(getMaxHealth());
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public void setHealth(double health) {
        if (health < 0 || health > getMaxHealth())
            throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth() + "(" + health + ")");
        this.health = health;
        effect("health", String.valueOf(health));
        if (health == 0 && !isDead()) die();
    }

    /** The entity dies (health 0): EntityDeathEvent, and it leaves the world. */
    protected void die() {
        setDead(true);
        server.getPluginManager().callEvent(new EntityDeathEvent(this));
        ((CraftWorld) getWorld()).removeEntity(this);
    }

    @Override
    @Deprecated
    public double getMaxHealth() {
        return attributes.get(Attribute.GENERIC_MAX_HEALTH).getValue();
    }

    @Override
    @Deprecated
    public void setMaxHealth(double health) {
        if (health <= 0) throw new IllegalArgumentException("Max health must be greater than 0");
        attributes.get(Attribute.GENERIC_MAX_HEALTH).setBaseValue(health);
    }

    @Override
    public void damage(double amount) {
        damage(amount, null);
    }

    @Override
    public void damage(double amount, org.bukkit.entity.Entity source) {
        if (isDead() || isInvulnerable()) return;
        if (source instanceof Player) killer = (Player) source;
        // Takes the amount straight off the health, with no EntityDamageEvent and no armour,
        // unlike CraftBukkit, which runs the damage through the server's damage handling.
        setHealth(Math.max(0, health - amount));
    }

    @Override
    public double getEyeHeight() {
        // A fixed height for each case (1.62 for players, 1.0 for all else), where CraftBukkit
        // reads the height from the entity's kind and pose.
        return getType() == EntityType.PLAYER ? 1.62 : 1.0;
    }

    @Override
    public double getEyeHeight(boolean ignorePose) {
        return getEyeHeight();
    }

    @Override
    public Location getEyeLocation() {
        return getLocation().add(0, getEyeHeight(), 0);
    }

    @Override
    public Player getKiller() {
        return killer;
    }

    /** The blocks along the line of sight, up to the first one that is not transparent (null = air only) or maxDistance. */
    @Override
    public List<Block> getLineOfSight(Set<Material> transparent, int maxDistance) {
        List<Block> blocks = new ArrayList<>();
        Location eye = getEyeLocation();
        Vector direction = eye.getDirection();
        int distance = Math.min(maxDistance <= 0 ? 100 : maxDistance, 120);
        Block last = null;
        // Sampling every 0.2 blocks can miss a block that the line only clips at a corner, which
        // CraftBukkit's block iterator would list.
        for (double step = 0; step <= distance; step += 0.2) {
            Block block = getWorld().getBlockAt(eye.clone().add(direction.getX() * step, direction.getY() * step, direction.getZ() * step));
            if (block.equals(last)) continue;
            last = block;
            blocks.add(block);
            // With a null set only AIR lets the sight through; CraftBukkit also lets cave air and
            // void air through.
            boolean see = transparent == null ? block.getType() == Material.AIR : transparent.contains(block.getType());
            if (!see) break;
        }
        return blocks;
    }

    @Override
    public List<Block> getLastTwoTargetBlocks(Set<Material> transparent, int maxDistance) {
        List<Block> blocks = getLineOfSight(transparent, maxDistance);
        return new ArrayList<>(blocks.subList(Math.max(0, blocks.size() - 2), blocks.size()));
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        potionEffects.put(effect.getType(), effect);
        effect("potion", "+" + effect.getType().getName() + " " + effect.getDuration() + " ticks, amplifier " + effect.getAmplifier());
        return true;
    }

    @Override
    public boolean hasPotionEffect(PotionEffectType type) {
        return potionEffects.containsKey(type);
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        if (potionEffects.remove(type) != null) effect("potion", "-" + type.getName());
    }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(potionEffects.values());
    }

    @Override
    public void setCanPickupItems(boolean pickup) {
        this.canPickupItems = pickup;
    }

    @Override
    public EntityEquipment getEquipment() {
        return equipment;
    }

    /** Launches an arrow (the only projectile this server knows) from the eyes; ProjectileLaunchEvent may cancel it. */
    @Override
    public <T extends Projectile> T launchProjectile(Class<? extends T> projectile, Vector velocity) {
        if (!projectile.isAssignableFrom(CraftArrow.class) && projectile != Arrow.class)
            throw new IllegalArgumentException("Projectile not supported: " + projectile.getName());
        CraftArrow arrow = new CraftArrow(server, (CraftWorld) getWorld(), getEyeLocation());
        arrow.setShooter(this);
        if (velocity != null) arrow.setVelocity(velocity);
        ((CraftWorld) getWorld()).addEntity(arrow);
        ProjectileLaunchEvent event = new ProjectileLaunchEvent(arrow);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) arrow.remove();
        return projectile.cast(arrow);
    }
}
