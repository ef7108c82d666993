/*
 * A protocol-buffer style message holding a repeated field 1 of ItemMessage entries plus any
 * fields it doesn't know, kept as raw bytes. The parsing constructor reads tags until end of input
 * or a field it can't skip, then freezes the item list. Serialized size and the initialized check
 * are memoized in fields where -1 means not yet computed. Builders start from an empty item list.
 */
package com.zenmefen.game.support;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemListMessage extends ProtoMessage {

    public List items;
    /**
     * 1 means initialized and 0 means not; -1 means not yet checked.
     */
    public byte memoizedIsInitialized = -1;
    public int memoizedSerializedSize = -1;
    public final ByteBlock unknownFields;
    public static final MessageParser PARSER = new MessageParser(10);

    @Override
    public final void writeTo(MessageOutput output) {
        // The size is computed and memoized before any bytes are written.
        getSerializedSize();
        for (int i = 0; i < items.size(); i++) {
            output.writeMessage(1, (BaseMessage) items.get(i));
        }
        // Unknown fields are written after the items, so fields this class doesn't parse survive a
        // round trip.
        output.writeBytes(unknownFields);
    }

    @Override
    public final BuilderBase newBuilderForType() {
        MessageBuilder builder = new MessageBuilder(0);
        builder.list = Collections.EMPTY_LIST;
        return builder;
    }

    @Override
    public final BuilderBase toBuilder() {
        MessageBuilder builder = new MessageBuilder(0);
        builder.list = Collections.EMPTY_LIST;
        builder.mergeFrom(this);
        return builder;
    }

    public ItemListMessage() {
        unknownFields = ByteBlock.EMPTY;
    }

    public ItemListMessage(MessageBuilder builder) {
        unknownFields = builder.unknownFields;
    }

    @Override
    public final int getSerializedSize() {
        int memoized = memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        // Each item adds its field-1 message size, and the unknown bytes are added after the loop;
        // the total is cached and returned unchanged on later calls.
        int total = 0;
        for (int index = 0; index < items.size(); index++) {
            total += MessageOutput.computeMessageSize(1, (BaseMessage) items.get(index));
        }
        int size = total + unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    public ItemListMessage(MessageInput stream, ExtensionTable registry) {
        try {
            int mutable = 0;

            ByteBlockOutput newBuilder = new ByteBlockOutput();
            MessageOutput outputStream = MessageOutput.newInstance(newBuilder, 1);

            int itemsMutable = 0;
            int tag;

            try {
                items = Collections.emptyList();
                mutable = 0;
                // The loop runs while mutable is 0; a tag of 0 marks the end of input.
                for (itemsMutable = 0; (mutable == 0); ) {
                    try {
                        tag = stream.readTag();
                        if (tag == 0) {
                            mutable = 1;
                        } else if (tag == 10) {
                            // The list is created only on the first item, so a message without
                            // items keeps the shared empty list.
                            if (itemsMutable != 1) {
                                items = new ArrayList<>();
                                itemsMutable = 1;
                            }
                            items.add(stream.readMessage(ItemMessage.PARSER, registry));
                        } else {
                            // Unrecognised fields are copied into the unknown-field output; when
                            // skipField returns false, parsing stops.
                            if (stream.skipField(tag, outputStream)) {
                                continue;
                            }
                            mutable = 1;
                        }
                    } catch (MessageParseException e) {
                        // Parse failures carry the partly built message in unfinishedMessage.
                        MessageParseException ex = e;
                        ex.unfinishedMessage = this;
                        throw ex;
                    } catch (IOException e) {
                        MessageParseException ex = new MessageParseException(e.getMessage());
                        ex.unfinishedMessage = this;
                        throw ex;
                    }
                }
            } finally {
                // The finally block also runs on failure, so the partial message still gets a
                // read-only item list and its unknown fields.
                if (itemsMutable == 1) {
                    items = Collections.unmodifiableList(items);
                }

                try {
                    outputStream.flush();
                } catch (IOException e) {
                } finally {
                    unknownFields = newBuilder.toByteBlock();
                }

            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, without wrapping it in a declared type.
            throw ItemListMessage.<RuntimeException>sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean isInitialized() {
        byte memoized = memoizedIsInitialized;
        if (memoized == 1) {
            return true;
        }
        if (memoized == 0) {
            return false;
        }
        // Every item must be initialized; an empty list counts as initialized, and the answer is
        // cached either way.
        for (int index = 0; index < this.items.size(); ++index) {
            if (!((ItemMessage) this.items.get(index)).isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }

        memoizedIsInitialized = 1;
        return true;
    }

    public static final ItemListMessage DEFAULT_INSTANCE = new ItemListMessage();

    static {
        // The shared default instance is given an empty item list after it is built.
        DEFAULT_INSTANCE.items = Collections.emptyList();
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
