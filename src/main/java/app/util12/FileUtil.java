/*
 * Static file helpers: recursive directory copy and delete, whole-file text read and write, and
 * listing files whose name carries a newer number. Failures are mostly printed rather than thrown,
 * so callers see them only through a false or null result where a method returns one.
 */
package app.util12;

import android.text.TextUtils;

import com.meizu.cloud.pushinternal.DebugLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtil {

    /**
     * Copies each regular file and, recursively, each subdirectory of srcDir into targetDir,
     * creating targetDir first; existing target files are overwritten.
     */
    public static void copyDirectory(String srcDir, String targetDir) {
        String separator = File.separator;
        // Source paths use the platform separator, added only when srcDir lacks a trailing one,
        // while target paths are always joined with a forward slash.
        String slash = "/";
        try {
            new File(targetDir).mkdirs();
            // If srcDir is not a readable directory, list returns null and the resulting exception
            // lands in the catch below.
            String[] file = new File(srcDir).list();
            for (int i = 0; i < file.length; i++) {
                String srcPath;
                if (srcDir.endsWith(separator)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(srcDir);
                    sb.append(file[i]);
                    srcPath = sb.toString();
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append(srcDir);
                    sb.append(separator);
                    sb.append(file[i]);
                    srcPath = sb.toString();
                }

                File src = new File(srcPath);
                if (src.isFile()) {
                    FileInputStream input = new FileInputStream(src);
                    StringBuilder sb = new StringBuilder();
                    sb.append(targetDir);
                    sb.append(slash);
                    sb.append(src.getName());
                    FileOutputStream output = new FileOutputStream(sb.toString());
                    // Copies in 5120-byte chunks, writing only the bytes each read returned.
                    byte[] b = new byte[5120];
                    while (true) {
                        int read = input.read(b);
                        if (read == -1) {
                            break;
                        }
                        output.write(b, 0, read);
                    }
                    output.flush();
                    output.close();
                    input.close();
                } else if (src.isDirectory()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(targetDir);
                    sb.append(slash);
                    sb.append(file[i]);
                    copyDirectory(srcPath, sb.toString());
                }
            }
        } catch (Exception e) {
            // Any exception ends the whole copy, so entries after the failing one are not copied.
            e.printStackTrace();
        }
    }

    /**
     * Deletes a directory tree depth first and returns true only if everything, including the
     * directory itself, was removed; paths that are empty or contain "../" are refused.
     */
    public static boolean deleteDirectory(String path) {
        String separator = File.separator;
        if (TextUtils.isEmpty(path) || path.contains("../")) {
            return false;
        }
        if (!path.endsWith(separator)) {
            StringBuilder sb = new StringBuilder();
            sb.append(path);
            sb.append(separator);
            path = sb.toString();
        }
        File dirFile = new File(path);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        // Stops at the first child that fails to delete, leaving the rest in place and returning
        // false.
        boolean flag = true;
        for (File file : dirFile.listFiles()) {
            if (file.isFile()) {
                flag = deleteFile(file.getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else {
                flag = deleteDirectory(file.getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        if (!flag) {
            return false;
        }
        // The directory is deleted last because File.delete removes a directory only once it is
        // empty.
        return dirFile.delete();
    }

    /**
     * Deletes only an existing regular file; directories, missing paths, empty paths and paths
     * containing "../" return false.
     */
    public static boolean deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath) || filePath.contains("../")) {
            return false;
        }
        File file = new File(filePath);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Returns the file's text with line breaks dropped, so lines "a" and "b" come back as "ab";
     * returns null if the file is missing or cannot be opened.
     */
    public static String readFile(String filePath) {
        File file = new File(filePath);
        StringBuilder result = null;
        if (!file.exists()) {
            return null;
        }
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (bufferedReader == null) {
            return null;
        }
        result = new StringBuilder();
        try {
            while (true) {
                String tempString = bufferedReader.readLine();
                if (tempString == null) {
                    break;
                }
                result.append(tempString);
            }
        } catch (IOException e) {
            // A read error keeps the lines read so far, and that partial text is returned.
            e.printStackTrace();
        } finally {
            try {
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result.toString();
    }

    /**
     * Replaces the file's contents with content, creating the file when absent; FileWriter opens
     * without append, and closing the BufferedWriter also closes the FileWriter.
     */
    public static void writeFile(String filePath, String content) {
        FileWriter fw = null;
        BufferedWriter bfw = null;
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                // createNewFile does not create parent directories; a missing parent raises an
                // IOException that is only printed.
                file.createNewFile();
            }
            fw = new FileWriter(file);
            bfw = new BufferedWriter(fw);
            bfw.write(content.toCharArray());
            bfw.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bfw != null) {
                    bfw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the entries of path whose name's second dash-separated part is a number greater than
     * timestamp; for timestamp "100", "log-150-a" is kept and "log-90-a" is not. A path that is
     * not a directory gives an empty array.
     */
    public static File[] listFilesNewerThan(String path, final String timestamp) {
        File filePath = new File(path);
        File[] fileList = new File[0];
        if (filePath.isDirectory()) {
            fileList = filePath.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    boolean isNew = false;
                    String[] file = pathname.getName().split("-");
                    String createTime = file[1];
                    try {
                        isNew = Long.valueOf(createTime).longValue() <= Long.valueOf(timestamp).longValue() ? false : true;
                    } catch (Exception e) {
                        // If either side does not parse as a long, the file counts as newer and is
                        // kept.
                        DebugLogger.e("FileUtil", "filters file error " + e.getMessage());
                        isNew = true;
                    }
                    return isNew;
                }
            });
        }
        return fileList;
    }
}
