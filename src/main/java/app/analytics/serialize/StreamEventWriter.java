/*
 * Encodes each field as MessagePack bytes on a DataOutputStream, whose big-endian writes match
 * that format. Every number and length is written in the shortest form that fits it.
 */
package app.analytics.serialize;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** An EventWriter that encodes each field in MessagePack form onto a stream. */
public class StreamEventWriter extends EventWriter {
    public final DataOutputStream output;

    public StreamEventWriter(OutputStream out) {
        this.output = new DataOutputStream(out);
    }

    @Override
    public void writeInt(int value) throws IOException {
        // Widening to long makes ints share the smallest-fit encoding.
        writeLong(value);
    }

    @Override
    public void writeLong(long v) throws IOException {
        // Non-negative values pick the smallest unsigned form. 5 is the single byte 0x05, 200
        // becomes 0xcc 0xc8, and 300 becomes 0xcd plus two bytes.
        if (v >= 0) {
            if (v < 128) {
                output.writeByte((int) v);
            } else if (v < (1 << 8)) {
                output.writeByte(0xcc);
                output.writeByte((int) v);
            } else if (v < (1 << 16)) {
                output.writeByte(0xcd);
                output.writeShort((int) v);
            } else if (v < (1L << 32)) {
                output.writeByte(0xce);
                // Only the low 32 bits are written, so 3,000,000,000 turns into a negative int
                // whose bytes still read back as the same unsigned value.
                output.writeInt((int) v);
            } else {
                output.writeByte(0xcf);
                output.writeLong(v);
            }
        } else if (v >= -32) {
            // From -1 to -32 the value is its own single byte: -5 is 0xfb. Below that, -100
            // becomes 0xd0 0x9c.
            output.writeByte((int) v);
        } else if (v >= Byte.MIN_VALUE) {
            output.writeByte(0xd0);
            output.writeByte((int) v);
        } else if (v >= Short.MIN_VALUE) {
            output.writeByte(0xd1);
            output.writeShort((int) v);
        } else if (v >= Integer.MIN_VALUE) {
            output.writeByte(0xd2);
            output.writeInt((int) v);
        } else {
            output.writeByte(0xd3);
            output.writeLong(v);
        }
    }

    @Override
    public void writeRawDouble(double value) throws IOException {
        output.writeByte(0xcb);
        output.writeDouble(value);
    }

    @Override
    public void writeString(String value) throws IOException {
        if (value == null) {
            // Null becomes the MessagePack nil byte instead of an empty string.
            output.writeByte(0xc0);
            return;
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // The length counts UTF-8 bytes, not characters: "hi" is 0xa2 followed by 'h' 'i', while
        // "é" counts as 2.
        int n = bytes.length;
        if (n < 32) {
            output.writeByte(0xa0 | n);
        } else if (n < (1 << 8)) {
            output.writeByte(0xd9);
            output.writeByte(n);
        } else if (n < (1 << 16)) {
            output.writeByte(0xda);
            output.writeShort(n);
        } else {
            output.writeByte(0xdb);
            output.writeInt(n);
        }
        output.write(bytes);
    }

    @Override
    public void writeArrayLength(int n) throws IOException {
        if (n < 16) {
            // Up to 15 elements fit in one header byte: 3 gives 0x93.
            output.writeByte(0x90 | n);
        } else if (n < (1 << 16)) {
            output.writeByte(0xdc);
            output.writeShort(n);
        } else {
            output.writeByte(0xdd);
            output.writeInt(n);
        }
    }

    @Override
    public void endArray() {
    }
}
