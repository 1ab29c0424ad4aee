/*
 * Holds a protobuf-lite message with three fields: a string label (field 1), an int status (field
 * 2) and a repeated list of NameValueItem entries (field 3). Bytes come in through parseFrom,
 * which hands the default instance to the library; the library then calls dynamicMethod for a new
 * mutable instance and for MERGE_FROM_STREAM to fill it. writeTo and getSerializedSize turn the
 * message back into bytes, using the same fields and the same skip-if-default tests. Every
 * non-constructor method first asks the hot-patch hook whether its id is patched and, if so,
 * returns the hook's result instead of running its own body.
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
import java.util.List;

public final class BatchResponse extends GeneratedMessageLite<BatchResponse, BatchResponse.Builder> implements MessageLiteOrBuilder {
    private static final BatchResponse DEFAULT_INSTANCE;
    private static volatile Parser<BatchResponse> PARSER;
    // Hot-patch hook: when a patch supports a method id, the call is dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;
    /**
     * Only touched by VISIT, which ORs in the other message's bits during a merge.
     */
    private int bitField;
    /**
     * Starts as the shared immutable empty list, is replaced by a mutable copy before the first
     * add during parsing, and is frozen by MAKE_IMMUTABLE.
     */
    private Internal.ProtobufList<NameValueItem> entries;
    /**
     * Never null; the empty string means unset, so an empty label is not written.
     */
    private String label;
    private int status;

    /**
     * The patched path receives only the array, because there is no instance yet; malformed bytes
     * end in InvalidProtocolBufferException.
     */
    public static BatchResponse parseFrom(final byte[] array) throws InvalidProtocolBufferException {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "28")) {
            return GeneratedMessageLite.parseFrom(BatchResponse.DEFAULT_INSTANCE, array);
        }
        return (BatchResponse)surgeon.surgeon$dispatch("28", new Object[]{array});
    }

    /**
     * Returns the field itself, not a copy, so callers see the same list that MAKE_IMMUTABLE
     * freezes.
     */
    public List<NameValueItem> getEntriesList() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "9")) {
            return this.entries;
        }
        return (List<NameValueItem>)surgeon.surgeon$dispatch("9", new Object[]{this});
    }

    static {
        // Created and frozen once at class load, and shared by the parser, NEW_BUILDER and
        // GET_DEFAULT_INSTANCE, so it must never be changed.
        DEFAULT_INSTANCE = new BatchResponse();
        BatchResponse.DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Starting at the empty string and the shared empty list keeps getters from returning null on
     * a fresh instance.
     */
    private BatchResponse() {
        this.label = "";
        this.entries = GeneratedMessageLite.emptyProtobufList();
    }

    public String getLabel() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            return this.label;
        }
        return (String)surgeon.surgeon$dispatch("1", new Object[]{this});
    }

    /**
     * Fields go out in ascending number order, with an empty label and a zero status left off.
     * Each entry is written as its own field 3 record, so an empty list writes nothing.
     * getSerializedSize must count exactly these conditions.
     */
    @Override
    public void writeTo(final CodedOutputStream codedOutputStream) throws IOException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this, codedOutputStream});
            return;
        }
        if (!this.label.isEmpty()) {
            codedOutputStream.writeString(1, this.getLabel());
        }
        if (this.status != 0) {
            codedOutputStream.y(2, this.status);
        }
        for (int i = 0; i < this.entries.size(); ++i) {
            codedOutputStream.writeMessage(3, this.entries.get(i));
        }
    }

    @Override
    protected final Object dynamicMethod(final MethodToInvoke methodToInvoke, final Object o, final Object o2) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "38")) {
            return surgeon.surgeon$dispatch("38", new Object[]{this, methodToInvoke, o, o2});
        }
        switch (methodToInvoke) {
            default: {
                throw new UnsupportedOperationException();
            }
            case NEW_MUTABLE_INSTANCE: {
                return new BatchResponse();
            }
            case IS_INITIALIZED: {
                return BatchResponse.DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                this.entries.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // The has-flags are non-default tests, so an empty label or a zero status on either
            // side counts as absent. The lists are handed to visitList whole.
            case VISIT: {
                final Visitor visitor = (Visitor)o;
                final BatchResponse batchResponse = (BatchResponse)o2;
                this.label = visitor.visitString(!this.label.isEmpty(), this.label, !batchResponse.label.isEmpty(), batchResponse.label);
                this.status = visitor.visitInt(this.status != 0, this.status, batchResponse.status != 0, batchResponse.status);
                this.entries = visitor.visitList(this.entries, batchResponse.entries);
                if (visitor == MergeFromVisitor.INSTANCE) {
                    this.bitField |= batchResponse.bitField;
                }
                return this;
            }
            // A tag is the field number shifted left three bits plus the wire type: 10 is field 1
            // length-delimited, 16 is field 2 varint and 26 is field 3 length-delimited.
            case MERGE_FROM_STREAM: {
                final CodedInputStream input = (CodedInputStream)o;
                final ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)o2;
                boolean done = false;
                while (!done) {
                    try {
                        final int tag = input.readTag();
                        switch (tag) {
                            // Unknown fields are skipped; when skipField returns false (an
                            // end-group tag), control falls through to case 0 and reading stops.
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
                                this.label = input.readStringRequireUtf8();
                                break;
                            }
                            case 16: {
                                this.status = input.m();
                                break;
                            }
                            case 26: {
                                // The starting list is the shared frozen empty list, so it is
                                // copied once before the first add.
                                if (!this.entries.isModifiable()) {
                                    this.entries = GeneratedMessageLite.mutableCopy(this.entries);
                                }
                                this.entries.add(input.readMessage(NameValueItem.parser(), extensionRegistry));
                                break;
                            }
                        }
                    }
                    catch (InvalidProtocolBufferException e) {
                        // dynamicMethod cannot throw checked exceptions, so the error is wrapped
                        // with the partly filled message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    }
                    catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    finally {}
                }
                // Parsing fills this instance; like GET_DEFAULT_INSTANCE, the default instance is returned.
                return BatchResponse.DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE: {
                return BatchResponse.DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // The volatile field plus a second null check under the class lock mean racing
                // threads create only one parser.
                if (BatchResponse.PARSER == null) {
                    synchronized (BatchResponse.class) {
                        if (BatchResponse.PARSER == null) {
                            BatchResponse.PARSER = new DefaultInstanceBasedParser<>(BatchResponse.DEFAULT_INSTANCE);
                        }
                    }
                }
                return BatchResponse.PARSER;
            }
        }
    }

    /**
     * A value of -1 means not yet computed, and caching holds only because a finished message no
     * longer changes. Example: a three-character ASCII label alone costs 1 tag byte + 1 length
     * byte + 3 data bytes = 5.
     */
    @Override
    public int getSerializedSize() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "25")) {
            final int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            if (!this.label.isEmpty()) {
                size = (0 + CodedOutputStream.computeStringSize(1, this.getLabel()));
            }
            if (this.status != 0) {
                size += CodedOutputStream.j(2, this.status);
            }
            for (int i = 0; i < this.entries.size(); ++i) {
                size += CodedOutputStream.computeMessageSize(3, this.entries.get(i));
            }
            this.memoizedSerializedSize = size;
            return size;
        }
        return (int)surgeon.surgeon$dispatch("25", new Object[]{this});
    }

    /**
     * Seeded with the frozen default instance and returned by NEW_BUILDER.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<BatchResponse, Builder> implements MessageLiteOrBuilder
    {
        private static transient ISurgeon $surgeonFlag;

        private Builder() {
            super(BatchResponse.DEFAULT_INSTANCE);
        }
    }
}
