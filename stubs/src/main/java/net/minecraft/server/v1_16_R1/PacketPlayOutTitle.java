// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.PacketPlayOutTitle (no registry serves it).
package net.minecraft.server.v1_16_R1;

public class PacketPlayOutTitle implements Packet {

    private final EnumTitleAction action;
    private final IChatBaseComponent text;
    private final int fadeIn, stay, fadeOut;

    public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text) {
        this(action, text, -1, -1, -1);
    }

    public PacketPlayOutTitle(int fadeIn, int stay, int fadeOut) {
        this(EnumTitleAction.TIMES, null, fadeIn, stay, fadeOut);
    }

    public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text, int fadeIn, int stay, int fadeOut) {
        this.action = action;
        this.text = text;
        this.fadeIn = fadeIn;
        this.stay = stay;
        this.fadeOut = fadeOut;
    }

    /**
     * Gives readable text for the packet, whereas the server's packet keeps Object's toString.
     */
    @Override
    public String toString() {
        switch (action) {
            case TIMES: return "titletimes: fade in " + fadeIn + ", stay " + stay + ", fade out " + fadeOut + " ticks";
            case CLEAR: return "title: (cleared)";
            case RESET: return "title: (reset)";
            default: return action.name().toLowerCase() + ": " + text.getString();
        }
    }

    /**
     * This stub has no ACTIONBAR action, which the 1.16.1 server's enum has.
     */
    public enum EnumTitleAction {
        TITLE, SUBTITLE, TIMES, CLEAR, RESET
    }
}
