// Stand-in for the Bukkit API's org.bukkit.block.data.BlockData (no registry serves Bukkit).
package org.bukkit.block.data;

import org.bukkit.Material;

public interface BlockData extends Cloneable {

    Material getMaterial();
}
