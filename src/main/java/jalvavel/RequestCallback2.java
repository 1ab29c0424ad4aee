package jalvavel;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches a screen for the soft keyboard: tells the callback when it opens (with its height) and
 * when it closes.
 */
public class RequestCallback2 implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface Callback {
        void onKeyboardStateChanged(boolean open, int keyboardHeight);
    }

    private final View root;
    private Callback callback;
    private boolean open;

    public RequestCallback2(Activity activity) {
        this.root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int keyboardHeight = root.getRootView().getHeight() - visible.bottom;
        boolean nowOpen = keyboardHeight > root.getRootView().getHeight() / 4;
        if (nowOpen != open) {
            open = nowOpen;
            if (callback != null) {
                callback.onKeyboardStateChanged(open, open ? keyboardHeight : 0);
            }
        }
    }
}
