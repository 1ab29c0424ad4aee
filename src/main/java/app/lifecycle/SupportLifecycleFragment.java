/*
 * Support-library twin of the platform lifecycle fragment: onStart, onStop, onDestroyView and
 * onDestroy each run super first, then call the listener set through setListener, with start and
 * destroy also logged. The listener is dereferenced unchecked, so it must be set before the
 * fragment starts.
 */
package app.lifecycle;

import ui.util.LogUtil;

public class SupportLifecycleFragment extends androidx.fragment.app.Fragment {


    LifecycleListener listener;

    public SupportLifecycleFragment() {
    }

    public void onDestroy() {
        super.onDestroy();
        LogUtil.logInfo("onDestroy: ");
        listener.onDestroy();
    }

    public void onDestroyView() {
        super.onDestroyView();
        listener.onDestroyView();
    }

    public void onStart() {
        super.onStart();
        LogUtil.logInfo("onStart: ");
        listener.onStart();
    }

    public void onStop() {
        super.onStop();
        listener.onStop();
    }

    public void setListener(LifecycleListener listener) {
        this.listener = listener;
    }
}
