/*
 * Tests whether a raw packet is the window-click packet of the server version that the core's NMS
 * layer reports. Each supported version's class is referenced directly, so every listed version
 * must be on the classpath at compile time.
 */
package shop.ultracore.core.packet;

import net.minecraft.server.v1_10_R1.PacketPlayInWindowClick;

import shop.ultracore.core.Main;

public class PacketUtils {

    //Methods
    @Deprecated
    public static boolean instanceOf(Object packet, String packetName) {
        // The name is matched case-insensitively, and only "packetplayinwindowclick" is
        // recognised; any other name skips to the final false.
        switch (packetName.toLowerCase()) {
            case "packetplayinwindowclick":
                String version = Main.getCore().getNMS().getVersion();
                // The version string, for example "v1_12_R1", picks the class to test against; a
                // version not listed falls out of both switches and the method returns false.
                switch (version) {
                    case "v1_8_R3":
                        return packet instanceof net.minecraft.server.v1_8_R3.PacketPlayInWindowClick;
                    case "v1_9_R1":
                        return packet instanceof net.minecraft.server.v1_9_R1.PacketPlayInWindowClick;
                    case "v1_9_R2":
                        return packet instanceof net.minecraft.server.v1_9_R2.PacketPlayInWindowClick;
                    case "v1_10_R1":
                        // v1_10_R1 is written through the import rather than by its full name.
                        return packet instanceof PacketPlayInWindowClick;
                    case "v1_11_R1":
                        return packet instanceof net.minecraft.server.v1_11_R1.PacketPlayInWindowClick;
                    case "v1_12_R1":
                        return packet instanceof net.minecraft.server.v1_12_R1.PacketPlayInWindowClick;
                    case "v1_13_R1":
                        return packet instanceof net.minecraft.server.v1_13_R1.PacketPlayInWindowClick;
                    case "v1_13_R2":
                        return packet instanceof net.minecraft.server.v1_13_R2.PacketPlayInWindowClick;
                    case "v1_14_R1":
                        return packet instanceof net.minecraft.server.v1_14_R1.PacketPlayInWindowClick;
                }
        }
        return false;
    }

}
