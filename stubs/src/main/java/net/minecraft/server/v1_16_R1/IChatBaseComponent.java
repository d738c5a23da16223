// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.IChatBaseComponent (no registry serves it).
package net.minecraft.server.v1_16_R1;

/** A piece of chat text. */
public interface IChatBaseComponent {

    /** The plain text shown to the player. */
    String getString();
}
