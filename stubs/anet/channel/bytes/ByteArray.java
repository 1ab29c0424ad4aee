// Stand-in for the ANet network SDK: a pooled byte buffer.
package anet.channel.bytes;

public class ByteArray {
    private final byte[] buffer;
    private int dataLength;

    ByteArray(int size) {
        this.buffer = new byte[size];
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public int getBufferLength() {
        return buffer.length;
    }

    public int getDataLength() {
        return dataLength;
    }

    public void setDataLength(int dataLength) {
        this.dataLength = dataLength;
    }
}
