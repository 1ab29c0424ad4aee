/*
 * Keeps the top and bottom system window insets, in pixels, that the given View receives. Both
 * stay 0 until the system dispatches insets to the view after construction, and each later
 * dispatch overwrites them with the latest values.
 */
package app.util;

import android.view.View;
import android.view.WindowInsets;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class WindowInsetsHolder {
    /**
     * When the surgeon held here supports a getter's id, that getter returns surgeon$dispatch's
     * result instead of the stored field.
     */
    private static transient ISurgeon $surgeonFlag;
    private int topInset;
    private int bottomInset;

    public WindowInsetsHolder(View v){
        // This replaces any insets listener already set on v. The view's own onApplyWindowInsets
        // is still called and its result returned, so the view's default inset handling continues.
        v.setOnApplyWindowInsetsListener((v_, insets) -> {
            topInset = insets.getSystemWindowInsetTop();
            bottomInset = insets.getSystemWindowInsetBottom();
            return v_.onApplyWindowInsets(insets);
        });
    }

    public int getBottomInset() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Integer) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return bottomInset;
    }

    public int getTopInset() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return topInset;
    }
}
