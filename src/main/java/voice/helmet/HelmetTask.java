package voice.helmet;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ble.callback.ButtonEventFilter;
import device.manager.KnightSmartDeviceManager;
import me.ele.aiot.kernel.constants.BleDeviceTypeEnum;
import me.ele.aiot.kernel.constants.ClickEventEnum;
import me.ele.hb.voice.spi.params.helmet.HelmetPlayParams;
import me.ele.soundmanager.player.playitem.PlaybackItem;

/**
 * Waits for one press of the helmet button while a prompt plays. Only one result is reported:
 * whoever wins resultHandled (the press, the timeout or the recognition that runs beside it)
 * reports, the others stay silent. Nothing is waited for when the helmet setting is off or the
 * device manager never started.
 */
public class HelmetTask implements ButtonEventFilter {

    private final HelmetPlayParams params;

    private final AtomicBoolean resultHandled = new AtomicBoolean(false);

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (resultHandled.compareAndSet(false, true)) {
                stop();
                if (callback != null) {
                    callback.onTimeout();
                }
            }
        }
    };

    private HelmetCallback callback;

    private PlaybackItem playbackItem;

    public HelmetTask(HelmetPlayParams params) {
        this.params = params;
    }

    public void setCallback(HelmetCallback callback) {
        this.callback = callback;
    }

    /**
     * The prompt being played, attached once playback has been created.
     */
    public void setPlaybackItem(PlaybackItem playbackItem) {
        this.playbackItem = playbackItem;
    }

    public AtomicBoolean getResultHandled() {
        return resultHandled;
    }

    public void start() {
        KnightSmartDeviceManager manager = KnightSmartDeviceManager.getInstance(null);
        if (params == null || !params.isHelmetSettingOpen() || manager == null) {
            return;
        }
        manager.addButtonCallback(this);
        handler.postDelayed(timeoutRunnable, params.getTimeout());
        if (callback != null) {
            callback.onOccur();
        }
    }

    public void stop() {
        handler.removeCallbacks(timeoutRunnable);
        KnightSmartDeviceManager manager = KnightSmartDeviceManager.getInstance(null);
        if (manager != null) {
            manager.removeButtonCallback(this);
        }
    }

    @Override
    public boolean handleClickEvent(BleDeviceTypeEnum deviceType, ClickEventEnum eventType) {
        // Any press of the device button answers the prompt; returning true lets the manager drop
        // this filter.
        handler.removeCallbacks(timeoutRunnable);
        if (resultHandled.compareAndSet(false, true)) {
            // The press answers the prompt, so the prompt stops.
            if (playbackItem != null) {
                playbackItem.cancel();
            }
            if (callback != null) {
                callback.onClick();
            }
        }
        return true;
    }
}
