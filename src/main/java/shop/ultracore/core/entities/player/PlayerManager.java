/*
 * Keeps a synchronized list of CorePlayer wrappers for connected players, added on join and
 * removed on leave, and looks them up by UUID, name, Bukkit player or event. Most lookups scan a
 * copy of the list, so a concurrent add or remove can't disturb their loop. The random-selection
 * helpers draw from the managed list or from a list the caller passes in. Other methods wrap
 * Bukkit's online and offline player queries or load a per-player config.
 */
package shop.ultracore.core.entities.player;

import it.ralrator.utilities.Maths;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

import shop.ultracore.core.Main;
import shop.ultracore.core.configs.Config;

public class PlayerManager {

    /**
     * Single calls on a synchronized list are locked, but iterating it needs outside locking,
     * which is why readers copy it first.
     */
    private final List<CorePlayer> players;
    private boolean saveConfig;

    public PlayerManager() {
        players = Collections.synchronizedList(new ArrayList<>());
    }

    public boolean isSaveConfig() {
        return saveConfig;
    }

    public void setSaveConfig(boolean saveConfig) {
        this.saveConfig = saveConfig;
    }

    public CorePlayer playerJoined(Player player) {
        CorePlayer corePlayer = new CorePlayer(player, this);
        // Duplicates are found by case-insensitive name: if an entry with that name exists, the
        // new wrapper is dropped and the stored entry is looked up by UUID instead.
        if (getCorePlayer(corePlayer.getName()) != null) return getCorePlayer(player);

        players.add(corePlayer);
        return getCorePlayer(player);
    }

    public CorePlayer playerJoined(CorePlayer corePlayer) {
        if (getCorePlayer(corePlayer.getName()) != null) return getCorePlayer(corePlayer.getName());

        players.add(corePlayer);
        return getCorePlayer(corePlayer.getName());
    }

    public CorePlayer playerLeft(Player player) {
        if (players.isEmpty()) return null;
        CorePlayer corePlayer = getCorePlayer(player);
        // Lookup is by UUID, so a wrapper still counts as present even if its name has changed.
        if (getCorePlayer(player) == null) return null;

        players.remove(corePlayer);
        return corePlayer;
    }

    public CorePlayer playerLeft(CorePlayer corePlayer) {
        if (players.isEmpty()) return null;
        // Presence is decided by CorePlayer's equals, not by UUID or name.
        if (!players.contains(corePlayer)) return null;

        players.remove(corePlayer);

        return corePlayer;
    }

    @Deprecated
    public CorePlayer playerLeft(String name, boolean threaded) {
        // A one-element array lets the anonymous thread write the result into a variable the
        // enclosing method can read.
        CorePlayer[] corePlayer = new CorePlayer[1];
        if (!threaded) {
            // Without threading, only the first case-insensitive name match is removed and
            // returned.
            for (int i = 0; i < players.size(); i++) {
                corePlayer[0] = players.get(i);
                if (corePlayer[0].getName().equalsIgnoreCase(name)) {
                    players.remove(corePlayer[0]);
                    return corePlayer[0];
                }
            }
        }
        else {
            // The method returns without waiting for this thread, so the value returned holds only
            // what the thread has assigned by then, possibly nothing.
            new Thread("Player Left (Thread)") {
                @Override
                public void run() {
                    for (int i = 0; i < players.size(); i++) {
                        corePlayer[0] = players.get(i);
                        if (corePlayer[0].getName().equalsIgnoreCase(name)) {
                            players.remove(corePlayer[0]);
                        }
                    }
                }
            }.start();
        }
        return corePlayer[0];
    }

    @Deprecated
    public List<Player> getPlayers() {
        // Works on a copy and maps each wrapper to its Bukkit Player.
        List<CorePlayer> players = new ArrayList<>(this.players);
        List<Player> onlinePlayers = new ArrayList<>();
        for (CorePlayer corePlayer : players) {
            onlinePlayers.add(corePlayer.getPlayer());
        }
        return onlinePlayers;
    }

    public List<CorePlayer> getOnlinePlayers() {
        // Returns the live list itself, so callers' changes alter the manager's state, and callers
        // iterating it must synchronize on it.
        return players;
    }

    public int getCounter() {
        return players.size();
    }

    public Player getPlayer(UUID uuid) {
        // Asks Bukkit directly and ignores the managed list.
        return Bukkit.getPlayer(uuid);
    }

    public Player getPlayer(String name) {
        return Bukkit.getPlayer(name);
    }

    public CorePlayer getCorePlayer(UUID uuid) {
        List<CorePlayer> players = new ArrayList<>(this.players);
        CorePlayer corePlayer = null;
        for (CorePlayer player : players) {
            if (player.getUniqueId().equals(uuid)) {
                corePlayer = player;
                break;
            }
        }
        return corePlayer;
    }

