/*
 * Reads facts about local video files through MediaMetadataRetriever: a frame's width or height,
 * the duration in milliseconds, and a thumbnail frame. Each method opens the file, hands the
 * stream's descriptor to a retriever, reads one value and releases the retriever in a finally
 * block. On a caught exception each method prints the stack trace and returns its default of 0 or
 * null instead of throwing.
 */
package me.ele.im.uikit.video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class VideoUtils {

  /**
   * The size is read from the bitmap that getFrameAtTime returns. Any string other than "width"
   * selects the height. A null argument or a null frame raises a RuntimeException, which is
   * caught, so the result stays 0.
   */
  public static int getVideoWidthOrHeight(File videoLocalPath, String
      widthOrHeight) {
    Bitmap bitmap = null;
    FileInputStream fis = null;
    MediaMetadataRetriever retriever = null;
    int result = 0;
    try {
      retriever = new MediaMetadataRetriever();
      fis = new FileInputStream(videoLocalPath.getAbsolutePath());
      retriever.setDataSource(fis.getFD());
      bitmap = retriever.getFrameAtTime();
      if (widthOrHeight.equals("width")) {
        result = bitmap.getWidth();
      } else {
        result = bitmap.getHeight();
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (RuntimeException e) {
      e.printStackTrace();
    } finally {
      // The finally block runs even when setDataSource fails. It releases the retriever and closes
      // the stream, and guards each step with a null check because construction may not have got
      // that far.
      if (retriever != null) {
        try {
          retriever.release();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (fis != null) {
        try {
          fis.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return result;
  }

  public static long getPlayTime(File file) {
    long playTimeLong = 0;
    //实例化一个 媒体资源管理器
    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
    try {
      // A null or missing file skips setDataSource. Any exception from the extract call, or the
      // NumberFormatException that Long.valueOf throws on a null or non-numeric value, is caught,
      // and 0 is returned.
      if (file != null && file.exists()) {
        try (FileInputStream inputStream = new FileInputStream(file.getAbsolutePath())) {
          mmr.setDataSource(inputStream.getFD());
        }
      }
      //视频播放时长，单位毫秒
      playTimeLong = Long.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      try {
        mmr.release();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    return playTimeLong;
  }

  /**
   * 通过视频本地文件得到图片缩略图
   *
   * @return bitmap 如果本地文件不存在，则返回null
   */
  public static Bitmap getVideoBitmap(File file) {
    Bitmap bitmap = null ;
    //实例化一个 媒体资源管理器
    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
    try {
      if (file != null && file.exists()) {
        try (FileInputStream inputStream = new FileInputStream(file.getAbsolutePath())) {
          mmr.setDataSource(inputStream.getFD());
        }
      }
      // A retriever failure is caught below, and bitmap stays null.
      bitmap = mmr.getFrameAtTime();

    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      try {
        mmr.release();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    return bitmap;
  }

}
