/*
 * Runs one "/corecalls" job for the sending player and reports each result as a chat message the
 * tests read back. Every call first registers english and italian, each with the demo.greet and
 * demo.joined defaults, and then dispatches on args[0]. Ticker is the Task subclass that the tasks
 * job starts, once for one player and once for everyone. The jobs exercise CorePlayer,
 * SchedulerManager and language formatting.
 */
package shop.ultracore.core.testplugin;

import it.ralrator.utilities.formatter.PlaceHolder;
import it.ralrator.utilities.parameter.Parameter;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R1.entity.CraftArrow;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

import shop.ultracore.core.blocks.Blocks;
import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.entities.player.OfflineCorePlayer;
import shop.ultracore.core.language.Language;
import shop.ultracore.core.language.LanguageManager;
import shop.ultracore.core.schedulers.CoreTask;
import shop.ultracore.core.schedulers.SchedulerManager;
import shop.ultracore.core.tasks.CountdownTask;
import shop.ultracore.core.tasks.Task;
import shop.ultracore.core.utilities.SpigotStrings;

/**
 * What the test plugin does with its players on "/corecalls JOB [ARG]" (the tests and the hand check type the same):
 * language NAME, messages, titles, tasks, state OTHER, where, offline NAME.
 */
final class CoreCalls {

    /** Sends "&lt;label&gt; tick" to its player every 10 ticks for a second, then "&lt;label&gt; over". */
    static final class Ticker extends Task {
        private final String label;

        Ticker(String label) {
            super(false, 0, 10);
            setEndAfter(1000);
            this.label = label;
        }

        @Override
        public void run(CoreTask coreTask, SchedulerManager schedulerManager, CorePlayer player) {
            player.sendMessage("&7" + label + " tick");
        }

        @Override
        public void onTaskEnd(CoreTask coreTask, SchedulerManager schedulerManager, CorePlayer player) {
            player.sendMessage("&7" + label + " over");
        }
    }

    private CoreCalls() {
    }

