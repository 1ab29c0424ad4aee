/*
 * A Protocol Buffers lite message holding four string fields numbered 1 to 4, each empty by
 * default. Callers build instances through newBuilder and the Builder setters, which forward to
 * the message's private setters that reject null. writeTo and b() serialize the message and report
 * its size. dynamicMethod answers the generic calls the protobuf runtime makes to create, merge,
 * parse and obtain the parser. One shared DEFAULT_INSTANCE serves as the empty message and as the
 * parser's prototype, and every method first offers the call to the instrumentation hook.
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

public final class GrandInfo extends
GeneratedMessageLite<GrandInfo, GrandInfo.Builder> implements MessageLiteOrBuilder {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Its initializer appears before the static block, so the instance already exists when that
     * block runs.
     */
    private static final GrandInfo DEFAULT_INSTANCE = new GrandInfo();
    /**
     * The field is volatile so the double-checked creation in GET_PARSER publishes a fully built
     * parser to other threads.
     */
    private static volatile Parser<GrandInfo> PARSER;
    /**
     * An empty string counts as unset: writeTo and b() skip empty fields, so an unset field and ""
     * look the same on the wire.
     */
    private String firstText_ = "";
    private String secondText_ = "";
    private String thirdText_ = "";
    private String fourthText_ = "";

    /**
     * Builder keys such as "13" are checked against the Builder's own hook field, even though the
     * message setters reuse the same keys.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<GrandInfo, Builder> implements MessageLiteOrBuilder {
        private static transient ISurgeon $surgeonFlag;

        private Builder() {
            super(GrandInfo.DEFAULT_INSTANCE);
        }

        /**
         * Every Builder setter calls v() before writing to this.o; keep that order when adding
         * fields. A null value reaches the message setter, which throws NullPointerException.
         */
        public Builder setThirdText(String value) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "13")) {
                return (Builder) surgeon.surgeon$dispatch("13", new Object[]{this, value});
            }
            v();
            ((GrandInfo) this.o).setThirdText(value);
            return this;
        }

        public Builder setFirstText(String value) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (Builder) surgeon.surgeon$dispatch("3", new Object[]{this, value});
            }
            v();
            ((GrandInfo) this.o).setFirstText(value);
            return this;
        }

        public Builder setSecondText(String value) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                return (Builder) surgeon.surgeon$dispatch("8", new Object[]{this, value});
            }
            v();
            ((GrandInfo) this.o).setSecondText(value);
            return this;
        }

        public Builder setFourthText(String value) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "18")) {
                return (Builder) surgeon.surgeon$dispatch("18", new Object[]{this, value});
            }
            v();
            ((GrandInfo) this.o).setFourthText(value);
            return this;
        }
    }

    static {
        DEFAULT_INSTANCE.t();
    }

    private GrandInfo() {
    }

    /**
     * Null is rejected before assignment so the field never holds null, which the isEmpty() calls
     * in writeTo, b() and VISIT rely on.
     */
    private void setFirstText(String value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, value});
            return;
        }
        if (value == null) {
            throw new NullPointerException();
        }
        this.firstText_ = value;
    }

    private void setSecondText(String value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, value});
            return;
        }
        if (value == null) {
            throw new NullPointerException();
        }
        this.secondText_ = value;
    }

    private void setThirdText(String value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, value});
            return;
        }
        if (value == null) {
            throw new NullPointerException();
        }
        this.thirdText_ = value;
    }

    private void setFourthText(String value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, value});
            return;
        }
        if (value == null) {
            throw new NullPointerException();
        }
        this.fourthText_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this, output});
            return;
        }
        // Fields are written in ascending field-number order, and empty ones are omitted.
        if (!this.firstText_.isEmpty()) {
            output.writeString(1, getFirstText());
        }
        if (!this.secondText_.isEmpty()) {
            output.writeString(2, getSecondText());
        }
        if (!this.thirdText_.isEmpty()) {
            output.writeString(3, getThirdText());
        }
        if (!this.fourthText_.isEmpty()) {
            output.writeString(4, getFourthText());
        }
    }

    // Serialized size, cached after the first computation.
    @Override
    public int b() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            return (Integer) surgeon.surgeon$dispatch("22", new Object[]{this});
        }
        // A value of -1 in p_3 means the size has not been computed; any other value is returned
        // without recounting.
        int size = this.p_3;
        int i = 0;
        if (size != -1) {
            return size;
        }
        if (!this.firstText_.isEmpty()) {
            // computeStringSize counts the tag, the length varint and the UTF-8 bytes. For
            // example, "ab" in field 1 gives 1 + 1 + 2 = 4 bytes.
            i = 0 + CodedOutputStream.computeStringSize(1, getFirstText());
        }
        if (!this.secondText_.isEmpty()) {
            i += CodedOutputStream.computeStringSize(2, getSecondText());
        }
        if (!this.thirdText_.isEmpty()) {
            i += CodedOutputStream.computeStringSize(3, getThirdText());
        }
        if (!this.fourthText_.isEmpty()) {
            i += CodedOutputStream.computeStringSize(4, getFourthText());
        }
        this.p_3 = i;
        return i;
    }

    /**
     * Returns the same shared empty instance on every call.
     */
    public static GrandInfo getDefaultInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "36")) {
            return (GrandInfo) surgeon.surgeon$dispatch("36", new Object[0]);
        }
        return DEFAULT_INSTANCE;
    }

    public static Parser<GrandInfo> parser() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "37")) {
            return (Parser<GrandInfo>) surgeon.surgeon$dispatch("37", new Object[0]);
        }
        return DEFAULT_INSTANCE.g();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "35")) {
            return surgeon.surgeon$dispatch("35", new Object[]{this, method, arg0, value});
        }
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new GrandInfo();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                GrandInfo other = (GrandInfo) value;
                // For each field the visitor receives whether this and other hold a non-empty
                // value, along with both values. The returned string is stored, so the visitor
                // decides which side wins.
                this.firstText_ = visitor.visitString(this.firstText_.isEmpty() ^ true, this.firstText_, other.firstText_.isEmpty() ^ true, other.firstText_);
                this.secondText_ = visitor.visitString(this.secondText_.isEmpty() ^ true, this.secondText_, other.secondText_.isEmpty() ^ true, other.secondText_);
                this.thirdText_ = visitor.visitString(this.thirdText_.isEmpty() ^ true, this.thirdText_, other.thirdText_.isEmpty() ^ true, other.thirdText_);
                this.fourthText_ = visitor.visitString(this.fourthText_.isEmpty() ^ true, this.fourthText_, other.fourthText_.isEmpty() ^ true, other.fourthText_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.a;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) value;
                boolean done = false;
                // The loop ends when the value read is 0 or when skipField returns false.
                while (!done) {
                    try {
                        int tag = input.v();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            this.firstText_ = input.u();
                        } else if (tag == 18) {
                            this.secondText_ = input.u();
                        } else if (tag == 26) {
                            this.thirdText_ = input.u();
                        } else if (tag == 34) {
                            this.fourthText_ = input.u();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // A parse error is rethrown unchecked and carries this partly filled
                        // message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Other I/O errors are first wrapped in an InvalidProtocolBufferException
                        // so callers see one exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // The first check avoids locking once the parser exists. The second check, inside
                // the lock, makes racing threads create only one parser.
                if (PARSER == null) {
                    synchronized (GrandInfo.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // The cases that break out of the switch, GET_DEFAULT_INSTANCE and MERGE_FROM_STREAM, both
        // return DEFAULT_INSTANCE.
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            return (Builder) surgeon.surgeon$dispatch("33", new Object[0]);
        }
        return (Builder) DEFAULT_INSTANCE.a();
    }

    public String getThirdText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return this.thirdText_;
    }

    public String getFirstText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.firstText_;
    }

    public String getSecondText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return this.secondText_;
    }

    public String getFourthText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (String) surgeon.surgeon$dispatch("16", new Object[]{this});
        }
        return this.fourthText_;
    }
}
