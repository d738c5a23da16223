// Stand-in for the Bukkit API's org.bukkit.event.vehicle.VehicleMoveEvent (no registry serves Bukkit).
package org.bukkit.event.vehicle;

import org.bukkit.Location;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.HandlerList;

public class VehicleMoveEvent extends VehicleEvent {

    /**
     * Drops from and to, which Bukkit's getFrom and getTo return.
     */
    public VehicleMoveEvent(Vehicle vehicle, Location from, Location to) {
        super(vehicle);
    }

    private static final HandlerList handlers = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
