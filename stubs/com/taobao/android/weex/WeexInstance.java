// Stand-in for the Weex 2 engine (Taobao, not served): a Weex page instance, drawn into its root view.
package com.taobao.android.weex;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public interface WeexInstance {

    void initWithURL(String url);

    void addInstanceListener(p_2 listener);

    void render(WeexValueImpl data);

    void dispatchEvent(WeexEventTarget target, String event, WeexValueImpl data);

    <T> T getExtend(Class<T> type);

    View getRootView();

    Context getContext();

    /** An object the page's container tagged the instance with, or null. */
    Object getTag(String key);

    void onActivityStart();

    void onActivityResume();

    void onActivityPause();

    void onActivityStop();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void destroy();
}
