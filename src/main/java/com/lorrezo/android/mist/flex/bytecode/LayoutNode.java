/*
 * Holds one element of the layout tree. readLayoutNodes fills the type, tag and style numbers and
 * the four index-pair arrays, while children stays null until the TREE block links nodes by array
 * index. All int fields come from unsigned shorts, from 0 to 65535.
 */
package com.lorrezo.android.mist.flex.bytecode;

import com.lorrezo.android.mist.flex.template.TemplateMarker;

public class LayoutNode implements TemplateMarker {
    IndexPair[] attributes;
    IndexPair[] bindings;
    IndexPair[] classes;
    IndexPair[] events;
    LayoutNode[] children;
    int nodeType;
    int styleIndex;
    int tagIndex;

    public LayoutNode[] getChildren() {
        return this.children;
    }

    public IndexPair[] getClasses() {
        return this.classes;
    }

    public int getTagIndex() {
        return this.tagIndex;
    }

    public IndexPair[] getBindings() {
        return this.bindings;
    }

    public int getStyleIndex() {
        return this.styleIndex;
    }

    public IndexPair[] getEvents() {
        return this.events;
    }

    public int getNodeType() {
        return this.nodeType;
    }

    public IndexPair[] getAttributes() {
        return this.attributes;
    }
}
