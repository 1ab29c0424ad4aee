package me.ele.shopcenter.databinding;

import android.view.View;

/**
 * The error page included in a screen: shown only while its screen is in error.
 */
public class LayoutErrorBinding {
    public final View root;

    private LayoutErrorBinding(View root) {
        this.root = root;
    }

    public static LayoutErrorBinding bind(View root) {
        return new LayoutErrorBinding(root);
    }

    public void setError(boolean error) {
        root.setVisibility(error ? View.VISIBLE : View.GONE);
    }
}
