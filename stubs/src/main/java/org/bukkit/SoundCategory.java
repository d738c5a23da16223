// Stand-in for the Bukkit API's org.bukkit.SoundCategory (no registry serves Bukkit).
package org.bukkit;

/** The client volume slider a sound obeys. */
public enum SoundCategory {
    MASTER, MUSIC, RECORDS, WEATHER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT, VOICE
}
