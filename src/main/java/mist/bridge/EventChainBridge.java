/*
 * Declares how an event chain node is created from a name, type, range, endpoints and before/after
 * data, and how further steps are linked onto a node.
 */
package mist.bridge;

import com.lorrezo.android.mist.devtools.EventChainNode;

public interface EventChainBridge {
    EventChainNode createNode(String name, String type, int start, int end, String source, String target, Object data, Object before, Object after);

    void linkNode(EventChainNode node, String name, String type, Object data, Object before, Object after);
}
