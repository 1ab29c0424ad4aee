package com.baidu.waimai.pass.ui;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/**
 * Looks that the host app may give the pass screens (buttons, inputs, protocol check). Unset
 * values are null, and the screens keep their layouts' own looks.
 */
public class PassUIManager {

    private static final PassUIManager INSTANCE = new PassUIManager();

    private Drawable mButtonBackground;
    private Drawable mSmsButtonBackground;
    private Drawable mEditTextBackground;
    private Drawable mProtocolDrawable;
    private ColorStateList mButtonTextColor;

    public static PassUIManager getInstance() {
        return INSTANCE;
    }

    public Drawable getButtonBackground() {
        return mButtonBackground;
    }

    public Drawable getSmsButtonBackground() {
        return mSmsButtonBackground;
    }

    public Drawable getEditTextBackground() {
        return mEditTextBackground;
    }

    public Drawable getProtocolDrawable() {
        return mProtocolDrawable;
    }

    public ColorStateList getButtonTextColor() {
        return mButtonTextColor;
    }
}
