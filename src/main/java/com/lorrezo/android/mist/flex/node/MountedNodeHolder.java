/*
 * Deprecated contract for an object that stores and returns a single mounted DisplayNode.
 */
package com.lorrezo.android.mist.flex.node;

@Deprecated
public interface MountedNodeHolder {
    public void setMountedNode(DisplayNode node);

    public DisplayNode getMountedNode();
}
