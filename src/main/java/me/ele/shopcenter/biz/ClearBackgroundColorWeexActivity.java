/*
 * Hosts a Weex page inside a DorneTroView, loading the URL passed as the "weexUrl" intent extra
 * into a full-size container. Android lifecycle callbacks are forwarded to the live view, and
 * every start and finish runs with no transition animation. Render errors arrive through onError:
 * while the retry budget lasts and retries are enabled, the page is rebuilt automatically;
 * otherwise a degrade is reported and an error layout with a retry button is shown. Every method
 * first checks $surgeonFlag, and when the hook supports that method's key, it hands the call over
 * and returns without running its own body.
 */
package me.ele.shopcenter.biz;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import analytics.event2.EventCenter;
import analytics.event2.EventReporter;

import app.dornetro.WeexConfig;
import app.dornetro.WeexLogger;
import app.dornetro.WeexReporter;
import app.util10.ActivityValidator;

import dornetro.view.DorneTroView;

import weextab.TabLifecycle;
import dornetro.event.WeexEventListener;

import java.util.Map;

public class ClearBackgroundColorWeexActivity extends AppCompatActivity implements TabLifecycle, EventReporter {
    // Hot-patch hook, set by name at runtime
    private static transient ISurgeon $surgeonFlag;
    /**
     * The single live view; it is null before the first load and after onDestroy, so the lifecycle
     * forwarders, report, reloadWeex and onError all check for null.
     */
    private DorneTroView weexView;
    /**
     * Read once in onCreate; it stays null if there is no intent or no such extra, and it is also
     * returned as the page name.
     */
    private String weexUrl;
    private ViewGroup errorLayout;
    private TextView retryButton;
    /**
     * Counts automatic retries from onError only; button retries never change it, and nothing
     * resets it, so the threshold caps automatic retries for the whole life of this activity.
     */
    private int retryCount = 0;

    /**
     * Registered in onCreate and removed in onDestroy with the same reference.
     */
    private WeexEventListener eventListener = null;

