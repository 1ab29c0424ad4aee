/*
 * Reads and writes a FlatBuffers table describing a render node, plus a vector type for its child
 * tables. The static add and create methods write fields into a FlatBufferBuilder by slot;
 * getRootAsNode positions a table on a received buffer, and the getters read fields by vtable
 * offset, returning a default when a field is absent. A slot n field is read at vtable offset 4 +
 * 2n, so the scale written to slot 2 is read at offset 8.
 */
package com.lorrezo.dynamic.mistx;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RenderNodeTable extends Table {
    public static final class RenderNodeVector extends BaseVector {
        public RenderNodeVector init(int _vector, int _element_size, ByteBuffer _bb) {
            __reset(_vector, _element_size, _bb);
            return this;
        }

        public RenderNodeTable get(int index) {
            return getInto(new RenderNodeTable(), index);
        }

        public RenderNodeTable getInto(RenderNodeTable node, int index) {
            // Each element stores a relative offset, and __indirect follows it to the child
            // table's absolute position.
            return node.reset(Table.__indirect(__element(index), bb), bb);
        }
    }

    public static void addFlags(FlatBufferBuilder builder, int flags) {
        builder.addOffset(5, flags, 0);
    }

    public static void addId(FlatBufferBuilder builder, int id) {
        builder.addOffset(0, id, 0);
    }

    public static void addTimestamp(FlatBufferBuilder builder, long timestamp) {
        builder.addLong(3, timestamp, 0L);
    }

    public static void addScale(FlatBufferBuilder builder, double scale) {
        builder.addDouble(2, scale, 0.0);
    }

    public static void addDepth(FlatBufferBuilder builder, int depth) {
        builder.addOffset(4, depth, 0);
    }

    public static void addKind(FlatBufferBuilder builder, int kind) {
        builder.addByte(1, (byte) kind, 0);
    }

    /**
     * Element size and alignment are both 4, one offset per child.
     */
    public static int createChildrenVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        // The builder writes from the back of the buffer, so the offsets are added in reverse to
        // leave data[0] first. For data {a, b, c}, c is added first and a last.
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static int createNodeTable(FlatBufferBuilder builder,
                                   int id,
                                   int kind,
                                   double scale,
                                   long timestamp,
                                   int depth,
                                   int flags) {
        // Six slots are reserved. Fields are added from widest to narrowest, the 8-byte timestamp
        // and scale first and the 1-byte kind last, which keeps padding between them small.
        builder.startTable(6);
        RenderNodeTable.addTimestamp(builder, timestamp);
        RenderNodeTable.addScale(builder, scale);
        RenderNodeTable.addFlags(builder, flags);
        RenderNodeTable.addDepth(builder, depth);
        RenderNodeTable.addId(builder, id);
        RenderNodeTable.addKind(builder, kind);
        return RenderNodeTable.endTable(builder);
    }

    public static int endTable(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static RenderNodeTable getRootAsNode(ByteBuffer _bb) {
        return getRootAsNode(_bb, new RenderNodeTable());
    }

    public static RenderNodeTable getRootAsNode(ByteBuffer _bb, RenderNodeTable obj) {
        // FlatBuffers data is little-endian, so the buffer order is set before any read.
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        // The first int is the root table's offset from the current position. With position 0 and
        // a first int of 12, the table starts at byte 12.
        return (obj.reset(_bb.getInt(_bb.position()) + _bb.position(), _bb));
    }

    public double getScale() {
        int o = __offset(8);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0.0;
    }

    public String getLabel() {
        int o = __offset(12);
        return o != 0 ? __string(o + bb_pos) : null;
    }


    public int getKind() {
        int o = __offset(6);
        // The mask reads the byte as unsigned, so a stored -1 returns 255. An absent field returns
        // 0.
        return o != 0 ? bb.get(o + bb_pos) & 0xFF : 0;
    }

    public RenderNodeTable reset(int _i, ByteBuffer _bb) {
        initAt(_i, _bb);
        return this;
    }

    public void initAt(int _i, ByteBuffer _bb) {
        __reset(_i, _bb);
    }

    public int getId() {
        int o = __offset(14);
        return o != 0 ? __vector_len(o) : 0;
    }

    public RenderNodeTable.RenderNodeVector getChildren() {
        return getChildren(new RenderNodeTable.RenderNodeVector());
    }

    public RenderNodeTable.RenderNodeVector getChildren(RenderNodeTable.RenderNodeVector obj) {
        int o = __offset(14);
        // An absent children field gives null rather than an empty vector.
        return o != 0 ? obj.init(__vector(o), 4, bb) : null;
    }

    public String getTitle() {
        int o = __offset(4);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public long getTimestamp() {
        int o = __offset(10);
        return o != 0 ? bb.getLong(o + bb_pos) : 0L;
    }

}
