/*
 * Reads and writes whole files, as raw bytes or as encoded strings, through static methods that
 * take a path. Instance methods work on one default file on external storage. The constructor
 * resolves that path and creates the file if it is missing; the instance writeString and
 * readString then forward to the static versions with UTF-8. Failures are printed to standard
 * output and swallowed: reads return null, writeBytes returns false, and string writes simply
 * stop.
 */
package com.baidu.waimai.rider.gson;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 文件操作工具类 <br>
 *
 */
public class FileUtils {
    private File file;
    private String path;

    public FileUtils() {
        path = getDefaultFilePath();
        file = new File(path);

        // This must come after file is set, because createFile checks and creates that File.
        createFile();
    }

    public void writeString(String content) {
        writeString(path, content);
    }

    public String readString() {
        return readString(path, "UTF-8");
    }

    public void createFile() {
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
    }

    public static boolean writeBytes(String path, byte[] src) {
        boolean isOK = true;
        try {
            // Opening the stream creates or truncates the file, so src replaces the whole
            // contents.
            FileOutputStream stream = new FileOutputStream(path);
            stream.write(src);
            stream.close();
        } catch (Exception e) {
            System.out.println(e.getMessage());
            isOK = false;
        }
        return isOK;
    }

    public static byte[] readBytes(String path) {
        byte[] data = null;
        try {
            FileInputStream stream = new FileInputStream(path);
            // The buffer is sized from available() and filled with a single read call.
            data = new byte[stream.available()];
            stream.read(data);
            stream.close();
        } catch (Exception e) {
            System.out.println(e.getMessage());
            data = null;
        }
        return data;
    }

    public static void writeString(String path, String content) {
        writeString(path, content, "UTF-8");
    }

    public static void writeString(String path, String content, String encode) {
        try {
            // An unknown encoding throws here and is caught, so nothing is written.
            byte[] src = content.getBytes(encode);
            writeBytes(path, src);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public static String readString(String path, String encode) {
        byte[] data = readBytes(path);
        String content = null;
        try {
            // If readBytes failed, data is null and the String constructor throws; the error is
            // caught and content stays null.
            content = new String(data, encode);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return content;
    }

    public static boolean isSdCardExist() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String getSdCardPath() {
        if (isSdCardExist())
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        else
            return "";
    }

    public String getExternalFileDir() {
        String path = "";
        // Unlike getSdCardPath, this does not check the mount state. It returns the storage root
        // whenever that directory is non-null.
        File dir = Environment.getExternalStorageDirectory();
        if (dir != null)
            path = dir.getAbsolutePath();
        return path;
    }

    /**
     * Gives the absolute path of abc.txt on external storage when that storage is mounted,
     * otherwise an empty string.
     */
    public static String getDefaultFilePath() {
        String path = "";
        File file = new File(getSdCardPath(), "abc.txt");

        if (isSdCardExist()) {
            path = file.getAbsolutePath();
        }
        return path;
    }
}
