/*
 * Factory for a node, given its owning instance, its node id and optional props and attributes,
 * each of which may be null.
 */
package weex.ui;

import androidx.annotation.Nullable;

import com.taobao.android.weex_framework.MUSDKInstance;
import com.taobao.android.weex_framework.MUSProps;
import com.taobao.android.weex_framework.ui.INode;

public interface NodeCreator<T extends INode> {
    T createNode(MUSDKInstance instance, int nodeId, @Nullable MUSProps props, @Nullable MUSProps attr);
}
