/*
 * Resolves the packet classes, and the packet fields, methods and constructors that the core
 * reaches through reflection, storing each in a public static field for other code to read.
 * initialize takes the server's real version and its Mappings from the core's NMS object. The
 * version decides which packets are looked up at all, and the mappings supply member names that
 * differ between versions. Class lookups go through getPacketClass, and member lookups go through
 * getField and getMethod. Those two also make what they find accessible.
 */
package shop.ultracore.core.packet;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import me.wavelength.betterreflection.BetterReflectionClass;

import shop.ultracore.core.Main;
import shop.ultracore.core.nms.NMSClasses;
import shop.ultracore.core.nms.Version;
import shop.ultracore.core.nms.mappings.MappingInfo;
import shop.ultracore.core.nms.mappings.Mappings;

/**
 * Reflection handles of the packets. Filled by {@link #initialize()}, which must run after
 * {@link NMSClasses#initialize()} (the mappings read NMSClasses' handles); nothing is resolved
 * while the class is loaded. A packet class the server does not have leaves its handles null.
 */
public class Packets {
    public static BetterReflectionClass PacketDataSerializer;
    public static BetterReflectionClass PacketPlayOutAnimation;
    public static BetterReflectionClass PacketPlayOutOpenWindow;
    public static Constructor<?> PacketPlayOutOpenWindow$constructor;
    public static BetterReflectionClass PacketPlayOutWindowItems;
    public static BetterReflectionClass PacketPlayOutPlayerInfo;
    public static BetterReflectionClass PacketPlayOutPlayerInfo$EnumPlayerInfoAction;
    public static BetterReflectionClass PacketPlayOutRespawn;
    public static BetterReflectionClass PacketPlayOutPosition;
    public static BetterReflectionClass PacketPlayOutHeldItemSlot;
    public static BetterReflectionClass PacketPlayOutChat;
    public static BetterReflectionClass PacketPlayOutTitle;
    public static BetterReflectionClass PacketPlayOutTitle$EnumTitleAction;
    public static BetterReflectionClass PacketPlayOutBlockChange;
    public static Field PacketPlayOutBlockChange$block;
    public static BetterReflectionClass PacketPlayOutNamedSoundEffect;
    public static Constructor<?> PacketPlayOutWorldParticles$constructor;
    public static Field PacketPlayOutWorldParticles$particle;
    public static Field PacketPlayOutWorldParticles$force;
    public static Field PacketPlayOutWorldParticles$x;
    public static Field PacketPlayOutWorldParticles$y;
    public static Field PacketPlayOutWorldParticles$z;
    public static Field PacketPlayOutWorldParticles$offsetX;
    public static Field PacketPlayOutWorldParticles$offsetY;
    public static Field PacketPlayOutWorldParticles$offsetZ;
    public static Field PacketPlayOutWorldParticles$speed;
    public static Field PacketPlayOutWorldParticles$count;
    public static Field PacketPlayInCustomPayload$getBrand;
    public static Field PacketPlayInCustomPayload$getData;
    public static Field PacketPlayInItemName$getName;
    public static Field PacketPlayInFlying$Yaw;
    public static Field PacketPlayInFlying$Pitch;
    public static Field PacketPlayInFlying$HasLook;
    public static Method PacketPlayInSteerVehicle$Sideways;
    public static Method PacketPlayInSteerVehicle$Forward;

