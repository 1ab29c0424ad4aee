/*
 * File and stream helpers that report failure by returning null or false and logging through
 * LogUtil, rather than by throwing. readAssetFile and readFile open a stream and pass it to
 * readInputStream, which decodes it to text and closes it. readInputStreamBytes collects raw bytes
 * and also closes its stream, and writeFile creates the target when it is missing before writing
 * the bytes.
 */
package com.lorrezo.android.mist.util;

import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public final class FileUtils2 {

    /**
     * Returns true when nothing exists at the path, so a file that is already gone counts as
     * deleted.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            return file.delete();
        }
        return true;
    }

    public static String readAssetFile(Resources res, String name) {
        // No finally block is needed here because readInputStream closes the asset stream itself,
        // on both success and failure.
        AssetManager asMag = res.getAssets();
        InputStream in = null;
        try {
            in = asMag.open(name);
            return readInputStream(in);
        } catch (Throwable e) {
            LogUtil.error("readAssetFile:" + e.getMessage());
        }

        return null;
    }

    public static String readFile(String filePath){
        InputStream in = null;
        try{
            in = new FileInputStream(filePath);
            return readInputStream(in);
        }catch(Throwable e){
            LogUtil.error("error occur while readFile:" + filePath, e);
        }finally{
            // readInputStream has already closed the stream by this point; closing a
            // FileInputStream a second time is allowed.
            if(in != null){
                try{ in.close(); }catch(Throwable e){
                    LogUtil.error("error occur while readFile then close File:" + filePath, e);
                }
            }
        }

        return null;
    }

    /**
     * Decodes with InputStreamReader's default charset, 1024 chars at a time, then closes both the
     * reader and the stream passed in, so callers must not reuse that stream afterwards.
     */
    public static String readInputStream(InputStream in){
        char buf[] = new char[1024];
        int len;
        Reader reader = null;

        try{
            StringBuilder json = new StringBuilder();
            reader = new InputStreamReader(in);
            while ((len = reader.read(buf)) != -1) {
                json.append(buf, 0, len);
            }

            return json.toString();
        }catch(Throwable e){
            LogUtil.error("readInputStream", e);
        }finally {
            if(reader != null){
                try { reader.close(); } catch (IOException e) {
                    LogUtil.error("readInputStream", e);
                }
            }

            if(in != null){
                try { in.close(); } catch (IOException e) {
                    LogUtil.error("readInputStream", e);
                }
            }
        }

        return null;
    }

    /**
     * Grows the result by allocating a new array on every read and copying the earlier bytes into
     * it, e.g. reads of 1024 and then 300 bytes give arrays of 1024 and then 1324. An empty stream
     * returns null rather than a zero-length array.
     */
    public static byte[] readInputStreamBytes(InputStream in){
        int len;
        byte buf[];

        try{
            buf = new byte[1024];
            byte[] tempBuf = null;

            while ((len = in.read(buf))!= -1){
                byte[] arrayOfByte = new byte[tempBuf == null? len: len + tempBuf.length];

                //是否是第一次循环
                int tempLen = 0;
                if(tempBuf != null){
                    System.arraycopy(tempBuf, 0, arrayOfByte, 0, tempBuf.length);
                    tempLen = tempBuf.length;
                }
                System.arraycopy(buf, 0, arrayOfByte, tempLen, len);

                //将新读取到的字节流和上次的合并
                tempBuf = arrayOfByte;
            }

            // Still null here when the first read already returned -1.
            return tempBuf;
        }catch(Throwable e){
            LogUtil.error("readInputStream", e);
        }finally {
            if(in != null){
                try {
                    in.close();
                } catch (IOException e) {
                    LogUtil.error("readInputStream", e);
                }
            }
        }

        return null;
    }

    /**
     * An existing file is overwritten, because FileOutputStream opens it without append.
     */
    public static boolean writeFile(String filepath, byte[] data){
        FileOutputStream out = null;
        File file = new File(filepath);

        if(!file.exists()){
            try {
                // createNewFile returns false when a file of that name exists by then, and the
                // method gives up in that case.
                if(!file.createNewFile()){
                    return false;
                }
            } catch (Throwable e) {
                // A creation failure is only logged; the FileOutputStream below then either
                // creates the file or throws and returns false.
                LogUtil.error("Error occur while create file:" + filepath, e);
            }
        }

        try {
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
        } catch (Throwable e) {
            LogUtil.error("Error occur while write file to path:" + filepath, e);
            // The finally block still runs after this return, so the stream is closed on failure
            // too.
            return false;
        }finally {
            if(out != null){
                try {
                    out.close();
                } catch (IOException e) {
                    LogUtil.error("Error occur while close file output:" + filepath, e);
                }
            }
        }

        return true;
    }
}
