/*
 * Copies the bundled amap_style.data asset into the app's internal files directory and then points
 * the map's custom style at that copy by file path.
 */
package amap;

import android.content.Context;
import android.util.Log;

import com.amap.api.maps.AMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MapStyleLoader {
  public static void applyCustomStyle(AMap mMap, Context context) {
    InputStream in = null;
    FileOutputStream out = null;
    String path = null;
    try {
      //设置个性化地图样式文件
      in = context.getAssets().open("amap_style.data");
      // The whole asset is read into memory in 1024-byte chunks before any file is touched, so the
      // old copy is only replaced after the read succeeds.
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      byte[] chunk = new byte[1024];
      int len;
      while ((len = in.read(chunk)) != -1) {
        buffer.write(chunk, 0, len);
      }
      byte[] b = buffer.toByteArray();

      path = context.getFilesDir().getAbsolutePath();
      File file = new File(path + "/" + "amap_style.data");
      // Any earlier copy is deleted and recreated, so the file holds the current asset rather than
      // bytes left from a previous run.
      if (file.exists()) {
        file.delete();
      }
      file.createNewFile();
      out = new FileOutputStream(file);
      out.write(b);
    } catch (Throwable e) {
      Log.e("MapStyleManager", "setMapCustomStyleFile", e);
    } finally {
      // Both streams are closed whether or not the copy failed; a failure is only logged and does
      // not stop the style path from being set below.
      try {
        if (in != null) {
          in.close();
        }
        if (out != null) {
          out.close();
        }
      } catch (IOException e) {
        Log.e("MapStyleManager", "setMapCustomStyleFile", e);
      }
    }

    mMap.setCustomMapStylePath(path + "/" + "amap_style.data");
  }
}
