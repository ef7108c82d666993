/*
 * Holds a protocol-buffer style message with two enum fields, a repeated Config list and a single
 * Config, and converts it to and from the wire format. The parsing constructor fills the fields
 * and records which optional ones were present in bitField0; getSerializedSize and writeTo emit
 * only those present fields plus any bytes kept in unknownFields. Size and initialization results
 * are cached in the memoized fields, so the fields must not change after the first of those calls.
 */
package com.zenmefen.game.support;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MethodOptions
    extends MessageBase {
    public List<Config> dependencies;
    public Config config;
    /**
     * Presence bits: 1 for idempotency (field 1), 2 for config (field 3), 4 for retryPolicy (field
     * 4); the repeated list needs no bit.
     */
    public int bitField0;
    public DefaultAnswerKind idempotency;
    public DeliveryGuarantee retryPolicy;
    /**
     * Tri-state cache for isInitialized: -1 not yet checked, 0 false, 1 true.
     */
    public byte memoizedIsInitialized = (byte) -1;
    /**
     * -1 means the size has not been computed yet.
     */
    public int memoizedSerializedSize = -1;
    public final ByteSequence unknownFields;

    /**
     * Shared instance with every field at its default and no presence bits set, filled in by the
     * static block.
     */
    public static final MethodOptions DEFAULT_INSTANCE;
    public static final MessageParser PARSER = new MessageParser(11);

    static {
        MethodOptions defaultInstance = new MethodOptions();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.idempotency = DefaultAnswerKind.RETURNS_CONSTANT;
        defaultInstance.dependencies = Collections.<Config>emptyList();
        defaultInstance.config = Config.DEFAULT_INSTANCE;
        defaultInstance.retryPolicy = DeliveryGuarantee.AT_MOST_ONCE;
    }

    public MethodOptions(CodedInput input, ExtensionRegistry registry) throws InvalidProtocolException {
        // Defaults are set first so fields absent from the input keep the same values as
        // DEFAULT_INSTANCE.
        idempotency = DefaultAnswerKind.RETURNS_CONSTANT;
        dependencies = Collections.<Config>emptyList();
        config = Config.DEFAULT_INSTANCE;
        retryPolicy = DeliveryGuarantee.AT_MOST_ONCE;

        // Unrecognised enum values and unknown tags are collected here.
        ByteOutputBuffer buf = new ByteOutputBuffer();
        CodedOutput unknownOutput = CodedOutput.newInstance(buf, 1);
        boolean done = false;
        // Bit 2 records that dependencies was replaced by a fresh mutable list during this parse.
        int mutableBits = 0;
        try {
            while (!done) {
                int tag = input.readTag();
                // Each tag is the field number shifted left by three plus the wire type: 8 is
                // field 1 as a varint, 18 field 2 and 26 field 3 as length-delimited, 32 field 4
                // as a varint, and 0 marks the end of input.
                switch (tag) {
                case 0:
                    done = true;
                    break;
                case 8: {
                    int value = input.readEnum();
                    DefaultAnswerKind kind;
                    if (value == 0) {
                        kind = DefaultAnswerKind.RETURNS_CONSTANT;
                    } else if (value == 1) {
                        kind = DefaultAnswerKind.CALLS;
                    } else if (value == 2) {
                        kind = DefaultAnswerKind.RETURNS_NOT_NULL;
                    } else {
                        kind = null;
                    }
                    // An enum number outside 0 to 2 is written back as tag and value into the
                    // unknown-field bytes, so it survives re-serialization; the presence bit stays
                    // clear.
                    if (kind == null) {
                        unknownOutput.writeRawVarint32(tag);
                        unknownOutput.writeRawVarint32(value);
                    } else {
                        bitField0 |= 1;
                        idempotency = kind;
                    }
                    break;
                }
                case 18:
                    // The list starts as the shared empty list, which cannot be added to, so the
                    // first element swaps in an ArrayList.
                    if ((mutableBits & 2) != 2) {
                        dependencies = new ArrayList<Config>();
                        mutableBits |= 2;
                    }
                    dependencies.add((Config) input.readMessage(Config.PARSER, registry));
                    break;
                case 26: {
                    ConfigBuilder builder = null;
                    // When field 3 appears more than once, the earlier config is merged with the
                    // later one rather than replaced.
                    if ((bitField0 & 2) == 2) {
                        builder = ConfigBuilder.create();
                        builder.mergeFromMessage(config);
                    }
                    config = (Config) input.readMessage(Config.PARSER, registry);
                    if (builder != null) {
                        builder.mergeFromMessage(config);
                        config = builder.buildPartial();
                    }
                    bitField0 |= 2;
                    break;
                }
                case 32: {
                    int value = input.readEnum();
                    DeliveryGuarantee guarantee;
                    if (value == 0) {
                        guarantee = DeliveryGuarantee.AT_MOST_ONCE;
                    } else if (value == 1) {
                        guarantee = DeliveryGuarantee.EXACTLY_ONCE;
                    } else if (value == 2) {
                        guarantee = DeliveryGuarantee.AT_LEAST_ONCE;
                    } else {
                        guarantee = null;
                    }
                    if (guarantee == null) {
                        unknownOutput.writeRawVarint32(tag);
                        unknownOutput.writeRawVarint32(value);
                    } else {
                        bitField0 |= 4;
                        retryPolicy = guarantee;
                    }
                    break;
                }
                default:
                    // skipField copies the unrecognised field into unknownOutput; a false result
                    // ends the parse.
                    if (!input.skipField(tag, unknownOutput)) {
                        done = true;
                    }
                    break;
                }
            }
        } catch (InvalidProtocolException error) {
            // The partly filled message is attached to the exception so the caller can see what
            // was read before the failure.
            error.unfinishedMessage = this;
            throw error;
        } catch (IOException error) {
            InvalidProtocolException wrapped = new InvalidProtocolException(error.getMessage());
            wrapped.unfinishedMessage = this;
            throw wrapped;
        } finally {
            // Freezes the list on every exit path, including failures.
            if ((mutableBits & 2) == 2) {
                dependencies = Collections.unmodifiableList(dependencies);
            }
            try {
                unknownOutput.flush();
            } catch (IOException ignored) {
            } finally {
                // Runs even if flushing fails, so unknownFields is always assigned.
                unknownFields = buf.toByteSequence();
            }
        }
    }

    @Override
    public int getSerializedSize() {
        int memoized = memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        if ((bitField0 & 1) == 1) {
            // Plain assignment is enough here because size is still 0.
            size = CodedOutput.computeEnumSize(1, idempotency.value);
        }
        for (int i = 0; i < dependencies.size(); i++) {
            size += CodedOutput.computeMessageSize(2, dependencies.get(i));
        }
        if ((bitField0 & 2) == 2) {
            size += CodedOutput.computeMessageSize(3, config);
        }
        if ((bitField0 & 4) == 4) {
            size += CodedOutput.computeEnumSize(4, retryPolicy.number);
        }
        int totalSize = size + unknownFields.size();
        memoizedSerializedSize = totalSize;
        return totalSize;
    }

    @Override
    public MessageBuilder newBuilder() {
        return MethodOptionsBuilder.create();
    }

    @Override
    public MessageBuilder toBuilder() {
        MethodOptionsBuilder builder = MethodOptionsBuilder.create();
        builder.mergeFromMessage(this);
        return builder;
    }

    @Override
    public void writeTo(CodedOutput output) {
        // Called for its caching effect, so the size is memoized before any bytes are written.
        getSerializedSize();
        if ((bitField0 & 1) == 1) {
            output.writeEnum(1, idempotency.value);
        }
        for (int i = 0; i < dependencies.size(); i++) {
            output.writeMessage(2, dependencies.get(i));
        }
        if ((bitField0 & 2) == 2) {
            output.writeMessage(3, config);
        }
        if ((bitField0 & 4) == 4) {
            output.writeEnum(4, retryPolicy.number);
        }
        output.writeUnknownFields(unknownFields);
    }

    @Override
    public boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        // Only nested messages are checked; the enum fields cannot make the message uninitialized.
        for (int i = 0; i < dependencies.size(); i++) {
            if (!dependencies.get(i).isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        if ((bitField0 & 2) == 2 && !config.isInitialized()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    public MethodOptions() {
        // Used for DEFAULT_INSTANCE; the static block fills its other fields.
        unknownFields = ByteSequence.EMPTY;
    }

    public MethodOptions(MethodOptionsBuilder builder) {
        // This constructor assigns only unknownFields, taking them from the builder.
        unknownFields = builder.unknownFields;
    }
}
