package com.lorrezo.android.mist.api;

/**
 * Contract for holding a mounted node tree and fetching it by type.
 */
public interface MountedNodeHolder {
    <T extends MistNode> T getMountedNode(Class<T> clazz);

    void setMountedTreeNode(MistNode mistNode);
}
