/*
 * Manages a folder under the app's files directory that holds a downloaded emoji zip and the icon
 * files unpacked from it. The constructor creates the folder. saveEmojiZipFile copies a stream
 * into the zip file, and checkMD5 compares a given checksum with the zip's checksum.
 * unZipChildFile clears every other entry in the folder and then unpacks the zip into it. isHave
 * and getEmojiBitmap look up files by name in that same folder, so they find icons only after an
 * unzip has placed them there.
 */
package me.ele.im.base.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import me.ele.im.base.emoji.network.Utils;

public class EmojiIconDishCahce {
    private static transient ISurgeon $surgeonFlag;
    private static final String DIRECTORY_NAME = "IMEmojiCaches";
    /**
     * java.io.File collapses the doubled slash, so child paths resolve to IMEmojiCaches/<name>.
     */
    private static final String FILE_SPLIT = "//";
    private static final String ZIP_FILE_NAME = "IMEmojiZipCahce";
    private Context mContext;

    public EmojiIconDishCahce(Context context) {
        this.mContext = context;
        createEmojiDiskDir(context);
    }

    /**
     * 是否已经缓存此文件
     */
    public boolean isHave(String name) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, name});
        }

        File file = new File(mContext.getFilesDir(), DIRECTORY_NAME + FILE_SPLIT + name);
        return file.exists();
    }

    /**
     * 根据文件名称获取 Bitmap
     */
    public Bitmap getEmojiBitmap(String name) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (Bitmap) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, name});
        }

        try {
            File file = new File(mContext.getFilesDir(), DIRECTORY_NAME + FILE_SPLIT + name);

            if (file.exists() == false) {
                return null;
            }

            String path = file.getAbsolutePath();

            FileInputStream fileInputStream = new FileInputStream(path);

            // An empty file gives null. Otherwise the whole file is read in one go into a buffer
            // sized by available() and decoded as an image; an undecodable file yields null from
            // BitmapFactory.
            if (fileInputStream.available() == 0) {
                return null;
            }

            byte[] bytes = new byte[fileInputStream.available()];

            fileInputStream.read(bytes);

            // 生成bitmap
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

            fileInputStream.close();

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 删除ZIP包之外的所有文件
     */
    public void deleteExcludeZip() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
            return;
        }

        try {
            File file = new File(mContext.getFilesDir(), DIRECTORY_NAME);

            if (file.exists() == false) {
                return;
            }

            File[] files = file.listFiles();

            // Keeps only entries whose path ends with ZIP_FILE_NAME. Removal is one level deep
            // through File.delete, so a non-empty subfolder stays.
            for (int index = 0; index < files.length; index++) {
                File tmp = files[index];
                if (tmp.getAbsolutePath().endsWith(ZIP_FILE_NAME) == false) {
                    tmp.delete();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 缓存原始数据 用于下次直接读取
     */
    public boolean saveEmojiZipFile(InputStream emojiData) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("6", new Object[]{this, emojiData});
        }
        try {
            // Recreates the folder in case it was removed after construction, because
            // FileOutputStream needs its parent folder to exist.
            createEmojiDiskDir(mContext);

            File file = getZipFile();

            if (file.exists()) {
                file.delete();
            }

            String path = file.getAbsolutePath();

            FileOutputStream fileOutputStream = new FileOutputStream(path);

            // The copy runs in 10 KB chunks until read returns -1. On success both streams are
            // closed, including the caller's input stream.
            byte[] bytes = new byte[10 * 1024];

            int len = 0;

            while ((len = emojiData.read(bytes)) != -1) {
                fileOutputStream.write(bytes, 0, len);
            }

            emojiData.close();
            fileOutputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 创建 emoji 文件夹
     */
    private void createEmojiDiskDir(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, context});
            return;
        }
        try {
            File rootFile = new File(context.getFilesDir(), DIRECTORY_NAME);

            if (rootFile.exists()) {
                return;
            }

            rootFile.mkdirs();
        } catch (Exception e) {
        }
    }

    /**
     * 解压文件
     */
    public boolean unZipChildFile() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
        }
        try {
            File file = getZipFile();
            FileInputStream inputStream = new FileInputStream(file.getAbsolutePath());

            // An empty zip returns false and leaves the existing unpacked icons in place. Only a
            // non-empty zip causes the old icons to be wiped first.
            if (inputStream.available() == 0) {
                return false;
            } else {
                deleteExcludeZip();
            }
            File targetFile = new File(mContext.getFilesDir(), DIRECTORY_NAME);

            String path = targetFile.getAbsolutePath();

            // The zip is unpacked into the cache folder itself, so the icons sit next to the zip
            // and can be found by isHave and getEmojiBitmap.
            Utils.UnZipFolder(inputStream, path);

            return true;
        } catch (Exception e) {
        }

        return false;
    }

    private File getZipFile() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (File) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }

        return new File(mContext.getFilesDir(), DIRECTORY_NAME + FILE_SPLIT + ZIP_FILE_NAME);
    }

    public boolean checkMD5(String checkMD5) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("8", new Object[]{this, checkMD5});
        }

        // A null or empty expected checksum never matches.
        if (TextUtils.isEmpty(checkMD5)) {
            return false;
        } else {
            // getZipFileMD5 returns "" when it fails, so a non-empty expected value then compares
            // as false.
            return checkMD5.equals(getZipFileMD5());
        }
    }

    public String getZipFileMD5() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        }

        try {
            return Utils.getMD5Checksum(getZipFile().getAbsolutePath());
        } catch (Exception e) {
        }

        return "";
    }
}
