package scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import me.ele.hb.scanlib.ui.HBScanActivity;

/**
 * Opens the code scanner.
 */
public class ScanNavigator {

    public static void openScanner(Context context) {
        Intent intent = new Intent(context, HBScanActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
