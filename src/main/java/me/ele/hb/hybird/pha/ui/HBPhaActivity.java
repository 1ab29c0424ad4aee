/*
 * Launches and sets up a PHA page screen. startPha packs the manifest URL, its hash value and a
 * timestamp into the launch intent. onCreate lets the base class run first, then styles the status
 * bar and, except on Android 8.0, locks the screen to portrait.
 */
package me.ele.hb.hybird.pha.ui;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import phabase.BasePhaActivity;

import statusbar.StatusBarUtil;

public class HBPhaActivity extends BasePhaActivity {

    /**
     * Start pha.
     *
     * @param context the context
     * @param url     the url
     */
    public static void startPha(Context context, String url, int hashValue, long timestamp) {
        Intent intent = new Intent(context, HBPhaActivity.class).
                putExtra("manifestUrl", url).
                putExtra("manifest_uri_hashcode", hashValue).
                putExtra("pha_timestamp", timestamp);
        // An Application context has no activity task of its own, so starting an activity from it
        // needs FLAG_ACTIVITY_NEW_TASK; activity contexts skip the flag.
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Immersive pages get a translucent status bar with color 0 and light mode off; all other
        // pages get a white bar with light mode on.
        if (isImmersive()) {
            StatusBarUtil.setTranslucent(getWindow());
            StatusBarUtil.setColor(getWindow(), 0);
            StatusBarUtil.setLightMode(getWindow(), false);
        } else {
            StatusBarUtil.setColor(getWindow(), Color.WHITE);
            StatusBarUtil.setLightMode(getWindow(), true);
        }
        //Android 8.0 上不固定竖屏方向
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

}
