/*
 * A WeexTabFragment variant that also listens on the shared EventPoster bus and turns notify
 * events into Weex page events. createMsgTab stores the url under the "url" argument, which the
 * parent's onCreate reads to choose the page. Registration spans the view's life: onCreateView
 * registers and onDestroyView unregisters, so onMsgEvent only forwards while a view can exist.
 * Each method first asks InstrumentAPI.support with its own id and, if true, hands the call to
 * $surgeonFlag.surgeon$dispatch instead of running its body.
 */
package home.tabs;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.Map;

import me.ele.shopcenter.base.utils.EventMessage;
import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.shopcenter.order.model.WeexNotifyModel;

import org.greenrobot.eventbus.Subscribe;

public class MessageTabFragment extends WeexTabFragment {
    /**
     * Shared by all instances; when it supports an id, the matching method runs none of its own
     * code.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Create MessageTabFragment with url
     */

    public static Fragment createMsgTab(String url) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (Fragment) $surgeonFlag.surgeon$dispatch("1", new Object[]{url});
        }
        Log.d("HomeMsgFragment", "createMsgTab: url = " + url);
        Fragment fragment = new MessageTabFragment();
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (View) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, layoutInflater, viewGroup, bundle});
        }
        Log.d("HomeMsgFragment", "onCreateView");
        // Registered before super builds the view, so events already reach this fragment while
        // the Weex page is set up.
        EventPoster.getInstance().register(this);
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onDestroyView() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        Log.d("HomeMsgFragment", "onDestroyView");
        // Unregistered before super.onDestroyView, while WeexView still exists; the parent's
        // onDestroyView destroys it and sets it to null.
        EventPoster.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onMsgEvent(EventMessage eventMessage) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, eventMessage});
            return;
        }
        // Only code 668 is handled, and every other event is ignored. For a model with event name
        // "refresh" and params {id: 5}, the page receives dispatchWeexEvent("refresh", {param:
        // {id: 5}}), because params are wrapped under the single key "param".
        if (eventMessage.getCode() == 668) {
            WeexNotifyModel weexNotifyModel = (WeexNotifyModel) eventMessage.getData();
            // Events of this code that carry null data are dropped without reaching the page.
            if (weexNotifyModel != null) {
                String eventName = weexNotifyModel.getEventName();
                Map<String, Object> params = weexNotifyModel.getParams();
                HashMap hashMap = new HashMap();
                hashMap.put("param", params);
                dispatchWeexEvent(eventName, hashMap);
            }
        }
    }

}
