/*
 * Schema operations over the unknown fields of a GeneratedMessage, with extension operations
 * routed through ExtensionHandler. getSerializedSize sums the encoded size of the stored entries
 * and memoizes it in the field set. Equality and hashing defer to the UnknownFieldSet2 itself.
 * newInstance builds fresh messages from defaultInstance.
 */
package com.zenmefen.game.support;

public final class UnknownFieldsSchema implements Schema {
    public final MessageLayout layout;
    public final ExtensionHandler extensionSchema;
    public final MessageTemplate defaultInstance;

    public UnknownFieldsSchema(MessageLayout messageLayout, ExtensionHandler extensionHandler, MessageTemplate messageTemplate) {
        this.layout = messageLayout;
        // A null extensionHandler is rejected here with NullPointerException.
        extensionHandler.getClass();
        this.extensionSchema = extensionHandler;
        this.defaultInstance = messageTemplate;
    }

    @Override
    public final void mergeFromBytes(Object obj, byte[] bArr, int i, int i2, ExtensionRegistry extensionRegistry) {
        GeneratedMessage generatedMessage = (GeneratedMessage) obj;
        UnknownFieldSet2 unknownFieldSet2 = generatedMessage.unknownFields;
        UnknownFieldSet2 unknownFieldSet22 = UnknownFieldSet2.EMPTY;
        // EMPTY is a shared instance recognised by identity, so it is swapped for a new mutable
        // set rather than written into.
        if (unknownFieldSet2 == unknownFieldSet22) {
            generatedMessage.unknownFields = UnknownFieldSet2.newMutableInstance();
        }
        throw HashCombiner.invalidMessage(obj);
    }

    @Override
    public final int getSerializedSize(GeneratedMessage generatedMessage) {
        this.layout.getClass();
        UnknownFieldSet2 unknownFieldSet2 = generatedMessage.unknownFields;
        int i = unknownFieldSet2.memoizedSize;
        // -1 means not yet computed; any other value is returned without walking the entries
        // again.
        if (i != -1) {
            return i;
        }
        int i2 = 0;
        for (int i3 = 0; i3 < unknownFieldSet2.count; i3++) {
            // The low three bits of a tag hold the wire type, so shifting them off leaves the
            // field number: tag 42 gives 5.
            int i4 = unknownFieldSet2.tags[i3] >>> 3;
            ByteString byteString = (ByteString) unknownFieldSet2.values[i3];
            // Each entry is sized as a message-set item: start and end tags for field 1, the field
            // number as a uint32 under field 2, and the bytes under field 3.
            i2 += CodedWriter.computeTagSize(2) + CodedWriter.computeUInt32Size(i4) + (CodedWriter.computeTagSize(1) * 2) + CodedWriter.computeBytesSize(3, byteString);
        }
        // Cached on the set itself, so later calls for the same set skip the loop.
        unknownFieldSet2.memoizedSize = i2;
        return i2;
    }

    @Override
    public final void writeTo(Object obj, MessageWriter messageWriter) {
        this.extensionSchema.getClass();
        IntHashMixer.castToExtendable(obj);
        throw null;
    }

    @Override
    public final boolean unknownFieldsEquals(GeneratedMessage generatedMessage, GeneratedMessage generatedMessage2) {
        this.layout.getClass();
        return generatedMessage.unknownFields.equals(generatedMessage2.unknownFields);
    }

    @Override
    public final int unknownFieldsHashCode(GeneratedMessage generatedMessage) {
        this.layout.getClass();
        return generatedMessage.unknownFields.hashCode();
    }

    @Override
    public final boolean isInitialized(Object obj) {
        this.extensionSchema.getClass();
        IntHashMixer.castToExtendable(obj);
        throw null;
    }

    @Override
    public final void makeImmutable(Object obj) {
        this.layout.getClass();
        UnknownFieldSet2 unknownFieldSet2 = ((GeneratedMessage) obj).unknownFields;
        // Marks the unknown field set read-only; an already read-only set is left alone.
        if (unknownFieldSet2.mutable) {
            unknownFieldSet2.mutable = false;
        }
        this.extensionSchema.getClass();
        IntHashMixer.castToExtendable(obj);
        throw null;
    }

    @Override
    public final void mergeFrom(Object obj, Object obj2) {
        SchemaUtil.mergeUnknownFields(this.layout, obj, obj2);
    }

    @Override
    public final GeneratedMessage newInstance() {
        MessageTemplate messageTemplate = this.defaultInstance;
        // A GeneratedMessage template is copied. Otherwise a builder is made through
        // newBuilderForType() and its message is returned.
        if (messageTemplate instanceof GeneratedMessage) {
            return ((GeneratedMessage) messageTemplate).copyInstance();
        }
        MessageBuilder messageBuilder = (MessageBuilder) messageTemplate.newBuilderForType();
        // A still-mutable builder message is frozen before it is returned; an immutable one is
        // returned as is.
        if (messageBuilder.message.isMutable()) {
            messageBuilder.message.makeImmutable();
            return messageBuilder.message;
        }
        return messageBuilder.message;
    }
}
