package app.themis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import themis.ThemisActivity;

/**
 * Opens a web address in the Themis mini-app container.
 */
public class ThemisLauncher {

    public static void open(Context context, Uri uri) {
        Intent intent = new Intent(context, ThemisActivity.class);
        intent.setData(uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
