/*
 * Rebuilds an expression tree from a compact byte encoding. Each node is one opcode byte, then its
 * operands, then its child nodes, read depth-first by the recursive readExpression. Strings are
 * not stored inline: a 16-bit unsigned index picks them from the shared ConstantPool. The static
 * decode entry point builds a decoder, binds it to the reader and pool through init, and reads
 * exactly one root node. Any bytes after that node are left unread.
 */
package com.lorrezo.android.mist.core.expression;

import android.util.Log;

import com.lorrezo.android.mist.flex.bytecode.ByteReader;
import com.lorrezo.android.mist.flex.bytecode.ConstantPool;

import java.util.ArrayList;
import java.util.List;

public class ExpressionDecoder2 {

    private ByteReader reader;
    private ConstantPool constantPool;

    /**
     * A missing or already exhausted reader returns null. Any exception while reading is logged
     * and also gives null, for example a ClassCastException when a pool entry is not a String, so
     * callers cannot tell the two cases apart.
     */
    public static Expression decode(ByteReader r, ConstantPool constantPool) {
        if(r == null || r.isAtEnd()) {
            return null;
        }
        try {
            ExpressionDecoder2 decoder = new ExpressionDecoder2();
            decoder.init(r, constantPool);
            Expression value = decoder.readExpression();
            return value;
        } catch (Exception e) {
            ExpressionContext.getLogger().log(Log.ERROR, "error occur while decode expression.", e);
            return null;
        }
    }

    private ExpressionDecoder2() {
    }

    public ExpressionDecoder2 init(ByteReader reader, ConstantPool constantPool) {
        this.constantPool = constantPool;
        this.reader = reader;
        return this;
    }

    double readDouble() {
        return reader.readDouble();
    }
    /**
     * Widens the four bytes to a non-negative long, so a raw int of -1 becomes 4294967295.
     */
    long readUnsignedInt() {
        return reader.readInt() & 0xFFFFFFFFL;
    }
    /**
     * The read width comes from operandType, and an unknown type consumes nothing and yields 0. A
     * uint32 above Integer.MAX_VALUE wraps when cast back, so 4294967295 returns -1.
     */
    int readOperand(int operandType) {
        switch (operandType) {
            case opcodeOperandUint8:
                return reader.readUnsignedByte();
            case opcodeOperandUint16:
                return reader.readUnsignedShort();
            case opcodeOperandInt8:
                return reader.readByte();
            case opcodeOperandUint32:
                return (int) readUnsignedInt();
            default:
                return 0;
        }
    }
    /**
     * The unsigned 16-bit operand indexes the constant pool, so entries 0 to 65535 are
     * addressable.
     */
    String readString() {
        int index = readOperand(opcodeOperandUint16);
        return (String) constantPool.getValue(index);
    }

    Expression readExpression() {

        // The opcode is signed, so bytes above 127 arrive negative and land in the default case.
        byte opcode = reader.readByte();
        switch (opcode) {
            case 0: // end
                return null;
            case 1: // int value
                // Only one signed byte follows, so this opcode covers integers from -128 to 127.
                return ExpressionFactory.cachedValue((int) reader.readByte(), Integer.class);
            case 2: // double value
                return ExpressionFactory.cachedValue(readDouble(), Double.class);
            case 3: // string value
                return ExpressionFactory.cachedValue(readString(), String.class);
            case 4: // boolean value
                // Only a byte equal to 1 means true; 0 and every other value give false.
                return readOperand(opcodeOperandInt8) == 1 ? ExpressionFactory.TRUE_VALUE : ExpressionFactory.FALSE_VALUE;
            case 5: // null value
                return ExpressionFactory.NULL_VALUE;
            case 6: { // list
                int listSize = readOperand(opcodeOperandUint16);
                ListExpression list = new ListExpression();
                for (int i = 0; i < listSize; i++) {
                    // An element whose opcode is 0 is added to the list as null.
                    list.addElement(readExpression());
                }
                return new ArrayExpressionNode(list);
            }
            case 7: { // object literal
                int size = readOperand(opcodeOperandUint16);
                KeyValueExpression kv = new KeyValueExpression();
                // Each entry is a key node read immediately before its value node.
                while (size > 0) {
                    Expression key = readExpression();
                    Expression value = readExpression();
                    kv.entries.put(key, value);
                    size--;
                }

                return new ObjectExpression(kv);
            }
            case 8: // identifier
                return ExpressionFactory.stringNode(readString());
            case 9: { // function / member reference
                // This unsigned byte is an argument count. The value 255 means a plain member or
                // function reference with no argument list, while 0 to 254 is followed by that
                // many argument nodes. The owner node always comes before the arguments.
                int isEvent = readOperand(opcodeOperandUint8);
                String name = readString();
                Expression owner = readExpression();

                ListExpression args;
                if(isEvent == 255 || isEvent < 0) {
                    return new FunctionExpressionNode(owner, ExpressionFactory.stringNode(name));
                } else {
                    args = new ListExpression();
                    for (int i = 0; i < isEvent; i++) {
                        Expression arg;
                        arg = readExpression();
                        args.addElement(arg);
                    }

                    return new FunctionExpressionNode(owner, ExpressionFactory.stringNode(name), args);
                }
            }
            case 10: { // conditional
                Expression cond = readExpression();
                Expression iftrue = readExpression();
                Expression iffalse = readExpression();
                return new ConditionalExpression(cond, iftrue, iffalse);
            }
            case 11: { // lambda
                // Parameter names are pool indexes, all read before the body node.
                int paramsSize = readOperand(opcodeOperandUint8);
                List<String> params = new ArrayList<>();
                for (int i = 0; i < paramsSize; i++) {
                    params.add(readString());
                }
                Expression body = readExpression();
                return new LambdaExpression(params, body);
            }
            case 12: { // comma expression
                // Unlike the list opcode, the count here is a single unsigned byte, so there are
                // at most 255 sub-expressions.
                int size2 = readOperand(opcodeOperandUint8);
                List<Expression> expressionList = new ArrayList<>(Math.max(0, size2));
                for (int i = 0; i < size2; i++) {
                    Expression item = readExpression();
                    expressionList.add(item);
                }
                return new CommaExpression(expressionList);
            }
            case 50:
                return new UnaryExpression("-", readExpression());
            case 51:
                return new UnaryExpression("!", readExpression());
            case 52:
                return new UnaryExpression("+", readExpression());
            // binary operators
            case 70:
            case 71:
            case 72:
            case 73:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
                // Java evaluates arguments left to right, so the left operand is read before the
                // right one. The raw opcode is passed through to pick the operator.
                return new BinaryExpressionNode(opcode, readExpression(), readExpression());
            default:
                // An unrecognized opcode consumes no further bytes and yields a null-valued
                // expression.
                return ExpressionFactory.valueOf(null);

        }


    }
    /**
     * Selectors for readOperand that give the width and signedness of an inline operand.
     */
    private static final int opcodeOperandInt8 = 0;
    private static final int opcodeOperandUint8 = 1;
    private static final int opcodeOperandUint16 = 2;
    private static final int opcodeOperandUint32 = 3;

}
