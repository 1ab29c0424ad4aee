/*
 * Starts the rendering library. init builds a MistConfig, fills its defaults and hands it to the
 * MistCore singleton, then stores the given context. The config's client-info provider later reads
 * that context back. A shared static DemoEnv carries the package name, the template action
 * listener and the item controller class. Its listener passes url execution to the app router.
 */
package me.ele.imlogistics.im.mist;

import android.content.Context;
import android.view.View;

import application.ContextProvider;

import com.lorrezo.android.mist.api.Env;
import com.lorrezo.android.mist.api.MistCore;
import com.lorrezo.android.mist.delegate.ViewDelegate;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.TemplateProvider;

import java.util.Map;

import me.ele.imlogistics.im.mist.action.MistItemController;
import me.ele.router.RouteRequest;

public class MistInitManager {

    private static Context appContext;
    /**
     * Built when the class loads, independent of init, and the same instance is shared by every
     * caller.
     */
    public static final Env env=new DemoEnv();

    public static void init(Context context) {
        MistConfig config = new MistConfig();
        // create runs first so that MistCore receives a config whose provider fields are all
        // filled.
        config.create();
        MistCore.getInstance().init(config);
        // The context is assigned only after MistCore init returns, so getAppContext yields null
        // before this line.
        appContext=context;
    }

    public static Context getAppContext(){
       return appContext;
    }

    public static class DemoEnv extends Env{
        public DemoEnv(){
            super();
            this.packageName="com.example";
            this.templateActionListener = new DemoMistTemplateActionListener();
        }

        @Override
        public Class<? extends com.lorrezo.android.mist.flex.ActionInvoker>  getItemControllerClass(){
            return MistItemController.class;
        }


        public static class DemoMistTemplateActionListener implements Env.TemplateActionListener {
            DemoMistTemplateActionListener() {}

            @Override
            public void onClick(ViewDelegate delegate, Map<String, Object> actionArgs, Map data) {
            }

            public void onAttach(com.lorrezo.android.mist.flex.MistContext mistContext, View view, Map<String, Object> params, Map data){

            }
            public void onAttachOnce(com.lorrezo.android.mist.flex.MistContext mistContext, View hostView, Map<String, Object> params, Map data){

            }

            public void onTap(com.lorrezo.android.mist.flex.MistContext mistContext, View view, Map<String, Object> params, Map data)
            {
            }
            @Override
            public void onEvent(com.lorrezo.android.mist.flex.MistContext mistContext, View view, String eventName, TemplateProvider node, Map data)
            {

            }

            // Opens the url through the app router
            @Override
            public boolean onExecuteUrl(String url, Map data) {
                // Takes its context from ContextProvider rather than the stored appContext, and
                // reports the url as handled by always returning true.
                RouteRequest.newBuilder(ContextProvider.getInstance().getContext(), url).open();
                return true;
            }
        }

    }
}
