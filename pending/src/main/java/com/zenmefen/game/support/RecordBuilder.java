/*
 * Mutable builder for BuiltRecord: newBuilder seeds defaults, mergeFrom folds in the fields
 * another record has set, and buildPartial snapshots the current fields into a new record. bits
 * tracks state: 0x1, 0x4 and 0x8 mark the answer kind, extensions and frequency as set, and 0x2
 * marks items as a list this builder may add to. buildPartial turns those set marks into bitField0
 * bits 0x1, 0x2 and 0x4, which mergeFrom reads back in the same order.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RecordBuilder extends RecordBuilderBase implements RecordOrBuilder
{
    public int bits;
    public DefaultAnswerKind defaultAnswer;
    public List items;
    public ConfigRecord extensions;
    public DeliveryGuarantee frequency;

    public static RecordBuilder newBuilder() {
        final RecordBuilder builder = new RecordBuilder();
        builder.defaultAnswer = DefaultAnswerKind.RETURNS_CONSTANT;
        // Starts as an immutable empty list; mergeFrom copies it into an ArrayList before adding
        // to it.
        builder.items = Collections.emptyList();
        builder.extensions = ConfigRecord.DEFAULT_INSTANCE;
        builder.frequency = DeliveryGuarantee.AT_MOST_ONCE;
        return builder;
    }

    @Override
    public final RecordMessage build() {
        final BuiltRecord partial = this.buildPartial();
        if (partial.isInitialized()) {
            return partial;
        }
        // Fails with code 7 when the snapshot is not initialized; buildPartial itself skips this
        // check.
        throw new BehaviorException(7);
    }

    @Override
    public final RecordBuilderBase mergeFromInput(final CodedInput input, final ExtensionTable registry) throws InvalidRecordException {
        BuiltRecord unfinished = null;
        BuiltRecord parsed;
        try {
            try {
                BuiltRecord.PARSER.getClass();
                parsed = new BuiltRecord(input, registry);
            }
            catch (final InvalidRecordException ex) {
                // Holds what the parser read before failing so the outer handler can merge it.
                unfinished = (BuiltRecord) ex.unfinishedRecord;
                throw ex;
            }
        }
        catch (final Throwable t) {
            // Keep whatever was read before the failure, then rethrow.
            if (unfinished != null) {
                this.mergeFrom(unfinished);
            }
            throw t;
        }
        this.mergeFrom(parsed);
        return this;
    }

    @Override
    public final RecordBuilderBase mergeFrom(final GeneratedRecord record) {
        this.mergeFrom((BuiltRecord) record);
        return this;
    }

    @Override
    public final Object clone() {
        final RecordBuilder builder = newBuilder();
        // buildPartial freezes items, so the clone and this builder share one unmodifiable list
        // and each copies it before its next add.
        builder.mergeFrom(this.buildPartial());
        return builder;
    }

    public final BuiltRecord buildPartial() {
        final BuiltRecord builtRecord = new BuiltRecord(this);
        int n;
        if ((this.bits & 0x1) != 0x1) {
            n = 0;
        }
        else {
            n = 1;
        }
        builtRecord.idempotency = this.defaultAnswer;
        if ((this.bits & 0x2) == 0x2) {
            // Wrapping and clearing 0x2 stops later merges from adding to a list the built record
            // now holds; they copy it first.
            this.items = Collections.unmodifiableList((List<?>) this.items);
            this.bits &= 0xFFFFFFFD;
        }
        builtRecord.dependencies = this.items;
        if ((this.bits & 0x4) == 0x4) {
            n |= 0x2;
        }
        builtRecord.config = this.extensions;
        if ((this.bits & 0x8) == 0x8) {
            n |= 0x4;
        }
        builtRecord.retryPolicy = this.frequency;
        builtRecord.bitField0 = n;
        return builtRecord;
    }

    public final void mergeFrom(final BuiltRecord builtRecord) {
        // The default instance has nothing set, so merging it changes nothing.
        if (builtRecord == BuiltRecord.DEFAULT_INSTANCE) {
            return;
        }
        if ((builtRecord.bitField0 & 0x1) == 0x1) {
            final DefaultAnswerKind answer = builtRecord.idempotency;
            // Dereferences the value so a null fails before the builder changes.
            answer.getClass();
            this.bits |= 0x1;
            this.defaultAnswer = answer;
        }
        if (!builtRecord.dependencies.isEmpty()) {
            // An empty builder list adopts the incoming list by reference and clears 0x2, so a
            // later add copies it rather than changing the source record's list.
            if (this.items.isEmpty()) {
                this.items = builtRecord.dependencies;
                this.bits &= 0xFFFFFFFD;
            }
            else {
                if ((this.bits & 0x2) != 0x2) {
                    this.items = new ArrayList(this.items);
                    this.bits |= 0x2;
                }
                this.items.addAll(builtRecord.dependencies);
            }
        }
        if ((builtRecord.bitField0 & 0x2) == 0x2) {
            final ConfigRecord config = builtRecord.config;
            // When both sides hold a set, non-default config, the two are merged field by field
            // with the incoming values applied last; otherwise the incoming config replaces the
            // current one.
            if ((this.bits & 0x4) == 0x4 && this.extensions != ConfigRecord.DEFAULT_INSTANCE) {
                final ConfigRecord extensions = this.extensions;
                final ConfigRecordBuilder onChildChanged = ConfigRecordBuilder.newBuilder();
                onChildChanged.mergeFrom(extensions);
                onChildChanged.mergeFrom(config);
                this.extensions = onChildChanged.buildPartial();
            }
            else {
                this.extensions = config;
            }
            this.bits |= 0x4;
        }
        if ((builtRecord.bitField0 & 0x4) == 0x4) {
            final DeliveryGuarantee guarantee = builtRecord.retryPolicy;
            guarantee.getClass();
            this.bits |= 0x8;
            this.frequency = guarantee;
        }
        this.unknownFields = this.unknownFields.concat(builtRecord.unknownFields);
    }
}