    /**
     * args must not be empty, which TestPlugin checks. The jobs language, state and offline also
     * read args[1], so sending them with one argument throws ArrayIndexOutOfBoundsException.
     */
    static void run(TestPlugin plugin, CorePlayer me, String[] args) {
        LanguageManager languages = plugin.getLanguageManager();
        // Both languages are registered before the switch, so "language NAME" and the #lang keys
        // can find them on any job.
        language(languages, "english", "&aHello {name}, you have {coins} coins", "&e{player} joined the game");
        language(languages, "italian", "&aCiao {name}, hai {coins} monete", "&e{player} è entrato in gioco");
        switch (args[0]) {
            case "language":
                me.setLanguage(args[1]);
                break;
            case "messages":
                // The five sends cover each overload in turn: manager with Parameters,
                // PlaceHolders only, a string already built by configFormatter in the player's
                // language, broadcast through the manager, and broadcast in the fixed Italian
                // language. "&l" puts a format code inside a parameter value.
                me.sendMessage("#lang.demo.greet", languages, new Parameter("name", me.getName()), new Parameter("coins", 5));
                me.sendMessage("#conf.demo.greet", new PlaceHolder("name", me.getName()), new PlaceHolder("coins", 7));
                me.sendMessage(SpigotStrings.configFormatter("#conf.demo.greet", languages.getLanguage(me), new Parameter("name", "&l" + me.getName()), new Parameter("coins", 9)));
                me.broadcastMessage("#lang.demo.joined", languages, new Parameter("player", me.getName()));
                me.broadcastMessage("#conf.demo.joined", languages.getLanguage("italian"), new Parameter("player", "&l" + me.getName()));
                break;
            case "titles":
                me.sendTitle("&6Welcome", 10, 40, 10);
                me.sendSubtitle("&7to the test", 10, 40, 10);
                me.sendActionbar("&eJust now", 0);
                // The sender's action bar gets duration 0, then every online player, the sender
                // included, gets one with duration 60.
                for (CorePlayer player : plugin.getPlayerManager().getCorePlayers()) player.sendActionbar("&bFor three seconds", 60);
                break;
            case "tasks":
                new Ticker("own").execute(me);
                new Ticker("everyone").executeForEveryone();
                // Each online player gets a separate CountdownTask whose closing action sends
                // "Go!" to that player.
                for (CorePlayer player : plugin.getPlayerManager().getCorePlayers())
                    new CountdownTask(false, 0, 20, 3, () -> player.sendMessage("&aGo!")).execute(player);
                SchedulerManager scheduler = plugin.getSchedulerManager();
                // The repeating task is registered under the name "pulse", so the delayed task can
                // cancel it and look it up by that name.
                scheduler.createSyncRepeatingTask(() -> me.sendMessage("&dpulse"), 0, 5, "pulse");
                scheduler.runTaskLater(() -> {
                    scheduler.cancelTask("pulse");
                    scheduler.cancelTask("pulse"); // a second time: nothing left to cancel
                    // Prints "pulse cancelled: true" once no task named "pulse" is left.
                    me.sendMessage("&dpulse cancelled: " + !scheduler.taskExistsByName("pulse"));
                }, 12);
                break;
            case "state": {
                CorePlayer other = plugin.getPlayerManager().getCorePlayer(args[1]);
                // Maximum health is raised before health because Bukkit's setHealth throws when
                // the value is above the maximum; 25 would fail against the default 20.
                me.setMaxHealth(30);
                me.setHealth(25);
                me.addPotionEffect(PotionEffectType.SPEED, 200, 1);
                me.sendMessage("health " + me.getHealth() + " of " + me.getMaxHealth() + ", speed " + me.hasPotionEffect(PotionEffectType.SPEED));
                me.heal();
                me.addLevel(5);
                me.addExp(0.5f);
                me.setItemInHand(new ItemStack(Material.DIAMOND_SWORD), EquipmentSlot.HAND);
                me.setItemInHand(new ItemStack(Material.SHIELD), EquipmentSlot.OFF_HAND);
                me.sendMessage("hands " + me.getItemInMainHand().getType() + " and " + me.getItemInOffHand().getType() + ", ping " + me.getPing());
                // Slots 1 to 35 are filled with dirt stacks of 64, except slot 1 with 63, so only
                // one more dirt fits there. Slot 0, which holds the sword when it is the held
                // slot, is left alone.
                for (int slot = 1; slot < 36; slot++) me.getInventory().setItem(slot, new ItemStack(Material.DIRT, slot == 1 ? 63 : 64));
                me.sendMessage("room for 1 dirt " + me.hasFreeSlotFor(Material.DIRT) + ", for 2 " + me.hasFreeSlotFor(Material.DIRT, 2));
                me.teleport(other);
                // Hides the player from `other` and then shows them again, so both calls run and
                // the player ends up visible.
                me.hideFromPlayers(other);
                me.showToPlayers(other);
                me.setGameModeIfNot(GameMode.CREATIVE);
                me.setAllowFlight(true);
                me.setFlying(true);
                me.swingMainHand();
                me.swingOffHand();
                // The cast to CraftArrow reads the server-side pickup flag through getHandle(); a
                // projectile of another type would throw ClassCastException here.
                CraftArrow arrow = (CraftArrow) me.launchProjectile(new Vector(0, 0.5, 1), true);
                me.sendMessage("arrow pickup " + arrow.getHandle().fromPlayer);
                other.kill(DamageCause.LAVA);
                // Reads back the cause that kill set, expected LAVA.
                me.sendMessage(other.getName() + " died of " + other.getPlayer().getLastDamageCause().getCause());
                break;
            }
            case "where":
                me.sendMessage("ground " + me.isOnGround() + ", ladder " + me.onLadder() + ", liquid " + me.isInLiquid() + ", slab " + me.isPlayerOnSlab()
                        + ", stairs " + me.isPlayerOnStairs() + ", facing " + me.getPlayerFacing() + ", front " + me.getBlockInFrontOfPlayer().getType()
                        + ", behind " + me.getBlockBehindPlayer().getType() + ", first under " + Blocks.getFirstUnder(me.getLocation()).getType());
                break;
            case "offline": {
                // Builds an OfflineCorePlayer from the UUID Bukkit returns for the name, then
                // reports its name, online flag and language.
                CorePlayer player = new OfflineCorePlayer(Bukkit.getOfflinePlayer(args[1]).getUniqueId(), plugin.getPlayerManager());
                me.sendMessage(player.getName() + " online " + player.isOnline() + ", language " + player.getLanguage());
                break;
            }
            default:
                me.sendMessage("&cUnknown job " + args[0]);
        }
    }

    /**
     * Registers the language, adds both demo keys as defaults, then calls generateConfig.
     */
    private static void language(LanguageManager languages, String name, String greet, String joined) {
        Language language = languages.registerLanguage(name);
        language.addDefault("demo.greet", greet);
        language.addDefault("demo.joined", joined);
        language.generateConfig();
    }
}
