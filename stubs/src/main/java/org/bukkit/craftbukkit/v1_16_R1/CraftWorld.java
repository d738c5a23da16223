// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_16_R1.CraftWorld (no registry serves CraftBukkit): the one
// world "world", a flat one (stone below y 63, grass at 63, air above) whose changed blocks are kept in a map, with its
// entities and weather. Sounds, effects and particles played in it are printed for each player in it.
package org.bukkit.craftbukkit.v1_16_R1;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.v1_16_R1.WorldServer;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_16_R1.block.CraftBlock;
import org.bukkit.craftbukkit.v1_16_R1.block.data.CraftBlockData;
import org.bukkit.craftbukkit.v1_16_R1.entity.CraftArmorStand;
import org.bukkit.craftbukkit.v1_16_R1.entity.CraftArrow;
import org.bukkit.craftbukkit.v1_16_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_16_R1.entity.CraftFirework;
import org.bukkit.craftbukkit.v1_16_R1.entity.CraftItem;
import org.bukkit.craftbukkit.v1_16_R1.entity.CraftPlayer;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.weather.ThunderChangeEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.ItemStack;

public class CraftWorld implements World {

    /** What is stored for a block that differs from the flat ground: its data and its tile state (sign lines, chest inventory). */
    public static final class BlockRecord {
        public CraftBlockData data;
        public Object tile;

        BlockRecord(CraftBlockData data) {
            this.data = data;
        }
    }

    private final CraftServer server;
    private final String name;
    private final UUID uid;
    private final WorldServer handle;
    private final Map<Long, BlockRecord> blocks = new HashMap<>();
    private final List<CraftEntity> entities = new CopyOnWriteArrayList<>();
    private boolean storm;
    private boolean thundering;

    public CraftWorld(CraftServer server, String name) {
        this.server = server;
        this.name = name;
        // Derived from the name, so it is the same on every run, while CraftBukkit reads the
        // world's UID from its save folder.
        this.uid = UUID.nameUUIDFromBytes(("World:" + name).getBytes(StandardCharsets.UTF_8));
        this.handle = new WorldServer(this);
    }

    public WorldServer getHandle() {
        return handle;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUID() {
        return uid;
    }

    @Override
    public long getSeed() {
        // Taken from the name's hash here, while CraftBukkit returns the seed the world was
        // generated with.
        return name.hashCode();
    }

    @Override
    public Environment getEnvironment() {
        return Environment.NORMAL;
    }

    // ---- blocks ------------------------------------------------------------------------------------------------

    private static long key(int x, int y, int z) {
        return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF);
    }

    /** The ground material at a height of the flat world. */
    public static Material groundAt(int y) {
        return y < 0 ? Material.AIR : y == 0 ? Material.BEDROCK : y < 63 ? Material.STONE : y == 63 ? Material.GRASS_BLOCK : Material.AIR;
    }

    /** The stored record of a block, or null while it is plain ground. */
    public synchronized BlockRecord getRecord(int x, int y, int z) {
        return blocks.get(key(x, y, z));
    }

    public synchronized CraftBlockData getBlockData(int x, int y, int z) {
        BlockRecord record = blocks.get(key(x, y, z));
        return record != null ? record.data : new CraftBlockData(groundAt(y));
    }

    /** Sets a block's data; its tile state goes when the material changes. */
    public synchronized BlockRecord setBlockData(int x, int y, int z, CraftBlockData data) {
        BlockRecord record = blocks.get(key(x, y, z));
        if (record == null) {
            record = new BlockRecord(data);
            blocks.put(key(x, y, z), record);
        } else {
            if (record.data.getMaterial() != data.getMaterial()) record.tile = null;
            record.data = data;
        }
        return record;
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new CraftBlock(this, x, y, z);
    }

    @Override
    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    @Override
    public Location getSpawnLocation() {
        // Fixed here, while CraftBukkit returns the spawn point stored for the world.
        return new Location(this, 0.5, 64, 0.5);
    }

    // ---- entities ----------------------------------------------------------------------------------------------

    public void addEntity(CraftEntity entity) {
        entities.add(entity);
    }

    public void removeEntity(CraftEntity entity) {
        entities.remove(entity);
    }

    /** The entities that move by themselves (flying arrows) take their step of the tick. */
    public void tickEntities() {
        for (CraftEntity entity : entities) if (entity instanceof CraftArrow) ((CraftArrow) entity).tick();
    }

    @Override
    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for (CraftEntity entity : entities) if (entity instanceof Player) players.add((Player) entity);
        return players;
    }

    @Override
    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    /** Spawns an armor stand, a firework or an arrow. */
    @Override
    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        CraftEntity entity;
        // Only these three entity types can be spawned here, while CraftBukkit supports most
        // entity classes.
        if (clazz == ArmorStand.class || clazz == CraftArmorStand.class) entity = new CraftArmorStand(server, this, location);
        else if (clazz == Firework.class || clazz == CraftFirework.class) entity = new CraftFirework(server, this, location);
        else if (clazz == Arrow.class || clazz == CraftArrow.class) entity = new CraftArrow(server, this, location);
        else throw new IllegalArgumentException("Cannot spawn an entity for " + clazz.getName());
        addEntity(entity);
        return clazz.cast(entity);
    }

    @Override
    public Item dropItem(Location location, ItemStack item) {
        // The item argument is not given to the entity here, while in CraftBukkit the dropped
        // entity carries a copy of that stack.
        CraftItem entity = new CraftItem(server, this, location);
        addEntity(entity);
        return entity;
    }

    // ---- what players see and hear -------------------------------------------------------------------------

    /** Prints what every player of the world sees. */
    public void show(String kind, String text) {
        for (CraftEntity entity : entities) if (entity instanceof CraftPlayer) entity.effect(kind, text);
    }

    @Override
    public void playEffect(Location location, Effect effect, int data) {
        show("effect", effect.name() + " data " + data + " at " + CraftServer.describe(location));
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Every player in the world gets the sound whatever their distance, while CraftBukkit
        // sends it only to players within a range that grows with the volume.
        show("sound", sound.name() + " volume " + volume + " pitch " + pitch + " at " + CraftServer.describe(location));
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        show("particle", String.format(Locale.ROOT, "%s x%d at %s spread %.2f %.2f %.2f speed %.2f", particle.name(), count,
                CraftServer.describe(location), offsetX, offsetY, offsetZ, extra));
    }

    // ---- weather -----------------------------------------------------------------------------------------------

    /** "clear", "rain" or "thunder": WeatherChangeEvent / ThunderChangeEvent may cancel each part of the change. */
    public void changeWeather(String weather) {
        boolean toStorm = !weather.equals("clear");
        boolean toThunder = weather.equals("thunder");
        if (!weather.equals("clear") && !weather.equals("rain") && !weather.equals("thunder"))
            throw new IllegalArgumentException("weather clear|rain|thunder, not " + weather);
        if (toStorm != storm) {
            WeatherChangeEvent event = new WeatherChangeEvent(this, toStorm);
            server.getPluginManager().callEvent(event);
            if (!event.isCancelled()) {
                storm = toStorm;
                show("weather", storm ? "rain" : "clear");
            }
        }
        if (toThunder != thundering) {
            ThunderChangeEvent event = new ThunderChangeEvent(this, toThunder);
            server.getPluginManager().callEvent(event);
            if (!event.isCancelled()) {
                thundering = toThunder;
                show("weather", thundering ? "thunder" : "no thunder");
            }
        }
    }

    @Override
    public String toString() {
        return "CraftWorld{name=" + name + "}";
    }
}
