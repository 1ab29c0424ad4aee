/*
 * Defines a protobuf-lite log record with four text fields (tag, message, source, extra) and a
 * numeric log level, plus its builder, wire encoding and parsers. Callers build a record through
 * Builder, whose setters reach the record's private setters, or they parse one from bytes or
 * streams with the static parseFrom methods. Writing and parsing agree on field numbers 1 to 5,
 * and empty strings and level 0 are left out of the encoding. The protobuf runtime reaches mutable
 * copies, merging, parsing and the parser singleton through dynamicMethod, with the shared
 * immutable DEFAULT_INSTANCE as the starting point.
 */
package me.ele.mt.apm.model.log.clientLog;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class SdkLogOuterClass {
    /**
     * The private constructor makes the outer class a namespace only; it is never instantiated.
     */
    private SdkLogOuterClass() {
    }

    /**
     * Read-only view shared by SdkLog and SdkLog.Builder, so code that only reads fields can take
     * either a built record or a builder in progress.
     */
    public interface SdkLogOrBuilder extends MessageLiteOrBuilder {
        String getTag();

        ByteString getTagBytes();

        String getMessage();

        ByteString getMessageBytes();

        String getSource();

        ByteString getSourceBytes();

        String getExtra();

        ByteString getExtraBytes();

        int getLevelValue();

        SdkLog.LogLevel getLevel();
    }

    /**
     * Left empty because no extensions are declared here; it can be called without any effect.
     */
    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    /**
     * Record fields are only changed by the private setters, which the Builder reaches, and by the
     * parse and merge paths in dynamicMethod; once the runtime makes an instance immutable, it
     * should be treated as read-only.
     */
    public static final class SdkLog extends GeneratedMessageLite<SdkLog, SdkLog.Builder> implements SdkLogOrBuilder {
        /**
         * Single shared default, made immutable in the static block; builders, parsers and the
         * clear methods all read from it, so it must never be mutated.
         */
        private static final SdkLog DEFAULT_INSTANCE = new SdkLog();
        public static final int EXTRA_FIELD_NUMBER = 4;
        public static final int LEVEL_FIELD_NUMBER = 5;
        public static final int MESSAGE_FIELD_NUMBER = 2;
        private static volatile Parser<SdkLog> PARSER = null;
        public static final int SOURCE_FIELD_NUMBER = 3;
        /**
         * Field numbers must stay in step with the tags written in writeTo and matched in
         * MERGE_FROM_STREAM, or encoded data stops reading back correctly.
         */
        public static final int TAG_FIELD_NUMBER = 1;
        private String extra_ = "";
        /**
         * Raw wire number of the level; it can hold values that LogLevel does not name, for
         * example 7 read from a stream, and it keeps them as they are.
         */
        private int level_;
        private String message_ = "";
        private String source_ = "";
        private String tag_ = "";

        /**
         * Levels ordered by severity from 0 to 5; the number, not the name, is what goes on the
         * wire.
         */
        public enum LogLevel implements Internal.EnumLite {
            VERBOSE(0),
            DEBUG(1),
            INFO(2),
            WARN(3),
            ERROR(4),
            FATAL(5),
            /**
             * Never returned by forNumber; getLevel substitutes it when level_ holds a number with
             * no named constant.
             */
            UNRECOGNIZED(-1);
            
            public static final int DEBUG_VALUE = 1;
            public static final int ERROR_VALUE = 4;
            public static final int FATAL_VALUE = 5;
            public static final int INFO_VALUE = 2;
            public static final int VERBOSE_VALUE = 0;
            public static final int WARN_VALUE = 3;
            /**
             * Lookup table handed to the protobuf runtime so it can turn wire numbers back into
             * constants, delegating to forNumber.
             */
            private static final Internal.EnumLiteMap<LogLevel> internalValueMap = new Internal.EnumLiteMap<LogLevel>() {
                public LogLevel findValueByNumber(int number) {
                    return LogLevel.forNumber(number);
                }
            };
            private final int value;

            public final int getNumber() {
                return this.value;
            }

            @Deprecated
            public static LogLevel valueOf(int value) {
                return forNumber(value);
            }

            /**
             * Maps 0 to 5 onto the named levels and returns null for anything else, including -1,
             * so callers must handle null themselves.
             */
            public static LogLevel forNumber(int value) {
                switch (value) {
                    case 0:
                        return VERBOSE;
                    case 1:
                        return DEBUG;
                    case 2:
                        return INFO;
                    case 3:
                        return WARN;
                    case 4:
                        return ERROR;
                    case 5:
                        return FATAL;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<LogLevel> internalGetValueMap() {
                return internalValueMap;
            }

            private LogLevel(int value) {
                this.value = value;
            }
        }

        /**
         * Mutable front end: each setter first calls copyOnWrite so the change lands on a private
         * copy and not on DEFAULT_INSTANCE or a record already built.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<SdkLog, Builder> implements SdkLogOrBuilder {
            private Builder() {
                // The builder starts wrapping the shared default instance; the first write copies
                // it before changing anything.
                super(SdkLog.DEFAULT_INSTANCE);
            }

            public String getTag() {
                return ((SdkLog) this.instance).getTag();
            }

            public ByteString getTagBytes() {
                return ((SdkLog) this.instance).getTagBytes();
            }

            public Builder setTag(String value) {
                // Must come before the mutation, because the wrapped instance may still be the
                // shared default or a record already handed out by build.
                copyOnWrite();
                ((SdkLog) this.instance).setTag(value);
                return this;
            }

            public Builder clearTag() {
                copyOnWrite();
                ((SdkLog) this.instance).clearTag();
                return this;
            }

            /**
             * Rejects null and bytes that are not valid UTF-8, because the field is stored as a
             * String.
             */
            public Builder setTagBytes(ByteString value) {
                copyOnWrite();
                ((SdkLog) this.instance).setTagBytes(value);
                return this;
            }

            public String getMessage() {
                return ((SdkLog) this.instance).getMessage();
            }

            public ByteString getMessageBytes() {
                return ((SdkLog) this.instance).getMessageBytes();
            }

            public Builder setMessage(String value) {
                copyOnWrite();
                ((SdkLog) this.instance).setMessage(value);
                return this;
            }

            public Builder clearMessage() {
                copyOnWrite();
                ((SdkLog) this.instance).clearMessage();
                return this;
            }

            public Builder setMessageBytes(ByteString value) {
                copyOnWrite();
                ((SdkLog) this.instance).setMessageBytes(value);
                return this;
            }

            public String getSource() {
                return ((SdkLog) this.instance).getSource();
            }

            public ByteString getSourceBytes() {
                return ((SdkLog) this.instance).getSourceBytes();
            }

            public Builder setSource(String value) {
                copyOnWrite();
                ((SdkLog) this.instance).setSource(value);
                return this;
            }

            public Builder clearSource() {
                copyOnWrite();
                ((SdkLog) this.instance).clearSource();
                return this;
            }

            public Builder setSourceBytes(ByteString value) {
                copyOnWrite();
                ((SdkLog) this.instance).setSourceBytes(value);
                return this;
            }

            public String getExtra() {
                return ((SdkLog) this.instance).getExtra();
            }

            public ByteString getExtraBytes() {
                return ((SdkLog) this.instance).getExtraBytes();
            }

            public Builder setExtra(String value) {
                copyOnWrite();
                ((SdkLog) this.instance).setExtra(value);
                return this;
            }

            public Builder clearExtra() {
                copyOnWrite();
                ((SdkLog) this.instance).clearExtra();
                return this;
            }

            public Builder setExtraBytes(ByteString value) {
                copyOnWrite();
                ((SdkLog) this.instance).setExtraBytes(value);
                return this;
            }

            public int getLevelValue() {
                return ((SdkLog) this.instance).getLevelValue();
            }

            /**
             * Stores any int unchecked; getLevel then reports UNRECOGNIZED for numbers outside 0
             * to 5, while getLevelValue returns them unchanged.
             */
            public Builder setLevelValue(int value) {
                copyOnWrite();
                ((SdkLog) this.instance).setLevelValue(value);
                return this;
            }

            public LogLevel getLevel() {
                return ((SdkLog) this.instance).getLevel();
            }

            public Builder setLevel(LogLevel value) {
                copyOnWrite();
                ((SdkLog) this.instance).setLevel(value);
                return this;
            }

            public Builder clearLevel() {
                copyOnWrite();
                ((SdkLog) this.instance).clearLevel();
                return this;
            }
        }

        static {
            // Freezes the shared default before any builder or parser can use it as a template.
            DEFAULT_INSTANCE.makeImmutable();
        }

        private SdkLog() {
        }

        public String getTag() {
            return this.tag_;
        }

        public ByteString getTagBytes() {
            // Encodes a new UTF-8 ByteString from the stored String on every call, so callers that
            // need the bytes repeatedly should keep the result.
            return ByteString.copyFromUtf8(this.tag_);
        }

        private void setTag(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.tag_ = value;
        }

        private void clearTag() {
            // Resets to the default instance's value, which is the empty string the field starts
            // with, so the field is left out of writeTo again.
            this.tag_ = getDefaultInstance().getTag();
        }

        private void setTagBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Throws for byte sequences that are not valid UTF-8, so tag_ never holds text decoded
            // from broken bytes.
            checkByteStringIsUtf8(value);
            this.tag_ = value.toStringUtf8();
        }

        public String getMessage() {
            return this.message_;
        }

        public ByteString getMessageBytes() {
            return ByteString.copyFromUtf8(this.message_);
        }

        private void setMessage(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.message_ = value;
        }

        private void clearMessage() {
            this.message_ = getDefaultInstance().getMessage();
        }

        private void setMessageBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            this.message_ = value.toStringUtf8();
        }

        public String getSource() {
            return this.source_;
        }

        public ByteString getSourceBytes() {
            return ByteString.copyFromUtf8(this.source_);
        }

        private void setSource(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.source_ = value;
        }

        private void clearSource() {
            this.source_ = getDefaultInstance().getSource();
        }

        private void setSourceBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            this.source_ = value.toStringUtf8();
        }

        public String getExtra() {
            return this.extra_;
        }

        public ByteString getExtraBytes() {
            return ByteString.copyFromUtf8(this.extra_);
        }

        private void setExtra(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.extra_ = value;
        }

        private void clearExtra() {
            this.extra_ = getDefaultInstance().getExtra();
        }

        private void setExtraBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            this.extra_ = value.toStringUtf8();
        }

        public int getLevelValue() {
            return this.level_;
        }

        public LogLevel getLevel() {
            // For example, level_ = 3 gives WARN, while level_ = 9 makes forNumber return null and
            // the method returns UNRECOGNIZED.
            LogLevel result = LogLevel.forNumber(this.level_);
            return result == null ? LogLevel.UNRECOGNIZED : result;
        }

        private void setLevelValue(int value) {
            this.level_ = value;
        }

        private void setLevel(LogLevel value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // For UNRECOGNIZED this stores -1, which forNumber maps back to null and so getLevel
            // reports UNRECOGNIZED again.
            this.level_ = value.getNumber();
        }

        private void clearLevel() {
            // Zero is VERBOSE, the value writeTo leaves out of the encoding.
            this.level_ = 0;
        }

        /**
         * Writes only the fields that differ from their defaults, in field-number order; a record
         * whose fields are all empty with level VERBOSE encodes to zero bytes.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!this.tag_.isEmpty()) {
                output.writeString(1, getTag());
            }
            if (!this.message_.isEmpty()) {
                output.writeString(2, getMessage());
            }
            if (!this.source_.isEmpty()) {
                output.writeString(3, getSource());
            }
            if (!this.extra_.isEmpty()) {
                output.writeString(4, getExtra());
            }
            // VERBOSE is 0, the proto3 default, so a reader that finds no field 5 gets VERBOSE
            // back.
            if (this.level_ != LogLevel.VERBOSE.getNumber()) {
                output.writeEnum(5, this.level_);
            }
        }

        public int getSerializedSize() {
            // -1 marks a size not yet computed; the cached value is reused on later calls.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (!this.tag_.isEmpty()) {
                // For example, tag "ab" costs 4 bytes (one key byte, one length byte, two data
                // bytes), and a level of WARN adds 2 (key byte 40 and value byte 3), for 6 in all.
                size = 0 + CodedOutputStream.computeStringSize(1, getTag());
            }
            if (!this.message_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getMessage());
            }
            if (!this.source_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, getSource());
            }
            if (!this.extra_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, getExtra());
            }
            if (this.level_ != LogLevel.VERBOSE.getNumber()) {
                size += CodedOutputStream.computeEnumSize(5, this.level_);
            }
            // Caching is sound only because the fields no longer change once the record is built;
            // a change after this point would leave a stale size.
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Each parseFrom overload hands DEFAULT_INSTANCE to the runtime as the template, which
         * leads into the MERGE_FROM_STREAM case of dynamicMethod; malformed input raises
         * InvalidProtocolBufferException.
         */
        public static SdkLog parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SdkLog parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SdkLog parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SdkLog parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SdkLog parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SdkLog parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first, then exactly that many bytes as one record, so
         * several records can share one stream.
         */
        public static SdkLog parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SdkLog parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SdkLog parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SdkLog parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // The builder starts from an empty record, since it is built from the default
            // instance.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(SdkLog prototype) {
            // Copies prototype's values in through the VISIT merge, so only fields that are
            // non-empty or non-zero in prototype end up set.
            return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        /**
         * Single entry point that the protobuf runtime calls for each generic operation; arg0 and
         * arg1 mean different things per case, such as a visitor and the other record, or an input
         * stream and an extension registry.
         */
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            boolean z = false;
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SdkLog();
                case IS_INITIALIZED:
                    // A non-null result marks the record as initialized; no field here is
                    // required, so every record passes.
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // Combines this record with other field by field; under a merge visitor a field
                // that is set in other replaces this one, while an empty or zero field in other
                // leaves this value as it is.
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    SdkLog other = (SdkLog) arg1;
                    this.tag_ = visitor.visitString(!this.tag_.isEmpty(), this.tag_, !other.tag_.isEmpty(), other.tag_);
                    this.message_ = visitor.visitString(!this.message_.isEmpty(), this.message_, !other.message_.isEmpty(), other.message_);
                    this.source_ = visitor.visitString(!this.source_.isEmpty(), this.source_, !other.source_.isEmpty(), other.source_);
                    this.extra_ = visitor.visitString(!this.extra_.isEmpty(), this.extra_, !other.extra_.isEmpty(), other.extra_);
                    // The flags tell the visitor which side actually has a level, since 0
                    // (VERBOSE) counts as unset, just as it does in writeTo.
                    boolean z2 = this.level_ != 0;
                    int i = this.level_;
                    if (other.level_ != 0) {
                        z = true;
                    }
                    this.level_ = visitor.visitInt(z2, i, z, other.level_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    // Reads tags until the end of input and overwrites fields as they appear, so a
                    // field repeated in the stream ends up with its last value.
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                    while (!z) {
                        try {
                            // readTag returns 0 at the end of input, which ends the loop.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    z = true;
                                    break;
                                // Each key is the field number shifted left three bits OR the wire
                                // type, for example field 1 length-delimited gives 1*8+2 = 10 and
                                // field 5 varint gives 5*8+0 = 40.
                                case 10:
                                    this.tag_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    this.message_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    this.source_ = input.readStringRequireUtf8();
                                    break;
                                case 34:
                                    this.extra_ = input.readStringRequireUtf8();
                                    break;
                                case 40:
                                    // Numbers outside 0 to 5 are kept in level_ as they are, so a
                                    // later writeTo sends them back out unchanged.
                                    this.level_ = input.readEnum();
                                    break;
                                default:
                                    // Unknown fields are skipped so that newer senders can add
                                    // fields; skipField returns false on an end-group tag, which
                                    // stops the loop.
                                    if (input.skipField(tag)) {
                                        break;
                                    }
                                    z = true;
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Rethrown unchecked because dynamicMethod declares no checked
                            // exceptions; the half-filled record is attached to the exception so
                            // it can be inspected.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // falls through: merging returns the default instance
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked locking on the volatile field creates exactly one parser,
                    // even when several threads ask at once.
                    if (PARSER == null) {
                        synchronized (SdkLog.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
            // Only the GET_PARSER case breaks out of the switch; every other case returns or
            // throws on its own.
            return PARSER;
        }

        public static SdkLog getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<SdkLog> parser() {
            // Fetched through the runtime, which lands in the GET_PARSER case and so returns the
            // same shared parser every time.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
