/*
 * Shows the safe-mode screen and lets the user start a repair or skip it. The screen is styled
 * from the manager's SafeModeStyle and from the intent's full-screen flag. The fix button starts
 * the SafeModeFixer once, and the fixer later calls onFinish, which restarts the app through the
 * fixer. onFinish also closes this screen when KEY_NEED_FINISH was set. Skipping marks the store
 * as fixing and goes straight to onFinish(true), while pressing back only notifies the policy's
 * onSkipped.
 */
package me.ele.safemode;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import java.io.IOException;
import java.io.InputStream;

public class SafeModeActivity extends Activity implements View.OnClickListener, safemodefix.FinishListener {
    /**
     * Guards startFix so that repeated taps on the fix button run the fixer only once per activity
     * instance.
     */
    private boolean fixStarted = false;
    private boolean fullScreen = false;
    /**
     * Read from KEY_NEED_FINISH; when false, onFinish restarts the app but leaves this activity
     * open.
     */
    private boolean needFinish = false;
    private SafeModeFixer fixer;
    private String statusText = "";

    /**
     * Decodes a bitmap from the app's assets; if opening the file throws, the exception is printed
     * rather than passed on, and decoding still runs.
     */
    public static Bitmap loadAssetBitmap(Context context, String fileName) {
        Bitmap bitmap = null;
        AssetManager am = null;
        am = context.getAssets();
        InputStream is = null;
        try {
            is = am.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmap = BitmapFactory.decodeStream(is);
        return bitmap;
    }

    private void startFix() {
        if (!fixStarted) {
            fixStarted = true;

            fixer.fix();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back still closes the screen through super; a registered policy is only told that the
        // repair was skipped.
        safemodefix.FixCallback mSafeModePolicy = SafeModeManager2.getInstance().getPolicy();
        if (mSafeModePolicy != null) {
            mSafeModePolicy.onSkipped();
        }
    }

    @Override
    public void onClick(View view) {
        // The fix button's label switches to the in-progress text before the fix starts. Any other
        // registered click, which is the skip button, marks the store as fixing and finishes as if
        // a fix had succeeded.
        if (view.getId() == ViewIds.activity_safemode_btn_fix) {
            TextView textView = (TextView) findViewById(ViewIds.activity_safemode_btn_fix);
            textView.setText(StringIds.safemode_fixing);
            startFix();
        } else {
            SafeModeStore.getInstance(this).setFixing(true);
            onFinish(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            fullScreen = getIntent().getBooleanExtra("KEY_FULL_SCREEN", false);
            needFinish = getIntent().getBooleanExtra("KEY_NEED_FINISH", false);
            if (fullScreen) {
                // Window features must be requested before setContentView, so the full-screen
                // setup has to come first.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            }
        }

        // The host's hook sees the activity before the layout is inflated.
        safemodefix.ActivityHook config = SafeModeManager2.getInstance().getConfig();
        if(config!=null){
            config.onCreate(this);
        }

        setContentView(LayoutIds.activity_safemode);

        Button fixButton = (Button) findViewById(ViewIds.activity_safemode_btn_fix);
        final TextView detailText = (TextView) findViewById(ViewIds.safemode_detail);
        SafeModeStyle style = SafeModeManager2.getInstance().getListener();
        // Zero means no resource was set, so the bundled asset image is used; the other style
        // fields follow the same zero-means-default rule.
        if (style == null || style.getImageRes() == 0) {
            ((ImageView) findViewById(ViewIds.img)).setImageBitmap(loadAssetBitmap(this,"ele_normal_error.webp"));
        } else {
            ((ImageView) findViewById(ViewIds.img)).setImageResource(style.getImageRes());
        }
        if (style != null) {
            if (style.getButtonBackground() != 0) {
                fixButton.setBackgroundResource(style.getButtonBackground());
            }

            if (style.getButtonTextColor() != 0) {
                // The style holds colour resource ids, which are resolved here to colour values.
                fixButton.setTextColor(getResources().getColor(style.getButtonTextColor()));
            }

            if (style.getDetailTextColor() != 0) {
                detailText.setTextColor(getResources().getColor(style.getDetailTextColor()));
            }
            if (style.getDetailText() != 0) {
                detailText.setText(style.getDetailText());
            }
            if (style.getButtonText() != 0) {
                fixButton.setText(style.getButtonText());
            }
        }
        // The fixer gets the application context and reports back to this activity through
        // onFinish.
        fixer = new SafeModeFixer(this.getApplication(), this);

        fixButton.setOnClickListener(this);
        findViewById(ViewIds.activity_safemode_btn_skip).setOnClickListener(this);
    }

    @Override
    public void onFinish(boolean success) {
        // The restart decision goes to the fixer along with the success flag; the activity only
        // closes itself when the launching intent asked for it.
        fixer.restart(success);
        if (needFinish)
            finish();
    }
}
