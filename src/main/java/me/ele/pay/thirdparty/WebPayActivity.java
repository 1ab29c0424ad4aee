/*
 * Hosts a third-party payment page in a WebView and turns its outcome into a pay result. onCreate
 * reads the pay method, URL and optional POST body from the intent and first loads an empty
 * document. The client's first onPageFinished then loads the real page by GET or POST. Special
 * URLs the page navigates to signal success or cancellation. Every exit path except success goes
 * through onBackPressed, which reports failure to the method's result handler or to the global
 * dispatcher before finishing.
 */
package me.ele.pay.thirdparty;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.pay.PayEventDispatcher;
import me.ele.pay.model.PayMethod;

import pay2.PayResultHandler;
import pay2.ThirdPartyPayTracker;

import pay.rajax.SdkVersion;

public class WebPayActivity extends AppCompatActivity {
    private static transient ISurgeon $surgeonFlag;

    WebView webView;
    PayMethod payMethod;
    String url;
    String postData;

    @Override
    public void onBackPressed() {
        // When the ISurgeon hook supports this method's index, the dispatched call replaces the
        // whole body; the same check opens every method here.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        // Never calls super, so the activity closes only through the finish below, after the
        // outcome goes to one of two sinks: the method's own handler when it has one, otherwise a
        // global cancel notification.
        PayResultHandler resultHandler = payMethod.getResultHandler();
        if (resultHandler != null) {
            resultHandler.onPayResult(false, payMethod);
        } else {
            PayEventDispatcher.notifyCancel();
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0.0F);

        // valueOf throws if the payMethod extra is missing or names no constant, so callers must
        // pass an exact enum name.
        payMethod = PayMethod.valueOf(getIntent().getStringExtra("payMethod"));
        url = getIntent().getStringExtra("url");
        postData = getIntent().getStringExtra("postData");

        webView = new WebView(this);
        // The page sees the default user agent followed by " ElemePay/" and the SDK version.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " ElemePay/" + SdkVersion.sdkVersion());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            private static transient ISurgeon $surgeonFlag;

            // URL of the first finished page, the blank placeholder; it stays null until that
            // first callback and is never changed afterwards.
            String lastUrl;

            @Override
            public void onPageFinished(WebView view, String url) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, view, url});
                    return;
                }
                // The first finished page is the blank placeholder; the payment page is loaded after it.
                // Coming back to that placeholder means the user navigated back out of the payment.
                if (lastUrl == null) {
                    lastUrl = url;
                    if (postData == null) {
                        webView.loadUrl(WebPayActivity.this.url);
                    } else {
                        // postUrl sends postData's bytes as the request body; getBytes uses the
                        // platform default charset, which is UTF-8 on Android.
                        webView.postUrl(WebPayActivity.this.url, postData.getBytes());
                    }
                } else if (lastUrl.equals(url)) {
                    onBackPressed();
                } else {
                    // Any other finished page just mirrors its document title in the action bar.
                    getSupportActionBar().setTitle(view.getTitle());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, view, url});
                }
                // Sentinel URLs are never loaded, because returning true stops the WebView from
                // navigating to them. Matching is by prefix, so anything after the trailing slash
                // is ignored.
                if (url.startsWith("http://pay_success/")) {
                    PayResultHandler resultHandler = payMethod.getResultHandler();
                    if (resultHandler != null) {
                        resultHandler.onPayResult(true, payMethod);
                    } else {
                        PayEventDispatcher.notifySuccess(payMethod);
                    }
                    // Tracking uses the original payment URL, not the sentinel URL received here;
                    // the url parameter shadows the field, hence the qualified access.
                    ThirdPartyPayTracker.reportSuccess(payMethod.name(), WebPayActivity.this.url);
                    finish();
                    return true;
                } else if (url.startsWith("http://pay_cancel/")) {
                    onBackPressed();
                    return true;
                }
                // Returning false lets the WebView load every other URL itself.
                return false;
            }
        });
        // Starting with an empty document makes the first onPageFinished fire for the placeholder,
        // which triggers the real load. Loading the payment URL directly here would make the
        // payment page itself the one whose reappearance counts as leaving.
        webView.loadData("", "text/plain", "utf-8");

        LinearLayout panel = new LinearLayout(this);
        panel.addView(webView);
        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(panel);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, item});
        }
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate behaves exactly like the back button, reporting
            // failure and finishing.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

}
