/*
 * Checks entity helpers on a running test server. ProjectileManager tracks launched arrows and
 * fires accept and move events, which a listener can cancel or redirect. The armor stand builder
 * presets are checked along with BodyPart poses and equipment. Namespaced keys are made for the
 * test plugin. Calls that touch the world go through TestServer.sync, and time passes through
 * TestServer.ticks.
 */
package shop.ultracore.core.entities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

import shop.ultracore.core.TestServer;
import shop.ultracore.core.entities.bodypart.BodyPart;
import shop.ultracore.core.entities.projectile.ProjectileManager;
import shop.ultracore.core.entities.projectile.event.ProjectileAcceptEvent;
import shop.ultracore.core.entities.projectile.event.ProjectileMoveEvent;
import shop.ultracore.core.nms.NMSClasses;
import shop.ultracore.core.testplugin.TestPlugin;

class EntitiesTest {

    /** Refuses the first projectile offered; of the others, cancels the 3rd move and sends the 4th to a spot above the ground. */
    public static class Watcher implements Listener {
        /**
         * getAndIncrement returns the count before the increment, so only the first accept event
         * sees 0.
         */
        final AtomicInteger accepts = new AtomicInteger();
        /**
         * A copy-on-write list, because the listener adds to it on the server thread while the
         * test reads it from its own thread.
         */
        final List<ProjectileMoveEvent> moves = new CopyOnWriteArrayList<>();
        /**
         * The target is built when a Watcher is made, so the server's worlds must already be
         * loaded by then.
         */
        final Location target = new Location(Bukkit.getWorlds().get(0), 0.5, 65.5, 20.5);

        @EventHandler
        public void onAccept(ProjectileAcceptEvent event) {
            if (accepts.getAndIncrement() == 0) event.setCancelled(true);
        }

        @EventHandler
        public void onMove(ProjectileMoveEvent event) {
            moves.add(event);
            // The size is checked after adding, so these are the third and fourth moves recorded,
            // counting from 1.
            if (moves.size() == 3) event.setCancelled(true);
            if (moves.size() == 4) event.setTo(target);
        }
    }

    @Test
    void projectileManagerTracksLaunchedProjectilesWithAcceptAndMoveEvents() {
        TestServer.start();
        TestPlugin plugin = TestPlugin.getInstance();
        Player shooter = TestServer.join("Archer");
        Watcher watcher = new Watcher();
        ProjectileManager manager = TestServer.sync(() -> {
            Bukkit.getPluginManager().registerEvents(watcher, plugin);
            // The manager is made on the server thread after the listener is registered, so the
            // listener is in place for the first events.
            return new ProjectileManager(plugin, true);
        });
        // Both arrows are launched in one sync block, in order. The first is refused by the
        // Watcher, so every recorded move belongs to the second.
        Arrow[] arrows = TestServer.sync(() -> new Arrow[]{shooter.launchProjectile(Arrow.class, new Vector(0, 0, 1)),
                shooter.launchProjectile(Arrow.class, new Vector(0, 0, 1))});
        // Seven ticks are expected to give at least the five moves read below.
        TestServer.ticks(7);

        List<ProjectileMoveEvent> moves = watcher.moves;
        assertTrue(moves.size() >= 5, "moves: " + moves.size());
        for (ProjectileMoveEvent move : moves) assertSame(arrows[1], move.getProjectile()); // the refused one is not tracked
        // Consecutive moves chain: the first move's destination is where the second starts.
        assertEquals(moves.get(0).getTo(), moves.get(1).getFrom()); // one step a tick
        assertTrue(moves.get(1).getTo().getZ() > moves.get(1).getFrom().getZ());
        // The third move was cancelled, so the fourth starts where the third did.
        assertEquals(moves.get(2).getFrom(), moves.get(3).getFrom()); // cancelled: back where it was
        // The fourth move was redirected, so the fifth starts at the Watcher's target.
        assertEquals(watcher.target, moves.get(4).getFrom()); // sent to the target
        assertNotNull(manager.getProjectileData(arrows[1]));

        TestServer.ticks(10); // falls into the ground there: no longer tracked
        // The target is above the ground; once the arrow has landed there, getProjectileData
        // returns null.
        assertNull(manager.getProjectileData(arrows[1]));
        TestServer.sync(() -> org.bukkit.event.HandlerList.unregisterAll(watcher));
    }

    @Test
    void armorStandBuilderPresetsAndBodyParts() {
        TestServer.start();
        Location at = new Location(Bukkit.getWorlds().get(0), 10.5, 64, 10.5);
        // InvisiblePreset gives a builder; customName and showCustomName chain on it, and build
        // spawns the stand at the location.
        ArmorStand ghost = TestServer.sync(() -> ArmorStandUtils.ArmorStandBuilderPresets.InvisiblePreset().customName("Ghost").showCustomName(true).build(at));
        assertTrue(Bukkit.getWorlds().get(0).getEntities().contains(ghost));
        assertEquals("Ghost", ghost.getCustomName());
        assertTrue(ghost.isCustomNameVisible() && ghost.isInvulnerable());
        assertFalse(ghost.isVisible() || ghost.hasArms() || ghost.hasBasePlate() || ghost.hasGravity() || ghost.isSmall());
        ArmorStand small = TestServer.sync(() -> ArmorStandUtils.spawnArmorStand(at, false));
        assertTrue(small.isSmall() && small.isVisible() && small.hasArms() && small.hasGravity());

        // the head looks 45 degrees down, straight ahead (+z); the right arm points straight ahead
        BodyPart.HEAD.setPose(ghost, ghost.getEyeLocation().add(0, -2, 2));
        // Worked case: the target is 2 below and 2 ahead of the eyes, and atan(2/2) is 45 degrees,
        // so the head's x angle is pi/4 and its y angle is 0.
        assertEquals(Math.PI / 4, BodyPart.HEAD.getPose(ghost).getX(), 1e-6);
        assertEquals(0, BodyPart.HEAD.getPose(ghost).getY(), 1e-6);
        // The target is 3 blocks ahead at a height of 1.4; the expected x angle of -pi/2 swings
        // the arm from hanging down to pointing forward.
        BodyPart.RIGHT_ARM.setPose(ghost, at.clone().add(0, 1.4, 3));
        assertEquals(-Math.PI / 2, ghost.getRightArmPose().getX(), 1e-6);

        ItemStack shield = new ItemStack(Material.SHIELD);
        // LEFT_ARM works on the off-hand slot, both when setting and when getting.
        BodyPart.LEFT_ARM.setEquipment(ghost.getEquipment(), shield);
        assertSame(shield, ghost.getEquipment().getItemInOffHand());
        assertSame(shield, BodyPart.LEFT_ARM.getEquipment(ghost.getEquipment()));
    }

    @Test
    void createNamespacedKeyForAPlugin() {
        TestServer.start();
        TestPlugin plugin = TestPlugin.getInstance();
        // The key is lowercased: Arena_1 becomes arena_1 in the plugin's testplugin namespace.
        assertEquals("testplugin:arena_1", NMSClasses.createNamespacedKey(plugin, "Arena_1").toString());
        NamespacedKey random = (NamespacedKey) NMSClasses.createNamespacedKey(plugin);
        assertEquals("testplugin", random.getNamespace());
        // 36 is 32 hex digits plus 4 dashes.
        assertEquals(36, random.getKey().length()); // a random UUID
    }
}
