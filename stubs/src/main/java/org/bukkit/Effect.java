// Stand-in for the Bukkit API's org.bukkit.Effect (no registry serves Bukkit).
package org.bukkit;

/** Visual/sound effects played with World.playEffect / Player.playEffect. */
public enum Effect {
    CLICK2(1000), CLICK1(1001), BOW_FIRE(1002), DOOR_TOGGLE(1003), EXTINGUISH(1004), RECORD_PLAY(1005),
    GHAST_SHRIEK(1007), GHAST_SHOOT(1008), BLAZE_SHOOT(1009), ZOMBIE_CHEW_WOODEN_DOOR(1010), ANVIL_BREAK(1029),
    ANVIL_USE(1030), ANVIL_LAND(1031), SMOKE(2000), STEP_SOUND(2001), POTION_BREAK(2002), ENDER_SIGNAL(2003),
    MOBSPAWNER_FLAMES(2004), VILLAGER_PLANT_GROW(2005);

    private final int id;

    Effect(int id) {
        this.id = id;
    }

    @Deprecated
    public int getId() {
        return id;
    }
}
