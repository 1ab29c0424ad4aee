/*
 * Defines the protobuf-lite message App, which describes a running app by id, version, channel,
 * process name, package name, a foreground/background state and an uptime. The file also defines
 * App's Builder and the AppStateType enum. Callers cannot change App directly because all its
 * setters are private; the public Builder calls copyOnWrite before each change and then calls
 * those setters. Writing skips every field that holds its default (an empty string, state 0,
 * uptime 0). Parsing reads tagged fields into a new instance through dynamicMethod, which the
 * protobuf runtime calls for construction, merging, parsing and parser lookup.
 */
package me.ele.mt.apm.model;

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

/**
 * Only a container for App and its helpers; the private constructor prevents instances.
 */
public final class AppOuterClass {
    private AppOuterClass() {}
    /**
     * Registers nothing, because the message declares no extensions.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }
    /**
     * Read-only view implemented by both App and App.Builder, so code can read fields from either
     * without knowing which one it holds.
     */
    public interface AppOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>string app_id = 1;</code>
         */
        String getAppId();
        /**
         * <code>string app_id = 1;</code>
         */
        ByteString
        getAppIdBytes();

        /**
         * <code>string app_version = 2;</code>
         */
        String getAppVersion();
        /**
         * <code>string app_version = 2;</code>
         */
        ByteString
        getAppVersionBytes();

        /**
         * <code>string channel = 3;</code>
         */
        String getChannel();
        /**
         * <code>string channel = 3;</code>
         */
        ByteString
        getChannelBytes();

        /**
         * <code>string process_name = 4;</code>
         */
        String getProcessName();
        /**
         * <code>string process_name = 4;</code>
         */
        ByteString
        getProcessNameBytes();

        /**
         * <code>string package_name = 5;</code>
         */
        String getPackageName();
        /**
         * <code>string package_name = 5;</code>
         */
        ByteString
        getPackageNameBytes();

        /**
         * <code>.AppStateType state = 6;</code>
         */
        int getStateValue();
        /**
         * <code>.AppStateType state = 6;</code>
         */
        App.AppStateType getState();

