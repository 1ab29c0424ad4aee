/*
 * Shows one web page described by a Router taken from the launching intent, setting up the
 * WebView, its JavaScript bridges and the action bar from that Router. onCreate calls initRouter,
 * which checks the Router, builds the photo dialog and WebView, loads the page and pushes the
 * Router onto a static history shared by all instances; finish takes it off again. File inputs in
 * the page go from the chrome client's chooser callbacks through the photo dialog to a camera or
 * gallery activity, and back through onActivityResult, which completes the pending callback.
 * Lifecycle callbacks call named JavaScript functions in the page on return and before hiding, and
 * onDestroy tears the WebView down.
 */
package me.ele.shopcenter.ui.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.url.SafeUrlChecker;
import me.ele.foundation.DeviceInfo;
import me.ele.jsbridge.JsBridge;
import me.ele.shopcenter.R;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.components.BaseActivity;
import me.ele.shopcenter.databinding.ActivityWebBinding;
import me.ele.shopcenter.model.js.Router;
import me.ele.shopcenter.ui.widget.SelectPhotoDialog;
import me.ele.shopcenter.util.AppUtils;
import me.ele.shopcenter.util.EventTracker;
import me.ele.shopcenter.util.ToastUtil;

@ActivityLayout(value = R.layout.activity_web)
public class BaseWebActivity extends BaseActivity<ActivityWebBinding> implements DownloadListener {
    /**
     * Created in configWebView by JsBridge.create, which also receives the WebViewClient, so it
     * exists only after initRouter has reached that step.
     */
    protected JsBridge jsBridge;

    protected Router router;

    /**
     * Written by the WebViewClient error callbacks and read in onPageFinished; onPageStarted
     * resets it so each load starts with no error recorded.
     */
    protected boolean loadError;
    /**
     * Wall-clock milliseconds at onPageStarted; onPageFinished subtracts it to report load time,
     * e.g. a start at 1000 and a finish at 1750 reports 750.
     */
    protected long pageStartTime;

    /**
     * Set by onCreateOptionsMenu; addRightMenu does nothing while this is still null.
     */
    protected Menu menu;
    /**
     * Guards addRightMenu so the right entry is added at most once per activity.
     */
    protected boolean menuAdded;

    private SelectPhotoDialog photoDialog;
    /**
     * At most one of these two is non-null after a chooser request, since each chooser handler
     * clears the other; whichever is set decides the request code used for camera or gallery.
     */
    public ValueCallback<Uri> singleFileCallback;
    public ValueCallback<Uri[]> multiFileCallback;

    /**
     * The four codes separate camera from gallery and single from multiple callback, so
     * onActivityResult knows both where the Uri comes from and which callback type to wrap it for.
     */
    public static final int REQUEST_CAPTURE_SINGLE = 101;
    public static final int REQUEST_CAPTURE_MULTI = 102;
    public static final int REQUEST_PICK_SINGLE = 103;
    public static final int REQUEST_PICK_MULTI = 104;
    public static final String USER_AGENT_PREFIX = "shopcenter";

