/*
 * Base activity that builds a standard screen: it inflates the subclass content, places it in a
 * shared layout with a toolbar, a title and a top anchor sized to the status bar, and applies
 * header styling. Subclasses steer it through the overridable hooks hasToolbar, useWhiteHeader,
 * shouldCheckNetwork, isRawContentView and getLayoutId, or through a ContentView annotation on
 * their class. onCreate also binds views with ButterKnife, may show an offline dialog, routes
 * volume keys to the music stream, and finishes the activity outside the default process.
 */
package ui.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.util10.DefaultProcessName;
import app.util10.DensityUtils;
import app.util10.NetworkUtils;

import butterknife.ButterKnife;

import com.socks.library.KLog;

import me.ele.lpdfoundation.components.ContentView;
import me.ele.lpdfoundation.widget.HBAlertDialog;

public abstract class BaseActivity2 extends app.loading.BaseActivity2 {

    protected TextView titleView;
    protected Toolbar toolbar;
    protected View topAnchor;

    /**
     * Walks from the concrete class up the superclass chain until it reaches Context and inflates
     * the first ContentView layout it finds. If Sub extends Mid and only Mid is annotated, Mid's
     * layout is used, while an annotation on Sub overrides it. Returns null when no class in the
     * chain has the annotation.
     */
    protected View createContentView() {
        Class<?> c = getClass();
        while (c != Context.class) {
            ContentView cv = c.getAnnotation(ContentView.class);
            if (cv != null) {
                return LayoutInflater.from(this).inflate(cv.value(), null);
            }
            c = c.getSuperclass();
        }
        return null;
    }

    protected void setTopBackground(int resId) {
        if (topAnchor != null) {
            topAnchor.setBackgroundResource(resId);
        }
    }

    /**
     * Requires base_top_anchor in the current layout. Giving it the status bar height pushes the
     * content below the bar.
     */
    protected void initTopAnchor() {
        topAnchor = findViewById(ViewIds.base_top_anchor);
        topAnchor.getLayoutParams().height = DensityUtils.getStatusBarHeight(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (shouldCheckNetwork()) {
            showNetworkErrorDialog();
        }
        // The white header gets a tinted navigation icon and light status bar content. Both steps
        // depend on the same useWhiteHeader hook that initLayout uses to pick the layout.
        if (hasToolbar() && useWhiteHeader()) {
            if (toolbar != null && toolbar.getNavigationIcon() != null) {
                toolbar.getNavigationIcon().setColorFilter(0xFF333333, PorterDuff.Mode.SRC_IN);
            }
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API level 23 (M), hence the version
            // check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        try {
            // Outside the default process the activity closes itself. A failing check is only
            // logged, and the activity stays open.
            if (!DefaultProcessName.isDefaultProcess(this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected boolean hasToolbar() {
        return true;
    }

    private void showNetworkErrorDialog() {
        // The dialog appears only when no network is available. Its button opens the system
        // settings screen.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            return;
        }

        new HBAlertDialog(this)
                .setTitleText("网络异常")
                .setMessage("当前网络无法正常连接，请检查网络设置")
                .setSureButton("设置网络", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }
                })
                .show();
    }

    protected boolean useWhiteHeader() {
        return false;
    }

    protected boolean shouldCheckNetwork() {
        return true;
    }

    protected boolean isRawContentView() {
        return false;
    }

    @Override
    public void onEvent(String eventName){

    }

    @Override
    protected int getLayoutId() {
        // Zero makes initLayout fall back to the ContentView annotation.
        return 0;
    }

    @Override
    protected boolean shouldTransparentStatusBar() {
        return true;
    }

    @Override
    protected void initLayout() {
        View contentView;
        // A positive getLayoutId takes precedence over the annotation.
        if (getLayoutId() > 0) {
            contentView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        } else {
            contentView = createContentView();
        }
        // Raw mode skips the toolbar and anchor setup, so toolbar, titleView and topAnchor stay
        // null; setTitle and setTopBackground check for that.
        if (isRawContentView()) {
            setContentView(contentView);
            return;
        }

        setContentView(useWhiteHeader() ? LayoutIds.hb_activity_base_white_header : LayoutIds.hb_activity_base);
        initActionBar();
        initTopAnchor();
        // When neither a layout id nor an annotation yields a view, the screen shows only the
        // header.
        if (contentView != null) {
            LinearLayout layout = (LinearLayout) findViewById(ViewIds.base_ll);
            layout.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

    }

    private void initActionBar() {
        toolbar = (Toolbar) findViewById(ViewIds.base_toolbar);
        // With the toolbar hidden, titleView stays null, so later setTitle calls do nothing.
        if (!hasToolbar()) {
            toolbar.setVisibility(View.GONE);
            return;
        }
        titleView = (TextView) findViewById(ViewIds.base_title);
        toolbar.setTitle("");
        // Shows the title the activity has at this point.
        titleView.setText(getTitle());
        setSupportActionBar(toolbar);
        // Failures of the action bar calls are only logged, so the layout setup carries on.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        } catch (Exception e) {
            KLog.e("BaseActivity", "initActionBar error:", e);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Only the custom title view is updated; the call does nothing before initActionBar has
        // run, or when it found no title view.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    protected boolean isDimable() {
        return true;
    }
}