        /**
         * <code>int64 uptime = 7;</code>
         */
        long getUptime();
    }
    /**
     * Protobuf type {@code App}
     */
    public static final class App extends
            GeneratedMessageLite<
                    App, App.Builder> implements
            AppOrBuilder {
        /**
         * Strings start empty rather than null, and every isEmpty check in writeTo,
         * getSerializedSize and VISIT depends on that. state_ and uptime_ start at Java's default
         * 0, which is their proto default.
         */
        private App() {
            appId_ = "";
            appVersion_ = "";
            channel_ = "";
            processName_ = "";
            packageName_ = "";
        }
        /**
         * A wire tag is the field number shifted left by three and ORed with the wire type. For
         * field 1 with length-delimited type 2 that is 1 << 3 | 2 = 10, the case used in
         * MERGE_FROM_STREAM.
         */
        public static final int APP_ID_FIELD_NUMBER = 1;
        private String appId_;
        /**
         * <code>string app_id = 1;</code>
         */
        @Override
        public String getAppId() {
            return appId_;
        }
        /**
         * <code>string app_id = 1;</code>
         */
        @Override
        public ByteString
        getAppIdBytes() {
            // Encodes a new UTF-8 ByteString on every call; no encoded form is kept.
            return ByteString.copyFromUtf8(appId_);
        }
        /**
         * <code>string app_id = 1;</code>
         */
        private void setAppId(
                String value) {
            // Null is rejected because an absent string field is represented by the empty string.
            if (value == null) {
                throw new NullPointerException();
            }

            appId_ = value;
        }
        /**
         * <code>string app_id = 1;</code>
         */
        private void clearAppId() {

            // Takes the empty string from the default instance, so a cleared field is left out
            // when the message is written.
            appId_ = getDefaultInstance().getAppId();
        }
        /**
         * <code>string app_id = 1;</code>
         */
        private void setAppIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Throws when the bytes are not valid UTF-8, so the field always holds text that
            // decodes.
            checkByteStringIsUtf8(value);

            appId_ = value.toStringUtf8();
        }

        /**
         * Follows the same set, clear and byte-setter pattern as app_id, with tag 18.
         */
        public static final int APP_VERSION_FIELD_NUMBER = 2;
        private String appVersion_;
        /**
         * <code>string app_version = 2;</code>
         */
        @Override
        public String getAppVersion() {
            return appVersion_;
        }
        /**
         * <code>string app_version = 2;</code>
         */
        @Override
        public ByteString
        getAppVersionBytes() {
            return ByteString.copyFromUtf8(appVersion_);
        }
        /**
         * <code>string app_version = 2;</code>
         */
        private void setAppVersion(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            appVersion_ = value;
        }
        /**
         * <code>string app_version = 2;</code>
         */
        private void clearAppVersion() {

            appVersion_ = getDefaultInstance().getAppVersion();
        }
        /**
         * <code>string app_version = 2;</code>
         */
        private void setAppVersionBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            appVersion_ = value.toStringUtf8();
        }

        /**
         * Same pattern as app_id, with tag 26.
         */
        public static final int CHANNEL_FIELD_NUMBER = 3;
        private String channel_;
        /**
         * <code>string channel = 3;</code>
         */
        @Override
        public String getChannel() {
            return channel_;
        }
        /**
         * <code>string channel = 3;</code>
         */
        @Override
        public ByteString
        getChannelBytes() {
            return ByteString.copyFromUtf8(channel_);
        }
        /**
         * <code>string channel = 3;</code>
         */
        private void setChannel(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            channel_ = value;
        }
        /**
         * <code>string channel = 3;</code>
         */
        private void clearChannel() {

            channel_ = getDefaultInstance().getChannel();
        }
        /**
         * <code>string channel = 3;</code>
         */
        private void setChannelBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            channel_ = value.toStringUtf8();
        }

        /**
         * Same pattern as app_id, with tag 34.
         */
        public static final int PROCESS_NAME_FIELD_NUMBER = 4;
        private String processName_;
        /**
         * <code>string process_name = 4;</code>
         */
        @Override
        public String getProcessName() {
            return processName_;
        }
        /**
         * <code>string process_name = 4;</code>
         */
        @Override
        public ByteString
        getProcessNameBytes() {
            return ByteString.copyFromUtf8(processName_);
        }
        /**
         * <code>string process_name = 4;</code>
         */
        private void setProcessName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            processName_ = value;
        }
        /**
         * <code>string process_name = 4;</code>
         */
        private void clearProcessName() {

            processName_ = getDefaultInstance().getProcessName();
        }
        /**
         * <code>string process_name = 4;</code>
         */
        private void setProcessNameBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            processName_ = value.toStringUtf8();
        }

        /**
         * Same pattern as app_id, with tag 42.
         */
        public static final int PACKAGE_NAME_FIELD_NUMBER = 5;
        private String packageName_;
        /**
         * <code>string package_name = 5;</code>
         */
        @Override
        public String getPackageName() {
            return packageName_;
        }
        /**
         * <code>string package_name = 5;</code>
         */
        @Override
        public ByteString
        getPackageNameBytes() {
            return ByteString.copyFromUtf8(packageName_);
        }
        /**
         * <code>string package_name = 5;</code>
         */
        private void setPackageName(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            packageName_ = value;
        }
        /**
         * <code>string package_name = 5;</code>
         */
        private void clearPackageName() {

            packageName_ = getDefaultInstance().getPackageName();
        }
        /**
         * <code>string package_name = 5;</code>
         */
        private void setPackageNameBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);

            packageName_ = value.toStringUtf8();
        }

        public static final int STATE_FIELD_NUMBER = 6;
        /**
         * Holds the raw wire number rather than the enum, so a number this code has no constant
         * for survives a parse and a later write unchanged.
         */
        private int state_;
        /**
         * <code>.AppStateType state = 6;</code>
         */
        @Override
        public int getStateValue() {
            return state_;
        }
        /**
         * <code>.AppStateType state = 6;</code>
         */
        @Override
        public AppStateType getState() {
            // Numbers other than 0, 1 and 2 map to UNRECOGNIZED instead of null. For a stored 5,
            // getState gives UNRECOGNIZED while getStateValue still gives 5.
            AppStateType result = AppStateType.forNumber(state_);
            return result == null ? AppStateType.UNRECOGNIZED : result;
        }
        /**
         * <code>.AppStateType state = 6;</code>
         */
        private void setStateValue(int value) {
            // Stores any int without checking it against AppStateType.
            state_ = value;
        }
        /**
         * <code>.AppStateType state = 6;</code>
         */
        private void setState(AppStateType value) {
            if (value == null) {
                throw new NullPointerException();
            }

            state_ = value.getNumber();
        }
        /**
         * <code>.AppStateType state = 6;</code>
         */
        private void clearState() {

            // 0 is UNKNOW, the default, so a cleared state is not written.
            state_ = 0;
        }

        public static final int UPTIME_FIELD_NUMBER = 7;
        private long uptime_;
        /**
         * <code>int64 uptime = 7;</code>
         */
        @Override
        public long getUptime() {
            return uptime_;
        }
        /**
         * <code>int64 uptime = 7;</code>
         */
        private void setUptime(long value) {

            uptime_ = value;
        }
        /**
         * <code>int64 uptime = 7;</code>
         */
        private void clearUptime() {

            // 0 is the default, so a cleared uptime is not written.
            uptime_ = 0L;
        }

        /**
         * Writes fields in ascending number order and skips defaults, so an App with every field
         * at its default writes no bytes at all.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (!appId_.isEmpty()) {
                output.writeString(1, getAppId());
            }
            if (!appVersion_.isEmpty()) {
                output.writeString(2, getAppVersion());
            }
            if (!channel_.isEmpty()) {
                output.writeString(3, getChannel());
            }
            if (!processName_.isEmpty()) {
                output.writeString(4, getProcessName());
            }
            if (!packageName_.isEmpty()) {
                output.writeString(5, getPackageName());
            }
            // Because the check compares against UNKNOW's number 0, a state of UNKNOW is never
            // written and reads back as the default.
            if (state_ != AppStateType.UNKNOW.getNumber()) {
                output.writeEnum(6, state_);
            }
            if (uptime_ != 0L) {
                output.writeInt64(7, uptime_);
            }
        }

        @Override
        public int getSerializedSize() {
            // -1 means the size has not been computed yet. Any other value is the total from an
            // earlier call and is returned at once.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // Each non-default field adds its tag, length and data. For an appId of "abc" that is
            // 1 tag byte, 1 length byte and 3 data bytes, 5 bytes in all.
            if (!appId_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(1, getAppId());
            }
            if (!appVersion_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(2, getAppVersion());
            }
            if (!channel_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(3, getChannel());
            }
            if (!processName_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(4, getProcessName());
            }
            if (!packageName_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(5, getPackageName());
            }
            if (state_ != AppStateType.UNKNOW.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(6, state_);
            }
            // A negative uptime is still written, as a varint taking 10 bytes.
            if (uptime_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(7, uptime_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Every parse helper below hands DEFAULT_INSTANCE to the base class parser as the message
         * type to build, so malformed input surfaces as InvalidProtocolBufferException.
         */
        public static App parseFromByteString(
                ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static App parseFromByteString(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        /**
         * Parses a complete byte array holding one App.
         */
        public static App parseFromBytes(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static App parseFromBytes(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        /**
         * Reads the stream to its end as a single App.
         */
        public static App parseFromStream(InputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static App parseFromStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages
         * written one after another can be read back from a single stream.
         */
        public static App parseDelimitedStream(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static App parseDelimitedStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads from an already positioned CodedInputStream, letting the caller control limits on
         * it.
         */
        public static App parseFromCodedStream(CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static App parseFromCodedStream(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts from the empty default. The builder's first change copies that instance first, so
         * the shared default is not altered.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(App prototype) {
            // Merges the prototype's non-default fields over an empty copy, which yields a builder
            // that holds a copy of the prototype.
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Protobuf type {@code App}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        App, Builder> implements
                AppOrBuilder {
            // Construct using App.newBuilder()
            private Builder() {
                // Wraps DEFAULT_INSTANCE until the first change, when copyOnWrite replaces it with
                // a mutable copy.
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>string app_id = 1;</code>
             */
            @Override
            public String getAppId() {
                // Getters read straight from the wrapped instance and make no copy.
                return instance.getAppId();
            }
            /**
             * <code>string app_id = 1;</code>
             */
            @Override
            public ByteString
            getAppIdBytes() {
                return instance.getAppIdBytes();
            }
            /**
             * <code>string app_id = 1;</code>
             */
            public Builder setAppId(
                    String value) {
                // copyOnWrite has to come before the change, otherwise a message already returned
                // by build() could be altered through this builder.
                copyOnWrite();
                instance.setAppId(value);
                return this;
            }
            /**
             * <code>string app_id = 1;</code>
             */
            public Builder clearAppId() {
                copyOnWrite();
                instance.clearAppId();
                return this;
            }
            /**
             * <code>string app_id = 1;</code>
             */
            public Builder setAppIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setAppIdBytes(value);
                return this;
            }

            /**
             * <code>string app_version = 2;</code>
             */
            @Override
            public String getAppVersion() {
                return instance.getAppVersion();
            }
            /**
             * <code>string app_version = 2;</code>
             */
            @Override
            public ByteString
            getAppVersionBytes() {
                return instance.getAppVersionBytes();
            }
            /**
             * <code>string app_version = 2;</code>
             */
            public Builder setAppVersion(
                    String value) {
                copyOnWrite();
                // Same copy-then-set order as setAppId. A null value still throws, from the
                // instance setter, after the copy has been made.
                instance.setAppVersion(value);
                return this;
            }
            /**
             * <code>string app_version = 2;</code>
             */
            public Builder clearAppVersion() {
                copyOnWrite();
                instance.clearAppVersion();
                return this;
            }
            /**
             * <code>string app_version = 2;</code>
             */
            public Builder setAppVersionBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setAppVersionBytes(value);
                return this;
            }

            /**
             * <code>string channel = 3;</code>
             */
            @Override
            public String getChannel() {
                return instance.getChannel();
            }
            /**
             * <code>string channel = 3;</code>
             */
            @Override
            public ByteString
            getChannelBytes() {
                return instance.getChannelBytes();
            }
            /**
             * <code>string channel = 3;</code>
             */
            public Builder setChannel(
                    String value) {
                copyOnWrite();
                // Same copy-then-set order as setAppId.
                instance.setChannel(value);
                return this;
            }
            /**
             * <code>string channel = 3;</code>
             */
            public Builder clearChannel() {
                copyOnWrite();
                instance.clearChannel();
                return this;
            }
            /**
             * <code>string channel = 3;</code>
             */
            public Builder setChannelBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setChannelBytes(value);
                return this;
            }

            /**
             * <code>string process_name = 4;</code>
             */
            @Override
            public String getProcessName() {
                return instance.getProcessName();
            }
            /**
             * <code>string process_name = 4;</code>
             */
            @Override
            public ByteString
            getProcessNameBytes() {
                return instance.getProcessNameBytes();
            }
            /**
             * <code>string process_name = 4;</code>
             */
            public Builder setProcessName(
                    String value) {
                copyOnWrite();
                // Same copy-then-set order as setAppId.
                instance.setProcessName(value);
                return this;
            }
            /**
             * <code>string process_name = 4;</code>
             */
            public Builder clearProcessName() {
                copyOnWrite();
                instance.clearProcessName();
                return this;
            }
            /**
             * <code>string process_name = 4;</code>
             */
            public Builder setProcessNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setProcessNameBytes(value);
                return this;
            }

            /**
             * <code>string package_name = 5;</code>
             */
            @Override
            public String getPackageName() {
                return instance.getPackageName();
            }
            /**
             * <code>string package_name = 5;</code>
             */
            @Override
            public ByteString
            getPackageNameBytes() {
                return instance.getPackageNameBytes();
            }
            /**
             * <code>string package_name = 5;</code>
             */
            public Builder setPackageName(
                    String value) {
                copyOnWrite();
                // Same copy-then-set order as setAppId.
                instance.setPackageName(value);
                return this;
            }
            /**
             * <code>string package_name = 5;</code>
             */
            public Builder clearPackageName() {
                copyOnWrite();
                instance.clearPackageName();
                return this;
            }
            /**
             * <code>string package_name = 5;</code>
             */
            public Builder setPackageNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setPackageNameBytes(value);
                return this;
            }

            /**
             * <code>.AppStateType state = 6;</code>
             */
            @Override
            public int getStateValue() {
                return instance.getStateValue();
            }
            /**
             * <code>.AppStateType state = 6;</code>
             */
            public Builder setStateValue(int value) {
                copyOnWrite();
                // Accepts raw numbers, including ones that AppStateType does not name.
                instance.setStateValue(value);
                return this;
            }
            /**
             * <code>.AppStateType state = 6;</code>
             */
            @Override
            public AppStateType getState() {
                // A stored number with no constant comes back as UNRECOGNIZED.
                return instance.getState();
            }
            /**
             * <code>.AppStateType state = 6;</code>
             */
            public Builder setState(AppStateType value) {
                copyOnWrite();
                // Stores the constant's number, for example 1 for FG, which is what getStateValue
                // then returns.
                instance.setState(value);
                return this;
            }
            /**
             * <code>.AppStateType state = 6;</code>
             */
            public Builder clearState() {
                copyOnWrite();
                instance.clearState();
                return this;
            }

            /**
             * <code>int64 uptime = 7;</code>
             */
            @Override
            public long getUptime() {
                return instance.getUptime();
            }
            /**
             * <code>int64 uptime = 7;</code>
             */
            public Builder setUptime(long value) {
                copyOnWrite();
                // Any long is accepted. Only 0 is treated as unset when writing and merging.
                instance.setUptime(value);
                return this;
            }
            /**
             * <code>int64 uptime = 7;</code>
             */
            public Builder clearUptime() {
                copyOnWrite();
                instance.clearUptime();
                return this;
            }
        }
        /**
         * The one entry point the protobuf-lite runtime calls for each lifecycle step. What arg0
         * and arg1 hold depends on the case.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                // A new mutable instance, used as the target when parsing and copying.
                case NEW_MUTABLE_INSTANCE: {
                    return new App();
                }
                // App has no required fields to check, so a non-null result is returned, which the
                // runtime reads as initialized.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing needs freezing because every field is a string or a number.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    // Merges or compares field by field. Each visit call receives whether each
                    // side is set (a non-empty string or a non-zero number) together with its
                    // value, and the visitor decides which value to keep.
                    Visitor visitor = (Visitor) arg0;
                    App other = (App) arg1;
                    appId_ = visitor.visitString(
                            !appId_.isEmpty(), appId_,
                            !other.appId_.isEmpty(), other.appId_);
                    appVersion_ = visitor.visitString(
                            !appVersion_.isEmpty(), appVersion_,
                            !other.appVersion_.isEmpty(), other.appVersion_);
                    channel_ = visitor.visitString(
                            !channel_.isEmpty(), channel_,
                            !other.channel_.isEmpty(), other.channel_);
                    processName_ = visitor.visitString(
                            !processName_.isEmpty(), processName_,
                            !other.processName_.isEmpty(), other.processName_);
                    packageName_ = visitor.visitString(
                            !packageName_.isEmpty(), packageName_,
                            !other.packageName_.isEmpty(), other.packageName_);
                    // A state of 0 counts as unset, so merging in an other whose state is UNKNOW
                    // keeps this state.
                    state_ = visitor.visitInt(state_ != 0, state_, other.state_ != 0, other.state_);
                    // Likewise, an other with uptime 0 never overwrites this uptime.
                    uptime_ = visitor.visitLong(uptime_ != 0L, uptime_, other.uptime_ != 0L, other.uptime_);
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {

                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    // arg0 is the input stream and arg1 the extension registry. Tags are read
                    // until readTag returns 0 at end of input, or until skipField returns false at
                    // an end-group tag.
                    com.google.protobuf.CodedInputStream input =
                            (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                            (com.google.protobuf.ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Unknown tags are skipped without being stored, so fields
                                    // this class does not define are lost when the message is
                                    // written again.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 10 is field 1 with wire type 2, length-delimited.
                                case 10: {
                                    // Invalid UTF-8 throws InvalidProtocolBufferException, which
                                    // the catch below handles.
                                    String s = input.readStringRequireUtf8();

                                    appId_ = s;
                                    break;
                                }
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    appVersion_ = s;
                                    break;
                                }
                                case 26: {
                                    String s = input.readStringRequireUtf8();

                                    channel_ = s;
                                    break;
                                }
                                case 34: {
                                    String s = input.readStringRequireUtf8();

                                    processName_ = s;
                                    break;
                                }
                                case 42: {
                                    String s = input.readStringRequireUtf8();

                                    packageName_ = s;
                                    break;
                                }
                                case 48: {
                                    // Tag 48 is field 6 << 3 with varint type 0. The raw number is
                                    // kept even when AppStateType has no constant for it.
                                    int rawValue = input.readEnum();

                                    state_ = rawValue;
                                    break;
                                }
                                case 56: {

                                    // Tag 56 is field 7 << 3 | 0. As with every case here, a later
                                    // copy of a field in the input overwrites an earlier one.
                                    uptime_ = input.readInt64();
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches the partly filled message and carries the checked exception out
                        // of dynamicMethod, which declares no checked exceptions, inside a
                        // RuntimeException.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        // Other I/O failures become InvalidProtocolBufferException first, so both
                        // catch paths wrap the same exception type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // A MERGE_FROM_STREAM that finishes without throwing falls through into this case
                // and returns DEFAULT_INSTANCE, while the parsed values stay in the instance that
                // was parsed into.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking on the volatile PARSER creates one shared parser
                    // lazily. The inner null check stops two threads that both passed the outer
                    // check from each creating one.
                    if (PARSER == null) {    synchronized (App.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
            }
            // Reached for any MethodToInvoke value that no case above handles.
            throw new UnsupportedOperationException();
        }


        /**
         * A shared empty App. It serves as the prototype for builders and parsing and as the
         * source of values for the clear methods.
         */
        private static final App DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new App();
            // Made immutable so that no caller can change the shared defaults.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static App getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Created on the first GET_PARSER request. volatile makes the fully built parser visible
         * to every thread.
         */
        private static volatile Parser<App> PARSER;

        public static Parser<App> parser() {
            // Reaches the GET_PARSER case in dynamicMethod, so every caller gets the same parser
            // instance.
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Protobuf enum {@code AppStateType}
         */
        public enum AppStateType implements Internal.EnumLite {
            /**
             * <code>UNKNOW = 0;</code>
             */
            UNKNOW(0),
            /**
             * <code>FG = 1;</code>
             */
            FG(1),
            /**
             * <code>BG = 2;</code>
             */
            BG(2),
            /**
             * Sentinel that getState returns for unlisted numbers. It has no *_VALUE constant, and
             * forNumber never returns it.
             */
            UNRECOGNIZED(-1),
            ;

            /**
             * <code>UNKNOW = 0;</code>
             */
            public static final int UNKNOW_VALUE = 0;
            /**
             * <code>FG = 1;</code>
             */
            public static final int FG_VALUE = 1;
            /**
             * <code>BG = 2;</code>
             */
            public static final int BG_VALUE = 2;


            @Override
            public final int getNumber() {
                // The number given to the constructor, which for UNRECOGNIZED is -1.
                return value;
            }

            /**
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @Deprecated
            public static AppStateType valueOf(int value) {
                // Kept only as a pass-through to forNumber, so it too returns null for unknown
                // numbers.
                return forNumber(value);
            }

            public static AppStateType forNumber(int value) {
                // Returns null rather than UNRECOGNIZED for unknown numbers such as 3 or -1, so
                // callers must handle null, as getState does.
                switch (value) {
                    case 0: return UNKNOW;
                    case 1: return FG;
                    case 2: return BG;
                    default: return null;
                }
            }

            public static Internal.EnumLiteMap<AppStateType>
            internalGetValueMap() {
                // The lookup table the runtime uses to turn wire numbers into constants. It defers
                // to forNumber, so an unknown number gives null.
                return internalValueMap;
            }
            private static final Internal.EnumLiteMap<
                    AppStateType> internalValueMap =
                    new Internal.EnumLiteMap<AppStateType>() {
                        @Override
                        public AppStateType findValueByNumber(int number) {
                            return AppStateType.forNumber(number);
                        }
                    };


            /**
             * The wire number of this constant.
             */
            private final int value;

            private AppStateType(int value) {
                this.value = value;
            }
        }

    }


}
