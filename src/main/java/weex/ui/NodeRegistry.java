/*
 * Combines node creation with per-name invoker lookups for methods and props, on top of what
 * NodeMemberHolder declares.
 */
package weex.ui;

import com.taobao.android.weex_framework.ui.INode;

import invoker.MemberInvoker;
import invoker.NodeMemberHolder;

public interface NodeRegistry<T extends INode> extends NodeCreator<T>,
        NodeMemberHolder<T> {
    /**
     * @param prop 属性名
     * @return 属性的方法
     */
    MemberInvoker<T> findMethod(String prop);

    MemberInvoker<T> findProp(String prop);
}
