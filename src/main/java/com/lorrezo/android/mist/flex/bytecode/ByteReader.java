/*
 * Reads big-endian values from a byte array with a cursor of its own. Every read uses ByteBuffer's
 * absolute get at that position and then advances by the value's size, so the buffer's own
 * position never moves. Reading past the end throws IndexOutOfBoundsException.
 */
package com.lorrezo.android.mist.flex.bytecode;

import java.nio.ByteBuffer;

public class ByteReader {

    private ByteBuffer buffer;

    //字节数据
    private byte [] data;
    private int position = 0;

    public ByteReader(byte []data) {
        buffer = ByteBuffer.wrap(data);
        this.data = data;
    }

    /**
     *
     * @return 读取Double字节
     */
    public double readDouble() {
        double value = buffer.getDouble(position);
        position += 8;
        return value;
    }

    /**
     *
     * @return 读取Int类型的字节
     */
    public int readInt() {
        int value = buffer.getInt(position);
        position += 4;
        return value;
    }

    /**
     *
     * @return 读取无符号Short类型的字节
     */
    public int readUnsignedShort() {
        short value = buffer.getShort(position);
        position += 2;
        // The mask turns a short of -1 into 65535.
        return value & 65535;
    }

    public boolean isAtEnd() {
        return position >=data.length;
    }

    public byte readByte() {
        return buffer.get(position++);
    }

    /**
     * Fills buffer[start] up to buffer[end - 1] from the cursor onward.
     */
    public void readBytes(byte[] buffer, int start, int end) {
        for (int i = start; i < end; i++) {
            buffer[i] = this.buffer.get(position++);
        }
    }

    /**
     *
     * @return 读取无符号byte类型的字节
     */
    public short readUnsignedByte() {
        return (short)(buffer.get(position++) & 255);
    }
}
