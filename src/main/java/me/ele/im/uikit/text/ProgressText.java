/*
 * Text view that animates trailing dots after its text while in progress mode, cycling through
 * zero to three dots on a timer. A handler message loop drives the animation: each tick calls
 * setText with the base text plus a growing dot suffix, then schedules the next tick. setText
 * keeps the base text and reserves width for the longest frame, so the view does not resize
 * between frames. Attaching the view or turning progress on starts the loop; detaching or turning
 * progress off stops it, and progress off also switches to the alternate color.
 */
package me.ele.im.uikit.text;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class ProgressText extends TextView {
    private UpdateHandler handler;
    private String ellipsis = "...";
    /**
     * Base text without dots; ticks append to it.
     */
    private String progressString = "";
    /**
     * Delay between ticks, in milliseconds.
     */
    private int handlerTime = 500;
    private boolean isProgress = true;
    private String progressColor = "#666666";
    private String noProgressColor = "#ff5339";

    public ProgressText(Context context) {
        super(context);
    }

    public ProgressText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        // Starts the tick loop in progress mode, creating the handler when none exists yet.
        if (isProgress) {
            if (this.handler == null) {
                this.handler = new UpdateHandler(getContext());
            }
            // Clears any pending tick first, so reattaching never runs two loops at once.
            this.handler.removeCallbacksAndMessages(null);
            this.handler.sendEmptyMessage(0);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (this.handler != null) {
            // Stops ticks so the handler no longer updates a view that has left the window.
            this.handler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }

    public void setIsProgress(boolean isProgress) {
        this.isProgress = isProgress;
        // Turning progress on starts the tick loop, creating the handler when none exists yet.
        // Turning it off clears pending ticks and applies the no-progress color.
        if (isProgress) {
            if (this.handler == null) {
                this.handler = new UpdateHandler(getContext());
            }
            this.handler.removeCallbacksAndMessages(null);
            setTextColor(Color.parseColor(progressColor));
            this.handler.sendEmptyMessage(0);
        } else {
            if (this.handler != null) {
                this.handler.removeCallbacksAndMessages(null);
            }
            setTextColor(Color.parseColor(noProgressColor));
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // A new base text replaces the old one, but the loop's own frames do not:
        // setText("Loading") stores "Loading" and a min width measured on "Loading..."; the tick
        // text "Loading." contains "Loading", so it is kept.
        if (TextUtils.isEmpty(progressString) || !text.toString().contains(progressString)) {
            progressString = text.toString();
            setMinWidth((int) getPaint().measureText(progressString + ellipsis));
        }
        super.setText(text, type);
    }

    /**
     * Inner class, so it updates this view directly; the no-argument Handler constructor binds it
     * to the looper of the creating thread.
     */
    public class UpdateHandler extends Handler {
        WeakReference<Context> reference;

        public UpdateHandler(Context context) {
            reference = new WeakReference(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isProgress) {
                return;
            }
            // The message's what value counts ticks; a negative count, as after int overflow,
            // restarts at zero.
            int what = msg.what < 0 ? 0 : msg.what;
            // With "..." the modulus is 4, so counts 0,1,2,3,4 give "", ".", "..", "...", "" in
            // turn.
            int index = what % (ellipsis.length() + 1);
            String s = ellipsis.substring(0, index);
            setText(progressString + s);
            sendEmptyMessageDelayed(what + 1, handlerTime);
        }

    }
}
