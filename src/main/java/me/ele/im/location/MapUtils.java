/*
 * Static helpers for the location screens: null-safe collection and string checks, colour and
 * bitmap loading, an installed-package check, a fixed coordinate shift, and map screenshot saving.
 * The static initializer reads the application context once, so getColor always resolves against
 * that shared Resources, while loadBitmap uses the caller's context. saveScreenshot calls
 * composeScreenshot and writes the result as a PNG to a path from createScreenshotPath. It then
 * recycles the bitmaps and reports through a SaveCallback.
 */
package me.ele.im.location;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collection;

import me.ele.foundation.Application;

public class MapUtils {

    /**
     * Null and empty both count as empty, so callers need no separate null check.
     */
    public static boolean isEmptyCollection(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmptyCollection(Collection<?> collection) {
        return !isEmptyCollection(collection);
    }

    /**
     * True for null or for a string made only of characters that String.trim strips, e.g. "  ".
     */
    public static boolean isBlank(String value) {
        return value == null || value.trim().equals("");
    }

    /**
     * A null collection gives 0 instead of throwing.
     */
    public static int sizeOf(Collection<?> list) {
        return isEmptyCollection(list) ? 0 : list.size();
    }

    /**
     * A null or empty package name or a null context returns false. A NameNotFoundException from
     * the package manager is logged and also yields false, so any package the system cannot find
     * reads as not installed.
     */
    private static boolean checkPackageInstalled(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) return false;

        if (context == null) return false;

        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return packageInfo != null;
    }

    /**
     * These are captured once, when the class is first used. Every getColor call reads from this
     * Resources, so colours ignore any activity theme unless one is passed.
     */
    private static final Context appContext;
    private static final Resources resources;

    static {
        appContext = me.ele.foundation.Application.getApplicationContext();
        resources = appContext.getResources();
    }

    @ColorInt
    public static int getColor(@ColorRes int id) {
        return getColor(id, null);
    }

    @ColorInt
    public static int getColor(@ColorRes int id, @Nullable Resources.Theme theme) {
        return ResourcesCompat.getColor(resources, id, theme);
    }

    public static Bitmap loadBitmap(@NonNull Context context, @DrawableRes int id) {
        return BitmapFactory.decodeResource(context.getResources(), id);
    }

    public static boolean isPackageInstalled(Context context, String pkgName) {
        return checkPackageInstalled(context, pkgName);
    }

    /**
     * Both boxed arguments are unboxed first, so a null lat or lng throws NullPointerException.
     * The point is put into polar form, the radius and the angle each get a small sinusoidal
     * adjustment, and fixed offsets are added back. Worked case: lat 0, lng 0 gives z 0 and theta
     * 0.000003, so the result is lat 0.006, lng 0.0065.
     */
    public static LatLng toMapCoordinate(Double lat, Double lng) {
        double x = lng;
        double y = lat;
        // 52.35987755982988 == PI * 3000 / 180
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * 52.35987755982988);
        lat = z * Math.sin(theta) + 0.006;
        lng = z * Math.cos(theta) + 0.0065;
        return new LatLng(lat, lng);
    }

    private static String[] emptyPair = new String[]{"", ""};

    /**
     * The file is named by the current time in milliseconds inside the external cache directory,
     * so two calls in the same millisecond give the same path.
     */
    public static String createScreenshotPath() {
        return Application.getApplicationContext().getExternalCacheDir()
                + File.separator + System.currentTimeMillis();
    }

    /**
     * On success both the composite and the passed mapBitmap are recycled, so the caller must not
     * draw mapBitmap afterwards. On any Throwable, including out-of-memory, the callback gets code
     * "-1" and the stack trace, and no bitmap is recycled.
     */
    public static void saveScreenshot(Bitmap mapBitmap,
                                      ViewGroup controlBar, MapView mapView,
                                      SaveCallback<String> callback,
                                      View centerMarker,
                                      View... ornaments) {
        try {
            Bitmap compositeBitmap = composeScreenshot(mapBitmap, controlBar, mapView, centerMarker,
                    ornaments);
            File file = new File(createScreenshotPath());
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality argument 100 does not change the output.
                compositeBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            } finally {
                outputStream.close();
            }
            compositeBitmap.recycle();
            mapBitmap.recycle();
            if (callback != null) {
                callback.onSuccess(file.getAbsolutePath());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFail("-1", Log.getStackTraceString(e));
            }
        }
    }

    /**
     * mapBitmap and centerMarker must be non-null. The output keeps the full width and the middle
     * half of the height. For an 800 px tall map, realHeight is 400 and offset is 200, so source
     * rows 200 to 599 are copied.
     */
    public static Bitmap composeScreenshot(Bitmap mapBitmap,
                                           ViewGroup controlBar, MapView mapView,
                                           View centerMarker,
                                           View... ornaments) {
        int width = mapBitmap.getWidth();
        int height = mapBitmap.getHeight();

        int realHeight = height / 2;
        Bitmap newBitmap = Bitmap.createBitmap(width, realHeight, Bitmap.Config.ARGB_8888);

        int offset = height / 4;

        Bitmap cutBitmap = Bitmap.createBitmap(mapBitmap, 0, offset, width, realHeight);

        Canvas cv = new Canvas(newBitmap);
        cv.drawBitmap(cutBitmap, 0, 0, null);
        centerMarker.setDrawingCacheEnabled(true);
        // The marker is centred horizontally with its bottom edge at y = offset. That equals
        // realHeight / 2 when the height is divisible by four, so the marker's tip sits at the
        // centre of the cropped image. In the example, a 60 px marker is drawn from y 140 to 200.
        cv.drawBitmap(centerMarker.getDrawingCache(),
                width / 2 - centerMarker.getWidth() / 2,
                offset - centerMarker.getHeight(), null);

        // Each ornament is drawn at its own left and top as reported by the view, with no shift
        // for the cropped offset.
        if (ornaments != null) {
            for (View ornament : ornaments) {
                ornament.setDrawingCacheEnabled(true);
                cv.drawBitmap(ornament.getDrawingCache(), ornament.getLeft(), ornament.getTop(),
                        null);
            }
        }

        // The caller owns the returned bitmap; saveScreenshot recycles it after writing.
        return newBitmap;
    }
}
