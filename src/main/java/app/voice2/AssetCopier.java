/*
 * Copies bundled assets into an asr_my folder inside the app's internal files directory.
 * copyAllAssets reads the copylist.txt asset to get the entries to copy. copyAssetList then walks
 * each entry with copyFileOrDir, which recurses through asset directories and writes each leaf
 * file through copyAsset and copyStream. copyAllAssets is synchronized on the class, so two
 * callers cannot run the whole copy at once, but the lower methods are not synchronized.
 */
package app.voice2;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.socks.library.KLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AssetCopier {
    /**
     * A path whose asset listing is empty is treated as a single file, and anything else as a
     * directory that is mirrored under destPath. Returns false at the first failed child, which
     * stops the rest of that directory, and also when any exception is thrown.
     */
    private static boolean copyFileOrDir(AssetManager assetManager, String subPath, String destPath) {
        try {
            String[] assets = assetManager.list(subPath);
            KLog.d("CommonUtils", "NuiVoice-->copyFileOrDir fromPath " + subPath + "##toPath:" + destPath + "##assets.length:" + (assets == null ? "" : assets.length));

            boolean res = true;
            if (assets.length == 0) {
                res &= copyAsset(assetManager,subPath,destPath);
            } else {
                File dir = new File(destPath);
                // The directory is created before its children so nested copies have a parent;
                // copyAsset separately creates missing parents for single files.
                if (!dir.exists()){
                    dir.mkdirs();
                    KLog.d("CommonUtils","NuiVoice--->create folder " + destPath);
                }
                for (int i = 0; i < assets.length; ++i) {
                    KLog.d("CommonUtils","NuiVoice--->copyFileOrDir fileName: " + assets[i]);
                    // Empty names are skipped so they never produce a path ending in a bare slash.
                    if (!TextUtils.isEmpty(assets[i])) {
                        // The name is appended to both sides, e.g. subPath "model" and name
                        // "am.bin" give asset "model/am.bin" and file destPath + "/am.bin".
                        res = copyFileOrDir(assetManager,subPath + "/" + assets[i],destPath + "/" + assets[i]);
                        if (!res) {
                            return res;
                        }
                    }
                }
            }

            return res;
        } catch (Exception ex) {
            KLog.e("CommonUtils","NuiVoice-->Abort copying asset files#" + ex.getMessage());
        }

        return false;
    }

    private static boolean copyAsset(AssetManager assetManager, String fromPath, String toPath){
        // AssetManager paths are relative, so one leading slash is dropped, e.g. "/model/am.bin"
        // becomes "model/am.bin"; only the first character is checked.
        if (fromPath.length() > 0 && fromPath.charAt(0) == '/') {
            fromPath = fromPath.substring(1);
        }

        InputStream in = null;
        OutputStream out = null;
        boolean result;
        try {
            KLog.d("CommonUtils", "NuiVoice--->copying asset files from [" + fromPath + "] to [" + toPath + "]");
            in = assetManager.open(fromPath);
            File e = new File(toPath);
            if (e.getParentFile() != null && !e.getParentFile().exists()) {
                e.getParentFile().mkdirs();
            }
            // createNewFile leaves an existing file in place; FileOutputStream then truncates it,
            // so a repeated copy replaces the old contents.
            e.createNewFile();
            out = new FileOutputStream(toPath);
            copyStream(in, out);
            out.flush();
            KLog.d("CommonUtils","NuiVoice-->copyAsset success");
            return true;
        } catch (Exception ex) {
            KLog.e("CommonUtils","NuiVoice-->Abort copying asset files from [" + fromPath + "] to [" + toPath + "]" + "##" + ex.getMessage());
            result = false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException closeEx) {
                    KLog.e("CommonUtils","NuiVoice-->Abort copying asset files in finally:" + closeEx.getMessage());
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException closeEx) {
                    KLog.e("CommonUtils","NuiVoice-->Abort copying asset files out finally:" + closeEx.getMessage());
                }
            }

        }

        // Reached only after the catch block, because the success path returns inside try, so
        // result is false here.
        KLog.d("CommonUtils", "NuiVoice-->copyAsset var6:" + result);
        return result;
    }

    /**
     * Each entry is copied to the same relative path under workspaceDir, e.g. "model/am.bin" goes
     * to workspaceDir + "/model/am.bin".
     */
    public static boolean copyAssetList(AssetManager assetManager, List<String> copyList, String workspaceDir) {
        Iterator iterator = copyList.iterator();

        while(iterator.hasNext()) {
            String list = (String)iterator.next();
            KLog.d("CommonUtils","NuiVoice-->coping " + (list == null?"":list));
            copyFileOrDir(assetManager, list, workspaceDir + "/" + list);
        }

        return true;
    }

    public static synchronized boolean copyAllAssets(Context context) {
        String workspaceDir = getVoiceDir(context);
        AssetManager assetsManager = context.getApplicationContext().getAssets();
        List copyList = readCopyList(assetsManager);
        if(!copyAssetList(assetsManager, copyList, workspaceDir)) {
            return false;
        } else {
            KLog.d("CommonUtils", "NuiVoice-->Copy assets files success");
            return true;
        }
    }

    /**
     * Reads one entry per line and skips lines that are blank or start with "#" after trimming;
     * kept lines are added untrimmed. If the file cannot be opened or read, the entries read so
     * far are returned, so a missing copylist.txt yields an empty list.
     */
    public static List<String> readCopyList(AssetManager assetsManager) {
        ArrayList copyList = new ArrayList();
        BufferedReader br = null;

        try {
            InputStream e = assetsManager.open("copylist.txt");
            InputStreamReader isr = new InputStreamReader(e);
            br = new BufferedReader(isr);

            String line;
            while((line = br.readLine()) != null) {
                if(!line.trim().startsWith("#") && !line.trim().isEmpty()) {
                    copyList.add(line);
                }
            }
        } catch (IOException ex) {
            KLog.e("CommonUtils", "NuiVoice --->Abort reading copy list file#" + ex.getMessage());
        } finally {
            if(br != null) {
                try {
                    br.close();
                } catch (IOException closeEx) {
                    KLog.e("CommonUtils","NuiVoice-->Fail to close copy list file#" + closeEx.getMessage());
                }
            }

        }

        return copyList;
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        // Copies in 1024-byte chunks and writes only the count actually read, so a short final
        // chunk is not padded; neither stream is closed here.
        byte[] buffer = new byte[1024];

        int read;
        while((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }

    }

    /**
     * This is the same root that copyAllAssets copies into.
     */
    public static String getVoiceDir(Context context) {
        return context.getApplicationContext().getFilesDir().toString() + "/asr_my";
    }
}
