/*
 * Prepares an AppCompatActivity to show an ObleVelFragment. initialize() reads the intent extras
 * into initParams, starts a monitor timing and sets the status bar mode. It also builds an
 * optional tracking record from page_name, spm_b and the JSON strings spm_params and
 * spm_global_params. startRendering() then builds a root frame holding a content frame and an
 * overlaid toolbar, commits the fragment into that frame and ends the timing. The fragment is
 * created once, lazily, and gets initParams as its arguments; subclasses can override the
 * protected factory and layout methods and getPageLifeCycleClass().
 */
package me.ele.android.oblevel.container;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleObserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.resources.ViewIds;

import java.util.HashMap;
import java.util.Map;

import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.model.Monitor;
import me.ele.android.oblevel.model.SceneConfigModel;

import app.log6.ObleVelLogger;
import app.log6.StatusBarUtil;
import app.log6.TraceUtil;
import app.mist.lifecycle.PageCallback;
import app.ui.ToolbarLayout2;

/**
 * Hosts an ObleVelFragment in an AppCompatActivity. Call initialize() before startRendering():
 * rendering needs initParams and the monitor set there.
 */
public class ObleVelActivityDelegate implements LifecycleObserver,
        ObleVelFragment.ViewCreatedListener {
    private static String TAG = "ObleVelActivityDelegate";
    AppCompatActivity activity;
    private ObleVelFragment fragment;
    /**
     * Null until initialize() runs, and stays null when the intent had no extras; startRendering()
     * then does nothing.
     */
    private Bundle initParams;
    /**
     * Shared state: initialize() starts the named timing on it and startRendering() ends it with
     * the same label.
     */
    private Monitor monitor;
    private ContainerParams containerParams;
    /**
     * Built only when both page_name and spm_b are non-empty; otherwise it stays null.
     */
    private SceneConfigModel.Track track;

    public ObleVelActivityDelegate(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void initialize() {
        TraceUtil.beginTrace("Activity启动到首次数据获取完成");
        monitor = ObleVelInitializer.getMonitorOf(activity);
        monitor.start("ObleVelView初始化包含首次渲染总耗时");

        initParams = getIntentExtras();

        // With no extras, the intent's data URI is logged (or the placeholder when there is none)
        // and the activity finishes; the early return leaves every later field unset.
        if (initParams == null) {
            Uri uri = activity.getIntent().getData();
            String url = "UNKNOW";
            if (uri != null) {
                url = uri.toString();
            }
            ObleVelLogger.logErrorMessage(TAG, "initParams is null , url is " + url);
            activity.finish();
            return;
        }

        // A missing or empty scene_name finishes the activity and logs an error.
        if (TextUtils.isEmpty(initParams.getString("scene_name"))) {
            activity.finish();
            Log.e(TAG, "sceneName parse failed ");
        }

        // Subclasses name their page callback through getPageLifeCycleClass(); the name travels
        // under pageLifeCycleClass in the bundle the fragment later receives.
        Class<? extends PageCallback> cls = getPageLifeCycleClass();
        if (cls != null) {
            String className = cls.getName();
            initParams.putString("pageLifeCycleClass", className);
        }

        // Under "oblevel"; when absent the status bar is set with dark = false.
        this.containerParams = (ContainerParams) initParams.getSerializable("oblevel");

        if (this.containerParams != null) {
            // Dark only when statusBarStyle is exactly "dark"; null or any other value gives
            // light.
            StatusBarUtil.setDarkMode(activity, TextUtils.equals(this.containerParams.getStatusBarStyle(), "dark"));
        } else {
            StatusBarUtil.setDarkMode(activity, false);
        }

        String pageName = initParams.getString("page_name");
        String spmB = initParams.getString("spm_b");
        // Both keys are needed: for example, page_name set but spm_b empty leaves track null and
        // skips all spm parsing.
        if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(spmB)) {
            track = new SceneConfigModel.Track();
            track.pageName = pageName;
            track.spmB = spmB;

            String spmParams = initParams.getString("spm_params");
            if (!TextUtils.isEmpty(spmParams)) {
                // Each value is stored through getString, so numbers or nested objects become
                // strings; a parse failure only prints the stack trace and leaves spmParams unset,
                // while the track itself is kept.
                try {
                    JSONObject params = JSON.parseObject(spmParams);
                    if (params != null) {
                        Map<String, String> paramsMap = new HashMap<>();
                        for (String key : params.keySet()) {
                            paramsMap.put(key, params.getString(key));
                        }
                        track.spmParams = paramsMap;
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            // Parsed the same way, independently of whether spmParams succeeded.
            String spmGlobalParams = initParams.getString("spm_global_params");
            if (!TextUtils.isEmpty(spmGlobalParams)) {
                try {
                    JSONObject paramsGlobal = JSON.parseObject(spmGlobalParams);
                    if (paramsGlobal != null) {
                        Map<String, String> paramsGlobalMap = new HashMap<>();
                        for (String key : paramsGlobal.keySet()) {
                            paramsGlobalMap.put(key, paramsGlobal.getString(key));
                        }
                        track.spmGlobalParams = paramsGlobalMap;
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
    }

    /**
     * Overridable source of the parameters; by default, the launching intent's extras.
     */
    protected Bundle getIntentExtras() {
        return activity.getIntent().getExtras();
    }

    /**
     * Creates the fragment on first call only, then replaces the arguments set by createFragment()
     * with initParams, which holds the pageLifeCycleClass entry added in initialize().
     */
    protected final ObleVelFragment getFragment() {
        if (this.fragment == null) {
            this.fragment = createFragment();
            this.fragment.setArguments(initParams);
        }
        return this.fragment;

    }

    /**
     * False until getFragment() has created the fragment; after that, the fragment decides.
     */
    public boolean isContentReady() {
        return fragment != null && fragment.isContentReady();
    }

    /**
     * Does nothing when initialize() found no extras.
     */
    public void startRendering() {
        if (initParams == null) {
            return;
        }

        setupLayout();
        monitor.end("ObleVelView初始化包含首次渲染总耗时");
    }

    /**
     * Registers this delegate as the view-created listener; the arguments set here are overwritten
     * by getFragment().
     */
    protected ObleVelFragment createFragment() {
        ObleVelFragment fragment = new ObleVelFragment();

        fragment.setDelegate(this);
        fragment.setArguments(activity.getIntent().getExtras());
        return fragment;
    }

    /**
     * setContentView runs before commitFragment() so the fragment manager can find
     * ViewIds.layoutRoot in the activity. The toolbar is added after the content frame, so the
     * FrameLayout draws it on top.
     */
    protected void setupLayout() {
        FrameLayout flRoot = new FrameLayout(activity);
        flRoot.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        FrameLayout flContent = new FrameLayout(activity);
        flContent.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        flContent.setId(ViewIds.layoutRoot);
        flRoot.addView(flContent);

        activity.setContentView(flRoot);

        ToolbarLayout2 toolbar = createToolbar();
        flRoot.addView(toolbar, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        );

        activity.setSupportActionBar(toolbar.getToolbar());
        commitFragment();
    }

    /**
     * replace removes any fragment already in the container; commitAllowingStateLoss lets the
     * commit proceed even after the activity's state has been saved.
     */
    protected void commitFragment() {

        // Placed into ViewIds.layoutRoot under the tag "ObleVelFragment".
        activity.getSupportFragmentManager()
                .beginTransaction()
                .replace(ViewIds.layoutRoot, getFragment(), "ObleVelFragment")//当前Fragment
                .commitAllowingStateLoss();
    }


    /**
     * The navigation button calls onSupportNavigateUp(). The toolbar shows only when
     * containerParams exists, showNavigationBar is true and no popup is set; for example, a popup
     * config with showNavigationBar true still hides it.
     */
    protected ToolbarLayout2 createToolbar() {
        ToolbarLayout2 toolbar = new ToolbarLayout2(activity);
        toolbar.getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onSupportNavigateUp();
            }
        });
        toolbar.setVisibility(containerParams != null &&
                containerParams.isShowNavigationBar() && containerParams.getPopup() == null ? View.VISIBLE : View.GONE);
        return toolbar;
    }

    /**
     * Called by the fragment after its view is created; empty here, for subclasses to override.
     */
    @Override
    public void onViewCreated(View view) {

    }

    /**
     * The default null adds no pageLifeCycleClass entry.
     */
    public Class<? extends PageCallback> getPageLifeCycleClass() {
        return null;
    }
}
