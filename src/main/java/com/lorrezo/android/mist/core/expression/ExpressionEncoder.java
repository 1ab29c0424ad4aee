/*
 * Serialises an expression tree into a compact byte format: a one-byte node kind, then that node's
 * operands, encoded depth-first. Nodes append to a shared byte list through writeNumber,
 * writeTagged and writeRaw, and string literals are interned into a pool and referenced by index.
 * toByteArray prepends the pool, encoded by a second encoder, to the node bytes, so all encodeNode
 * calls must come before it. Multi-byte numbers use ByteBuffer's default big-endian order.
 */
package com.lorrezo.android.mist.core.expression;

import android.util.Log;

import androidx.annotation.NonNull;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ExpressionEncoder {

    /**
     * Node kinds for binary operators; a token absent from this table produces no bytes for its
     * node.
     */
    private static final HashMap<String, Integer> OPERATOR_CODES = new HashMap<String, Integer>() {{
        put("+", 70);
        put("-", 71);
        put("*", 72);
        put("/", 73);
        put("%", 74);
        put("==", 75);
        put("!=", 76);
        put(">", 77);
        put(">=", 78);
        put("<", 79);
        put("<=", 80);
        put("&&", 81);
        put("||", 82);
        put("[", 83);
    }};
    
    /**
     * Output in write order; it is a LinkedList so writeValue can drop the last tag byte.
     */
    private LinkedList<Byte> bytes;
    /**
     * Scratch buffers sized 1, 4 and 8 bytes, reused by writeNumber; the whole backing array is
     * copied out on each write.
     */
    private ByteBuffer byteBuffer;
    private ByteBuffer intBuffer;
    private ByteBuffer doubleBuffer;

    /**
     * Together these form the string pool: stringConstants holds each distinct literal once, in
     * first-seen order, and stringIndices maps it back to its position.
     */
    private HashMap<String, Integer> stringIndices;
    private ArrayList<String> stringConstants;



    public ExpressionEncoder() {
        bytes = new LinkedList<>();
        byteBuffer = ByteBuffer.allocate(Byte.SIZE / 8);
        intBuffer = ByteBuffer.allocate(Integer.SIZE / 8);
        doubleBuffer = ByteBuffer.allocate(Double.SIZE / 8);

        stringIndices = new HashMap<>();
        stringConstants = new ArrayList<>();
    }

    /**
     * One fresh encoder per expression, so string pools are never shared between calls.
     */
    public static byte[] encode(Expression expression) {
        return new ExpressionEncoder().encodeNode(expression).toByteArray();
    }


    public byte[] toByteArray() {
        ExpressionContext.getLogger().log(Log.DEBUG, "exp test >> strings constants size : " + stringConstants.size(), null);
        // 1. 写入字符串常量池
        ExpressionEncoder stringTableEncoder = new ExpressionEncoder();
        // Pool layout: one count byte, then each string as tag 3, its length and its UTF-8 bytes.
        stringTableEncoder.writeNumber(1, this.stringConstants.size());
        // 写入字符串常量
        for (String c : this.stringConstants) {
            stringTableEncoder.writeTagged(3, c);
        }

        // 2. 合并剩余字节
        List<Byte> stringTableBytes = stringTableEncoder.bytes;
        // Pool bytes come first, so a reader has the strings before any tag-100 index refers to
        // them.
        byte[] total = new byte[stringTableBytes.size() + this.bytes.size()];
        for (int i = 0; i < stringTableBytes.size(); i++) {
            total[i] = stringTableBytes.get(i);
        }
        for (int i = 0; i < this.bytes.size(); i++) {
            total[stringTableBytes.size() + i] = this.bytes.get(i);
        }
        return total;
    }

    ExpressionEncoder encodeNode(Expression expression) {
        // A null child is written as the single kind byte 0, which keeps operand positions in the
        // parent node.
        if (expression == null) {
            writeNumber(1, 0);
            return this;
        }
        // Literal kinds: 6 for the null marker, 2 for a double, 5 for a boolean, and 100 with a
        // pool index for anything else, converted with String.valueOf.
        if (expression instanceof LiteralExpression) {
            Object literalValue = ((LiteralExpression)expression).value;
            if (literalValue == null) {
                writeTagged(6, Constants2.NULL_LITERAL);
            } else {
                Class<?> aClass = literalValue.getClass();
                // Every Number, integers included, is widened to an 8-byte double: 3 becomes tag 2
                // followed by the bytes of 3.0.
                if (literalValue instanceof Number) {
                    writeTagged(2, ((Number)literalValue).doubleValue());
                } else if (aClass == Boolean.TYPE || literalValue instanceof Boolean) {
                    writeTagged(5, Boolean.TRUE.equals(literalValue));
                } else {
                    // Encoding the literal "abc" alone yields pool bytes 01 03 03 61 62 63, then
                    // node bytes 64 00, which are tag 100 and index 0.
                    writeTagged(100, this.internString(String.valueOf(literalValue)));
                }
            }
        } else if (expression instanceof ArrayExpressionNode) {
            // 数组语法
            writeNumber(1, 7);
            // Kind 7 is followed by a 4-byte element count and then each element node; a null list
            // counts as zero.
            List<Expression> elements = ((ArrayExpressionNode)expression).getElements();
            if (elements == null) {
                writeNumber(2, 0);
            } else {
                writeNumber(2, elements.size());
                for (Expression element : elements) {
                    this.encodeNode(element);
                }
            }
        } else if (expression instanceof ObjectExpression) {
            // object 语法 -> ObjectExpression -> ObjectExpressionNode
            writeNumber(1, 8);
            // Kind 8: a 4-byte entry count, then a key node and a value node per entry, in the
            // map's iteration order.
            KeyValueExpression objectExpressionNode = ((ObjectExpression)expression).expression;
            Map<Expression, Expression> entries = objectExpressionNode.entries;
            if (entries == null) {
                writeNumber(2, 0);
            } else {
                writeNumber(2, entries.size());
                for (Map.Entry<Expression, Expression> en : entries.entrySet()) {
                    this.encodeNode(en.getKey());
                    this.encodeNode(en.getValue());
                }
            }
        } else if (expression instanceof IdentifierExpression) {
            // identity
            writeNumber(1, 9);
            // Kind 9 writes the identifier's toString as an untagged, length-prefixed string.
            writeRaw(3, expression.toString());
        } else if (expression instanceof FunctionExpressionNode) {
            // property access, function call
            writeNumber(1, 10); // 类型
            FunctionExpressionNode methodAccessNode = (FunctionExpressionNode)expression;
            int expectedCount = 0;
            // Kind 10 carries an argument-count byte. 255 marks plain field access; otherwise it
            // holds the argument count, or 0 when there are no arguments.
            if (methodAccessNode.fieldAccess) {
                writeNumber(1, 255);
            } else {
                if (methodAccessNode.arguments == null || methodAccessNode.arguments.elements == null) {
                    writeNumber(1, 0);
                } else {
                    expectedCount = methodAccessNode.arguments.elements.size();
                    writeNumber(1, expectedCount);
                }
            }
            // The member name is written untagged, then the target node (byte 0 when there is
            // none), then each argument.
            writeValue(3, methodAccessNode.nameNode.name, false);

            this.encodeNode((methodAccessNode.target));
            for (int i = 0; i < expectedCount; i++) {
                Expression e = methodAccessNode.arguments.getElements().get(i);
                this.encodeNode(e);
            }
        } else if (expression instanceof ConditionalExpression) {
            // 选择节点
            writeNumber(1, 11); // 类型
            ConditionalExpression conditionalExpression = (ConditionalExpression)expression;
            this.encodeNode(conditionalExpression.condition);
            this.encodeNode(conditionalExpression.whenTrue);
            this.encodeNode(conditionalExpression.whenFalse);
        } else if (expression instanceof LambdaExpression) {
            // Lambda 表达式
            writeNumber(1, 12); // 类型
            LambdaExpression e = (LambdaExpression)expression;
            List<String> params = e.params;

            // Kind 12: a parameter count, each parameter as a tagged string, then the body node.
            int expectedCount = params != null ? params.size() : 0;

            writeNumber(1, expectedCount);
            for (int i = 0; i < expectedCount; i++) {
                writeTagged(3, e.params.get(i));
            }
            // 函数体
            this.encodeNode(e.body);
        } else if (expression instanceof UnaryExpression) {
            // 逻辑非、负号
            UnaryExpression unaryExpression = (UnaryExpression)expression;
            String token = unaryExpression.operator;
            // Unary kinds: 51 for !, 52 for + and 50 for -.
            if ("!".equals(token)) {
                writeNumber(1, 51);
                this.encodeNode(unaryExpression.operand);
            } else if ("+".equals(token)) {
                writeNumber(1, 52);
                this.encodeNode(unaryExpression.operand);
            } else if ("-".equals(token)) {
                writeNumber(1, 50);
                this.encodeNode(unaryExpression.operand);
            }
        } else if (expression instanceof BinaryExpressionNode) {
            // 二元运算
            BinaryExpressionNode binaryExpressionNode = (BinaryExpressionNode)expression;
            String token = binaryExpressionNode.token.symbol;
            // 加(+) 减(-) 乘(*) 除(/) 取余(%) ... [
            Integer code = OPERATOR_CODES.get(token);
            if (code == null) {
                return this;
            }
            // For example, a + 1 encodes as 70, then 09 01 61 for a, then 02 and the eight bytes
            // of 1.0.
            writeNumber(1, code);
            this.encodeNode(binaryExpressionNode.left);
            this.encodeNode(binaryExpressionNode.right);
        } else if (expression instanceof HybridStringExpression) {
            // hybrid string
            writeNumber(1, 13);
            HybridStringExpression hybridStringExpression = (HybridStringExpression)expression;
            // Kind 13: a part-count byte, then literal parts as tagged strings and expression
            // parts as nodes; any other part becomes an empty string.
            int count = hybridStringExpression.parts.size();
            writeNumber(1, count);
            for (int i = 0; i < count; i++) {
                Object part = hybridStringExpression.parts.get(i);
                if (part instanceof String) {
                    writeTagged(3, (String) part);
                } else if (part instanceof Expression) {
                    this.encodeNode((Expression) part);
                } else {
                    writeTagged(3, "");
                }
            }
        }
        return this;
    }

    /**
     * t selects the width. 0 and 1 write one byte (byteValue, or the low byte of intValue), 2
     * writes a 4-byte int taken from longValue, and 3 writes an 8-byte double; any other t writes
     * nothing. For example, writeNumber(2, 300) appends 00 00 01 2C.
     */
    ExpressionEncoder writeNumber(int t, Number value) {
        byte[] bytes = null;
        switch (t) {
            case 0:
                // 1 byte
                byteBuffer.clear();
                byteBuffer.put(value.byteValue());
                byteBuffer.flip(); //need flip
                bytes = byteBuffer.array();
                break;
            case 1: //integer
                byteBuffer.clear();
                byteBuffer.put((byte) value.intValue());
                byteBuffer.flip(); //need flip
                bytes = byteBuffer.array();
                break;
            case 2: //integer
                intBuffer.clear();
                intBuffer.asIntBuffer().put((int) value.longValue());
                bytes = intBuffer.array();
                break;
            case 3: // double
                doubleBuffer.clear();
                doubleBuffer.asDoubleBuffer().put(value.doubleValue());
                bytes = doubleBuffer.array();
                break;
            default:
                break;
        }
        if (bytes != null) {
           for(byte b : bytes) {
               this.bytes.add(b);
           }
        }
        return this;
    }

    /**
     * Appends a payload of the given type, preceded by the type as one byte when inlineType is
     * set. Type 0 and unknown types write no payload.
     */
    ExpressionEncoder writeValue(int type, @NonNull Object value, boolean inlineType) {
        if (inlineType) {
            writeNumber(1, type);
        }
        switch (type) {
            case 0: break;
            case 1:
                writeNumber(0, (Number) value);
                break;
            case 2:
                writeNumber(3, (Number) value);
                break;
            case 3:
                byte[] bytes = value.toString().getBytes(Constants2.UTF8_CHARSET);
                // Strings under 255 UTF-8 bytes get a one-byte length; longer ones get a 4-byte
                // length.
                if (bytes.length < 255) {
                    writeNumber(1, bytes.length);
                } else {
                    if (inlineType) {
                        // With an inline tag, the tag 3 just written is replaced by 4 to signal
                        // the wider length. A 300-byte string becomes 04, then 00 00 01 2C, then
                        // its bytes.
                        this.bytes.removeLast();
                        writeNumber(1, 4);
                    }
                    writeNumber(2, bytes.length);
                }

                for (byte b : bytes) {
                    this.bytes.add(b);
                }
                break;
            case 5:
                // Booleans become one byte: 1 for true and 0 otherwise.
                writeNumber(0, Boolean.TRUE.equals(value) ? 1 : 0);
                break;
            // The pool index is written as a single byte.
            case 100:
                // 在字符串表中的索引
                writeNumber(1, (Number) value);
                break;
            default:
                break;
        }
        return this;
    }

    ExpressionEncoder writeTagged(int type, @NonNull Object value) {
        return writeValue(type, value, true);
    }

    ExpressionEncoder writeRaw(int type, @NonNull Object value) {
        return writeValue(type, value, false);
    }

    /**
     * A repeated string gets its existing index: interning "x", "y", "x" yields 0, 1, 0.
     */
    private int internString(String string) {
        Integer index = this.stringIndices.get(string);
        if (index == null) {
            // 不存在时存储索引
            index = this.stringConstants.size();
            this.stringConstants.add(string);
            this.stringIndices.put(string, index);
        }
        return index;
    }

}
