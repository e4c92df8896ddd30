// Stand-in for Minecraft 1.20.1's FriendlyByteBuf (intermediary class_2540): a growable byte array
// with separate read and write positions (no netty); the writes and reads the packets use.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class class_2540 {
    private byte[] data;
    private int readIndex, writeIndex;

    public class_2540() {
        data = new byte[32];
    }

    /** Stand-in only: a buffer to read these bytes. */
    public class_2540(byte[] bytes) {
        data = bytes.clone();
        writeIndex = bytes.length;
    }

    /** Stand-in only: the bytes written. */
    public byte[] toByteArray() { return Arrays.copyOf(data, writeIndex); }
    public int readableBytes() { return writeIndex - readIndex; }

    public class_2540 writeByte(int b) {
        if (writeIndex == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[writeIndex++] = (byte) b;
        return this;
    }

    public byte readByte() {
        if (readIndex >= writeIndex) throw new IndexOutOfBoundsException("No more bytes to read");
        return data[readIndex++];
    }

    public class_2540 writeBoolean(boolean b) { return writeByte(b ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }

    public class_2540 writeInt(int v) {
        for (int s = 24; s >= 0; s -= 8) writeByte(v >>> s);
        return this;
    }

    public int readInt() {
        int v = 0;
        for (int i = 0; i < 4; i++) v = v << 8 | readByte() & 0xFF;
        return v;
    }

    public class_2540 writeLong(long v) { return writeInt((int) (v >>> 32)).writeInt((int) v); }
    public long readLong() { return (long) readInt() << 32 | readInt() & 0xFFFFFFFFL; }
    public class_2540 writeFloat(float v) { return writeInt(Float.floatToIntBits(v)); }
    public float readFloat() { return Float.intBitsToFloat(readInt()); }
    public class_2540 writeDouble(double v) { return writeLong(Double.doubleToLongBits(v)); }
    public double readDouble() { return Double.longBitsToDouble(readLong()); }

    public class_2540 method_10804(int v) {
        while ((v & ~0x7F) != 0) {
            writeByte(v & 0x7F | 0x80);
            v >>>= 7;
        }
        return writeByte(v);
    }

    public int method_10816() {
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            byte b = readByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
    }

    public class_2540 method_10788(String s, int maxLength) {
        // Throws IllegalArgumentException here; vanilla throws netty's EncoderException for a
        // string over maxLength.
        if (s.length() > maxLength) throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        for (byte b : bytes) writeByte(b);
        return this;
    }

    public String method_10800(int maxLength) {
        int n = method_10816();
        // Throws IllegalStateException where vanilla throws netty's DecoderException for a length
        // over three times maxLength or a string over maxLength.
        if (n > maxLength * 3 || n > readableBytes()) throw new IllegalStateException("Bad string length " + n);
        String s = new String(data, readIndex, n, StandardCharsets.UTF_8);
        readIndex += n;
        if (s.length() > maxLength) throw new IllegalStateException("String too long (" + s.length() + " > " + maxLength + ")");
        return s;
    }
}
