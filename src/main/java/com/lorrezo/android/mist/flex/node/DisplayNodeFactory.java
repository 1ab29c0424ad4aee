/*
 * Turns style type names into integer node type ids, and ids into DisplayNode instances. getTypeId
 * looks the name up in the static TYPE_IDS table, and createNode switches on that id to pick a
 * node class. Any id without a case falls back to a plain DisplayNode. Names and ids are not
 * one-to-one: "stack" and "container" share id 1, and ids 15 and 17 build the same node class.
 */
package com.lorrezo.android.mist.flex.node;

import android.text.TextUtils;

import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.node.button.DisplayButtonNode;
import com.lorrezo.android.mist.flex.node.container.DisplayContainerNode;
import com.lorrezo.android.mist.flex.node.edit.DisplayTextAreaNode;
import com.lorrezo.android.mist.flex.node.edit.DisplayTextInputNode;
import com.lorrezo.android.mist.flex.node.gradient.LinearGradientNode;
import com.lorrezo.android.mist.flex.node.icon.DisplayIconNode;
import com.lorrezo.android.mist.flex.node.image.DisplayImageNode;
import com.lorrezo.android.mist.flex.node.paging.DisplayPagingNode;
import com.lorrezo.android.mist.flex.node.picker.PickerNode;
import com.lorrezo.android.mist.flex.node.progress.ProgressNode;
import com.lorrezo.android.mist.flex.node.scroll.DisplayScrollNode;
import com.lorrezo.android.mist.flex.node.text.DisplayTextNode;

import java.util.HashMap;

public class DisplayNodeFactory {

    /**
     * Shares the value 1 with NODE_TYPE_CONTAINER, so a "stack" type is built exactly like a
     * "container".
     */
    public static final int NODE_TYPE_STACK             = 1;

    public static final int NODE_TYPE_CONTAINER         = 1;

    public static final int NODE_TYPE_SCROLL            = 2;
    public static final int NODE_TYPE_TEXT              = 3;
    /**
     * The ids are not in declaration order here: image is 5 and button is 4, which matches the
     * case labels in createNode.
     */
    public static final int NODE_TYPE_IMAGE             = 5;
    public static final int NODE_TYPE_BUTTON            = 4;
    public static final int NODE_TYPE_PAGING            = 6;

    public static final int NODE_TYPE_LINE              = 7;

    public static final int NODE_TYPE_GRADIENT          = 10;

    public static final int NODE_TYPE_TEXT_AREA         = 11;
    /**
     * List-view (12), component (13) and slot (14) have ids in the table but no case in
     * createNode, so each of them produces a plain DisplayNode.
     */
    public static final int NODE_TYPE_LIST_VIEW         = 12;
    public static final int NODE_TYPE_COMPONENT         = 13;
    public static final int NODE_TYPE_SOLT              = 14;

    public static final int NODE_TYPE_TEXT_FIELD        =   15;

    public static final int NODE_TYPE_ICON = 16;

    public static final int NODE_TYPE_TEXT_INPUT = 17;

    public static final int NODE_TYPE_PROGRESS = 18;

    public static final int NODE_TYPE_PICKER = 19;

    /**
     * Filled once by an instance initializer on an anonymous HashMap subclass. Lookups are exact
     * and case-sensitive, so "Text" is not found while "text" gives 3.
     */
    private static final HashMap<String, Integer> TYPE_IDS = new HashMap<String, Integer>() {

        {
            put("stack", NODE_TYPE_STACK);
            put("container", NODE_TYPE_CONTAINER);
            put("scroll", NODE_TYPE_SCROLL);
            put("text", NODE_TYPE_TEXT);
            put("button", NODE_TYPE_BUTTON);
            put("image", NODE_TYPE_IMAGE);
            put("paging", NODE_TYPE_PAGING);
            put("line", NODE_TYPE_LINE);
            put("linear-gradient", NODE_TYPE_GRADIENT);
            put("textarea", NODE_TYPE_TEXT_AREA);
            put("list-view",NODE_TYPE_LIST_VIEW);
            put("component", NODE_TYPE_COMPONENT);
            put("slot", NODE_TYPE_SOLT);
            put("text-field",NODE_TYPE_TEXT_FIELD);
            put("icon", NODE_TYPE_ICON);
            put("text-input", NODE_TYPE_TEXT_INPUT);
            put("progress", NODE_TYPE_PROGRESS);
            put("picker", NODE_TYPE_PICKER);
        }
    };

    /**
     * Returns -1 for null or empty input and for any name missing from TYPE_IDS. For example,
     * "linear-gradient" gives 10 and "Image" gives -1.
     */
    public static int getTypeId(String type) {
        if (TextUtils.isEmpty(type)) {
            return -1;
        }

        Integer typeId = TYPE_IDS.get(type);

        return typeId != null ? typeId : -1;
    }

    /**
     * Every branch builds its node with the given MistContext. A -1 from getTypeId, or any id
     * without a case, reaches the default and returns a base DisplayNode instead of null, so this
     * method never returns null.
     */
    public static DisplayNode createNode(int type, MistContext mistContext) {
        switch (type) {
            case DisplayNodeFactory.NODE_TYPE_CONTAINER://1
                return new DisplayContainerNode(mistContext);
            case DisplayNodeFactory.NODE_TYPE_SCROLL://2
                return new DisplayScrollNode(mistContext);
            case DisplayNodeFactory.NODE_TYPE_TEXT://3
                return new DisplayTextNode(mistContext);
            case DisplayNodeFactory.NODE_TYPE_BUTTON://4
                return new DisplayButtonNode(mistContext);
            case DisplayNodeFactory.NODE_TYPE_IMAGE://5
                return new DisplayImageNode(mistContext);
            case DisplayNodeFactory.NODE_TYPE_PAGING:        //6
                return new DisplayPagingNode(mistContext);
            case DisplayNodeFactory.NODE_TYPE_LINE:          //7
                return new DisplayLineNode(mistContext);
            case DisplayNodeFactory.NODE_TYPE_GRADIENT:      //10
                return new LinearGradientNode(mistContext);
            case DisplayNodeFactory.NODE_TYPE_TEXT_AREA:     //11
                return new DisplayTextAreaNode(mistContext);
            // Text-field and text-input both build DisplayTextInputNode.
            case DisplayNodeFactory.NODE_TYPE_TEXT_FIELD:    //15
            case NODE_TYPE_TEXT_INPUT:  //17
                return new DisplayTextInputNode(mistContext);
            case NODE_TYPE_ICON:    //16
                return new DisplayIconNode(mistContext);
            case NODE_TYPE_PROGRESS:    //18
                return new ProgressNode(mistContext);
            case NODE_TYPE_PICKER:      //19
                return new PickerNode(mistContext);
            default:
                break;
        }

        return new DisplayNode(mistContext);
    }
}
