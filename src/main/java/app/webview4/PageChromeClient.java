/*
 * Chrome client that forwards page events to optional listeners set from outside. Progress goes to
 * both the progress and page listeners, titles go to the title listener, and file-input requests
 * go to an ImageChooseResponder. The responder receives the page's callback before its chooser is
 * shown. Location requests are answered through an allow-or-deny dialog, or denied at once when no
 * live Activity can show it.
 */
package app.webview4;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.taobao.windvane.extra.uc.g0_2;
import android.taobao.windvane.util.m_2;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.uc.webview.export.GeolocationPermissions;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

import app.webview4.callback.ImageChooseResponder;
import app.webview4.callback.PageListener;
import app.webview4.callback.ProgressListener;
import app.webview4.callback.TitleListener;

/**
 * WebChromeClient，负责标题、加载进度、文件选择与定位权限的回调
 */
public class PageChromeClient extends g0_2 {
    /**
     * Checked first in every method: when InstrumentAPI.support accepts the method's key,
     * surgeon$dispatch handles the call and the body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Receives file-input requests; when it is null, those requests are not forwarded.
     */
    protected ImageChooseResponder fileChooseHandler;
    /**
     * All three listeners are optional and are skipped while null.
     */
    protected PageListener pageListener;
    protected ProgressListener progressListener;
    protected TitleListener titleListener;

    public PageChromeClient(Context context) {
        super(context);
    }

    public void setFileChooseHandler(ImageChooseResponder fileChooseHandler2) {
        ISurgeon changeQuickRedirect = $surgeonFlag;
        if (InstrumentAPI.support(changeQuickRedirect, "4")) {
            changeQuickRedirect.surgeon$dispatch("4", new Object[]{this, fileChooseHandler2});
            return;
        }
        this.fileChooseHandler = fileChooseHandler2;
    }

    public void setProgressListener(ProgressListener progressListener2) {
        ISurgeon changeQuickRedirect = $surgeonFlag;
        if (InstrumentAPI.support(changeQuickRedirect, "3")) {
            changeQuickRedirect.surgeon$dispatch("3", new Object[]{this, progressListener2});
            return;
        }
        this.progressListener = progressListener2;
    }

    public void setTitleListener(TitleListener titleListener2) {
        ISurgeon changeQuickRedirect = $surgeonFlag;
        if (InstrumentAPI.support(changeQuickRedirect, "2")) {
            changeQuickRedirect.surgeon$dispatch("2", new Object[]{this, titleListener2});
            return;
        }
        this.titleListener = titleListener2;
    }

    public void setPageListener(PageListener pageListener2) {
        ISurgeon changeQuickRedirect = $surgeonFlag;
        if (InstrumentAPI.support(changeQuickRedirect, "1")) {
            changeQuickRedirect.surgeon$dispatch("1", new Object[]{this, pageListener2});
            return;
        }
        this.pageListener = pageListener2;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        ISurgeon changeQuickRedirect = $surgeonFlag;
        if (InstrumentAPI.support(changeQuickRedirect, "7")) {
            return ((Boolean) changeQuickRedirect.surgeon$dispatch("7", new Object[]{this, consoleMessage})).booleanValue();
        }
        return super.onConsoleMessage(consoleMessage);
    }

    /**
     * s is the requesting origin. Every path calls the callback once with retain set to false, so
     * the answer is not kept for later requests.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissions.Callback geolocationPermissionsCallback) {
        ISurgeon changeQuickRedirect = $surgeonFlag;
        if (InstrumentAPI.support(changeQuickRedirect, "8")) {
            changeQuickRedirect.surgeon$dispatch("8", new Object[]{this, s, geolocationPermissionsCallback});
            return;
        }
        // A dialog needs a live Activity, so any other Context, or an Activity that is finishing,
        // gets an immediate denial.
        if (!(this.mContext instanceof Activity) || ((Activity) this.mContext).isFinishing()) {
            geolocationPermissionsCallback.invoke(s, false, false);
            return;
        }
        // Dismissing the dialog without pressing a button counts as a denial, so the callback is
        // always answered.
        new AlertDialog.Builder(this.mContext)
                .setMessage("是否允许 " + s + " 获取您的位置信息？")
                .setPositiveButton("允许", (dialog, which) -> geolocationPermissionsCallback.invoke(s, true, false))
                .setNegativeButton("拒绝", (dialog, which) -> geolocationPermissionsCallback.invoke(s, false, false))
                .setOnCancelListener(dialog -> geolocationPermissionsCallback.invoke(s, false, false))
                .show();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        ISurgeon changeQuickRedirect = $surgeonFlag;
        if (InstrumentAPI.support(changeQuickRedirect, "6")) {
            changeQuickRedirect.surgeon$dispatch("6", new Object[]{this, view, Integer.valueOf(newProgress)});
            return;
        }
        super.onProgressChanged(view, newProgress);
        // The progress listener is told first and the page listener second, both with the same
        // value from 0 to 100, after super has run.
        ProgressListener progressListener2 = this.progressListener;
        if (progressListener2 != null) {
            progressListener2.onProgressChanged(newProgress);
        }
        PageListener pageListener2 = this.pageListener;
        if (pageListener2 != null) {
            pageListener2.onProgressChanged(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        ISurgeon changeQuickRedirect = $surgeonFlag;
        if (InstrumentAPI.support(changeQuickRedirect, "5")) {
            changeQuickRedirect.surgeon$dispatch("5", new Object[]{this, view, title});
            return;
        }
        super.onReceivedTitle(view, title);
        TitleListener titleListener2 = this.titleListener;
        // The title is passed on only after super has handled it, and only when a listener is set
        // and m_2.i(title) is false.
        if (titleListener2 != null && !m_2.i(title)) {
            this.titleListener.onReceivedTitle(title);
        }
    }

    /**
     * Returning true tells the WebView the request is handled here; the responder answers
     * filePathCallback later.
     */
    @Override
    public boolean onShowFileChooser(WebView webview, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        ISurgeon changeQuickRedirect = $surgeonFlag;
        if (InstrumentAPI.support(changeQuickRedirect, "12")) {
            return ((Boolean) changeQuickRedirect.surgeon$dispatch("12", new Object[]{this, webview, filePathCallback, fileChooserParams})).booleanValue();
        }
        StringBuilder builder = new StringBuilder();
        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        if (acceptTypes != null && acceptTypes.length > 0) {
            for (String type : acceptTypes) {
                if (!TextUtils.isEmpty(type)) {
                    builder.append(type + ",");
                }
            }
        }
        ImageChooseResponder imageChooseResponder = this.fileChooseHandler;
        if (imageChooseResponder != null) {
            // The callback is stored before showChooser so either dialog branch has somewhere to
            // send its result.
            imageChooseResponder.setUriArrayCallback(filePathCallback);
            this.fileChooseHandler.showChooser(builder.toString());
        }
        return true;
    }

    /**
     * Older single-Uri entry point. It passes no accept types, so FileChooseHandler offers any
     * file type.
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsgs) {
        ISurgeon changeQuickRedirect = $surgeonFlag;
        if (InstrumentAPI.support(changeQuickRedirect, "9")) {
            changeQuickRedirect.surgeon$dispatch("9", new Object[]{this, uploadMsgs});
            return;
        }
        ImageChooseResponder imageChooseResponder = this.fileChooseHandler;
        if (imageChooseResponder != null) {
            imageChooseResponder.setUriCallback(uploadMsgs);
            this.fileChooseHandler.showChooser(null);
        }
    }
}
