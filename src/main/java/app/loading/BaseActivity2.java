package app.loading;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the foundation screens: sets the layout of getLayoutId2 (or what initLayout builds),
 * can draw under a transparent status bar, and shows a loading dialog on request.
 */
public abstract class BaseActivity2 extends AppCompatActivity {

    private static final String LOADING_TAG = "base_loading_dialog";

    private LoadingDialogFragment loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldTransparentStatusBar() && Build.VERSION.SDK_INT >= 21) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        initLayout();
    }

    /** The screen's layout; 0 leaves the content to initLayout. */
    protected int getLayoutId2() {
        return 0;
    }

    protected void initLayout() {
        if (getLayoutId2() > 0) {
            setContentView(getLayoutId2());
        }
    }

    protected boolean shouldTransparentStatusBar() {
        return false;
    }

    /** Whether back closes the loading dialog. */
    protected boolean isDimable() {
        return false;
    }

    public void onEvent(String eventName) {
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    public LoadingDialogFragment getDefaultLoadingDialog() {
        return getLoadingDialog(null);
    }

    public LoadingDialogFragment getLoadingDialog(String txt) {
        return LoadingDialogFragment.newInstance(txt, isDimable());
    }

    public void showLoading() {
        show(getDefaultLoadingDialog());
    }

    public void showLoadingWithMsg(String txt) {
        show(getLoadingDialog(txt));
    }

    public boolean isLoading() {
        return loadingDialog != null && loadingDialog.isAdded();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    private void show(LoadingDialogFragment dialog) {
        if (isFinishing() || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        hideLoading();
        loadingDialog = dialog;
        dialog.show(getSupportFragmentManager(), LOADING_TAG);
    }
}
