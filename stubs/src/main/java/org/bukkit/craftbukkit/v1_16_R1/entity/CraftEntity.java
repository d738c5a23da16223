// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_16_R1.entity.CraftEntity (no registry serves CraftBukkit):
// an entity of the world (id, UUID, location, velocity, name, fire, vehicle); its NMS side is getHandle().
package org.bukkit.craftbukkit.v1_16_R1.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_16_R1.CraftServer;
import org.bukkit.craftbukkit.v1_16_R1.CraftWorld;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.util.Vector;

public class CraftEntity implements org.bukkit.entity.Entity {

    private static final AtomicInteger ENTITY_IDS = new AtomicInteger();

    protected final CraftServer server;
    private final int entityId = ENTITY_IDS.incrementAndGet();
    private final UUID uuid;
    private final EntityType type;
    private CraftWorld world;
    private Location location;
    private Vector velocity = new Vector();
    private net.minecraft.server.v1_16_R1.Entity handle;
    private String customName;
    private boolean customNameVisible;
    private float fallDistance;
    private int fireTicks;
    private boolean gravity = true;
    private boolean invulnerable;
    private boolean dead;
    private CraftEntity vehicle;
    private EntityDamageEvent lastDamageCause;
    private final Spigot spigot = new Spigot();

    public CraftEntity(CraftServer server, CraftWorld world, EntityType type, UUID uuid, Location location) {
        this.server = server;
        this.world = world;
        this.type = type;
        this.uuid = uuid != null ? uuid : UUID.randomUUID();
        this.location = location.clone();
        this.location.setWorld(world);
    }

    /** The NMS entity of this entity, made on first use. */
    public net.minecraft.server.v1_16_R1.Entity getHandle() {
        if (handle == null) handle = createHandle();
        return handle;
    }

    protected net.minecraft.server.v1_16_R1.Entity createHandle() {
        return new net.minecraft.server.v1_16_R1.Entity(this);
    }

    public void setHandle(net.minecraft.server.v1_16_R1.Entity handle) {
        this.handle = handle;
    }

    /** Something the entity's viewer sees (printed for players only). */
    public void effect(String kind, String text) {
    }

    @Override
    public int getEntityId() {
        return entityId;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public String getName() {
        // With no custom name this gives the enum constant, such as ZOMBIE, where CraftBukkit
        // gives the entity's display name, such as Zombie.
        return customName != null ? customName : type.name();
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    /** Moves the entity without telling anyone (a move it made itself). */
    public void setLocation(Location location) {
        this.location = location.clone();
        if (location.getWorld() instanceof CraftWorld) this.world = (CraftWorld) location.getWorld();
        this.location.setWorld(world);
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public boolean teleport(Location location) {
        if (dead || location == null) return false;
        if (vehicle != null) leaveVehicle();
        setLocation(location);
        effect("teleport", CraftServer.describe(this.location));
        return true;
    }

    @Override
    public boolean teleport(org.bukkit.entity.Entity destination) {
        return teleport(destination.getLocation());
    }

    @Override
    public Vector getVelocity() {
        return velocity.clone();
    }

    @Override
    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
    }

    @Override
    public boolean isDead() {
        return dead;
    }

    @Override
    public void remove() {
        dead = true;
        world.removeEntity(this);
    }

    protected void setDead(boolean dead) {
        this.dead = dead;
    }

    @Override
    public String getCustomName() {
        return customName;
    }

    @Override
    public void setCustomName(String name) {
        this.customName = name;
    }

    @Override
    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    @Override
    public void setCustomNameVisible(boolean flag) {
        this.customNameVisible = flag;
    }

    @Override
    public float getFallDistance() {
        return fallDistance;
    }

    @Override
    public int getFireTicks() {
        return fireTicks;
    }

    @Override
    public void setFireTicks(int ticks) {
        this.fireTicks = ticks;
    }

    @Override
    public int getMaxFireTicks() {
        return 1;
    }

    @Override
    public org.bukkit.entity.Entity getVehicle() {
        return vehicle;
    }

    @Override
    public boolean isInsideVehicle() {
        return vehicle != null;
    }

    @Override
    public boolean leaveVehicle() {
        if (vehicle == null) return false;
        vehicle = null;
        return true;
    }

    @Override
    public void setGravity(boolean gravity) {
        this.gravity = gravity;
    }

    @Override
    public boolean hasGravity() {
        return gravity;
    }

    @Override
    public void setInvulnerable(boolean flag) {
        this.invulnerable = flag;
    }

    @Override
    public boolean isInvulnerable() {
        return invulnerable;
    }

    @Override
    public EntityDamageEvent getLastDamageCause() {
        return lastDamageCause;
    }

    @Override
    public void setLastDamageCause(EntityDamageEvent event) {
        this.lastDamageCause = event;
    }

    @Override
    public Spigot spigot() {
        return spigot;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CraftEntity && ((CraftEntity) other).entityId == entityId;
    }

    @Override
    public int hashCode() {
        return entityId;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + getName() + "}";
    }
}
