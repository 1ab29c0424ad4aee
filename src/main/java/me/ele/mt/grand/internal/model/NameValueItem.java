/*
 * Holds a message of two strings, name as field 1 and value as field 2, on protobuf's lite
 * runtime, and supplies the hooks that runtime calls to size, write, parse and merge it. writeTo
 * and b() both skip an empty field, so an item whose two strings are empty encodes to zero bytes.
 * In this file name_ and value_ change only in the VISIT and MERGE_FROM_STREAM branches of
 * dynamicMethod, which is also where new instances, builders and the shared parser come from.
 * Every method first asks InstrumentAPI.support whether $surgeonFlag takes its key and, if so,
 * returns what surgeon$dispatch gives instead of running its own body.
 */
package me.ele.mt.grand.internal.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class NameValueItem extends GeneratedMessageLite<NameValueItem, NameValueItem.Builder> implements MessageLiteOrBuilder {
    /**
     * Shared empty item: GET_DEFAULT_INSTANCE returns it, and Builder and the parser are built
     * from it.
     */
    private static final NameValueItem DEFAULT_INSTANCE = new NameValueItem();
    /**
     * Starts as the empty string, which writeTo and b() treat as absent; isEmpty is called on it
     * with no null check.
     */
    private String name_ = "";
    private String value_ = "";
    private static volatile Parser<NameValueItem> PARSER;
    private static transient ISurgeon $surgeonFlag;

    private NameValueItem() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<NameValueItem, Builder> implements MessageLiteOrBuilder {
        private static transient ISurgeon $surgeonFlag;

        private Builder() {
            super(NameValueItem.DEFAULT_INSTANCE);
        }
    }

    @Override // com.google.protobuf.MessageLite
    public int b() {
        // When key "12" is accepted, the size comes back boxed from surgeon$dispatch and is
        // unboxed here; nothing is computed or stored.
        if (InstrumentAPI.support(this.$surgeonFlag, "12")) {
            return ((Integer) this.$surgeonFlag.surgeon$dispatch("12", new Object[]{this})).intValue();
        }
        // A value other than -1 in p_3 is a result stored by an earlier call, so the size is
        // worked out once and then reused.
        int i = this.p_3;
        if (i != -1) {
            return i;
        }
        // For name "ab" and empty value: one tag byte, one length byte and two characters give 4,
        // the value adds nothing, and 4 is stored in p_3.
        int i2 = 0;
        if (!this.name_.isEmpty()) {
            i2 = 0 + CodedOutputStream.computeStringSize(1, getName());
        }
        if (!this.value_.isEmpty()) {
            i2 += CodedOutputStream.computeStringSize(2, getValue());
        }
        this.p_3 = i2;
        return i2;
    }

    @Override // com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (InstrumentAPI.support(this.$surgeonFlag, "11")) {
            this.$surgeonFlag.surgeon$dispatch("11", new Object[]{this, codedOutputStream});
            return;
        }
        // Fields go out in number order, 1 then 2, matching what b() counts; an empty string
        // writes no bytes at all.
        if (!this.name_.isEmpty()) {
            codedOutputStream.writeString(1, getName());
        }
        if (!this.value_.isEmpty()) {
            codedOutputStream.writeString(2, getValue());
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        if (InstrumentAPI.support(this.$surgeonFlag, "25")) {
            return this.$surgeonFlag.surgeon$dispatch("25", new Object[]{this, method, arg0, arg1});
        }
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new NameValueItem();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                NameValueItem nameValueItem = (NameValueItem) arg1;
                // visitString gets, for each side, whether its string is non-empty along with the
                // string, and its result replaces this item's field; the other item is only read.
                this.name_ = visitor.visitString(!this.name_.isEmpty(), this.name_, !nameValueItem.name_.isEmpty(), nameValueItem.name_);
                this.value_ = visitor.visitString(!this.value_.isEmpty(), this.value_, !nameValueItem.value_.isEmpty(), nameValueItem.value_);
                GeneratedMessageLite.g_2 visitorInstance = GeneratedMessageLite.g_2.a;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // 10 is (1 << 3) | 2 and 18 is (2 << 3) | 2, wire type 2 being
                        // length-delimited.
                        int tag = input.v();
                        // tag 10 is field 1 (name), tag 18 is field 2 (value)
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            this.name_ = input.u();
                        } else if (tag == 18) {
                            this.value_ = input.u();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave as an unchecked RuntimeException carrying this partly
                        // filled item; a plain IOException is first turned into
                        // InvalidProtocolBufferException with its message kept.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // After the loop the switch falls through to return DEFAULT_INSTANCE, the same
                // exit GET_DEFAULT_INSTANCE takes.
                break;
            }
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking on the volatile PARSER: concurrent first calls create one
                // parser, and later calls skip the lock.
                if (PARSER == null) {
                    synchronized (NameValueItem.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    static {
        // Runs once at class initialization, after DEFAULT_INSTANCE's initializer above, so the
        // instance exists when t() is called.
        DEFAULT_INSTANCE.t();
    }

    public static Parser<NameValueItem> parser() {
        if (InstrumentAPI.support($surgeonFlag, "27")) {
            return (Parser) $surgeonFlag.surgeon$dispatch("27", new Object[0]);
        }
        return DEFAULT_INSTANCE.g();
    }

    public String getName() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return this.name_;
    }

    public String getValue() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (String) $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
        }
        return this.value_;
    }
}
