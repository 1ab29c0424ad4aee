package com.lorrezo.android.mist.api;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrezo.android.mist.flex.MistContext;

/**
 * What a rendered template node shows to touch handling, appearance tracking and the expression
 * functions: its names, attributes, place in the tree and host view.
 */
public interface NodeHandle extends DataContext {
    @Nullable
    String getType();

    @Nullable
    String getId();

    @Nullable
    String getTag();

    boolean hasAttribute(@NonNull String key);

    boolean dispatchEvent(@NonNull View view, @NonNull String name, Object data);

    @Nullable
    NodeHandle getRootFlexNode();

    @Nullable
    NodeHandle getParentFlexNode();

    boolean isFixed();

    Object getDelegateConfig(@NonNull String key);

    View createView(Context context);

    int getChildCount();

    MistNode getChildNode(int index);

    int getViewType();

    void prepareForReuse(View view);

    NodeHandle getHandle();

    @Nullable
    View getHostView();

    MistContext getMistContext();

    String getNodeKey();
}
