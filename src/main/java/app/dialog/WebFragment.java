/*
 * Hosts a web view inside a fragment and links it to the host activity, the platform pickers and
 * the window. onViewCreated finds the container views and creates the web view either at once, or
 * when hybrid init completes or a timeout fires, whichever comes first. A flag in
 * addWebViewToContainer keeps creation to once per view. Subclasses supply createWebView,
 * bindWebView and readiness, and are expected to call the protected page callbacks. File picking
 * stores a pending callback and a multiChoice flag, shows a chooser dialog, then starts a camera,
 * video or picker activity; onActivityResult hands back one Uri, while cancel or denial answers
 * with null. When the activity implements WebHostCallback it can intercept schemes and choosers,
 * override the user agent, and is told of page events.
 */
package app.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.taobao.windvane.util.m_2;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.config4.AppContext2;
import app.config4.AppInfo2;
import app.util10.PermissionManager;
import app.util10.ToastUtil;
import fileshare.FileShareHelper;
import app.config6.HybirdConfig;
import app.hybird.router.HyBirdGlobalConfig;
import permission.model.Permission;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.scheme.SchemeLauncher;
import app.util.CaptureFileUtils;
import app.util.HybridLog;
import app.util.OnlineConfig;
import app.util.ThreadUtils2;
import app.util.WindowInsetsHolder;

import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.ele.hb.hybird.model.FileChooserParamsModel;
import me.ele.hb.hybird.ui.HBWebActivity;

public abstract class WebFragment extends Fragment implements WebPageContract {
    protected String url;

    protected FrameLayout webContainer;

    protected ProgressBar progressBar;

    protected View loadingView;

    /**
     * Set true by onPageStarted and back to false by onPageFinished.
     */
    protected boolean pageLoading = false;

    //webview自定义扩展相关
    //webview 全屏时的控件
    private View customView;
    //全屏视图回调
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Pending multi-file callback stored by startFileChooser; it is set to null as soon as it
     * receives a Uri array or null, so a stored callback is answered once.
     */
    public ValueCallback<Uri[]> filePathCallback;

    /**
     * Pending single-file callback stored by openFileChooser, used only while multiChoice is
     * false.
     */
    public ValueCallback<Uri> singleFileCallback;

    /**
     * Output file handed to the camera or video app. onActivityResult builds the result Uri from
     * this file rather than from the returned Intent.
     */
    private File cameraFile;

    // 是否多文件选择
    private boolean multiChoice;

    // 上次窗口高度
    private int lastWindowHeight;

    /**
     * Reset in onViewCreated so each new view hierarchy gets its own web view, then set by
     * whichever creation path runs first.
     */
    private boolean webViewCreated = false;

