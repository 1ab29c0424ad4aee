/*
 * Builds a string key for a node from its parent's path plus its indices. The parent part is the
 * node's path, or else the item's action manager name, or else "root". With uniqueIndex 3 and
 * itemIndex 0 under root this gives "root>3-0"; a negative itemIndex drops the suffix, giving
 * "root>3".
 */
package com.lorrezo.android.mist.util;

import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.MistItem;
import com.lorrezo.android.mist.flex.node.DisplayNode;

public class NodeKeyBuilder {


    public static String build(MistContext expContext, DisplayNode node, int itemIndex, int uniqueIndex) {


        String parent;


        if (node != null) {


            parent = node.getPath();
        } else {


            MistItem.NameSupplier nameSupplier = expContext.getMistItem().getActionManager();


            if (nameSupplier != null) {


                parent = nameSupplier.getName();
            } else {


                parent = "root";
            }
        }

        String nodeKey;


        if (itemIndex >= 0) {


            nodeKey = parent + ">" + uniqueIndex + "-" + itemIndex;
        } else {


            nodeKey = parent + ">" + uniqueIndex;
        }

        return nodeKey;
    }
}
