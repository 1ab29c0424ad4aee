/*
 * Walks a view and its descendants depth first, handling each parent before its children. For
 * every view it sends an "on-view-recycle" event to the environment's template action listener.
 * Then, if the view holds a mounted AddonDisplayNode with an addon node, it calls that addon's
 * onRecycle. Nothing happens, not even the walk into children, unless the item, its environment,
 * the env and the listener are all present.
 */
package com.lorrezo.android.mist.util;

import android.view.View;
import android.view.ViewGroup;

import com.lorrezo.android.mist.api.Env;
import com.lorrezo.android.mist.api.MistNode;
import com.lorrezo.android.mist.api.TreeNodeHolder;
import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.MistItem;
import com.lorrezo.android.mist.flex.node.DisplayNode;

import addon.AddonDisplayNode;

public class ViewRecycler {

    public static void recycle(MistItem mistItem, View child) {


        if (mistItem == null) {

            return;
        }


        MistContext mistContext = mistItem.getEnvironment();


        if (mistContext == null) {

            return;
        }

        Env env = mistContext.env;


        if (env != null) {


            Env.TemplateActionListener actionListener = env.templateActionListener;


            if (actionListener != null) {


                actionListener.onEvent(mistContext, child, "on-view-recycle", null, null);
                // A view that implements TreeNodeHolder is checked only through
                // getMountedTreeNode; the MountedNodeHolder branch is tried only for other views.
                if (child instanceof TreeNodeHolder) {
                    MistNode mistNode = ((TreeNodeHolder) child).getMountedTreeNode(MistNode.class);
                    if (mistNode instanceof AddonDisplayNode) {
                        AddonDisplayNode innerNode = (AddonDisplayNode) mistNode;
                        if (((AddonDisplayNode) mistNode).getAddonNode() != null) {
                            innerNode.getAddonNode().onRecycle(child, innerNode);
                        }
                    }
                } else if (child instanceof com.lorrezo.android.mist.flex.node.MountedNodeHolder) {
                    DisplayNode mistNode = ((com.lorrezo.android.mist.flex.node.MountedNodeHolder) child).getMountedNode();
                    if (mistNode instanceof AddonDisplayNode) {
                        AddonDisplayNode innerNode = (AddonDisplayNode) mistNode;
                        if (innerNode.getAddonNode() != null) {
                            innerNode.getAddonNode().onRecycle(child, innerNode);
                        }
                    }
                }
                if (child instanceof ViewGroup) {


                    ViewGroup parentView = (ViewGroup) child;


                    // Each nested view is recycled with the same item, so the whole subtree is
                    // reported to one listener.
                    for (int i = 0; i < parentView.getChildCount(); i++) {


                        View nested = parentView.getChildAt(i);


                        recycle(mistItem, nested);
                    }

                }
            }
        }
    }
}
