/*
 * Holds everything ByteCodeParser read from one template and answers queries by looking the
 * header's indices up in the constant pool. The evaluating methods pass constants through
 * ExpressionUtil with the caller's context, and most header-driven methods treat index 0 as
 * absent. Every method that reads constants needs a parsed VALS block, and most also need an INFO
 * block.
 */
package com.lorrezo.android.mist.flex.bytecode;

import com.lorrezo.android.mist.core.expression.Expression;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.lorrezo.android.mist.util.ExpressionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FlexTemplate {
    short majorVersion;
    short minorVersion;
    ConstantPool constantPool;
    BlockHeader blockHeader;
    StyleSheet styleSheet;
    LayoutNode[] layoutNodes;

    public TemplateObject buildDataObject() {
        // Built from the header's event pairs. Each key constant must be a String, or the cast
        // throws; an empty or missing pair list returns null.
        IndexPair[] pairs = this.blockHeader.eventPairs;
        if (pairs != null && pairs.length > 0) {
            TemplateObject tObject = new TemplateObject(pairs.length);
            for (IndexPair pair : pairs) {
                tObject.put(getTypedConstant(pair.keyIndex, String.class), getConstant(pair.valueIndex));
            }
            return tObject;
        }
        return null;
    }

    public Object evalText(ExpressionContext expressionContext) {
        Object value = null;
        if (this.blockHeader != null && this.blockHeader.textIndex != 0) {
            // 常量类型1为表达式
            if (getConstantType(this.blockHeader.textIndex) == 1) {
                value = ExpressionUtil.resolveObject(getTypedConstant(this.blockHeader.textIndex, Expression.class), expressionContext);
            } else {
                value = getConstant(this.blockHeader.textIndex);
            }
        }
        if (value != null) {
            // Any non-null result becomes a string, so a Double 2.5 constant returns "2.5"; null
            // stays null.
            value = String.valueOf(value);
        }
        return value;
    }

    public Object evalFlag(ExpressionContext expressionContext) {
        Object value = null;
        if (this.blockHeader != null && this.blockHeader.valueIndex != 0) {
            // Unlike evalText, the constant goes to resolveObject whatever its type.
            value = getConstant(this.blockHeader.valueIndex);
            value = ExpressionUtil.resolveObject(value, expressionContext);
        }
        return value;
    }

    public List<BinaryNotification> getAttributeList() {
        IndexPair[] pairs = this.blockHeader.attributePairs;
        if (pairs != null && pairs.length > 0) {
            List<BinaryNotification> list = new ArrayList<>(pairs.length);
            for (IndexPair pair : pairs) {
                // Keys and values are raw constants, not resolved against any context.
                list.add(new BinaryNotification(getConstant(pair.keyIndex), getConstant(pair.valueIndex)));
            }
            return list;
        }
        return null;
    }

    public Object evalExpression(ExpressionContext expressionContext) {
        Object value = null;
        if (this.blockHeader != null && this.blockHeader.expressionIndex != 0) {
            Object constant = getConstant(this.blockHeader.expressionIndex);
            if (constant != null) {
                value = ExpressionUtil.resolveObject(constant, expressionContext);
            }
        }
        return value;
    }

    public TemplateObject getTemplates() {
        TemplateObject tObject = null;
        if (this.blockHeader.templatesIndex != 0) {
            // The constant must be a Map, or the cast throws. Only a TemplateObject stored under
            // "templates" is returned; anything else gives null.
            Map<String, Object> mapping = (Map) getTypedConstant(this.blockHeader.templatesIndex, Map.class);
            if (mapping.containsKey("templates")) {
                Object o = mapping.get("templates");
                if (o instanceof TemplateObject) {
                    tObject = (TemplateObject) o;
                }
            }
        }
        return tObject;
    }

    public static boolean isValidBytecode(byte[] data) {
        // 文件头 "MST"
        return data != null && data.length > 3
                && data[0] == 77 &&
                data[1] == 83 &&
                data[2] == 84;
    }

    public TemplateObject getTemplateObject() {
        // Returns the templates constant itself, with no index-0 check and no "templates" lookup.
        return getTypedConstant(blockHeader.templatesIndex, TemplateObject.class);
    }

    public LayoutNode getRootNode() {
        // The first node created by the NODE block.
        return this.layoutNodes[0];
    }

    public StyleSheet getStyleSheet() {
        return this.styleSheet;
    }

    public Object getConstant(int key) {
        return this.constantPool.getValue(key);
    }

    public <T> T getTypedConstant(int key, Class<T> clazz) {
        // Class.cast throws ClassCastException on a type mismatch and lets null through.
        return clazz.cast(this.constantPool.getValue(key));
    }

    public int getConstantType(int key) {
        return this.constantPool.getType(key);
    }
}
