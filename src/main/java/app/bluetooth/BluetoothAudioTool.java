/*
 * Opens a Bluetooth SCO audio link for recording and reports the outcome to one listener. One
 * lazily created shared instance holds the AudioManager, the active ScoReceiver and a retry
 * counter. startSco ends any earlier session through stopSco, starts SCO and registers a receiver
 * for SCO state broadcasts. The receiver turns SCO routing on when connected, and restarts SCO
 * after a delay on disconnect or error until the retry limit is reached. It notifies the listener
 * at most once.
 */
package app.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.socks.library.KLog;

import app.voice2.TaskExecutor;
import app.voice2.VoiceConfig;

import me.ele.foundation.Application;

/**
 * 蓝牙录音连接工具类
 */

public class BluetoothAudioTool {
    private static transient ISurgeon $surgeonFlag;
    public volatile static boolean enabled = false;

    /**
     * Counts restarts in the current session; startSco resets it and the receiver compares it with
     * VoiceConfig.getConnectRetryCount().
     */
    private int retryCount = 0;
    private final AudioManager audioManager;
    /**
     * Receiver of the active session, or null; posted retries compare themselves with it to tell
     * whether their session is still current.
     */
    private ScoReceiver receiver;

    private BluetoothAudioTool() {
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    private static final class InstanceHolder {
        private static final BluetoothAudioTool INSTANCE = new BluetoothAudioTool();
    }

    private Context getContext() {
        return Application.getApplicationContext();
    }

    public static BluetoothAudioTool getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public  void startSco(ScoStateListener listener) {
        // When SCO is unavailable off-call, this returns without ever calling the listener.
        if (!audioManager.isBluetoothScoAvailableOffCall()) {
            KLog.w("BluetoothAudioTool", "startSco: 蓝牙录音不可用");
            return;
        }
        stopSco();

        KLog.d("BluetoothAudioTool", "startSco: bluetoothScoOn");
        retryCount = 0;
        receiver = new ScoReceiver(listener);
        audioManager.startBluetoothSco();
        // The action is a sticky broadcast, so registering can deliver the last stored SCO state
        // at once, before any new change.
        getContext().registerReceiver(receiver, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
    }

    public void stopSco() {
        try {
            KLog.d("BluetoothAudioTool", "stopSco: bluetoothScoOn");
            if (receiver != null) {
                getContext().unregisterReceiver(receiver);
                // Nulling the field also turns any retry already posted into a no-op, since its
                // identity check then fails.
                receiver = null;
            }
            if (audioManager.isBluetoothScoOn()) {
                audioManager.stopBluetoothSco();
                audioManager.setBluetoothScoOn(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ScoStateListener {
        void onStateChanged(int state);
    }

    public class ScoReceiver extends BroadcastReceiver {
        private ScoStateListener callback;

        public ScoReceiver(ScoStateListener callback) {
            this.callback = callback;
        }

        // Notifies the listener once, then drops it
        private void notifyCallback(final int state) {
            if (callback != null) {
                callback.onStateChanged(state);
                this.callback = null;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            final int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
            KLog.d("BluetoothAudioTool", "onReceive state=" + state);
            if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                audioManager.setBluetoothScoOn(true);
                notifyCallback(state);
            } else if (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED || state == AudioManager.SCO_AUDIO_STATE_ERROR) {
                // With a limit of 2, the first two DISCONNECTED or ERROR states each schedule a
                // restart, and the third is passed to the listener.
                if (retryCount < VoiceConfig.getConnectRetryCount()) {
                    ++retryCount;
                    TaskExecutor.getInstance().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // Skips the restart when stopSco or a newer startSco has replaced this
                            // receiver in the meantime.
                            if (receiver == ScoReceiver.this) {
                                audioManager.startBluetoothSco();
                            }
                        }
                    }, VoiceConfig.getConnectRetryInterval());
                } else {
                    notifyCallback(state);
                }
            } else if (VoiceConfig.isDoSomethingAtEnd()) {
                notifyCallback(state);
            }
        }
    }
}
