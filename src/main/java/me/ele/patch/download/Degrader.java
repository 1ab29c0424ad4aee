package me.ele.patch.download;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Moves a partly downloaded external file into internal storage and carries the bytes already
 * stored.
 */
public class Degrader {

    private static transient ISurgeon $surgeonFlag;

    private Cache cache;
    private Context context;

    public Degrader(Cache cache, Context context) {
        this.cache = cache;
        this.context = context;
    }

    private void innerTransfer(RandomAccessFile in, RandomAccessFile out, int toRead, byte[] buffer) throws IOException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, in, out, toRead, buffer});
            return;
        }
        in.readFully(buffer, 0, toRead);
        out.write(buffer, 0, toRead);
    }

    @SuppressLint("SetWorldReadable")
    public boolean degrade(DownloadInfo destination) throws IOException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, destination});
        }
        // Nothing is moved when the destination is already internal, and false tells the caller
        // so.
        if (Util.internal(context, destination.originFile())) {
            return false;
        }

        File file = new File(Util.getInternalDir(context), destination.originFile().getName());
        file.createNewFile();
        // The internal copy is made readable by every app, not just its owner.
        file.setReadable(true, false);

        // create a new destination RandomFileStream with internal file with read permission for other
        RandomAccessFile randomAccessOut = new RandomAccessFile(file, Config.FILE_MODE);

        // get external file & release it
        File externalFile = destination.originFile();
        // The write stream on the external file is closed before that file is reopened for
        // reading.
        Util.closeQuietly(destination.file());
        // open the external file read-only to copy the bytes already stored
        RandomAccessFile randomAccessIn = new RandomAccessFile(destination.originFile(), "r");

        // set new RandomFileStream & new internal originFile
        destination.setFile(randomAccessOut);
        // From here on the destination writes to the internal file. The external one is only a
        // read source.
        destination.setOriginFile(file);

        // preallocate the internal file when the total size is known
        long totalBytes = cache.getTotalBytes();
        long storedBytes = cache.getStoredBytes();
        // The internal file is preallocated to the full size only when the total is known, so
        // totals of -1 or -2 are skipped.
        if (totalBytes > 0) {
            randomAccessOut.setLength(totalBytes);
        }

        byte[] buffer = new byte[4 * 1024];
        int once = buffer.length;
        int modulo = (int) (storedBytes % once);
        // Only the stored prefix is copied, in whole buffers and then a remainder. For example,
        // 10000 bytes is 2 x 4096 plus 1808.
        long times = (storedBytes / once);
        while (times > 0) {
            innerTransfer(randomAccessIn, randomAccessOut, once, buffer);
            times--;
        }

        if (modulo > 0) {
            innerTransfer(randomAccessIn, randomAccessOut, modulo, buffer);
        }

        // release the stream on the external file
        Util.closeQuietly(randomAccessIn);
        // file always not null, so call exists method safe
        if (externalFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            externalFile.delete();
        }
        // The external file is deleted once its bytes are in the internal copy.
        return true;
    }

}
