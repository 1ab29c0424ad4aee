/*
 * Moves a partly downloaded file into the internal directory, copying as many bytes as the
 * DownloadCache reports stored. The DownloadInfo is then pointed at the new file and its open
 * RandomAccessFile. Both methods first defer to the instrumentation hook when it supports their
 * key.
 */
package app.download2;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileCopier {
    private static transient ISurgeon $surgeonFlag;
    private Context context;

    private DownloadCache cache;

    public FileCopier(DownloadCache cache, Context context) {
      this.cache = cache;
      this.context = context;
    }

    /**
     * readFully throws EOFException if the source has fewer than length bytes left, so no short
     * chunk is ever written.
     */
    private void copyChunk(RandomAccessFile src, RandomAccessFile dest, int length, byte[] buffer) throws IOException {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "2")) {
        surgeon.surgeon$dispatch("2", new Object[]{this, src, dest, length, buffer});
        return;
      }
      src.readFully(buffer, 0, length);
      dest.write(buffer, 0, length);
    }

    @SuppressLint({"SetWorldReadable"})
    public boolean copyToFile(DownloadInfo info) throws IOException {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "1")) {
        return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, info});
      }
      // A file already under the cache directory stays where it is, and the method returns false.
      if (FileUtils2.isInCacheDir(this.context, info.getOriginFile())) {
        return false;
      }

      File file = new File(FileUtils2.getInternalDir(this.context), info.getOriginFile().getName());
      file.createNewFile();
      // setReadable(true, false) grants read permission to all users, not just the owner.
      file.setReadable(true, false);
      RandomAccessFile outAccessFile = new RandomAccessFile(file, "");
      File oldFile = info.getOriginFile();
      // The info's current handle is closed before the origin file is reopened for reading.
      FileUtils2.closeQuietly(info.getAccessFile());
      RandomAccessFile inAccessFile = new RandomAccessFile(info.getOriginFile(), "");

      // The info is switched to the new file and handle before copying starts. The output handle
      // stays open for the caller; only the input handle is closed here.
      info.setAccessFile(outAccessFile);
      info.setOriginFile(file);

      long totalBytes = this.cache.getTotalBytesValue();
      long storedBytes = this.cache.getStoredBytesValue();
      // A positive total preallocates the output to its full length. A total of zero or below
      // leaves the file at the size it grows to as bytes are written.
      if (totalBytes > 0L) {
        outAccessFile.setLength(totalBytes);
      }

      byte[] buffer = new byte[4096];
      // Copies the stored count in 4096-byte chunks and then a tail. For example, 10000 stored
      // bytes become two full chunks (8192 bytes) plus a remainder of 1808.
      int remainder = (int) (storedBytes % 4096L);
      storedBytes /= 4096L;
      while (storedBytes > 0L) {
        copyChunk(inAccessFile, outAccessFile, 4096, buffer);
        storedBytes--;
      }
      if (remainder > 0) {
        copyChunk(inAccessFile, outAccessFile, remainder, buffer);
      }
      FileUtils2.closeQuietly(inAccessFile);

      // The original file is deleted only after its input handle has been closed.
      if (oldFile.exists()) {
        oldFile.delete();
      }
      return true;
    }

}
