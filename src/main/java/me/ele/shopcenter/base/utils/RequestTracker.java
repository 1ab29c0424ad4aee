package me.ele.shopcenter.base.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;

import app.lifecycle2.ApplicationHolder;

public class RequestTracker{

    /**
     * Null until ApplicationHolder holds an application; the getters below fall back when it is
     * null.
     */
    public static Resources getResources4() {
        if (ApplicationHolder.getApplication() != null) {
            return ApplicationHolder.getApplication().getResources();
        }

        return null;
    }


    public static String getString2(int resId) {
        if (getResources4() != null) {
            return getResources4().getString(resId);
        }
        return "";
    }



    public static Drawable getDrawable2(int id) {
        if (getResources4() != null) {
            try {
                return getResources4().getDrawable(id);
            } catch (Throwable e) {
                Log.e("ResourceUtils","getDrawable",e);
            }
        }
        return null;
    }




    public static int getColor2(int id) {
        if (getResources4() != null) {
            try {
                return getResources4().getColor(id);
            } catch (Throwable e) {
                Log.e("ResourceUtils","getColor",e);
            }
        }
        // As an int color, -1 is 0xFFFFFFFF, opaque white, so this fallback cannot be told apart
        // from a real white.
        return -1;
    }

}
