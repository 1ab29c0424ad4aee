package battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Reads the battery once from the sticky battery broadcast: its charge in tenths (0 to 10) and
 * its health code.
 */
public class BatteryInfoReader {
    public int level = -1;
    public int version = -1;

    public void read(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return;
        }
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int charge = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        level = (charge < 0 || scale <= 0) ? -1 : charge * 10 / scale;
        version = battery.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
    }
}
