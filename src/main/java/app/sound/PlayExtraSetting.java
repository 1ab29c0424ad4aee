/*
 * Holds device state for a sound player. At construction it reads the music-stream volume and the
 * vibrator service, and it tracks phone-call state through a telephony listener. adjustVolume
 * records the current volume and may set a ratio of the maximum, and restoreVolume only acts after
 * such a call has set customVolume. The call status and play flag are volatile, so reads on other
 * threads see writes made by the telephony callback. Apart from the constructor, each method first
 * asks InstrumentAPI whether its string id is supported; if so, it forwards to the surgeon object
 * and returns early.
 */
package app.sound;

import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import fc0.HeadsetReceiver;
import p.r.o.x.y.PrivacyLocation;

public class PlayExtraSetting implements PlaySettings {

    /**
     * Read at the start of each method; when InstrumentAPI.support accepts it for that method's
     * id, the normal body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    private Context context;
    private TelephonyManager telephonyManager;
    private Vibrator vibrator;
    private AudioManager audioManager;
    private boolean closeVibrate;
    // 0 = idle, 1 = ringing or in a call
    private volatile int phoneStatus = TelephonyManager.CALL_STATE_IDLE;
    private volatile boolean canSettingPlay = true;
    /**
     * Set by adjustVolume when a ratio is requested, even if headphones stop the change;
     * restoreVolume acts only while it is true and clears it.
     */
    private boolean customVolume;
    private boolean restoreEnabled = true;
    /**
     * Upper bound of the music stream, the base that adjustVolume scales, and the value reported
     * when the current volume cannot be read.
     */
    private int maxVolume;
    /**
     * Music volume captured once at construction; restoreVolume uses it when no positive
     * pre-change volume was recorded.
     */
    private int defaultVolume;
    /**
     * Volume read at the start of the latest adjustVolume call, before any change is applied.
     */
    private int beforeChangeVolume;
    private PhoneCallListener callListener;
    private HeadsetReceiver headsetReceiver;

    public PlayExtraSetting(Context context) {
        // Fails fast, because initialize needs the context to look up the system services and
        // register the receiver.
        if (context == null) {
            throw new IllegalArgumentException("playExtraSetting context==null");
        }
        this.context = context;
        initialize();
    }

    private void initialize() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        phoneStatus = TelephonyManager.CALL_STATE_IDLE;
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // If the maximum cannot be queried, 15 is used so that later ratio scaling still has a
        // base.
        try {
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            maxVolume = 15;
        }

        // Must come after audioManager and maxVolume are set; if the read fails, getCurrentVolume
        // returns maxVolume.
        defaultVolume = getCurrentVolume();

        KLog.i("SoundPlayer", "PlayExtraSetting-->init defaultSettingVolume = " + defaultVolume);

