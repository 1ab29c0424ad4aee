/*
 * Shows one Weex page, chosen by the "url" argument, inside a fragment. The url goes from
 * createWeexTab's arguments into the url field in onCreate; onCreateView inflates the layout, and
 * onViewCreated binds the error layout and retry button before renderWeex builds a DorneTroView
 * into the container. Start, resume, pause, stop, visibility changes and activity results are
 * forwarded to that view only while weexView is non-null. Rendering failures come back through
 * onError, which either re-renders automatically up to a configured limit or reports the degrade
 * and shows the error layout; onDestroyView detaches and destroys the view and clears the field.
 */
package home.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.Map;

import app.dornetro.WeexConfig;
import app.dornetro.WeexLogger;
import app.dornetro.WeexReporter;
import app.util10.ActivityValidator;

import weextab.TabLifecycle;
import dornetro.view.DorneTroView;

/**
 * Hosts one DorneTroView per created view and shows an error layout with a retry button when rendering
 * degrades. Every method hands off to surgeon$dispatch when InstrumentAPI.support is true for its
 * id.
 */
public class WeexTabFragment extends Fragment implements TabLifecycle {
    /**
     * Checked at the top of every method; a supported id replaces that method's whole body.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Read once in onCreate and reused by every render; stays null when the fragment has no
     * arguments.
     */
    private String url;
    /**
     * Null before the first render and after onDestroyView; every method that uses it checks for
     * null first.
     */
    private DorneTroView weexView;
    /**
     * Counts automatic retries for this fragment instance; only onError increases it, and it is
     * compared against WeexConfig.getWeexRetryThreshold().
     */
    private int retryCount = 0;

