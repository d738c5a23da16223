// Stand-in for the Bukkit API's org.bukkit.inventory.meta.FireworkMeta (no registry serves Bukkit).
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.FireworkEffect;

public interface FireworkMeta extends ItemMeta {

    void addEffect(FireworkEffect effect);

    List<FireworkEffect> getEffects();

    int getPower();

    void setPower(int power);

    @Override
    FireworkMeta clone();
}
