// Stand-in for the Bukkit API's org.bukkit.event.player.PlayerInteractAtEntityEvent (no registry serves Bukkit).
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.util.Vector;

/** A right click at a point of an entity (armour stands); shares the handler list of {@link PlayerInteractEntityEvent}. */
public class PlayerInteractAtEntityEvent extends PlayerInteractEntityEvent {

    private final Vector position;

    public PlayerInteractAtEntityEvent(Player who, Entity clickedEntity, Vector position) {
        this(who, clickedEntity, position, EquipmentSlot.HAND);
    }

    public PlayerInteractAtEntityEvent(Player who, Entity clickedEntity, Vector position, EquipmentSlot hand) {
        super(who, clickedEntity, hand);
        this.position = position;
    }

    public Vector getClickedPosition() {
        return position.clone();
    }
}
