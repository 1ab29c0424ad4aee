/*
 * Builds TemplateNodes and answers whether a view type may use templates. createNode runs the
 * parse steps in a fixed order. repeat, vars and gone only read the map, so they run first.
 * configure runs last because it removes the keys it consumes and treats the rest as attributes.
 * configure calls back here for each child map, so whole trees are built recursively.
 */
package mist.flex.template;

import com.lorrezo.android.mist.flex.MistContext;

import java.util.HashSet;
import java.util.Map;

/**
 * 模版节点工厂
 *
 */
public class TemplateNodeFactory {
    private static final HashSet<String> allowList = new HashSet<>();
    private static final HashSet<String> denyList = new HashSet<>();//非支持控件
    private static boolean enabled;//模版能力开关
    private static boolean allowAll;//是否默认允许所有控件

    /**
     * 是否可用
     *
     * @param viewType 控件类型
     * @return true 可用
     */
    public static boolean isAllowed(String viewType) {
        //模板开关
        if (!enabled) {
            return false;
        }

        //非支持控件
        if (denyList.contains(viewType)) {
            // The deny list is checked before allowAll, so a denied type stays unavailable even
            // when all types are allowed.
            return false;
        }

        //允许所有控件
        if (allowAll) {
            return true;
        }

        //允许加载控件
        if (allowList.contains(viewType)) {
            return true;
        }

        return false;
    }

    public static TemplateNode createNode(MistContext mistContext, Map<String, Object> nodeInfo) {
        TemplateNode tNode = new TemplateNode();
        tNode.parseRepeat(nodeInfo);
        tNode.parseVars(nodeInfo);
        tNode.parseGone(nodeInfo);
        tNode.configure(mistContext, nodeInfo);
        return tNode;
    }

    /**
     * 是否支持模版语法
     *
     * @return true 支持
     */
    public static boolean getEnabled() {
        return enabled;
    }
}
