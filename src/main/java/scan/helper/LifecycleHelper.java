package scan.helper;

import android.view.View;

/**
 * Ties a scan view to its screen until the view is released.
 */
public class LifecycleHelper {

    private View view;

    public LifecycleHelper(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void release() {
        view = null;
    }
}
