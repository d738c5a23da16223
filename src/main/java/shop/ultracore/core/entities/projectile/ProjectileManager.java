/*
 * Tracks live projectiles and fires a ProjectileMoveEvent for each one every tick, letting
 * listeners cancel or redirect its movement. When enabled, launches are accepted one tick after
 * the launch event, unless a ProjectileAcceptEvent vetoes tracking. Hits, deaths, and dead or null
 * entities found during scans remove entries from the shared synchronized list. The constructor
 * starts the per-tick task and registers the instance as a listener.
 */
package shop.ultracore.core.entities.projectile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;

import shop.ultracore.core.PluginHandler;
import shop.ultracore.core.entities.projectile.event.ProjectileAcceptEvent;
import shop.ultracore.core.entities.projectile.event.ProjectileMoveEvent;
import shop.ultracore.core.schedulers.SchedulerManager;

public class ProjectileManager implements Listener {

    private final List<ProjectileData> projectiles;
    private final boolean listenForProjectileLaunch;
    private final SchedulerManager schedulerManager;

    public ProjectileManager(PluginHandler pluginHandler, boolean listenForProjectileLaunch) {
        schedulerManager = pluginHandler.getSchedulerManager();
        // Synchronized list; every loop below walks a copy, so removing entries mid-scan leaves
        // the iteration intact.
        this.projectiles = Collections.synchronizedList(new ArrayList<>());
        this.listenForProjectileLaunch = listenForProjectileLaunch;

        // Runs with a delay of 1 and a period of 1. Each tracked projectile's move from its stored
        // previous location to its current location is published, and dead or null ones are
        // dropped instead.
        schedulerManager.createSyncRepeatingTask(() -> {
            for (ProjectileData projectileData : new ArrayList<>(projectiles)) {
                Projectile projectile = projectileData.getProjectile();
                if (projectile == null || projectile.isDead()) {
                    projectiles.remove(projectileData);
                    continue;
                }

                ProjectileMoveEvent event = new ProjectileMoveEvent(projectileData, projectileData.getPreviousLocation(), projectile.getLocation());
                Bukkit.getPluginManager().callEvent(event);

                // Cancelling sends the projectile back to the stored location, and otherwise a
                // changed destination is applied. The stored location is then read back from the
                // projectile, so the next tick measures from where it ended up.
                if (event.isCancelled()) projectile.teleport(projectileData.getPreviousLocation());
                else if (event.hasToChanged()) projectile.teleport(event.getTo());
                projectileData.updatePreviousLocation();
            }
        }, 1L, 1L);

        Bukkit.getPluginManager().registerEvents(this, pluginHandler);
    }

    /**
     * Linear scan by equals that also drops dead or null entries met before a match. Returns null
     * for null input or when nothing matches.
     */
    public ProjectileData getProjectileData(Projectile projectile) {
        if (projectile == null) return null;
        for (ProjectileData projectileData : new ArrayList<>(projectiles)) {
            Projectile p = projectileData.getProjectile();
            if (p == null || p.isDead()) {
                projectiles.remove(projectileData);
                continue;
            }

            if (p.equals(projectile)) return projectileData;
        }
        return null;
    }

    public void removeProjectile(Projectile projectile) {
        // An untracked projectile yields null, which matches no stored entry, so nothing is
        // removed.
        this.projectiles.remove(getProjectileData(projectile));
    }

    public void removeProjectile(ProjectileData projectileData) {
        this.projectiles.remove(projectileData);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onProjectileLaunch(ProjectileLaunchEvent event) {
        if (event.isCancelled()) return;
        // With launch listening off, entries never come from launches.
        if (!listenForProjectileLaunch) return;

        // Deferred one tick, so the new entry's previous location is the projectile's position at
        // that tick. A cancelled accept event leaves it untracked.
        schedulerManager.runTaskLater(() -> {
            ProjectileData projectileData = new ProjectileData(event.getEntity(), event.getEntityType());

            ProjectileAcceptEvent e = new ProjectileAcceptEvent(projectileData);
            Bukkit.getPluginManager().callEvent(e);
            if (e.isCancelled()) return;

            projectiles.add(projectileData);
        }, 1L);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onProjectileHit(ProjectileHitEvent event) {
        // The instanceof test lets this handler work whether or not the event type is cancellable.
        if (event instanceof Cancellable) if (((Cancellable) event).isCancelled()) return;
        projectiles.remove(getProjectileData(event.getEntity()));
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onProjectileDeath(EntityDeathEvent event) {
        // Only entities that are projectiles are looked up; deaths of other entities are ignored.
        if (event.getEntity() instanceof Projectile) projectiles.remove(getProjectileData((Projectile) event.getEntity()));
    }

}
