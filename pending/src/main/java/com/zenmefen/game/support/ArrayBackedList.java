/*
 * Keeps a growable list in an Object array: the first count slots hold the elements and the rest
 * is spare capacity. Every mutator calls ensureIsMutable first, then edits the array in place or
 * swaps in a larger copy, and increments modCount. set also increments modCount. Index-based reads
 * and writes go through ensureIndexInRange. EMPTY is a shared zero-length instance built as not
 * mutable.
 */
package com.zenmefen.game.support;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ArrayBackedList extends GuardedList implements RandomAccess {
   public static final ArrayBackedList EMPTY = new ArrayBackedList(new Object[0], 0, false);
   public Object[] elements;
   public int count;

   @Override
   public final Object remove(int index) {
      this.ensureIsMutable();
      this.ensureIndexInRange(index);
      Object[] current = this.elements;
      Object removed = current[index];
      int size = this.count;
      if (index < size - 1) {
         // Shifts the tail left by one over the removed slot. This is skipped when the last
         // element is removed, since nothing follows it.
         System.arraycopy(current, index + 1, current, index, size - index - 1);
      }

      this.count--;
      this.modCount++;
      return removed;
   }

   @Override
   public final boolean add(Object element) {
      this.ensureIsMutable();
      int size = this.count;
      Object[] current = this.elements;
      if (size == current.length) {
         // Grows to size*3/2+1, so a full array of 10 becomes 16. The +1 lets a zero-length array
         // grow to 1.
         this.elements = Arrays.copyOf(current, size * 3 / 2 + 1);
      }

      Object[] target = this.elements;
      // Post-increment, so size gets the old count, which is the first free slot.
      size = this.count++;
      target[size] = element;
      this.modCount++;
      return true;
   }

   @Override
   public final int size() {
      return this.count;
   }

   @Override
   public final CopyableList mutableCopyWithCapacity(int capacity) {
      // A capacity below count could not hold the elements, so it is rejected. The null return is
      // reached only if ArgumentChecks.fail returns.
      if (capacity < this.count) {
         ArgumentChecks.fail();
         return null;
      } else {
         Object[] copy = Arrays.copyOf(this.elements, capacity);
         return new ArrayBackedList(copy, this.count, true);
      }
   }

   @Override
   public final Object set(int index, Object element) {
      this.ensureIsMutable();
      this.ensureIndexInRange(index);
      Object[] current = this.elements;
      Object previous = current[index];
      current[index] = element;
      this.modCount++;
      return previous;
   }

   public ArrayBackedList(Object[] elements, int count, boolean isMutable) {
      super();
      this.isMutable = isMutable;
      this.elements = elements;
      this.count = count;
   }

   @Override
   public final Object get(int index) {
      this.ensureIndexInRange(index);
      return this.elements[index];
   }

   public final void ensureIndexInRange(int index) {
      if (index < 0 || index >= this.count) {
         StringBuilder message = StringBuilders.of("Index:", index, ", Size:");
         IndexChecks.throwOutOfBounds(this.count, message);
      }
   }

   @Override
   public final void add(int index, Object element) {
      this.ensureIsMutable();
      if (index >= 0) {
         int size = this.count;
         // An index equal to size is accepted and appends at the end.
         if (index <= size) {
            Object[] current = this.elements;
            if (size < current.length) {
               // With room left, everything from index onward moves right by one to open the slot.
               System.arraycopy(current, index, current, index + 1, size - index);
            } else {
               // When full, a larger array is built and filled around the gap. For example,
               // inserting at 1 into [a,b,c] copies a to slot 0 and b,c to slots 2 and 3.
               Object[] grown = new Object[Easing.mulDivAdd(size, 3, 2, 1)];
               System.arraycopy(this.elements, 0, grown, 0, index);
               System.arraycopy(this.elements, index, grown, index + 1, this.count - index);
               this.elements = grown;
            }

            this.elements[index] = element;
            this.count++;
            this.modCount++;
            return;
         }
      }

      StringBuilder message = StringBuilders.of("Index:", index, ", Size:");
      IndexChecks.throwOutOfBounds(this.count, message);
   }
}
