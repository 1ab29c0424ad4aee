/*
 * Defines the top-level log record and its protocol buffers lite encoding. It holds a log id, a
 * network type and a timestamp, plus at most one of seven nested payloads: network, crash,
 * exception, custom, client log, track or SDK log. The payload is kept in one Object slot, and an
 * int case number says which type is there. Callers read an immutable ApmLog and make changes
 * through its Builder, which copies its working instance when needed and then calls the message's
 * private mutators. Bytes are turned into messages by the static decode methods, which hand off to
 * the library; the library then calls dynamicMethod's stream branch to read the message tag by
 * tag.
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

import me.ele.mt.apm.model.log.clientLog.ClientLogOuterClass;
import me.ele.mt.apm.model.log.clientLog.SdkLogOuterClass;
import me.ele.mt.apm.model.log.crash.CrashOuterClass;
import me.ele.mt.apm.model.log.custom.CustomOuterClass;
import me.ele.mt.apm.model.log.exception.ExceptionOuterClass;
import me.ele.mt.apm.model.log.network.NetworkOuterClass;
import me.ele.mt.apm.model.log.track.TrackOuterClass;

/**
 * 总的日志模型
 */

public final class ApmLogOuterClass {
    /**
     * The outer class only holds the nested types and a static method, so it is never
     * instantiated.
     */
    private ApmLogOuterClass() {
    }

