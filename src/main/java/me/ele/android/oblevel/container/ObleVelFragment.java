/*
 * Supplies an ObleVelView as the fragment's view. onCreate() first asks ContainerPool for a
 * container matching the arguments' scene_name. Only a newly created container gets
 * pageLifeCycleClass and page_need_apm written into the arguments and is initialized with them. In
 * both cases a view monitor starts a timing, which onViewCreated() ends before notifying the
 * registered ViewCreatedListener; onDestroy() destroys the container and clears the listener.
 */
package me.ele.android.oblevel.container;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.oblevel.container.ContainerPool;
import app.mist.lifecycle.PageCallback;

import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.android.oblevel.model.Monitor;

import app.log6.ObleVelLogger;
import app.log6.TraceUtil;

/**
 * Hosts an ObleVelView, reusing a pooled one for the same scene_name when available.
 */
public class ObleVelFragment extends Fragment {
    /**
     * Set in onCreate() and returned as-is from onCreateView(), so no layout is inflated.
     */
    private ObleVelView container;
    private ViewCreatedListener delegate;
    private Monitor monitor;

    protected void notifyViewCreated(View view) {
        if (delegate != null) {
            delegate.onViewCreated(view);
        }
    }

    /**
     * Forwarded only once onCreate() has set the container.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (container == null) {
            return;
        }

        ObleVelLogger.debugLog("FoldScreen", container.getObleVelContext().getSceneName() + " onConfigurationChanged");
        container.onConfigurationChanged(newConfig);
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return this.container;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        TraceUtil.beginTrace("Fragment启动到首次数据获取完成");
        super.onCreate(savedInstanceState);
        // Arguments holding scene_name must be set before onCreate(); the activity delegate sets
        // them in getFragment().
        this.container = ContainerPool.getInstance().restoreContainer(getContext(), getArguments().getString("scene_name"), this
        );
        if (this.container == null) {
            // Only a new container is configured: the arguments gain pageLifeCycleClass (when a
            // subclass returns one) and page_need_apm = true before init, while a pooled one keeps
            // its earlier setup and only gets a fresh timing.
            this.container = createContainer();
            monitor = ObleVelInitializer.getViewMonitor(this.container);
            monitor.start("ObleVelView初始化包含首次渲染总耗时");

            Class<? extends PageCallback> cls = getPageLifeCycleClass();

            if (getArguments() != null) {
                if (cls != null) {
                    String className = cls.getName();
                    getArguments().putString("pageLifeCycleClass", className);
                }
                getArguments().putBoolean("page_need_apm", true);
            }

            this.container.init(getArguments(), this);
        } else {
            monitor = ObleVelInitializer.getViewMonitor(this.container);
            monitor.start("ObleVelView初始化包含首次渲染总耗时");
        }
    }

    /**
     * Destroys the container whether it was pooled or newly created, then clears the listener
     * reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        container.destroy();
        delegate = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        monitor.end("ObleVelView初始化包含首次渲染总耗时");
        notifyViewCreated(view);
    }

    /**
     * Subclass hook; the default null adds nothing to the arguments.
     */
    public Class<? extends PageCallback> getPageLifeCycleClass() {
        return null;
    }


    public ObleVelView getContainer() {
        return this.container;
    }

    /**
     * Needs onCreate() to have run, since the container is set there.
     */
    public boolean isContentReady() {
        return this.container.handleBackPress();
    }

    /**
     * Used only when the pool returns no container; subclasses can supply their own ObleVelView.
     */
    protected ObleVelView createContainer() {
        return new ObleVelView(getContext());
    }

    public interface ViewCreatedListener {
        void onViewCreated(View view);
    }

    /**
     * Returns this so creation and setup can be chained.
     */
    public ObleVelFragment setDelegate(ViewCreatedListener listener) {
        this.delegate = listener;
        return this;
    }
}
