/*
 * Converts Java values to and from a flat-buffer tree of render nodes, where each node's kind
 * selects which field holds its payload: label for strings, timestamp for longs, colors, enums and
 * native pointers, scale for doubles, and children for arrays and objects. Decoding walks the tree
 * recursively and registers every list and map under a path such as $$ref._root_[0].key. A string
 * naming such a path can then be swapped for the shared container. Encoding maps identity hashes
 * to paths and writes any repeated list or map as a string holding its first path, so shared and
 * cyclic containers survive a round trip.
 */
package com.lorrezo.dynamic.mistx.util;

import android.graphics.PointF;
import android.text.TextUtils;

import com.google.flatbuffers.FlatBufferBuilder;
import com.lorrezo.dynamic.mistx.Const;
import com.lorrezo.dynamic.mistx.MistNative;
import com.lorrezo.dynamic.mistx.RenderNodeTable;
import com.lorrezo.dynamic.mistx.SdkDelegate;
import com.lorrezo.dynamic.mistx.bridged.BridgedModelConverter;
import com.lorrezo.dynamic.mistx.bridged.BridgedModelWrapper;
import com.lorrezo.dynamic.mistx.bridged.NativeBridgedModelHolder;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FlatValueCodec {

    // 无小数部分时：int 范围内返回 int，否则返回 long；有小数部分返回 double
    public static Object normalizeNumber(Number n) {
        // Examples: 3.0 gives Integer 3, -3.0 gives Integer -3, 3.5 gives Double 3.5, and 5.0E9
        // gives Long 5000000000; NaN and infinities differ from their long part, so they stay
        // Double.
        double o = n.doubleValue();
        long i = n.longValue();
        return Double.compare(o - (double)i, 0.0D) != 0 ? (Object) o : ( Double.compare(Math.signum(o), 0.0D) == 0 ? (Object) (int)i : (!(Math.signum(o) == 1.0D && i <= 2147483647L) && (!(Math.signum(o) == -1.0D && i >= -2147483648L)) ? (Object) i : (Object) (int)i));
    }

    /**
     * Each root decode gets its own reference table, so paths never resolve across separate
     * payloads.
     */
    public static Object decodeRoot(RenderNodeTable root) {
        HashMap<String,Object> refs = new HashMap<>();
        return decodeValue(root, refs, "$$ref._root_");
    }

    public static Object decodeValue(RenderNodeTable node, Map<String,Object> refs, String refPath) {
        if(node != null) {
            Const.Type t = Const.Type.fromInt(node.getKind());
            switch (t){
                case Null:
                    break;
                case String:
                    String label =  node.getLabel();
                    if (!TextUtils.isEmpty(label) && label.startsWith("$ref.")) {
                        // A label starting with "$ref." is replaced by whatever refs holds under
                        // it, or null if nothing is there; labels starting with "$$ref." do not
                        // match here and are resolved later by the enclosing list or map.
                        return refs.get(label);
                    }
                    return label;
                case Number:
                    // 长整型值非 0 时直接返回，否则对 double 值归一化
                    if (node.getTimestamp() != 0) {
                        return node .getTimestamp();
                    }
                    // Zero timestamps land here: a Long 0 written to the timestamp field decodes
                    // as Integer 0, and an Integer 5 written as scale 5.0 decodes back to Integer
                    // 5.
                    return normalizeNumber(node.getScale());
                case True:
                    return true;
                case False:
                    return false;
                case Color:
                    // Colors and enums keep only the low 32 bits of the timestamp.
                    return (int) node.getTimestamp();
                case Exp: {
                    long pointer = node.getTimestamp();
                    return new NativeBridgedModelHolder(pointer,"exp");
                }

                case Bridged: {
                    long pointer = node.getTimestamp();
                    String name = node.getLabel();
                    // A Java wrapper that passed through native code comes back as the object it
                    // wraps, not as a handle.
                    if ("AndroidObjectBridgedModel".equals(name)) {
                        BridgedModelWrapper wrapper = (BridgedModelWrapper) MistNative.jni_GetWrappedAndroidBridgedObject(pointer, false);
                        return wrapper.object();
                    } else if ("point".equals(name)) {
                        double[] data = MistNative.jni_ReadPointValueFromPointerWrapper(pointer);
                        PointF point;
                        // Native code gives the two coordinates as doubles; when it gives null,
                        // the point falls back to (0, 0).
                        if (data != null) {
                            point = new PointF(Double.valueOf(data[0]).floatValue(), Double.valueOf(data[1]).floatValue());
                        } else {
                            point = new PointF(0, 0);
                        }
                        return new NativeBridgedModelHolder(pointer, name, point);
                    }
                    // Any other bridged name keeps only the pointer and its name.
                    return new NativeBridgedModelHolder(pointer, name);
                }
                case Enum:
                    return (int)node.getTimestamp();

                case Array:
                    return decodeList(node, refs, refPath);
                case Object:
                    return decodeMap(node, refs, refPath);
            }

        }
        return null;
    }

    public static List<Object> decodeListRoot(RenderNodeTable nodes) {
        HashMap<String,Object> refs = new HashMap<>();
        return decodeList(nodes,refs,"$$ref._root_");
    }

    /**
     * The element count comes from the node's id. The list is registered under its path before its
     * elements are decoded, and a second pass then swaps strings beginning with "$$ref." for the
     * container registered under them. For example, encoding [a, a], where a is a list, gives a
     * node for a plus the string "$$ref._root_[0]"; after the second pass both slots hold the same
     * decoded list. Paths registered only after this list finishes stay as plain strings.
     */
    public static List<Object> decodeList(RenderNodeTable nodes, Map<String,Object> refs, String path) {
        int length = nodes.getId();
        RenderNodeTable.RenderNodeVector vector = nodes.getChildren();
        ArrayList<Object> values = new ArrayList<>();
        refs.put(path, values);


        int i;
        for(i = 0; i< length; ++i) {
            RenderNodeTable node = vector.get(i);
            String refPath = path + "[" + i + "]";
            Object o = decodeValue(node, refs, refPath);
            if (o instanceof Map || o instanceof List) {
                refs.put(refPath, o);
            }
            //list内自引用检查
            if(o instanceof String && path.equals(o)){
                values.add(values);
            } else {
                values.add(o);
            }
        }

        //检查引用关系
        Object value;
        for(i = 0; i< values.size(); ++i) {
            value = values.get(i);
            if (!(value instanceof String) || !((String)value).startsWith("$$ref.")) {
                continue;
            }
            Object v = refs.get(value);
            if (v != null) {
                values.set(i, v);
            }
        }
        return values;
    }

    public static Map<String, Object> decodeMapRoot(RenderNodeTable nodes) {
        Map<String,Object> refs = new HashMap<>();
        return decodeMap(nodes,refs,"$$ref._root_");
    }

    /**
     * Works like decodeList, but each path is extended by .key; children with a null title are
     * skipped, so the map can hold fewer entries than the id count.
     */
    public static Map<String, Object> decodeMap(RenderNodeTable nodes, Map<String,Object> refs, String path) {
        int length = nodes.getId();
        RenderNodeTable.RenderNodeVector vector = nodes.getChildren();
        Map<String, Object> ret = new HashMap<>();
        refs.put(path, ret);

        RenderNodeTable node;
        for(int i = 0; i< length; ++i) {
            node = vector.get(i);
            String key = node.getTitle();
            if (key != null) {
                String refPath = path + "." + key;
                Object value = decodeValue(node, refs, refPath);
                if (value instanceof Map || value instanceof List) {
                    refs.put(refPath, value);
                }
                //map内自引用检查
                if(value instanceof String && path.equals(value)){
                    ret.put(key, ret);
                } else {
                    ret.put(key, value);
                }
            }
        }

        Object value;
        //检查引用关系
        Iterator<Map.Entry<String, Object>> iterator = ret.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry =  iterator.next();
            String key = entry.getKey();
            value = entry.getValue();
            if (!(value instanceof String) || !((String)value).startsWith("$$ref.")) {
                continue;
            }
            Object v = refs.get(value);
            if (v != null) {
                // Replacing the value of an existing key is not a structural change to a HashMap,
                // so the open iterator stays valid.
                ret.put(key, v);
            }
        }

        return ret;
    }

    /**
     * Returns the builder offset of one node; key is the offset of a key string already written,
     * or 0 for list elements and the root. A list or map is recorded under its identity key as
     * soon as it is first met, so any later occurrence, even one nested inside itself, becomes a
     * string node holding the first path.
     */
    public static int encodeValue(Map<String,String> refs, String refPath, FlatBufferBuilder builder, Object obj, int key, BridgedModelConverter converter) {
        String id = identityKey(obj);

        // The null check stops null, whose identity key is a fixed string, from matching a
        // recorded container.
        if (obj != null && refs.containsKey(id)) {
            String ref = refs.get(id);
            return RenderNodeTable.createNodeTable(builder, key, Const.Type.String.ordinal(), 0, 0, builder.createString(ref), 0);
        }

        if (obj == null) {

            return RenderNodeTable.createNodeTable(builder, key, Const.Type.Null.ordinal(), 0, 0, 0, 0);
        }

        if (obj instanceof String) {

            return RenderNodeTable.createNodeTable(builder, key, Const.Type.String.ordinal(), 0, 0, builder.createString((String)obj), 0);
        }

        if (obj instanceof Number) {

            Number number = (Number)obj;
            // Long and BigInteger go into the 64-bit timestamp field; every other Number is
            // widened to double in the scale field.
            if ((obj instanceof Long) || (obj instanceof BigInteger)) {
                return RenderNodeTable.createNodeTable(builder, key, Const.Type.Number.ordinal(), 0, number.longValue(), 0, 0);
            }
            
            return RenderNodeTable.createNodeTable(builder, key, Const.Type.Number.ordinal(), number.doubleValue(), 0, 0, 0);
        }

        if (obj instanceof Boolean) {

            return RenderNodeTable.createNodeTable(builder, key, ((Boolean)obj ? Const.Type.True : Const.Type.False).ordinal(), 0, 0, 0, 0);
        }

        if (obj instanceof List) {

            refs.put(id, refPath);
            List<Object> value = (List<Object>) obj;
            int length = value.size();
            int[] values = new int[length];

            // FlatBuffers does not allow building a child while its parent table is open, so all
            // child offsets are gathered first and the vector and table are built afterwards.
            for(int i = 0; i < length; i++) {
                // 递归
                Object v = value.get(i);
                values[i] = encodeValue(refs, refPath + "[" + i + "]", builder, v, 0, converter);
            }

            return RenderNodeTable.createNodeTable(builder, key, Const.Type.Array.ordinal(), 0, 0, 0, RenderNodeTable.createChildrenVector(builder, values));
        }

        if (obj instanceof Map) {

            refs.put(id, refPath);
            Map<String, Object> map = (Map<String, Object>) obj;
            List<Object> keys = new ArrayList<Object>(map.keySet());
            List<Integer> nodes = new ArrayList<>();

            for(Object k: keys) {
                // Only string keys are written, and entries with a null value are dropped, so they
                // are absent after decoding.
                if (k instanceof String) {
                    String name = (String) k;
                    Object v = map.get(name);
                    if (v != null) {
                        nodes.add(encodeValue(refs, refPath + "." + name, builder, v, builder.createString(name), converter));
                    }
                }
            }

            int[] values = new int[nodes.size()];

            for(int i = 0; i < nodes.size(); i++) {
                Integer integer =  nodes.get(i);
                values[i] = integer.intValue();
            }

            return RenderNodeTable.createNodeTable(builder, key, Const.Type.Object.ordinal(), 0, 0, 0, RenderNodeTable.createChildrenVector(builder, values));
        }

        if (obj instanceof BridgedModelWrapper) {

            // A wrapper travels as a native pointer holder made from it; other objects are
            // converted first when a converter is given, and are written as Null when none is.
            return RenderNodeTable.createNodeTable(builder, key, Const.Type.Bridged.ordinal(), 0, MistNative.jni_MakeJavaBridgedWrapperPointerHolder((BridgedModelWrapper) obj), 0, 0);

        } else if (converter != null) {

            BridgedModelWrapper wrapper = converter.convert(obj);
            return RenderNodeTable.createNodeTable(builder, key, Const.Type.Bridged.ordinal(), 0, MistNative.jni_MakeJavaBridgedWrapperPointerHolder(wrapper), 0, 0);
        }

        return RenderNodeTable.createNodeTable(builder, key, Const.Type.Null.ordinal(), 0, 0, 0, 0);
    }

    public static byte[] encodeRoot(Object value, BridgedModelConverter converter) {
        Map<String,String> nodes = new HashMap();
        // The builder starts at 2048 bytes and grows as needed; sizedByteArray copies out only the
        // finished part.
        FlatBufferBuilder b = new FlatBufferBuilder(2048);
        int v = encodeValue(nodes, "$$ref._root_", b, value, 0, converter);
        b.finish(v);
        return b.sizedByteArray();
    }

    static String identityKey(Object object){
        // Containers are keyed by instance, so two equal but distinct lists are each written in
        // full.
        return object == null ? "0":( "" + System.identityHashCode(object));
    }

    public static byte[] encodeToBytes(Object value){
        // The SDK registry serves as the converter for values that are neither plain data nor
        // wrappers.
        return encodeRoot(value, SdkDelegate.getInstance().getRegistry());
    }

}
