// Stand-in for the Bukkit API's org.bukkit.event.player.PlayerInteractAtEntityEvent (no registry serves Bukkit).
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;

/** A right click at a point of an entity (armour stands); shares the handler list of {@link PlayerInteractEntityEvent}. */
public class PlayerInteractAtEntityEvent extends PlayerInteractEntityEvent {

    public PlayerInteractAtEntityEvent(Player who, Entity clickedEntity, EquipmentSlot hand) {
        super(who, clickedEntity, hand);
    }
}
