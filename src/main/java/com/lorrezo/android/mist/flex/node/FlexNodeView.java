/*
 * Read-only view of a rendered element. It offers identity strings (the name is non-null, the rest
 * nullable), its Android View, links to the parent and root, lookup of custom attributes, and
 * event dispatch from a sender View with a boolean result.
 */
package com.lorrezo.android.mist.flex.node;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface FlexNodeView {

    /**
     * 元素名称
     */
    @NonNull
    String getName();

    /**
     * 元素 id
     */
    @Nullable
    String getId();

    /**
     * 元素 type
     */
    @Nullable
    String getType();

    /**
     * 元素 tag
     */
    @Nullable
    String getTag();

    /**
     * 元素对应的 view
     */
    @Nullable
    View getView();

    /**
     * 父节点
     */
    @Nullable
    FlexNodeView getParentNode();

    /**
     * 根节点
     */
    @Nullable
    FlexNodeView getRootNode();

    /**
     * 获取元素是否有某个自定义属性
     */
    boolean hasAttribute(@NonNull String name);

    /**
     * 获取元素某个自定义属性
     */
    @Nullable
    Object getAttribute(@NonNull String key);

    /**
     * 抛出事件
     */
    boolean dispatchEvent(@NonNull View sender, @NonNull String name, Object event);

}