    public static final String EXTRA_ROUTER = "router_key";
    /**
     * Static and shared by every instance, with the newest Router at index 0; initRouter inserts
     * and finish removes, so it tracks the web pages currently open.
     */
    public static List<Router> routerHistory = new ArrayList<Router>();
    // 点击右上角入口回调标识
    public static final String JS_CLICK_RIGHT_ENTRY = "javascript:applyWhenClickRightEntry()";
    // 返回当前网页时的回调
    public static final String JS_COME_BACK = "javascript:applyWhenComeBack()";
    // 页面隐藏时的回调
    public static final String JS_BEFORE_HIDE = "javascript:applyBeforeHide()";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRouter();
    }

    /**
     * Builds everything else in order: photo dialog, WebView settings and clients, then the load,
     * so router, jsBridge and the dialog are only usable after this runs.
     */
    protected void initRouter() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_ROUTER)) {
            router = intent.getParcelableExtra(EXTRA_ROUTER);
        }
        // A missing or unparcelable extra leaves router null and closes the activity before any
        // WebView setup.
        if (router == null) {
            finish();
            return;
        }

        // Refuses to open an abnormal-order page directly on top of one that is already the newest
        // history entry: if both that entry and the new Router point into this path, the activity
        // closes before loading anything.
        if (routerHistory.size() > 0
                && routerHistory.get(0).getPath().contains("/abnormal-order/index.html")
                && router.getPath().contains("/abnormal-order/index.html")) {
            finish();
            return;
        }

        setTitle(router.getTitle());
        String titleBgColor = router.getTitleBgColor();
        // The colour is stored without the leading hash, so a value like FF6600 becomes #FF6600
        // for Color.parseColor, which throws IllegalArgumentException on text it cannot parse.
        if (!TextUtils.isEmpty(titleBgColor)) {
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#" + titleBgColor)));
            }
        }
        binding.setError(false);
        binding.layoutError.setError(false);
        binding.setProgress(0);

        initPhotoDialog();

        configWebView();

        binding.webView.setDownloadListener(this);
        binding.webView.loadUrl(router.getPath());
        // Added only after the load is issued, so the abnormal-order check above compares against
        // earlier pages, never this one.
        routerHistory.add(0, router);
    }

    /**
     * Only takes effect after onCreateOptionsMenu has stored the menu, and only on the first call;
     * later calls with another title are ignored.
     */
    public void addRightMenu(String title) {

        if (menu != null && !menuAdded) {
            menuAdded = true;
            menu.add(0, R.id.ab_menu_right, 0, title).setShowAsAction(MenuItem
                    .SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Runs the page's applyWhenClickRightEntry function; the item is still passed to the
            // superclass afterwards.
            case R.id.ab_menu_right:
                // 点击右上角Menu的回调
                binding.webView.loadUrl(JS_CLICK_RIGHT_ENTRY);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void configWebView() {
        WebSettings setting = binding.webView.getSettings();
        setting.setJavaScriptEnabled(true);

        // Pages are always fetched from the network, while database, DOM storage and app cache
        // still persist under the app-private database directory set below.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        String cacheDir = binding.webView.getContext().getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath();
        setting.setDatabaseEnabled(true);
        setting.setDatabasePath(cacheDir);
        setting.setDomStorageEnabled(true);
        setting.setGeolocationEnabled(true);

        // 设置缓存大小（5MB）
        setting.setAppCacheMaxSize(5 * 1024 * 1024L);
        setting.setAppCachePath(cacheDir); // 缓存路径
        setting.setAppCacheEnabled(true); // 启用 H5 缓存

        setting.setAllowFileAccess(true);
        // Runs before any loadUrl, so the first request already carries the extended user agent.
        applyUserAgent(setting);

        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, final int progress) {
                super.onProgressChanged(view, progress);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.setProgress(progress);
                    }
                });
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]>
                    multiFileCallback, FileChooserParams fileChooserParams) {
                cameraImageUri = null;
                singleFileCallback = null;
                BaseWebActivity.this.multiFileCallback = multiFileCallback;
                photoDialog.show();
                return true;
            }

            // Older single-file chooser entry, matched by name rather than by override; it clears
            // the multi callback so only the single one is pending.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String
                    capture) {
                cameraImageUri = null;
                multiFileCallback = null;
                singleFileCallback = uploadMsg;
                photoDialog.show();
            }
        });

        jsBridge = JsBridge.create(binding.webView, new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadError = false;
                pageStartTime = System.currentTimeMillis();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On the UI thread, an error recorded during this load switches the
                        // binding to the error layout, and the load time is sent for the Router's
                        // path rather than the finished URL, as int milliseconds.
                        binding.setError(loadError);

                        new EventTracker(BaseWebActivity.this).sendLoadTime(
                                router.getPath(), (int) (System.currentTimeMillis() - pageStartTime));
                    }
                });
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError
                    error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures count, so a broken image or script does not replace the
                // page with the error layout.
                if (request.isForMainFrame()) {
                    loadError = true;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String
                    failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadError = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                boolean override;
                // URLUtil.isNetworkUrl accepts only http and https URLs, so schemes such as tel:
                // and URLs SafeUrlChecker rejects go to another app through ACTION_VIEW, and
                // returning true stops the WebView from loading them itself. If no app opens it,
                // the exception is caught and a failure toast is shown.
                if (!URLUtil.isNetworkUrl(url) || !SafeUrlChecker.getInstance().isSafeUrl(url)) {
                    // 非网络链接及域名白名单外的链接交给系统处理
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show(R.string.toast_action_failure);
                            }
                        }
                    });
                    override = true;
                } else {
                    // Accepted network URLs fall back to the default handling, which lets this
                    // WebView load them.
                    override = super.shouldOverrideUrlLoading(view, url);
                }
                return override;
            }
        });

        RouterBridge routerBridge = new RouterBridge(this);
        InfoBridge infoBridge = new InfoBridge(this);

        // Pages reach these bridges as the JavaScript objects LPDInfo and LPDRouter; both are
        // built with this activity.
        jsBridge.addJavascriptInterface(infoBridge, "LPDInfo");
        jsBridge.addJavascriptInterface(routerBridge, "LPDRouter");
    }

    private void initPhotoDialog() {
        photoDialog = new SelectPhotoDialog(this);
        // Each choice sets photoChosen so the dismiss listener below does not cancel the pending
        // callback; if neither callback is set, nothing is launched but the flag is still set.
        photoDialog.setOnPhotoSelectListener(new SelectPhotoDialog.PhotoSelectListener() {
            @Override
            public void onCameraSelected() {
                if (singleFileCallback != null) {
                    openCamera(REQUEST_CAPTURE_SINGLE);
                } else if (multiFileCallback != null) {
                    openCamera(REQUEST_CAPTURE_MULTI);
                }
                photoChosen = true;
            }

            @Override
            public void onGallerySelected() {
                if (singleFileCallback != null) {
                    openGallery(REQUEST_PICK_SINGLE);
                } else if (multiFileCallback != null) {
                    openGallery(REQUEST_PICK_MULTI);
                }
                photoChosen = true;
            }
        });

        photoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Dismissing without a choice completes the pending request with an empty array or
                // null, meaning nothing was selected, and clears the stored state. After a choice
                // the flag is only reset here, leaving the callback for onActivityResult.
                if (!photoChosen) { // 如果没有选择照片
                    if (multiFileCallback != null) {
                        Uri[] uris = {};
                        multiFileCallback.onReceiveValue(uris);
                        multiFileCallback = null;
                        cameraImageUri = null;
                    } else if (singleFileCallback != null) {
                        singleFileCallback.onReceiveValue(null);
                        singleFileCallback = null;
                        cameraImageUri = null;
                    }
                } else {
                    photoChosen = false;
                }
            }
        });
    }

    /**
     * ACTION_GET_CONTENT limited to images; the chosen Uri comes back in the result intent's data.
     */
    private void openGallery(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        if (canHandleIntent(intent)) {
            startActivityForResult(intent, requestCode);
        } else {
            ToastUtil.show("手机中无图库应用");
        }
    }

    /**
     * Target of the current camera request, kept across the round trip because a camera given
     * EXTRA_OUTPUT writes to that file instead of returning the image in the result intent.
     */
    Uri cameraImageUri;
    /**
     * Set by the dialog's choice handlers and read by its dismiss listener.
     */
    boolean photoChosen;// 是否选择了照片

    private void openCamera(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name is the current time in milliseconds plus .jpg under the ele storage path,
        // so each capture gets a new file.
        cameraImageUri = Uri.fromFile(new File(AppUtils.getStoragePath("ele")
                + System.currentTimeMillis() + ".jpg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        if (canHandleIntent(intent)) {
            startActivityForResult(intent, requestCode);
        } else {
            ToastUtil.show("手机中无相机应用");
        }
    }

    /**
     * True when at least one installed activity matches, checked before launching so startActivity
     * has a handler.
     */
    private boolean canHandleIntent(Intent intent) {
        return getPackageManager().queryIntentActivities(intent, 0).size() > 0;
    }

    /**
     * ua: shopcenter/版本号 Android/系统版本 ID/设备标识 原有UA
     *
     * @param settings 不可为空
     */
    private void applyUserAgent(WebSettings settings) {
        // The platform's original string goes last, so the app tokens come first and the standard
        // browser tokens are kept.
        String appUserAgent = USER_AGENT_PREFIX + "/"
                + AppUtils.getVersionName() + " "
                + "Android/" + Build.VERSION.RELEASE + " "
                + "ID/" + DeviceInfo.getDeviceId() + " "
                + settings.getUserAgentString();
        settings.setUserAgentString(appUserAgent);
    }

    /**
     * Opens the Router in a new BaseWebActivity rather than in this WebView, so each route gets
     * its own screen and history entry.
     */
    public void loadRouter(Router router) {
        KLog.e("load-->" + router.getPath());
        start(this, router);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Reloads the Router's original path, not the URL the WebView last showed.
            case R.id.layout_error:
                binding.webView.loadUrl(router.getPath());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Capture results use cameraImageUri, since the photo was written there; pick results use
        // the returned intent's data. The multi variants wrap the single Uri in a one-element
        // array, and each handled case clears its callback so a later result cannot deliver twice.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAPTURE_SINGLE:
                    if (singleFileCallback != null) {
                        singleFileCallback.onReceiveValue(cameraImageUri);
                        singleFileCallback = null;
                        cameraImageUri = null;
                    }
                    break;
                case REQUEST_CAPTURE_MULTI:
                    if (multiFileCallback != null) {
                        multiFileCallback.onReceiveValue(new Uri[]{cameraImageUri});
                        multiFileCallback = null;
                        cameraImageUri = null;
                    }
                    break;
                case REQUEST_PICK_SINGLE:
                    if (singleFileCallback != null && data != null) {
                        singleFileCallback.onReceiveValue(data.getData());
                        singleFileCallback = null;
                    }
                    break;
                case REQUEST_PICK_MULTI:
                    if (multiFileCallback != null && data != null) {
                        multiFileCallback.onReceiveValue(new Uri[]{data.getData()});
                        multiFileCallback = null;
                    }
                    break;
            }
        } else {
            // Cancel or failure ends the pending request with an empty array or null, as the
            // dismiss listener does.
            if (multiFileCallback != null) {
                Uri[] uris = {};
                multiFileCallback.onReceiveValue(uris);
                multiFileCallback = null;
                cameraImageUri = null;
            } else if (singleFileCallback != null) {
                singleFileCallback.onReceiveValue(null);
                singleFileCallback = null;
                cameraImageUri = null;
            }
        }
    }

    /**
     * Skips the come-back call on the first onResume, which follows creation rather than a return
     * to this page.
     */
    private boolean firstResume = true;

    @Override
    protected void onResume() {
        super.onResume();
        binding.webView.onResume();
        new EventTracker(this).setPageId("468").send();
        // A tracking event is sent on every resume; only pages whose current URL contains one of
        // these two prefixes get the come-back call.
        if (!firstResume && binding.webView.getUrl() != null &&
                (binding.webView.getUrl().contains("https://app-pages.example")
                        || binding.webView.getUrl().contains("https://h5-pages.example"))) {
            binding.webView.loadUrl(JS_COME_BACK);
        }
        firstResume = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The hide call is issued before webView.onPause, and only for pages under the same two
        // prefixes as onResume.
        if (binding.webView.getUrl() != null &&
                (binding.webView.getUrl().contains("https://app-pages.example")
                        || binding.webView.getUrl().contains("https://h5-pages.example"))) {
            binding.webView.loadUrl(JS_BEFORE_HIDE);
        }
        binding.webView.onPause();
    }

    /**
     * Removes the WebView from its parent and turns JavaScript off before destroy; any exception
     * along the way is printed and ignored.
     */
    public void releaseWebView() {
        try {
            WebView webView = binding.webView;
            if (webView != null) {
                webView.removeAllViews();
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.getSettings().setJavaScriptEnabled(false);
                webView.setTag(null);
                webView.clearHistory();
                webView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy.
        releaseWebView();
    }

    @Override
    public void finish() {
        // Runs on every exit, including the early returns in initRouter; ArrayList.remove uses
        // equals, so the first matching Router is taken out of the shared history.
        routerHistory.remove(router);
        super.finish();
    }

    /**
     * Passes the Router as a parcelable extra under EXTRA_ROUTER, which initRouter reads back.
     */
    public static void start(Context context, Router router) {
        Intent intent = new Intent(context, BaseWebActivity.class);
        intent.putExtra(EXTRA_ROUTER, router);
        context.startActivity(intent);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        // Downloads are handed to whatever app can view the URL; user agent, content disposition,
        // MIME type and length are not passed on.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (canHandleIntent(intent)) {
            startActivity(intent);
        } else {
            ToastUtil.show("手机中无浏览器，无法下载");
        }
    }
}
