// Stand-in for the Bukkit API's org.bukkit.inventory.meta.Damageable (no registry serves Bukkit).
package org.bukkit.inventory.meta;

public interface Damageable extends ItemMeta {

    int getDamage();

    void setDamage(int damage);

    @Override
    Damageable clone();
}