    /**
     * The body is empty, so the registry passed in comes back unchanged; no extensions of this
     * message are declared here.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    /**
     * Instances reached by callers are read-only; every setter on ApmLog is private and is reached
     * through Builder, which mutates its own instance. The one payload slot and its case number
     * must change together, and every payload setter, merge and clear below keeps them in step.
     */
    public static final class ApmLog extends
            GeneratedMessageLite<ApmLog, ApmLog.Builder> implements
            ApmLogOrBuilder {
        /**
         * Fields start at their defaults: logId_ 0, networkType_ 0, timestamp_ 0L, logRecordCase 0
         * and logRecord null. This is the empty state of DEFAULT_INSTANCE and of each new mutable
         * instance.
         */
        private ApmLog() {
        }

        /**
         * Each constant's number equals the wire field number of the payload it names (4 to 10).
         * LOGRECORD_NOT_SET is 0, meaning no payload is held.
         */
        public enum LogRecordCase
                implements Internal.EnumLite {
            NETWORK(4),
            CRASH(5),
            EXCEPTION(6),
            CUSTOM(7),
            CLIENTLOG(8),
            TRACK(9),
            SDKLOG(10),
            LOGRECORD_NOT_SET(0);
            /**
             * Holds the field number, which getNumber returns and forNumber maps back.
             */
            private final int value;

            private LogRecordCase(int value) {
                this.value = value;
            }

            /**
             * Kept only as an alias; it gives the same result as forNumber, including null for
             * unknown numbers.
             */
            @Deprecated
            public static LogRecordCase valueOf(int value) {
                return forNumber(value);
            }

            /**
             * Maps a stored case number back to its constant. Any number outside 0 and 4 to 10
             * gives null. For example, 3 gives null because field 3 is the scalar timestamp, not a
             * payload.
             */
            public static LogRecordCase forNumber(int value) {
                switch (value) {
                    case 4:
                        return NETWORK;
                    case 5:
                        return CRASH;
                    case 6:
                        return EXCEPTION;
                    case 7:
                        return CUSTOM;
                    case 8:
                        return CLIENTLOG;
                    case 9:
                        return TRACK;
                    case 10:
                        return SDKLOG;
                    case 0:
                        return LOGRECORD_NOT_SET;
                    default:
                        return null;
                }
            }

            /**
             * Returns the field number, so NETWORK gives 4 and LOGRECORD_NOT_SET gives 0.
             */
            @Override
            public int getNumber() {
                return this.value;
            }
        }

        /**
         * The setters, merges, clears and stream parser in this class only ever store 0 or 4 to 10
         * in logRecordCase, so this lookup does not hit forNumber's null branch for values they
         * write.
         */
        @Override
        public LogRecordCase getLogRecordCase() {
            return LogRecordCase.forNumber(this.logRecordCase);
        }

        /**
         * Resets the case number and the payload object together, whichever payload type was set;
         * Builder.clearLogRecord reaches this after copyOnWrite.
         */
        private void clearLogRecord() {
            this.logRecordCase = 0;
            this.logRecord = null;
        }

        /**
         * Field 1 is a varint, so its wire tag is (1 << 3) | 0 = 8, which is the tag the stream
         * parser matches.
         */
        public static final int LOG_ID_FIELD_NUMBER = 1;
        /**
         * A value of 0 counts as unset: writeTo and getSerializedSize skip it, and the merge
         * visitor lets another message's non-zero id replace it.
         */
        private int logId_;

        /**
         * <pre>
         *日志id
         * </pre>
         */
        @Override
        public int getLogId() {
            return logId_;
        }

        /**
         * <pre>
         *日志id
         * </pre>
         */
        private void setLogId(int value) {

            // Any int is accepted. A negative id is still written, and as an int32 varint it takes
            // ten bytes on the wire.
            logId_ = value;
        }

        /**
         * <pre>
         *日志id
         * </pre>
         */
        private void clearLogId() {

            logId_ = 0;
        }

        /**
         * Field 2 is an enum sent as a varint, so its wire tag is (2 << 3) | 0 = 16.
         */
        public static final int NETWORK_TYPE_FIELD_NUMBER = 2;
        /**
         * Stores the raw number rather than the enum constant, so a number this NetworkType does
         * not list survives parsing and is written back out unchanged.
         */
        private int networkType_;

        /**
         * <pre>
         *网络类型
         * </pre>
         */
        @Override
        public int getNetworkTypeValue() {
            // Returns the stored number exactly as parsed or set, even when NetworkType has no
            // constant for it.
            return networkType_;
        }

        /**
         * <pre>
         *网络类型
         * </pre>
         */
        @Override
        public NetworkType getNetworkType() {
            // For a stored number with no constant, such as 9, forNumber returns null and the
            // caller gets UNRECOGNIZED instead, so this getter never returns null.
            NetworkType result = NetworkType.forNumber(networkType_);
            return result == null ? NetworkType.UNRECOGNIZED : result;
        }

        /**
         * <pre>
         *网络类型
         * </pre>
         */
        private void setNetworkTypeValue(int value) {
            // No range check is made, so any int, including ones outside 0 to 5, is stored and
            // later serialized.
            networkType_ = value;
        }

        /**
         * <pre>
         *网络类型
         * </pre>
         */
        private void setNetworkType(NetworkType value) {
            // A null constant is rejected with NullPointerException before anything changes, so
            // networkType_ keeps its old value.
            if (value == null) {
                throw new NullPointerException();
            }

            // Only the constant's number is kept; for example, WIFI stores 4.
            networkType_ = value.getNumber();
        }

        /**
         * <pre>
         *网络类型
         * </pre>
         */
        private void clearNetworkType() {

            // 0 is UNKNOW's number, which writeTo treats as unset and leaves off the wire.
            networkType_ = 0;
        }

        /**
         * Field 3 is an int64 varint, so its wire tag is (3 << 3) | 0 = 24.
         */
        public static final int TIMESTAMP_FIELD_NUMBER = 3;
        /**
         * Like the other scalars, 0L counts as unset for both writing and merging.
         */
        private long timestamp_;

        /**
         * <pre>
         *日志时间戳
         * </pre>
         */
        @Override
        public long getTimestamp() {
            return timestamp_;
        }

        /**
         * <pre>
         *日志时间戳
         * </pre>
         */
        private void setTimestamp(long value) {

            // Stores any long unchanged. The shown code does not say what unit the value is in.
            timestamp_ = value;
        }

        /**
         * <pre>
         *日志时间戳
         * </pre>
         */
        private void clearTimestamp() {

            // After this, writeTo omits field 3 entirely.
            timestamp_ = 0L;
        }

        /**
         * Payload fields are length-delimited (wire type 2), so field 4's tag is (4 << 3) | 2 =
         * 34.
         */
        public static final int NETWORK_FIELD_NUMBER = 4;

        /**
         * <pre>
         *网络请求日志
         * </pre>
         */
        @Override
        public NetworkOuterClass.Network getNetwork() {
            // When another payload or none is held, this returns the shared empty Network, never
            // null. To tell "not set" from "set but empty", callers must check getLogRecordCase.
            return logRecordCase == 4 ? (NetworkOuterClass.Network) logRecord : NetworkOuterClass.Network.getDefaultInstance();
        }

        /**
         * <pre>
         *网络请求日志
         * </pre>
         */
        private void setNetwork(NetworkOuterClass.Network value) {
            // Null is rejected before anything changes. A non-null value replaces whatever payload
            // was held, even one of a different type.
            if (value == null) {
                throw new NullPointerException();
            }
            // The object is stored before the case number; both writes finish before the method
            // returns, so readers of the built message see a matching pair.
            logRecord = value;

            logRecordCase = 4;
        }

        /**
         * <pre>
         *网络请求日志
         * </pre>
         */
        private void setNetwork(
                NetworkOuterClass.Network.NetworkBuilder builderForValue) {
            // The builder is built at this moment, so later changes to builderForValue do not
            // reach this message. A null builder fails here with NullPointerException.
            logRecord = builderForValue.build();

            logRecordCase = 4;
        }

        /**
         * <pre>
         *网络请求日志
         * </pre>
         */
        private void mergeNetwork(NetworkOuterClass.Network value) {
            // Merges field by field only when a non-default Network is already held; otherwise,
            // for example when a Crash is held, the incoming value simply replaces it. The merge
            // builds a new Network from a builder, so the Network stored before is left
            // unmodified.
            if (logRecordCase == 4 &&
                    logRecord != NetworkOuterClass.Network.getDefaultInstance()) {
                // buildPartial keeps the merged result without an initialization check.
                logRecord = NetworkOuterClass.Network.newBuilder((NetworkOuterClass.Network) logRecord)
                        .mergeFrom(value).buildPartial();
            } else {
                logRecord = value;
            }

            // Set on both branches, so after any merge the held payload is a Network.
            logRecordCase = 4;
        }

        /**
         * <pre>
         *网络请求日志
         * </pre>
         */
        private void clearNetwork() {
            // Does nothing unless a Network is the active payload, so calling it while a Crash is
            // held keeps the Crash.
            if (logRecordCase == 4) {
                logRecordCase = 0;
                logRecord = null;
            }
        }

        /**
         * Field 5 is length-delimited; its tag is (5 << 3) | 2 = 42.
         */
        public static final int CRASH_FIELD_NUMBER = 5;

        @Override
        public CrashOuterClass.Crash getCrash() {
            // Returns the shared empty Crash when the active payload is not a crash.
            return logRecordCase == 5 ? (CrashOuterClass.Crash) logRecord : CrashOuterClass.Crash.getDefaultInstance();
        }

        /**
         * Rejects null; otherwise drops any other payload and makes this Crash the active one.
         */
        private void setCrash(CrashOuterClass.Crash value) {
            if (value == null) {
                throw new NullPointerException();
            }
            logRecord = value;

            logRecordCase = 5;
        }

        /**
         * Takes the built result of the builder at call time; later changes to the builder have no
         * effect on this message.
         */
        private void setCrash(
                CrashOuterClass.Crash.Builder builderForValue) {
            logRecord = builderForValue.build();

            logRecordCase = 5;
        }

        /**
         * Combines with an existing non-default Crash; in every other case, including when a
         * different payload type is held, value replaces the slot.
         */
        private void mergeCrash(CrashOuterClass.Crash value) {
            if (logRecordCase == 5 &&
                    logRecord != CrashOuterClass.Crash.getDefaultInstance()) {
                logRecord = CrashOuterClass.Crash.newBuilder((CrashOuterClass.Crash) logRecord)
                        .mergeFrom(value).buildPartial();
            } else {
                logRecord = value;
            }

            logRecordCase = 5;
        }

        /**
         * Leaves the slot untouched unless case 5 is the active payload.
         */
        private void clearCrash() {
            if (logRecordCase == 5) {
                logRecordCase = 0;
                logRecord = null;
            }
        }

        /**
         * Field 6 is length-delimited; its tag is (6 << 3) | 2 = 50.
         */
        public static final int EXCEPTION_FIELD_NUMBER = 6;

        @Override
        public ExceptionOuterClass.Exception getException() {
            // Gives the shared empty Exception unless case 6 is active.
            return logRecordCase == 6 ? (ExceptionOuterClass.Exception) logRecord : ExceptionOuterClass.Exception.getDefaultInstance();
        }

        /**
         * Null is refused; a non-null value takes over the payload slot from any earlier type.
         */
        private void setException(ExceptionOuterClass.Exception value) {
            if (value == null) {
                throw new NullPointerException();
            }
            logRecord = value;

            logRecordCase = 6;
        }

        /**
         * The nested builder is built once, here, and the result is stored.
         */
        private void setException(
                ExceptionOuterClass.Exception.Builder builderForValue) {
            logRecord = builderForValue.build();

            logRecordCase = 6;
        }

        /**
         * Field-level merge happens only onto an existing non-default Exception; otherwise value
         * replaces the slot.
         */
        private void mergeException(ExceptionOuterClass.Exception value) {
            if (logRecordCase == 6 &&
                    logRecord != ExceptionOuterClass.Exception.getDefaultInstance()) {
                logRecord = ExceptionOuterClass.Exception.newBuilder((ExceptionOuterClass.Exception) logRecord)
                        .mergeFrom(value).buildPartial();
            } else {
                logRecord = value;
            }

            logRecordCase = 6;
        }

        /**
         * Clears only when an Exception is the held payload.
         */
        private void clearException() {
            if (logRecordCase == 6) {
                logRecordCase = 0;
                logRecord = null;
            }
        }

        /**
         * Field 7 is length-delimited; its tag is (7 << 3) | 2 = 58.
         */
        public static final int CUSTOM_FIELD_NUMBER = 7;

        /*自定义log的proto*/
        @Override
        public CustomOuterClass.Custom getCustom() {
            // Falls back to the shared empty Custom when case 7 is not active.
            return logRecordCase == 7 ? (CustomOuterClass.Custom) logRecord : CustomOuterClass.Custom.getDefaultInstance();
        }

        /*自定义log的proto*/
        private void setCustom(CustomOuterClass.Custom value) {
            // Null throws before any change; a non-null value replaces any previous payload type.
            if (value == null) {
                throw new NullPointerException();
            }
            logRecord = value;

            logRecordCase = 7;
        }

        /*自定义log的proto*/
        private void setCustom(
                CustomOuterClass.Custom.Builder builderForValue) {
            // Stores the result of building the supplied builder at this moment.
            logRecord = builderForValue.build();

            logRecordCase = 7;
        }

        /*自定义log的proto*/
        private void mergeCustom(CustomOuterClass.Custom value) {
            // Merges onto a held non-default Custom; otherwise value replaces whatever the slot
            // held.
            if (logRecordCase == 7 &&
                    logRecord != CustomOuterClass.Custom.getDefaultInstance()) {
                logRecord = CustomOuterClass.Custom.newBuilder((CustomOuterClass.Custom) logRecord)
                        .mergeFrom(value).buildPartial();
            } else {
                logRecord = value;
            }

            logRecordCase = 7;
        }

        /*自定义log的proto*/
        private void clearCustom() {
            // Other payload types are left as they are; only case 7 is cleared.
            if (logRecordCase == 7) {
                logRecordCase = 0;
                logRecord = null;
            }
        }

        /**
         * Field 8 is length-delimited; its tag is (8 << 3) | 2 = 66.
         */
        public static final int CLIENT_LOG_FIELD_NUMBER = 8;

        /**
         * <pre>
         *客户端日志
         * </pre>
         */
        @Override
        public ClientLogOuterClass.ClientLog getClientLog() {
            // Returns the shared empty ClientLog unless case 8 is active.
            return logRecordCase == 8 ? (ClientLogOuterClass.ClientLog) logRecord : ClientLogOuterClass.ClientLog.getDefaultInstance();
        }

        /**
         * <pre>
         *客户端日志
         * </pre>
         */
        private void setClientLog(ClientLogOuterClass.ClientLog value) {
            // Refuses null; a non-null value becomes the only held payload.
            if (value == null) {
                throw new NullPointerException();
            }
            logRecord = value;

            logRecordCase = 8;
        }

        /**
         * <pre>
         *客户端日志
         * </pre>
         */
        private void setClientLog(
                ClientLogOuterClass.ClientLog.ClientLogBuilder builderForValue) {
            // Stores builderForValue's built result; the builder itself is not kept.
            logRecord = builderForValue.build();

            logRecordCase = 8;
        }

        /**
         * <pre>
         *客户端日志
         * </pre>
         */
        private void mergeClientLog(ClientLogOuterClass.ClientLog value) {
            // Field-level merge applies only onto an existing non-default ClientLog; in all other
            // cases value replaces the slot.
            if (logRecordCase == 8 &&
                    logRecord != ClientLogOuterClass.ClientLog.getDefaultInstance()) {
                logRecord = ClientLogOuterClass.ClientLog.newBuilder((ClientLogOuterClass.ClientLog) logRecord)
                        .mergeFrom(value).buildPartial();
            } else {
                logRecord = value;
            }

            logRecordCase = 8;
        }

        /**
         * <pre>
         *客户端日志
         * </pre>
         */
        private void clearClientLog() {
            // Has no effect while a different payload type is held.
            if (logRecordCase == 8) {
                logRecordCase = 0;
                logRecord = null;
            }
        }

        /**
         * Field 9 is length-delimited; its tag is (9 << 3) | 2 = 74.
         */
        public static final int TRACK_FIELD_NUMBER = 9;

        @Override
        public TrackOuterClass.Track getTrack() {
            // Gives the shared empty Track when case 9 is not the active payload.
            return logRecordCase == 9 ? (TrackOuterClass.Track) logRecord : TrackOuterClass.Track.getDefaultInstance();
        }

        /**
         * Null is rejected; otherwise this Track replaces any other payload type.
         */
        private void setTrack(TrackOuterClass.Track value) {
            if (value == null) {
                throw new NullPointerException();
            }
            logRecord = value;

            logRecordCase = 9;
        }

        private void setTrack(
                TrackOuterClass.Track.TrackBuilder builderForValue) {
            // The builder is built here, so the stored Track is fixed at call time.
            logRecord = builderForValue.build();

            logRecordCase = 9;
        }

        /**
         * Merges only onto a non-default Track already held; otherwise value is stored as is.
         */
        private void mergeTrack(TrackOuterClass.Track value) {
            if (logRecordCase == 9 &&
                    logRecord != TrackOuterClass.Track.getDefaultInstance()) {
                logRecord = TrackOuterClass.Track.newBuilder((TrackOuterClass.Track) logRecord)
                        .mergeFrom(value).buildPartial();
            } else {
                logRecord = value;
            }

            logRecordCase = 9;
        }

        /**
         * Clears only while case 9 is active.
         */
        private void clearTrack() {
            if (logRecordCase == 9) {
                logRecordCase = 0;
                logRecord = null;
            }
        }

        /**
         * Field 10 is length-delimited; its tag is (10 << 3) | 2 = 82.
         */
        public static final int SDK_LOG_FIELD_NUMBER = 10;

        @Override
        public SdkLogOuterClass.SdkLog getSdkLog() {
            // Returns the shared empty SdkLog unless case 10 is active.
            return logRecordCase == 10 ? (SdkLogOuterClass.SdkLog) logRecord : SdkLogOuterClass.SdkLog.getDefaultInstance();
        }

        /**
         * Refuses null; a non-null value drops any earlier payload and becomes the active one.
         */
        private void setSdkLog(SdkLogOuterClass.SdkLog value) {
            if (value == null) {
                throw new NullPointerException();
            }
            logRecord = value;

            logRecordCase = 10;
        }

        /**
         * Stores the result of building the given builder at this call.
         */
        private void setSdkLog(
                SdkLogOuterClass.SdkLog.Builder builderForValue) {
            logRecord = builderForValue.build();

            logRecordCase = 10;
        }

        /**
         * Merges onto an existing non-default SdkLog; otherwise replaces the slot with value.
         */
        private void mergeSdkLog(SdkLogOuterClass.SdkLog value) {
            if (logRecordCase == 10 &&
                    logRecord != SdkLogOuterClass.SdkLog.getDefaultInstance()) {
                logRecord = SdkLogOuterClass.SdkLog.newBuilder((SdkLogOuterClass.SdkLog) logRecord)
                        .mergeFrom(value).buildPartial();
            } else {
                logRecord = value;
            }

            logRecordCase = 10;
        }

        /**
         * Clears only when an SdkLog is the held payload.
         */
        private void clearSdkLog() {
            if (logRecordCase == 10) {
                logRecordCase = 0;
                logRecord = null;
            }
        }

        /**
         * Writes fields in ascending field number and skips scalars that equal 0. At most one
         * payload block runs, because logRecordCase has a single value. A payload that is set but
         * empty is still written as its tag plus a zero length, so the choice of payload survives
         * a round trip.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (logId_ != 0) {
                output.writeInt32(1, logId_);
            }
            // UNKNOW's number is 0, so this test is the same zero check used for the other
            // scalars.
            if (networkType_ != NetworkType.UNKNOW.getNumber()) {
                output.writeEnum(2, networkType_);
            }
            if (timestamp_ != 0L) {
                output.writeInt64(3, timestamp_);
            }
            if (logRecordCase == 4) {
                output.writeMessage(4, (NetworkOuterClass.Network) logRecord);
            }
            if (logRecordCase == 5) {
                output.writeMessage(5, (CrashOuterClass.Crash) logRecord);
            }
            if (logRecordCase == 6) {
                output.writeMessage(6, (ExceptionOuterClass.Exception) logRecord);
            }
            if (logRecordCase == 7) {
                output.writeMessage(7, (CustomOuterClass.Custom) logRecord);
            }
            if (logRecordCase == 8) {
                output.writeMessage(8, (ClientLogOuterClass.ClientLog) logRecord);
            }
            if (logRecordCase == 9) {
                output.writeMessage(9, (TrackOuterClass.Track) logRecord);
            }
            if (logRecordCase == 10) {
                output.writeMessage(10, (SdkLogOuterClass.SdkLog) logRecord);
            }
        }

        /**
         * Must test exactly the same conditions as writeTo, field for field, or the computed size
         * would not match the bytes actually written. For example, logId_ = 150 alone gives 1 tag
         * byte plus a 2-byte varint, so the result is 3.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // A cached value other than -1 is returned without recomputing; -1 marks "not yet
            // computed".
            if (size != -1) return size;

            size = 0;
            if (logId_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(1, logId_);
            }
            if (networkType_ != NetworkType.UNKNOW.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(2, networkType_);
            }
            if (timestamp_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(3, timestamp_);
            }
            // A message field costs its tag, a varint length, and the nested message's own
            // serialized size.
            if (logRecordCase == 4) {
                size += CodedOutputStream
                        .computeMessageSize(4, (NetworkOuterClass.Network) logRecord);
            }
            if (logRecordCase == 5) {
                size += CodedOutputStream
                        .computeMessageSize(5, (CrashOuterClass.Crash) logRecord);
            }
            if (logRecordCase == 6) {
                size += CodedOutputStream
                        .computeMessageSize(6, (ExceptionOuterClass.Exception) logRecord);
            }
            if (logRecordCase == 7) {
                size += CodedOutputStream
                        .computeMessageSize(7, (CustomOuterClass.Custom) logRecord);
            }
            if (logRecordCase == 8) {
                size += CodedOutputStream
                        .computeMessageSize(8, (ClientLogOuterClass.ClientLog) logRecord);
            }
            if (logRecordCase == 9) {
                size += CodedOutputStream
                        .computeMessageSize(9, (TrackOuterClass.Track) logRecord);
            }
            if (logRecordCase == 10) {
                size += CodedOutputStream
                        .computeMessageSize(10, (SdkLogOuterClass.SdkLog) logRecord);
            }
            // The computed size is cached, so later calls on the same instance return it directly.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parses a complete ByteString through the library, using DEFAULT_INSTANCE as the
         * template. Malformed input throws InvalidProtocolBufferException.
         */
        public static ApmLog decodeFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        /**
         * Same as the plain ByteString form, but passes the registry on to nested reads;
         * registerAllExtensions above adds nothing to it.
         */
        public static ApmLog decodeFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Treats the whole array as one message.
         */
        public static ApmLog decodeFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ApmLog decodeFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Reads the stream to its end as a single message, so no other data may follow it in the
         * stream.
         */
        public static ApmLog decodeFrom(InputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ApmLog decodeFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first and then exactly that many bytes, so several messages
         * can be read one after another from one stream. It returns null when the stream is
         * already at its end.
         */
        public static ApmLog decodeDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ApmLog decodeDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads from an already-positioned CodedInputStream until its next end tag or end of
         * input.
         */
        public static ApmLog decodeFrom(
                CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ApmLog decodeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * The builder starts from the empty default, with every scalar 0 and no payload.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies the prototype's non-zero scalars and its active payload into a fresh builder,
         * using the merge rules of the VISIT branch below.
         */
        public static Builder newBuilderFrom(ApmLog prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Every mutator calls copyOnWrite first, so the working instance is not one a previous
         * build() already handed out. It then delegates to ApmLog's private method and returns
         * this so calls can be chained. Getters read the current working instance directly.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ApmLog, Builder> implements
                ApmLogOrBuilder {
            // Construct using ApmLogOuterClass.ApmLog.newBuilder()
            private Builder() {
                // The default instance gives the library the template from which the builder's
                // working instance is made.
                super(DEFAULT_INSTANCE);
            }

            @Override
            public LogRecordCase getLogRecordCase() {
                // Reflects any set or clear done so far on this builder.
                return instance.getLogRecordCase();
            }

            /**
             * Removes whatever payload type is active and leaves the scalars as they are.
             */
            public Builder clearLogRecord() {
                copyOnWrite();
                instance.clearLogRecord();
                return this;
            }

            /**
             * <pre>
             *日志id
             * </pre>
             */
            @Override
            public int getLogId() {
                // Reads the id from the working instance; 0 when never set.
                return instance.getLogId();
            }

            /**
             * <pre>
             *日志id
             * </pre>
             */
            public Builder setLogId(int value) {
                // Without copyOnWrite first, the change could reach a message already returned
                // from build().
                copyOnWrite();
                instance.setLogId(value);
                return this;
            }

            /**
             * <pre>
             *日志id
             * </pre>
             */
            public Builder clearLogId() {
                // Resets the id to 0, which drops field 1 from the serialized output.
                copyOnWrite();
                instance.clearLogId();
                return this;
            }

            /**
             * <pre>
             *网络类型
             * </pre>
             */
            @Override
            public int getNetworkTypeValue() {
                // Returns the stored number unchanged, including numbers NetworkType does not
                // list.
                return instance.getNetworkTypeValue();
            }

            /**
             * <pre>
             *网络类型
             * </pre>
             */
            public Builder setNetworkTypeValue(int value) {
                // Lets a caller store a number that has no NetworkType constant.
                copyOnWrite();
                instance.setNetworkTypeValue(value);
                return this;
            }

            /**
             * <pre>
             *网络类型
             * </pre>
             */
            @Override
            public NetworkType getNetworkType() {
                // Gives UNRECOGNIZED rather than null for numbers without a constant.
                return instance.getNetworkType();
            }

            /**
             * <pre>
             *网络类型
             * </pre>
             */
            public Builder setNetworkType(NetworkType value) {
                // A null argument raises NullPointerException from the instance setter, after the
                // copy has already been made.
                copyOnWrite();
                instance.setNetworkType(value);
                return this;
            }

            /**
             * <pre>
             *网络类型
             * </pre>
             */
            public Builder clearNetworkType() {
                // Resets the type to 0, the UNKNOW number, which is left off the wire.
                copyOnWrite();
                instance.clearNetworkType();
                return this;
            }

            /**
             * <pre>
             *日志时间戳
             * </pre>
             */
            @Override
            public long getTimestamp() {
                // Reads the working instance's timestamp; 0L when unset.
                return instance.getTimestamp();
            }

            /**
             * <pre>
             *日志时间戳
             * </pre>
             */
            public Builder setTimestamp(long value) {
                // Stores any long, including 0L, which then reads the same as unset.
                copyOnWrite();
                instance.setTimestamp(value);
                return this;
            }

            /**
             * <pre>
             *日志时间戳
             * </pre>
             */
            public Builder clearTimestamp() {
                // Resets the timestamp to 0L so field 3 is no longer written.
                copyOnWrite();
                instance.clearTimestamp();
                return this;
            }

            /**
             * <pre>
             *网络请求日志
             * </pre>
             */
            @Override
            public NetworkOuterClass.Network getNetwork() {
                // Returns the empty Network unless a Network is currently the active payload.
                return instance.getNetwork();
            }

            /**
             * <pre>
             *网络请求日志
             * </pre>
             */
            public Builder setNetwork(NetworkOuterClass.Network value) {
                // Replaces any payload already chosen on this builder with this Network.
                copyOnWrite();
                instance.setNetwork(value);
                return this;
            }

            /**
             * <pre>
             *网络请求日志
             * </pre>
             */
            public Builder setNetwork(
                    NetworkOuterClass.Network.NetworkBuilder builderForValue) {
                // Builds the nested builder now; its later changes do not reach this builder.
                copyOnWrite();
                instance.setNetwork(builderForValue);
                return this;
            }

            /**
             * <pre>
             *网络请求日志
             * </pre>
             */
            public Builder mergeNetwork(NetworkOuterClass.Network value) {
                // See ApmLog.mergeNetwork: merges only onto a held non-default Network, otherwise
                // replaces.
                copyOnWrite();
                instance.mergeNetwork(value);
                return this;
            }

            /**
             * <pre>
             *网络请求日志
             * </pre>
             */
            public Builder clearNetwork() {
                // Has no effect if a different payload type is active.
                copyOnWrite();
                instance.clearNetwork();
                return this;
            }

            /**
             * Empty Crash unless case 5 is active on the working instance.
             */
            @Override
            public CrashOuterClass.Crash getCrash() {
                return instance.getCrash();
            }

            /**
             * Makes this Crash the active payload, dropping any other type.
             */
            public Builder setCrash(CrashOuterClass.Crash value) {
                copyOnWrite();
                instance.setCrash(value);
                return this;
            }

            /**
             * Stores the built result of the nested builder.
             */
            public Builder setCrash(
                    CrashOuterClass.Crash.Builder builderForValue) {
                copyOnWrite();
                instance.setCrash(builderForValue);
                return this;
            }

            /**
             * Merges onto an existing Crash or replaces the slot.
             */
            public Builder mergeCrash(CrashOuterClass.Crash value) {
                copyOnWrite();
                instance.mergeCrash(value);
                return this;
            }

            /**
             * Clears only a held Crash.
             */
            public Builder clearCrash() {
                copyOnWrite();
                instance.clearCrash();
                return this;
            }

            /**
             * Empty Exception unless case 6 is active.
             */
            @Override
            public ExceptionOuterClass.Exception getException() {
                return instance.getException();
            }

            /**
             * Makes this Exception the only payload.
             */
            public Builder setException(ExceptionOuterClass.Exception value) {
                copyOnWrite();
                instance.setException(value);
                return this;
            }

            /**
             * Builds the nested builder now and stores the result.
             */
            public Builder setException(
                    ExceptionOuterClass.Exception.Builder builderForValue) {
                copyOnWrite();
                instance.setException(builderForValue);
                return this;
            }

            /**
             * Merges onto an existing Exception, otherwise replaces the slot.
             */
            public Builder mergeException(ExceptionOuterClass.Exception value) {
                copyOnWrite();
                instance.mergeException(value);
                return this;
            }

            /**
             * Only a held Exception is removed.
             */
            public Builder clearException() {
                copyOnWrite();
                instance.clearException();
                return this;
            }

            /*自定义log的proto*/
            @Override
            public CustomOuterClass.Custom getCustom() {
                // Empty Custom unless case 7 is active.
                return instance.getCustom();
            }

            /*自定义log的proto*/
            public Builder setCustom(CustomOuterClass.Custom value) {
                // Replaces any other payload with this Custom.
                copyOnWrite();
                instance.setCustom(value);
                return this;
            }

            /*自定义log的proto*/
            public Builder setCustom(
                    CustomOuterClass.Custom.Builder builderForValue) {
                // Stores the result of building the supplied builder.
                copyOnWrite();
                instance.setCustom(builderForValue);
                return this;
            }

            /*自定义log的proto*/
            public Builder mergeCustom(CustomOuterClass.Custom value) {
                // Merges onto an existing Custom or replaces the slot.
                copyOnWrite();
                instance.mergeCustom(value);
                return this;
            }

            /*自定义log的proto*/
            public Builder clearCustom() {
                // Leaves other payload types in place.
                copyOnWrite();
                instance.clearCustom();
                return this;
            }

            /**
             * <pre>
             *客户端日志
             * </pre>
             */
            @Override
            public ClientLogOuterClass.ClientLog getClientLog() {
                // Empty ClientLog unless case 8 is active.
                return instance.getClientLog();
            }

            /**
             * <pre>
             *客户端日志
             * </pre>
             */
            public Builder setClientLog(ClientLogOuterClass.ClientLog value) {
                // Makes this ClientLog the active payload.
                copyOnWrite();
                instance.setClientLog(value);
                return this;
            }

            /**
             * <pre>
             *客户端日志
             * </pre>
             */
            public Builder setClientLog(
                    ClientLogOuterClass.ClientLog.ClientLogBuilder builderForValue) {
                // Stores the nested builder's built result.
                copyOnWrite();
                instance.setClientLog(builderForValue);
                return this;
            }

            /**
             * <pre>
             *客户端日志
             * </pre>
             */
            public Builder mergeClientLog(ClientLogOuterClass.ClientLog value) {
                // Merges onto an existing ClientLog or replaces the slot.
                copyOnWrite();
                instance.mergeClientLog(value);
                return this;
            }

            /**
             * <pre>
             *客户端日志
             * </pre>
             */
            public Builder clearClientLog() {
                // Clears only a held ClientLog.
                copyOnWrite();
                instance.clearClientLog();
                return this;
            }

            @Override
            public TrackOuterClass.Track getTrack() {
                // Empty Track unless case 9 is active.
                return instance.getTrack();
            }

            public Builder setTrack(TrackOuterClass.Track value) {
                copyOnWrite();
                // Replaces any prior payload with this Track.
                instance.setTrack(value);
                return this;
            }

            public Builder setTrack(
                    TrackOuterClass.Track.TrackBuilder builderForValue) {
                copyOnWrite();
                // Builds the nested builder once and stores the result.
                instance.setTrack(builderForValue);
                return this;
            }

            public Builder mergeTrack(TrackOuterClass.Track value) {
                copyOnWrite();
                // Merges onto an existing Track or replaces the slot.
                instance.mergeTrack(value);
                return this;
            }

            public Builder clearTrack() {
                copyOnWrite();
                // Only a held Track is removed.
                instance.clearTrack();
                return this;
            }

            @Override
            public SdkLogOuterClass.SdkLog getSdkLog() {
                // Empty SdkLog unless case 10 is active.
                return instance.getSdkLog();
            }

            public Builder setSdkLog(SdkLogOuterClass.SdkLog value) {
                copyOnWrite();
                // Makes this SdkLog the only payload.
                instance.setSdkLog(value);
                return this;
            }

            public Builder setSdkLog(
                    SdkLogOuterClass.SdkLog.Builder builderForValue) {
                copyOnWrite();
                // Stores the nested builder's built result.
                instance.setSdkLog(builderForValue);
                return this;
            }

            public Builder mergeSdkLog(SdkLogOuterClass.SdkLog value) {
                copyOnWrite();
                // Merges onto an existing SdkLog or replaces the slot.
                instance.mergeSdkLog(value);
                return this;
            }

            public Builder clearSdkLog() {
                copyOnWrite();
                // Clears only when case 10 is active.
                instance.clearSdkLog();
                return this;
            }
        }

        /**
         * The lite runtime calls this one method to create instances and builders, merge, parse,
         * and fetch the default instance or the parser. Any MethodToInvoke not listed falls
         * through to the UnsupportedOperationException at the end.
         */
        @Override
        @SuppressWarnings("unchecked")
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // Gives a fresh, empty instance that builders and parsers can mutate.
                    return new ApmLog();
                }
                // A non-null answer is read by the runtime as "initialized"; this message has no
                // required fields to check.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // Nothing needs freezing, because every field is a scalar or a single message,
                // with no list or map.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // Visits the scalars and then the payload, field by field. When the visitor is the
                // merge visitor, a non-zero value from other replaces this one.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ApmLog other = (ApmLog) arg1;
                    // With the merge visitor, if this id is 5 and other's is 0, the result stays
                    // 5; if other's is 9, it becomes 9.
                    logId_ = visitor.visitInt(logId_ != 0, logId_, other.logId_ != 0, other.logId_);
                    networkType_ = visitor.visitInt(networkType_ != 0, networkType_, other.networkType_ != 0, other.networkType_);
                    timestamp_ = visitor.visitLong(timestamp_ != 0L, timestamp_, other.timestamp_ != 0L, other.timestamp_);
                    // The switch follows other's active payload. The first argument to
                    // visitOneofMessage tells the visitor whether this message holds the same
                    // payload type, so it can merge the two instead of replacing.
                    switch (other.getLogRecordCase()) {
                        case NETWORK:
                            logRecord = visitor.visitOneofMessage(logRecordCase == 4, logRecord, other.logRecord);
                            break;
                        case CRASH:
                            logRecord = visitor.visitOneofMessage(logRecordCase == 5, logRecord, other.logRecord);
                            break;
                        case EXCEPTION:
                            logRecord = visitor.visitOneofMessage(logRecordCase == 6, logRecord, other.logRecord);
                            break;
                        case CUSTOM:
                            logRecord = visitor.visitOneofMessage(logRecordCase == 7, logRecord, other.logRecord);
                            break;
                        case CLIENTLOG:
                            logRecord = visitor.visitOneofMessage(logRecordCase == 8, logRecord, other.logRecord);
                            break;
                        case TRACK:
                            logRecord = visitor.visitOneofMessage(logRecordCase == 9, logRecord, other.logRecord);
                            break;
                        case SDKLOG:
                            logRecord = visitor.visitOneofMessage(logRecordCase == 10, logRecord, other.logRecord);
                            break;
                        // Other has no payload; the visitor is told whether this one has one.
                        case LOGRECORD_NOT_SET:
                            visitor.visitOneofNotSet(logRecordCase != 0);
                            break;
                    }
                    // When merging, the case number is copied only if other has a payload. Without
                    // this, logRecord could hold other's type while the case still named this
                    // message's old type. If other has none, this message keeps its own payload.
                    if (visitor == MergeFromVisitor
                            .INSTANCE && other.logRecordCase != 0) {
                        this.logRecordCase = other.logRecordCase;
                    }
                    return this;
                }
                // Reads tags until the end of input or an end-group tag, writing straight into
                // this mutable instance.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            // readTag returns 0 at the end of the input, which ends the loop.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Tags for unknown fields are skipped and their data
                                    // discarded. skipField returns false on an end-group tag,
                                    // which also stops reading.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 8 is field 1 with varint wire type.
                                case 8: {

                                    logId_ = input.readInt32();
                                    break;
                                }
                                // Tag 16 is field 2. The raw number is stored without a range
                                // check, so unknown network types are kept.
                                case 16: {
                                    int rawValue = input.readEnum();

                                    networkType_ = rawValue;
                                    break;
                                }
                                // Tag 24 is field 3, read as a 64-bit varint.
                                case 24: {

                                    timestamp_ = input.readInt64();
                                    break;
                                }
                                // Tag 34 is field 4. If a Network is already held, for example
                                // because the field appeared twice in the stream, the new one is
                                // merged into it; otherwise it replaces any other payload.
                                case 34: {
                                    NetworkOuterClass.Network.NetworkBuilder subBuilder = null;
                                    if (logRecordCase == 4) {
                                        subBuilder = ((NetworkOuterClass.Network) logRecord).toBuilder();
                                    }
                                    logRecord =
                                            input.readMessage(NetworkOuterClass.Network.parser(), extensionRegistry);
                                    // Merging is done through a builder made from the old value,
                                    // so the earlier Network object itself is not changed.
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom((NetworkOuterClass.Network) logRecord);
                                        logRecord = subBuilder.buildPartial();
                                    }
                                    // Set last, after logRecord holds the final Network.
                                    logRecordCase = 4;
                                    break;
                                }
                                // Tag 42 is field 5; a repeated Crash in the stream is merged into
                                // the one already read.
                                case 42: {
                                    CrashOuterClass.Crash.Builder subBuilder = null;
                                    if (logRecordCase == 5) {
                                        subBuilder = ((CrashOuterClass.Crash) logRecord).toBuilder();
                                    }
                                    logRecord =
                                            input.readMessage(CrashOuterClass.Crash.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom((CrashOuterClass.Crash) logRecord);
                                        logRecord = subBuilder.buildPartial();
                                    }
                                    logRecordCase = 5;
                                    break;
                                }
                                // Tag 50 is field 6; an Exception already held is merged with the
                                // new one.
                                case 50: {
                                    ExceptionOuterClass.Exception.Builder subBuilder = null;
                                    if (logRecordCase == 6) {
                                        subBuilder = ((ExceptionOuterClass.Exception) logRecord).toBuilder();
                                    }
                                    logRecord =
                                            input.readMessage(ExceptionOuterClass.Exception.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom((ExceptionOuterClass.Exception) logRecord);
                                        logRecord = subBuilder.buildPartial();
                                    }
                                    logRecordCase = 6;
                                    break;
                                }
                                // Tag 58 is field 7; repeats merge into the held Custom.
                                case 58: {
                                    CustomOuterClass.Custom.Builder subBuilder = null;
                                    if (logRecordCase == 7) {
                                        subBuilder = ((CustomOuterClass.Custom) logRecord).toBuilder();
                                    }
                                    logRecord =
                                            input.readMessage(CustomOuterClass.Custom.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom((CustomOuterClass.Custom) logRecord);
                                        logRecord = subBuilder.buildPartial();
                                    }
                                    logRecordCase = 7;
                                    break;
                                }
                                // Tag 66 is field 8; repeats merge into the held ClientLog.
                                case 66: {
                                    ClientLogOuterClass.ClientLog.ClientLogBuilder subBuilder = null;
                                    if (logRecordCase == 8) {
                                        subBuilder = ((ClientLogOuterClass.ClientLog) logRecord).toBuilder();
                                    }
                                    logRecord =
                                            input.readMessage(ClientLogOuterClass.ClientLog.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom((ClientLogOuterClass.ClientLog) logRecord);
                                        logRecord = subBuilder.buildPartial();
                                    }
                                    logRecordCase = 8;
                                    break;
                                }
                                // Tag 74 is field 9; repeats merge into the held Track.
                                case 74: {
                                    TrackOuterClass.Track.TrackBuilder subBuilder = null;
                                    if (logRecordCase == 9) {
                                        subBuilder = ((TrackOuterClass.Track) logRecord).toBuilder();
                                    }
                                    logRecord =
                                            input.readMessage(TrackOuterClass.Track.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom((TrackOuterClass.Track) logRecord);
                                        logRecord = subBuilder.buildPartial();
                                    }
                                    logRecordCase = 9;
                                    break;
                                }
                                // Tag 82 is field 10; repeats merge into the held SdkLog.
                                case 82: {
                                    SdkLogOuterClass.SdkLog.Builder subBuilder = null;
                                    if (logRecordCase == 10) {
                                        subBuilder = ((SdkLogOuterClass.SdkLog) logRecord).toBuilder();
                                    }
                                    logRecord =
                                            input.readMessage(SdkLogOuterClass.SdkLog.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom((SdkLogOuterClass.SdkLog) logRecord);
                                        logRecord = subBuilder.buildPartial();
                                    }
                                    logRecordCase = 10;
                                    break;
                                }
                            }
                        }
                    } catch (
                            InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so the parse error travels
                        // inside a RuntimeException. The partly filled message is attached to it
                        // first.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (
                            IOException e) {
                        // Other I/O failures become an InvalidProtocolBufferException with the
                        // same message, carrying the partial message the same way.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // after the stream is consumed, falls through to return the default instance
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Double-checked locking: PARSER is volatile, so a thread that sees it non-null
                // also sees a fully built parser. Only the first callers enter the lock.
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (ApmLog.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            // Reached only for a MethodToInvoke this switch does not handle.
            throw new UnsupportedOperationException();
        }

        /**
         * Holds 0 or a payload field number from 4 to 10. Every getter, writeTo and
         * getSerializedSize cast logRecord by this number, so the two must always be changed
         * together.
         */
        private int logRecordCase = 0;
        /**
         * Null whenever no payload is held: initially, and after any clear.
         */
        private Object logRecord;
        /**
         * Created lazily by the GET_PARSER branch and then shared.
         */
        private static volatile Parser<ApmLog> PARSER;
        /**
         * The shared empty message: getters return it, builders start from it, and the decode
         * methods use it as their template.
         */
        private static final ApmLog DEFAULT_INSTANCE = new ApmLog();

        static {
            // Runs once when the class loads, so the shared default is marked immutable before any
            // builder or parser uses it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static ApmLog getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Goes through getParserForType, which reaches the GET_PARSER branch and its lazily
         * created parser.
         */
        public static Parser<ApmLog> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * <pre>
         *网络类型
         * </pre>
         */
        public enum NetworkType
                implements Internal.EnumLite {
            /**
             * <code>UNKNOW = 0;</code>
             */
            UNKNOW(0),
            /**
             * <code>NT2G = 1;</code>
             */
            NT2G(1),
            /**
             * <code>NT3G = 2;</code>
             */
            NT3G(2),
            /**
             * <code>NT4G = 3;</code>
             */
            NT4G(3),
            /**
             * <code>WIFI = 4;</code>
             */
            WIFI(4),
            /**
             * <code>NT5G = 5;</code>
             */
            NT5G(5),
            /**
             * forNumber never returns this constant; getNetworkType uses it for stored numbers
             * outside 0 to 5.
             */
            UNRECOGNIZED(-1),;

            /**
             * <code>UNKNOW = 0;</code>
             */
            public static final int UNKNOW_VALUE = 0;
            /**
             * <code>NT2G = 1;</code>
             */
            public static final int NT2G_VALUE = 1;
            /**
             * <code>NT3G = 2;</code>
             */
            public static final int NT3G_VALUE = 2;
            /**
             * <code>NT4G = 3;</code>
             */
            public static final int NT4G_VALUE = 3;
            /**
             * <code>WIFI = 4;</code>
             */
            public static final int WIFI_VALUE = 4;
            /**
             * <code>NT5G = 5;</code>
             */
            public static final int NT5G_VALUE = 5;

            /**
             * Returns the wire number, -1 for UNRECOGNIZED.
             */
            @Override
            public final int getNumber() {
                return value;
            }

            /**
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @Deprecated
            public static NetworkType valueOf(int value) {
                // Alias of forNumber, with the same null result for unknown numbers.
                return forNumber(value);
            }

            /**
             * Maps 0 to 5 to constants, for example 4 to WIFI; any other number, such as 6 or -1,
             * gives null.
             */
            public static NetworkType forNumber(int value) {
                switch (value) {
                    case 0:
                        return UNKNOW;
                    case 1:
                        return NT2G;
                    case 2:
                        return NT3G;
                    case 3:
                        return NT4G;
                    case 4:
                        return WIFI;
                    case 5:
                        return NT5G;
                    default:
                        return null;
                }
            }

            /**
             * Exposes the number-to-constant lookup for library code that works with EnumLiteMap.
             */
            public static Internal.EnumLiteMap<NetworkType>
            internalGetValueMap() {
                return internalValueMap;
            }

            /**
             * Lookups delegate to forNumber, so they too give null for unlisted numbers.
             */
            private static final Internal.EnumLiteMap<
                    NetworkType> internalValueMap =
                    new Internal.EnumLiteMap<NetworkType>() {
                        @Override
                        public NetworkType findValueByNumber(int number) {
                            return NetworkType.forNumber(number);
                        }
                    };

            /**
             * Each constant records its wire number once, at class load.
             */
            NetworkType(int value) {
                this.value = value;
            }

            /**
             * Read by getNumber and by ApmLog.setNetworkType when storing a constant.
             */
            private final int value;
        }
    }

    /**
     * The read-only view shared by ApmLog and its Builder, so code can inspect either one without
     * building.
     */
    public interface ApmLogOrBuilder extends MessageLiteOrBuilder {

        /**
         * <pre>
         *日志id
         * </pre>
         */
        int getLogId();

        /**
         * <pre>
         *网络类型
         * </pre>
         */
        int getNetworkTypeValue();

        /**
         * <pre>
         *网络类型
         * </pre>
         */
        ApmLog.NetworkType getNetworkType();

        /**
         * <pre>
         *日志时间戳
         * </pre>
         */
        long getTimestamp();

        /**
         * <pre>
         *网络请求日志
         * </pre>
         */
        NetworkOuterClass.Network getNetwork();

        /**
         * Like every payload getter here, this returns an empty default rather than null when
         * another payload or none is active.
         */
        CrashOuterClass.Crash getCrash();

        /**
         * Empty default unless the exception payload is the active one.
         */
        ExceptionOuterClass.Exception getException();

        /*自定义log的proto*/
        CustomOuterClass.Custom getCustom();

        /**
         * <pre>
         *客户端日志
         * </pre>
         */
        ClientLogOuterClass.ClientLog getClientLog();

        /**
         * Empty default unless the track payload is active.
         */
        TrackOuterClass.Track getTrack();

        /**
         * Empty default unless the SDK log payload is active.
         */
        SdkLogOuterClass.SdkLog getSdkLog();

        /**
         * Check this first to learn which payload getter returns real data.
         */
        public ApmLog.LogRecordCase getLogRecordCase();
    }
}