    /**
     * Used as the obj token of the timeout message, so removeCallbacksAndMessages(initLock)
     * cancels only that message and leaves other work on the shared main handler alone.
     */
    private final Object initLock = new Object();

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(LayoutIds.hc_hb_web_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化基础组件
        webContainer = view.findViewById(ViewIds.webview_root);
        progressBar = view.findViewById(ViewIds.progress);
        loadingView = view.findViewById(ViewIds.web_loading);
        // The flag is cleared before either creation path can run, so a recreated view (for
        // example after the back stack) builds a fresh web view.
        webViewCreated = false;
        if (HyBirdGlobalConfig.isReady()) {
            HybridLog.logDebug("WebFragment", "hybrid is initialized, start create web view");
            addWebViewToContainer();
        } else {
            loadingView.setVisibility(View.VISIBLE);
            // Used as milliseconds by sendMessageDelayed below.
            int timeout = OnlineConfig.getWaitForHybridInitTimeout();
            HybridLog.logDebug("WebFragment", "hybrid not initialized, start wait with timeout: " + timeout);
            // The ready callback is bound to the view lifecycle owner. It removes the pending
            // timeout message so the timeout path does not also fire; if the timeout already ran,
            // webViewCreated makes this second call do nothing.
            HyBirdGlobalConfig.runOnReady(() -> {
                HybridLog.logDebug("WebFragment", "on hybrid init completed, start create web view");
                ThreadUtils2.mainHandler.removeCallbacksAndMessages(initLock);
                addWebViewToContainer();
            }, getViewLifecycleOwner());
            // 超时后不再等待初始化，直接创建
            Handler handler = ThreadUtils2.mainHandler;
            // Message.obtain with a Runnable makes the Runnable the message callback; tagging obj
            // with initLock is what lets the ready path and onDestroy cancel it.
            Message message =
                    Message.obtain(handler, () -> {
                        HybridLog.logWarn("WebFragment", "wait for init timeout, start create web view");
                        addWebViewToContainer();
                    });
            message.obj = initLock;
            handler.sendMessageDelayed(message, timeout);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so subclasses can rely on the container views being set, but
        // the web view may not exist yet if creation is still waiting for hybrid init.
        initData();
    }

    /**
     * 初始化
     */
    abstract void initData();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = null;
            switch (requestCode) {
                // Capture requests return no usable Uri in the Intent here; the file prepared
                // before launch is used instead, and nothing is delivered if it was never set.
                case CAMERA_PHOTO:
                case CAMERA_VIDEO:
                    if (cameraFile != null) {
                        uri = Uri.fromFile(cameraFile);
                    }
                    break;
                // The picker returns the chosen content Uri through the result Intent.
                case REQUEST_CHOOSE_FILE:
                    uri = data.getData();
                    break;
            }
            // Even in multi mode a single Uri is delivered, wrapped in a one-element array. Only
            // the callback that matches multiChoice is answered, and cameraFile is kept when no
            // Uri was produced.
            if (uri != null) {
                if (multiChoice && filePathCallback != null) {
                    filePathCallback.onReceiveValue(new Uri[]{uri});
                    filePathCallback = null;
                }
                if (!multiChoice && singleFileCallback != null) {
                    singleFileCallback.onReceiveValue(uri);
                    singleFileCallback = null;
                }
                cameraFile = null;
            }
        } else if (resultCode == Activity.RESULT_CANCELED
                && (requestCode == CAMERA_PHOTO
                || requestCode == CAMERA_VIDEO
                || requestCode == REQUEST_CHOOSE_FILE)) {
            // On cancel of one of this fragment's own requests, the pending callbacks are answered
            // with null so the page is not left waiting; results for other request codes are
            // ignored.
            clearFileCallbacks();
            cameraFile = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timeout message so it cannot try to create a web view after the fragment is
        // gone.
        ThreadUtils2.mainHandler.removeCallbacksAndMessages(initLock);
    }

    /**
     * 获取webview
     *
     * @return webview
     */
    @Override
    @Nullable
    public abstract View getWebView();

    /**
     * 是否支持返回键处理
     *
     * @return true:支持，false:不支持
     */
    public abstract boolean canHandleBack();

    /**
     * 获取titlebar
     *
     * @return titlebar
     */
    @Nullable
    public View getTitleBarView() {
        // The title bar comes only from a host implementing WebHostCallback; any other activity
        // yields null.
        if (getActivity() instanceof WebHostCallback) {
            return ((WebHostCallback) getActivity()).getTitleBarView();
        }
        return null;
    }

    @Nullable
    public String getUrl() {
        // Read lazily from the "key_url" argument and cached, so later argument changes are
        // ignored once a non-null url is stored.
        if (this.url == null && getArguments() != null && getArguments().containsKey("key_url")) {
            this.url = getArguments().getString("key_url");
        }
        return url;
    }

