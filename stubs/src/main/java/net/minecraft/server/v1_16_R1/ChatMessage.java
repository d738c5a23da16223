// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.ChatMessage (no registry serves it).
package net.minecraft.server.v1_16_R1;

import java.util.IllegalFormatException;

/** A translatable chat text: with no language table here, the key itself is the text, its %s filled with the arguments. */
public class ChatMessage implements IChatBaseComponent {

    private final String key;
    private final Object[] args;

    public ChatMessage(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    @Override
    public String getString() {
        if (args.length == 0) return key;
        Object[] texts = new Object[args.length];
        for (int i = 0; i < args.length; i++)
            texts[i] = args[i] instanceof IChatBaseComponent ? ((IChatBaseComponent) args[i]).getString() : String.valueOf(args[i]);
        try {
            return String.format(key, texts);
        } catch (IllegalFormatException e) {
            return key;
        }
    }

    @Override
    public String toString() {
        return getString();
    }
}
