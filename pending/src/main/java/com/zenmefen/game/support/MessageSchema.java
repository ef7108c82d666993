/*
 * Implements SchemaOps for a generated message by looking only at its unknown-field set, from
 * which the serialized size, equality and hash all come. copyInto hands both messages to
 * FieldUtil.merge. newInstance asks the default instance through dynamicMethod. makeImmutable,
 * isInitialized, mergeFrom and writeTo each end by throwing the exception that
 * HashCombiner.newException builds for the message.
 */
package com.zenmefen.game.support;

public final class MessageSchema implements SchemaOps {

    public final MessageLite defaultInstance;
    public final SchemaFactory typeInfo;

    public MessageSchema(SchemaFactory typeInfo, MessageLite messageInfo) {
        SchemaFactory defaultFactory = DescriptorHolder.defaultFactory;
        this.typeInfo = typeInfo;
        defaultInstance = messageInfo;
    }

    @Override
    public final void makeImmutable(Object message) {
        // Throws NullPointerException when typeInfo is null, before the message is touched.
        typeInfo.getClass();
        UnknownFieldSet unknownFields = ((GeneratedMessage) message).unknownFields;
        if (unknownFields.isMutable) {
            unknownFields.isMutable = false;
        }
        SchemaFactory descriptor = DescriptorHolder.defaultFactory;
        throw HashCombiner.newException(message);
    }

    @Override
    public final boolean isInitialized(Object message) {
        throw HashCombiner.newException(message);
    }

    @Override
    public final int getSerializedSize(MessageLite message) {
        UnknownFieldSet set = ((GeneratedMessage) message).unknownFields;
        int size = set.memoizedSize;
        // A memoizedSize of -1 means the size is not yet computed, and any other value is returned
        // as is. The cached size therefore holds only while the set's entries stay unchanged.
        if (size != -1) {
            return size;
        }
        int serializedSize = 0;
        for (int i = 0; i < set.count; i++) {
            // Dropping the low three bits of the tag leaves the field number; for example, tag 26
            // gives field 3.
            int fieldNumber = set.tags[i] >>> 3;
            FieldCodec fieldCodec = (FieldCodec) set.objects[i];

            int size2 = serializedSize;

            int tagSize = CodedOutputStream.computeVarintSize(8);
            int tagSize2 = CodedOutputStream.computeVarintSize(16);
            int tagSize3 = CodedOutputStream.computeVarintSize(fieldNumber);
            int tagSize4 = CodedOutputStream.computeVarintSize(24);
            int valueSize = fieldCodec.size();

            // Each entry adds the varint size of 8 twice, the varint size of 16, the varint size
            // of its field number, and the combined value term. The values 8, 16 and 24, and any
            // field number below 128, take one byte each as varints.
            serializedSize = size2 + tagSize + tagSize + tagSize2 +
                    tagSize3 + HashCombiner2.combine(valueSize, valueSize, tagSize4);
        }

        // Cache the computed size.
        set.memoizedSize = serializedSize;
        return serializedSize;
    }

    @Override
    public final void copyInto(Object message1, Object message2) {
        FieldUtil.merge(message1, message2);
    }

    @Override
    public final boolean isEqual(GeneratedMessage message, GeneratedMessage other) {
        // Only the unknown fields are compared, just as hashCodeOf hashes only them.
        if (!message.unknownFields.equals(other.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public final void mergeFrom(Object message, byte[] data, int off, int len, ExtensionRegistry extensions) {
        GeneratedMessage generatedMessage = (GeneratedMessage) message;
        UnknownFieldSet set = generatedMessage.unknownFields;
        // The shared default set is swapped for a fresh instance, so other messages that still
        // hold the default are left untouched.
        if (set == UnknownFieldSet.DEFAULT_INSTANCE) {
            generatedMessage.unknownFields = UnknownFieldSet.newInstance();
        }
        throw HashCombiner.newException(message);
    }

    @Override
    public final void writeTo(Object message, MessageWriter writer) {
        throw HashCombiner.newException(message);
    }

    @Override
    public final int hashCodeOf(GeneratedMessage message) {
        return message.unknownFields.hashCode();
    }

    @Override
    public final GeneratedMessage newInstance() {
        MessageLite defaultInstance = this.defaultInstance;
        if (defaultInstance instanceof GeneratedMessage) {
            GeneratedMessage generated = (GeneratedMessage) defaultInstance;
            return (GeneratedMessage) generated.dynamicMethod(4);
        }
        Builder builder = (Builder) ((GeneratedMessage) defaultInstance).dynamicMethod(5);
        boolean mutable = builder.instance.isMutable();
        GeneratedMessage result = builder.instance;
        if (!mutable) {
            return result;
        }
        GeneratedMessage msg = result;
        msg.makeImmutable();
        return builder.instance;
    }
}
