/*
 * Turns a Mist template JSON and its data into an Android view. The template is wrapped in a model
 * using the shared MistInitManager.env, then bound to data in a MistItem. The item builds its
 * display nodes and is rendered into rootView.
 */
package me.ele.imlogistics.im.mist.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.lorrezo.android.mist.flex.MistTemplateModelImpl;
import com.lorrezo.android.mist.flex.MistItem;

import me.ele.im.base.mist.EIMMistParseAdapter;
import me.ele.imlogistics.im.mist.MistInitManager;

public class MistParseAdapter implements EIMMistParseAdapter {
    // Hotfix hook, set at runtime by the Surgeon framework
    private static transient ISurgeon $surgeonFlag;

    @Override
    public View parse(ViewGroup rootView, JSONObject template, JSONObject data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (View) surgeon.surgeon$dispatch("1", new Object[]{this, rootView, template, data});
        }
        // A null template returns null before rootView is touched.
        if (template == null) {
            return null;
        }

        // Any exception while building or rendering, including one from a null rootView, is
        // printed and the method returns null.
        try {
            MistTemplateModelImpl model = MistTemplateModelImpl.createFromContent(MistInitManager.env, "xxx", "{}", template);
            MistItem item = new MistItem(rootView.getContext(), MistInitManager.env, model, data);

            // Display nodes are built before renderViewInto, which renders the item into rootView
            // and returns the view.
            item.buildDisplayNodeDefault(0L);

            View view = item.renderViewInto(rootView.getContext(), rootView, null, 0L);

            return view;
        } catch (Exception e) {
            e.printStackTrace();
            // 解析异常
        }

        return null;
    }
}
