/*
 * Protocol-buffer style message with scalar fields, singular submessages (body, headPart, frame,
 * layout) and repeated lists of lines, arcs, props, categoryIds and gridIds. The stream
 * constructor fills fields tag by tag, then freezes the lists and keeps unrecognized bytes in
 * unknownFields. getSerializedSize computes and caches the encoded length, and writeTo relies on
 * it having run so it can emit packed categoryIds. Presence of singular fields is tracked in
 * bitField0, so only fields that were set are counted, written or checked by isInitialized.
 */
package com.zenmefen.game.support;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MechaSpec extends ExtendableProto {
    public static final MessageParser PARSER = new MessageParser(14);
    public static final MechaSpec DEFAULT_INSTANCE = new MechaSpec();
    /**
     * Byte length of the packed categoryIds payload, set by getSerializedSize and read by writeTo
     * as the length prefix; -1 until the size has been computed.
     */
    public int tagsSize = -1;
    /**
     * Cached isInitialized result: -1 not yet computed, 0 false, 1 true.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * Cached encoded length, -1 until computed; nothing in this class resets it, so it reflects
     * the fields as they were at the first call.
     */
    public int memoizedSerializedSize = -1;
    public final Bytes unknownFields;
    public ItemListMessage layout;
    /**
     * Presence bits for singular fields: 1 scale, 2 width, 4 height, 8 body, 16 depth, 32
     * headPart, 64 speed, 128 frame, 256 layout.
     */
    public int bitField0;
    public List gridIds;
    public FrameMessage frame;
    public List categoryIds;
    public List props;
    public int scale;
    public int speed;
    public int depth;
    public List arcs;
    public NodeMessage headPart;
    public List lines;
    public NodeMessage body;
    public int height;
    public int width;

    static {
        // The shared default gets its field defaults here, because the no-argument constructor
        // only sets unknownFields.
        DEFAULT_INSTANCE.initFields();
    }

    /**
     * Reads tags until end of input (tag 0) or until parseUnknownField declines a tag. Each tag is
     * the field number shifted left three bits plus the wire type: for example 26 = 3<<3|2 is
     * field 3 length-delimited, and 88 = 11<<3|0 is field 11 as a varint.
     */
    public MechaSpec(ProtoReader input, ExtensionLookup extensions) {
        try {
            // Defaults must be in place before reading, because fields absent from the input are
            // never assigned below.
            initFields();
            // Unknown fields are copied into this buffer through output and become unknownFields
            // at the end.
            BytesOutput bytes = new BytesOutput();
            ProtoWriter output = ProtoWriter.newInstance(bytes, 1);
            // Local bits for repeated fields that already own a fresh ArrayList: 32 lines, 1024
            // arcs, 256 props, 512 categoryIds, 4096 gridIds. Until its bit is set, a field still
            // points at the shared empty list from initFields, so nothing is added to it.
            int mutableBits = 0;
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                continue;
                            case 8:
                                // Each scalar tag overwrites the field and sets its presence bit;
                                // if a tag repeats, the last value wins.
                                this.bitField0 |= 2;
                                this.width = input.readInt32();
                                continue;
                            case 16:
                                this.bitField0 |= 4;
                                this.height = input.readInt32();
                                continue;
                            case 26: {
                                NodeMessageBuilder bodyBuilder = null;
                                // A second occurrence of a singular message merges into the first
                                // instead of replacing it. The earlier body seeds a builder, the
                                // newly read one is merged on top, and buildPartial keeps the
                                // result even if required fields are missing.
                                if ((this.bitField0 & 8) == 8) {
                                    NodeMessage current = this.body;
                                    // getClass() is called only to throw at once if the field is
                                    // null.
                                    current.getClass();
                                    bodyBuilder = NodeMessage.newBuilder(current);
                                }
                                NodeMessage parsed = (NodeMessage) input.readMessage(NodeMessage.PARSER, extensions);
                                this.body = parsed;
                                if (bodyBuilder != null) {
                                    bodyBuilder.mergeFrom(parsed);
                                    this.body = bodyBuilder.buildPartial();
                                }
                                this.bitField0 |= 8;
                                continue;
                            }
                            case 34:
                                if ((mutableBits & 32) != 32) {
                                    this.lines = new ArrayList();
                                    mutableBits |= 32;
                                }
                                this.lines.add(input.readMessage(LineMessage.PARSER, extensions));
                                continue;
                            case 42: {
                                NodeMessageBuilder headBuilder = null;
                                // Same merge rule as body, tracked with presence bit 32.
                                if ((this.bitField0 & 32) == 32) {
                                    NodeMessage current = this.headPart;
                                    current.getClass();
                                    headBuilder = NodeMessage.newBuilder(current);
                                }
                                NodeMessage parsed = (NodeMessage) input.readMessage(NodeMessage.PARSER, extensions);
                                this.headPart = parsed;
                                if (headBuilder != null) {
                                    headBuilder.mergeFrom(parsed);
                                    this.headPart = headBuilder.buildPartial();
                                }
                                this.bitField0 |= 32;
                                continue;
                            }
                            case 50:
                                if ((mutableBits & 1024) != 1024) {
                                    this.arcs = new ArrayList();
                                    mutableBits |= 1024;
                                }
                                this.arcs.add(input.readMessage(ArcMessage.PARSER, extensions));
                                continue;
                            case 56:
                                this.bitField0 |= 16;
                                this.depth = input.readInt32();
                                continue;
                            case 64:
                                this.bitField0 |= 64;
                                this.speed = input.readInt32();
                                continue;
                            case 72:
                                this.bitField0 |= 1;
                                this.scale = input.readInt32();
                                continue;
                            case 82:
                                if ((mutableBits & 256) != 256) {
                                    this.props = new ArrayList();
                                    mutableBits |= 256;
                                }
                                this.props.add(input.readMessage(NodeMessage.PARSER, extensions));
                                continue;
                            // Field 11 is accepted both unpacked (88, one value per tag) and
                            // packed (90). Both paths append to the same list, so mixed encodings
                            // concatenate in arrival order.
                            case 88:
                                if ((mutableBits & 512) != 512) {
                                    this.categoryIds = new ArrayList();
                                    mutableBits |= 512;
                                }
                                this.categoryIds.add(Integer.valueOf(input.readInt32()));
                                continue;
                            case 90: {
                                // Packed form: a length prefix bounds a run of varints. pushLimit
                                // confines reads to that run and popLimit restores the enclosing
                                // limit. The list is allocated only when bytes remain, so an empty
                                // packed block leaves categoryIds as the shared empty list.
                                int oldLimit = input.pushLimit(input.readInt32());
                                if ((mutableBits & 512) != 512 && input.bytesUntilLimit() > 0) {
                                    this.categoryIds = new ArrayList();
                                    mutableBits |= 512;
                                }
                                while (input.bytesUntilLimit() > 0) {
                                    this.categoryIds.add(Integer.valueOf(input.readInt32()));
                                }
                                input.popLimit(oldLimit);
                                continue;
                            }
                            // Field 30, since 30<<3|2 = 242; tags above 127 take two varint bytes,
                            // which getSerializedSize accounts for.
                            case 242: {
                                FrameMessageBuilder frameBuilder = null;
                                if ((this.bitField0 & 128) == 128) {
                                    FrameMessage current = this.frame;
                                    current.getClass();
                                    frameBuilder = FrameMessage.newBuilder(current);
                                }
                                FrameMessage parsed = (FrameMessage) input.readMessage(FrameMessage.PARSER, extensions);
                                this.frame = parsed;
                                if (frameBuilder != null) {
                                    frameBuilder.mergeFrom(parsed);
                                    this.frame = frameBuilder.buildPartial();
                                }
                                this.bitField0 |= 128;
                                continue;
                            }
                            // Field 31 is read unpacked here and packed under 250; both append to
                            // gridIds.
                            case 248:
                                if ((mutableBits & 4096) != 4096) {
                                    this.gridIds = new ArrayList();
                                    mutableBits |= 4096;
                                }
                                this.gridIds.add(Integer.valueOf(input.readInt32()));
                                continue;
                            case 250: {
                                int oldLimit = input.pushLimit(input.readInt32());
                                if ((mutableBits & 4096) != 4096 && input.bytesUntilLimit() > 0) {
                                    this.gridIds = new ArrayList();
                                    mutableBits |= 4096;
                                }
                                while (input.bytesUntilLimit() > 0) {
                                    this.gridIds.add(Integer.valueOf(input.readInt32()));
                                }
                                input.popLimit(oldLimit);
                                continue;
                            }
                            case 258: {
                                ProtoBuilder layoutBuilder = null;
                                // layout is merged through a ProtoBuilder seeded with an empty
                                // list and the earlier value; the new value is then merged in, and
                                // buildAd produces the combined ItemListMessage.
                                if ((this.bitField0 & 256) == 256) {
                                    ItemListMessage current = this.layout;
                                    current.getClass();
                                    layoutBuilder = new ProtoBuilder(0);
                                    layoutBuilder.list = Collections.EMPTY_LIST;
                                    layoutBuilder.mergeAd(current);
                                }
                                ItemListMessage parsed = (ItemListMessage) input.readMessage(ItemListMessage.PARSER, extensions);
                                this.layout = parsed;
                                if (layoutBuilder != null) {
                                    layoutBuilder.mergeAd(parsed);
                                    this.layout = layoutBuilder.buildAd();
                                }
                                this.bitField0 |= 256;
                                continue;
                            }
                            default:
                                // Unrecognized tags are copied into the unknown-field buffer; a
                                // false return ends the loop and leaves the rest of the input
                                // unread.
                                if (!parseUnknownField(input, output, extensions, tag)) {
                                    done = true;
                                }
                                continue;
                        }
                    } catch (InvalidProtoException e) {
                        // The partly filled message is attached so callers can see what was read
                        // before the failure.
                        e.unfinishedMessage = this;
                        throw e;
                    } catch (IOException e) {
                        // Plain I/O errors are rewrapped as InvalidProtoException with the same
                        // message and the partial message.
                        InvalidProtoException wrapped = new InvalidProtoException(e.getMessage());
                        wrapped.unfinishedMessage = this;
                        throw wrapped;
                    }
                } catch (Throwable th) {
                    // On any failure the lists built so far are still frozen and the unknown
                    // fields captured, so the attached partial message has the same shape as a
                    // complete one.
                    if ((mutableBits & 32) == 32) {
                        this.lines = Collections.unmodifiableList(this.lines);
                    }
                    if ((mutableBits & 1024) == 1024) {
                        this.arcs = Collections.unmodifiableList(this.arcs);
                    }
                    if ((mutableBits & 256) == 256) {
                        this.props = Collections.unmodifiableList(this.props);
                    }
                    if ((mutableBits & 512) == 512) {
                        this.categoryIds = Collections.unmodifiableList(this.categoryIds);
                    }
                    if ((mutableBits & 4096) == 4096) {
                        this.gridIds = Collections.unmodifiableList(this.gridIds);
                    }
                    // Flushing moves buffered unknown-field bytes into bytes; an IOException is
                    // ignored, and whatever reached bytes still becomes unknownFields.
                    try {
                        output.flush();
                    } catch (IOException ignored) {
                    } finally {
                        this.unknownFields = bytes.toBytes();
                    }
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            // Normal completion: each list that received elements is wrapped as unmodifiable, so
            // it cannot be changed through these fields afterwards.
            if ((mutableBits & 32) == 32) {
                this.lines = Collections.unmodifiableList(this.lines);
            }
            if ((mutableBits & 1024) == 1024) {
                this.arcs = Collections.unmodifiableList(this.arcs);
            }
            if ((mutableBits & 256) == 256) {
                this.props = Collections.unmodifiableList(this.props);
            }
            if ((mutableBits & 512) == 512) {
                this.categoryIds = Collections.unmodifiableList(this.categoryIds);
            }
            if ((mutableBits & 4096) == 4096) {
                this.gridIds = Collections.unmodifiableList(this.gridIds);
            }
            try {
                output.flush();
            } catch (IOException ignored) {
            } finally {
                this.unknownFields = bytes.toBytes();
            }
            // makeExtensionsImmutable runs last, after unknownFields has been set.
            makeExtensionsImmutable();
        } catch (Throwable th2) {
            // Everything thrown above, including InvalidProtoException, leaves the constructor as
            // the same throwable rather than wrapped.
            throw rethrowUnchecked(th2);
        }
    }

    @Override
    public final int getSerializedSize() {
        // Returns the cached value when present; the first call also sets tagsSize, which writeTo
        // depends on.
        int cached = this.memoizedSerializedSize;
        if (cached != -1) {
            return cached;
        }
        // Sizes are summed in field-number order, matching writeTo. Width counts only when its
        // presence bit is set, so the default of 6 from initFields adds nothing.
        int size = (this.bitField0 & 2) == 2 ? ProtoWriter.int32Size(1, this.width) + 0 : 0;
        if ((this.bitField0 & 4) == 4) {
            size += ProtoWriter.int32Size(2, this.height);
        }
        if ((this.bitField0 & 8) == 8) {
            size += ProtoWriter.messageSize(3, this.body);
        }
        for (int index = 0; index < this.lines.size(); index++) {
            size += ProtoWriter.messageSize(4, (ProtoMessage) this.lines.get(index));
        }
        if ((this.bitField0 & 32) == 32) {
            size += ProtoWriter.messageSize(5, this.headPart);
        }
        for (int index = 0; index < this.arcs.size(); index++) {
            size += ProtoWriter.messageSize(6, (ProtoMessage) this.arcs.get(index));
        }
        if ((this.bitField0 & 16) == 16) {
            size += ProtoWriter.int32Size(7, this.depth);
        }
        if ((this.bitField0 & 64) == 64) {
            size += ProtoWriter.int32Size(8, this.speed);
        }
        if ((this.bitField0 & 1) == 1) {
            size += ProtoWriter.int32Size(9, this.scale);
        }
        for (int index = 0; index < this.props.size(); index++) {
            size += ProtoWriter.messageSize(10, (ProtoMessage) this.props.get(index));
        }
        // categoryIds are written packed: a one-byte tag (90), a varint length, then the untagged
        // values. For [1, 2, 3] the payload is 3 bytes and the whole field costs 1 + 1 + 3 = 5
        // bytes; an empty list adds nothing.
        int categoryIdsSize = 0;
        for (int index = 0; index < this.categoryIds.size(); index++) {
            categoryIdsSize += ProtoWriter.int32SizeNoTag((Integer) this.categoryIds.get(index));
        }
        int total = size + categoryIdsSize;
        if (!this.categoryIds.isEmpty()) {
            total = total + 1 + ProtoWriter.int32SizeNoTag(categoryIdsSize);
        }
        // Stored so writeTo can emit the same length prefix without recomputing it.
        this.tagsSize = categoryIdsSize;
        if ((this.bitField0 & 128) == 128) {
            total += ProtoWriter.messageSize(30, this.frame);
        }
        int gridIdsSize = 0;
        for (int index = 0; index < this.gridIds.size(); index++) {
            gridIdsSize += ProtoWriter.int32SizeNoTag((Integer) this.gridIds.get(index));
        }
        // gridIds are written unpacked, one tag per value, and tag 248 needs two varint bytes,
        // hence size * 2. For [5, 300] that is 2*2 + 1 + 2 = 7 bytes.
        int result = (this.gridIds.size() * 2) + total + gridIdsSize;
        if ((this.bitField0 & 256) == 256) {
            result += ProtoWriter.messageSize(32, this.layout);
        }
        // The size reported by the base class is added, and the raw unknown bytes come last.
        int withExtensions = getSerializedSizeBase() + result;
        this.memoizedSerializedSize = this.unknownFields.size() + withExtensions;
        return this.memoizedSerializedSize;
    }

    @Override
    public final MessageBuilder getParserForType() {
        // Returns a new builder from MechaSpecBuilder.create with nothing merged in;
        // newBuilderForType below is the variant that copies this message.
        return MechaSpecBuilder.create();
    }

    @Override
    public final MessageBuilder newBuilderForType() {
        MechaSpecBuilder builder = MechaSpecBuilder.create();
        builder.mergeFrom(this);
        return builder;
    }

    @Override
    public final void writeTo(ProtoWriter output) {
        // Called for its side effect: it makes sure tagsSize holds the packed categoryIds length
        // before that prefix is written below; on a fresh message it would otherwise still be -1.
        getSerializedSize();
        TaggedHolder taggedHolder = new TaggedHolder(this);
        if ((this.bitField0 & 2) == 2) {
            output.writeInt32(1, this.width);
        }
        if ((this.bitField0 & 4) == 4) {
            output.writeInt32(2, this.height);
        }
        if ((this.bitField0 & 8) == 8) {
            output.writeMessage(3, this.body);
        }
        for (int index = 0; index < this.lines.size(); index++) {
            output.writeMessage(4, (ProtoMessage) this.lines.get(index));
        }
        if ((this.bitField0 & 32) == 32) {
            output.writeMessage(5, this.headPart);
        }
        for (int index = 0; index < this.arcs.size(); index++) {
            output.writeMessage(6, (ProtoMessage) this.arcs.get(index));
        }
        if ((this.bitField0 & 16) == 16) {
            output.writeInt32(7, this.depth);
        }
        if ((this.bitField0 & 64) == 64) {
            output.writeInt32(8, this.speed);
        }
        if ((this.bitField0 & 1) == 1) {
            output.writeInt32(9, this.scale);
        }
        for (int index = 0; index < this.props.size(); index++) {
            output.writeMessage(10, (ProtoMessage) this.props.get(index));
        }
        if (this.categoryIds.size() > 0) {
            // Raw tag 90 (field 11, length-delimited) followed by the payload length from
            // getSerializedSize; the values follow without tags.
            output.writeRawVarint32(90);
            output.writeRawVarint32(this.tagsSize);
        }
        for (int index = 0; index < this.categoryIds.size(); index++) {
            output.writeInt32NoTag((Integer) this.categoryIds.get(index));
        }
        if ((this.bitField0 & 128) == 128) {
            output.writeMessage(30, this.frame);
        }
        for (int index = 0; index < this.gridIds.size(); index++) {
            // Each gridIds value gets its own field-31 tag, matching the size * 2 term in
            // getSerializedSize.
            output.writeInt32(31, (Integer) this.gridIds.get(index));
        }
        if ((this.bitField0 & 256) == 256) {
            output.writeMessage(32, this.layout);
        }
        // Fields held by taggedHolder are written after every declared field and before the
        // unknown bytes.
        taggedHolder.writeFields(19000, output);
        // Unknown bytes kept from parsing are written back at the end, so they survive a read and
        // write cycle.
        output.writeBytes(this.unknownFields);
    }

    @Override
    public final ProtoMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final boolean isInitialized() {
        // The cached answer is checked before any traversal, so the full check runs once per
        // instance.
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        // height (bit 4) is the only scalar whose absence fails the check; the other scalars may
        // be missing.
        if ((this.bitField0 & 4) != 4) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
        // Submessages are checked only when present; unset ones hold default instances and are
        // skipped.
        if ((this.bitField0 & 8) == 8 && !this.body.isInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
        for (int index = 0; index < this.lines.size(); index++) {
            if (!((LineMessage) this.lines.get(index)).isInitialized()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            }
        }
        if ((this.bitField0 & 32) == 32 && !this.headPart.isInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
        for (int index = 0; index < this.props.size(); index++) {
            if (!((NodeMessage) this.props.get(index)).isInitialized()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            }
        }
        for (int index = 0; index < this.arcs.size(); index++) {
            if (!((ArcMessage) this.arcs.get(index)).isInitialized()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            }
        }
        if ((this.bitField0 & 128) == 128 && !this.frame.isInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
        if ((this.bitField0 & 256) == 256 && !this.layout.isInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
        // Extensions are checked last, and only a full pass caches 1.
        if (this.extensionsAreInitialized()) {
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }
        this.memoizedIsInitialized = (byte) 0;
        return false;
    }

    public final void initFields() {
        // Sets values only and leaves bitField0 untouched, so these defaults count as absent for
        // size, writing and isInitialized. scale and width default to 6, and the other scalars
        // default to 0.
        this.scale = 6;
        this.width = 6;
        this.height = 0;
        NodeMessage nodeMessage = NodeMessage.DEFAULT_INSTANCE;
        this.body = nodeMessage;
        this.depth = 0;
        // All repeated fields share one immutable empty list; the parser swaps in a new ArrayList
        // before adding.
        List list = Collections.EMPTY_LIST;
        this.lines = list;
        this.headPart = nodeMessage;
        this.speed = 0;
        this.props = list;
        this.categoryIds = list;
        this.arcs = list;
        this.frame = FrameMessage.DEFAULT_INSTANCE;
        this.gridIds = list;
        this.layout = ItemListMessage.DEFAULT_INSTANCE;
    }

    public MechaSpec() {
        // Field defaults are not set here; the static block calls initFields for DEFAULT_INSTANCE.
        this.unknownFields = Bytes.EMPTY;
    }

    public MechaSpec(MechaSpecBuilder builder) {
        super(builder);
        // Takes the builder's unknown bytes; nothing here copies the other fields.
        this.unknownFields = builder.unknownFields;
    }

    // Rethrows any throwable without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}
