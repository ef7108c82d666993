/*
 * Holds protobuf-style fields as parallel tag and value arrays, where each tag packs a field
 * number above three wire-type bits and each value is a Long (varint, fixed64), Integer (fixed32),
 * ByteString (length-delimited) or nested set (group). addField appends only while mutable is
 * true, growing both arrays together through ensureCapacity. getSerializedSize and writeTo walk
 * the first count entries in insertion order and dispatch on the wire type, and the computed size
 * is cached in memoizedSize. equals and hashCode look only at the first count entries, so spare
 * array capacity never affects them.
 */
package com.zenmefen.game.support;

import java.util.Arrays;

public final class UnknownFieldSet2 {
   /**
    * Shared instance with zero-length arrays and mutable false, so any addField on it goes to
    * Assertions.throwImmutable instead of storing.
    */
   public static final UnknownFieldSet2 EMPTY = new UnknownFieldSet2(0, new int[0], new Object[0], false);
   public int count;
   public boolean mutable;
   /**
    * -1 means the size has not been computed; getSerializedSize fills this in and returns it on
    * later calls.
    */
   public int memoizedSize = -1;
   public int[] tags;
   public Object[] values;

   public UnknownFieldSet2(int count, int[] tags, Object[] values, boolean mutable) {
      this.count = count;
      this.tags = tags;
      this.values = values;
      this.mutable = mutable;
   }

   public static final UnknownFieldSet2 newMutableInstance() {
      return new UnknownFieldSet2(0, new int[8], new Object[8], true);
   }

   /**
    * Grows to the larger of minCapacity and 1.5 times count, never below 8; for example count 8
    * with length 8 and minCapacity 9 gives 8 + 4 = 12 slots.
    */
   public final void ensureCapacity(int minCapacity) {
      if (minCapacity > this.tags.length) {
         int newCapacity = this.count;
         newCapacity += newCapacity / 2;
         if (newCapacity >= minCapacity) {
            minCapacity = newCapacity;
         }

         if (minCapacity < 8) {
            minCapacity = 8;
         }

         // Both arrays are copied to the same length so each tag keeps its value at the same
         // index.
         this.tags = Arrays.copyOf(this.tags, minCapacity);
         this.values = Arrays.copyOf(this.values, minCapacity);
      }

   }

   public final int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      }

      size = 0;
      for (int index = 0; index < this.count; ++index) {
         int tag = this.tags[index];
         // The low three bits of a tag hold the wire type, the rest the field number.
         int fieldNumber = tag >>> 3;
         int wireType = tag & 7;
         if (wireType == 0) {
            // A varint's length depends on its value, so the value itself is needed here.
            long value = (Long) this.values[index];
            size += CodedWriter.computeTagSize(fieldNumber) + CodedWriter.computeUInt64SizeNoTag(value);
         } else if (wireType == 1) {
            ((Long) this.values[index]).longValue();
            // Fixed64 always takes 8 bytes after the tag; the cast still checks that the stored
            // value is a Long.
            size += CodedWriter.computeTagSize(fieldNumber) + 8;
         } else if (wireType == 2) {
            size += CodedWriter.computeBytesSize(fieldNumber, (ByteString) this.values[index]);
         } else if (wireType == 3) {
            // A group is framed by a start tag and an end tag.
            size += CodedWriter.computeTagSize(fieldNumber) * 2 + ((UnknownFieldSet2) this.values[index]).getSerializedSize();
         } else if (wireType == 5) {
            ((Integer) this.values[index]).intValue();
            // Fixed32 always takes 4 bytes after the tag; the cast still checks that the stored
            // value is an Integer.
            size += CodedWriter.computeTagSize(fieldNumber) + 4;
         } else {
            // Wire type 4 (end group), 6 and 7 all land here, since no entry of those types can be
            // sized.
            throw new IllegalStateException(new WireFormatException("Protocol message tag had invalid wire type."));
         }
      }

      this.memoizedSize = size;
      return size;
   }

   public final void addField(int tag, Object value) {
      if (this.mutable) {
         // Capacity is ensured before writing at index count, which is the first free slot.
         this.ensureCapacity(this.count + 1);
         int[] tags = this.tags;
         int count = this.count;
         tags[count] = tag;
         this.values[count] = value;
         this.count = count + 1;
      } else {
         Assertions.throwImmutable();
      }

   }

   public final void writeTo(MessageWriter writer) throws WriteException {
      if (this.count != 0) {
         // Group entries recurse with the same writer, so nested sets write to this same output.
         CodedWriter output = (CodedWriter) writer.output;

         for (int index = 0; index < this.count; ++index) {
            int tag = this.tags[index];
            Object value = this.values[index];
            int fieldNumber = tag >>> 3;
            int wireType = tag & 7;
            if (wireType != 0) {
               if (wireType != 1) {
                  if (wireType != 2) {
                     if (wireType != 3) {
                        if (wireType != 5) {
                           // Entries before the bad one have already been written when writing
                           // stops here.
                           Errors.rethrow(new WireFormatException("Protocol message tag had invalid wire type."));
                           return;
                        }

                        output.writeFixed32(fieldNumber, (Integer) value);
                     } else {
                        // A group is written as a start tag of type 3, its nested fields, then an
                        // end tag of type 4.
                        output.writeTag(fieldNumber, 3);
                        ((UnknownFieldSet2) value).writeTo(writer);
                        output.writeTag(fieldNumber, 4);
                     }
                  } else {
                     ByteString bytes = (ByteString) value;
                     output.writeTag(fieldNumber, 2);
                     output.writeBytesNoTag(bytes);
                  }
               } else {
                  output.writeFixed64(fieldNumber, (Long) value);
               }
            } else {
               output.writeUInt64(fieldNumber, (Long) value);
            }
         }

      }
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other == null) {
         return false;
      } else if (!(other instanceof UnknownFieldSet2)) {
         return false;
      } else {
         UnknownFieldSet2 that = (UnknownFieldSet2) other;
         int count = this.count;
         // Counts are compared first so the later loops can index both arrays up to count.
         if (count != that.count) {
            return false;
         } else {
            int[] tags = this.tags;
            int[] otherTags = that.tags;
            int index = 0;

            while (true) {
               int limit = this.count;
               boolean result = true;
               if (index >= limit) {
                  Object[] values = this.values;
                  Object[] otherValues = that.values;
                  limit = this.count;

                  for (index = 0; index < limit; ++index) {
                     boolean same;
                     if (!values[index].equals(otherValues[index])) {
                        same = false;
                     } else {
                        same = true;
                     }

                     if (!same) {
                        result = false;
                        break;
                     }
                  }

                  return result;
               }

               // All tags are checked before any value, so a tag mismatch returns without calling
               // equals on values.
               if (tags[index] != otherTags[index]) {
                  return false;
               }

               ++index;
            }
         }
      }
   }

   @Override
   public final int hashCode() {
      int count = this.count;
      // 527 is 17 * 31, so this equals (17 * 31 + count) * 31; with count 0 it gives 16337, and
      // the result combines count, tags and values, the same fields equals compares.
      int hash = (count + 527) * 31;
      int[] tags = this.tags;
      int partial = 17;

      int index;
      for (index = 0; index < count; ++index) {
         partial = partial * 31 + tags[index];
      }

      hash += partial;
      int result = hash * 31;
      Object[] values = this.values;
      int limit = this.count;
      partial = 17;

      for (index = 0; index < limit; ++index) {
         partial = partial * 31 + values[index].hashCode();
      }

      return result + partial;
   }
}
