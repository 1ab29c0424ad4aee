package me.ele.android.oblevel;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;

/**
 * Told about the stages of a page load (ObleVelInitializer.loader), each with the page's lifecycle
 * owner and a small log object (scene name, card type).
 */
public interface ObleVelEventListener {

    void preload(LifecycleOwner owner, JSONObject pageParams);

    void onSceneConfigLoaded(LifecycleOwner owner, JSONObject perfLog);

    void onPrefetchFinished(LifecycleOwner owner, JSONObject perfLog);

    void onLoadEnd(LifecycleOwner owner, JSONObject perfLog);

    void onRenderEnd(LifecycleOwner owner, JSONObject perfLog);

    void onFirstLayout(LifecycleOwner owner, JSONObject perfLog);

    void onCardUpdateStart(LifecycleOwner owner, View cardView, JSONObject rawData);

    void onCardUpdateEnd(LifecycleOwner owner, View cardView, JSONObject rawData);
}
