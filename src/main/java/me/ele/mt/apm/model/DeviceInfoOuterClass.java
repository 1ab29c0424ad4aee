/*
 * Defines a protobuf-lite message that holds device and app details: a platform enum, seven
 * strings and a rooted flag. It comes with a builder, wire encoding and decoding, and a shared
 * immutable default instance. Callers read values through the DeviceInfoOrBuilder getters, which
 * both the message and its Builder implement. Writes go only through Builder, whose public setters
 * copy the held instance before calling the message's private setters. writeTo and
 * getSerializedSize walk the same nine fields in field-number order and skip any field that holds
 * its default, while the MERGE_FROM_STREAM branch of dynamicMethod reads tags back into the
 * fields.
 */
package me.ele.mt.apm.model;

import com.google.protobuf.MessageLiteOrBuilder;

public final class DeviceInfoOuterClass {
    /**
     * Only nested types and the static registerAllExtensions live here, so the private constructor
     * stops anyone creating an instance of this holder.
     */
    private DeviceInfoOuterClass() {}

    /**
     * Its fields are private and change only through the private setters, which Builder reaches
     * after copyOnWrite, or through the VISIT and MERGE_FROM_STREAM branches of dynamicMethod.
     */
    public static final class DeviceInfo extends
            com.google.protobuf.GeneratedMessageLite<
                    DeviceInfo, DeviceInfo.Builder> implements
            DeviceInfoOrBuilder {
        /**
         * Strings start as the empty string so that writeTo, getSerializedSize and the VISIT
         * branch can call isEmpty() without a null check. platform_ and rooted_ keep Java's
         * defaults of 0 and false, which are also the values treated as absent on the wire.
         */
        private DeviceInfo() {
            deviceId_ = "";
            brand_ = "";
            model_ = "";
            osVersion_ = "";
            appVersion_ = "";
            sdkVersion_ = "";
            buildId_ = "";
        }

        /**
         * Maps the platform field's wire numbers to constants. UNRECOGNIZED carries -1 and is what
         * getPlatform reports for any stored number that forNumber does not map; forNumber itself
         * never returns it.
         */
        public enum Platform
                implements com.google.protobuf.Internal.EnumLite {
            /**
             * <code>UNKNOW = 0;</code>
             */
            UNKNOW(0),
            /**
             * <code>ANDROID = 1;</code>
             */
            ANDROID(1),
            /**
             * <code>IOS = 2;</code>
             */
            IOS(2),
            UNRECOGNIZED(-1),

            ;

            /**
             * <code>UNKNOW = 0;</code>
             */
            public static final int UNKNOW_VALUE = 0;
            /**
             * <code>ANDROID = 1;</code>
             */
            public static final int ANDROID_VALUE = 1;
            /**
             * <code>IOS = 2;</code>
             */
            public static final int IOS_VALUE = 2;


            /**
             * Returns the number given at construction, which for the three mapped constants is
             * the value writeTo puts on the wire.
             */
            @Override
            public final int getNumber() {
                return value;
            }

            /**
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @Deprecated
            public static Platform valueOf(int value) {
                // A plain alias that returns exactly what forNumber returns, including null for
                // numbers it does not map.
                return forNumber(value);
            }

            /**
             * Only 0, 1 and 2 map to constants; any other number, including -1, gives null. For
             * example, forNumber(2) gives IOS and forNumber(5) gives null, so callers such as
             * getPlatform must handle null.
             */
            public static Platform forNumber(int value) {
                switch (value) {
                    case 0: return UNKNOW;
                    case 1: return ANDROID;
                    case 2: return IOS;
                    default: return null;
                }
            }

            public static com.google.protobuf.Internal.EnumLiteMap<Platform>
            internalGetValueMap() {
                // Hands out the single shared lookup object, so protobuf code can resolve numbers
                // to Platform through the EnumLiteMap interface.
                return internalValueMap;
            }
            /**
             * An anonymous lookup that defers to forNumber, so it returns the same null for
             * unmapped numbers.
             */
            private static final com.google.protobuf.Internal.EnumLiteMap<
                    Platform> internalValueMap =
                    new com.google.protobuf.Internal.EnumLiteMap<Platform>() {
                        @Override
                        public Platform findValueByNumber(int number) {
                            return Platform.forNumber(number);
                        }
                    };

            /**
             * The wire number of this constant, fixed at construction.
             */
            private final int value;

            private Platform(int value) {
                this.value = value;
            }
        }

        /**
         * Field 1 is a varint, so its tag is (1 << 3) | 0 = 8, the value the stream parser
         * switches on.
         */
        public static final int PLATFORM_FIELD_NUMBER = 1;
        /**
         * Stores the raw wire number rather than a Platform. A number this code does not map, such
         * as 7, therefore survives a parse and is written back out unchanged.
         */
        private int platform_;

        /**
         * @return The enum numeric value on the wire for platform.
         */
        @Override
        public int getPlatformValue() {
            // Returns the raw stored number, so it can report a value such as 7 that getPlatform
            // only shows as UNRECOGNIZED.
            return platform_;
        }

        /**
         * @return The platform.
         */
        @Override
        public Platform getPlatform() {
            // Maps the stored number through forNumber and puts UNRECOGNIZED in place of null. A
            // stored 7 gives UNRECOGNIZED here, while getPlatformValue still gives 7.
            Platform result = Platform.forNumber(platform_);
            return result == null ? Platform.UNRECOGNIZED : result;
        }

        /**
         * @param value The enum numeric value on the wire for platform to set.
         */
        private void setPlatformValue(int value) {

            // Stores any int without checking it against the mapped constants. It is reached only
            // from Builder.setPlatformValue.
            platform_ = value;
        }

        /**
         * @param value The platform to set.
         */
        private void setPlatform(Platform value) {
            // A null argument throws NullPointerException before anything is stored, so platform_
            // keeps its previous value.
            if (value == null) {
                throw new NullPointerException();
            }

            // Only the number is kept; getPlatform rebuilds the constant on each call.
            platform_ = value.getNumber();
        }

        private void clearPlatform() {

            // Resets to 0, UNKNOW's number, which writeTo treats as absent and does not write.
            platform_ = 0;
        }

        /**
         * Field 2 is length-delimited, so its tag is (2 << 3) | 2 = 18. The other string fields
         * follow the same rule, giving 26, 34, 42, 58, 66 and 74.
         */
        public static final int DEVICE_ID_FIELD_NUMBER = 2;
        /**
         * Never null: the constructor sets it to the empty string, and each write path either
         * rejects null or supplies a non-null string.
         */
        private String deviceId_;

        /**
         * @return The deviceId.
         */
        @Override
        public String getDeviceId() {
            return deviceId_;
        }

        /**
         * @return The bytes for deviceId.
         */
        @Override
        public com.google.protobuf.ByteString
        getDeviceIdBytes() {
            // Encodes the string to UTF-8 on every call instead of caching the bytes. For example,
            // the two-character string "é1" comes back as three bytes.
            return com.google.protobuf.ByteString.copyFromUtf8(deviceId_);
        }

        /**
         * @param value The deviceId to set.
         */
        private void setDeviceId(
                String value) {
            // Rejecting null here keeps writeTo's isEmpty() check from throwing later.
            if (value == null) {
                throw new NullPointerException();
            }

            deviceId_ = value;
        }

        private void clearDeviceId() {

            // Resets to the default instance's value, the empty string, so writeTo skips the field
            // again.
            deviceId_ = getDefaultInstance().getDeviceId();
        }

        /**
         * @param value The bytes for deviceId to set.
         */
        private void setDeviceIdBytes(
                com.google.protobuf.ByteString value) {
            // Checks for null first; the UTF-8 check and the assignment come after it.
            if (value == null) {
                throw new NullPointerException();
            }
            // Bytes that are not valid UTF-8 raise IllegalArgumentException here, before the
            // assignment, so a failed call leaves the old deviceId in place.
            checkByteStringIsUtf8(value);
            deviceId_ = value.toStringUtf8();

        }

        /**
         * Field 3 with tag 26. Like every string field in this message, it is written only when
         * non-empty.
         */
        public static final int BRAND_FIELD_NUMBER = 3;
        private String brand_;

        /**
         * @return The brand.
         */
        @Override
        public String getBrand() {
            return brand_;
        }

        /**
         * @return The bytes for brand.
         */
        @Override
        public com.google.protobuf.ByteString
        getBrandBytes() {
            // Each call re-encodes the current brand, so two calls return equal but separately
            // built ByteStrings.
            return com.google.protobuf.ByteString.copyFromUtf8(brand_);
        }

        /**
         * @param value The brand to set.
         */
        private void setBrand(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            brand_ = value;
        }

        private void clearBrand() {

            // Clears by copying the default instance's empty brand; the encoded message then
            // carries no brand at all.
            brand_ = getDefaultInstance().getBrand();
        }

        /**
         * @param value The bytes for brand to set.
         */
        private void setBrandBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            // Converts the bytes to a String only after the UTF-8 check has passed, so the stored
            // brand always round-trips to the same bytes.
            brand_ = value.toStringUtf8();

        }

