/*
 * Holds a crash report as a protobuf lite message with eight fields: nested app and device info, a
 * raw byte payload, the message, type, name and detail values, and a repeated list of errors. The
 * setters on Crash are private, so callers change fields only through Crash.Builder, which copies
 * its working instance and then delegates to those setters. Encoding runs through writeTo and
 * getSerializedSize, which must skip exactly the same default-valued fields. Decoding runs from
 * the static parseFrom overloads into the MERGE_FROM_STREAM branch of dynamicMethod. One immutable
 * DEFAULT_INSTANCE backs empty getters, new builders and the parser.
 */
package me.ele.mt.apm.model.log.crash;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import me.ele.mt.apm.model.log.crash.DeviceInfoOuterClass.DeviceInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public final class CrashOuterClass {
    private CrashOuterClass() {
    }

    /**
     * Has an empty body, so any registry passed in is left unchanged; no extensions are declared
     * here.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Read-only accessors shared by Crash and its Builder, so code that only reads can accept
     * either one.
     */
    public interface CrashOrBuilder extends MessageLiteOrBuilder {
        boolean hasAppInfo();

        AppInfoOuterClass.AppInfo getAppInfo();

        ByteString getData();

        boolean hasDeviceInfo();

        DeviceInfo getDeviceInfo();

        String getMessage();

        ByteString getMessageBytes();

        /**
         * Raw number of the type field, returned even when it matches no CrashType constant.
         */
        int getTypeValue();

        Crash.CrashType getType();

        String getName();

        ByteString getNameBytes();

        String getDetail();

        ByteString getDetailBytes();

        List<ErrorOuterClass.Error> getErrorsList();

        ErrorOuterClass.Error getErrors(int i);

        int getErrorsCount();
    }

    /**
     * Fields follow proto3-style defaults: a missing string is "", missing bytes are empty, a
     * missing type is 0, and missing nested messages are null, which the has-methods test.
     */
    public static final class Crash extends GeneratedMessageLite<Crash, Crash.Builder> implements CrashOrBuilder {
        /**
         * Shared empty message, frozen in the static block below; getters fall back to its values,
         * and builders and the parser start from it.
         */
        private static final Crash DEFAULT_INSTANCE = new Crash();
        /**
         * Each field number here must match the number used in writeTo, in the size computation
         * and in the stream tags, where tag = number << 3 | wire type.
         */
        public static final int APP_INFO_FIELD_NUMBER = 1;
        /**
         * Null means absent; hasAppInfo tests for null and getAppInfo substitutes the default
         * instance.
         */
        private AppInfoOuterClass.AppInfo appInfo_;
        public static final int DATA_FIELD_NUMBER = 2;
        /**
         * Starts as the shared empty constant, which the VISIT branch treats as unset.
         */
        private ByteString data_ = ByteString.EMPTY;
        public static final int DEVICE_INFO_FIELD_NUMBER = 3;
        private DeviceInfo deviceInfo_;
        public static final int MESSAGE_FIELD_NUMBER = 4;
        private String message_ = "";
        public static final int TYPE_FIELD_NUMBER = 5;
        /**
         * Kept as the raw enum number so values unknown to CrashType survive a parse and
         * re-encode; 0 (JAVA) is the default and is not written.
         */
        private int type_;
        public static final int NAME_FIELD_NUMBER = 6;
        private String name_ = "";
        public static final int DETAIL_FIELD_NUMBER = 7;
        private String detail_ = "";
        public static final int ERRORS_FIELD_NUMBER = 8;
        /**
         * Starts as the shared empty list; every writer goes through ensureErrorsIsMutable first,
         * because the shared list and lists frozen by MAKE_IMMUTABLE reject changes.
         */
        private Internal.ProtobufList<ErrorOuterClass.Error> errors_;
        /**
         * Created lazily in GET_PARSER under a lock; volatile, so other threads see a fully built
         * parser.
         */
        private static volatile Parser<Crash> PARSER;
        /**
         * Changed only when merging, where the other message's bits are ORed in; no accessor here
         * reads it.
         */
        private int bitField0;

        /**
         * Gives every new instance the shared empty list, so a fresh message holds no errors until
         * the first write copies that list.
         */
        private Crash() {
            this.errors_ = GeneratedMessageLite.emptyProtobufList();
        }

        @Override
        public boolean hasAppInfo() {
            return this.appInfo_ != null;
        }

        @Override
        public AppInfoOuterClass.AppInfo getAppInfo() {
            // Never returns null: an absent value reads as the default AppInfo, so use hasAppInfo
            // to tell absent from empty.
            return this.appInfo_ == null ? AppInfoOuterClass.AppInfo.getDefaultInstance() : this.appInfo_;
        }

        /**
         * Null is rejected with NullPointerException; clearAppInfo is the way to remove the value.
         */
        private void setAppInfo(AppInfoOuterClass.AppInfo value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.appInfo_ = value;
            }
        }

        /**
         * Builds the nested builder at once, so later changes to that builder are not seen by this
         * message.
         */
        private void setAppInfo(AppInfoOuterClass.AppInfo.AppInfoBuilder builderForValue) {
            this.appInfo_ = builderForValue.build();
        }

        /**
         * With no current value (null or the default instance), the argument replaces it outright.
         * Otherwise the two are merged into a new AppInfo through buildPartial, so fields set in
         * value override the old ones and unset ones keep the old value.
         */
        private void mergeAppInfo(AppInfoOuterClass.AppInfo value) {
            if (this.appInfo_ != null && this.appInfo_ != AppInfoOuterClass.AppInfo.getDefaultInstance()) {
                this.appInfo_ = AppInfoOuterClass.AppInfo.newBuilder(this.appInfo_).mergeFrom(value).buildPartial();
            } else {
                this.appInfo_ = value;
            }

        }

        private void clearAppInfo() {
            this.appInfo_ = null;
        }

        @Override
        public ByteString getData() {
            return this.data_;
        }

        private void setData(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.data_ = value;
            }
        }

        private void clearData() {
            // Resets to the default instance's value, the empty ByteString, which writeTo then
            // leaves out.
            this.data_ = getDefaultInstance().getData();
        }

        @Override
        public boolean hasDeviceInfo() {
            return this.deviceInfo_ != null;
        }

        @Override
        public DeviceInfo getDeviceInfo() {
            // Same null fallback as getAppInfo: an absent value reads as the default DeviceInfo.
            return this.deviceInfo_ == null ? DeviceInfo.getDefaultInstance() : this.deviceInfo_;
        }

        private void setDeviceInfo(DeviceInfo value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.deviceInfo_ = value;
            }
        }

        /**
         * The nested builder is built now; later changes to it do not reach this message.
         */
        private void setDeviceInfo(DeviceInfo.DeviceInfoBuilder builderForValue) {
            this.deviceInfo_ = builderForValue.build();
        }

        /**
         * Same rule as mergeAppInfo: replace when absent or default, otherwise merge into a new
         * copy.
         */
        private void mergeDeviceInfo(DeviceInfo value) {
            if (this.deviceInfo_ != null && this.deviceInfo_ != DeviceInfo.getDefaultInstance()) {
                this.deviceInfo_ = DeviceInfo.newBuilder(this.deviceInfo_).mergeFrom(value).buildPartial();
            } else {
                this.deviceInfo_ = value;
            }

        }

        private void clearDeviceInfo() {
            this.deviceInfo_ = null;
        }

        @Override
        public String getMessage() {
            return this.message_;
        }

        @Override
        public ByteString getMessageBytes() {
            // Encodes the string again on every call; nothing is cached.
            return ByteString.copyFromUtf8(this.message_);
        }

        private void setMessage(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.message_ = value;
            }
        }

        private void clearMessage() {
            this.message_ = getDefaultInstance().getMessage();
        }

        /**
         * Bytes that are not valid UTF-8 are rejected before decoding, so message_ only ever holds
         * properly decoded text.
         */
        private void setMessageBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                checkByteStringIsUtf8(value);
                this.message_ = value.toStringUtf8();
            }
        }

        @Override
        public int getTypeValue() {
            return this.type_;
        }

        @Override
        public Crash.CrashType getType() {
            // forNumber returns null for any number outside 0..2, and that null is mapped to
            // UNRECOGNIZED. For example, type_ = 7 reads as UNRECOGNIZED here while getTypeValue
            // still returns 7.
            Crash.CrashType result = Crash.CrashType.forNumber(this.type_);
            return result == null ? Crash.CrashType.UNRECOGNIZED : result;
        }

        /**
         * No range check: any int is stored and later written unchanged, except 0, which writeTo
         * leaves out.
         */
        private void setTypeValue(int value) {
            this.type_ = value;
        }

        private void setType(Crash.CrashType value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.type_ = value.getNumber();
            }
        }

        private void clearType() {
            // 0 is JAVA, the default, so a cleared type is not serialized.
            this.type_ = 0;
        }

        @Override
        public String getName() {
            return this.name_;
        }

        @Override
        public ByteString getNameBytes() {
            return ByteString.copyFromUtf8(this.name_);
        }

        private void setName(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.name_ = value;
            }
        }

        private void clearName() {
            this.name_ = getDefaultInstance().getName();
        }

        /**
         * Same UTF-8 check as setMessageBytes before decoding into name_.
         */
        private void setNameBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                checkByteStringIsUtf8(value);
                this.name_ = value.toStringUtf8();
            }
        }

        @Override
        public String getDetail() {
            return this.detail_;
        }

        @Override
        public ByteString getDetailBytes() {
            return ByteString.copyFromUtf8(this.detail_);
        }

        private void setDetail(String value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.detail_ = value;
            }
        }

        private void clearDetail() {
            this.detail_ = getDefaultInstance().getDetail();
        }

        /**
         * Same UTF-8 check as setMessageBytes before decoding into detail_.
         */
        private void setDetailBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                checkByteStringIsUtf8(value);
                this.detail_ = value.toStringUtf8();
            }
        }

        @Override
        public List<ErrorOuterClass.Error> getErrorsList() {
            // Returns the backing list itself, not a copy; the Builder wraps it as unmodifiable
            // before handing it out.
            return this.errors_;
        }

        /**
         * Same list as getErrorsList, typed through the read-only interface.
         */
        public List<? extends MessageLiteOrBuilder> getErrorsOrBuilderList() {
            return this.errors_;
        }

        @Override
        public int getErrorsCount() {
            return this.errors_.size();
        }

        @Override
        public ErrorOuterClass.Error getErrors(int index) {
            // An index outside 0..count-1 makes the list throw IndexOutOfBoundsException.
            return this.errors_.get(index);
        }

        public MessageLiteOrBuilder getErrorsOrBuilder(int index) {
            return this.errors_.get(index);
        }

        /**
         * Replaces a frozen list with a modifiable copy. The copy is made only once, because later
         * calls find the list already modifiable.
         */
        private void ensureErrorsIsMutable() {
            if (!this.errors_.isModifiable()) {
                this.errors_ = GeneratedMessageLite.mutableCopy(this.errors_);
            }

        }

        /**
         * The index must already exist: set replaces an element and does not grow the list.
         */
        private void setErrors(int index, ErrorOuterClass.Error value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.ensureErrorsIsMutable();
                this.errors_.set(index, value);
            }
        }

        private void setErrors(int index, ErrorOuterClass.Error.ErrorBuilder builderForValue) {
            this.ensureErrorsIsMutable();
            this.errors_.set(index, builderForValue.build());
        }

        private void addErrors(ErrorOuterClass.Error value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.ensureErrorsIsMutable();
                this.errors_.add(value);
            }
        }

        private void addErrors(int index, ErrorOuterClass.Error value) {
            if (value == null) {
                throw new NullPointerException();
            } else {
                this.ensureErrorsIsMutable();
                this.errors_.add(index, value);
            }
        }

        private void addErrors(ErrorOuterClass.Error.ErrorBuilder builderForValue) {
            this.ensureErrorsIsMutable();
            this.errors_.add(builderForValue.build());
        }

        private void addErrors(int index, ErrorOuterClass.Error.ErrorBuilder builderForValue) {
            this.ensureErrorsIsMutable();
            this.errors_.add(index, builderForValue.build());
        }

        /**
         * AbstractMessageLite.addAll copies the elements into the list and throws
         * NullPointerException on a null element.
         */
        private void addAllErrors(Iterable<? extends ErrorOuterClass.Error> values) {
            this.ensureErrorsIsMutable();
            AbstractMessageLite.addAll(values, this.errors_);
        }

        private void clearErrors() {
            // Points back at the shared empty list instead of clearing in place, so a list that
            // may be shared or frozen is never changed.
            this.errors_ = GeneratedMessageLite.emptyProtobufList();
        }

        /**
         * Copies a frozen list first, then removes the element, shifting later ones down by one.
         */
        private void removeErrors(int index) {
            this.ensureErrorsIsMutable();
            this.errors_.remove(index);
        }

        /**
         * A field is written only when it differs from its default, so an all-default Crash
         * encodes to zero bytes. Fields go out in field-number order, and errors are written once
         * per element with field number 8.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.appInfo_ != null) {
                output.writeMessage(1, this.getAppInfo());
            }

            if (!this.data_.isEmpty()) {
                output.writeBytes(2, this.data_);
            }

            if (this.deviceInfo_ != null) {
                output.writeMessage(3, this.getDeviceInfo());
            }

            if (!this.message_.isEmpty()) {
                output.writeString(4, this.getMessage());
            }

            // Type 0 (JAVA) is the default and is skipped; an unknown number such as 7 is still
            // written.
            if (this.type_ != Crash.CrashType.JAVA.getNumber()) {
                output.writeEnum(5, this.type_);
            }

            if (!this.name_.isEmpty()) {
                output.writeString(6, this.getName());
            }

            if (!this.detail_.isEmpty()) {
                output.writeString(7, this.getDetail());
            }

            for (int i = 0; i < this.errors_.size(); ++i) {
                output.writeMessage(8, this.errors_.get(i));
            }

        }

        @Override
        public int getSerializedSize() {
            // memoizedSerializedSize is -1 until the size is first computed. After that the cached
            // value is returned, which holds only because a built message no longer changes.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                // Each condition mirrors writeTo; if one side changes without the other, the size
                // no longer matches the bytes written. Example: with only message "boom" set,
                // computeStringSize(4, ...) gives 1 tag byte + 1 length byte + 4 bytes = 6.
                size = 0;
                if (this.appInfo_ != null) {
                    size += CodedOutputStream.computeMessageSize(1, this.getAppInfo());
                }

                if (!this.data_.isEmpty()) {
                    size += CodedOutputStream.computeBytesSize(2, this.data_);
                }

                if (this.deviceInfo_ != null) {
                    size += CodedOutputStream.computeMessageSize(3, this.getDeviceInfo());
                }

                if (!this.message_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(4, this.getMessage());
                }

                if (this.type_ != Crash.CrashType.JAVA.getNumber()) {
                    // For JAVA_NATIVE (1) this adds 2: one tag byte and one varint byte.
                    size += CodedOutputStream.computeEnumSize(5, this.type_);
                }

                if (!this.name_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(6, this.getName());
                }

                if (!this.detail_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(7, this.getDetail());
                }

                for (int i = 0; i < this.errors_.size(); ++i) {
                    size += CodedOutputStream.computeMessageSize(8, this.errors_.get(i));
                }

                this.memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * Each parseFrom overload hands DEFAULT_INSTANCE to the library, which creates a mutable
         * Crash from it and fills it through the MERGE_FROM_STREAM branch; malformed input
         * surfaces as InvalidProtocolBufferException.
         */
        public static Crash parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (Crash) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Crash parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Crash) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Crash parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (Crash) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Crash parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Crash) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Crash parseFrom(InputStream input) throws IOException {
            return (Crash) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Crash parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Crash) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first and then only that many bytes, so several messages
         * can share one stream.
         */
        public static Crash parseDelimitedFrom(InputStream input) throws IOException {
            return (Crash) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Crash parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Crash) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Crash parseFrom(CodedInputStream input) throws IOException {
            return (Crash) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Crash parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Crash) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts from the default instance; the builder copies it before the first change.
         */
        public static Crash.Builder newBuilder() {
            return (Crash.Builder) DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Merges prototype into a fresh builder, so the builder starts with every non-default
         * field of prototype.
         */
        public static Crash.Builder newBuilder(Crash prototype) {
            return (Crash.Builder) ((Crash.Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    // A new mutable message for the runtime to fill or copy into.
                    return new Crash();
                case IS_INITIALIZED:
                    // Returned for every message whatever its fields hold, so no field is checked
                    // here.
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // Freezes only the errors list; the other fields change only through setters
                    // that are private to this class.
                    this.errors_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Crash.Builder();
                case VISIT:
                    // With the merge visitor, each scalar field is passed along with whether it is
                    // set on each side, judged as non-empty or non-zero, so an unset field in
                    // other leaves this field unchanged.
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    Crash other = (Crash) arg1;
                    this.appInfo_ = (AppInfoOuterClass.AppInfo) visitor.visitMessage(this.appInfo_, other.appInfo_);
                    // Presence of data is judged by identity with the shared ByteString.EMPTY
                    // constant rather than by length.
                    this.data_ = visitor.visitByteString(this.data_ != ByteString.EMPTY, this.data_, other.data_ != ByteString.EMPTY, other.data_);
                    this.deviceInfo_ = (DeviceInfo) visitor.visitMessage(this.deviceInfo_, other.deviceInfo_);
                    this.message_ = visitor.visitString(!this.message_.isEmpty(), this.message_, !other.message_.isEmpty(), other.message_);
                    // 0 counts as unset, which matches JAVA being the default.
                    this.type_ = visitor.visitInt(this.type_ != 0, this.type_, other.type_ != 0, other.type_);
                    this.name_ = visitor.visitString(!this.name_.isEmpty(), this.name_, !other.name_.isEmpty(), other.name_);
                    this.detail_ = visitor.visitString(!this.detail_.isEmpty(), this.detail_, !other.detail_.isEmpty(), other.detail_);
                    // When merging, the visitor appends other's errors after this message's own
                    // errors.
                    this.errors_ = visitor.visitList(this.errors_, other.errors_);
                    // The bit field is combined only for a merge, not for other visitors.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField0 |= other.bitField0;
                    }

                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    // Reads tag by tag until tag 0 (end of input) or an end-group tag; a later
                    // occurrence of a scalar field overwrites the earlier one.
                    boolean done = false;

                    while (!done) {
                        try {
                            // A tag is field number << 3 | wire type: 10 = 1<<3|2 (appInfo,
                            // length-delimited), 40 = 5<<3|0 (type, varint), 66 = 8<<3|2 (errors).
                            int tag = input.readTag();
                            AppInfoOuterClass.AppInfo.AppInfoBuilder subBuilder;
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    // If appInfo is already present, from an earlier occurrence or
                                    // from the message being merged into, the newly read value is
                                    // merged into it rather than replacing it.
                                    subBuilder = null;
                                    if (this.appInfo_ != null) {
                                        subBuilder = this.appInfo_.toBuilder();
                                    }

                                    this.appInfo_ = input.readMessage(AppInfoOuterClass.AppInfo.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.appInfo_);
                                        this.appInfo_ = subBuilder.buildPartial();
                                    }
                                    break;
                                case 18:
                                    // A second occurrence replaces the earlier bytes.
                                    this.data_ = input.readBytes();
                                    break;
                                case 26:
                                    // Same merge-on-repeat handling as appInfo, for field 3.
                                    DeviceInfo.DeviceInfoBuilder subBuilder1 = null;
                                    if (this.deviceInfo_ != null) {
                                        subBuilder1 = this.deviceInfo_.toBuilder();
                                    }

                                    this.deviceInfo_ = input.readMessage(DeviceInfo.parser(), extensionRegistry);
                                    if (subBuilder1 != null) {
                                        subBuilder1.mergeFrom(this.deviceInfo_);
                                        this.deviceInfo_ = subBuilder1.buildPartial();
                                    }
                                    break;
                                case 34:
                                    // Invalid UTF-8 throws InvalidProtocolBufferException, which
                                    // is handled below.
                                    this.message_ = input.readStringRequireUtf8();
                                    break;
                                case 40:
                                    // Stored raw, so unknown numbers are kept rather than mapped
                                    // to UNRECOGNIZED.
                                    this.type_ = input.readEnum();
                                    break;
                                case 50:
                                    this.name_ = input.readStringRequireUtf8();
                                    break;
                                case 58:
                                    this.detail_ = input.readStringRequireUtf8();
                                    break;
                                case 66:
                                    // Same copy-before-write step as ensureErrorsIsMutable; each
                                    // occurrence appends one Error.
                                    if (!this.errors_.isModifiable()) {
                                        this.errors_ = GeneratedMessageLite.mutableCopy(this.errors_);
                                    }

                                    this.errors_.add(input.readMessage(ErrorOuterClass.Error.parser(), extensionRegistry));
                                    break;
                                default:
                                    // Unknown fields are skipped and not kept, so re-encoding
                                    // drops them; skipField returns false on an end-group tag,
                                    // which ends the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Parse errors leave this method as a RuntimeException wrapping an
                            // InvalidProtocolBufferException that carries the partly filled
                            // message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Other I/O errors are converted the same way, keeping only their
                            // message text.
                            throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                        }
                    }
                    // once the stream is read, falls through to return the default instance
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked locking: the unlocked read keeps the common path free of
                    // locks, and the second check inside the lock stops two threads from each
                    // creating a parser.
                    if (PARSER == null) {
                        synchronized (Crash.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }

                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static Crash getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Crash> parser() {
            // Returns the same cached parser that GET_PARSER creates.
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            // Freezes the shared default, so a builder has to copy it before any change instead of
            // altering it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Holds a Crash in this.instance. Every mutator calls copyOnWrite first, so a message
         * already returned by build() is not changed by later builder calls, and then delegates to
         * the private setter.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<Crash, Crash.Builder> implements CrashOrBuilder {
            private Builder() {
                super(Crash.DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasAppInfo() {
                return ((Crash) this.instance).hasAppInfo();
            }

            @Override
            public AppInfoOuterClass.AppInfo getAppInfo() {
                return ((Crash) this.instance).getAppInfo();
            }

            public Crash.Builder setAppInfo(AppInfoOuterClass.AppInfo value) {
                // Copies the working instance before the change; the same step begins every
                // mutator below.
                this.copyOnWrite();
                ((Crash) this.instance).setAppInfo(value);
                return this;
            }

            public Crash.Builder setAppInfo(AppInfoOuterClass.AppInfo.AppInfoBuilder builderForValue) {
                this.copyOnWrite();
                ((Crash) this.instance).setAppInfo(builderForValue);
                return this;
            }

            public Crash.Builder mergeAppInfo(AppInfoOuterClass.AppInfo value) {
                this.copyOnWrite();
                ((Crash) this.instance).mergeAppInfo(value);
                return this;
            }

            public Crash.Builder clearAppInfo() {
                this.copyOnWrite();
                ((Crash) this.instance).clearAppInfo();
                return this;
            }

            @Override
            public ByteString getData() {
                return ((Crash) this.instance).getData();
            }

            public Crash.Builder setData(ByteString value) {
                this.copyOnWrite();
                ((Crash) this.instance).setData(value);
                return this;
            }

            public Crash.Builder clearData() {
                this.copyOnWrite();
                ((Crash) this.instance).clearData();
                return this;
            }

            @Override
            public boolean hasDeviceInfo() {
                return ((Crash) this.instance).hasDeviceInfo();
            }

            @Override
            public DeviceInfo getDeviceInfo() {
                return ((Crash) this.instance).getDeviceInfo();
            }

            public Crash.Builder setDeviceInfo(DeviceInfo value) {
                this.copyOnWrite();
                ((Crash) this.instance).setDeviceInfo(value);
                return this;
            }

            public Crash.Builder setDeviceInfo(DeviceInfo.DeviceInfoBuilder builderForValue) {
                this.copyOnWrite();
                ((Crash) this.instance).setDeviceInfo(builderForValue);
                return this;
            }

            public Crash.Builder mergeDeviceInfo(DeviceInfo value) {
                this.copyOnWrite();
                ((Crash) this.instance).mergeDeviceInfo(value);
                return this;
            }

            public Crash.Builder clearDeviceInfo() {
                this.copyOnWrite();
                ((Crash) this.instance).clearDeviceInfo();
                return this;
            }

            @Override
            public String getMessage() {
                return ((Crash) this.instance).getMessage();
            }

            @Override
            public ByteString getMessageBytes() {
                return ((Crash) this.instance).getMessageBytes();
            }

            public Crash.Builder setMessage(String value) {
                this.copyOnWrite();
                ((Crash) this.instance).setMessage(value);
                return this;
            }

            public Crash.Builder clearMessage() {
                this.copyOnWrite();
                ((Crash) this.instance).clearMessage();
                return this;
            }

            public Crash.Builder setMessageBytes(ByteString value) {
                this.copyOnWrite();
                ((Crash) this.instance).setMessageBytes(value);
                return this;
            }

            @Override
            public int getTypeValue() {
                return ((Crash) this.instance).getTypeValue();
            }

            public Crash.Builder setTypeValue(int value) {
                this.copyOnWrite();
                ((Crash) this.instance).setTypeValue(value);
                return this;
            }

            @Override
            public Crash.CrashType getType() {
                return ((Crash) this.instance).getType();
            }

            public Crash.Builder setType(Crash.CrashType value) {
                this.copyOnWrite();
                ((Crash) this.instance).setType(value);
                return this;
            }

            public Crash.Builder clearType() {
                this.copyOnWrite();
                ((Crash) this.instance).clearType();
                return this;
            }

            @Override
            public String getName() {
                return ((Crash) this.instance).getName();
            }

            @Override
            public ByteString getNameBytes() {
                return ((Crash) this.instance).getNameBytes();
            }

            public Crash.Builder setName(String value) {
                this.copyOnWrite();
                ((Crash) this.instance).setName(value);
                return this;
            }

            public Crash.Builder clearName() {
                this.copyOnWrite();
                ((Crash) this.instance).clearName();
                return this;
            }

            public Crash.Builder setNameBytes(ByteString value) {
                this.copyOnWrite();
                ((Crash) this.instance).setNameBytes(value);
                return this;
            }

            @Override
            public String getDetail() {
                return ((Crash) this.instance).getDetail();
            }

            @Override
            public ByteString getDetailBytes() {
                return ((Crash) this.instance).getDetailBytes();
            }

            public Crash.Builder setDetail(String value) {
                this.copyOnWrite();
                ((Crash) this.instance).setDetail(value);
                return this;
            }

            public Crash.Builder clearDetail() {
                this.copyOnWrite();
                ((Crash) this.instance).clearDetail();
                return this;
            }

            public Crash.Builder setDetailBytes(ByteString value) {
                this.copyOnWrite();
                ((Crash) this.instance).setDetailBytes(value);
                return this;
            }

            @Override
            public List<ErrorOuterClass.Error> getErrorsList() {
                // Wrapped as unmodifiable so callers cannot change the list behind the builder's
                // copy-on-write step.
                return Collections.unmodifiableList(((Crash) this.instance).getErrorsList());
            }

            @Override
            public int getErrorsCount() {
                return ((Crash) this.instance).getErrorsCount();
            }

            @Override
            public ErrorOuterClass.Error getErrors(int index) {
                return ((Crash) this.instance).getErrors(index);
            }

            public Crash.Builder setErrors(int index, ErrorOuterClass.Error value) {
                this.copyOnWrite();
                ((Crash) this.instance).setErrors(index, value);
                return this;
            }

            public Crash.Builder setErrors(int index, ErrorOuterClass.Error.ErrorBuilder builderForValue) {
                this.copyOnWrite();
                ((Crash) this.instance).setErrors(index, builderForValue);
                return this;
            }

            public Crash.Builder addErrors(ErrorOuterClass.Error value) {
                this.copyOnWrite();
                ((Crash) this.instance).addErrors(value);
                return this;
            }

            public Crash.Builder addErrors(int index, ErrorOuterClass.Error value) {
                this.copyOnWrite();
                ((Crash) this.instance).addErrors(index, value);
                return this;
            }

            public Crash.Builder addErrors(ErrorOuterClass.Error.ErrorBuilder builderForValue) {
                this.copyOnWrite();
                ((Crash) this.instance).addErrors(builderForValue);
                return this;
            }

            public Crash.Builder addErrors(int index, ErrorOuterClass.Error.ErrorBuilder builderForValue) {
                this.copyOnWrite();
                ((Crash) this.instance).addErrors(index, builderForValue);
                return this;
            }

            /**
             * Delegates to Crash.addAllErrors, so a null element throws NullPointerException.
             */
            public Crash.Builder addAllErrors(Iterable<? extends ErrorOuterClass.Error> values) {
                this.copyOnWrite();
                ((Crash) this.instance).addAllErrors(values);
                return this;
            }

            public Crash.Builder clearErrors() {
                this.copyOnWrite();
                ((Crash) this.instance).clearErrors();
                return this;
            }

            /**
             * An index outside the list throws IndexOutOfBoundsException after the copy has been
             * made.
             */
            public Crash.Builder removeErrors(int index) {
                this.copyOnWrite();
                ((Crash) this.instance).removeErrors(index);
                return this;
            }

        }

        /**
         * Values of the type field; UNRECOGNIZED stands for any stored number outside 0..2 and is
         * produced only by Crash.getType.
         */
        public static enum CrashType implements Internal.EnumLite {
            JAVA(0),
            JAVA_NATIVE(1),
            IOS(2),
            /**
             * forNumber never returns this constant, not even for -1.
             */
            UNRECOGNIZED(-1);

            public static final int JAVA_VALUE = 0;
            public static final int JAVA_NATIVE_VALUE = 1;
            public static final int IOS_VALUE = 2;
            /**
             * Lookup the protobuf runtime can use to map numbers to constants; it delegates to
             * forNumber, so it returns null for unknown numbers.
             */
            private static final Internal.EnumLiteMap<CrashType> internalValueMap = new Internal.EnumLiteMap<Crash.CrashType>() {
                @Override
                public Crash.CrashType findValueByNumber(int number) {
                    return Crash.CrashType.forNumber(number);
                }
            };
            private final int value;

            @Override
            public final int getNumber() {
                return this.value;
            }

            @Deprecated
            public static Crash.CrashType valueOf(int value) {
                return forNumber(value);
            }

            /**
             * Returns null, not UNRECOGNIZED, for any number other than 0, 1 or 2; callers such as
             * getType supply the fallback.
             */
            public static Crash.CrashType forNumber(int value) {
                Crash.CrashType type;
                switch (value) {
                    case 0:
                        type = JAVA;
                        break;
                    case 1:
                        type = JAVA_NATIVE;
                        break;
                    case 2:
                        type = IOS;
                        break;
                    default:
                        type = null;
                }

                return type;
            }

            public static Internal.EnumLiteMap<CrashType> internalGetValueMap() {
                return internalValueMap;
            }

            private CrashType(int value) {
                this.value = value;
            }
        }
    }
}
