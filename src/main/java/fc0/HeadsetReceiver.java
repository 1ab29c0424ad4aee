package fc0;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import headset.HeadSetState;

/**
 * Hears wired headsets being plugged in or out and Bluetooth headsets connecting or disconnecting,
 * and records it in HeadSetState.
 */
public class HeadsetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            HeadSetState.getInstance().setWiredConnected(intent.getIntExtra("state", 0) == 1);
        } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
            HeadSetState.getInstance().setWireless(state == BluetoothProfile.STATE_CONNECTED);
        }
    }
}
