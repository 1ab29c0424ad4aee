/*
 * Turns a binary-encoded expression tree into Expression nodes. decode makes a new decoder; parse
 * resets the cursor, clears the string table and reads that table from the front of the input;
 * readExpression then reads one tag byte and recurses depth-first into child nodes. Every reader
 * advances the shared pos field, so fields must be read in exactly the encoded order. Multi-byte
 * numbers go through reusable ByteBuffers in their default big-endian order, so one instance
 * decodes one input at a time.
 */
package com.lorrezo.android.mist.core.expression;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class ExpressionDecoder {

    /**
     * Scratch buffers, cleared and refilled on each read.
     */
    private ByteBuffer byteBuf = ByteBuffer.allocate(1);

    private ByteBuffer intBuf = ByteBuffer.allocate(4);

    private ByteBuffer doubleBuf = ByteBuffer.allocate(8);

    /**
     * Table filled by readStrings and indexed by tag 100.
     */
    private ArrayList<String> strings = new ArrayList<String>();

    byte[] bytes;
    /**
     * Read cursor into bytes, advanced by every reader.
     */
    int pos;

    // Reads the shared string table that precedes the expression tree.
    private void readStrings() {
        // The count is one unsigned byte, so the table has at most 255 entries.
        int count = readLength(1);
        for (int i = 0; i < count; i++) {
            // Each entry starts with its own type byte, which is consumed before readString.
            String value = readString(bytes[pos++]);
            strings.add(value);
        }
    }

    // Type 3: length in one unsigned byte, type 4: length in four bytes.
    String readString(int type) {
        switch (type) {
            case 3:
                // Length from one unsigned byte (0..255); a length past the end of the input fails
                // in arraycopy with IndexOutOfBoundsException.
                int len = readLength(1);
                byte[] bytes = new byte[len];
                System.arraycopy(this.bytes, pos, bytes, 0, len);
                pos += len;
                return new String(bytes, Constants2.UTF8_CHARSET);
            case 4:
                // Read as an unsigned long and checked against the bytes left; for example, a
                // length of 12 with 10 bytes left throws.
                long longLen = readInt();
                if (longLen > this.bytes.length - pos) {
                    throw new IndexOutOfBoundsException("string length " + longLen
                            + " exceeds remaining " + (this.bytes.length - pos) + " bytes");
                }
                len = (int) longLen;
                bytes = new byte[len];
                System.arraycopy(this.bytes, pos, bytes, 0, len);
                pos += len;
                return new String(bytes, Constants2.UTF8_CHARSET);
            default:
                // Any other type yields an empty string and consumes no bytes.
                return "";
        }
    }

    Expression readExpression() {
        byte type = bytes[pos++];
        Expression exp;
        switch (type) {
            case 0:
                // Tag 0 encodes an absent child, decoded as null.
                return null;
            case 4:
            case 3:
                String val = readString(type);
                exp = ExpressionFactory.valueOf(val);
                break;
            case 5:
                // A signed byte; only 1 means true, and every other value gives false.
                int flag = readLength(0);
                exp = flag == 1 ? ExpressionFactory.TRUE_VALUE : ExpressionFactory.FALSE_VALUE;
                break;
            case 6:
                exp = ExpressionFactory.NULL_VALUE;
                break;
            case 2:
                // Eight big-endian bytes as an IEEE double.
                exp = ExpressionFactory.valueOf(readDouble());
                break;
            case 100:
                // Reference into the string table
                val = strings.get(readLength(1));
                // The index is one unsigned byte; an index beyond the table throws
                // IndexOutOfBoundsException from ArrayList.get.
                exp = ExpressionFactory.valueOf(val);
                break;
            case 11:
                // The condition, true branch and false branch are read in that order.
                Expression cond = readExpression();
                Expression whenTrue = readExpression();
                Expression whenFalse = readExpression();
                exp = new ConditionalExpression(cond, whenTrue, whenFalse);
                break;
            case 9:
                // Identifier names always use the short form: one length byte with no type byte.
                exp = ExpressionFactory.stringNode(readString(3));
                break;
            case 10:
                // Call layout: argument count, method name, receiver expression, then each
                // argument.
                int argCount = readLength(1);
                String method = readString(3);
                Expression obj = readExpression();

                // 0xff marks a call without an argument list
                if (argCount == 0xff || argCount < 0) {
                    exp = new FunctionExpressionNode(obj, ExpressionFactory.stringNode(method));
                } else {
                    // A count of zero still builds an empty argument list, which differs from the
                    // 0xff form.
                    ListExpression args = new ListExpression();
                    for (int i = 0; i < argCount; i++) {
                        args.addElement(readExpression());
                    }
                    exp = new FunctionExpressionNode(obj, ExpressionFactory.stringNode(method), args);
                }
                break;
            case 12:
                // Lambda layout: parameter count, each name with its own type byte, then the body.
                int count = readLength(1);
                List<String> names = new ArrayList<String>();
                for (int i = 0; i < count; i++) {
                    names.add(readString(bytes[pos++]));
                }
                Expression obj2 = readExpression();
                exp = new LambdaExpression(names, obj2);
                break;
            case 70:
                // As with the other binary operators, the left operand is read before the right,
                // since Java evaluates arguments left to right.
                exp = new BinaryExpressionNode(Operator.BRACKET_OPEN, readExpression(), readExpression());
                break;
            case 8:
                // A four-byte count; values of 2^31 or more turn negative, for example 4294967295
                // becomes -1, and the loop then adds nothing.
                count = readLength(2);
                KeyValueExpression kv = new KeyValueExpression();
                for (int i = 0; i < count; i++) {
                    // Each pair is read key first, then value.
                    Expression key = readExpression();
                    Expression value = readExpression();
                    kv.entries.put(key, value);
                }
                exp = new ObjectExpression(kv);
                break;
            case 7:
                // Same four-byte count rule as objects.
                count = readLength(2);
                ListExpression list = new ListExpression();
                for (int i = 0; i < count; i++) {
                    list.addElement(readExpression());
                }
                exp = new ArrayExpressionNode(list);
                break;
            case 13:
                count = readLength(1);
                HybridStringExpression template = new HybridStringExpression();
                for (int i = 0; i < count; i++) {
                    // The type byte is only peeked here; text parts consume it explicitly, while
                    // readExpression consumes it for other parts.
                    byte t = bytes[pos];
                    // Text parts are stored inline as strings, everything else as expressions
                    if (t == 3 || t == 4) {
                        pos++;
                        val = readString(t);
                        template.addText(val);
                    } else {
                        template.addExpression(readExpression());
                    }
                }
                exp = template;
                break;

            case 71:
                exp = new BinaryExpressionNode(Operator.ADD, readExpression(), readExpression());
                break;
            case 72:
                exp = new BinaryExpressionNode(Operator.SUBTRACT, readExpression(), readExpression());
                break;
            case 73:
                exp = new BinaryExpressionNode(Operator.MULTIPLY, readExpression(), readExpression());
                break;
            case 74:
                exp = new BinaryExpressionNode(Operator.DIVIDE, readExpression(), readExpression());
                break;
            case 75:
                exp = new BinaryExpressionNode(Operator.MODULO, readExpression(), readExpression());
                break;
            case 76:
                exp = new BinaryExpressionNode(Operator.EQUAL, readExpression(), readExpression());
                break;
            case 77:
                exp = new BinaryExpressionNode(Operator.NOT_EQUAL_STRICT, readExpression(), readExpression());
                break;
            case 78:
                exp = new BinaryExpressionNode(Operator.GREATER, readExpression(), readExpression());
                break;
            case 79:
                exp = new BinaryExpressionNode(Operator.GREATER_EQUAL, readExpression(), readExpression());
                break;
            case 80:
                exp = new BinaryExpressionNode(Operator.LESS, readExpression(), readExpression());
                break;
            case 81:
                exp = new BinaryExpressionNode(Operator.LESS_EQUAL, readExpression(), readExpression());
                break;
            case 82:
                exp = new BinaryExpressionNode(Operator.AND, readExpression(), readExpression());
                break;
            case 83:
                exp = new BinaryExpressionNode(Operator.OR, readExpression(), readExpression());
                break;

            case 50:
                // Unary nodes read one operand.
                exp = new UnaryExpression("-", readExpression());
                break;
            case 52:
                exp = new UnaryExpression("+", readExpression());
                break;
            case 51:
                exp = new UnaryExpression("!", readExpression());
                break;
            default:
                exp = ExpressionFactory.valueOf(null);
                break;

        }
        return exp;
    }

    // Size 0: signed byte, 1: unsigned byte, 2: unsigned 32-bit integer.
    int readLength(int size) {
        switch (size) {
            case 0:
                ((Buffer) byteBuf).clear();
                byteBuf.put(bytes, pos++, 1);
                ((Buffer) byteBuf).flip();
                // Signed: a byte of 255 gives -1.
                return byteBuf.get();
            case 1:
                ((Buffer) byteBuf).clear();
                byteBuf.put(bytes, pos++, 1);
                ((Buffer) byteBuf).flip();
                // Masked to unsigned: a byte of 255 gives 255.
                return byteBuf.get() & 0xff;
            case 2:
                // Cast to int, so values of 2^31 or more come out negative.
                return (int) readInt();
            default:
                return 0;
        }
    }

    /**
     * Reads four big-endian bytes as unsigned; for example 255,255,255,255 gives 4294967295, and
     * ByteBuffer.put throws IndexOutOfBoundsException if fewer than four bytes remain.
     */
    long readInt() {
        ((Buffer) intBuf).clear();
        intBuf.put(bytes, pos, 4);
        ((Buffer) intBuf).flip();
        pos += 4;
        return intBuf.getInt() & 0xffffffffL;
    }

    double readDouble() {
        ((Buffer) doubleBuf).clear();
        doubleBuf.put(bytes, pos, 8);
        ((Buffer) doubleBuf).flip();
        pos += 8;
        return doubleBuf.getDouble();
    }

    /**
     * Resets all decoding state and reads the string table; it returns this so readExpression can
     * be chained.
     */
    public ExpressionDecoder parse(byte[] bytes) {
        this.bytes = bytes;
        this.pos = 0;
        this.strings.clear();
        readStrings();
        return this;
    }

    public static Expression decode(byte[] bytes) {
        // Null or empty input gives null without decoding.
        if (bytes == null || bytes.length < 1) {
            return null;
        }
        // Example: a string count of 0, tag 71, tag 9 with length 1 and "a", then tag 2 with eight
        // bytes decodes to ADD(identifier a, that double).
        Expression result = new ExpressionDecoder().parse(bytes).readExpression();
        return result;
    }
}
