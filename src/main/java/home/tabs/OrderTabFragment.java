/*
 * A BaseMagexFragment configured only through its arguments: createOrderTab sets scene_name to
 * "hb-homepage-pt" and mist_page to true, and this class never reads them itself. The lifecycle
 * overrides add logging around the parent's behaviour without changing it, and createHandler
 * supplies no handler of its own. As in the other tabs, each method defers to
 * $surgeonFlag.surgeon$dispatch when InstrumentAPI.support is true for its id.
 */
package home.tabs;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.oblevel.fragment.BaseMagexFragment;
import app.plugin.PluginHandler;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class OrderTabFragment extends BaseMagexFragment {
    private static transient ISurgeon $surgeonFlag;

    public static Fragment createOrderTab() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (Fragment) $surgeonFlag.surgeon$dispatch("1", new Object[0]);
        }
        Log.d("HomeOrderFragment", "createTab");
        Bundle bundle = new Bundle();
        bundle.putString("scene_name", "hb-homepage-pt");
        bundle.putBoolean("mist_page", true);
        Fragment fragment = new OrderTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(@Nullable Bundle bundle) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, bundle});
            return;
        }
        // The parent runs first, so the log line marks a completed onCreate.
        super.onCreate(bundle);
        Log.d("HomeOrderFragment", "onCreate");
    }

    @Override // androidx.fragment.app.Fragment
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (View) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, layoutInflater, viewGroup, bundle});
        }
        Log.d("HomeOrderFragment", "onCreateView");
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        // Logged only after the parent has finished its own teardown.
        super.onDestroy();
        Log.d("HomeOrderFragment", "onDestroy");
    }

    @Override
    public PluginHandler createHandler() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (PluginHandler) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        // Without a dispatch, the parent receives null rather than a PluginHandler.
        return null;
    }
}
