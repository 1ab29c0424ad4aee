package me.ele.shopcenter.ui.widget.pull.refresh;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The default pull header: a spinner that turns with the pull and spins while refreshing. While
 * the header is out, the content below should not fling; the listener is told when that changes.
 */
public class RefreshHeaderView extends FrameLayout implements JRefreshLayout.RefreshHeader {
    private final ProgressBar progressBar;
    private OnCanFlingListener canFlingListener;
    private boolean canFling = true;

    public RefreshHeaderView(Context context) {
        super(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(0, pad, 0, pad);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setOnCanFlingListener(OnCanFlingListener listener) {
        this.canFlingListener = listener;
    }

    @Override
    public void onPull(int offset, int triggerOffset) {
        progressBar.setRotation(triggerOffset == 0 ? 0 : 360f * offset / triggerOffset);
    }

    @Override
    public void onStateChanged(int state) {
        boolean fling = state == JRefreshLayout.STATE_RESET;
        if (fling != canFling) {
            canFling = fling;
            if (canFlingListener != null) {
                canFlingListener.onCanFling(fling);
            }
        }
    }

    public interface OnCanFlingListener {
        void onCanFling(boolean canFling);
    }
}
