// Stand-in for Minecraft's PacketBuffer: the bytes of one network message.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class PacketBuffer {
    private byte[] data = new byte[64];
    private int writerIndex;
    private int readerIndex;

    public PacketBuffer writeByte(int value) {
        if (writerIndex == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[writerIndex++] = (byte) value;
        return this;
    }

    public byte readByte() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("read past the end of the packet");
        return data[readerIndex++];
    }

    public PacketBuffer writeInt(int value) {
        for (int shift = 24; shift >= 0; shift -= 8) writeByte(value >>> shift);
        return this;
    }

    public int readInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) value = (value << 8) | (readByte() & 0xFF);
        return value;
    }

    /** writeString */
    public PacketBuffer func_180714_a(String string) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        // The length goes out as a four-byte int; the game writes a VarInt and refuses strings
        // over 32767 characters.
        writeInt(bytes.length);
        for (byte b : bytes) writeByte(b);
        return this;
    }

    /** readString */
    public String func_150789_c(int maxLength) {
        int length = readInt();
        if (length < 0 || length > maxLength * 4 || readerIndex + length > writerIndex) throw new IllegalStateException("bad string length " + length);
        String string = new String(data, readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        if (string.length() > maxLength) throw new IllegalStateException("string longer than " + maxLength);
        return string;
    }
}
