package me.ele.shopcenter.router;

import android.app.Activity;
import android.content.Intent;

import me.ele.shopcenter.activity.InstaWebviewActivity;

/**
 * Opens a web address in the BD web screen.
 */
public final class Router2 {
    private static final Router2 INSTANCE = new Router2();

    private Router2() {
    }

    public static Router2 getInstance() {
        return INSTANCE;
    }

    /** With forResult the page's result comes back to the activity under requestCode. */
    public void open(Activity activity, String url, int requestCode, boolean forResult) {
        Intent intent = new Intent(activity, InstaWebviewActivity.class);
        intent.putExtra(InstaWebviewActivity.URL, url);
        if (forResult) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }
}
