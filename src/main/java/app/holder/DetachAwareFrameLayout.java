/*
 * A FrameLayout subclass whose detach callback only calls the superclass; PopupView checks a
 * parent's type against it to choose where overlay touches go.
 */
package app.holder;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class DetachAwareFrameLayout extends FrameLayout {

    public DetachAwareFrameLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
