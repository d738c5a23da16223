// Stand-in for the Bukkit API's org.bukkit.block.data.Bisected (no registry serves Bukkit).
package org.bukkit.block.data;

public interface Bisected extends BlockData {

    Half getHalf();

    void setHalf(Half half);

    enum Half {
        TOP, BOTTOM
    }
}
