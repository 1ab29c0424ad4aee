package phabase;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Container screen of a PHA app: shows the page named by the "manifestUrl" extra.
 */
public class BasePhaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String manifestUrl = getIntent().getStringExtra("manifestUrl");
        if (!TextUtils.isEmpty(manifestUrl)) {
            webView.loadUrl(manifestUrl);
        }
    }
}
