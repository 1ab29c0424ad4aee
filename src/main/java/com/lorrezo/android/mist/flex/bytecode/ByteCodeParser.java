/*
 * Turns template bytecode into a FlexTemplate. parse checks the header, then loops over blocks
 * until the shared ByteReader reaches the end, and readBlock dispatches each block by its type.
 * Every reader method advances that one cursor, so fields must be read in exact stream order.
 * Blocks depend on earlier ones: TREE needs the layoutNodes array made by NODE, and STYL needs the
 * VALS constant pool. Any exception while reading a block is logged and makes the whole parse
 * return null.
 */
package com.lorrezo.android.mist.flex.bytecode;

import android.util.Log;

import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ExpressionDecoder2;
import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.lorrezo.android.mist.flex.template.TemplateObjectArray;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class ByteCodeParser {
    private ByteReader reader;
    /**
     * Total input size, used as the upper bound for string constant lengths.
     */
    private int dataLength;
    static final Charset utf8Charset = StandardCharsets.UTF_8;

    private ByteCodeParser(ByteReader reader) {
        this.reader = reader;
    }

    /**
     * Returns null if the magic check fails. Otherwise it skips the three magic bytes and returns
     * the next two unsigned bytes as the major and minor numbers.
     */
    private short[] readHeader(byte[] data) {
        if (!FlexTemplate.isValidBytecode(data)) {
            ExpressionContext.getLogger().log(Log.ERROR, "mist byte code check failed!", null);
            return null;
        }
        dataLength = data.length;
        reader.readByte();
        reader.readByte();
        reader.readByte();
        return new short[]{reader.readUnsignedByte(), reader.readUnsignedByte()};
    }

    public static FlexTemplate parse(byte[] data) {
        ByteReader reader = new ByteReader(data);
        ByteCodeParser parser = new ByteCodeParser(reader);
        short[] versions = parser.readHeader(data);
        if (versions == null) {
            return null;
        }
        FlexTemplate template = new FlexTemplate();
        template.majorVersion = versions[0];
        template.minorVersion = versions[1];
        do {
            // The first int of each block is read and discarded; only the second one selects the
            // block reader.
            reader.readInt();
            int blockType = reader.readInt();
            try {
                parser.readBlock(blockType, template);
            } catch (Exception e) {
                ExpressionContext.getLogger().log(Log.ERROR, "error occur while read block.", e);
                return null;
            }
        } while (!reader.isAtEnd());
        return template;
    }

    /**
     * Recursive, depth first: each node reads four unsigned shorts, then its children, left and
     * right arrays, and a count of 0 ends the recursion. An array holding one leaf takes 12 bytes:
     * the count byte, 8 bytes of shorts, and three zero counts.
     */
    private FlexNode[] readLayoutNodeArray() {
        int count = reader.readUnsignedByte();
        FlexNode[] array = new FlexNode[count];
        for (int i = 0; i < count; i++) {
            FlexNode item = new FlexNode();
            item.startOffset = reader.readUnsignedShort();
            item.endOffset = reader.readUnsignedShort();
            item.startLine = reader.readUnsignedShort();
            item.endLine = reader.readUnsignedShort();
            item.children = readLayoutNodeArray();
            item.leftChildren = readLayoutNodeArray();
            item.rightChildren = readLayoutNodeArray();
            array[i] = item;
        }
        return array;
    }

    private void readBlock(int blockType, FlexTemplate template) {
        switch (blockType) {
            case 1229866575: // "INFO"
                template.blockHeader = readBlockHeader();
                return;
            case 1313817669: // "NODE"
                template.layoutNodes = readLayoutNodes();
                return;
            case 1414677829: // "TREE"
                readLayoutNode(template.layoutNodes);
                return;
            case 1447119955: // "VALS"
                template.constantPool = readConstantPool();
                return;
            case 1398036812: // "STYL"
                template.styleSheet = readStyleSheet(template.constantPool);
                return;
            default:
                ExpressionContext.getLogger().log(Log.WARN, "block type [" + blockType + "] does not recognized.", null);
                return;
        }
    }

    /**
     * 读取字节板快的Header
     * @return BlockHeader
     */
    private BlockHeader readBlockHeader() {
        // The stream order is text, expression, value, attribute pairs, event pairs, templates;
        // this differs from the field order in BlockHeader.
        BlockHeader header = new BlockHeader();
        header.textIndex = reader.readUnsignedShort();
        header.expressionIndex = reader.readUnsignedShort();
        header.valueIndex = reader.readUnsignedShort();
        header.attributePairs = readIndexPairs();
        header.eventPairs = readIndexPairs();
        header.templatesIndex = reader.readUnsignedShort();
        return header;
    }

    /**
     * 读取数值常量，类型小于100时带有double值
     */
    private NumericValue readNumericValue() {
        NumericValue value = new NumericValue();
        value.numberType = reader.readByte();
        // The type byte is signed, so negative types also carry a double; types of 100 and above
        // leave numberValue as NaN.
        if (value.numberType < 100) {
            value.numberValue = this.reader.readDouble();
        }
        return value;
    }

    /**
     * The nodes are created without children; a later TREE block links them by their position in
     * this array.
     */
    private LayoutNode[] readLayoutNodes() {
        int count = this.reader.readUnsignedShort();
        LayoutNode[] nodes = new LayoutNode[count];
        for (int i = 0; i < count; i++) {
            LayoutNode node = new LayoutNode();
            node.nodeType = this.reader.readUnsignedShort();
            node.tagIndex = this.reader.readUnsignedShort();
            node.styleIndex = this.reader.readUnsignedShort();
            node.attributes = readIndexPairs();
            node.events = readIndexPairs();
            node.bindings = readIndexPairs();
            node.classes = readIndexPairs();
            nodes[i] = node;
        }
        return nodes;
    }

    private IndexPair[] readIndexPairs() {
        // A zero count yields an empty array, not null.
        int count = this.reader.readUnsignedShort();
        IndexPair[] pairs = new IndexPair[count];
        for (int i = 0; i < count; i++) {
            IndexPair pair = new IndexPair();
            pair.keyIndex = this.reader.readUnsignedShort();
            pair.valueIndex = this.reader.readUnsignedShort();
            pairs[i] = pair;
        }
        return pairs;
    }

    private StyleSheet readStyleSheet(ConstantPool constantPool) {
        int count = this.reader.readUnsignedShort();
        StyleSheet sheet = new StyleSheet(count);
        for (int i = 0; i < count; i++) {
            // The key constant must be a String, otherwise a ClassCastException reaches parse,
            // which returns null.
            sheet.put((String) constantPool.getValue(this.reader.readUnsignedShort()), readIndexPairs());
        }
        return sheet;
    }

    /**
     * Pre-order: the node index, then the child count, then each child subtree. For example, index
     * 0, count 2, then index 1 with count 0 and index 2 with count 0 makes node 1 and node 2 the
     * children of node 0. Nodes are changed in place, and the top-level return value is not kept.
     */
    private LayoutNode readLayoutNode(LayoutNode[] nodes) {
        LayoutNode node = nodes[this.reader.readUnsignedShort()];
        int count = this.reader.readUnsignedShort();
        node.children = new LayoutNode[count];
        for (int i = 0; i < count; i++) {
            LayoutNode child = readLayoutNode(nodes);
            node.children[i] = child;
        }
        return node;
    }

    private ConstantPool readConstantPool() {
        int count = this.reader.readUnsignedShort();
        ConstantPool pool = new ConstantPool(count);
        for (int i = 0; i < count; i++) {
            // Constants are read in index order, and readConstant gets the partly filled pool.
            int constType = this.reader.readUnsignedByte();
            pool.types[i] = constType;
            pool.values[i] = readConstant(constType, pool);
        }
        return pool;
    }

    /**
     *
     * @param constType 常量类型
     * @param constantPool 常量池
     * @return 常量对象
     */
    private Object readConstant(int constType, ConstantPool constantPool) {
        switch (constType) {
            case 1:
                // Expression decoding gets the pool too, so it can read further bytes and refer to
                // earlier constants.
                return ExpressionDecoder2.decode(reader, constantPool);
            case 2:
                //读取字符串大小
                int size = this.reader.readUnsignedByte();
                // 255 is an escape to a four-byte length: byte 5 means a 5-byte string, while 255
                // followed by the int 300 means 300 bytes.
                if (size == 255) {
                    size = this.reader.readInt();
                }
                // This rejects negative int lengths and any length beyond the whole input before
                // the array is allocated.
                if (size < 0 || size > dataLength) {
                    throw new IllegalStateException("string constant length out of range: " + size);
                }
                //读取字节数组
                byte[] strBytes = new byte[size];
                this.reader.readBytes(strBytes, 0, size);
                //返回UTF-8编码的字符串
                return new String(strBytes, utf8Charset);
            case 3:
                return Double.valueOf(this.reader.readDouble());
            case 4:
                // The boolean types carry no payload bytes.
                return Boolean.TRUE;
            case 5:
                return Boolean.FALSE;
            case 7:
                return readNumericValue();
            case 8:
                return Integer.valueOf(this.reader.readInt());
            case 9:
                return readLayoutNodeArray();
            case 10:
                return Integer.valueOf(this.reader.readUnsignedShort());
            case 11:
                int aLen = this.reader.readUnsignedShort();
                TemplateObjectArray array = new TemplateObjectArray(aLen);
                for (int i = 0; i < aLen; i++) {
                    // Elements refer to other pool entries by index; only earlier entries are
                    // filled at this point, so a later index yields null.
                    array.add(constantPool.getValue(this.reader.readUnsignedShort()));
                }
                return array;
            case 12:
                int mLen = this.reader.readUnsignedShort();
                TemplateObject templateObject = new TemplateObject(mLen);
                for (int i = 0; i < mLen; i++) {
                    // Keys go through String.valueOf, so a null key constant becomes the string
                    // "null".
                    templateObject.put(String.valueOf(constantPool.getValue(this.reader.readUnsignedShort())), constantPool.getValue(this.reader.readUnsignedShort()));
                }
                return templateObject;
            default:
                return null;
        }
    }
}
