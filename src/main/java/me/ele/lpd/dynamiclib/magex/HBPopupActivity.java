/*
 * Shows a popup page as a single fragment inside this activity. onCreate sets the status bar and
 * calls initPopupFragment. That method reads scene_name and the query of the
 * ltracker_original_scheme URI from the launch intent, turns them into fragment arguments, and
 * keeps utpage and popupId for later. getPageName then reports utPage when it is set, and finish
 * closes without animation and tells MagexPopupManager which popup closed. Every overridden and
 * private method first lets the $surgeonFlag hook take the call when the hook supports that
 * method's key.
 */
package me.ele.lpd.dynamiclib.magex;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.loading.BaseActivity2;



import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.util3.StatusBarUtils;

import me.ele.android.oblevel.container.ContainerParams;
import me.ele.android.oblevel.container.ObleVelFragment;
import app.mist.lifecycle.PageCallback;
import me.ele.lpd.dynamiclib.magex.popup.MagexPopupManager;
import me.ele.router.Required;
import me.ele.router.Route;


@Required(":s{scene_name}")
@Route
public class HBPopupActivity extends BaseActivity2 {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Tracking page name taken from the utpage query parameter; when it is empty, getPageName
     * falls back to the superclass.
     */
    private String utPage;
    private PopupFragment popupFragment;
    private String sceneName;
    /**
     * Taken from the popupId query parameter; it stays null when absent and is then passed as null
     * to onPopupFinished.
     */
    private String popupId;

    private void initPopupFragment() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        // The fragment is created before the checks below. When the intent or scene name is
        // missing, the method returns before setArguments and the transaction, so nothing is
        // shown.
        this.popupFragment = new PopupFragment();
        Bundle bundle = new Bundle();
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        this.sceneName = intent.getStringExtra("scene_name");
        if (TextUtils.isEmpty(this.sceneName)) {
            return;
        }
        bundle.putString("scene_name", this.sceneName);
        bundle.putBoolean("mist_page", true);
        String originalScheme = intent.getStringExtra("ltracker_original_scheme");
        if (!TextUtils.isEmpty(originalScheme)) {
            Uri uri = Uri.parse(originalScheme);
            // Forward the original scheme's query parameters to the fragment, except the ones handled here
            for (String key : uri.getQueryParameterNames()) {
                // The two keys set above are skipped so the URI cannot override them.
                // getQueryParameterNames yields each name once and getQueryParameter returns the
                // first value. Example: ?utpage=home&a=1&a=2 sets utPage to "home" and argument a
                // to "1".
                if (!"mist_page".equals(key) && !"scene_name".equals(key)) {
                    if ("utpage".equals(key)) {
                        this.utPage = uri.getQueryParameter(key);
                    } else if ("popupId".equals(key)) {
                        this.popupId = uri.getQueryParameter(key);
                    } else if (TextUtils.equals(key, "oblevel")) {
                        String queryParameter = uri.getQueryParameter(key);
                        if (!TextUtils.isEmpty(queryParameter)) {
                            // The oblevel value is JSON for ContainerParams and is stored only when
                            // it parses to a non-null object.
                            ContainerParams params = JSON.parseObject(queryParameter, ContainerParams.class);
                            if (params != null) {
                                // Stored as a Serializable, so the fragment reads it back as
                                // ContainerParams rather than as a string; an empty value, or one
                                // that parses to null, adds no argument.
                                bundle.putSerializable(key, params);
                            }
                        }
                    } else {
                        bundle.putString(key, uri.getQueryParameter(key));
                    }
                }
            }
        }
        this.popupFragment.setArguments(bundle);
        // replace drops any fragment already in container_layout; commit schedules the change
        // rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(ViewIds.container_layout, this.popupFragment).commit();
    }

    @Override
    public String getPageName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        // Example: utpage=home in the scheme gives "home"; without it the superclass name is used.
        return !TextUtils.isEmpty(this.utPage) ? this.utPage : super.getPageName();
    }

    @Override // android.app.Activity
    public void finish() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        super.finish();
        // Zero for both animation resources, so the activity closes with no transition.
        overridePendingTransition(0, 0);
        // Runs after super.finish() with whatever popupId was read, including null.
        MagexPopupManager.getInstance().onPopupFinished(this.popupId);
    }

    @Override
    protected int getLayoutId() {
        ISurgeon surgeon = $surgeonFlag;
        // The layout returned here must contain ViewIds.container_layout, since initPopupFragment
        // places the fragment there.
        return InstrumentAPI.support(surgeon, "2") ? ((Integer) surgeon.surgeon$dispatch("2", new Object[]{this})).intValue() : LayoutIds.dy_view_common_oblevel;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, bundle});
            return;
        }
        super.onCreate(bundle);
        // The status bar is configured before the fragment is added.
        StatusBarUtils.setStatusBarDarkMode(this, false);
        initPopupFragment();
    }

    @SuppressLint("ValidFragment")
    public static class PopupFragment extends ObleVelFragment {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public Class<? extends PageCallback> getPageLifeCycleClass() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Class<? extends PageCallback>) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            // Without a hook, no page life-cycle class is supplied.
            return null;
        }
    }
}
