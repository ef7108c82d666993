/*
 * Holds a fixed set in two arrays. elements keeps the members in order for iteration, listing and
 * copying, while table is an open-addressed hash table used only by contains. hashCode returns the
 * precomputed hash field and does not recompute it from the members. EMPTY has zero-length arrays,
 * so contains on it returns false without probing.
 */
package com.zenmefen.game.support;

import java.util.Iterator;

public final class ImmutableHashSet extends ImmutableSetBase {
   public static final Object[] EMPTY_ARRAY = new Object[0];
   public static final ImmutableHashSet EMPTY;
   /**
    * copyInto and asList read only the first size slots of elements.
    */
   public final transient Object[] elements;
   public final transient int hash;
   public final transient Object[] table;
   public final transient int mask;
   public final transient int size;

   public ImmutableHashSet(int hash, int mask, int size, Object[] elements, Object[] table) {
      this.elements = elements;
      this.hash = hash;
      this.table = table;
      this.mask = mask;
      this.size = size;
   }

   @Override
   public Object[] internalArray() {
      return this.elements;
   }

   @Override
   public int offset() {
      return 0;
   }

   @Override
   public int hashCode() {
      return this.hash;
   }

   // Open addressing: probe from the spread hash until a match or an empty slot.
   @Override
   public boolean contains(Object value) {
      if(value != null) {
         Object[] table = this.table;
         if(table.length != 0) {
            int index = HashSpreader.spread(value.hashCode());

            while(true) {
               // Masking on each pass wraps the probe: with mask 7, index 7 steps to 8, and 8 & 7
               // is 0. The loop stops only at a match or a null slot, so the table needs at least
               // one empty slot.
               index &= this.mask;
               Object candidate = table[index];
               if(candidate == null) {
                  break;
               }

               if(candidate.equals(value)) {
                  return true;
               }

               ++index;
            }
         }
      }

      return false;
   }

   @Override
   public Iterator iterator() {
      return this.listView().listIterator(0);
   }

   @Override
   public int size() {
      return this.size;
   }

   @Override
   public FrozenList asList() {
      return FrozenList.wrap(this.size, this.elements);
   }

   @Override
   public int size2() {
      return this.size;
   }

   @Override
   public int copyInto(Object[] target) {
      System.arraycopy(this.elements, 0, target, 0, this.size);
      return this.size;
   }

   static {
      EMPTY = new ImmutableHashSet(0, 0, 0, EMPTY_ARRAY, EMPTY_ARRAY);
   }
}
