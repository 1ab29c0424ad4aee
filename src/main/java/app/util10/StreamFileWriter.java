/*
 * Writes an InputStream into a file through copyStream. copyStream makes the destination with
 * FileUtils2.createFileIfAbsent, copies through a buffer, can report progress, and closes both
 * streams once copying has begun. writeStreamToPath and writeStream always truncate the file and
 * report no progress.
 */
package app.util10;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamFileWriter {

    /**
     * 512 * 1024 = 524,288 bytes, used both as the BufferedOutputStream size and as the read array
     * length.
     */
    private static int bufferSize = 512 * 1024;

    public interface ProgressCallback {
        void onProgress(double progress);
    }

    public static boolean writeStreamToPath(String path, InputStream inputStream) {
        return copyStream(FileUtils2.toFile(path), inputStream, false, null);
    }

    public static boolean writeStream(File destFile, InputStream inputStream) {
        return copyStream(destFile, inputStream, false, null);
    }

    public static boolean copyStream(File destFile, InputStream inputStream, boolean append, ProgressCallback callback) {
        // An empty or null path arrives here as a null File, so it fails with this log line.
        if (inputStream == null || !FileUtils2.createFileIfAbsent(destFile)) {
            Log.e("FileIOUtils", "create file <" + destFile + "> failed.");
            return false;
        }
        BufferedOutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(destFile, append), bufferSize);
            int readLen;
            if (callback == null) {
                byte data[] = new byte[bufferSize];
                while ((readLen = inputStream.read(data)) != -1) {
                    os.write(data, 0, readLen);
                }
            } else {
                // Progress is measured against available() at the start and clamped to 1.0. With
                // 1,000,000 available and one full 524,288-byte read, the callback gets 0.524288;
                // if available() is 0, the ratio is infinite and clamps to 1.0.
                double totalLen = inputStream.available();
                int writeLen = 0;
                callback.onProgress(0.0);
                byte data[] = new byte[bufferSize];
                while ((readLen = inputStream.read(data)) != -1) {
                    os.write(data, 0, readLen);
                    writeLen += readLen;
                    callback.onProgress(Math.min(1.0, writeLen / (double) totalLen));
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs whenever the try was entered, so the input stream is closed after success or an
            // IOException, and os only if it was opened.
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
