/*
 * Reads a client custom payload packet into plain fields through reflection when constructed. The
 * brand field holds a different type depending on the server version. From 1.13 on it is a key
 * object whose namespace and path are read separately, and the path becomes the brand. Before 1.13
 * it is already the brand string, and the three key fields stay null. The data serializer is read
 * the same way on every version.
 */
package shop.ultracore.core.packet.packets;

import java.lang.reflect.InvocationTargetException;

import shop.ultracore.core.Main;
import shop.ultracore.core.nms.NMSClasses;
import shop.ultracore.core.nms.Version;
import shop.ultracore.core.packet.CPacket;
import shop.ultracore.core.packet.Packets;

public class CPacketPlayInCustomPayload extends CPacket {

    private final Object minecraftKey;
    private final String minecraftKey$namespace;
    private final String minecraftKey$path;
    private final String brand;
    private final Object packetDataSerializer;

    public CPacketPlayInCustomPayload(Object packet) throws InvocationTargetException, IllegalAccessException {
        super(packet);

        Version version = Main.getCore().getNMS().getRealVersion();

        // For example, on 1.16 this branch runs, while on 1.12 the else branch runs and
        // getMinecraftKey returns null.
        if (version.isHigherOrEqual("1.13")) {
            this.minecraftKey = Packets.PacketPlayInCustomPayload$getBrand.get(packet);

            this.minecraftKey$namespace = (String) NMSClasses.MinecraftKey$namespace.get(minecraftKey);
            this.minecraftKey$path = (String) NMSClasses.MinecraftKey$path.get(minecraftKey);

            this.brand = minecraftKey$path;
        } else {
            this.minecraftKey = null;
            this.minecraftKey$namespace = null;
            this.minecraftKey$path = null;

            this.brand = (String) Packets.PacketPlayInCustomPayload$getBrand.get(packet);
        }


        this.packetDataSerializer = Packets.PacketPlayInCustomPayload$getData.get(packet);
    }

    public Object getMinecraftKey() {
        return minecraftKey;
    }

    public String getMinecraftKey$namespace() {
        return minecraftKey$namespace;
    }

    public String getMinecraftKey$path() {
        return minecraftKey$path;
    }

    public String getBrand() {
        return brand;
    }

    public Object getPacketDataSerializer() {
        return packetDataSerializer;
    }
}
