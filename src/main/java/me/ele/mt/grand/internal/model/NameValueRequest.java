/*
 * Holds a two-string message, name as field 1 and value as field 2, on protobuf's lite runtime,
 * and is the form callers fill: newBuilder returns a Builder whose setName and setValue write into
 * the instance held in this.o. Those Builder setters call v() first and then the private setters,
 * which refuse null with NullPointerException. writeTo emits only non-empty fields and b() counts
 * the same bytes, so an untouched request encodes to nothing. dynamicMethod answers the runtime's
 * requests for instances, builders, merging, stream parsing and the shared parser. Every method
 * first offers its call to $surgeonFlag through InstrumentAPI.support and returns the dispatched
 * result when that check passes.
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

public final class NameValueRequest extends GeneratedMessageLite<NameValueRequest, NameValueRequest.Builder> implements MessageLiteOrBuilder {
    /**
     * Empty request that seeds every Builder and the parser, and is returned for
     * GET_DEFAULT_INSTANCE.
     */
    private static final NameValueRequest DEFAULT_INSTANCE = new NameValueRequest();
    private String name_ = "";
    private String value_ = "";
    private static volatile Parser<NameValueRequest> PARSER;
    private static transient ISurgeon $surgeonFlag;

    private NameValueRequest() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<NameValueRequest, Builder> implements MessageLiteOrBuilder {
        private static transient ISurgeon $surgeonFlag;

        private Builder() {
            // Private, so callers get a Builder from newBuilder or from dynamicMethod's
            // NEW_BUILDER branch.
            super(DEFAULT_INSTANCE);
        }

        /**
         * Returns this so calls chain, e.g. newBuilder().setName("a").setValue("b").
         */
        public Builder setValue(String str) {
            if (InstrumentAPI.support($surgeonFlag, "8")) {
                return (Builder) $surgeonFlag.surgeon$dispatch("8", new Object[]{this, str});
            }
            // v() is always called before the write through this.o; keep that order when adding
            // setters.
            v();
            ((NameValueRequest) this.o).setValue(str);
            return this;
        }

        /**
         * A null name reaches the private setName and surfaces here as NullPointerException.
         */
        public Builder setName(String str) {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                return (Builder) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, str});
            }
            v();
            ((NameValueRequest) this.o).setName(str);
            return this;
        }
    }

    /**
     * Null is refused with NullPointerException and name_ keeps its old value; an empty string is
     * accepted but is then left out of writeTo's output and b()'s count.
     */
    private void setName(String str) {
        if (InstrumentAPI.support(this.$surgeonFlag, "3")) {
            this.$surgeonFlag.surgeon$dispatch("3", new Object[]{this, str});
            return;
        }
        if (str != null) {
            this.name_ = str;
            return;
        }
        throw new NullPointerException();
    }

    public String getValue() {
        if (InstrumentAPI.support(this.$surgeonFlag, "6")) {
            return (String) this.$surgeonFlag.surgeon$dispatch("6", new Object[]{this});
        }
        return this.value_;
    }

    /**
     * Same rule as setName: null throws and leaves value_ unchanged, while "" clears the field
     * from the encoding.
     */
    private void setValue(String str) {
        if (InstrumentAPI.support(this.$surgeonFlag, "8")) {
            this.$surgeonFlag.surgeon$dispatch("8", new Object[]{this, str});
            return;
        }
        if (str != null) {
            this.value_ = str;
            return;
        }
        throw new NullPointerException();
    }

    @Override
    // com.google.protobuf.MessageLite
    public int b() {
        if (InstrumentAPI.support(this.$surgeonFlag, "12")) {
            return ((Integer) this.$surgeonFlag.surgeon$dispatch("12", new Object[]{this})).intValue();
        }
        // p_3 of -1 means no stored size yet; any other value is returned at once without looking
        // at the fields.
        int i = this.p_3;
        if (i != -1) {
            return i;
        }
        // For name "id" and value "42": each field is one tag byte, one length byte and two
        // characters, so 4 + 4 gives 8, which is stored in p_3.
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

    @Override
    // com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (InstrumentAPI.support(this.$surgeonFlag, "11")) {
            this.$surgeonFlag.surgeon$dispatch("11", new Object[]{this, codedOutputStream});
            return;
        }
        // Writes field 1 before field 2; a request with both strings empty writes nothing to the
        // stream.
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
                return new NameValueRequest();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                NameValueRequest nameValueRequest = (NameValueRequest) arg1;
                // this is the request being changed; visitString decides each field from both
                // sides' non-empty flags and strings, and the other request is left as it was.
                this.name_ = visitor.visitString(!this.name_.isEmpty(), this.name_, !nameValueRequest.name_.isEmpty(), nameValueRequest.name_);
                this.value_ = visitor.visitString(!this.value_.isEmpty(), this.value_, !nameValueRequest.value_.isEmpty(), nameValueRequest.value_);
                GeneratedMessageLite.g_2 visitorInstance = GeneratedMessageLite.g_2.a;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Each loop pass reads one tag; a repeated tag 10 or 18 overwrites the earlier
                // string, so the last one read wins.
                while (!done) {
                    try {
                        // Tag 10 is (1 << 3) | 2 and tag 18 is (2 << 3) | 2, both
                        // length-delimited; tag 0 ends the loop.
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
                        // Errors leave as an unchecked RuntimeException holding an
                        // InvalidProtocolBufferException with this partly merged request attached;
                        // an IOException keeps only its message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            }
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // The volatile read and second check inside the lock mean one
                // DefaultInstanceBasedParser is created even if several threads ask at once.
                if (PARSER == null) {
                    synchronized (NameValueRequest.class) {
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
        // Called once during class initialization, after DEFAULT_INSTANCE is assigned, since
        // static initializers run in text order.
        DEFAULT_INSTANCE.t();
    }

    public static Builder newBuilder() {
        if (InstrumentAPI.support($surgeonFlag, "23")) {
            return (Builder) $surgeonFlag.surgeon$dispatch("23", new Object[0]);
        }
        // Unless key "23" is dispatched, the Builder comes from DEFAULT_INSTANCE.a().
        return DEFAULT_INSTANCE.a();
    }

    public static Parser<NameValueRequest> parser() {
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
}
