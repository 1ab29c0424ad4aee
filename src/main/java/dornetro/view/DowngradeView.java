package dornetro.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * The view shown over a Weex page that failed to render, with a button to try again.
 */
public class DowngradeView {

    private final View view;
    private Runnable onRetryListener;

    public DowngradeView(Context context) {
        view = LayoutInflater.from(context).inflate(LayoutIds.hc_hb_error_refresh_weex_view, null);
        view.findViewById(ViewIds.tv_retry).setOnClickListener(v -> {
            if (onRetryListener != null) {
                onRetryListener.run();
            }
        });
    }

    public View getView() {
        return view;
    }

    public void setOnRetryListener(Runnable listener) {
        onRetryListener = listener;
    }
}
