package me.ele.shopcenter.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * The lifecycle of a {@link SupportHost} fragment: follows whether the user sees it (resumed, not
 * hidden, its page chosen, its parent shown) and tells the host when that changes. The host's
 * callbacks that it hands back here (onEnterAnimationEnd, onLazyInitView, onInvisibleLazyLoad)
 * have nothing more to do.
 */
public class SupportDelegate {

    private final Fragment fragment;
    private final SupportHost host;
    private FragmentActivity activity;
    private Bundle savedInstanceState;
    private boolean shown;
    private boolean lazyInitDone;

    public <T extends Fragment & SupportHost> SupportDelegate(T fragment) {
        this.fragment = fragment;
        this.host = fragment;
    }

    public FragmentActivity getSupportActivity() {
        return activity;
    }

    /** A shown child that takes the back press takes it for this fragment. */
    public boolean handleBackPressed() {
        if (!fragment.isAdded()) {
            return false;
        }
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child instanceof SupportHost && child.isVisible()
                    && ((SupportHost) child).isSupportBackPressed()) {
                return true;
            }
        }
        return false;
    }

    public void onAttach(Activity activity) {
        if (activity instanceof FragmentActivity) {
            this.activity = (FragmentActivity) activity;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        host.onEnterAnimationEnd();
    }

    public void onResume() {
        setShown(isShownToUser());
    }

    public void onPause() {
        setShown(false);
    }

    public void onHiddenChanged(boolean hidden) {
        setShown(fragment.isResumed() && isShownToUser());
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        setShown(fragment.isResumed() && isShownToUser());
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroyView() {
        // A new view is a new first showing.
        shown = false;
        lazyInitDone = false;
    }

    public void onDestroy() {
        activity = null;
    }

    public void onEnterAnimationEnd() {
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onInvisibleLazyLoad() {
    }

    private boolean isShownToUser() {
        for (Fragment f = fragment; f != null; f = f.getParentFragment()) {
            if (f.isHidden() || !f.getUserVisibleHint()) {
                return false;
            }
        }
        return true;
    }

    private void setShown(boolean nowShown) {
        if (nowShown == shown) {
            return;
        }
        shown = nowShown;
        if (!nowShown) {
            return;
        }
        if (!lazyInitDone) {
            lazyInitDone = true;
            host.onLazyInitView(savedInstanceState);
        }
        host.onInvisibleLazyLoad();
    }
}
