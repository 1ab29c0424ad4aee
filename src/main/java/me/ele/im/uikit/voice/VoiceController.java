/*
 * Turns touch-state changes on a VoiceBoard into voice recordings and a progress overlay. setup()
 * registers the state listener: any move out of state 0 creates and starts a VoiceRecorder, a
 * return to 0 from state 1 stops it, and a return to 0 from state 2 cancels it. The recorder
 * reports back through the Callback methods. These show, update and hide a VoiceToast, check the
 * recording length and pass kept recordings to OnSendVoiceListener. The recorder and toast fields
 * are set to null after use, so a repeated stop, cancel or hide does nothing.
 */
package me.ele.im.uikit.voice;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import java.io.File;

import me.ele.im.uikit.internal.UI;

public class VoiceController implements VoiceRecorder.Callback {

    private final Context context;

    private final VoiceBoard voiceBoard;
    private final OnSendVoiceListener listener;

    /**
     * Non-null only from onStarted until the next stop or cancel.
     */
    private VoiceRecorder recorder;
    private VoiceToast toast;

    public VoiceController(VoiceBoard voiceBoard, OnSendVoiceListener listener) {
        this.context = voiceBoard.getContext();
        this.voiceBoard = voiceBoard;
        this.listener = listener;
    }

    /**
     * The positive button tries this app's details settings page first, then the general settings
     * page, and shows a toast if neither can be started.
     */
    private void alertPermissionSettings() {
        new AlertDialog.Builder(context)
                .setMessage("录制音频权限被关闭，请开启权限后重试\n\n参考设置路径：设置->应用程序->示例应用->权限")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + context.getPackageName()));
                            context.startActivity(intent);
                        } catch (Exception e) {
                            try {
                                // try to settings main page.
                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                context.startActivity(intent);
                            } catch (Exception ignored) {
                                Toast.makeText(context, "Ops，请自行前往设置修改", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                })
                .show();
    }

    private void hideToast() {
        if (toast != null) {
            // An exception from dismiss is swallowed so the reference below is still cleared.
            try {
                toast.dismiss();
            } catch (Exception ignored) {
            }
            toast = null;
        }
    }

    private void onCanceled() {
        if (recorder != null) {
            recorder.cancel();
            recorder = null;
        }
    }

    private void onFinished() {
        if (recorder != null) {
            recorder.stop();
            recorder = null;
        }
    }

    /**
     * An existing recorder is not stopped here; the new one simply replaces it in the field.
     */
    private void onStarted() {
        recorder = new VoiceRecorder(context, this);
        recorder.start();
    }

    @Override
    public void onRecordFailed(Throwable e) {
        // A RecordException shows its own message, a CanceledException shows nothing, and any
        // other throwable opens the permission dialog. The toast is hidden in every case.
        if (e instanceof VoiceRecorder.RecordException) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } else if (!(e instanceof VoiceRecorder.CanceledException)) {
            alertPermissionSettings();
        }
        hideToast();
    }

    @Override
    public void onRecordProgress(int amplitude, long durationMillis) {
        if (toast != null) {
            toast.updateProgress(amplitude, durationMillis);
        }
    }

    @Override
    public void onRecordStarted() {
        // Hides a leftover toast, such as a too-short notice still waiting for its delayed hide.
        hideToast();
        toast = new VoiceToast(context);
        toast.updateProgress(0, 0);
        toast.show();
        voiceBoard.UTTrackData("Expo_IM_input_voice_long_button","cx94091","dx94187");
        voiceBoard.UTTrackData("Expo_IM_input_voice_float_view","cx94099","dx94195");
    }

    @Override
    public void onRecordSuccess(File file, long durationMillis) {
        // Integer division truncates: 999 ms gives 0 s and is dropped as too short, 59999 ms gives
        // 59 s and is sent normally, and 60000 ms gives 60 s and takes the too-long branch.
        long seconds = durationMillis / 1000;
        if (seconds < 1) { // too short
            if (toast != null) {
                toast.notifyTooShortSpeech();
                UI.postDelayFixed(new Runnable() {
                    @Override
                    public void run() {
                        hideToast();
                    }
                });
                voiceBoard.UTTrackData("Expo_IM_input_voice_float_view_short","cx94099","dx94195_3");
            }
        } else if (seconds >= 60) { // too long
            // Recordings that are too long are still sent; the toast stays up to show the notice
            // until the posted runnable hides it.
            listener.onSendVoice(file, seconds);
            voiceBoard.resetTouchEvent();
            if (toast != null) {
                toast.notifyTooLongSpeech();
                UI.postDelayFixed(new Runnable() {
                    @Override
                    public void run() {
                        hideToast();
                    }
                });
            }
        } else { // success
            listener.onSendVoice(file, seconds);
            hideToast();
        }
    }

    public void setup() {
        voiceBoard.setOnStateChangeListener(new VoiceBoard.OnStateChangeListener() {
            @Override
            public void onStateChanged(int oldState, int newState) {
                // Any transition that leaves state 0 starts a recording; the listener is told
                // before the recorder is created.
                if (oldState == 0) {
                    listener.onBeginRecord();
                    onStarted();
                } else if (newState == 0 && oldState == 1) {
                    onFinished();
                } else if (newState == 0 && oldState == 2) {
                    onCanceled();
                    voiceBoard.UTTrackData("Expo_IM_input_voice_float_view_cancel","cx94099","dx94195_2");
                }
                // The overlay shows its release-to-cancel hint exactly while the new state is 2.
                if (toast != null) {
                    toast.setReleaseToCancel(newState == 2);
                }
            }
        });
    }

    public interface OnSendVoiceListener {

        void onBeginRecord();

        /**
         * The duration is in whole seconds, truncated from milliseconds.
         */
        void onSendVoice(File voiceFile, long durationSeconds);
    }
}
