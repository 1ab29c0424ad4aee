/*
 * Models one node in a chain of events: each node takes a process-wide id from a locked static
 * counter, and a child copies its parent's chain id, so a chain can be walked upward through
 * getParent.
 */
package com.lorrezo.android.mist.devtools;

import java.io.Serializable;

public class EventChainNode implements Serializable {
    
    private static final long serialVersionUID = -7316517908897914964L;
    
    private static int sUniqueChainNodeIdCounter = 0;
    
    private final static Object sLock = new Object();
    
    private int uniqueChainNodeId;
    
    private int chainNodeId;
    
    private int eventChainId;
    
    private EventChainNode parent;
    
    /**
     * Pre-increments under sLock, so ids start at 1 and leave 0 free to mean no parent.
     */
    public static int uniqueId() {
        synchronized (sLock) {
            return ++sUniqueChainNodeIdCounter;
        }
    }
    
    /**
     * Constructor for root node. It's special cause root node has no parent.
     */
    public EventChainNode(int eventChainId) {
        chainNodeId = uniqueId();
        this.eventChainId = eventChainId;
    }
    
    /**
     * A null node gives a parentless node whose chain id stays 0 until setEventChainId is called.
     */
    public EventChainNode(EventChainNode node) {
        chainNodeId = uniqueId();
        parent = node;
        if (node != null) {
            eventChainId = node.eventChainId;
        }
    }
    
    public int getChainNodeId() {
        return chainNodeId;
    }
    
    public int getEventChainId() {
        return eventChainId;
    }
    
    public EventChainNode getParent() {
        return parent;
    }
    
    public int getParentChainNodeId() {
        return parent != null ? parent.getChainNodeId() : 0;
    }
    
    public void setEventChainId(int eventChainId) {
        this.eventChainId = eventChainId;
    }

}
