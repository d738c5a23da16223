// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_16_R1.entity.CraftPlayer (no registry serves CraftBukkit):
// a connected player. Everything that reaches it is printed on standard output as "[<name>] <kind>: <text>".
package org.bukkit.craftbukkit.v1_16_R1.entity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.v1_16_R1.EntityPlayer;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_16_R1.CraftServer;
import org.bukkit.craftbukkit.v1_16_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_16_R1.inventory.CraftInventoryView;
import org.bukkit.craftbukkit.v1_16_R1.scoreboard.CraftScoreboard;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.scoreboard.Scoreboard;

public class CraftPlayer extends CraftHumanEntity implements Player {

    private final String name;
    private final Map<String, Boolean> permissions = new HashMap<>();
    private final Set<UUID> hidden = new HashSet<>();
    private final Player.Spigot spigot = new Player.Spigot();
    private final GameProfile profile;
    private String displayName;
    private String playerListName;
    private boolean op;
    private boolean online = true;
    private float exp;
    private int level;
    private int foodLevel = 20;
    private boolean allowFlight;
    private boolean flying;
    private boolean sneaking;
    private float walkSpeed = 0.2f;
    private Location compassTarget;
    private CraftScoreboard scoreboard;
    private String sidebar = "(none)";

    public CraftPlayer(CraftServer server, CraftWorld world, String name, UUID uuid) {
        super(server, world, EntityType.PLAYER, uuid, world.getSpawnLocation());
        this.name = name;
        this.profile = new GameProfile(uuid, name);
        this.displayName = name;
        this.playerListName = name;
        this.compassTarget = world.getSpawnLocation();
        this.scoreboard = (CraftScoreboard) server.getScoreboardManager().getMainScoreboard();
    }

    /** Prints "[<name>] <kind>: <text>", one line per line of text. */
    @Override
    public void effect(String kind, String text) {
        if (!online) return;
        for (String line : String.valueOf(text).split("\n", -1)) server.print("[" + name + "] " + kind + ": " + line);
    }

    @Override
    public EntityPlayer getHandle() {
        return (EntityPlayer) super.getHandle();
    }

    @Override
    protected net.minecraft.server.v1_16_R1.Entity createHandle() {
        return new EntityPlayer(this);
    }

    /** The player's profile (UUID, name and skin properties). */
    public GameProfile getProfile() {
        return profile;
    }

    /**
     * This gives null once the player has been set offline, while CraftBukkit's CraftPlayer always
     * returns itself.
     */
    public Player getPlayer() {
        return online ? this : null;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getEntityId() {
        return super.getEntityId();
    }

    @Override
    public boolean teleport(Location location) {
        return super.teleport(location);
    }

    // ---- messages and commands -------------------------------------------------------------------------------

    @Override
    public void sendMessage(String message) {
        if (message != null) effect("chat", message);
    }

    @Override
    public void sendMessage(String[] messages) {
        for (String message : messages) sendMessage(message);
    }

    /** Says the text in chat (a text starting with / is a command), as if the player typed it. */
    public void chat(String message) {
        server.chat(this, message);
    }

    @Override
    public boolean performCommand(String command) {
        return server.dispatchCommand(this, command);
    }

    @Override
    public void kickPlayer(String message) {
        if (online) server.quit(this, message == null ? "" : message);
    }

    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        // The three fade times are ignored here, while CraftBukkit sends them to the client along
        // with the title.
        if (title != null) effect("title", title);
        if (subtitle != null) effect("subtitle", subtitle);
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        if (location == null || sound == null) return;
        effect("sound", sound.name() + " volume " + volume + " pitch " + pitch + " at " + CraftServer.describe(location));
    }

    @Override
    public void playEffect(Location location, Effect effect, int data) {
        if (location == null || effect == null) return;
        effect("effect", effect.name() + " data " + data + " at " + CraftServer.describe(location));
    }

    // ---- permissions ------------------------------------------------------------------------------------------

    @Override
    public boolean hasPermission(String name) {
        Boolean value = permissions.get(name.toLowerCase(Locale.ROOT));
        if (value != null) return value;
        return server.getCraftPluginManager().permissionDefault(name, op);
    }

    /** Sets a permission (null removes the setting, leaving the plugin.yml default). */
    public void setPermission(String name, Boolean value) {
        if (value == null) permissions.remove(name.toLowerCase(Locale.ROOT));
        else permissions.put(name.toLowerCase(Locale.ROOT), value);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public void setOp(boolean value) {
        if (op == value) return;
        op = value;
        effect("chat", value ? "You are now op" : "You are no longer op");
    }

    @Override
    public void recalculatePermissions() {
    }

    // ---- state ------------------------------------------------------------------------------------------------

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        this.displayName = name == null ? this.name : name;
    }

    @Override
    public String getPlayerListName() {
        return playerListName;
    }

