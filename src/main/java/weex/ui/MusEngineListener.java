/*
 * Callbacks an engine integration implements: setup, debug and foreground state, node attachment,
 * node lookup by id, MUSDKInstance creation, rendering and destruction, and teardown.
 */
package weex.ui;

import android.content.Context;

import com.taobao.android.weex_framework.MUSDKInstance;
import com.taobao.android.weex_framework.ui.INode;

public interface MusEngineListener {
    void initialize(Context context);

    void setDebugEnabled(boolean enabled);

    void destroy();

    void attachNode(INode node);

    void onInstanceCreated(MUSDKInstance instance);

    void onInstanceRendered(MUSDKInstance instance);

    void onInstanceDestroyed(MUSDKInstance instance);

    void setForeground(boolean foreground);

    INode findNode(int nodeId);

    void clear();
}
