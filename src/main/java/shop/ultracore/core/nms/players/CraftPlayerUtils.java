package shop.ultracore.core.nms.players;

import com.mojang.authlib.GameProfile;

import java.lang.reflect.InvocationTargetException;

import org.bukkit.Location;

import shop.ultracore.core.nms.NMSClasses;

public class CraftPlayerUtils {

    /**
     * Get the GameProfile out of the given CraftPlayer instance.
     *
     * @param craftPlayer the CraftPlayer instance
     *
     * @return the GameProfile
     *
     * @throws InvocationTargetException if invoking the method fails
     * @throws IllegalAccessException    if invoking the method fails
     *
     * @throws IllegalArgumentException if the CraftPlayer instance is not a CraftPlayer
     */
    public static GameProfile getGameProfile(Object craftPlayer) throws InvocationTargetException, IllegalAccessException {
        makeSureIsCraftPlayer(craftPlayer);
        return (GameProfile) NMSClasses.CraftPlayer.getDeclaredMethod("getProfile").invoke(craftPlayer);
    }

    /**
     * Get the EntityId out of the given CraftPlayer instance.
     *
     * @param craftPlayer the CraftPlayer instance
     *
     * @return the EntityId (the id of a player entity)
     *
     * @throws InvocationTargetException if invoking the method fails
     * @throws IllegalAccessException    if invoking the method fails
     *
     * @throws IllegalArgumentException if the CraftPlayer instance is not a CraftPlayer
     */
    public static int getEntityId(Object craftPlayer) throws InvocationTargetException, IllegalAccessException {
        makeSureIsCraftPlayer(craftPlayer);
        return (int) NMSClasses.CraftPlayer.getDeclaredMethod("getEntityId").invoke(craftPlayer);
    }

    /**
     * Get player's name out of the given CraftPlayer instance.
     *
     * @param craftPlayer the CraftPlayer instance
     *
     * @return the player's name
     *
     * @throws InvocationTargetException if invoking the method fails
     * @throws IllegalAccessException    if invoking the method fails
     *
     * @throws IllegalArgumentException if the CraftPlayer instance is not a CraftPlayer
     */
    public static String getName(Object craftPlayer) throws InvocationTargetException, IllegalAccessException {
        makeSureIsCraftPlayer(craftPlayer);
        return (String) NMSClasses.CraftPlayer.getDeclaredMethod("getName").invoke(craftPlayer);
    }

    /**
     * Teleports a CraftPlayer to the given location
     *
     * @param craftPlayer the CraftPlayer instance
     * @param location the Bukkit Location instance
     *
     * @throws InvocationTargetException if invoking the method fails
     * @throws IllegalAccessException    if invoking the method fails
     *
     * @throws IllegalArgumentException if the CraftPlayer instance is not a CraftPlayer
     */
    public static void teleport(Object craftPlayer, Location location) throws InvocationTargetException, IllegalAccessException {
        makeSureIsCraftPlayer(craftPlayer);
        NMSClasses.CraftPlayer.getDeclaredMethod("teleport", Location.class).invoke(craftPlayer, location);
    }

    private static void makeSureIsCraftPlayer(Object craftPlayer) {
        if (!NMSClasses.CraftPlayer.isInstance(craftPlayer))
            throw new IllegalArgumentException("CraftPlayer expected but " + craftPlayer.getClass().getCanonicalName() + " was passed instead.");
    }

}
