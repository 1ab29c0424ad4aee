package app.widget;

import android.taobao.windvane.util.g_2;
import android.view.View;

import com.uc.webview.export.WebView;

import app.util10.ToastUtil;

/**
 * A long press on a picture in a page saves the picture to the album.
 */
public class WebLongClickListener implements View.OnLongClickListener {

    private final WebView webView;

    public WebLongClickListener(WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!(webView.getCoreView() instanceof android.webkit.WebView)) {
            return false;
        }
        android.webkit.WebView.HitTestResult result = ((android.webkit.WebView) webView.getCoreView()).getHitTestResult();
        if (result == null || (result.getType() != android.webkit.WebView.HitTestResult.IMAGE_TYPE
                && result.getType() != android.webkit.WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
            return false;
        }
        g_2.g(webView.getContext(), result.getExtra(), new g_2.c_2() {
            @Override
            public void success() {
                ToastUtil.showToast("图片已保存");
            }

            @Override
            public void a(String message) {
                ToastUtil.showToast("图片保存失败");
            }
        });
        return true;
    }
}