    @Override
    public void setPlayerListName(String name) {
        this.playerListName = name == null ? this.name : name;
        effect("tab list name", this.playerListName);
    }

    @Override
    public InetSocketAddress getAddress() {
        // This is a loopback address whose port comes from the entity id: id 12345 gives 50000 +
        // 2345 = 52345. CraftBukkit returns the address of the player's connection.
        return new InetSocketAddress(InetAddress.getLoopbackAddress(), 50000 + getEntityId() % 10000);
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public boolean isBanned() {
        // This is always false here, while CraftBukkit looks the player up in the server's ban
        // list.
        return false;
    }

    @Override
    public float getExp() {
        return exp;
    }

    @Override
    public void setExp(float exp) {
        this.exp = exp;
        effect("exp", "level " + level + ", progress " + exp);
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
        effect("exp", "level " + level + ", progress " + exp);
    }

    @Override
    public int getFoodLevel() {
        return foodLevel;
    }

    @Override
    public void setFoodLevel(int value) {
        this.foodLevel = value;
        effect("food", String.valueOf(value));
    }

    @Override
    public boolean getAllowFlight() {
        return allowFlight;
    }

    @Override
    public void setAllowFlight(boolean flight) {
        if (flying && !flight) flying = false;
        this.allowFlight = flight;
        effect("flight", flight ? "allowed" : "not allowed");
    }

    @Override
    public boolean isFlying() {
        return flying;
    }

    @Override
    public void setFlying(boolean value) {
        if (!allowFlight && value) throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        this.flying = value;
        effect("flight", value ? "flying" : "not flying");
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    @Override
    public void setSneaking(boolean sneak) {
        this.sneaking = sneak;
    }

    @Override
    public float getWalkSpeed() {
        return walkSpeed;
    }

    @Override
    public void setWalkSpeed(float value) {
        // A value below -1 also gets the message "is too high" here, while CraftBukkit says "is
        // too low" for those.
        if (value < -1 || value > 1) throw new IllegalArgumentException(value + " is too high");
        this.walkSpeed = value;
        effect("walk speed", String.valueOf(value));
    }

    @Override
    public void setCompassTarget(Location location) {
        this.compassTarget = location.clone();
    }

    /** The player dies: PlayerDeathEvent; it stays dead until it respawns (the "respawn" line). */
    @Override
    protected void die() {
        setDead(true);
        effect("death", "You died!");
        server.getPluginManager().callEvent(new PlayerDeathEvent(this));
    }

    /** A dead player respawns at the world's spawn with full health and food: PlayerRespawnEvent. */
    public void respawn() {
        if (!isDead()) return;
        setDead(false);
        setHealth(getMaxHealth());
        setFoodLevel(20);
        setFireTicks(0);
        setLocation(getWorld().getSpawnLocation());
        server.getPluginManager().callEvent(new PlayerRespawnEvent(this));
        effect("teleport", CraftServer.describe(getLocation()));
    }

    // ---- inventories --------------------------------------------------------------------------------------

    @Override
    protected void opened(CraftInventoryView view) {
        getHandle().openContainer(view);
    }

    @Override
    protected void closed(CraftInventoryView view) {
        getHandle().closeInventory();
    }

    @Override
    public void updateInventory() {
        getHandle().updateInventory(getHandle().activeContainer);
    }

    public void updateScaledHealth() {
        effect("health", getHealth() + " of " + getMaxHealth());
    }

    // ---- other players and scoreboards ----------------------------------------------------------------------

    @Override
    @Deprecated
    public void hidePlayer(Player player) {
        if (hidden.add(player.getUniqueId())) effect("hide", player.getName());
    }

    @Override
    @Deprecated
    public void showPlayer(Player player) {
        if (hidden.remove(player.getUniqueId())) effect("show", player.getName());
    }

    @Override
    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    @Override
    public void setScoreboard(Scoreboard scoreboard) {
        if (scoreboard == null) throw new IllegalArgumentException("Scoreboard cannot be null");
        this.scoreboard = (CraftScoreboard) scoreboard;
        this.scoreboard.showTo(this);
    }

    /** Prints the sidebar when it differs from what the player sees. */
    public void showSidebar(String text) {
        if (text.equals(sidebar)) return;
        sidebar = text;
        effect("sidebar", text);
    }

    @Override
    public Player.Spigot spigot() {
        return spigot;
    }

    @Override
    public boolean equals(Object other) {
        // This matches on the UUID alone and only against another CraftPlayer. CraftBukkit accepts
        // any OfflinePlayer with the same UUID and, between two CraftPlayers, also needs the same
        // entity id.
        return other instanceof CraftPlayer && ((CraftPlayer) other).getUniqueId().equals(getUniqueId());
    }

    @Override
    public int hashCode() {
        return getUniqueId().hashCode();
    }
}