    public CorePlayer getCorePlayer(String name) {
        List<CorePlayer> players = new ArrayList<>(this.players);
        CorePlayer corePlayer = null;
        for (CorePlayer player : players) {
            if (player.getName().equalsIgnoreCase(name)) {
                corePlayer = player;
                break;
            }
        }
        return corePlayer;
    }

    public CorePlayer getCorePlayer(Player player) {
        if (player == null) return null;
        for (CorePlayer corePlayer : getCorePlayers()) {
            if (corePlayer.getUniqueId().equals(player.getUniqueId())) return corePlayer;
        }
        return null;
    }

    public CorePlayer getCorePlayer(PlayerEvent playerEvent) {
        return getCorePlayer(playerEvent.getPlayer());
    }

    public String getName(UUID uuid) {
        // Requires the player to be online, because Bukkit.getPlayer returns null otherwise and
        // getName then throws NullPointerException.
        return getPlayer(uuid).getName();
    }

    public String getName(Player player) {
        return player.getName();
    }

    public UUID getUUID(Player player) {
        return player.getUniqueId();
    }

    public UUID getUUID(String name) {
        // Same precondition as getName(UUID): the named player must be online.
        return getPlayer(name).getUniqueId();
    }

    public OfflinePlayer getOfflinePlayer(String name) {
        if (name == null || name.trim().isEmpty()) return null;

        // Linear scan over every player the server has seen, skipping entries with no stored name.
        for (OfflinePlayer player : Bukkit.getOfflinePlayers()) {
            if (player == null || player.getName() == null) continue;
            if (player.getName().equalsIgnoreCase(name)) return player;
        }

        return null;
    }

    public OfflinePlayer getOfflinePlayer(UUID uuid) {
        if (uuid == null) return null;
        for (OfflinePlayer player : Bukkit.getOfflinePlayers()) if (uuid.equals(player.getUniqueId())) return player;
        return null;
    }

    public List<CorePlayer> getCorePlayers() {
        return new ArrayList<>(players);
    }

    public CorePlayer getRandomPlayer(List<CorePlayer> corePlayers) {
        // A null list falls back to drawing from the managed players.
        if (corePlayers == null) return getRandomPlayer();
        // The draw starts at 1, so subtracting 1 turns it into a zero-based index.
        int randomInt = Maths.randomInt(1, corePlayers.size());
        return corePlayers.get(randomInt - 1);
    }

    public CorePlayer getRandomPlayer() {
        return getCorePlayers().get(Maths.randomInt(0, getCounter() - 1));
    }

    public CorePlayer[] getRandomPlayers(int amount) {
        return getRandomPlayers(amount, null, null);
    }

    public CorePlayer[] getRandomPlayers(int amount, List<CorePlayer> corePlayers) {
        return getRandomPlayers(amount, corePlayers, null);
    }

    public CorePlayer[] getRandomPlayers(int amount, List<CorePlayer> corePlayers, List<CorePlayer> excludes) {
        List<CorePlayer> players = new ArrayList<>();
        // no more than the distinct candidates left after the excludes, else no draw could end the loop
        Set<CorePlayer> candidates = new HashSet<>(corePlayers == null ? getCorePlayers() : corePlayers);
        if (excludes != null) candidates.removeAll(excludes);
        // Example: 5 distinct candidates with 2 excluded and a request for 10 caps amount at 3,
        // and the loop keeps drawing until those 3 are found.
        amount = Math.min(amount, candidates.size());
        while (players.size() < amount) {
            CorePlayer randomPlayer = getRandomPlayer(corePlayers);
            // Repeated draws and excluded players are discarded and the loop redraws, so the
            // result holds distinct players.
            if (!players.contains(randomPlayer)) {
                if (excludes == null || !excludes.contains(randomPlayer)) players.add(randomPlayer);
            }
        }
        return players.toArray(new CorePlayer[0]);
    }

    public void kickEveryone(String reason, boolean colors, CorePlayer... exceptions) {
        // Iterates a copy, so the list may change while players are being kicked.
        for (CorePlayer player : new ArrayList<>(players)) {
            // A null or empty exceptions array kicks everyone, and exceptions are matched with
            // equals.
            if (exceptions != null && exceptions.length != 0) {
                if (Arrays.asList(exceptions).contains(player)) continue;
            }
            player.kick(reason, colors);
        }
    }

    public Config getConfig(UUID uuid) {
        // Each player has a config named by their UUID in the "players" group.
        Config config = Main.getCore().getConfigManager().registerConfig("players", uuid.toString());
        // Defaults are written only on first generation: the language comes from the core config,
        // or "english" when none is set.
        if (!config.isGenerated()) {
            config.addDefault("language", Main.getCore().getConfigs().getString("default_language", "english"));
            config.generateConfigs();
        }
        return config;
    }

}