    /**
     * A non-empty value from the host replaces the agent completely. Otherwise the app part is
     * appended: for base "UA" and app part "App/1.0" the result is "UA App/1.0". If the lookup
     * throws, the app part stays as last assigned, so the result may be "UA " with a trailing
     * space.
     */
    protected String getUserAgent(String userAgent) {
        if (getActivity() instanceof WebHostCallback) {
            String s = ((WebHostCallback) getActivity()).getUserAgent(userAgent);
            if (!TextUtils.isEmpty(s)) {
                return s;
            }
        }
        String appUserAgent = "";
        try {
            HybirdConfig hybirdConfig = HyBirdGlobalConfig.getGlobalConfig();
            if (hybirdConfig == null) {
                // With no global config, a channel check picks one of two fixed prefixes, and each
                // branch reads the version name through a different call.
                if (AppInfo2.isChannel("talaris")) {
                    appUserAgent = "lpdteam" + "/" + AppInfo2.getVersionName();
                } else {
                    appUserAgent = "LPDCROWDSOURCE" + "/" + AppInfo2.loadVersionName(getContext());
                }
            } else {
                appUserAgent = hybirdConfig.getUserAgent();
            }
            HybridLog.logDebug("WebFragment", "HyBirdWeb getUserAgent hyBirdConfig ->" + (hybirdConfig == null ? "null" : "not null") + ", userAgent: " + appUserAgent);
        } catch (Exception e) {
            HybridLog.logErrorWithCause("WebFragment", "HyBirdWeb getUserAgent error: ", e);
        }
        return userAgent + " " + appUserAgent;
    }

    protected abstract void bindWebView(@NonNull WebView webView);

    @NonNull
    protected abstract WebView createWebView();

    /**
     * 是否就绪
     *
     * @return true就绪 false未就绪
     */
    public abstract boolean isWebViewReady();

    /**
     * The order matters: the web view is added to the container at full size before bindWebView
     * sees it, and the keyboard listener is set up last, once the view is in place.
     */
    private void addWebViewToContainer() {
        if (!webViewCreated) {
            webViewCreated = true;
            loadingView.setVisibility(View.GONE);
            WebView webView = createWebView();
            webContainer.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            bindWebView(webView);
            setupKeyboardListener(webView);
        }
    }

