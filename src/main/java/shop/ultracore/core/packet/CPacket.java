/*
 * Wraps a raw server packet in a matching custom packet class found by naming convention. fromNMS
 * builds the class name from this package plus ".packets.C" plus the packet's simple name, loads
 * it through ReflectionUtils and calls its one-Object constructor; null means no wrapper exists.
 * toNMS here returns null.
 */
package shop.ultracore.core.packet;

import it.ralrator.utilities.Strings;

import java.lang.reflect.Constructor;

import me.wavelength.betterreflection.BetterReflectionClass;

import org.bukkit.Bukkit;

import shop.ultracore.core.exceptions.DummyException;
import shop.ultracore.core.exceptions.PossibleNullException;
import shop.ultracore.core.reflection.ReflectionUtils;

public class CPacket {

    //Variables
    public static final Class<?> CLASS = CPacket.class;

    //Constructor
    public CPacket(Object packet) {

    }

    //Methods
    public Object toNMS() {
        return null;
    }

    //Static Methods
    public static CPacket fromNMS(Object packet) {
        //Check
        PossibleNullException.throwIfNull(packet);

        //Variables
        BetterReflectionClass clazz = ReflectionUtils.getClass(CLASS.getPackage().getName() + ".packets." + "C" + packet.getClass().getSimpleName(), false);
        // For example, a packet whose simple name is PacketPlayInChat looks up
        // shop.ultracore.core.packet.packets.CPacketPlayInChat; an absent class yields null rather
        // than an error.
        if(clazz == null) {
            return null;
        }

        try {
            Constructor<?> constructor = clazz.getConstructor(Object.class);
            if(constructor == null) {
                return null;
            }

            return (CPacket) constructor.newInstance(packet);
        } catch (Exception e) {
            e.printStackTrace();
            Bukkit.getConsoleSender().sendMessage(Strings.spigotColor("&cThere's been a problem trying to create a CPacket instance for the class " + packet.getClass().getName()));
            // Any reflective failure is logged to the console and then rethrown as DummyException,
            // so callers get either a wrapper, null, or an exception.
            throw new DummyException();
        }
    }

}