    /**
     * Reads the core's NMS object first, so Main.getCore() and its NMS must be set up before this
     * runs.
     */
    public static void initialize() {
        // The isLower and isHigherOrEqual checks below compare this real version against dotted
        // versions such as "1.17".
        Version version = Main.getCore().getNMS().getRealVersion();
        Mappings mappings = Main.getCore().getNMS().getMappings();

        // Not a play-state packet, so it skips getPacketClass and passes its own fully qualified
        // name in net.minecraft.network.
        PacketDataSerializer = NMSClasses.getClass("PacketDataSerializer", "net.minecraft.network.PacketDataSerializer");
        PacketPlayOutAnimation = getPacketClass("PacketPlayOutAnimation");
        PacketPlayOutOpenWindow = getPacketClass("PacketPlayOutOpenWindow");
        // The constructor is built only when the class was found; otherwise
        // PacketPlayOutOpenWindow$constructor stays null.
        if (PacketPlayOutOpenWindow != null)
            PacketPlayOutOpenWindow$constructor = NMSClasses.buildConstructor(PacketPlayOutOpenWindow, mappings.PacketPlayOutOpenWindow$constructor());
        PacketPlayOutWindowItems = getPacketClass("PacketPlayOutWindowItems");
        PacketPlayOutPlayerInfo = getPacketClass("PacketPlayOutPlayerInfo");
        // A nested enum. The '$' binary name is also what the new-package lookup needs, giving
        // net.minecraft.network.protocol.game.PacketPlayOutPlayerInfo$EnumPlayerInfoAction.
        PacketPlayOutPlayerInfo$EnumPlayerInfoAction = getPacketClass("PacketPlayOutPlayerInfo$EnumPlayerInfoAction");
        PacketPlayOutRespawn = getPacketClass("PacketPlayOutRespawn");
        PacketPlayOutPosition = getPacketClass("PacketPlayOutPosition");
        PacketPlayOutHeldItemSlot = getPacketClass("PacketPlayOutHeldItemSlot");
        PacketPlayOutChat = getPacketClass("PacketPlayOutChat");
        // The title packet and its action enum are looked up only below 1.17. From 1.17 on, both
        // fields stay null, so code using them has to allow for that.
        if (version.isLower("1.17")) {
            PacketPlayOutTitle = getPacketClass("PacketPlayOutTitle");
            PacketPlayOutTitle$EnumTitleAction = getPacketClass("PacketPlayOutTitle$EnumTitleAction");
        }

        PacketPlayOutBlockChange = getPacketClass("PacketPlayOutBlockChange");
        // This mapping returns a plain name. The particle, payload and flying mappings below
        // return MappingInfo, of which only getName is used, so their other details play no part
        // in those field lookups.
        PacketPlayOutBlockChange$block = getField(PacketPlayOutBlockChange, mappings.PacketPlayOutBlockChange$block());

        PacketPlayOutNamedSoundEffect = getPacketClass("PacketPlayOutNamedSoundEffect");

        // Kept local: only the particle constructor and fields are stored, not the class handle
        // itself. The mappings are still called when the class is missing, and getField then
        // returns null for each.
        BetterReflectionClass PacketPlayOutWorldParticles = getPacketClass("PacketPlayOutWorldParticles");
        if (PacketPlayOutWorldParticles != null)
            PacketPlayOutWorldParticles$constructor = NMSClasses.buildConstructor(PacketPlayOutWorldParticles, mappings.PacketPlayOutWorldParticles$constructor());
        PacketPlayOutWorldParticles$particle = getField(PacketPlayOutWorldParticles, mappings.PacketPlayOutWorldParticles$particle().getName());
        PacketPlayOutWorldParticles$force = getField(PacketPlayOutWorldParticles, mappings.PacketPlayOutWorldParticles$force().getName());
        PacketPlayOutWorldParticles$x = getField(PacketPlayOutWorldParticles, mappings.PacketPlayOutWorldParticles$x().getName());
        PacketPlayOutWorldParticles$y = getField(PacketPlayOutWorldParticles, mappings.PacketPlayOutWorldParticles$y().getName());
        PacketPlayOutWorldParticles$z = getField(PacketPlayOutWorldParticles, mappings.PacketPlayOutWorldParticles$z().getName());
        PacketPlayOutWorldParticles$offsetX = getField(PacketPlayOutWorldParticles, mappings.PacketPlayOutWorldParticles$offsetX().getName());
        PacketPlayOutWorldParticles$offsetY = getField(PacketPlayOutWorldParticles, mappings.PacketPlayOutWorldParticles$offsetY().getName());
        PacketPlayOutWorldParticles$offsetZ = getField(PacketPlayOutWorldParticles, mappings.PacketPlayOutWorldParticles$offsetZ().getName());
        PacketPlayOutWorldParticles$speed = getField(PacketPlayOutWorldParticles, mappings.PacketPlayOutWorldParticles$speed().getName());
        PacketPlayOutWorldParticles$count = getField(PacketPlayOutWorldParticles, mappings.PacketPlayOutWorldParticles$count().getName());

        BetterReflectionClass PacketPlayInCustomPayload = getPacketClass("PacketPlayInCustomPayload");
        PacketPlayInCustomPayload$getBrand = getField(PacketPlayInCustomPayload, mappings.PacketPlayInCustomPayload$getBrand().getName());
        PacketPlayInCustomPayload$getData = getField(PacketPlayInCustomPayload, mappings.PacketPlayInCustomPayload$getData().getName());

        // The anvil's rename packet exists since 1.13 (the default mapping throws below)
        if (version.isHigherOrEqual("1.13"))
            PacketPlayInItemName$getName = getField(getPacketClass("PacketPlayInItemName"), mappings.PacketPlayInItemName$getName().getName());

        BetterReflectionClass PacketPlayInFlying = getPacketClass("PacketPlayInFlying");
        PacketPlayInFlying$Yaw = getField(PacketPlayInFlying, mappings.PacketPlayInFlying$Yaw().getName());
        PacketPlayInFlying$Pitch = getField(PacketPlayInFlying, mappings.PacketPlayInFlying$Pitch().getName());
        PacketPlayInFlying$HasLook = getField(PacketPlayInFlying, mappings.PacketPlayInFlying$HasLook().getName());

        // Unlike the other incoming-packet members these are methods, resolved with their mapped
        // parameter types.
        BetterReflectionClass PacketPlayInSteerVehicle = getPacketClass("PacketPlayInSteerVehicle");
        PacketPlayInSteerVehicle$Sideways = getMethod(PacketPlayInSteerVehicle, mappings.PacketPlayInSteerVehicle$Sideways());
        PacketPlayInSteerVehicle$Forward = getMethod(PacketPlayInSteerVehicle, mappings.PacketPlayInSteerVehicle$Forward());
    }

    // Packets of the play state: net.minecraft.server.vX_Y_RZ before 1.17, net.minecraft.network.protocol.game since
    private static BetterReflectionClass getPacketClass(String name) {
        // Both the short name and the full protocol.game name are passed; for "PacketPlayOutChat"
        // the second is net.minecraft.network.protocol.game.PacketPlayOutChat.
        return NMSClasses.getClass(name, "net.minecraft.network.protocol.game." + name);
    }

    /**
     * Returns null when the class is missing, so one failed class lookup does not stop the
     * remaining members from resolving.
     */
    private static Field getField(BetterReflectionClass clazz, String name) {
        if (clazz == null) return null;
        Field field = clazz.getDeclaredField(name);
        NMSClasses.setAccessible(field, true);
        return field;
    }

    /**
     * Picks the declared method by the mapping's name and parameter types; a null result is
     * returned without calling setAccessible.
     */
    private static Method getMethod(BetterReflectionClass clazz, MappingInfo mappingInfo) {
        if (clazz == null) return null;
        Method method = clazz.getDeclaredMethod(mappingInfo.getName(), mappingInfo.getParameters());
        if (method != null) method.setAccessible(true);
        return method;
    }

}
