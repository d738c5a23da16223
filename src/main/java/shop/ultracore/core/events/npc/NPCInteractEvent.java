/*
 * Bukkit event carrying the player, the NPC they clicked and which button they used. The NPC is
 * typed Object, so listeners cast it to whatever type the firing code passes.
 */
package shop.ultracore.core.events.npc;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class NPCInteractEvent extends Event {
    /**
     * One static HandlerList serves both getHandlers and getHandlerList, as Bukkit needs to
     * register listeners.
     */
    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private final Object npc;
    private final EventAction action;

    public NPCInteractEvent(Player player, Object npc, EventAction action) {
        this.player = player;
        this.npc = npc;
        this.action = action;
    }

    public Player getPlayer() {
        return player;
    }

    public Object getNPC() {
        return npc;
    }

    public EventAction getAction() {
        return action;
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
