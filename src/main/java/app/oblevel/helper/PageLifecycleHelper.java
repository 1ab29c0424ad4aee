package app.oblevel.helper;

import androidx.fragment.app.Fragment;

import me.ele.android.oblevel.container.ObleVelView;
import oblevel.lifecycle.PageListenerProxy;

/**
 * Tells the page listeners (PageListenerProxy) when a Magex fragment's page is shown and when it
 * goes away.
 */
public class PageLifecycleHelper {

    private final Fragment fragment;
    private ObleVelView container;

    public PageLifecycleHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public void onCreate(ObleVelView container) {
        this.container = container;
        onAttach();
    }

    public void onAttach() {
        if (container != null && fragment.getContext() != null) {
            PageListenerProxy.getInstance().onPageResume(container);
        }
    }

    public void onDetach() {
        if (container != null) {
            PageListenerProxy.getInstance().onPageDestroy(container);
        }
    }
}