    /**
     * This must run after setContentView, because it looks up views from the inflated layout; it
     * wires the retry button and then starts the first load.
     */
    private void initView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        errorLayout = findViewById(ViewIds.error_layout);
        retryButton = findViewById(ViewIds.retry_btn);
        retryButton.setOnClickListener(v -> retryLoad());
        loadWeexView();
    }

    /**
     * Each call builds a brand-new DorneTroView for the current weexUrl; both the first load and
     * every retry go through here.
     */
    private void loadWeexView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        FrameLayout weexContainer = findViewById(ViewIds.activity_weex_container);
        // Old views and the previous instance are torn down first, so only one DorneTroView is ever
        // attached and alive.
        weexContainer.removeAllViews();
        if (weexView != null) {
            weexView.destroy();
        }
        weexView = new DorneTroView();
        weexView.setSkipDegradeReport(true);
        // The listener is set before initWeex and render, so render failures from this load reach
        // onError.
        weexView.setListener(this);
        weexView.initWeex(this, weexUrl);
        weexView.render(null);
        // The -1 values are MATCH_PARENT, so the rendered root fills the container in both width
        // and height.
        weexContainer.addView(weexView.getRootView(), -1, -1);
    }

    /**
     * The error layout is hidden before rebuilding, so a retry replaces the error screen with the
     * new render. The button and the automatic retry in onError both share this path.
     */
    private void retryLoad() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        errorLayout.setVisibility(View.GONE);
        loadWeexView();
    }

    /**
     * No view is rebuilt here: the given value, which is the error code from onError, is passed to
     * reportDegrade, and nothing happens if the view has already been destroyed.
     */
    private void reloadWeex(String URL) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, URL});
            return;
        }
        if (weexView == null) return;
        weexView.reportDegrade(URL);
    }

    /**
     * Reports are forwarded to the current view; any Throwable is logged and swallowed, so a
     * failed report never reaches the caller.
     */
    @Override
    public void report(String URL, Map<String, Object> JSONObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, URL, JSONObject});
            return;
        }
        try {
            if (weexView == null) return;
            weexView.report(URL, JSONObject);
        } catch (Throwable throwable) {
            KLog.e("ClearBackgroundColorWee", throwable);
        }
    }

    /**
     * Example with a threshold of 2 and retryType 0: the first error raises retryCount from 0 to 1
     * and retries, the second raises it from 1 to 2 and retries, and on the third, 2 < 2 fails, so
     * the degrade is reported and the error layout is shown. Any non-zero retryType goes straight
     * to that last branch.
     */
    @Override
    public void onError(String errCode, int retryType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, errCode, retryType});
            return;
        }
        if (weexView == null) return;
        // When ActivityValidator rejects this activity, neither a retry nor the error layout
        // happens.
        if (!ActivityValidator.isActivityValid(this)) return;

        //是否重试 && 重试次数上限
        if ((retryType == 0) && WeexConfig.isWeexDegradeRetryEnabled()
                && retryCount < WeexConfig.getWeexRetryThreshold()) {
            // The count is raised before retryLoad, so an exception thrown inside the retry still
            // uses up one attempt.
            retryCount = retryCount + 1;
            try {
                WeexLogger.logError("ClearBackgroundColorWee", "降级自动重试！");
                WeexReporter.reportError("hb_weex_degradeToRetry", weexUrl, "7", "0", null);
                retryLoad();
            } catch (Throwable throwable) {
                WeexLogger.logError("ClearBackgroundColorWee", "降级自动重试！异常");
            }
        } else {
            // The degrade is reported before the error layout is shown.
            reloadWeex(errCode);
            showErrorLayout();
        }
    }

    @Override
    public void finish() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this});
            return;
        }
        // The zero animations are set after super.finish(), so the closing transition is
        // suppressed.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set here, before initView looks up its views.
        setContentView(LayoutIds.activity_clear_background_color_weex);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        Intent intent = getIntent();
        if (intent != null) {
            weexUrl = intent.getStringExtra("weexUrl");
            Log.d("ClearBackgroundColorWee", "url: " + weexUrl);
        }
        // Loading starts before the event listener is added, so the page begins rendering before
        // the listener is registered.
        initView();
        eventListener = new WeexEventListener(this);
        EventCenter.getInstance().addListener(eventListener);
    }

    @Override
    protected void onDestroy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        super.onDestroy();
        EventCenter.getInstance().removeListener(eventListener);
        if (weexView != null) {
            // The listener is cleared before destroy, so callbacks fired during teardown cannot
            // reach onError on a dying activity.
            weexView.setListener(null);
            weexView.destroy();
            // Nulling the field makes the later lifecycle calls and report into no-ops.
            weexView = null;
        }
    }

    @Override
    public void onPause() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        super.onPause();
        if (weexView != null) {
            // Lifecycle state is forwarded only while a view exists; the same pattern holds in
            // onResume, onStart and onStop.
            weexView.onActivityPause();
        }
    }

    @Override
    public void onResume() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        super.onResume();
        if (weexView != null) {
            weexView.onActivityResume();
        }
    }

    @Override
    public void onStart() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        super.onStart();
        if (weexView != null) {
            weexView.onActivityStart();
        }
    }

    @Override
    public void onStop() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        super.onStop();
        if (weexView != null) {
            weexView.onActivityStop();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, intent});
            return;
        }
        super.startActivity(intent);
        // Each start overload disables the transition animation right after launching, in the same
        // way.
        overridePendingTransition(0, 0);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this, intent, requestCode});
            return;
        }
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(0, 0);
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle bundle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, intent, bundle});
            return;
        }
        super.startActivity(intent, bundle);
        overridePendingTransition(0, 0);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle bundle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, intent, requestCode, bundle});
            return;
        }
        super.startActivityForResult(intent, requestCode, bundle);
        overridePendingTransition(0, 0);
    }

    private void showErrorLayout() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this});
            return;
        }
        // The layout only becomes visible here; it is hidden again by retryLoad.
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public String getPageName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (String) surgeon.surgeon$dispatch("14", new Object[]{this});
        }
        // This returns the loaded URL, which may be null if the intent carried no "weexUrl" extra.
        return weexUrl;
    }
}
