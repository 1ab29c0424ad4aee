/*
 * Full-screen, transparent dialog that shows live recording feedback: a level icon from 0 to 5, a
 * seconds countdown once less than COUNTDOWN_DURATION remains of VoiceRecorder.MAX_DURATION, or a
 * cancel, too-short or too-long message. updateProgress draws level and countdown only while none
 * of the three flags is set; otherwise it just caches the latest values, which
 * setReleaseToCancel(false) replays. The too-short and too-long flags are never cleared in this
 * class, so once either is set the dialog no longer shows progress.
 */
package me.ele.im.uikit.voice;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import me.ele.im.uikit.internal.SystemUIUtils;

public class VoiceToast extends Dialog {
    private static transient ISurgeon $surgeonFlag;

    /**
     * The countdown takes over from the level icon when fewer than 10000 ms remain.
     */
    private static final long COUNTDOWN_DURATION = 10 * 1000; // ms

    private boolean isReleaseToCancel = false;
    private boolean isTooShortSpeech = false;
    private boolean isTooLongSpeech = false;
    /**
     * Latest progress values, cached while an overlay message is shown; the -1 start values draw
     * the level-0 icon and no countdown if they are replayed before any update.
     */
    private int lastProgress = -1;
    private long lastDuration = -1;

    private ImageView iconView;
    private TextView numberView;
    private TextView textView;

    VoiceToast(@NonNull Context context) {
        super(context);
        Window window = getWindow();
        if (window != null) {
            // requestFeature must be called before setContentView on the next line, or the window
            // rejects it.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            SystemUIUtils.setLightStatusBar(window, true);
        }
        setContentView(LayoutIds.im_view_voice_toast);

        iconView = findViewById(ViewIds.icon);
        numberView = findViewById(ViewIds.number);
        textView = findViewById(ViewIds.text);
    }

    private void updateProgressIcon(int progress) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, progress});
            return;
        }
        // Any value other than 1 to 5, including the -1 start value, falls back to the level-0
        // image.
        int resId = DrawableIds.im_toast_recording_0;
        if (progress == 1) {
            resId = DrawableIds.im_toast_recording_1;
        } else if (progress == 2) {
            resId = DrawableIds.im_toast_recording_2;
        } else if (progress == 3) {
            resId = DrawableIds.im_toast_recording_3;
        } else if (progress == 4) {
            resId = DrawableIds.im_toast_recording_4;
        } else if (progress == 5) {
            resId = DrawableIds.im_toast_recording_5;
        }
        iconView.setImageResource(resId);
    }

    /**
     * Swaps any countdown number for the alert icon, so the icon is visible even when the
     * countdown was showing.
     */
    void notifyTooLongSpeech() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        isTooLongSpeech = true;
        iconView.setImageResource(DrawableIds.im_toast_alert);
        numberView.setVisibility(View.GONE);
        iconView.setVisibility(View.VISIBLE);
        textView.setText(StringIds.im_toast_voice_too_long);
    }

    /**
     * Only the image and text change here; which of the icon or number is visible stays as it was.
     */
    void notifyTooShortSpeech() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        isTooShortSpeech = true;
        iconView.setImageResource(DrawableIds.im_toast_alert);
        textView.setText(StringIds.im_toast_voice_too_short);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // Stretches the window over the whole screen with a transparent, undimmed background
            // and no open or close animation, so only the layout's own content is seen.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setWindowAnimations(0);
        }
    }

    /**
     * Turning cancel mode off replays the cached progress so the display catches up at once
     * instead of waiting for the next sample.
     */
    void setReleaseToCancel(boolean releaseToCancel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, releaseToCancel});
            return;
        }
        isReleaseToCancel = releaseToCancel;
        if (isReleaseToCancel) {
            // The countdown may have hidden the icon, so it is brought back to show the cancel
            // image.
            if (iconView.getVisibility() == View.GONE) {
                iconView.setVisibility(View.VISIBLE);
                numberView.setVisibility(View.GONE);
            }
            iconView.setImageResource(DrawableIds.im_toast_cancel);
            textView.setText(StringIds.im_toast_release_to_cancel);
        } else {
            updateProgress(lastProgress, lastDuration);
        }
    }

    void updateProgress(int progress, long duration) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, progress, duration});
            return;
        }
        // While any overlay message is up, the values are only cached so that message stays on
        // screen.
        if (isReleaseToCancel) {
            lastProgress = progress;
            lastDuration = duration;
            return;
        }
        if (isTooShortSpeech) {
            lastProgress = progress;
            lastDuration = duration;
            return;
        }
        if (isTooLongSpeech) {
            lastProgress = progress;
            lastDuration = duration;
            return;
        }

        textView.setText(StringIds.im_toast_swap_to_cancel);
        // Countdown example: with duration 52300 ms, timeLeft is 60000 - 52300 = 7700, which is
        // below 10000, so the number shown is 7700 / 1000 = 7, truncated.
        long timeLeft = VoiceRecorder.MAX_DURATION - duration;
        if (timeLeft < COUNTDOWN_DURATION) {
            if (numberView.getVisibility() == View.GONE) {
                numberView.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.GONE);
            }
            numberView.setText(String.valueOf(timeLeft / 1000));
        } else {
            updateProgressIcon(progress);
        }
    }

}
