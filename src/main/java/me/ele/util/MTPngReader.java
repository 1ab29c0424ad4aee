/*
 * Reads PNG chunks one at a time from an Okio source and checks each chunk's integrity. The first
 * readBlock call checks the eight-byte header. Each call then reads the length, type, data and
 * CRC, recomputes the CRC32 and returns a ChunkBlock, or null at a clean end of input. Malformed
 * input surfaces as IOException, and close releases the underlying source.
 */
package me.ele.util;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

import okio.BufferedSource;
import okio.Okio;

public class MTPngReader implements Closeable {
    /**
     * The header value the first eight bytes must equal, read as one big-endian long by readLong.
     */
    private static final long SIGNATURE = -8552249625308161526L;
    /**
     * Set before the header check runs, so only the first readBlock call reads the header.
     */
    private boolean first = false;
    private BufferedSource source;

    public MTPngReader(BufferedSource source) {
        this.source = source;
    }

    public MTPngReader(InputStream stream) {
        this(Okio.buffer(Okio.source(stream)));
    }

    private void checkHeader() throws IOException {
        long header = this.source.readLong();
        if (header != -8552249625308161526L) {
            throw new IOException("PNG header is expected, but is " + Long.toHexString(header));
        }
    }

    @Override
    public void close() throws IOException {
        this.source.close();
    }

    public ChunkBlock readBlock() throws IOException {
        if (!this.first) {
            this.first = true;
            this.checkHeader();
        }

        // Exhaustion at a chunk boundary is a normal end; input that ends inside a chunk raises
        // EOFException, which is wrapped below.
        if (this.source.exhausted()) {
            return null;
        } else {
            byte[] data;
            int type;
            int expectedCrc;
            try {
                int length = this.source.readInt();
                // readInt is signed, so a length with the top bit set arrives negative and is
                // rejected before readByteArray tries to allocate it.
                if (length < 0) {
                    throw new IOException("Png chunk format is illegal, length: " + length);
                }
                type = this.source.readInt();
                data = this.source.readByteArray((long) length);
                expectedCrc = this.source.readInt();
            } catch (EOFException e) {
                throw new IOException("Png chunk format is illegal", e);
            }

            // The chunk CRC covers the type bytes followed by the data.
            CRC32 crc = new CRC32();
            // Rebuilds the four type bytes in big-endian order, the order readInt consumed them,
            // so the CRC sees them as they appeared in the stream.
            byte[] typeBytes = new byte[]{(byte) (type >> 24), (byte) (type >> 16), (byte) (type >> 8), (byte) type};
            crc.update(typeBytes);
            crc.update(data);

            // getValue returns the unsigned 32-bit CRC inside a long; the int cast keeps the low
            // 32 bits so it matches the signed value from readInt, for example 0xFFFFFFFF becomes
            // -1 on both sides.
            if ((int) crc.getValue() != expectedCrc) {
                throw new IOException("CRC check failed, computed: 0x" + Integer.toHexString((int) crc.getValue()) + ", read: 0x" + Integer.toHexString(expectedCrc));
            } else {
                ChunkBlock block = new ChunkBlock(type, data);
                return block;
            }
        }
    }

    /**
     * type holds the four type bytes as one big-endian int; data is the chunk payload without its
     * length or CRC.
     */
    public static class ChunkBlock {
        public int type;
        public byte[] data;

        public ChunkBlock(int type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }
}