        /**
         * Field 4 with tag 34.
         */
        public static final int MODEL_FIELD_NUMBER = 4;
        private String model_;

        /**
         * @return The model.
         */
        @Override
        public String getModel() {
            return model_;
        }

        /**
         * @return The bytes for model.
         */
        @Override
        public com.google.protobuf.ByteString
        getModelBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(model_);
        }

        /**
         * @param value The model to set.
         */
        private void setModel(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            // An empty string is accepted here and behaves the same as clearModel once encoded,
            // since writeTo skips empty strings.
            model_ = value;
        }

        private void clearModel() {

            model_ = getDefaultInstance().getModel();
        }

        /**
         * @param value The bytes for model to set.
         */
        private void setModelBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            // As with the other Bytes setters, invalid UTF-8 throws before model_ changes.
            model_ = value.toStringUtf8();

        }

        /**
         * Field 5 with tag 42.
         */
        public static final int OS_VERSION_FIELD_NUMBER = 5;
        private String osVersion_;

        /**
         * @return The osVersion.
         */
        @Override
        public String getOsVersion() {
            return osVersion_;
        }

        /**
         * @return The bytes for osVersion.
         */
        @Override
        public com.google.protobuf.ByteString
        getOsVersionBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(osVersion_);
        }

        /**
         * @param value The osVersion to set.
         */
        private void setOsVersion(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            osVersion_ = value;
        }

        private void clearOsVersion() {

            // Restores the empty default, so field 5 disappears from the encoded output.
            osVersion_ = getDefaultInstance().getOsVersion();
        }

        /**
         * @param value The bytes for osVersion to set.
         */
        private void setOsVersionBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            osVersion_ = value.toStringUtf8();

        }

        /**
         * Field 6 is a varint bool, so its tag is (6 << 3) | 0 = 48.
         */
        public static final int ROOTED_FIELD_NUMBER = 6;
        /**
         * Defaults to false, which writeTo treats as absent; only true ever reaches the wire.
         */
        private boolean rooted_;

        /**
         * @return The rooted.
         */
        @Override
        public boolean getRooted() {
            return rooted_;
        }

        /**
         * @param value The rooted to set.
         */
        private void setRooted(boolean value) {

            // Accepts either value without a check. Setting false gives the same encoding as never
            // setting the field.
            rooted_ = value;
        }

        private void clearRooted() {

            // Resets to false directly rather than reading the default instance, because false is
            // already the default.
            rooted_ = false;
        }

        /**
         * Field 7 with tag 58.
         */
        public static final int APP_VERSION_FIELD_NUMBER = 7;
        private String appVersion_;

        /**
         * @return The appVersion.
         */
        @Override
        public String getAppVersion() {
            return appVersion_;
        }

        /**
         * @return The bytes for appVersion.
         */
        @Override
        public com.google.protobuf.ByteString
        getAppVersionBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(appVersion_);
        }

        /**
         * @param value The appVersion to set.
         */
        private void setAppVersion(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            // Stores the given reference as is, after the null check above.
            appVersion_ = value;
        }

        private void clearAppVersion() {

            // Uses the default instance's empty string, keeping the never-null invariant.
            appVersion_ = getDefaultInstance().getAppVersion();
        }

        /**
         * @param value The bytes for appVersion to set.
         */
        private void setAppVersionBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            appVersion_ = value.toStringUtf8();

        }

        /**
         * Field 8 with tag 66.
         */
        public static final int SDK_VERSION_FIELD_NUMBER = 8;
        private String sdkVersion_;

        /**
         * @return The sdkVersion.
         */
        @Override
        public String getSdkVersion() {
            return sdkVersion_;
        }

        /**
         * @return The bytes for sdkVersion.
         */
        @Override
        public com.google.protobuf.ByteString
        getSdkVersionBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(sdkVersion_);
        }

        /**
         * @param value The sdkVersion to set.
         */
        private void setSdkVersion(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            sdkVersion_ = value;
        }

        private void clearSdkVersion() {

            // Restores the empty default, so field 8 is dropped from output.
            sdkVersion_ = getDefaultInstance().getSdkVersion();
        }

        /**
         * @param value The bytes for sdkVersion to set.
         */
        private void setSdkVersionBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            sdkVersion_ = value.toStringUtf8();

        }

        /**
         * Field 9 with tag 74, the highest field number here and the last one written.
         */
        public static final int BUILD_ID_FIELD_NUMBER = 9;
        private String buildId_;

        /**
         * @return The buildId.
         */
        @Override
        public String getBuildId() {
            return buildId_;
        }

        /**
         * @return The bytes for buildId.
         */
        @Override
        public com.google.protobuf.ByteString
        getBuildIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(buildId_);
        }

        /**
         * @param value The buildId to set.
         */
        private void setBuildId(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            buildId_ = value;
        }

        private void clearBuildId() {

            // Restores the empty default, so field 9 is dropped from output.
            buildId_ = getDefaultInstance().getBuildId();
        }

        /**
         * @param value The bytes for buildId to set.
         */
        private void setBuildIdBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            checkByteStringIsUtf8(value);
            // Assigns only after the UTF-8 check succeeds.
            buildId_ = value.toStringUtf8();

        }

        /**
         * Writes fields in ascending field-number order and skips each one that holds its default
         * (0, the empty string or false), so a message with nothing set writes zero bytes. Every
         * condition must match the one in getSerializedSize, because the library sizes its output
         * from that method before calling this one.
         */
        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // Compares against UNKNOW's number, 0, so a platform explicitly set to UNKNOW is
            // omitted just like an unset one.
            if (platform_ != Platform.UNKNOW.getNumber()) {
                output.writeEnum(1, platform_);
            }
            // Tests the field directly but writes through the getter, which returns the same
            // string.
            if (!deviceId_.isEmpty()) {
                output.writeString(2, getDeviceId());
            }
            if (!brand_.isEmpty()) {
                output.writeString(3, getBrand());
            }
            if (!model_.isEmpty()) {
                output.writeString(4, getModel());
            }
            if (!osVersion_.isEmpty()) {
                output.writeString(5, getOsVersion());
            }
            // Only true is written, as tag 48 followed by the value byte 1.
            if (rooted_ != false) {
                output.writeBool(6, rooted_);
            }
            if (!appVersion_.isEmpty()) {
                output.writeString(7, getAppVersion());
            }
            if (!sdkVersion_.isEmpty()) {
                output.writeString(8, getSdkVersion());
            }
            if (!buildId_.isEmpty()) {
                // buildId goes last, matching its field number 9.
                output.writeString(9, getBuildId());
            }
        }

        /**
         * Caches the total in memoizedSerializedSize, where -1 means not yet computed. The cache
         * is filled once and never cleared here, so it relies on the fields not changing after the
         * first call.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            // For example, platform ANDROID plus deviceId "abc" gives computeEnumSize(1, 1) = 2
            // (one tag byte and one value byte) and computeStringSize(2, "abc") = 5 (tag, length 3
            // and three bytes), so size ends at 7.
            size = 0;
            if (platform_ != Platform.UNKNOW.getNumber()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeEnumSize(1, platform_);
            }
            if (!deviceId_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(2, getDeviceId());
            }
            if (!brand_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(3, getBrand());
            }
            if (!model_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(4, getModel());
            }
            if (!osVersion_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(5, getOsVersion());
            }
            // A rooted value of true adds computeBoolSize(6, true) = 2 bytes: the tag 48 and the
            // value 1.
            if (rooted_ != false) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBoolSize(6, rooted_);
            }
            if (!appVersion_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(7, getAppVersion());
            }
            if (!sdkVersion_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(8, getSdkVersion());
            }
            if (!buildId_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(9, getBuildId());
            }
            // Stores the total so that later calls return at the early exit above without walking
            // the fields again.
            memoizedSerializedSize = size;
            return size;
        }

        public static DeviceInfo parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Hands DEFAULT_INSTANCE to the library, which creates a fresh mutable instance and
            // fills it through dynamicMethod. Malformed input throws
            // InvalidProtocolBufferException.
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static DeviceInfo parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Passes the extension registry through, but the field switch in dynamicMethod never
            // reads it.
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DeviceInfo parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // The whole array is treated as one message; unknown field numbers in it are skipped
            // rather than rejected.
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static DeviceInfo parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DeviceInfo parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            // Reads the stream to its end, so it suits a stream that carries one message and
            // nothing else. I/O failures surface as IOException.
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static DeviceInfo parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DeviceInfo parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            // Expects a varint length prefix before the message bytes and reads only that many
            // bytes, so several messages can be read one after another from one stream.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static DeviceInfo parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DeviceInfo parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            // Reads until the CodedInputStream reports the end of its input or of its current
            // limit.
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static DeviceInfo parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // toBuilder on the default instance gives a builder whose instance starts with every
            // field at its default.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(DeviceInfo prototype) {
            // Starts from defaults and merges the prototype. Merging takes each non-default value
            // from the prototype, so the builder ends up with the prototype's values.
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Holds a private DeviceInfo in the inherited instance field, and each getter reads
         * straight from it. Each setter calls copyOnWrite first, so a message already returned
         * from build() is copied instead of changed.
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        DeviceInfo, Builder> implements
                DeviceInfoOrBuilder {
            // Construct using DeviceInfo.newBuilder()
            private Builder() {
                // Passing DEFAULT_INSTANCE lets the base class get its first mutable instance
                // through the NEW_MUTABLE_INSTANCE branch of dynamicMethod.
                super(DEFAULT_INSTANCE);
            }

            /**
             * @return The enum numeric value on the wire for platform.
             */
            @Override
            public int getPlatformValue() {
                // Reads the raw number from the held instance without copying, since reads never
                // mutate it.
                return instance.getPlatformValue();
            }

            /**
             * @param value The enum numeric value on the wire for platform to set.
             * @return This builder for chaining.
             */
            public Builder setPlatformValue(int value) {
                // copyOnWrite must run before the write. Without it, a message that build() has
                // already handed out would change underneath its holder.
                copyOnWrite();
                instance.setPlatformValue(value);
                return this;
            }

            /**
             * @return The platform.
             */
            @Override
            public Platform getPlatform() {
                return instance.getPlatform();
            }

            /**
             * @param value The platform to set.
             * @return This builder for chaining.
             */
            public Builder setPlatform(Platform value) {
                // Null fails inside the message's setPlatform after the copy, leaving the
                // builder's platform unchanged.
                copyOnWrite();
                instance.setPlatform(value);
                return this;
            }

            /**
             * @return This builder for chaining.
             */
            public Builder clearPlatform() {
                copyOnWrite();
                // Sets the number back to 0, so the built message omits platform.
                instance.clearPlatform();
                return this;
            }

            /**
             * @return The deviceId.
             */
            @Override
            public String getDeviceId() {
                return instance.getDeviceId();
            }

            /**
             * @return The bytes for deviceId.
             */
            @Override
            public com.google.protobuf.ByteString
            getDeviceIdBytes() {
                return instance.getDeviceIdBytes();
            }

            /**
             * @param value The deviceId to set.
             * @return This builder for chaining.
             */
            public Builder setDeviceId(
                    String value) {
                copyOnWrite();
                // The null check lives in the message's setter, so a null here throws only after
                // copyOnWrite has already run.
                instance.setDeviceId(value);
                return this;
            }

            /**
             * @return This builder for chaining.
             */
            public Builder clearDeviceId() {
                copyOnWrite();
                instance.clearDeviceId();
                return this;
            }

            /**
             * @param value The bytes for deviceId to set.
             * @return This builder for chaining.
             */
            public Builder setDeviceIdBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                // Invalid UTF-8 throws from the message's setter and leaves the builder's deviceId
                // unchanged.
                instance.setDeviceIdBytes(value);
                return this;
            }

            /**
             * @return The brand.
             */
            @Override
            public String getBrand() {
                return instance.getBrand();
            }

            /**
             * @return The bytes for brand.
             */
            @Override
            public com.google.protobuf.ByteString
            getBrandBytes() {
                // The bytes are not cached on the builder either; each call encodes the current
                // brand.
                return instance.getBrandBytes();
            }

            /**
             * @param value The brand to set.
             * @return This builder for chaining.
             */
            public Builder setBrand(
                    String value) {
                copyOnWrite();
                instance.setBrand(value);
                return this;
            }

            /**
             * @return This builder for chaining.
             */
            public Builder clearBrand() {
                copyOnWrite();
                instance.clearBrand();
                return this;
            }

            /**
             * @param value The bytes for brand to set.
             * @return This builder for chaining.
             */
            public Builder setBrandBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setBrandBytes(value);
                return this;
            }

            /**
             * @return The model.
             */
            @Override
            public String getModel() {
                return instance.getModel();
            }

            /**
             * @return The bytes for model.
             */
            @Override
            public com.google.protobuf.ByteString
            getModelBytes() {
                return instance.getModelBytes();
            }

            /**
             * @param value The model to set.
             * @return This builder for chaining.
             */
            public Builder setModel(
                    String value) {
                copyOnWrite();
                // Replaces any earlier model; repeated calls keep only the last value.
                instance.setModel(value);
                return this;
            }

            /**
             * @return This builder for chaining.
             */
            public Builder clearModel() {
                copyOnWrite();
                instance.clearModel();
                return this;
            }

            /**
             * @param value The bytes for model to set.
             * @return This builder for chaining.
             */
            public Builder setModelBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setModelBytes(value);
                return this;
            }

            /**
             * @return The osVersion.
             */
            @Override
            public String getOsVersion() {
                return instance.getOsVersion();
            }

            /**
             * @return The bytes for osVersion.
             */
            @Override
            public com.google.protobuf.ByteString
            getOsVersionBytes() {
                return instance.getOsVersionBytes();
            }

            /**
             * @param value The osVersion to set.
             * @return This builder for chaining.
             */
            public Builder setOsVersion(
                    String value) {
                copyOnWrite();
                // Any non-null string is accepted, including the empty one, which encodes the same
                // as clearOsVersion.
                instance.setOsVersion(value);
                return this;
            }

            /**
             * @return This builder for chaining.
             */
            public Builder clearOsVersion() {
                copyOnWrite();
                instance.clearOsVersion();
                return this;
            }

            /**
             * @param value The bytes for osVersion to set.
             * @return This builder for chaining.
             */
            public Builder setOsVersionBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setOsVersionBytes(value);
                return this;
            }

            /**
             * @return The rooted.
             */
            @Override
            public boolean getRooted() {
                return instance.getRooted();
            }

            /**
             * @param value The rooted to set.
             * @return This builder for chaining.
             */
            public Builder setRooted(boolean value) {
                copyOnWrite();
                // Setting false here gives the same encoded message as clearRooted.
                instance.setRooted(value);
                return this;
            }

            /**
             * @return This builder for chaining.
             */
            public Builder clearRooted() {
                copyOnWrite();
                instance.clearRooted();
                return this;
            }

            /**
             * @return The appVersion.
             */
            @Override
            public String getAppVersion() {
                return instance.getAppVersion();
            }

            /**
             * @return The bytes for appVersion.
             */
            @Override
            public com.google.protobuf.ByteString
            getAppVersionBytes() {
                return instance.getAppVersionBytes();
            }

            /**
             * @param value The appVersion to set.
             * @return This builder for chaining.
             */
            public Builder setAppVersion(
                    String value) {
                copyOnWrite();
                // Replaces the held appVersion after the copy; build() then returns a message
                // carrying it.
                instance.setAppVersion(value);
                return this;
            }

            /**
             * @return This builder for chaining.
             */
            public Builder clearAppVersion() {
                copyOnWrite();
                instance.clearAppVersion();
                return this;
            }

            /**
             * @param value The bytes for appVersion to set.
             * @return This builder for chaining.
             */
            public Builder setAppVersionBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                // UTF-8 validation happens in the message's setter, not here.
                instance.setAppVersionBytes(value);
                return this;
            }

            /**
             * @return The sdkVersion.
             */
            @Override
            public String getSdkVersion() {
                return instance.getSdkVersion();
            }

            /**
             * @return The bytes for sdkVersion.
             */
            @Override
            public com.google.protobuf.ByteString
            getSdkVersionBytes() {
                return instance.getSdkVersionBytes();
            }

            /**
             * @param value The sdkVersion to set.
             * @return This builder for chaining.
             */
            public Builder setSdkVersion(
                    String value) {
                copyOnWrite();
                // Only null is rejected; no length or format check is applied to sdkVersion.
                instance.setSdkVersion(value);
                return this;
            }

            /**
             * @return This builder for chaining.
             */
            public Builder clearSdkVersion() {
                copyOnWrite();
                instance.clearSdkVersion();
                return this;
            }

            /**
             * @param value The bytes for sdkVersion to set.
             * @return This builder for chaining.
             */
            public Builder setSdkVersionBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setSdkVersionBytes(value);
                return this;
            }

            /**
             * @return The buildId.
             */
            @Override
            public String getBuildId() {
                return instance.getBuildId();
            }

            /**
             * @return The bytes for buildId.
             */
            @Override
            public com.google.protobuf.ByteString
            getBuildIdBytes() {
                return instance.getBuildIdBytes();
            }

            /**
             * @param value The buildId to set.
             * @return This builder for chaining.
             */
            public Builder setBuildId(
                    String value) {
                copyOnWrite();
                // Replaces any earlier buildId; repeated calls keep only the last value.
                instance.setBuildId(value);
                return this;
            }

            /**
             * @return This builder for chaining.
             */
            public Builder clearBuildId() {
                copyOnWrite();
                // Returns buildId to the empty default, so field 9 is omitted once built.
                instance.clearBuildId();
                return this;
            }

            /**
             * @param value The bytes for buildId to set.
             * @return This builder for chaining.
             */
            public Builder setBuildIdBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setBuildIdBytes(value);
                return this;
            }
        }

        /**
         * The single entry point the protobuf-lite base class calls for construction, merging,
         * parsing and lookups. The MethodToInvoke value picks the branch, and arg0 and arg1 carry
         * that branch's inputs. Any value without a branch here ends at the
         * UnsupportedOperationException at the bottom.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // Gives the base class a fresh message with every field at its default;
                    // builders and parsing start from it.
                    return new DeviceInfo();
                }
                case IS_INITIALIZED: {
                    // Any non-null result reports the message as initialized. No field here is
                    // required, so this branch never reports a failure.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // There are no list or map fields to freeze, so the branch only returns.
                    return null;
                }
                case NEW_BUILDER: {
                    // Creates a builder over a fresh instance; the static newBuilder methods reach
                    // this through toBuilder.
                    return new Builder();
                }
                case VISIT: {
                    // arg0 is the visitor and arg1 the other message. For each field, the visitor
                    // gets whether this message and the other hold a non-default value, plus both
                    // values, and its result replaces this field. During a merge, a non-empty
                    // other.brand_ such as "x" replaces ours, while an empty one leaves ours in
                    // place.
                    Visitor visitor = (Visitor) arg0;
                    DeviceInfo other = (DeviceInfo) arg1;
                    platform_ = visitor.visitInt(
                            platform_ != 0, platform_,
                            other.platform_ != 0, other.platform_);
                    deviceId_ = visitor.visitString(
                            !deviceId_.isEmpty(), deviceId_,
                            !other.deviceId_.isEmpty(), other.deviceId_);
                    brand_ = visitor.visitString(
                            !brand_.isEmpty(), brand_,
                            !other.brand_.isEmpty(), other.brand_);
                    model_ = visitor.visitString(
                            !model_.isEmpty(), model_,
                            !other.model_.isEmpty(), other.model_);
                    osVersion_ = visitor.visitString(
                            !osVersion_.isEmpty(), osVersion_,
                            !other.osVersion_.isEmpty(), other.osVersion_);
                    rooted_ = visitor.visitBoolean(
                            rooted_ != false, rooted_,
                            other.rooted_ != false, other.rooted_);
                    appVersion_ = visitor.visitString(
                            !appVersion_.isEmpty(), appVersion_,
                            !other.appVersion_.isEmpty(), other.appVersion_);
                    sdkVersion_ = visitor.visitString(
                            !sdkVersion_.isEmpty(), sdkVersion_,
                            !other.sdkVersion_.isEmpty(), other.sdkVersion_);
                    buildId_ = visitor.visitString(
                            !buildId_.isEmpty(), buildId_,
                            !other.buildId_.isEmpty(), other.buildId_);
                    if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                            .INSTANCE) {

                    }
                    // Returns this message, which now holds the visited values.
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    // arg0 is the input and arg1 the extension registry; the registry is not read
                    // below.
                    com.google.protobuf.CodedInputStream input =
                            (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                            (com.google.protobuf.ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        // Loops one tag at a time until readTag returns 0 at the end of input, or
                        // until skipField returns false.
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is field 1 as a varint. The raw number is stored even when
                                // forNumber would not map it, so the bytes 08 07 leave platform_
                                // at 7.
                                case 8: {
                                    int rawValue = input.readEnum();

                                    platform_ = rawValue;
                                    break;
                                }
                                case 18: {
                                    // readStringRequireUtf8 throws InvalidProtocolBufferException
                                    // on invalid UTF-8, which the catch below wraps. A field that
                                    // appears twice keeps the last value read.
                                    String s = input.readStringRequireUtf8();

                                    deviceId_ = s;
                                    break;
                                }
                                case 26: {
                                    String s = input.readStringRequireUtf8();

                                    brand_ = s;
                                    break;
                                }
                                case 34: {
                                    String s = input.readStringRequireUtf8();

                                    model_ = s;
                                    break;
                                }
                                case 42: {
                                    String s = input.readStringRequireUtf8();

                                    osVersion_ = s;
                                    break;
                                }
                                case 48: {

                                    // Tag 48 carries field 6; the decoded value replaces rooted_
                                    // directly.
                                    rooted_ = input.readBool();
                                    break;
                                }
                                case 58: {
                                    String s = input.readStringRequireUtf8();

                                    appVersion_ = s;
                                    break;
                                }
                                case 66: {
                                    String s = input.readStringRequireUtf8();

                                    sdkVersion_ = s;
                                    break;
                                }
                                case 74: {
                                    String s = input.readStringRequireUtf8();

                                    buildId_ = s;
                                    break;
                                }
                                default: {
                                    // Unknown tags are skipped rather than stored, so serializing
                                    // a parsed message again leaves out fields this switch does
                                    // not handle. skipField returns false on an end-group tag, and
                                    // that ends the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // A parse error escapes as a RuntimeException that wraps the protobuf
                        // exception, with this partly filled message attached through
                        // setUnfinishedMessage.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        // Other I/O errors are first turned into InvalidProtocolBufferException,
                        // so the wrapper always holds that one exception type.
                        throw new RuntimeException(
                                new com.google.protobuf.InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    // After a successful parse, control falls through to here and returns
                    // DEFAULT_INSTANCE. The parsed values live in this message, not in the
                    // returned object.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking: the volatile PARSER is read without the lock and
                    // then again inside it, so at most one parser is created even when threads
                    // race.
                    if (PARSER == null) {
                        synchronized (DeviceInfo.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


        /**
         * The shared all-defaults message: builders, parse calls and the string clear methods all
         * start from it.
         */
        private static final DeviceInfo DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new DeviceInfo();
            // Frozen in the static block, before any builder or parser can reach it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static DeviceInfo getDefaultInstance() {
            // Always the same object, so callers may compare against it by reference.
            return DEFAULT_INSTANCE;
        }

        /**
         * Created lazily by the GET_PARSER branch. It is volatile so that a thread seeing it
         * non-null also sees a fully built parser.
         */
        private static volatile com.google.protobuf.Parser<DeviceInfo> PARSER;

        public static com.google.protobuf.Parser<DeviceInfo> parser() {
            // Goes through getParserForType, which reaches the GET_PARSER branch, so the lazy
            // creation stays in one place.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * A read-only view shared by DeviceInfo and its Builder, letting code accept either one
     * whether the values are final or still being set.
     */
    public interface DeviceInfoOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * @return The enum numeric value on the wire for platform.
         */
        int getPlatformValue();

        /**
         * @return The platform.
         */
        DeviceInfo.Platform getPlatform();

        /**
         * @return The deviceId.
         */
        String getDeviceId();

        /**
         * @return The bytes for deviceId.
         */
        com.google.protobuf.ByteString
        getDeviceIdBytes();

        /**
         * @return The brand.
         */
        String getBrand();

        /**
         * @return The bytes for brand.
         */
        com.google.protobuf.ByteString
        getBrandBytes();

        /**
         * @return The model.
         */
        String getModel();

        /**
         * @return The bytes for model.
         */
        com.google.protobuf.ByteString
        getModelBytes();

        /**
         * @return The osVersion.
         */
        String getOsVersion();

        /**
         * @return The bytes for osVersion.
         */
        com.google.protobuf.ByteString
        getOsVersionBytes();

        /**
         * @return The rooted.
         */
        boolean getRooted();

        /**
         * @return The appVersion.
         */
        String getAppVersion();

        /**
         * @return The bytes for appVersion.
         */
        com.google.protobuf.ByteString
        getAppVersionBytes();

        /**
         * @return The sdkVersion.
         */
        String getSdkVersion();

        /**
         * @return The bytes for sdkVersion.
         */
        com.google.protobuf.ByteString
        getSdkVersionBytes();

        /**
         * @return The buildId.
         */
        String getBuildId();

        /**
         * @return The bytes for buildId.
         */
        com.google.protobuf.ByteString
        getBuildIdBytes();
    }

    /**
     * Takes a registry and adds nothing to it, since no extensions are declared here.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }
}
