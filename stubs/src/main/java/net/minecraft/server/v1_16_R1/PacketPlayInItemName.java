// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.PacketPlayInItemName (no registry serves it).
package net.minecraft.server.v1_16_R1;

/** The text typed into an anvil's name field. */
public class PacketPlayInItemName implements Packet {

    private final String a;

    public PacketPlayInItemName(String name) {
        this.a = name;
    }

    public String b() {
        return a;
    }
}
