package launcher;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class OverrideFiles {
    // Reads a long value from a file under /data/local/tmp/, falling back to val if absent or unreadable.
    public static long readLongOverride(String fileName, long val) {
        File f = new File("/data/local/tmp/", fileName);
        if (!f.exists()) {
            return val;
        }
        try {
            RandomAccessFile raf = new RandomAccessFile(f, "r");
            // Only the first line is parsed. An empty file gives a null line, and parseLong(null)
            // throws NumberFormatException, which falls back to val.
            long value = Long.parseLong(raf.readLine());
            raf.close();
            return value;
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
            return val;
        }
    }

    /**
     * Checks existence only; the content is never read.
     */
    public static boolean hasOverride(String fileName) {
        File f = new File("/data/local/tmp/", fileName);
        return f.exists();
    }

}
