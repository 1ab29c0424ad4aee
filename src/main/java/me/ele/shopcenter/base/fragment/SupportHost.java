package me.ele.shopcenter.base.fragment;

import android.os.Bundle;

/**
 * A fragment whose lifecycle runs through a {@link SupportDelegate}: it answers back presses and
 * hears when its enter ends and when it is first and again shown to the user.
 */
public interface SupportHost {

    /** True when this fragment (or a shown child of it) takes the back press. */
    boolean isSupportBackPressed();

    SupportDelegate getSupportDelegate();

    /** The fragment's view is in place and its enter has ended. */
    void onEnterAnimationEnd();

    /** The fragment is shown to the user for the first time since its view was made. */
    void onLazyInitView(Bundle savedInstanceState);

    /** The fragment turns from hidden to shown to the user (the first time too). */
    void onInvisibleLazyLoad();
}
