package me.ele.shopcenter.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the soft keyboard of an address search screen: when it opens or closes, the listener
 * hears whether the search is being typed in (keyboard shown) and how tall the visible window is.
 */
public class AddressPresenter {

    public interface AddressPresenterListener {
        void onSearchVisibilityChanged(boolean visible, int visibleHeight);
    }

    private final View rootView;
    private AddressPresenterListener listener;
    private boolean keyboardShown;

    /** Call after setContentView. */
    public AddressPresenter(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkKeyboard();
            }
        });
    }

    public void setListener(AddressPresenterListener listener) {
        this.listener = listener;
    }

    // The keyboard counts as shown when it covers more than a quarter of the window.
    private void checkKeyboard() {
        Rect frame = new Rect();
        rootView.getWindowVisibleDisplayFrame(frame);
        int visibleHeight = frame.height();
        int rootHeight = rootView.getHeight();
        boolean shown = rootHeight - visibleHeight > rootHeight / 4;
        if (shown != keyboardShown) {
            keyboardShown = shown;
            if (listener != null) {
                listener.onSearchVisibilityChanged(shown, visibleHeight);
            }
        }
    }
}
