/*
 * Abstract base activity whose lifecycle overrides each call through to CoreActivity. It also does
 * three things of its own: it keeps a foreground flag that is set in onResume and cleared in
 * onPause, it replaces the stored intent whenever a new one arrives, and it unregisters from
 * EventPoster when destroyed.
 */
package app.activity;

import android.content.Intent;
import android.os.Bundle;

import app.lifecycle2.CoreActivity;
import me.ele.shopcenter.base.utils.EventPoster;

public abstract class BaseActivity2 extends CoreActivity {

    private final String tag2 = "BaseActivity";
    /**
     * True only between onResume and onPause, so it marks whether the activity is currently in the
     * foreground.
     */
    private boolean resumed2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed2 = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, getIntent() would keep returning the intent that first launched the
        // activity rather than the latest one.
        setIntent(intent);
    }
    @Override
    protected void onPause() {
        super.onPause();
        resumed2 = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy(), so no event reaches the activity while the
        // superclass tears it down.
        EventPoster.getInstance().unregister(this);
        super.onDestroy();
    }
}
