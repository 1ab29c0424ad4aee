package com.lorrezo.android.mist.api;

/**
 * A view that remembers the tree node it was mounted for.
 */
public interface TreeNodeHolder {
    void setMountedTreeNode(MistNode node);

    <T extends MistNode> T getMountedTreeNode(Class<T> nodeClass);
}
