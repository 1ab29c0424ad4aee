/*
 * Defines a protocol-buffer-lite message, Track, whose only content is a oneof named record that
 * holds exactly one of three sub-messages: a page-show lifetime, a page event or an application
 * state. The message object keeps the chosen payload in record_ and its field number in
 * recordCase_, and every getter, setter, merge, clear, size and write method branches on that
 * number. Parsing goes through dynamicMethod's MERGE_FROM_STREAM branch, reached from the static
 * parseFrom overloads via the immutable DEFAULT_INSTANCE. TrackBuilder mutates a private Track
 * through copyOnWrite, because the message's own mutators are private.
 */
package me.ele.mt.apm.model.log.track;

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
 * Holder class for the Track message; the private constructor keeps it from being instantiated.
 */
public final class TrackOuterClass {
    private TrackOuterClass() {
    }

    /**
     * Track declares no extensions, so registering them adds nothing to the registry.
     */
    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistry) {
    }

    /**
     * Read-only view shared by Track and TrackBuilder, so callers can inspect either one through
     * the same calls.
     */
    public interface TrackOrBuilder extends MessageLiteOrBuilder {
        Track.TrackRecordCase getTrackRecordCase();

        PageShowLifeTimeOuterClass.PageShowLifeTime getPageShowLifeTime();

        PageEventOuterClass.PageEvent getPageEvent();

        ApplicationStateOuterClass.ApplicationState getApplicationState();
    }

    /**
     * Immutable-once-built message whose state is a single oneof slot; at most one of the three
     * payloads is set at any time.
     */
    public static final class Track extends GeneratedMessageLite<Track, Track.TrackBuilder> implements TrackOrBuilder {
        /**
         * On the wire each payload is length-delimited, so field numbers 1, 2 and 3 become tags
         * 10, 18 and 26 (number shifted left 3, plus wire type 2), the values MERGE_FROM_STREAM
         * switches on.
         */
        public static final int PAGE_SHOW_LIFE_TIME_FIELD_NUMBER = 1;

        public static final int PAGE_EVENT_FIELD_NUMBER = 2;

        public static final int APPLICATION_STATE_FIELD_NUMBER = 3;
        /**
         * Empty, immutable prototype, created in the static block; the parsers, newBuilder and
         * GET_DEFAULT_INSTANCE all start from it.
         */
        private static final Track DEFAULT_INSTANCE;
        /**
         * Created lazily under double-checked locking in GET_PARSER; volatile so another thread
         * never sees a half-published parser.
         */
        private static volatile Parser<Track> PARSER;
        /**
         * Holds the payload for whichever case recordCase_ names, or null when no case is set; the
         * getters cast it by that case.
         */
        private Object record_;
        /**
         * 0 means no payload, 1 to 3 match the field numbers; it must always agree with the
         * runtime type of record_.
         */
        private int recordCase_ = 0;

        private Track() {
        }

        @Override
        public TrackRecordCase getTrackRecordCase() {
            // Maps the stored number onto the enum; every value stored in this class is 0 to 3, so
            // a non-null case comes back.
            return TrackRecordCase.forNumber(this.recordCase_);
        }

        /**
         * Resets the oneof whatever case is set, unlike the per-field clear methods, which act
         * only when their own case is active.
         */
        private void clearRecord() {
            this.recordCase_ = 0;
            this.record_ = null;
        }

        @Override
        public PageShowLifeTimeOuterClass.PageShowLifeTime getPageShowLifeTime() {
            // Returns the stored payload only when case 1 is active; otherwise it returns the
            // empty default, never null, so callers cannot tell "unset" from "set to empty"
            // without getTrackRecordCase.
            if (this.recordCase_ == 1) {
                return (PageShowLifeTimeOuterClass.PageShowLifeTime) this.record_;
            }
            return PageShowLifeTimeOuterClass.PageShowLifeTime.getDefaultInstance();
        }

        /**
         * Selecting this payload replaces any other active payload, since the oneof has one slot;
         * null is rejected before the slot changes.
         */
        private void setPageShowLifeTime(PageShowLifeTimeOuterClass.PageShowLifeTime value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.record_ = value;
            this.recordCase_ = 1;
        }

        /**
         * Builds the value immediately, so later edits to the passed builder do not reach this
         * message.
         */
        private void setPageShowLifeTime(PageShowLifeTimeOuterClass.PageShowLifeTime.PageShowLifeTimeBuilder builderForValue) {
            this.record_ = builderForValue.build();
            this.recordCase_ = 1;
        }

        /**
         * Merges into the current payload field by field only when case 1 is already active with a
         * non-default value; otherwise the incoming value simply replaces whatever was there,
         * including a payload of another case.
         */
        private void mergePageShowLifeTime(PageShowLifeTimeOuterClass.PageShowLifeTime value) {
            if (this.recordCase_ == 1 && this.record_ != PageShowLifeTimeOuterClass.PageShowLifeTime.getDefaultInstance()) {
                this.record_ = ((PageShowLifeTimeOuterClass.PageShowLifeTime.PageShowLifeTimeBuilder) PageShowLifeTimeOuterClass.PageShowLifeTime.newBuilder((PageShowLifeTimeOuterClass.PageShowLifeTime) this.record_).mergeFrom(value)).buildPartial();
            } else {
                this.record_ = value;
            }
            this.recordCase_ = 1;
        }

        /**
         * Acts only when case 1 is active; if another payload is set, that payload is left
         * untouched.
         */
        private void clearPageShowLifeTime() {
            if (this.recordCase_ == 1) {
                this.recordCase_ = 0;
                this.record_ = null;
            }
        }

        /**
         * Same rule as getPageShowLifeTime, for case 2: the empty default is returned when another
         * or no case is set.
         */
        @Override
        public PageEventOuterClass.PageEvent getPageEvent() {
            if (this.recordCase_ == 2) {
                return (PageEventOuterClass.PageEvent) this.record_;
            }
            return PageEventOuterClass.PageEvent.getDefaultInstance();
        }

        private void setPageEvent(PageEventOuterClass.PageEvent value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.record_ = value;
            this.recordCase_ = 2;
        }

        private void setPageEvent(PageEventOuterClass.PageEvent.PageEventBuilder builderForValue) {
            this.record_ = builderForValue.build();
            this.recordCase_ = 2;
        }

        /**
         * Same merge rule as mergePageShowLifeTime, keyed on case 2.
         */
        private void mergePageEvent(PageEventOuterClass.PageEvent value) {
            if (this.recordCase_ == 2 && this.record_ != PageEventOuterClass.PageEvent.getDefaultInstance()) {
                this.record_ = ((PageEventOuterClass.PageEvent.PageEventBuilder) PageEventOuterClass.PageEvent.newBuilder((PageEventOuterClass.PageEvent) this.record_).mergeFrom(value)).buildPartial();
            } else {
                this.record_ = value;
            }
            this.recordCase_ = 2;
        }

        /**
         * No effect unless case 2 is active.
         */
        private void clearPageEvent() {
            if (this.recordCase_ == 2) {
                this.recordCase_ = 0;
                this.record_ = null;
            }
        }

        /**
         * Same rule for case 3; an unset or different case yields the empty default.
         */
        @Override
        public ApplicationStateOuterClass.ApplicationState getApplicationState() {
            if (this.recordCase_ == 3) {
                return (ApplicationStateOuterClass.ApplicationState) this.record_;
            }
            return ApplicationStateOuterClass.ApplicationState.getDefaultInstance();
        }

        private void setApplicationState(ApplicationStateOuterClass.ApplicationState value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.record_ = value;
            this.recordCase_ = 3;
        }

        private void setApplicationState(ApplicationStateOuterClass.ApplicationState.ApplicationStateBuilder builderForValue) {
            this.record_ = builderForValue.build();
            this.recordCase_ = 3;
        }

        /**
         * Same merge rule keyed on case 3; a different active payload is discarded in favour of
         * value.
         */
        private void mergeApplicationState(ApplicationStateOuterClass.ApplicationState value) {
            if (this.recordCase_ == 3 && this.record_ != ApplicationStateOuterClass.ApplicationState.getDefaultInstance()) {
                this.record_ = ((ApplicationStateOuterClass.ApplicationState.ApplicationStateBuilder) ApplicationStateOuterClass.ApplicationState.newBuilder((ApplicationStateOuterClass.ApplicationState) this.record_).mergeFrom(value)).buildPartial();
            } else {
                this.record_ = value;
            }
            this.recordCase_ = 3;
        }

        /**
         * No effect unless case 3 is active.
         */
        private void clearApplicationState() {
            if (this.recordCase_ == 3) {
                this.recordCase_ = 0;
                this.record_ = null;
            }
        }

        /**
         * At most one of these branches matches, so the output holds a single field, or nothing
         * when the oneof is unset.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.recordCase_ == 1) {
                output.writeMessage(1, (PageShowLifeTimeOuterClass.PageShowLifeTime) this.record_);
            }
            if (this.recordCase_ == 2) {
                output.writeMessage(2, (PageEventOuterClass.PageEvent) this.record_);
            }
            if (this.recordCase_ == 3) {
                output.writeMessage(3, (ApplicationStateOuterClass.ApplicationState) this.record_);
            }
        }

        @Override
        public int getSerializedSize() {
            // The library keeps -1 in memoizedSerializedSize until the size is computed; any other
            // value is reused as is, which relies on the message being immutable once built.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            // Size is the tag plus length prefix plus payload bytes of the one active field; an
            // unset oneof gives 0.
            if (this.recordCase_ == 1) {
                size = 0 + CodedOutputStream.computeMessageSize(1, (PageShowLifeTimeOuterClass.PageShowLifeTime) this.record_);
            }
            if (this.recordCase_ == 2) {
                size += CodedOutputStream.computeMessageSize(2, (PageEventOuterClass.PageEvent) this.record_);
            }
            if (this.recordCase_ == 3) {
                size += CodedOutputStream.computeMessageSize(3, (ApplicationStateOuterClass.ApplicationState) this.record_);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Every parseFrom overload delegates to the library with DEFAULT_INSTANCE as the
         * prototype, which drives dynamicMethod's MERGE_FROM_STREAM branch on a fresh instance.
         */
        public static Track parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Track parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Track parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Track parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Track parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Track parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first, so several Track messages can follow one another on
         * the same stream.
         */
        public static Track parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Track parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Track parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Track parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts from the empty prototype, so a new builder has no case set.
         */
        public static TrackBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies the prototype's oneof by merging it into an empty builder rather than by sharing
         * it.
         */
        public static TrackBuilder newBuilder(Track prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Single dispatch point the lite runtime calls for creation, builders, equality-style
         * visits, parsing and the parser singleton.
         */
        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Track();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new TrackBuilder();
                // arg0 is the visitor and arg1 the other message; the switch follows the other
                // message's case, not this one's.
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    Track track = (Track) arg1;
                    switch (track.getTrackRecordCase()) {
                        case PAGESHOWLIFETIME:
                            // The first argument tells the visitor whether this message already
                            // has the same case, so it can merge two payloads of one type or take
                            // the other's payload alone.
                            this.record_ = visitor.visitOneofMessage(this.recordCase_ == 1, this.record_, track.record_);
                            break;
                        case PAGEEVENT:
                            this.record_ = visitor.visitOneofMessage(this.recordCase_ == 2, this.record_, track.record_);
                            break;
                        case APPLICATIONSTATE:
                            this.record_ = visitor.visitOneofMessage(this.recordCase_ == 3, this.record_, track.record_);
                            break;
                        // Both sides are compared through visitOneofNotSet when the other message
                        // has nothing set.
                        case TRACKRECORD_NOT_SET:
                            visitor.visitOneofNotSet(this.recordCase_ != 0);
                            break;
                        default:
                            break;
                    }
                    // Only a merge visit adopts the other message's case, and only when that case
                    // is set; a merge from an unset message keeps this one's payload.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE && track.recordCase_ != 0) {
                        this.recordCase_ = track.recordCase_;
                    }
                    return this;
                }
                // Reads tag after tag until end of input, filling this mutable instance in place.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                // Tag 0 is what readTag returns at end of input, which ends the
                                // loop.
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1; if case 1 was already active, the earlier
                                // value is captured first so the newly read one can be merged into
                                // it.
                                case 10:
                                    PageShowLifeTimeOuterClass.PageShowLifeTime.PageShowLifeTimeBuilder builder2 = null;
                                    if (this.recordCase_ == 1) {
                                        builder2 = ((PageShowLifeTimeOuterClass.PageShowLifeTime) this.record_).toBuilder();
                                    }
                                    // The read value overwrites record_ before any merge; builder2
                                    // still holds the earlier payload, so nothing is lost.
                                    this.record_ = input.readMessage(PageShowLifeTimeOuterClass.PageShowLifeTime.parser(), extensionRegistryLite);
                                    // Repeated occurrences of the same field are merged, for
                                    // example two case-1 records in one stream combine into one
                                    // payload.
                                    if (builder2 != null) {
                                        builder2.mergeFrom((PageShowLifeTimeOuterClass.PageShowLifeTime) this.record_);
                                        this.record_ = builder2.buildPartial();
                                    }
                                    this.recordCase_ = 1;
                                    break;
                                // Tag 18 is field 2, handled the same way; a preceding payload of
                                // another case is simply replaced.
                                case 18:
                                    PageEventOuterClass.PageEvent.PageEventBuilder builder3 = null;
                                    if (this.recordCase_ == 2) {
                                        builder3 = ((PageEventOuterClass.PageEvent) this.record_).toBuilder();
                                    }
                                    this.record_ = input.readMessage(PageEventOuterClass.PageEvent.parser(), extensionRegistryLite);
                                    if (builder3 != null) {
                                        builder3.mergeFrom((PageEventOuterClass.PageEvent) this.record_);
                                        this.record_ = builder3.buildPartial();
                                    }
                                    this.recordCase_ = 2;
                                    break;
                                // Tag 26 is field 3, with the same replace-or-merge rule.
                                case 26:
                                    ApplicationStateOuterClass.ApplicationState.ApplicationStateBuilder builder4 = null;
                                    if (this.recordCase_ == 3) {
                                        builder4 = ((ApplicationStateOuterClass.ApplicationState) this.record_).toBuilder();
                                    }
                                    this.record_ = input.readMessage(ApplicationStateOuterClass.ApplicationState.parser(), extensionRegistryLite);
                                    if (builder4 != null) {
                                        builder4.mergeFrom((ApplicationStateOuterClass.ApplicationState) this.record_);
                                        this.record_ = builder4.buildPartial();
                                    }
                                    this.recordCase_ = 3;
                                    break;
                                // Unknown fields are skipped; skipField returns false on an
                                // end-group tag, which also ends this message.
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                            // Parse errors are wrapped in an unchecked exception that carries this
                            // partly filled message, so the library can report what was read
                            // before the failure.
                            throw new RuntimeException(invalidProtocolBufferException.setUnfinishedMessage(this));
                        } catch (IOException ioException) {
                            // Plain I/O failures are first turned into a protocol exception with
                            // the same message, so both kinds of failure reach the caller in one
                            // form.
                            throw new RuntimeException(new InvalidProtocolBufferException(ioException.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // After parsing, falls through and returns the default instance.
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked locking: the second test inside the lock stops two threads
                    // that both saw null from creating two parsers.
                    if (PARSER == null) {
                        synchronized (Track.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
            }
            throw new UnsupportedOperationException();
        }

        static {
            // The prototype is frozen as soon as it exists, so code that shares it cannot change
            // it.
            DEFAULT_INSTANCE = new Track();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Track getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Returns the parser cached in PARSER, creating it on first use through GET_PARSER.
         */
        public static Parser<Track> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Mutable front end; each mutator calls copyOnWrite first so a message already returned by
         * build() is not altered by later edits.
         */
        public static final class TrackBuilder extends GeneratedMessageLite.Builder<Track, TrackBuilder> implements TrackOrBuilder {
            private TrackBuilder() {
                super(Track.DEFAULT_INSTANCE);
            }

            @Override
            public Track.TrackRecordCase getTrackRecordCase() {
                return ((Track) this.instance).getTrackRecordCase();
            }

            /**
             * Unlike the per-case clear methods, this empties the oneof whichever payload is
             * active.
             */
            public TrackBuilder clearRecord() {
                copyOnWrite();
                ((Track) this.instance).clearRecord();
                return this;
            }

            @Override
            public PageShowLifeTimeOuterClass.PageShowLifeTime getPageShowLifeTime() {
                return ((Track) this.instance).getPageShowLifeTime();
            }

            /**
             * Null is rejected by the message's own setter with a NullPointerException.
             */
            public TrackBuilder setPageShowLifeTime(PageShowLifeTimeOuterClass.PageShowLifeTime value) {
                copyOnWrite();
                ((Track) this.instance).setPageShowLifeTime(value);
                return this;
            }

            /**
             * The passed builder is built at call time; changes made to it afterwards are not
             * seen.
             */
            public TrackBuilder setPageShowLifeTime(PageShowLifeTimeOuterClass.PageShowLifeTime.PageShowLifeTimeBuilder builderForValue) {
                copyOnWrite();
                ((Track) this.instance).setPageShowLifeTime(builderForValue);
                return this;
            }

            /**
             * Replaces a payload of another case, or merges into an existing non-default case-1
             * payload.
             */
            public TrackBuilder mergePageShowLifeTime(PageShowLifeTimeOuterClass.PageShowLifeTime value) {
                copyOnWrite();
                ((Track) this.instance).mergePageShowLifeTime(value);
                return this;
            }

            /**
             * Leaves a payload of case 2 or 3 in place.
             */
            public TrackBuilder clearPageShowLifeTime() {
                copyOnWrite();
                ((Track) this.instance).clearPageShowLifeTime();
                return this;
            }

            @Override
            public PageEventOuterClass.PageEvent getPageEvent() {
                return ((Track) this.instance).getPageEvent();
            }

            /**
             * Replaces any other active payload with this page event.
             */
            public TrackBuilder setPageEvent(PageEventOuterClass.PageEvent value) {
                copyOnWrite();
                ((Track) this.instance).setPageEvent(value);
                return this;
            }

            public TrackBuilder setPageEvent(PageEventOuterClass.PageEvent.PageEventBuilder builderForValue) {
                copyOnWrite();
                ((Track) this.instance).setPageEvent(builderForValue);
                return this;
            }

            /**
             * Merges only into an existing non-default case-2 payload; otherwise replaces.
             */
            public TrackBuilder mergePageEvent(PageEventOuterClass.PageEvent value) {
                copyOnWrite();
                ((Track) this.instance).mergePageEvent(value);
                return this;
            }

            public TrackBuilder clearPageEvent() {
                copyOnWrite();
                ((Track) this.instance).clearPageEvent();
                return this;
            }

            @Override
            public ApplicationStateOuterClass.ApplicationState getApplicationState() {
                return ((Track) this.instance).getApplicationState();
            }

            /**
             * Replaces any other active payload with this application state.
             */
            public TrackBuilder setApplicationState(ApplicationStateOuterClass.ApplicationState value) {
                copyOnWrite();
                ((Track) this.instance).setApplicationState(value);
                return this;
            }

            public TrackBuilder setApplicationState(ApplicationStateOuterClass.ApplicationState.ApplicationStateBuilder builderForValue) {
                copyOnWrite();
                ((Track) this.instance).setApplicationState(builderForValue);
                return this;
            }

            /**
             * Merges only into an existing non-default case-3 payload; otherwise replaces.
             */
            public TrackBuilder mergeApplicationState(ApplicationStateOuterClass.ApplicationState value) {
                copyOnWrite();
                ((Track) this.instance).mergeApplicationState(value);
                return this;
            }

            public TrackBuilder clearApplicationState() {
                copyOnWrite();
                ((Track) this.instance).clearApplicationState();
                return this;
            }
        }

        /**
         * Names the active oneof member; each constant carries the same number stored in
         * recordCase_, with 0 meaning nothing set.
         */
        public enum TrackRecordCase implements Internal.EnumLite {
            PAGESHOWLIFETIME(1),
            PAGEEVENT(2),
            APPLICATIONSTATE(3),
            TRACKRECORD_NOT_SET(0);

            private final int value;

            private TrackRecordCase(int value) {
                this.value = value;
            }

            @Deprecated
            public static TrackRecordCase valueOf(int value) {
                return forNumber(value);
            }

            /**
             * Translates a stored number back to its constant, for example 2 gives PAGEEVENT and 0
             * gives TRACKRECORD_NOT_SET.
             */
            public static TrackRecordCase forNumber(int value) {
                switch (value) {
                    case 0:
                        return TRACKRECORD_NOT_SET;
                    case 1:
                        return PAGESHOWLIFETIME;
                    case 2:
                        return PAGEEVENT;
                    case 3:
                        return APPLICATIONSTATE;
                    // Numbers outside 0 to 3 give null rather than an exception, so callers
                    // switching on the result must allow for it.
                    default:
                        return null;
                }
            }

            @Override
            public int getNumber() {
                return this.value;
            }
        }
    }
}
