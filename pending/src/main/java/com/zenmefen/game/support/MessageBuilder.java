/*
 * Builds and merges one of four list-holding message types, chosen by kind: 0 for ItemListMessage,
 * 1 for EntryListMessage, 2 for RecordListMessage and any other value for StringListMessage. All
 * four share the single list field and bit 1 of flags, which is set only while list is a copy this
 * builder made and may mutate. Building hands the list to the message after wrapping it read-only
 * and clearing that bit, so a later merge copies before appending and leaves the built message's
 * list alone. Merging, parsing and clone all dispatch on kind into the same per-type merge
 * methods.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MessageBuilder extends GeneratedBuilder
        implements BuilderContract {
    /**
     * Holds the items for whichever kind this builder has; for the string kind it must be a
     * StringListView, because the string methods cast it.
     */
    public List list;
    /**
     * Bit 1 marks list as a builder-owned mutable copy; the masks below touch only that bit and
     * leave any other bits as they are.
     */
    public int flags;

    /**
     * Fixed at construction; every dispatching method switches on it.
     */
    public final int kind;

    public MessageBuilder(int kind) {
        super();
        this.kind = kind;
    }

    /**
     * Only a list with bit 1 set is wrapped in its own unmodifiable view; a list already shared
     * with another message is passed on unchanged. The view is stored back into list and also
     * given to the result, so builder and message hold the same object.
     */
    public StringListMessage buildStringList() {
        StringListMessage result = new StringListMessage(this);
        if ((this.flags & 1) == 1) {
            this.list = ((StringListView)this.list).getUnmodifiableView();
            this.flags &= ~1;
        }
        result.items = (StringListView) this.list;
        return result;
    }

    /**
     * Same hand-off as buildStringList but using Collections.unmodifiableList; buildRecordList and
     * buildItemList follow it exactly.
     */
    public EntryListMessage buildEntryList() {
        EntryListMessage result = new EntryListMessage(this);
        if ((this.flags & 1) == 1) {
            this.list = Collections.unmodifiableList(this.list);
            this.flags &= ~1;
        }
        result.items = this.list;
        return result;
    }

    public RecordListMessage buildRecordList() {
        RecordListMessage result = new RecordListMessage(this);
        if ((this.flags & 1) == 1) {
            this.list = Collections.unmodifiableList(this.list);
            this.flags &= ~1;
        }
        result.items = this.list;
        return result;
    }

    public ItemListMessage buildItemList() {
        ItemListMessage result = new ItemListMessage(this);
        if ((this.flags & 1) == 1) {
            this.list = Collections.unmodifiableList(this.list);
            this.flags &= ~1;
        }
        result.items = this.list;
        return result;
    }

    @Override
    public final BuiltMessage build() {
        // Kinds 0 and 1 throw BehaviorException(7) when the built message reports it is not
        // initialized; kind 2 and the default branch return the message whatever isInitialized
        // answers.
        switch (this.kind) {
            case 0 -> {
                ItemListMessage itemList = buildItemList();
                if (!itemList.isInitialized()) {
                    throw new BehaviorException(7);
                }
                return itemList;
            }
            case 1 -> {
                EntryListMessage entryList = buildEntryList();
                if (!entryList.isInitialized()) {
                    throw new BehaviorException(7);
                }
                return entryList;
            }
            case 2 -> {
                RecordListMessage recordList = buildRecordList();
                recordList.isInitialized();
                return recordList;
            }
            default -> {
                StringListMessage stringList = buildStringList();
                stringList.isInitialized();
                return stringList;
            }
        }
    }

    @Override
    public final GeneratedBuilder mergeFromMessage(ProtoMessage other) {
        // The cast throws ClassCastException when other is not the message type that matches this
        // builder's kind.
        switch (this.kind) {
            case 0 -> mergeItemList((ItemListMessage) other);
            case 1 -> mergeEntryList((EntryListMessage) other);
            case 2 -> mergeRecordList((RecordListMessage) other);
            default -> mergeStringList((StringListMessage) other);
        }
        return this;
    }

    @Override
    public final GeneratedBuilder mergeFromInput(CodedInput input, ExtensionTable registry) throws InvalidMessageException {
        switch (this.kind) {
            case 0 -> {
                // Merging sits in finally so it covers both outcomes: a full parse merges the new
                // message, and a failed one merges e.unfinishedMessage before the rethrown
                // exception leaves; the merge is skipped only when that value is null.
                ItemListMessage parsedItems = null;
                try {
                    ItemListMessage.PARSER.getClass();
                    parsedItems = new ItemListMessage(input, registry);
                } catch (InvalidMessageException e) {
                    // keep whatever was parsed before the failure
                    parsedItems = (ItemListMessage) e.unfinishedMessage;
                    throw e;
                } finally {
                    if (parsedItems != null) {
                        mergeItemList(parsedItems);
                    }
                }
                return this;
            }

            case 1 -> {
                EntryListMessage parsedEntries = null;
                try {
                    EntryListMessage.PARSER.getClass();
                    parsedEntries = new EntryListMessage(input, registry);
                } catch (InvalidMessageException e) {
                    parsedEntries = (EntryListMessage) e.unfinishedMessage;
                    throw e;
                } finally {
                    if (parsedEntries != null) {
                        mergeEntryList(parsedEntries);
                    }
                }
                return this;
            }

            case 2 -> {
                RecordListMessage parsedRecords = null;
                try {
                    RecordListMessage.PARSER.getClass();
                    parsedRecords = new RecordListMessage(input, registry);
                } catch (InvalidMessageException e) {
                    parsedRecords = (RecordListMessage) e.unfinishedMessage;
                    throw e;
                } finally {
                    if (parsedRecords != null) {
                        mergeRecordList(parsedRecords);
                    }
                }
                return this;
            }

            default -> {
                StringListMessage parsedStrings = null;
                try {
                    StringListMessage.PARSER.getClass();
                    // Unlike the other three kinds, the string message is parsed without the
                    // extension registry.
                    parsedStrings = new StringListMessage(input);
                } catch (InvalidMessageException e) {
                    parsedStrings = (StringListMessage) e.unfinishedMessage;
                    throw e;
                } finally {
                    if (parsedStrings != null) {
                        mergeStringList(parsedStrings);
                    }
                }
                return this;
            }
        }
    }

    public void mergeStringList(StringListMessage other) {
        // The shared default instance is ignored entirely, its unknown fields included.
        if (other == StringListMessage.DEFAULT_INSTANCE) return;
        if (!other.items.isEmpty()) {
            // An empty builder adopts other's list directly instead of copying, and clears bit 1
            // so that the next append copies first; merging [a] into an empty builder shares [a],
            // and merging [b] afterwards copies into a MutableStringList and appends, giving [a,
            // b] without changing other.
            if (((StringListView)this.list).isEmpty()) {
                this.list = other.items;
                this.flags &= -2;
            } else {
                // The copy is made at most once until the next build; once bit 1 is set, further
                // merges append in place.
                if ((this.flags & 1) != 1) {
                    this.list = new MutableStringList((StringListView)this.list);
                    this.flags |= 1;
                }
                ((StringListView)this.list).addAll(other.items);
            }
        }
        // Unknown fields are concatenated even when other has no items.
        this.unknownFields = this.unknownFields.concat(other.unknownFields);
    }

    /**
     * Same rules as mergeStringList but copying into an ArrayList; mergeRecordList and
     * mergeItemList repeat this pattern.
     */
    public void mergeEntryList(EntryListMessage other) {
        if (other == EntryListMessage.DEFAULT_INSTANCE) return;
        if (!other.items.isEmpty()) {
            if (this.list.isEmpty()) {
                this.list = other.items;
                this.flags &= -2;
            } else {
                if ((this.flags & 1) != 1) {
                    this.list = new ArrayList<>(this.list);
                    this.flags |= 1;
                }
                this.list.addAll(other.items);
            }
        }
        this.unknownFields = this.unknownFields.concat(other.unknownFields);
    }

    public void mergeRecordList(RecordListMessage other) {
        if (other == RecordListMessage.DEFAULT_INSTANCE) return;
        if (!other.items.isEmpty()) {
            if (this.list.isEmpty()) {
                this.list = other.items;
                this.flags &= -2;
            } else {
                if ((this.flags & 1) != 1) {
                    this.list = new ArrayList<>(this.list);
                    this.flags |= 1;
                }
                this.list.addAll(other.items);
            }
        }
        this.unknownFields = this.unknownFields.concat(other.unknownFields);
    }

    public void mergeItemList(ItemListMessage other) {
        if (other == ItemListMessage.DEFAULT_INSTANCE) return;
        if (!other.items.isEmpty()) {
            if (this.list.isEmpty()) {
                this.list = other.items;
                this.flags &= -2;
            } else {
                if ((this.flags & 1) != 1) {
                    this.list = new ArrayList<>(this.list);
                    this.flags |= 1;
                }
                this.list.addAll(other.items);
            }
        }
        this.unknownFields = this.unknownFields.concat(other.unknownFields);
    }

    @Override
    public Object clone() {
        MessageBuilder newBuilder;
        // Each branch starts a new builder on an empty list and merges a built snapshot of this
        // one. The clone therefore first shares this builder's now read-only list and copies it on
        // its first append. Building here also clears bit 1 on this builder, so this builder
        // copies on its next append too.
        switch (this.kind) {
            case 0 -> {
                newBuilder = new MessageBuilder(0);
                newBuilder.list = Collections.EMPTY_LIST;
                newBuilder.mergeItemList(buildItemList());
            }

            case 1 -> {
                newBuilder = new MessageBuilder(1);
                newBuilder.list = Collections.EMPTY_LIST;
                newBuilder.mergeEntryList(buildEntryList());
            }

            case 2 -> {
                newBuilder = new MessageBuilder(2);
                newBuilder.list = Collections.EMPTY_LIST;
                newBuilder.mergeRecordList(buildRecordList());
            }

            default -> {
                // Any kind other than 0, 1 or 2 clones as kind 3, which still takes the string
                // branches everywhere.
                newBuilder = new MessageBuilder(3);
                newBuilder.list = MutableStringList.EMPTY;
                newBuilder.mergeStringList(buildStringList());
            }
        }

        return newBuilder;
    }
}
