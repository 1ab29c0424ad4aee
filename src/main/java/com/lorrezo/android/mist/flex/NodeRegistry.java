/*
 * Tracks named display nodes for one MistItem and gives each registry a distinct id and a version
 * number. Both numbers come from static counters shared by all registries, so a call to
 * bumpVersion returns a value larger than any version handed out before it, across all instances.
 */
package com.lorrezo.android.mist.flex;

import com.lorrezo.android.mist.core.expression.Marker2;
import com.lorrezo.android.mist.flex.node.DisplayNode;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class NodeRegistry implements Marker2 {

    private static final AtomicInteger instanceCounter = new AtomicInteger();

    private static final AtomicInteger updateCounter = new AtomicInteger();

    public Map<String,DisplayNode> nodes = new ConcurrentHashMap<String,DisplayNode>();

    public final MistItem item;

    public final int instanceId = instanceCounter.incrementAndGet();

    public int version = updateCounter.incrementAndGet();

    public int state = 0;

    public NodeRegistry(MistItem item) {
        this.item = item;
    }

    public void bumpVersion(){
        this.version = updateCounter.incrementAndGet();
    }

    /**
     * Putting a name that is already present replaces the earlier node.
     */
    public void putNode(String name, DisplayNode node){
        this.nodes.put(name,node);
    }

    public void setState(int state){
        this.state = state;
    }
}
