/*
 * Reports soft keyboard visibility for an activity. It watches global layout passes on the first
 * child of the content frame and compares the visible window height with the root view's height.
 * attach is the only way to create one, and callbacks go to whatever listener is set when the
 * height changes.
 */
package app.ui4;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardObserver {

    public interface KeyboardListener {
        void onKeyboardShown();
        void onKeyboardHidden();
    }

    private View rootView;
    private int previousHeight;
    private KeyboardListener listener;

    private KeyboardObserver(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        rootView = content.getChildAt(0);

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                checkKeyboardState();
            }
        });
    }

    private int computeVisibleHeight() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    // The keyboard counts as shown when it covers more than a quarter of the root view.
    private void checkKeyboardState() {
        int currentHeight = computeVisibleHeight();
        // previousHeight starts at 0, so the first layout pass always reports; later passes with
        // an unchanged visible height report nothing.
        if (currentHeight == previousHeight) return;

        int rootHeight = rootView.getRootView().getHeight();

        // Example: a 2000 px root with 1200 px visible differs by 800, above 500, so the keyboard
        // counts as shown; with 1900 px visible the difference is 100, so it counts as hidden.
        if (rootHeight - currentHeight > rootHeight / 4) {
            if (listener != null) listener.onKeyboardShown();
        } else {
            if (listener != null) listener.onKeyboardHidden();
        }

        previousHeight = currentHeight;
    }

    public static KeyboardObserver attach(Activity activity) {
        return new KeyboardObserver(activity);
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }
}
