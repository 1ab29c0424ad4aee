/*
 * Forwards the platform Fragment's onStart, onStop, onDestroyView and onDestroy to the listener
 * given to setListener, each after its super call, and logs start and destroy. No null check
 * guards the listener, so setListener must run before the fragment starts.
 */
package app.lifecycle;

import android.app.Fragment;

import ui.util.LogUtil;

public class LifecycleFragment extends Fragment {

    LifecycleListener listener;

    public LifecycleFragment() {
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
