/*
 * Converts between Bukkit entities and the server's internal (NMS) entities through the reflective
 * handles held in NMSClasses, and declares the per-version launchProjectile hook that the version
 * classes implement. getHandle and getBukkitEntity convert in opposite directions, and
 * setPositionRotation accepts either form by unwrapping a Bukkit entity first. The max-health pair
 * reads and writes the generic max-health attribute on 1.9 and later, and uses the plain Bukkit
 * methods otherwise. Each reflective failure is printed and then rethrown as a DummyException, so
 * callers see an unchecked exception instead of a checked one.
 */
package shop.ultracore.core.nms.entities;

import java.lang.reflect.InvocationTargetException;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

import shop.ultracore.core.Main;
import shop.ultracore.core.exceptions.DummyException;
import shop.ultracore.core.exceptions.PossibleNullException;
import shop.ultracore.core.nms.NMSClasses;

public interface Entities {

    /**
     * In the version classes shown, this launches an arrow from the player with the given
     * velocity, sets whether it can be picked up from isFromPlayer, and returns the Bukkit view of
     * the arrow.
     */
    Entity launchProjectile(Player from, Vector vector, boolean isFromPlayer);

    static Entity getBukkitEntity(Object nmsEntity) {
        PossibleNullException.throwIfNull(nmsEntity);
        // The receiver's type is checked before the reflective call, so a Bukkit entity or other
        // object is rejected with a clear message instead of failing inside invoke.
        if (!NMSClasses.Entity.isInstance(nmsEntity)) {
            throw new IllegalStateException("Only NMS entities can be passed in.");
        }
        try {
            return (Entity) NMSClasses.Entity$getBukkitEntity.invoke(nmsEntity);
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            throw new DummyException();
        }
    }

    static Object getHandle(Entity entity) {
        PossibleNullException.throwIfNull(entity);
        try {
            return NMSClasses.CraftEntity$getHandle.invoke(entity);
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            throw new DummyException();
        }
    }

    static void setPositionRotation(Object entity, Location location) {
        setPositionRotation(entity, location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
    }

    /**
     * entity may be a Bukkit Entity, which is swapped for its internal handle, or an internal
     * entity, which is used as is.
     */
    static void setPositionRotation(Object entity, double x, double y, double z, float yaw, float pitch) {
        if (entity instanceof Entity) {
            entity = getHandle((Entity) entity);
        }
        try {
            NMSClasses.Entity$setPositionRotation.invoke(entity, x, y, z, yaw, pitch);
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            throw new DummyException();
        }
    }

    static double getMaxHealth(LivingEntity entity) {
        PossibleNullException.throwIfNull(entity);
        // Both the version check and the runtime type check must pass before the attribute route
        // is taken; otherwise the Bukkit getMaxHealth value is returned.
        if (Main.getCore().getNMS().getRealVersion().isHigherOrEqual("1.9") && NMSClasses.Attributable.isInstance(entity)) {
            try {
                // The attribute constant is a static field, hence get(null); the boxed Double from
                // getBaseValue is unboxed on return.
                return (Double) NMSClasses.AttributeInstance$getBaseValue.invoke(NMSClasses.Attributable$getAttribute.invoke(entity, NMSClasses.Attribute$GENERIC_MAX_HEALTH.get(null)));
            } catch (InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
                throw new DummyException();
            }
        } else {
            return entity.getMaxHealth();
        }
    }

    static void setMaxHealth(LivingEntity entity, double maxHealth) {
        PossibleNullException.throwIfNull(entity);
        if (Main.getCore().getNMS().getRealVersion().isHigherOrEqual("1.9") && NMSClasses.Attributable.isInstance(entity)) {
            try {
                // The attribute's base value is set, not a modifier, so existing modifiers still
                // apply on top of maxHealth.
                NMSClasses.AttributeInstance$setBaseValue.invoke(NMSClasses.Attributable$getAttribute.invoke(entity, NMSClasses.Attribute$GENERIC_MAX_HEALTH.get(null)), maxHealth);
            } catch (InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
                throw new DummyException();
            }
        }
        // This runs on both paths, so even after the attribute branch the Bukkit setter is also
        // called with the same value.
        entity.setMaxHealth(maxHealth);
    }

}