    /**
     * 将webview顶起来 防止输入法遮挡
     *
     * @param webview webview
     */
    private void setupKeyboardListener(WebView webview) {
        // The listener is installed only when the core type is 2, the container has margin layout
        // params and the host is an HBWebActivity; in every other case nothing is installed.
        if (webview.getCurrentViewCoreType() == 2) {
            WindowInsetsHolder windowInsetsHolder = new WindowInsetsHolder(webContainer.getRootView());
            if (!(webContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
                return;
            }
            if (!(getActivity() instanceof HBWebActivity)) {
                return;
            }
            ViewGroup.MarginLayoutParams wvlp = (ViewGroup.MarginLayoutParams) webContainer.getLayoutParams();
            // Runs on every global layout but only acts when the visible frame height changes, so
            // it adjusts the margin once per change rather than once per layout.
            webContainer.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                Rect r = new Rect();
                webContainer.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.bottom - r.top;

                if (visibleHeight != lastWindowHeight) {
                    // Example: root height 2400 with top inset 100 and bottom inset 0 gives
                    // screenHeight 2300. Visible height 1400 gives a difference of 900, which
                    // exceeds 575 (a quarter), so bottomMargin becomes 900. Visible height 2250
                    // gives 50, so the margin goes back to 0.
                    int screenHeight = webContainer.getRootView().getHeight()
                            - windowInsetsHolder.getTopInset() - windowInsetsHolder.getBottomInset();
                    int heightDifference = screenHeight - visibleHeight;
                    if (heightDifference > (screenHeight / 4)) {
                        //键盘打开
                        wvlp.bottomMargin = heightDifference;
                    } else {
                        //键盘关闭
                        wvlp.bottomMargin = 0;
                    }
                    webContainer.requestLayout();
                    // lastWindowHeight starts at 0, so the first layout pass always runs the
                    // check.
                    lastWindowHeight = visibleHeight;
                }
            });
        }
    }

    //********************************** 文件选择功能 **********************************//

    private void checkStoragePermission(String[] acceptTypes) {
        // From API 33 no storage permission is requested before picking; on older versions
        // READ_EXTERNAL_STORAGE is asked for first, and denial answers the pending callbacks with
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            startPickIntent(acceptTypes);
        } else {
            PermissionManager.getInstance().requestPermission(getContext(), new PermissionManager.PermissionCallback() {
                @Override
                public void onGranted(Permission[] permission) {
                    startPickIntent(acceptTypes);
                }

                @Override
                public void onDenied(Permission[] permission) {
                    clearFileCallbacks();
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    private void startPickIntent(String[] acceptTypes) {
        Intent getContent;
        // From API 33 the system photo picker is used for a single image or video type; other
        // cases use ACTION_GET_CONTENT. The type settings below apply to both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && acceptTypes.length == 1
                && (acceptTypes[0].startsWith("image/") || acceptTypes[0].startsWith("video/"))) {
            getContent = new Intent(MediaStore.ACTION_PICK_IMAGES);
        } else {
            getContent = new Intent(Intent.ACTION_GET_CONTENT);
        }
        switch (acceptTypes.length) {
            case 0:
                getContent.setType("*/*");
                break;
            case 1:
                getContent.setType(acceptTypes[0]);
                break;
            default:
                getContent.setType("*/*");
                getContent.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes);
                break;
        }
        // The result comes back to onActivityResult under REQUEST_CHOOSE_FILE.
        startActivityForResult(getContent, REQUEST_CHOOSE_FILE);
    }

    /**
     * Answers each pending callback with null and drops it; does nothing when neither is pending.
     */
    private void clearFileCallbacks() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
        if (singleFileCallback != null) {
            singleFileCallback.onReceiveValue(null);
            singleFileCallback = null;
        }
    }

    /**
     * The dialog receives the raw types, while the phone-selection path uses the normalized list
     * from getAcceptTypes.
     */
    private void showChooser(final String[] acceptTypes) {
        final String[] fileChooserTypes = getAcceptTypes(acceptTypes);
        MediaChooserDialog.newInstance(acceptTypes, new MediaChooserDialog.Listener() {
            @Override
            public void onTakePhoto() {
                openCamera();
            }

            @Override
            public void onTakeVideo() {
                openVideoCapture();
            }

            @Override
            public void onSelectFromPhone() {
                checkStoragePermission(fileChooserTypes);
            }

            @Override
            public void cancel() {
                clearFileCallbacks();
            }
        }).showDialog(getChildFragmentManager());
    }

    private String[] getAcceptTypes(final String[] acceptTypes) {
        if (acceptTypes.length == 0) {
            return new String[]{"*/*",};
        }

        List<String> acceptTypeList = new ArrayList<>(acceptTypes.length);
        for (String acceptType : acceptTypes) {
            if (TextUtils.isEmpty(acceptType)) {
                continue;
            }
            if (acceptType.split("/").length != 2) {
                acceptType = "*/*";
            }
            if (TextUtils.equals("*/*", acceptType)) {
                acceptTypeList.clear();
                acceptTypeList.add(acceptType);
                break;
            }

            acceptTypeList.add(acceptType);
        }
        return acceptTypeList.toArray(new String[0]);
    }

    /**
     * The three request codes are distinct so onActivityResult can tell camera, video and picker
     * results apart.
     */
    private static final int CAMERA_PHOTO = 10001;

    private static final int CAMERA_VIDEO = 10002;

    private static final int REQUEST_CHOOSE_FILE = 10003;

    /**
     * A host that intercepts the url ends handling here with true; otherwise the result of
     * SchemeLauncher.open is returned.
     */
    public boolean handleUrlScheme(String url) {
        if (getActivity() instanceof WebHostCallback) {
            if (((WebHostCallback) getActivity()).interceptUrlScheme(url)) {
                return true;
            }
        }
        return SchemeLauncher.open(getContext(), url);
    }

    /**
     * Copies the web view's chooser parameters into a model and always returns true, meaning the
     * callback will be answered later by this fragment or the host.
     */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        startFileChooser(callback, new FileChooserParamsModel(
                params.getMode(),
                params.getAcceptTypes(),
                params.isCaptureEnabled(),
                params.getTitle(),
                params.getFilenameHint(),
                params.createIntent()));
        return true;
    }

    /**
     * If the host intercepts, it owns the callback and nothing is stored here. Otherwise the
     * single acceptType is wrapped in a one-element array and the chooser dialog is shown only
     * while a context exists.
     */
    public void openFileChooser(ValueCallback<Uri> callback, final String acceptType, final String capture) {
        if (getActivity() instanceof WebHostCallback && ((WebHostCallback) getActivity()).interceptOpenFileChooser(callback, acceptType, capture)) {
            return;
        }
        singleFileCallback = callback;
        multiChoice = false;
        if (getContext() != null) {
            showChooser(new String[]{acceptType});
        }
    }

    /**
     * Multi-file variant of openFileChooser: the host can intercept, otherwise the array callback
     * is stored and multiChoice is set before the dialog is shown.
     */
    public void startFileChooser(ValueCallback<Uri[]> callback, final FileChooserParamsModel params) {
        if (getActivity() instanceof WebHostCallback && ((WebHostCallback) getActivity()).interceptShowFileChooser(callback, params)) {
            return;
        }
        filePathCallback = callback;
        multiChoice = true;
        if (getContext() != null) {
            final String[] acceptTypes = params.getAcceptTypes();
            showChooser(acceptTypes);
        }
    }

    /**
     * Needs the CAMERA permission. createCaptureFile receives the capture Intent, and a null file
     * means capture cannot start. Both that case and a launch that throws show a toast and answer
     * the callbacks with null.
     */
    private void openCamera() {
        PermissionManager.getInstance().requestPermission(getContext(), new PermissionManager.PermissionCallback() {
            @Override
            public void onGranted(Permission[] permission) {
                Intent takePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File photoFile = CaptureFileUtils.createCaptureFile(requireContext(), takePhoto);
                if (photoFile != null) {
                    cameraFile = photoFile;
                    try {
                        startActivityForResult(takePhoto, CAMERA_PHOTO);
                    } catch (Exception e) {
                        ToastUtil.showToast("相机状态异常");
                        clearFileCallbacks();
                    }
                } else {
                    ToastUtil.showToast("相机状态异常");
                    clearFileCallbacks();
                }
            }

            @Override
            public void onDenied(Permission[] permission) {
                clearFileCallbacks();
            }
        }, Manifest.permission.CAMERA);
    }

    /**
     * Needs the CAMERA permission. The output file is named with the current time in milliseconds
     * plus ".mp4", and a null file shows a toast and answers the callbacks with null.
     */
    private void openVideoCapture() {
        PermissionManager.getInstance().requestPermission(getContext(), new PermissionManager.PermissionCallback() {
            @Override
            public void onGranted(Permission[] permission) {
                Intent takeVideo = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                File videFile = null;
                // Up to API 21 a plain file Uri in the external cache (or the internal cache when
                // that is unavailable) is passed. Newer versions go through the app's
                // ".fileprovider" authority, since file Uris shared with other apps fail from API
                // 24.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                    File storageDir = requireContext().getExternalCacheDir();
                    if (storageDir == null) {
                        storageDir = requireContext().getCacheDir();
                    }
                    if (!storageDir.exists()) {
                        storageDir.mkdir();
                    }
                    videFile = new File(storageDir, System.currentTimeMillis() + ".mp4");
                    takeVideo.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(videFile));
                } else {
                    videFile = FileShareHelper.prepareShare(
                            requireContext(),
                            takeVideo,
                            MediaStore.EXTRA_OUTPUT,
                            AppContext2.getContext().getPackageName() + ".fileprovider",
                            System.currentTimeMillis() + ".mp4"
                    );
                }
                if (videFile == null) {
                    ToastUtil.showToast("相机状态异常");
                    clearFileCallbacks();
                } else {
                    cameraFile = videFile;
                    startActivityForResult(takeVideo, CAMERA_VIDEO);
                }
            }

            @Override
            public void onDenied(Permission[] permission) {
                clearFileCallbacks();
            }
        }, Manifest.permission.CAMERA);
    }

    /**
     * 进入自定义视图
     *
     * @param view           自定义视图
     * @param customCallback 回调
     */
    protected void showCustomView(View view, WebChromeClient.CustomViewCallback customCallback) {
        // The host is told first in every case. If a custom view is already showing, the new
        // callback is told at once that its view is hidden and nothing else changes; otherwise the
        // view covers the container, the web view is hidden, and the activity turns landscape and
        // fullscreen.
        if (isHostAvailable()) {
            ((WebHostCallback) getActivity()).onShowCustomView(view, customCallback);
        }
        if (customView != null) {
            customCallback.onCustomViewHidden();
            return;
        }
        customView = view;
        webContainer.addView(customView);
        customViewCallback = customCallback;
        getWebView().setVisibility(View.GONE);
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 退出自定义视图
     */
    protected void exitCustomView() {
        // The web view is made visible even when no custom view is showing. The callback is
        // answered before customView is cleared, and the orientation and window flags are then set
        // back to portrait, non-fullscreen.
        if (isHostAvailable()) {
            ((WebHostCallback) getActivity()).onHideCustomView();
        }
        getWebView().setVisibility(View.VISIBLE);
        if (customView == null) {
            return;
        }
        customView.setVisibility(View.GONE);
        webContainer.removeView(customView);
        customViewCallback.onCustomViewHidden();
        customView = null;

        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    /**
     * All host notifications below depend on this check, so an activity without WebHostCallback
     * still gets the fragment's own progress and loading state.
     */
    protected boolean isHostAvailable() {
        return getActivity() instanceof WebHostCallback;
    }

    //********************************** 【start】 WebCallback（webview回调） 回调方法 **********************************//

    /**
     * 页面开始加载
     *
     * @param view            web
     * @param url             url
     */
    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
        // pageLoading stays true from page start until onPageFinished.
        progressBar.setVisibility(View.VISIBLE);
        pageLoading = true;
        // The host is notified after the progress bar and pageLoading have been updated.
        if (isHostAvailable()) {
            ((WebHostCallback)getActivity()).onPageStarted(view, url, favicon);
        }
    }

    /**
     * 页面加载结束
     *
     * @param view web
     * @param url  url
     */
    protected void onPageFinished(WebView view, String url) {
        // Unlike onPageStarted, the host is told before the progress bar is hidden and pageLoading
        // is cleared.
        if (isHostAvailable()) {
            ((WebHostCallback)getActivity()).onPageFinished(view, url);
        }
        progressBar.setVisibility(View.GONE);
        pageLoading = false;
    }

    /**
     * 资源加载
     *
     * @param view WebView
     * @param url  url
     */
    public void onLoadResource(WebView view, String url) {
        // A host returning true from ignoreLoadResource suppresses all forwarding; otherwise the
        // url reaches the host only when m_2.i(url) returns false.
        if (isHostAvailable() && ((WebHostCallback)getActivity()).ignoreLoadResource()) {
            return;
        }
        if (isHostAvailable() && !m_2.i(url)) {
            ((WebHostCallback)getActivity()).onLoadResource(url);
        }
    }

    /**
     * Errors are only forwarded to the host; the fragment itself shows nothing.
     */
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        if (getActivity() instanceof WebHostCallback) {
            ((WebHostCallback) getActivity()).onReceivedError(webView, errorCode, description, failingUrl);
        }
    }

    //********************************** 【end】 WebCallback（webview回调） 回调方法 **********************************//
}
