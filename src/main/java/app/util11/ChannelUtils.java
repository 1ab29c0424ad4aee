/*
 * Looks up the ttid string resource by name at run time, falls back to a fixed default when the
 * app defines none, and logs the value it returns.
 */
package app.util11;

import android.content.Context;

import com.socks.library.KLog;

import me.ele.foundation.Application;

public class ChannelUtils {

    public static String getTtid() {
        Context context = Application.getApplicationContext();
        String ttid;
        int id = context.getResources().getIdentifier("ttid", "string", context.getPackageName());
        if (id > 0) {
            ttid = context.getString(id);
        } else {
            // 默认值
            ttid = "YOUR_TTID";
        }
        KLog.e("ChannelUtils", "ttid = " + ttid);
        return ttid;
    }
}
