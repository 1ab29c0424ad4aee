/*
 * A LinearLayout that inflates a layout holding a WebView and an overlay container, binds a
 * WMBridgeManager to that WebView, and forwards the bridge's URL, console and ready events to
 * abstract hooks that subclasses implement. Callers configure the bridge with setWebSDKSetting and
 * may store their own clients. setLoadUrl is the point where clients are attached to the WebView,
 * so a client set after that call has no effect until setLoadUrl runs again. Lifecycle calls go
 * straight to the WebView. After destroy the WebView reference is null and every WebView-backed
 * method does nothing.
 */
package com.baidu.lbs.uilib.websdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.baidu.lbs.uilib.R;
import com.baidu.waimai.websdk.WMBridgeManager;
import com.baidu.waimai.websdk.WMWebChromeClient;
import com.baidu.waimai.websdk.WMWebViewClient;

import org.json.JSONObject;

/**
 * WebView 基类，完成WebSDK的基本能力，页面初始化信息及设置的注入
 * 子类通过实现WebViewClient与ChromeClient来定制各自特有的需求
 *
 */
public abstract class BaseComWebView extends LinearLayout {

    /**
     * Set from the inflated layout in the constructor and set to null by destroy; every method
     * that uses it checks for null first.
     */
    protected WebView mWebView;
    /**
     * Overlay container that showLoadingView empties and shows and hideLoadingView hides.
     */
    protected LinearLayout mViewContainerLl;
    /**
     * Created on the first showLoadingView by createLoadingView and reused on every later show.
     */
    protected View mLoadingView;
    /**
     * Bridge bound to mWebView; it holds the settings and base data, is handed to the default
     * clients, and carries messages to the page.
     */
    protected WMBridgeManager mBridgeManager;
    /**
     * Optional caller-supplied client; when it is null, setLoadUrl installs a new WMWebViewClient
     * built on the bridge.
     */
    private WMWebViewClient mWMWebViewClient;
    /**
     * Optional caller-supplied chrome client; when it is null, setLoadUrl installs a new
     * WMWebChromeClient built on the bridge.
     */
    private WMWebChromeClient mWMWebChromeClient;
    protected Context mContext;

    public BaseComWebView(Context context) {
        this(context, null);
    }

