package com.baidu.waimai.rider.base.utils;

import android.os.Environment;

/** Image file helpers of the rider screens. */
public class ImageUtil {

    /** Whether external storage is mounted, so images can be kept there. */
    public static boolean hasSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
