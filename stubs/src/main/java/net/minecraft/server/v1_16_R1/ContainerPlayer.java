// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.ContainerPlayer (no registry serves it).
package net.minecraft.server.v1_16_R1;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.InventoryView;

/** Window 0: the player's own inventory; it has no window kind. */
public class ContainerPlayer extends Container {

    private final EntityHuman owner;

    public ContainerPlayer(EntityHuman owner) {
        super(null, 0);
        this.owner = owner;
    }

    @Override
    public InventoryView getBukkitView() {
        return ((HumanEntity) owner.getBukkitEntity()).getOpenInventory();
    }
}
