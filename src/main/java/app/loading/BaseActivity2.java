package app.loading;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.tracking3.TitleProvider;
import app.util10.ActivityStack;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the HB screens (home, Weex, Magex, scan, image pages). onCreate lays the screen out
 * through initLayout (getLayoutId by default); the loading indicator is a LoadingDialogFragment;
 * network subscriptions added with addNetworkListener end with the screen.
 */
public abstract class BaseActivity2 extends AppCompatActivity implements TitleProvider {

    private static final String LOADING_TAG = "hb_loading_dialog";

    private final CompositeSubscription networkSubscriptions = new CompositeSubscription();
    private LoadingDialogFragment loadingDialog;
    private String pageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
        if (shouldTransparentStatusBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        initLayout();
    }

    @Override
    protected void onDestroy() {
        networkSubscriptions.clear();
        hideLoading();
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    /**
     * The layout set by the default initLayout; 0 leaves the content to the subclass.
     */
    protected int getLayoutId() {
        return 0;
    }

    protected void initLayout() {
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
    }

    protected boolean shouldTransparentStatusBar() {
        return false;
    }

    /**
     * Whether the loading indicator may be cancelled by the user.
     */
    protected boolean isDimable() {
        return false;
    }

    /**
     * Named events sent to the screen; nothing by default.
     */
    public void onEvent(String eventName) {
    }

    public void addNetworkListener(Subscription subscription) {
        if (subscription != null) {
            networkSubscriptions.add(subscription);
        }
    }

    public LoadingDialogFragment getDefaultLoadingDialog() {
        return getLoadingDialog(null);
    }

    public LoadingDialogFragment getLoadingDialog(String txt) {
        LoadingDialogFragment dialog = LoadingDialogFragment.newInstance(txt);
        dialog.setCancelable(isDimable());
        return dialog;
    }

    public void showLoading() {
        showDialog(getDefaultLoadingDialog());
    }

    public void showLoadingWithMsg(String txt) {
        showDialog(getLoadingDialog(txt));
    }

    private void showDialog(LoadingDialogFragment dialog) {
        if (isFinishing() || isDestroyed() || isLoading()) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        if (manager.isStateSaved()) {
            return;
        }
        loadingDialog = dialog;
        dialog.show(manager, LOADING_TAG);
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

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * The page name set by tracking, else the class name without "Activity".
     */
    @Override
    public String getPageName() {
        return TextUtils.isEmpty(pageName) ? getClass().getSimpleName().replace("Activity", "") : pageName;
    }

    /**
     * Page tracking follows every HB screen.
     */
    public boolean isAnimationEnabled() {
        return true;
    }
}
