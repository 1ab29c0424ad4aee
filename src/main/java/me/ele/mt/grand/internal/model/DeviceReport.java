/*
 * Holds a protobuf-lite message with six fields: trace id, session token, int status, optional
 * GrandInfo location, optional Gateway$DeviceInfo, and a repeated list of NameValueRequest events
 * (fields 1 to 6). Callers start from newBuilder; each Builder setter calls copyOnWrite and then
 * the matching private setter on the builder's instance. The protobuf-lite runtime drives
 * creation, merging and parsing through dynamicMethod, while writeTo and getSerializedSize encode
 * the same fields under the same skip-if-default tests. Every non-constructor method first asks
 * its class's hot-patch hook whether its id is patched and returns the hook's result when it is;
 * the Builder has its own hook field.
 */
package me.ele.mt.grand.internal.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class DeviceReport extends GeneratedMessageLite<DeviceReport, DeviceReport.Builder> implements MessageLiteOrBuilder {
    private static final DeviceReport DEFAULT_INSTANCE;
    private static volatile Parser<DeviceReport> PARSER;
    // Hot-patch hook: when a patch supports a method id, the call is dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;
    /**
     * Only changed by VISIT, which ORs in the other message's bits during a merge.
     */
    private int bitField;
    /**
     * Starts as the shared frozen empty list; ensureEventsIsMutable or the parser copies it before
     * any add, and MAKE_IMMUTABLE freezes it.
     */
    private Internal.ProtobufList<NameValueRequest> events;
    /**
     * Null means unset: writeTo and getSerializedSize test this field directly, while
     * getDeviceInfo hides null behind the default instance.
     */
    private Gateway$DeviceInfo deviceInfo;
    /**
     * Zero means unset, so a zero status is left off the wire.
     */
    private int status;
    /**
     * Null means unset, read the same way as deviceInfo.
     */
    private GrandInfo location;
    /**
     * Never null; an empty string counts as unset and is not written.
     */
    private String traceId;
    private String sessionToken;

    /**
     * Called from Builder.addAllEvents after copyOnWrite, so the list it appends to belongs to
     * this builder's private instance and never to the shared default.
     */
    private void addAllEvents(Iterable<? extends NameValueRequest> iterable) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "38")) {
            this.ensureEventsIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(iterable, this.events);
            return;
        }
        surgeon.surgeon$dispatch("38", new Object[]{this, iterable});
    }

    /**
     * Copies at most once: after the first copy the list is modifiable, and later calls leave it
     * alone. The copy keeps the existing elements in order.
     */
    private void ensureEventsIsMutable() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "31")) {
            if (!this.events.isModifiable()) {
                this.events = GeneratedMessageLite.mutableCopy(this.events);
            }
            return;
        }
        surgeon.surgeon$dispatch("31", new Object[]{this});
    }

    static {
        // Created and frozen once at class load and shared by newBuilder, the parser and the
        // default getters, so it must never be changed.
        DEFAULT_INSTANCE = new DeviceReport();
        DeviceReport.DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Starting the strings at empty and the list at the shared empty list keeps the getters from
     * returning null on a fresh instance.
     */
    private DeviceReport() {
        this.traceId = "";
        this.sessionToken = "";
        this.events = GeneratedMessageLite.emptyProtobufList();
    }

    /**
     * The getClass() call throws NullPointerException on null, so this setter cannot clear the
     * location.
     */
    private void setLocation(GrandInfo location) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "16")) {
            location.getClass();
            this.location = location;
            return;
        }
        surgeon.surgeon$dispatch("16", new Object[]{this, location});
    }

    /**
     * Rejects null the same way setLocation does.
     */
    private void setDeviceInfo(Gateway$DeviceInfo deviceInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "22")) {
            deviceInfo.getClass();
            this.deviceInfo = deviceInfo;
            return;
        }
        surgeon.surgeon$dispatch("22", new Object[]{this, deviceInfo});
    }

    /**
     * Fields go out in ascending number order and the defaults are skipped. Each event is written
     * as its own field 6 record, so an empty list writes nothing. getSerializedSize must mirror
     * these exact tests.
     */
    @Override
    public void writeTo(final CodedOutputStream codedOutputStream) throws IOException {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "41")) {
            if (!this.traceId.isEmpty()) {
                codedOutputStream.writeString(1, this.getTraceId());
            }
            if (!this.sessionToken.isEmpty()) {
                codedOutputStream.writeString(2, this.getSessionToken());
            }
            if (this.status != 0) {
                codedOutputStream.y(3, this.status);
            }
            // Tests the field, not getLocation, which never returns null; a location that is set
            // but empty is still written, as an empty field 4.
            if (this.location != null) {
                codedOutputStream.writeMessage(4, this.getLocation());
            }
            if (this.deviceInfo != null) {
                codedOutputStream.writeMessage(5, this.getDeviceInfo());
            }
            for (int i = 0; i < this.events.size(); ++i) {
                codedOutputStream.writeMessage(6, this.events.get(i));
            }
            return;
        }
        surgeon.surgeon$dispatch("41", new Object[]{this, codedOutputStream});
    }

    @Override
    protected final Object dynamicMethod(final MethodToInvoke methodToInvoke, final Object o, final Object o2) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "55")) {
            switch (methodToInvoke) {
                default: {
                    throw new UnsupportedOperationException();
                }
                case NEW_MUTABLE_INSTANCE: {
                    return new DeviceReport();
                }
                case IS_INITIALIZED: {
                    return DeviceReport.DEFAULT_INSTANCE;
                }
                // Only the events list is frozen here; the other fields change only through the
                // private setters.
                case MAKE_IMMUTABLE: {
                    this.events.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // The has-flags for the strings and the status are non-default tests, so empty or
                // zero values on either side count as absent. The two sub-messages go through
                // visitMessage and the event lists through visitList.
                case VISIT: {
                    final Visitor visitor = (Visitor)o;
                    final DeviceReport deviceReport = (DeviceReport)o2;
                    this.traceId = visitor.visitString(!this.traceId.isEmpty(), this.traceId, !deviceReport.traceId.isEmpty(), deviceReport.traceId);
                    this.sessionToken = visitor.visitString(!this.sessionToken.isEmpty(), this.sessionToken, !deviceReport.sessionToken.isEmpty(), deviceReport.sessionToken);
                    this.status = visitor.visitInt(this.status != 0, this.status, deviceReport.status != 0, deviceReport.status);
                    this.location = visitor.visitMessage(this.location, deviceReport.location);
                    this.deviceInfo = visitor.visitMessage(this.deviceInfo, deviceReport.deviceInfo);
                    this.events = visitor.visitList(this.events, deviceReport.events);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        this.bitField |= deviceReport.bitField;
                    }
                    return this;
                }
                // Tags combine field number and wire type: 10 and 18 are the strings for fields 1
                // and 2, 24 is field 3 as a varint, and 34, 42 and 50 are the length-delimited
                // fields 4, 5 and 6.
                case MERGE_FROM_STREAM: {
                    final CodedInputStream input = (CodedInputStream)o;
                    final ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)o2;
                    boolean done = false;
                    while (!done) {
                        try {
                            final int tag = input.readTag();
                            switch (tag) {
                                // Unknown fields are skipped; when skipField returns false,
                                // control falls through to case 0 and reading stops.
                                default: {
                                    if (input.skipField(tag)) {
                                        continue;
                                    }
                                }
                                case 0: {
                                    done = true;
                                    break;
                                }
                                case 10: {
                                    this.traceId = input.readStringRequireUtf8();
                                    break;
                                }
                                case 18: {
                                    this.sessionToken = input.readStringRequireUtf8();
                                    break;
                                }
                                case 24: {
                                    this.status = input.m();
                                    break;
                                }
                                case 34: {
                                    // If field 4 was already read, the old value becomes a builder
                                    // and the new one is merged on top. Two field 4 records
                                    // therefore combine field by field instead of the second
                                    // replacing the first. buildPartial avoids the initialized
                                    // check.
                                    GrandInfo.Builder subBuilder = null;
                                    if (this.location != null) {
                                        subBuilder = (GrandInfo.Builder)this.location.toBuilder();
                                    }
                                    this.location = (GrandInfo)input.readMessage(GrandInfo.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.location);
                                        this.location = (GrandInfo)subBuilder.buildPartial();
                                    }
                                    break;
                                }
                                case 42: {
                                    // Merges a repeated field 5 the same way as the location
                                    // above.
                                    Gateway$DeviceInfo.Builder subBuilder = null;
                                    if (this.deviceInfo != null) {
                                        subBuilder = (Gateway$DeviceInfo.Builder)this.deviceInfo.toBuilder();
                                    }
                                    this.deviceInfo = (Gateway$DeviceInfo)input.readMessage(Gateway$DeviceInfo.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.deviceInfo);
                                        this.deviceInfo = (Gateway$DeviceInfo)subBuilder.buildPartial();
                                    }
                                    break;
                                }
                                case 50: {
                                    // Copies the shared frozen list before the first add; later
                                    // events reuse the copy.
                                    if (!this.events.isModifiable()) {
                                        this.events = GeneratedMessageLite.mutableCopy(this.events);
                                    }
                                    this.events.add(input.readMessage(NameValueRequest.parser(), extensionRegistry));
                                    break;
                                }
                            }
                        }
                        catch (InvalidProtocolBufferException e) {
                            // dynamicMethod cannot throw checked exceptions, so parse errors are
                            // wrapped with the partly filled message attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        }
                        catch (IOException e) {
                            // A plain I/O failure becomes InvalidProtocolBufferException with the
                            // same text, so callers see a single error type.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                        finally {}
                    }
                    // Parsing fills this instance; like GET_DEFAULT_INSTANCE, the default instance is returned.
                    return DeviceReport.DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DeviceReport.DEFAULT_INSTANCE;
                }
                // The volatile field plus a second null check under the class lock mean racing
                // threads create only one parser.
                case GET_PARSER: {
                    if (DeviceReport.PARSER == null) {
                        synchronized (DeviceReport.class) {
                            if (DeviceReport.PARSER == null) {
                                DeviceReport.PARSER = new DefaultInstanceBasedParser<>(DeviceReport.DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return DeviceReport.PARSER;
                }
            }
        }
        // In this method the patch check wraps the whole switch instead of returning early; the
        // behaviour is the same.
        return surgeon.surgeon$dispatch("55", new Object[]{this, methodToInvoke, o, o2});
    }

    /**
     * Builds from the frozen default instance; each Builder setter's copyOnWrite makes a private
     * copy before the first change.
     */
    public static Builder newBuilder() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "53")) {
            return DeviceReport.DEFAULT_INSTANCE.toBuilder();
        }
        return (Builder)surgeon.surgeon$dispatch("53", new Object[0]);
    }

    /**
     * Setting zero returns the field to unset, so it is then left off the wire.
     */
    private void setStatus(int status) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "12")) {
            this.status = status;
            return;
        }
        surgeon.surgeon$dispatch("12", new Object[]{this, status});
    }

    /**
     * Never returns null: an unset location reads as GrandInfo's default instance, so only the
     * field itself tells set from unset.
     */
    public GrandInfo getLocation() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "15")) {
            GrandInfo defaultInstance;
            if (this.location == null) {
                defaultInstance = GrandInfo.getDefaultInstance();
            }
            else {
                defaultInstance = this.location;
            }
            return defaultInstance;
        }
        return (GrandInfo)surgeon.surgeon$dispatch("15", new Object[]{this});
    }

    /**
     * Never returns null; an unset value reads as the default instance.
     */
    public Gateway$DeviceInfo getDeviceInfo() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "21")) {
            Gateway$DeviceInfo defaultInstance;
            if (this.deviceInfo == null) {
                defaultInstance = Gateway$DeviceInfo.getDefaultInstance();
            }
            else {
                defaultInstance = this.deviceInfo;
            }
            return defaultInstance;
        }
        return (Gateway$DeviceInfo)surgeon.surgeon$dispatch("21", new Object[]{this});
    }

    /**
     * A value of -1 means not yet computed; caching holds only because a finished message no
     * longer changes. Example: a ten-character ASCII trace id costs 1 + 1 + 10 = 12 bytes, and a
     * set but empty location costs 1 tag byte + 1 zero length byte = 2, so the total is 14.
     */
    @Override
    public int getSerializedSize() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "42")) {
            int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            if (!this.traceId.isEmpty()) {
                size = (0 + CodedOutputStream.computeStringSize(1, this.getTraceId()));
            }
            if (!this.sessionToken.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, this.getSessionToken());
            }
            if (this.status != 0) {
                size += CodedOutputStream.j(3, this.status);
            }
            if (this.location != null) {
                size += CodedOutputStream.computeMessageSize(4, this.getLocation());
            }
            if (this.deviceInfo != null) {
                size += CodedOutputStream.computeMessageSize(5, this.getDeviceInfo());
            }
            for (int i = 0; i < this.events.size(); ++i) {
                size += CodedOutputStream.computeMessageSize(6, this.events.get(i));
            }
            this.memoizedSerializedSize = size;
            return size;
        }
        return (int)surgeon.surgeon$dispatch("42", new Object[]{this});
    }

    /**
     * Null is rejected through getClass(); an empty string is accepted and makes the field unset
     * again.
     */
    private void setTraceId(String traceId) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "3")) {
            traceId.getClass();
            this.traceId = traceId;
            return;
        }
        surgeon.surgeon$dispatch("3", new Object[]{this, traceId});
    }

    public String getTraceId() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            return this.traceId;
        }
        return (String)surgeon.surgeon$dispatch("1", new Object[]{this});
    }

    /**
     * Same rules as setTraceId: null throws, and empty means unset.
     */
    private void setSessionToken(String sessionToken) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "8")) {
            sessionToken.getClass();
            this.sessionToken = sessionToken;
            return;
        }
        surgeon.surgeon$dispatch("8", new Object[]{this, sessionToken});
    }

    public String getSessionToken() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "6")) {
            return this.sessionToken;
        }
        return (String)surgeon.surgeon$dispatch("6", new Object[]{this});
    }

    /**
     * Every setter calls copyOnWrite before changing the instance, so the shared default instance
     * and any message already built from this builder stay unchanged.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<DeviceReport, Builder> implements MessageLiteOrBuilder
    {
        private static transient ISurgeon $surgeonFlag;

        /**
         * Appends rather than replaces, so passing the same iterable twice adds its elements
         * twice.
         */
        public Builder addAllEvents(final Iterable<? extends NameValueRequest> iterable) {
            ISurgeon surgeon = Builder.$surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "35")) {
                this.copyOnWrite();
                ((DeviceReport)this.instance).addAllEvents(iterable);
                return this;
            }
            return (Builder)surgeon.surgeon$dispatch("35", new Object[]{this, iterable});
        }

        /**
         * A null location throws NullPointerException from the message's setter after copyOnWrite
         * has already run.
         */
        public Builder setLocation(final GrandInfo location) {
            ISurgeon surgeon = Builder.$surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "16")) {
                this.copyOnWrite();
                ((DeviceReport)this.instance).setLocation(location);
                return this;
            }
            return (Builder)surgeon.surgeon$dispatch("16", new Object[]{this, location});
        }

        public Builder setDeviceInfo(final Gateway$DeviceInfo deviceInfo) {
            ISurgeon surgeon = Builder.$surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "22")) {
                this.copyOnWrite();
                ((DeviceReport)this.instance).setDeviceInfo(deviceInfo);
                return this;
            }
            return (Builder)surgeon.surgeon$dispatch("22", new Object[]{this, deviceInfo});
        }

        /**
         * A null trace id throws in the message's setter; an empty one clears the field.
         */
        public Builder setTraceId(final String traceId) {
            ISurgeon surgeon = Builder.$surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "3")) {
                this.copyOnWrite();
                ((DeviceReport)this.instance).setTraceId(traceId);
                return this;
            }
            return (Builder)surgeon.surgeon$dispatch("3", new Object[]{this, traceId});
        }

        public Builder setSessionToken(final String sessionToken) {
            ISurgeon surgeon = Builder.$surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "8")) {
                this.copyOnWrite();
                ((DeviceReport)this.instance).setSessionToken(sessionToken);
                return this;
            }
            return (Builder)surgeon.surgeon$dispatch("8", new Object[]{this, sessionToken});
        }

        /**
         * Any int is accepted; zero means the status is not written.
         */
        public Builder setStatus(final int status) {
            ISurgeon surgeon = Builder.$surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "12")) {
                this.copyOnWrite();
                ((DeviceReport)this.instance).setStatus(status);
                return this;
            }
            return (Builder)surgeon.surgeon$dispatch("12", new Object[]{this, status});
        }

        private Builder() {
            super(DeviceReport.DEFAULT_INSTANCE);
        }
    }
}
