/*
 * Holds a tree node as a protocol-buffer style message with fourteen numbered fields: nine ints, a
 * bool, a repeated NodeEntry list and three nested NodeMessage children. The stream constructor
 * fills fields by tag and sets a bit in bitField0 for each optional field it sees.
 * getSerializedSize, writeTo and isInitialized consult those bits, so a field whose bit is clear
 * is not counted, written or checked. Unknown fields are kept as raw bytes and written back last.
 * The size and initialization results are cached after the first call.
 */
package com.zenmefen.game.support;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NodeMessage extends ExtensibleMessage {
   public static final MessageParser PARSER = new MessageParser(21);
   public static final NodeMessage DEFAULT_INSTANCE;
   /**
    * Presence bits are 1 active, 2 priority, 4 leftChild, 8 sizeHint, 16 minX, 32 minY, 64 maxY,
    * 128 depth, 256 rightChild, 512 flags, 1024 extraChild, 2048 extraValue and 4096 level. This
    * bit order differs from field-number order.
    */
   public int bitField0;
   /**
    * -1 means not yet computed, 0 means false and 1 means true.
    */
   public byte memoizedIsInitialized = -1;
   /**
    * -1 means not yet computed. Once set, the cached size is not refreshed if fields change later.
    */
   public int memoizedSize = -1;
   public NodeMessage extraChild;
   public int extraValue;
   public NodeMessage rightChild;
   public int level;
   public boolean active;
   public int minY;
   public int minX;
   public int sizeHint;
   public int maxY;
   public int flags;
   public int depth;
   public int priority;
   public NodeMessage leftChild;
   public List entries;
   public final ByteSequence unknownFields;

   public NodeMessage(CodedReader inputStream, ExtensionLookup extensionRegistry) throws InvalidMessageException {
      super();
      // Defaults are set before parsing, so absent fields keep them and the children start as
      // DEFAULT_INSTANCE.
      this.initFields();
      ByteSequenceOutput unknownFieldsOutput = new ByteSequenceOutput();
      CodedWriter unknownFieldsWriter = CodedWriter.newInstance(unknownFieldsOutput, 1);
      // Tracks whether entries has been replaced by a fresh ArrayList. This keeps the shared empty
      // default from being added to, and the fresh list is wrapped read-only at the end.
      boolean entriesMutable = false;

      try {
         boolean done = false;
         while (!done) {
            int tag = inputStream.readTag();
            // Each tag is the field number times 8 plus the wire type. For example, 8 is field 1
            // as a varint and 42 is field 5 as a length-delimited message.
            switch (tag) {
               case 0:
                  // Tag 0 marks the end of the input.
                  done = true;
                  break;
               case 8:
                  this.bitField0 = 4096 | this.bitField0;
                  this.level = inputStream.readInt32();
                  break;
               case 18:
                  if (!entriesMutable) {
                     this.entries = new ArrayList<>();
                     entriesMutable = true;
                  }

                  this.entries.add(inputStream.readMessage(NodeEntry.PARSER, extensionRegistry));
                  break;
               case 24:
                  this.bitField0 |= 1;
                  // Any nonzero varint reads as true.
                  this.active = inputStream.readRawVarint64() != 0L;
                  break;
               case 32:
                  this.bitField0 |= 2;
                  this.priority = inputStream.readInt32();
                  break;
               case 42: {
                  // An already present child is merged with the newly read one.
                  NodeMessageBuilder subBuilder = (this.bitField0 & 4) == 4 ? newBuilder(this.leftChild) : null;
                  this.leftChild = (NodeMessage) inputStream.readMessage(PARSER, extensionRegistry);
                  if (subBuilder != null) {
                     subBuilder.mergeFrom(this.leftChild);
                     this.leftChild = subBuilder.buildPartial();
                  }

                  // The bit is set only after the check above, so the first occurrence is stored
                  // as read and only a repeat is merged with it.
                  this.bitField0 |= 4;
                  break;
               }
               case 48:
                  this.bitField0 |= 16;
                  this.minX = inputStream.readInt32();
                  break;
               case 56:
                  this.bitField0 |= 32;
                  this.minY = inputStream.readInt32();
                  break;
               case 64:
                  this.bitField0 |= 8;
                  this.sizeHint = inputStream.readInt32();
                  break;
               case 72:
                  this.bitField0 |= 64;
                  this.maxY = inputStream.readInt32();
                  break;
               case 82: {
                  // Same merge rule as the left child, using bit 256.
                  NodeMessageBuilder subBuilder = (this.bitField0 & 256) == 256 ? newBuilder(this.rightChild) : null;
                  this.rightChild = (NodeMessage) inputStream.readMessage(PARSER, extensionRegistry);
                  if (subBuilder != null) {
                     subBuilder.mergeFrom(this.rightChild);
                     this.rightChild = subBuilder.buildPartial();
                  }

                  this.bitField0 |= 256;
                  break;
               }
               case 88:
                  this.bitField0 |= 512;
                  this.flags = inputStream.readInt32();
                  break;
               case 96:
                  this.bitField0 |= 128;
                  this.depth = inputStream.readInt32();
                  break;
               case 106: {
                  NodeMessageBuilder subBuilder = (this.bitField0 & 1024) == 1024 ? newBuilder(this.extraChild) : null;
                  this.extraChild = (NodeMessage) inputStream.readMessage(PARSER, extensionRegistry);
                  if (subBuilder != null) {
                     subBuilder.mergeFrom(this.extraChild);
                     this.extraChild = subBuilder.buildPartial();
                  }

                  this.bitField0 |= 1024;
                  break;
               }
               case 112:
                  this.bitField0 |= 2048;
                  this.extraValue = inputStream.readInt32();
                  break;
               default:
                  // Unrecognised tags are copied into the unknown-field writer, and a false result
                  // ends parsing.
                  if (!this.parseUnknownField(inputStream, unknownFieldsWriter, extensionRegistry, tag)) {
                     done = true;
                  }
                  break;
            }
         }
      } catch (InvalidMessageException e) {
         // The partly filled message is attached to the exception before it is rethrown.
         e.unfinishedMessage = this;
         throw e;
      } catch (IOException e) {
         // IOExceptions are rewrapped, so the constructor only declares InvalidMessageException.
         InvalidMessageException wrapped = new InvalidMessageException(e.getMessage());
         wrapped.unfinishedMessage = this;
         throw wrapped;
      } finally {
         // Runs on success and failure alike, so entries ends up read-only and unknownFields is
         // assigned either way.
         if (entriesMutable) {
            this.entries = Collections.unmodifiableList(this.entries);
         }

         try {
            // A flush failure is ignored, and the bytes gathered so far still become
            // unknownFields.
            unknownFieldsWriter.flush();
         } catch (IOException e) {
         } finally {
            this.unknownFields = unknownFieldsOutput.toByteSequence();
         }

         this.makeExtensionsImmutable();
      }
   }

   public NodeMessage(NodeMessageBuilder builder) {
      super(builder);
      // Only unknownFields is assigned here from the builder.
      this.unknownFields = builder.unknownFields;
   }

   public NodeMessage() {
      super();
      // No initFields call here, so entries stays null and the children stay null until initFields
      // runs.
      this.unknownFields = ByteSequence.EMPTY;
   }

   public static NodeMessageBuilder newBuilder(NodeMessage message) {
      NodeMessageBuilder builder = NodeMessageBuilder.create();
      // Copies the message's fields into a fresh builder by merging.
      builder.mergeFrom(message);
      return builder;
   }

   @Override
   public final boolean isInitialized() {
      byte memoized = this.memoizedIsInitialized;
      if (memoized == 1) {
         return true;
      } else if (memoized == 0) {
         return false;
      } else {
         // Expects entries to be non-null, which holds once initFields or the parsing constructor
         // has run.
         for (int i = 0; i < this.entries.size(); i++) {
            if (!((NodeEntry)this.entries.get(i)).isInitialized()) {
               this.memoizedIsInitialized = 0;
               return false;
            }
         }

         // Children are checked only when their presence bit is set. An unset child is the default
         // instance and is skipped.
         if ((this.bitField0 & 4) == 4 && !this.leftChild.isInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else if ((this.bitField0 & 256) == 256 && !this.rightChild.isInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else if ((this.bitField0 & 1024) == 1024 && !this.extraChild.isInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else if (!this.extensionsAreInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }
   }

   @Override
   public final int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      }

      size = 0;
      if ((this.bitField0 & 4096) == 4096) {
         size = CodedWriter.computeInt32Size(1, this.level);
      }

      for (int i = 0; i < this.entries.size(); i++) {
         size += CodedWriter.computeMessageSize(2, (SerializableMessage) this.entries.get(i));
      }

      if ((this.bitField0 & 1) == 1) {
         // A bool is encoded as a one-byte varint, so its size is the tag size plus 1.
         size += CodedWriter.computeTagSize(3) + 1;
      }

      if ((this.bitField0 & 2) == 2) {
         size += CodedWriter.computeInt32Size(4, this.priority);
      }

      if ((this.bitField0 & 4) == 4) {
         size += CodedWriter.computeMessageSize(5, this.leftChild);
      }

      if ((this.bitField0 & 16) == 16) {
         size += CodedWriter.computeInt32Size(6, this.minX);
      }

      if ((this.bitField0 & 32) == 32) {
         size += CodedWriter.computeInt32Size(7, this.minY);
      }

      if ((this.bitField0 & 8) == 8) {
         size += CodedWriter.computeInt32Size(8, this.sizeHint);
      }

      if ((this.bitField0 & 64) == 64) {
         size += CodedWriter.computeInt32Size(9, this.maxY);
      }

      if ((this.bitField0 & 256) == 256) {
         size += CodedWriter.computeMessageSize(10, this.rightChild);
      }

      if ((this.bitField0 & 512) == 512) {
         size += CodedWriter.computeInt32Size(11, this.flags);
      }

      if ((this.bitField0 & 128) == 128) {
         size += CodedWriter.computeInt32Size(12, this.depth);
      }

      if ((this.bitField0 & 1024) == 1024) {
         size += CodedWriter.computeMessageSize(13, this.extraChild);
      }

      if ((this.bitField0 & 2048) == 2048) {
         size += CodedWriter.computeInt32Size(14, this.extraValue);
      }

      size += this.extensionsSerializedSize();
      // Extensions and unknown field bytes are added last, and then the total is cached.
      this.memoizedSize = this.unknownFields.size() + size;
      return this.memoizedSize;
   }

   @Override
   public final MessageBuilderBase newBuilderForType() {
      return NodeMessageBuilder.create();
   }

   @Override
   public final NodeMessageBuilder toBuilder() {
      return newBuilder(this);
   }

   @Override
   public final void writeTo(CodedWriter output) {
      // Called for its effect of caching this message's size, and its children's, before anything
      // is written.
      this.getSerializedSize();
      ExtensionFieldWriter extensionWriter = new ExtensionFieldWriter(this);
      // Fields are written in field-number order, 1 to 14, whatever their bit order.
      if ((this.bitField0 & 4096) == 4096) {
         output.writeInt32(1, this.level);
      }

      for (int i = 0; i < this.entries.size(); i++) {
         output.writeMessage(2, (SerializableMessage) this.entries.get(i));
      }

      if ((this.bitField0 & 1) == 1) {
         int activeValue = this.active ? 1 : 0;
         output.writeTag(3, 0);
         // Writes 1 for true and 0 for false after a varint tag for field 3.
         output.writeRawVarint32(activeValue);
      }

      if ((this.bitField0 & 2) == 2) {
         output.writeInt32(4, this.priority);
      }

      if ((this.bitField0 & 4) == 4) {
         output.writeMessage(5, this.leftChild);
      }

      if ((this.bitField0 & 16) == 16) {
         output.writeInt32(6, this.minX);
      }

      if ((this.bitField0 & 32) == 32) {
         output.writeInt32(7, this.minY);
      }

      if ((this.bitField0 & 8) == 8) {
         output.writeInt32(8, this.sizeHint);
      }

      if ((this.bitField0 & 64) == 64) {
         output.writeInt32(9, this.maxY);
      }

      if ((this.bitField0 & 256) == 256) {
         output.writeMessage(10, this.rightChild);
      }

      if ((this.bitField0 & 512) == 512) {
         output.writeInt32(11, this.flags);
      }

      if ((this.bitField0 & 128) == 128) {
         output.writeInt32(12, this.depth);
      }

      if ((this.bitField0 & 1024) == 1024) {
         output.writeMessage(13, this.extraChild);
      }

      if ((this.bitField0 & 2048) == 2048) {
         output.writeInt32(14, this.extraValue);
      }

      // Extensions go through writeUntil with limit 200, after the declared fields and before the
      // unknown bytes.
      extensionWriter.writeUntil(200, output);
      output.writeRawBytes(this.unknownFields);
   }

   @Override
   public final SerializableMessage getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   static {
      // DEFAULT_INSTANCE is assigned before initFields, so initFields points the three children at
      // this same instance. In the other order they would be null.
      NodeMessage instance = new NodeMessage();
      DEFAULT_INSTANCE = instance;
      instance.initFields();
   }

   public final void initFields() {
      this.entries = Collections.emptyList();
      this.active = false;
      this.priority = 0;
      // For any later instance this reads the finished default, so absent children get a non-null
      // empty value.
      NodeMessage defaultInstance = DEFAULT_INSTANCE;
      this.leftChild = defaultInstance;
      this.sizeHint = 0;
      this.minX = 0;
      this.minY = 0;
      this.maxY = 0;
      this.depth = 0;
      this.rightChild = defaultInstance;
      this.flags = 0;
      this.extraChild = defaultInstance;
      this.extraValue = 0;
      this.level = 0;
   }
}
