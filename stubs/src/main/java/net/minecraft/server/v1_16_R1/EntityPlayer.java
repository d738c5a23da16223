// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.EntityPlayer (no registry serves it).
package net.minecraft.server.v1_16_R1;

import org.bukkit.craftbukkit.v1_16_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_16_R1.inventory.CraftContainer;
import org.bukkit.inventory.InventoryView;

/** The server side of a connected player. */
public class EntityPlayer extends EntityHuman {

    /** Round-trip time to the client in milliseconds. */
    public int ping;
    public PlayerConnection playerConnection;
    public final PlayerInteractManager playerInteractManager;
    private int containerCounter;

    public EntityPlayer(CraftPlayer bukkitEntity) {
        super(bukkitEntity);
        this.playerInteractManager = new PlayerInteractManager(this);
        this.playerConnection = new PlayerConnection(new NetworkManager(), this);
    }

    @Override
    public CraftPlayer getBukkitEntity() {
        return (CraftPlayer) bukkitEntity;
    }

    public WorldServer getWorldServer() {
        return (WorldServer) getWorld();
    }

    public int nextContainerCounter() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }

    /** Opens a window on the given view: it becomes the active container and the client is told (title and slots). */
    public CraftContainer openContainer(InventoryView view) {
        CraftContainer container = new CraftContainer(view, this, nextContainerCounter());
        activeContainer = container;
        playerConnection.sendPacket(new PacketPlayOutOpenWindow(container.windowId, container.getType(), new ChatMessage(view.getTitle())));
        updateInventory(container);
        return container;
    }

    /** Closes the open window (if any) and tells the client. */
    public void closeInventory() {
        if (activeContainer == defaultContainer) return;
        playerConnection.sendPacket(new PacketPlayOutCloseWindow(activeContainer.windowId));
        activeContainer = defaultContainer;
    }

    /** Sends the client every slot of the window. */
    public void updateInventory(Container container) {
        playerConnection.sendPacket(new PacketPlayOutWindowItems(container.windowId, container.items));
    }

    public void updateAbilities() {
        playerConnection.sendPacket(new PacketPlayOutAbilities(getBukkitEntity()));
    }

    public void triggerHealthUpdate() {
        playerConnection.sendPacket(new PacketPlayOutUpdateHealth((float) getBukkitEntity().getHealth(), getBukkitEntity().getFoodLevel()));
    }
}
