/*
 * Setup is split across two threads. onCreate applies the optional theme and layout from the
 * intent, then starts a thread that runs MultiDex.install and posts MSG_LOAD_DEX. The handler then
 * calls MultiDexLoader.load and schedules MSG_FINISH.
 */
package me.ele.multidex;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;

/** Installs MultiDex on a background thread while showing an optional layout,
 * then finishes and exits the process.
 */
public class LoadDexActivity extends Activity {

    static final String EXTRA_LAYOUT_ID = "layout_id";

    static final String EXTRA_THEME_ID = "theme_id";

    static final int MSG_LOAD_DEX = 1;

    static final int MSG_FINISH = MSG_LOAD_DEX + 1;

    static final int DELAY_MILLIS = 5 * 1000;

    private int layoutId;

    private int themeId;

    /**
     * A Handler built without a Looper binds to the thread that constructs the activity, which is
     * the main thread. Both messages therefore run there, and MSG_LOAD_DEX only arrives after
     * install has returned.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOAD_DEX:
                    MultiDexLoader.load(LoadDexActivity.this);
                    // The delay is 5 * 1000 = 5000 ms before the activity finishes.
                    handler.sendEmptyMessageDelayed(MSG_FINISH, DELAY_MILLIS);
                    break;
                case MSG_FINISH:
                    finish();
                    overridePendingTransition(0, 0);
                    // System.exit(0) ends the whole process, not just this activity.
                    System.exit(0);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* 
         * close activity enter animation
         */
        overridePendingTransition(0, 0);

        // -1 means the extra was not supplied. In that case setTheme or setContentView is skipped.
        layoutId = getIntent().getIntExtra(EXTRA_LAYOUT_ID, -1);
        themeId = getIntent().getIntExtra(EXTRA_THEME_ID, -1);

        // The theme is set before setContentView so the layout inflates with it.
        if (themeId != -1) {
          setTheme(themeId);
        }

        if (layoutId != -1) {
          setContentView(layoutId);
        }

        new Thread() {
            @Override
            public void run() {
                super.run();
                MultiDex.install(LoadDexActivity.this);
                handler.sendEmptyMessage(MSG_LOAD_DEX);
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        // Ignore back presses while loading
    }

}