    /**
     * Does nothing when getView() is null. Otherwise it builds a fresh DorneTroView for url on
     * every call; requireActivity throws IllegalStateException when the fragment is not attached
     * to an activity.
     */
    private void renderWeex() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        } else if (getView() != null) {
            FrameLayout container = (FrameLayout) getView().findViewById(ViewIds.container);
            // Old content is cleared and the previous DorneTroView destroyed before replacing it, so
            // only one instance stays live in the container.
            container.removeAllViews();
            DorneTroView weexView = this.weexView;
            if (weexView != null) {
                weexView.destroy();
            }
            this.weexView = new DorneTroView();
            this.weexView.setSkipDegradeReport(true);
            // Registers this fragment so onError is delivered here.
            this.weexView.setListener(this);
            this.weexView.initWeex(requireActivity(), this.url);
            this.weexView.render(null);
            // The page fills the container in width and height.
            container.addView(this.weexView.getRootView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Create WeexTabFragment with url attributes
     */

    public static Fragment createWeexTab(String url) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (Fragment) $surgeonFlag.surgeon$dispatch("1", new Object[]{url});
        }
        Log.d("HomeWeexFragment", "createTab: url = " + url);
        Fragment fragment = new WeexTabFragment();
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Reached from the retry button and from onError's automatic path; both re-run the full
     * render.
     */
    private void retry() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        // The error layout is hidden before rendering again; errorLayout must already be set by
        // onViewCreated.
        this.errorLayout.setVisibility(View.GONE);
        renderWeex();
    }

    /**
     * Passes the failing url to the view's reportDegrade; does nothing once the view has been
     * destroyed.
     */
    private void updateUrl(String url) {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            $surgeonFlag.surgeon$dispatch("16", new Object[]{this, url});
        } else if (this.weexView != null) {
            this.weexView.reportDegrade(url);
        }
    }

    /**
     * Like retry, this assumes onViewCreated has already set errorLayout.
     */
    private void showError() {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            $surgeonFlag.surgeon$dispatch("17", new Object[]{this});
        } else {
            this.errorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by the DorneTroView because renderWeex registers this fragment as its listener.
     * Nothing happens when the view is gone or the context is no longer valid.
     */
    @Override
    public void onError(String errorUrl, int errorCode) {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            $surgeonFlag.surgeon$dispatch("15", new Object[]{this, errorUrl, Integer.valueOf(errorCode)});
        } else if (this.weexView == null || !ActivityValidator.isContextValid(getContext())) {
        } else {
            // Retry automatically on degrade while the retry limit is not reached
            if (errorCode != 0 || !WeexConfig.isWeexDegradeRetryEnabled() || this.retryCount >= WeexConfig.getWeexRetryThreshold()) {
                updateUrl(errorUrl);
                showError();
                return;
            }
            // Counted before retrying, so a retry that throws still uses up one attempt.
            this.retryCount++;
            try {
                WeexLogger.logError("HomeWeexFragment", "降级自动重试！");
                WeexReporter.reportError("hb_weex_degradeToRetry", this.url, "7", "0", null);
                retry();
            } catch (Throwable t) {
                WeexLogger.logError("HomeWeexFragment", "降级自动重试！异常");
            }
        }
    }

    /**
     * Public so subclasses can push events into the page; the map is handed to the view's report
     * call as given.
     */
    public void dispatchWeexEvent(String eventName, Map<String, Object> param) {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            $surgeonFlag.surgeon$dispatch("18", new Object[]{this, eventName, param});
        } else if (this.weexView != null) {
            // Silently dropped when no DorneTroView exists, for example before the view is created or
            // after it is destroyed.
            this.weexView.report(eventName, param);
        }
    }


    @Override // androidx.fragment.app.Fragment
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data});
            return;
        }
        // The parent handles the result first, then the page gets the same request code, result
        // code and intent.
        super.onActivityResult(requestCode, resultCode, data);
        if (this.weexView != null) {
            this.weexView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        Log.d("HomeWeexFragment", "onCreate");
        if (getArguments() != null) {
            this.url = getArguments().getString("url");
        }
    }

    @Override // androidx.fragment.app.Fragment
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (View) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, layoutInflater, viewGroup, bundle});
        }
        Log.d("HomeWeexFragment", "onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view to viewGroup
        // itself.
        return layoutInflater.inflate(LayoutIds.home_fragment_weex, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        super.onDestroy();
        Log.d("HomeWeexFragment", "onDestroy");
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            $surgeonFlag.surgeon$dispatch("13", new Object[]{this});
            return;
        }
        // setListener(null) comes before destroy so no onError reaches a fragment whose view is
        // gone; clearing the field makes later lifecycle calls and dispatchWeexEvent skip the view
        // until onViewCreated renders again.
        super.onDestroyView();
        if (this.weexView != null) {
            this.weexView.setListener(null);
            this.weexView.destroy();
            this.weexView = null;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this});
            return;
        }
        super.onPause();
        if (this.weexView != null) {
            this.weexView.onActivityPause();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        super.onResume();
        if (this.weexView != null) {
            this.weexView.onActivityResume();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onStart() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        super.onStart();
        if (this.weexView != null) {
            this.weexView.onActivityStart();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onStop() {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
            return;
        }
        super.onStop();
        if (this.weexView != null) {
            this.weexView.onActivityStop();
        }
    }

    /**
     * Both are bound in onViewCreated; retry and showError use errorLayout without a null check.
     */
    private TextView retryButton;
    private ViewGroup errorLayout;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, view, bundle});
            return;
        }
        errorLayout = view.findViewById(ViewIds.error_layout);
        retryButton = view.findViewById(ViewIds.retry_btn);
        // Each tap re-renders from scratch and leaves retryCount untouched, so taps are not
        // limited by the retry threshold.
        retryButton.setOnClickListener(it -> {
            retry();
        });
        // Rendering comes last, after errorLayout is bound, so the error path has a layout to
        // show.
        renderWeex();
    }

    @Override // androidx.fragment.app.Fragment
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this, Boolean.valueOf(isVisibleToUser)});
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (this.weexView != null) {
                this.weexView.onActivityResume();
                return;
            }
            return;
        }
        DorneTroView weexView = this.weexView;
        if (weexView != null) {
            weexView.onActivityPause();
        }
    }
}
