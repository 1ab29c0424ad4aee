package com.lorrezo.android.mist.api;

import com.lorrezo.android.mist.flex.MistContext;

/**
 * Node tree view giving data context, indexed children, emptiness and node data.
 */
public interface MistNode {
    DataContext getContext3();

    int getChildCount2();

    MistNode getChild(int index);

    boolean isEmpty2();

    MistContext getNodeData();
}