    public BaseComWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructor forms end here, so the layout and the bridge exist before any public method
     * can run.
     */
    public BaseComWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initWebView();
    }

    private void initWebView() {
        // Inflating with this view as root attaches the layout's children directly to it, which is
        // why the findViewById calls below can locate them.
        LayoutInflater.from(mContext).inflate(R.layout.layout_com_webview, this);
        mWebView = (WebView) findViewById(R.id.common_webview);
        mViewContainerLl = (LinearLayout) findViewById(R.id.container_ll);
        mBridgeManager = WMBridgeManager.getBridge(mContext, mWebView);
        // Each bridge event is forwarded to the matching abstract hook, so a subclass receives
        // page URLs, console output and the ready signal without registering on the bridge itself.
        mBridgeManager.registerOnBridgeEventListener(new WMBridgeManager.OnBridgeEventListener() {
            @Override
            public void onReceiveMessage(String url) {
                BaseComWebView.this.dispatchWebViewUrl(url);
            }

            @Override
            public void onReceiveConsole(ConsoleMessage consoleMessage) {
                BaseComWebView.this.dispatchConsoleMessage(consoleMessage);
            }

            @Override
            public void onBridgeReady() {
                BaseComWebView.this.dispatchBridgeReadyEvent();
            }
        });
    }

    /**
     * Chains the scheme and JS file name onto the bridge settings and passes pageData to the base
     * data's initData; both act on the shared bridge instance.
     */
    public void setWebSDKSetting(final String scheme, final String fileName, final JSONObject pageData) {
        mBridgeManager.getBridgeSettings().scheme(scheme).JSFileName(fileName);
        mBridgeManager.getBridgeBaseData().initData(pageData);
    }

    /**
     * Only stores the client; it reaches the WebView on the next setLoadUrl call.
     */
    public void setWebViewClient(WMWebViewClient webViewClient) {
        this.mWMWebViewClient = webViewClient;

    }

    public void setWebChromeClient(WMWebChromeClient webChromeClient) {
        this.mWMWebChromeClient = webChromeClient;
    }

    /**
     * Attaches the stored clients or bridge-backed defaults every time it runs, then loads url. A
     * null or empty url only attaches the clients without navigating.
     */
    public void setLoadUrl(final String url) {
        if (mWebView != null) {
            if (mWMWebViewClient != null) {
                mWebView.setWebViewClient(mWMWebViewClient);
            } else {
                mWebView.setWebViewClient(new WMWebViewClient(mBridgeManager));
            }

            if (mWMWebChromeClient != null) {
                mWebView.setWebChromeClient(mWMWebChromeClient);
            } else {
                mWebView.setWebChromeClient(new WMWebChromeClient(mBridgeManager));
            }

            if (!TextUtils.isEmpty(url)) {
                mWebView.loadUrl(url);
            }
        }
    }

    /**
     * Unlike setWebSDKSetting, this passes a raw string to the base data's pageData rather than a
     * JSONObject to initData.
     */
    public void setWebSDKPageData(final String pageData) {
        mBridgeManager.getBridgeBaseData().pageData(pageData);
    }

    /**
     * Removes this view's children first, then tears down the WebView. The reference is nulled
     * even if destroy throws, so later calls skip the WebView.
     */
    public void destroy() {
        removeAllViews();
        if (mWebView != null) {
            try {
                mWebView.removeAllViews();
                mWebView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mWebView = null;
        }
    }

    /**
     * Exceptions from the WebView are printed and swallowed, so forwarding the lifecycle never
     * propagates them.
     */
    public void onResume() {
        if (mWebView != null) {
            try {
                mWebView.onResume();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onPause() {
        if (mWebView != null) {
            try {
                mWebView.onPause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void goBack() {
        if (mWebView != null) {
            mWebView.goBack();
        }
    }

    public boolean canGoBack() {
        // Returns false once destroy has nulled the WebView.
        return mWebView != null ? mWebView.canGoBack() : false;
    }

    /**
     * Runs only when the container is not already visible: it clears the container, shows it and
     * adds the loading view. The visibility guard keeps the same view from being added twice.
     */
    public void showLoadingView() {
        if (mViewContainerLl != null
                && mViewContainerLl.getVisibility() != View.VISIBLE) {
            mViewContainerLl.removeAllViews();
            mViewContainerLl.setVisibility(View.VISIBLE);
            if (mLoadingView == null) {
                mLoadingView = createLoadingView();
            }
            mViewContainerLl.addView(mLoadingView);
        }
    }

    /**
     * Only hides the container; the loading view stays inside it until the next show clears it.
     */
    public void hideLoadingView() {
        if (mViewContainerLl != null
                && mViewContainerLl.getVisibility() != View.GONE) {
            mViewContainerLl.setVisibility(View.GONE);
        }
    }

    public LinearLayout getViewContainerLl() {
        return mViewContainerLl;
    }

    /**
     * Both sendMessage overloads and notifyListener delegate to the bridge and do nothing when it
     * is null.
     */
    public void sendMessage(String callback, int status, JSONObject data) {
        if (mBridgeManager != null) {
            mBridgeManager.sendMessage(callback, status, data);
        }
    }

    public void sendMessage(String callback, String jsCallback) {
        if (mBridgeManager != null) {
            mBridgeManager.sendMessage(callback, jsCallback);
        }
    }

    public void notifyListener(String name, JSONObject data) {
        if (mBridgeManager != null) {
            mBridgeManager.notifyListener(name, data);
        }
    }

    /**
     * 分发页面加载url
     */
    abstract protected void dispatchWebViewUrl(String url);

    /**
     * 分发页面加载控制台打印消息
     */
    abstract protected void dispatchConsoleMessage(ConsoleMessage message);

    /**
     * 分发页面加载就绪消息
     */
    abstract protected void dispatchBridgeReadyEvent();

    /**
     * 创建loadingview
     */
    abstract protected View createLoadingView();
}
