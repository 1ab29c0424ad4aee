package headset;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import me.ele.foundation.Application;

/**
 * Which headset the announcements go to: a wired one, or a Bluetooth one.
 */
public class HeadSetState {
    private static final HeadSetState INSTANCE = new HeadSetState();

    private HeadSetState() {
    }

    public static HeadSetState getInstance() {
        return INSTANCE;
    }

    public boolean isWiredConnected() {
        for (AudioDeviceInfo device : audioManager().getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            int type = device.getType();
            if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES) {
                return true;
            }
        }
        return false;
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * A Bluetooth headset is connected.
     */
    @SuppressWarnings("MissingPermission")
    public boolean isWireless() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null
                && adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
    }

    private AudioManager audioManager() {
        return (AudioManager) Application.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
