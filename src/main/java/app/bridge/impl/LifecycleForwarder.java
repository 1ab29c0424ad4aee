package app.bridge.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import javax.inject.Singleton;

import app.util.ActivityStack;
import lifecycle.LifecycleDelegate;
import me.ele.omniknight.annotation.Implementation;

@Implementation
@Singleton
public class LifecycleForwarder implements LifecycleDelegate {

    @Override
    public void onCreate(Context context, Bundle savedInstanceState) {
        if (context instanceof LifecycleDelegate) {
            ((LifecycleDelegate) context).onCreate(context, savedInstanceState);
        }
    }

    @Override
    public void onDestroy(Context context) {
        if (context instanceof LifecycleDelegate) {
            ((LifecycleDelegate) context).onDestroy(context);
        }
    }

    @Override
    public void onEvent(Map<String, Object> params) {
        Activity context = ActivityStack.getInstance().getTopActivity();
        if (context instanceof LifecycleDelegate) {
            ((LifecycleDelegate) context).onEvent(params);
        }
    }
}
