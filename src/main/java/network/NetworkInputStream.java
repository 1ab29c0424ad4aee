package network;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import anetwork.channel.aidl.ParcelableInputStream;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.IOException;
import java.io.InputStream;

import config2.GlobalConfig;

/**
 * Exposes the ParcelableInputStream source as an InputStream, turning its exceptions into IOException.
 */
public class NetworkInputStream extends InputStream {

    /**
     * Caps only the three-argument read; read(byte[]) passes the whole buffer to the source.
     */
    private final int                  readLength;
    private final ParcelableInputStream source;

    /**
     * The chunk size is read from the global config source once, at construction.
     */
    public NetworkInputStream(ParcelableInputStream inputStream) {
        this.source = inputStream;
        // Maximum chunk size per read, overridable by config
        String value = (String) GlobalConfig.getConfigSource().getConfigMap().get("networkWrapInputSteramReadLength");
        // Stays at 2048 when the key is absent, empty, not a number or not positive: "4096" gives
        // 4096, while "0", "-1" or "abc" give 2048.
        int i = 2048;
        if (!TextUtils.isEmpty(value)) {
            try {
                int parseInt = Integer.parseInt(value);
                if (parseInt > 0) {
                    i = parseInt;
                }
            } catch (NumberFormatException unused) {
            }
        }
        this.readLength = i;
    }

    @Override
    public int available() throws IOException {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return ((Integer) iSurgeon.surgeon$dispatch("5", new Object[]{this})).intValue();
        }
        // As in skip, close and the buffer reads, any exception from the source is rethrown as an
        // IOException with that exception as its cause.
        try {
            return this.source.available();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    @Override
    public void close() throws IOException {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        try {
            this.source.close();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    @Override
    public int read() throws IOException {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return ((Integer) iSurgeon.surgeon$dispatch("1", new Object[]{this})).intValue();
        }
        // Here the source's exception is not kept as the cause, unlike in the other methods.
        try {
            return this.source.readByte();
        } catch (Exception unused) {
            throw new IOException();
        }
    }

    @Override
    public long skip(long count) throws IOException {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return ((Long) iSurgeon.surgeon$dispatch("4", new Object[]{this, Long.valueOf(count)})).longValue();
        }
        try {
            // The count is narrowed to int before it reaches the source, so only its low 32 bits
            // survive; 4294967301 arrives as 5. Callers must keep count within int range.
            return this.source.skip((int) count);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    @Override
    public int read(@NonNull byte[] buffer) throws IOException {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return ((Integer) iSurgeon.surgeon$dispatch("2", new Object[]{this, buffer})).intValue();
        }
        try {
            return this.source.read(buffer);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return ((Integer) iSurgeon.surgeon$dispatch("3", new Object[]{this, buffer, Integer.valueOf(offset), Integer.valueOf(length)})).intValue();
        }
        try {
            // May return fewer bytes than asked for. With readLength 2048, a request for 8192 asks
            // the source for at most 2048, so callers must loop until they have enough.
            return this.source.readBytes(buffer, offset, Math.min(this.readLength, length));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static transient ISurgeon $surgeonFlag;
}
