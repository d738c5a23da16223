// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_16_R1.entity.CraftFirework (no registry serves CraftBukkit):
// a firework rocket; detonating it shows its effects to the players of its world and removes it.
package org.bukkit.craftbukkit.v1_16_R1.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R1.CraftServer;
import org.bukkit.craftbukkit.v1_16_R1.CraftWorld;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;

public class CraftFirework extends CraftEntity implements Firework {

    private FireworkMeta meta;

    public CraftFirework(CraftServer server, CraftWorld world, Location location) {
        super(server, world, EntityType.FIREWORK, null, location);
        this.meta = (FireworkMeta) server.getItemFactory().getItemMeta(Material.FIREWORK_ROCKET);
    }

    @Override
    public FireworkMeta getFireworkMeta() {
        return meta.clone();
    }

    @Override
    public void setFireworkMeta(FireworkMeta meta) {
        this.meta = meta.clone();
    }

    @Override
    public void detonate() {
        // Shows the effects and removes the rocket at once, where CraftBukkit only sets the
        // rocket's remaining life so that it goes off on a later tick.
        if (isDead()) return;
        for (Player player : getWorld().getPlayers())
            ((CraftPlayer) player).effect("firework", "power " + meta.getPower() + " " + meta.getEffects() + " at " + CraftServer.describe(getLocation()));
        remove();
    }
}
