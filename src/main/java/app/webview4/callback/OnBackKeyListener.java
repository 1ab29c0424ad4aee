package app.webview4.callback;

import android.view.KeyEvent;

/**
 * Asked first when the back key reaches a web page's screen; true keeps the screen open.
 */
public interface OnBackKeyListener {

    boolean onBackKey(int keyCode, KeyEvent event);
}
