/*
 * Carries one packet and its player through Bukkit's event system, where listeners may cancel it
 * or replace the packet through setPacket. The sent and received subclasses add no state and
 * declare no handler list of their own, so they share the static one here.
 */
package shop.ultracore.core.packet.events;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.packet.CPacket;

/**
 * Event which will fire when a CPacket is sent or received. If you rewrite this event, then you can send a custom packet.
 */
public class CPacketEvent extends Event implements Cancellable {

    private static final HandlerList HANDLERS = new HandlerList();
    private CPacket packet;
    private final CorePlayer corePlayer;
    private boolean cancelled;

    public CPacketEvent(CPacket packet, CorePlayer corePlayer) {
        // Passing true marks the event as asynchronous in Bukkit, so it is meant to be fired off
        // the main server thread.
        super(true);

        this.packet = packet;
        this.corePlayer = corePlayer;
    }

    public CPacket getPacket() {
        return packet;
    }

    public void setPacket(CPacket packet) {
        this.packet = packet;
    }

    public CorePlayer getPlayer() {
        return corePlayer;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