        registerHeadsetReceiver();
    }

    private void registerHeadsetReceiver() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        headsetReceiver = new HeadsetReceiver();
        IntentFilter headsetFilter = new IntentFilter();
        headsetFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        headsetFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        // Registers on the given context for wired plug events and Bluetooth headset connection
        // changes.
        context.registerReceiver(headsetReceiver, headsetFilter);
    }

    @Override
    public void setCanSettingPlay(boolean settingsToPlay) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this, settingsToPlay});
            return;
        }
        KLog.i("SoundPlayer", "PlayExtraSetting--> setCanSettingPlay settingsToPlay = " + settingsToPlay);
        this.canSettingPlay = settingsToPlay;
    }

    @Override
    public void setCloseVibrate(boolean closeVibrate) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, closeVibrate});
            return;
        }
        KLog.i("SoundPlayer", "PlayExtraSetting--> setCloseVibrate closeVibrate = " + closeVibrate);
        this.closeVibrate = closeVibrate;
    }

    public void stopVibrate() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this});
            return;
        }
        // Guards against a device whose vibrator service lookup returned null.
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    public int getCurrentVolume() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (Integer) surgeon.surgeon$dispatch("12", new Object[]{this});
        }
        // Starts at maxVolume, so a failed read reports the maximum rather than zero.
        int currentSystemVolume = maxVolume;
        try {
            currentSystemVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            KLog.i("SoundPlayer", "PlayExtraSetting--> getCurrentVolume exception");
        }
        KLog.i("SoundPlayer", "PlayExtraSetting--> getCurrentVolume currentSystemVolume = " + currentSystemVolume);
        return currentSystemVolume;
    }

    public void restoreVolume() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        KLog.i("SoundPlayer", "PlayExtraSetting--> restoreVolume isCustomVolume = " + customVolume);
        try {
            // The flag is cleared before the volume is written, so a second call does nothing.
            if (customVolume) {
                customVolume = false;
                KLog.i("SoundPlayer", "PlayExtraSetting--> restoreVolume defaultSettingVolume = " +
                        this.defaultVolume + ", beforeSingleChangeVolume = " + this.beforeChangeVolume);
                // A recorded value of 0 or less falls back to defaultVolume. For example,
                // beforeChangeVolume 0 with defaultVolume 7 restores 7, while beforeChangeVolume 5
                // restores 5.
                int newVolume = beforeChangeVolume > 0 ? beforeChangeVolume : defaultVolume;
                setVolume(newVolume);
            }
        } catch (Exception e) {
            KLog.i("SoundPlayer", "PlayExtraSetting--> restoreVolume exception");
        }
    }

    public void setCallListener(final PhoneCallListener callListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, callListener});
            return;
        }
        this.callListener = callListener;
        // Call tracking starts only once a callback is supplied; calling again replaces the
        // callback field and registers the same listener object again.
        PrivacyLocation.listen(telephonyManager, phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Turns telephony states into start and end events. Idle maps to status 0, ringing and
     * off-hook both map to 1, and a callback fires only when the status changes.
     */
    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onCallStateChanged(int callState, String incomingNumber) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, callState, incomingNumber});
                return;
            }
            super.onCallStateChanged(callState, incomingNumber);

            switch (callState) {
                case TelephonyManager.CALL_STATE_IDLE:
                    KLog.i("SoundPlayer", "PlayExtraSetting-->callState:" + callState + "##mPhoneStatus:" + phoneStatus);
                    // Repeated idle reports return early, so onCallEnd follows only a prior start.
                    if (phoneStatus == TelephonyManager.CALL_STATE_IDLE) {
                        return;
                    }
                    phoneStatus = TelephonyManager.CALL_STATE_IDLE;
                    if (callListener != null) {
                        callListener.onCallEnd();
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_RINGING:
                    KLog.i("SoundPlayer", "PlayExtraSetting-->callState:" + callState + "##mPhoneStatus:" + phoneStatus);
                    // Ringing followed by off-hook stays at 1, so answering a ringing call does
                    // not raise a second onCallStart.
                    if (phoneStatus == 1) {
                        return;
                    }
                    phoneStatus = 1;
                    if (callListener != null) {
                        callListener.onCallStart();
                    }
                    break;
            }
        }
    };

    /**
     * Callbacks raised by phoneStateListener only on transitions between idle and ringing or
     * off-hook.
     */
    public interface PhoneCallListener {
        void onCallStart();

        void onCallEnd();
    }

    public void vibrate() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        // Uses a fixed, non-repeating pattern, suppressed while setCloseVibrate(true) is in
        // effect.
        if (!closeVibrate) {
            //wait 100, vibrate 400, wait 100, vibrate 400, no repeat
            vibrator.vibrate(new long[]{100, 400, 100, 400}, -1);
        }
    }

    public void setVolume(int newVolume) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, newVolume});
            return;
        }
        try {
            // The flag asks the system to drop any sound or vibration tied to the volume change; a
            // failure is logged and ignored.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        } catch (Exception e) {
            KLog.i("SoundPlayer", "PlayExtraSetting--> setVolume exception");
        }
    }

    public void adjustVolume(boolean isChangeVolume, float customVolumeRatio) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, isChangeVolume, customVolumeRatio});
            return;
        }
        KLog.i("SoundPlayer", "PlayExtraSetting--> setVolume isChangeVolume = "
                + isChangeVolume + " , customVolumeRatio = " + customVolumeRatio);

        boolean isHeadsetOn = isHeadsetOn();
        KLog.i("SoundPlayer", "PlayExtraSetting--> setVolume isHeadsetOn = " + isHeadsetOn);

        // Recorded on each call before any change, so restoreVolume can return to it.
        beforeChangeVolume = getCurrentVolume();
        KLog.i("SoundPlayer", "PlayExtraSetting--> setVolume defaultSettingVolume = " +
                this.defaultVolume + "，currentSystemVolume = " + beforeChangeVolume);

        if (isChangeVolume) {
            customVolume = true;
            // The cast truncates: with maxVolume 15 and ratio 0.7, 15 × 0.7 = 10.5 becomes 10, and
            // ratio 0.6 gives 9.
            int newVolume = (int)((float) maxVolume * customVolumeRatio);
            // With headphones in use the volume is left alone, but customVolume stays true, so
            // restoreVolume later writes back beforeChangeVolume, the unchanged value.
            if (!isHeadsetOn) {
                setVolume(newVolume);
            }
        } else {
            // Clearing the flag makes a following restoreVolume do nothing.
            customVolume = false;
        }
    }

    private boolean isHeadsetOn() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (Boolean) surgeon.surgeon$dispatch("14", new Object[]{this});
        }
        // Counts either a wired headset or active Bluetooth A2DP output as headphones.
        return audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn();
    }

    @Override
    public void setRestoreEnabled(boolean restoreEnabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this, restoreEnabled});
            return;
        }
        this.restoreEnabled = restoreEnabled;
    }

    @Override
    public boolean isInCall() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            return (Boolean) surgeon.surgeon$dispatch("24", new Object[]{this});
        }
        // Reports the status kept by phoneStateListener, which stays idle until setCallListener
        // has registered it.
        return isCallActive();
    }

    public boolean isRestoreEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (Boolean) surgeon.surgeon$dispatch("16", new Object[]{this});
        }
        return restoreEnabled;
    }

    public boolean isCallActive() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        // True while the last reported state was ringing or off-hook.
        return phoneStatus == 1;
    }

    public boolean isSettingPlayEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return canSettingPlay;
    }
}
