// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.PlayerConnection (no registry serves it).
package net.minecraft.server.v1_16_R1;

/** The server's end of one player's connection: sends packets to the client and handles those it receives. */
public class PlayerConnection {

    public final NetworkManager networkManager;
    public final EntityPlayer player;

    public PlayerConnection(NetworkManager networkManager, EntityPlayer player) {
        this.networkManager = networkManager;
        this.player = player;
        networkManager.setPacketListener(this);
    }

    public void sendPacket(Packet packet) {
        networkManager.sendPacket(packet);
    }

    /**
     * An incoming packet that got through the pipeline; a look changes where the player faces, using the item in hand
     * (block place) and letting go of it (release use item) start and stop the use.
     */
    void handle(Packet packet) {
        if (packet instanceof PacketPlayInFlying) {
            PacketPlayInFlying flying = (PacketPlayInFlying) packet;
            if (flying.hasLook) {
                org.bukkit.Location location = player.getBukkitEntity().getLocation();
                player.setPositionRotation(location.getX(), location.getY(), location.getZ(), flying.yaw, flying.pitch);
            }
        } else if (packet instanceof PacketPlayInBlockPlace) {
            player.getBukkitEntity().setUsingItem(true);
        } else if (packet instanceof PacketPlayInBlockDig && ((PacketPlayInBlockDig) packet).d() == PacketPlayInBlockDig.EnumPlayerDigType.RELEASE_USE_ITEM) {
            player.getBukkitEntity().setUsingItem(false);
        }
    }
}
