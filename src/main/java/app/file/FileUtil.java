/*
 * Static helpers that read files, assets and streams into strings or bytes, write and rename
 * files, delete directory trees, and extract gzip-compressed tar archives. Every reader ends in
 * readStreamString or readStreamBytes, which drain the stream they are given and close it, so
 * callers only open it. unZipStream is the core of extraction: unZipFile, unZipAndHash and
 * unZipAsset feed it a stream, and the last two pair its output with an MD5 of the compressed
 * bytes. I/O failures in the readers, the writer and the extractors are logged through AppLog and
 * come back as null or false rather than as exceptions.
 */
package app.file;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

public final class FileUtil {


    /**
     * Deletes children depth-first and ignores their individual results, so the return value is
     * only the final delete of dir itself, which is false if anything inside survived. Any
     * Throwable is logged and gives false.
     */
    public static boolean deleteDir(File dir) {
        try {
            if (!dir.exists()) {
                // delete on a path that does not exist reports false, so a missing directory
                // counts as not deleted.
                return dir.delete();
            }
            File[] files = dir.listFiles();
            // listFiles gives null when dir is a plain file or cannot be listed; in that case only
            // dir itself is deleted below.
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        deleteDir(file);
                    } else {
                        file.delete();
                    }
                }
            }
            return dir.delete();
        } catch (Throwable ex) {
            AppLog.errorWithThrowable("FileUtil", "deleteDir error", ex);
            return false;
        }
    }

    /**
     * Opens the named asset and lets readStreamString decode it and close it. Returns null if the
     * asset cannot be opened or read.
     */
    public static String readAssetString(Resources resources, String assetFileName) {
        AssetManager assetManager = resources.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open(assetFileName);
            return readStreamString(inputStream);
        } catch (Throwable ex) {
            AppLog.error("FileUtil", "readAssetFile:" + ex.getMessage());

        }
        return null;
    }

    /**
     * Byte counterpart of readAssetString: an empty asset gives a zero-length array, and a missing
     * one gives null.
     */
    public static byte[] readAssetBytes(Resources resources, String assetFileName) {
        AssetManager assetManager = resources.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open(assetFileName);
            return readStreamBytes(inputStream);
        } catch (Throwable ex) {
            AppLog.error("FileUtil", "readAssetFile:" + ex.getMessage());

        }
        return null;
    }

    /**
     * Reads the whole file at this path as text through readStreamString; returns null if it
     * cannot be opened or read.
     */
    public static String readFileString(String file) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            String result = readStreamString(fis);
            return result;
        } catch (Throwable throwable) {
            AppLog.errorWithThrowable("FileUtil", "error occur while readFile:" + file, throwable);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Throwable throwable) {
                    AppLog.errorWithThrowable("FileUtil", "error occur while readFile then close File:" + file, throwable);
                }
            }
        }
        return null;
    }

    /**
     * Byte counterpart of readFileString, loading the whole file into memory.
     */
    public static byte[] readFileBytes(String file) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            return readStreamBytes(fis);
        } catch (Throwable throwable) {
            AppLog.errorWithThrowable("FileUtil", "error occur while readFile:" + file, throwable);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Throwable throwable) {
                    AppLog.errorWithThrowable("FileUtil", "error occur while readFile then close File:" + file, throwable);
                }
            }
        }
        return null;
    }


    /**
     * Asset text read through GZIPInputStream; readStreamString closes the stream.
     */
    public static String readAssetStringWrapped(Resources resources, String assetFileName) {
        AssetManager assetManager = resources.getAssets();
        try {
            InputStream inputStream = assetManager.open(assetFileName);
            // The asset must hold gzip data; otherwise the GZIPInputStream constructor throws
            // while reading the header, and the method logs and returns null.
            return readStreamString(new GZIPInputStream(inputStream));
        } catch (Throwable ex) {
            AppLog.error("FileUtil", "readAssetFile:" + ex.getMessage());
        }
        return null;
    }

    /**
     * Decodes with the platform default charset in 1024-char chunks and returns the full text. An
     * empty stream gives an empty string and a read error gives null. The reader and then the
     * stream are closed whether or not reading succeeds.
     */
    public static String readStreamString(InputStream fileIn) {
        Reader reader = null;
        try {
            reader = new InputStreamReader(fileIn);
            char[] buffer = new char[1024];
            int len = 0;
            StringBuilder mBuilder = new StringBuilder();
            while ((len = reader.read(buffer)) != -1) {
                mBuilder.append(buffer, 0, len);
            }
            return mBuilder.toString();
        } catch (Throwable ex) {
            AppLog.errorWithThrowable("FileUtil", "readInputStream", ex);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    AppLog.errorWithThrowable("FileUtil", "readInputStream", ex);
                }
            }

            if (fileIn != null) {
                try {
                    fileIn.close();
                } catch (IOException ex) {
                    AppLog.errorWithThrowable("FileUtil", "readInputStream", ex);
                }
            }

        }
        return null;
    }

    /**
     * Reads in chunks until end of stream; the stream is always closed. An empty stream gives a
     * zero-length array, not null.
     */
    public static byte[] readStreamBytes(InputStream fileIn) {
        byte[] buffer = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[1024];
            int len;
            // A null stream throws here, and the catch turns that into a logged null result.
            while ((len = fileIn.read(chunk)) != -1) {
                out.write(chunk, 0, len);
            }
            buffer = out.toByteArray();
            return buffer;
        } catch (Throwable ex) {
            AppLog.errorWithThrowable("FileUtil", "readInputStream", ex);
        } finally {
            try {
                if (fileIn != null) {
                    fileIn.close();
                }
            } catch (IOException ex) {
                AppLog.errorWithThrowable("FileUtil", "readInputStream", ex);
            }

        }
        return null;
    }

    /**
     * Renames within the same parent directory and returns the new absolute path, or null for an
     * empty path or a failed rename. Example: "/data/x/a.tar" with "b.tar" gives "/data/x/b.tar".
     */
    public static String renameFile(String file, String newName) {
        if (TextUtils.isEmpty(file)) {
            return null;
        }
        File original = new File(file);
        // When the path has no parent part, getParent is null and newName resolves against the
        // working directory.
        File newFile = new File(original.getParent(), newName);
        if (original.renameTo(newFile)) {
            return newFile.getAbsolutePath();
        }
        return null;
    }

    /**
     * Writes data as the entire new content of file. Returns false for null arguments or any
     * failure, and true once the write and the flush both succeed.
     */
    public static boolean writeFile(File file, byte[] data) {
        if (file == null || data == null) {
            return false;
        }

        if (!file.exists()) {
            try {
                // A false return means a file already exists at the path by now; the method gives
                // up instead of writing to it.
                if (!file.createNewFile()) {
                    return false;
                }
            } catch (Throwable throwable) {
                // An exception here is only logged; the FileOutputStream below then tries to
                // create the file itself, and any failure there is reported.
                AppLog.errorWithThrowable("FileUtil", "Error occur while create file:" + file.getAbsolutePath(), throwable);
            }
        }

        FileOutputStream fos = null;
        try {
            // Opening without append truncates any existing content.
            fos = new FileOutputStream(file);
            fos.write(data);
            fos.flush();
            return true;
        } catch (Throwable throwable) {
            AppLog.errorWithThrowable("FileUtil", "Error occur while write file to path:" + file.getAbsolutePath(), throwable);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException throwable) {
                    AppLog.errorWithThrowable("FileUtil", "Error occur while close file output:" + file.getAbsolutePath(), throwable);
                }
            }
        }
        return false;
    }

    /**
     * 解压到 dir，并返回所有解压出的文件内容拼接后的字节
     */
    public static byte[] unZipStream(InputStream inputStream, String dir) {
        final long beginTime = SystemClock.uptimeMillis();
        byte[] buf = new byte[1024];
        TarArchiveInputStream xais = null;
        // Every extracted file's bytes are also copied into this buffer through the buffered
        // stream below, and this is the returned concatenation.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(byteArrayOutputStream);
        try {
            BufferedInputStream bis = new BufferedInputStream(inputStream);
            // The input must be a gzip-compressed tar stream: gzip is undone first, and the tar
            // entries are read from the result.
            GZIPInputStream wis = new GZIPInputStream(bis);
            xais = new TarArchiveInputStream(wis);
            // Canonical target path ending in a separator, so the containment check cannot accept
            // a sibling. Example: base /data/out/ rejects /data/out2/x, which a bare /data/out
            // prefix would let through.
            String baseDirPath = new File(dir + File.separator).getCanonicalPath();
            if (!baseDirPath.endsWith(File.separator)) {
                baseDirPath = baseDirPath + File.separator;
            }
            ArchiveEntry xae;
            while ((xae = xais.getNextEntry()) != null) {
                // Directory entries are skipped; folders are created from each file's parent path
                // instead.
                if (!xae.isDirectory()) {
                    // 去掉条目路径的第一级目录
                    String xEntryName = xae.getName().split(File.separator)[0];
                    // Example: entry "pkg/css/a.css" has first segment "pkg" and becomes
                    // "css/a.css". An entry with no separator, such as "a.txt", keeps its name,
                    // because "a.txt/" never occurs in it.
                    String xSingleFilePath = xae.getName().replace(xEntryName + File.separator, "");
                    // startsWith compares plain text, so this skips entries whose remaining path
                    // begins with a backslash followed by a dot.
                    if (xSingleFilePath.startsWith("\\.")) {
                        continue;
                    }
                    String fileName = dir + File.separator + xSingleFilePath;
                    File file = new File(fileName);
                    // Entries whose canonical path falls outside the target, for example through
                    // ".." segments, are logged and skipped.
                    if (!file.getCanonicalPath().startsWith(baseDirPath)) {
                        AppLog.error("FileUtil", "unZip skip entry outside outputDir: " + xae.getName());
                        continue;
                    }
                    // Parent folders are created on demand for nested entry paths.
                    File fileDir = file.getParentFile();
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }
                    FileOutputStream fos = new FileOutputStream(file);
                    BufferedOutputStream bufferedOutputStream1 = new BufferedOutputStream(fos);
                    try {
                        int len;
                        // The tar stream signals end of data at the end of the current entry, so
                        // this loop copies exactly one file, sending each chunk both to disk and
                        // to the combined buffer.
                        while ((len = xais.read(buf)) != -1) {
                            bufferedOutputStream1.write(buf, 0, len);
                            bufferedOutputStream.write(buf, 0, len);
                        }
                        bufferedOutputStream1.flush();
                        // Flushing the shared buffered stream after each entry moves its pending
                        // bytes into byteArrayOutputStream, which toByteArray reads directly
                        // below.
                        bufferedOutputStream.flush();
                    } catch (Throwable e) {
                        e.printStackTrace();
                        AppLog.errorWithThrowable("FileUtil", "unZipSingleFile error filePath = " + file.getAbsolutePath(), e);
                        // On a write failure the partial file is removed and the error is
                        // rethrown, which aborts the whole extraction.
                        file.delete();
                        throw e;
                    } finally {
                        bufferedOutputStream1.close();
                    }
                }
            }
            // Files appear in archive order with nothing between them, so file boundaries cannot
            // be recovered from this array alone.
            byte[] result = byteArrayOutputStream.toByteArray();
            return result;
        } catch (Throwable ex) {
            ex.printStackTrace();
            AppLog.errorWithThrowable("FileUtil", "unZip error outputDirName = " + dir, ex);
            try {
                // After any failure a delete of the target directory is attempted, and the method
                // returns null.
                File errorDir = new File(dir + File.separator);
                if (errorDir.exists()) {
                    errorDir.delete();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } finally {
            if (xais != null) {
                try {
                    xais.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            try {
                bufferedOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Elapsed time is logged at debug level whether extraction succeeded or not.
            AppLog.debug("FileUtil", "recordTime unZipDir cost " + (SystemClock.uptimeMillis() - beginTime));
        }
        return null;
    }

    /**
     * Extracts the archive at zipFileName into targetDir through unZipStream and returns the
     * combined file bytes. Returns null when the file cannot be opened or extraction fails.
     */
    public static byte[] unZipFile(String zipFileName, String targetDir) {
        try {
            FileInputStream fileInputStream = new FileInputStream(zipFileName);
            return unZipStream(fileInputStream, targetDir);
        } catch (Throwable ex) {
            AppLog.errorWithThrowable("FileUtil", "unZipError gzipFileName = " + zipFileName + ", outputDirName = " + targetDir, ex);
        }
        return null;
    }


    /**
     * Loads the whole archive into memory once, so the MD5 covers the compressed bytes exactly as
     * stored, and the same bytes feed extraction without a second file read.
     */
    public static DigestResult unZipAndHash(String zipFileName, String targetDir) {
        try {
            byte[] bytes = readFileBytes(zipFileName);
            if (bytes == null) {
                return null;
            }

            String md5 = Md5Util.md5Hex(bytes);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
            byte[] output = unZipStream(inputStream, targetDir);
            // A failed extraction still returns a DigestResult, holding the MD5 and a null byte
            // array; only an unreadable file gives null.
            return new DigestResult(output, md5);
        } catch (Throwable ex) {
            AppLog.errorWithThrowable("FileUtil", "unZipAndCalculateMd5 error gzipFileName = " + zipFileName + ", outputDirName = " + targetDir, ex);
        }
        return null;
    }

    /**
     * Same result as unZipAndHash, but the archive comes from an asset.
     */
    public static DigestResult unZipAsset(Resources resources, String assetFileName, String targetDir) {
        AssetManager assetManager = resources.getAssets();
        try {
            InputStream inputStream = assetManager.open(assetFileName);
            byte[] bytes = readStreamBytes(inputStream);
            if (bytes == null) {
                return null;
            }

            // readStreamBytes consumed and closed the first stream, so the asset is opened again
            // to feed extraction.
            InputStream inputStream1 = assetManager.open(assetFileName);
            String md5 = Md5Util.md5Hex(bytes);
            byte[] output = unZipStream(inputStream1, targetDir);
            // As in unZipAndHash, a failed extraction still yields a DigestResult, with null bytes
            // beside the MD5.
            return new DigestResult(output, md5);
        } catch (Throwable ex) {
            AppLog.errorWithThrowable("FileUtil", "unZipAssetFile error assetFileName = " + assetFileName + ", outputDirName = " + targetDir, ex);
        }
        return null;
    }


}
