package app.webview4.callback;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * Answers a page's file input: shows the chooser for the accepted types and hands the chosen
 * files back to the page's callback.
 */
public interface ImageChooseResponder {

    void showChooser(String acceptTypes);

    void setUriCallback(ValueCallback<Uri> callback);

    void setUriArrayCallback(ValueCallback<Uri[]> callback);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
