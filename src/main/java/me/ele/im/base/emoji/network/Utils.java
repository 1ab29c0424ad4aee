/*
 * Helpers for the emoji download: endpoint URLs chosen by environment, zip extraction into a
 * folder, MD5 hashing of a file into lowercase hex, and the single-thread executor with named
 * threads that EmojiLoader uses. Beyond the static ISurgeon flag, which each method checks through
 * InstrumentAPI before running its own body, the methods share no state.
 */
package me.ele.im.base.emoji.network;

import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import me.ele.im.base.EIMClient;

public class Utils {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Extracts each entry into folder folderPath. File mkdir creates only the last level, so the
     * parent of folderPath must already exist. Any entry that resolves outside the folder is
     * skipped.
     */
    public static void UnZipFolder(InputStream inputStream, String folderPath) throws Exception {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{inputStream, folderPath});
            return;
        }
        // Closing this ZipInputStream at the end also closes the stream it wraps.
        ZipInputStream zipInputStream = new ZipInputStream(inputStream);
        File file = new File(folderPath);
        if (!file.exists()) {
            file.mkdir();
        }
        // Entries must stay inside the target folder
        String rootPath = file.getCanonicalPath() + File.separator;
        // The trailing separator on rootPath stops a sibling folder such as "emojiX" from passing
        // a check against "emoji".
        while (true) {
            ZipEntry nextEntry = zipInputStream.getNextEntry();
            if (nextEntry == null) {
                // getNextEntry returns null only after the last entry, so this is the normal exit.
                zipInputStream.close();
                return;
            }
            String name = nextEntry.getName();
            if (nextEntry.isDirectory()) {
                // Directory entry names end in a slash, which is cut off: "faces/" becomes
                // "faces".
                String dirName = name.substring(0, name.length() - 1);
                File dir = new File(folderPath + File.separator + dirName);
                // The separator is appended here too, so an entry naming the root itself still
                // passes, while "../x/" resolves outside and is skipped.
                if (!(dir.getCanonicalPath() + File.separator).startsWith(rootPath)) {
                    continue;
                }
                dir.mkdirs();
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(folderPath);
                sb.append(File.separator);
                sb.append(name);
                Log.i("tag", sb.toString());
                File outFile = new File(folderPath + File.separator + name);
                // No separator is appended, since any file inside the folder already extends
                // rootPath; "../a.png" resolves above folderPath and is skipped.
                if (!outFile.getCanonicalPath().startsWith(rootPath)) {
                    continue;
                }
                if (!outFile.exists()) {
                    Log.i("tag", "Create the file:" + folderPath + File.separator + name);
                    // Parent folders are created here because an archive may list files without
                    // separate directory entries for them.
                    outFile.getParentFile().mkdirs();
                    outFile.createNewFile();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(outFile);
                byte[] buffer = new byte[2048];
                while (true) {
                    // read returns -1 at the end of the current entry, not of the archive, so the
                    // outer loop moves on to the next entry.
                    int read = zipInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                    fileOutputStream.flush();
                }
                fileOutputStream.close();
            }
        }
    }

    /**
     * Chooses the data endpoint by the EIMClient environment: DEBUG and PRERELEASE each get their
     * own host, and any other value gets the default one.
     */
    public static String buildUrlForEmojiData() {
        String url;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[0]);
        }
        EIMClient.EIMEnv iMEnv = EIMClient.getIMEnv();
        switch (iMEnv) {
            case DEBUG:
                url = "https://daily-api.example/im.api/alsc/im/getEmojiData";
                break;
            case PRERELEASE:
                url = "https://ppe-api.example/im.api/alsc/im/getEmojiData";
                break;
            default:
                url = "https://api.example/im.api/alsc/im/getEmojiData";
                break;
        }
        return url;
    }

    /**
     * Same environment mapping as buildUrlForEmojiData, for the version endpoint.
     */
    public static String buildUrlForEmojiVersion() {
        String url;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        EIMClient.EIMEnv iMEnv = EIMClient.getIMEnv();
        switch (iMEnv) {
            case DEBUG:
                url = "https://daily-api.example/im.api/alsc/im/getEmojiVersion";
                break;
            case PRERELEASE:
                url = "https://ppe-api.example/im.api/alsc/im/getEmojiVersion";
                break;
            default:
                url = "https://api.example/im.api/alsc/im/getEmojiVersion";
                break;
        }
        return url;
    }

    private static String byte2String(byte[] bytes) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{bytes});
        }
        StringBuilder sb = new StringBuilder();
        int length = bytes.length;
        int i = 0;
        while (i < length) {
            byte b = bytes[i];
            // Adding 256 makes every byte three hex digits, and dropping the first keeps a leading
            // zero: 0x0A gives 266, "10a", then "0a"; -1 gives 511, "1ff", then "ff".
            sb.append(Integer.toString((b & 255) + 256, 16).substring(1));
            i++;
        }
        return sb.toString();
    }

    /**
     * Streams file filePath through the MessageDigest algorithm named by algorithm, 1024 bytes at a
     * time.
     */
    private static byte[] createChecksum(String filePath, String algorithm) throws Exception {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (byte[]) surgeon.surgeon$dispatch("4", new Object[]{filePath, algorithm});
        }
        // A missing file throws FileNotFoundException here, before any hashing starts.
        FileInputStream fileInputStream = new FileInputStream(filePath);
        byte[] buffer = new byte[1024];
        MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
        while (true) {
            int read = fileInputStream.read(buffer);
            // Only positive counts feed the digest, and the loop stops when read returns -1 at end
            // of file.
            if (read > 0) {
                messageDigest.update(buffer, 0, read);
            }
            if (read == -1) {
                break;
            }
        }
        fileInputStream.close();
        return messageDigest.digest();
    }

    public static String getMD5Checksum(String filePath) throws Exception {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{filePath});
        }
        // MD5 yields 16 bytes, so the result is 32 lowercase hex characters.
        return byte2String(createChecksum(filePath, "MD5"));
    }

    public static ExecutorService SingleThreadExecutor(ThreadFactory threadFactory) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (ExecutorService) surgeon.surgeon$dispatch("8", new Object[]{threadFactory});
        }
        // Core and maximum size of 1 keep a single worker, so the zero keep-alive never applies.
        // The queue holds at most 100 waiting tasks, and a further execute throws
        // RejectedExecutionException under the default rejection policy.
        return new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(100), threadFactory);
    }

    /**
     * Every thread this factory makes gets the same given name, which labels it in thread
     * listings.
     */
    public static ThreadFactory newThreadFactory(final String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (ThreadFactory) surgeon.surgeon$dispatch("7", new Object[]{name});
        }
        return new ThreadFactory() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public Thread newThread(@NonNull Runnable r) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return (Thread) surgeon.surgeon$dispatch("1", new Object[]{this, r});
                }
                Thread thread = new Thread(r, name);
                // Non-daemon, so a running download thread keeps the JVM from exiting under it.
                thread.setDaemon(false);
                return thread;
            }
        };
    }
}
