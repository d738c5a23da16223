// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_16_R1.block.CraftSign (no registry serves CraftBukkit):
// a copy of a sign's four lines; update() writes them back and shows a changed sign to the world's players.
package org.bukkit.craftbukkit.v1_16_R1.block;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.craftbukkit.v1_16_R1.CraftWorld;

public class CraftSign extends CraftBlockState implements Sign {

    private final String[] lines = {"", "", "", ""};

    public CraftSign(CraftBlock block) {
        super(block);
        CraftWorld.BlockRecord record = block.getCraftWorld().getRecord(block.getX(), block.getY(), block.getZ());
        if (record != null && record.tile instanceof String[]) System.arraycopy((String[]) record.tile, 0, lines, 0, 4);
    }

    public static boolean isSign(Material type) {
        return type.name().endsWith("_SIGN") || type.name().equals("SIGN") || type.name().equals("SIGN_POST");
    }

    @Override
    public String[] getLines() {
        return lines.clone();
    }

    @Override
    public void setLine(int index, String line) {
        lines[index] = line == null ? "" : line;
    }

    @Override
    protected void applyTo(CraftWorld.BlockRecord record) {
        if (!isSign(record.data.getMaterial())) return;
        boolean changed = !(record.tile instanceof String[]) || !Arrays.equals((String[]) record.tile, lines);
        record.tile = lines.clone();
        // the players see a sign whose lines changed (the writer's own sign, or a plugin's update)
        if (changed) block.getCraftWorld().show("sign", block.getX() + " " + block.getY() + " " + block.getZ() + ": " + String.join("|", lines));
    }
}
