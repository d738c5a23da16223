// Stand-in for the Minecraft 1.16.1 server's net.minecraft.server.v1_16_R1.PacketDataSerializer (no registry serves it).
package net.minecraft.server.v1_16_R1;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

/** The bytes of a packet, with the protocol's string form (a var-int length, then UTF-8). */
public class PacketDataSerializer {

    private final ByteBuf buffer;

    public PacketDataSerializer(ByteBuf buffer) {
        this.buffer = buffer;
    }

    /** A serializer over a copy of the given bytes. */
    public static PacketDataSerializer of(byte[] bytes) {
        return new PacketDataSerializer(Unpooled.copiedBuffer(bytes));
    }

    public PacketDataSerializer a(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        d(bytes.length);
        buffer.writeBytes(bytes);
        return this;
    }

    public String e(int maxLength) {
        int length = i();
        if (length > maxLength * 4) throw new IllegalArgumentException("String longer than " + maxLength * 4 + " bytes");
        return buffer.readCharSequence(length, StandardCharsets.UTF_8).toString();
    }

    /** Writes a var-int. */
    public PacketDataSerializer d(int value) {
        while ((value & ~0x7F) != 0) {
            buffer.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buffer.writeByte(value);
        return this;
    }

    /** Reads a var-int. */
    public int i() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte next = buffer.readByte();
            value |= (next & 0x7F) << shift;
            if ((next & 0x80) == 0) return value;
            if (shift >= 28) throw new IllegalStateException("VarInt too big");
        }
    }
}
