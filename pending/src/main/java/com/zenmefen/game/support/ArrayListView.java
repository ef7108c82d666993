/*
 * Adapts a MutableVector to the java.util.List interface, so one storage can be read and changed
 * through standard list calls. Most calls forward to storage. get, set and lastIndexOf work on
 * storage.elements and storage.size directly. Indexed reads, writes and removals first call
 * ListChecks.checkIndex, and subList first calls ListChecks.checkRange. Iterators and sub-lists
 * are built over this view rather than over storage. The view keeps no state of its own, so
 * changes made straight on storage show up here at once.
 */
package com.zenmefen.game.support;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class ArrayListView implements List, ListMarker {
   public final MutableVector storage;

   public ArrayListView(MutableVector storage) {
      this.storage = storage;
   }

   @Override
   public boolean add(Object element) {
      this.storage.add(element);
      return true;
   }

   @Override
   public void add(int index, Object element) {
      this.storage.insert(index, element);
   }

   @Override
   public boolean addAll(int index, Collection elements) {
      return this.storage.addAll(index, elements);
   }

   @Override
   public boolean addAll(Collection elements) {
      MutableVector vector = this.storage;
      // Inserting at the current size appends: with size 3 the new elements go in at index 3
      // onward.
      return vector.addAll(vector.size, elements);
   }

   @Override
   public void clear() {
      this.storage.clear();
   }

   @Override
   public boolean contains(Object element) {
      return this.storage.contains(element);
   }

   @Override
   public boolean containsAll(Collection elements) {
      Iterator iterator = elements.iterator();

      // An empty argument returns true at once; otherwise the first element not found in storage
      // returns false.
      while(true) {
         if (!iterator.hasNext()) {
            return true;
         }

         Object element = iterator.next();
         if (!this.storage.contains(element)) {
            return false;
         }
      }
   }

   @Override
   public Object get(int index) {
      ListChecks.checkIndex(index, (List)this);
      // Reads the raw array slot directly, and only ListChecks.checkIndex stands before it, so any
      // index that check lets through is read as it is.
      return this.storage.elements[index];
   }

   @Override
   public int size() {
      return this.storage.size;
   }

   @Override
   public int indexOf(Object element) {
      return this.storage.indexOf(element);
   }

   @Override
   public boolean isEmpty() {
      return this.storage.size == 0;
   }

   @Override
   public Iterator iterator() {
      return (Iterator)(new ListIteratorImpl(this, 0));
   }

   @Override
   public int lastIndexOf(Object element) {
      MutableVector vector = this.storage;
      int index = vector.size - 1;
      Object[] elements = vector.elements;

      // Scans from size - 1 down to 0 and returns the first match, so [a, b, a] searched for a
      // gives 2; no match gives -1.
      for(; index >= 0; --index) {
         if (ObjectEquality.areEqual(element, elements[index])) {
            return index;
         }
      }

      return -1;
   }

   @Override
   public ListIterator listIterator() {
      return (ListIterator)(new ListIteratorImpl(this, 0));
   }

   @Override
   public ListIterator listIterator(int index) {
      return (ListIterator)(new ListIteratorImpl(this, index));
   }

   @Override
   public boolean remove(Object element) {
      return this.storage.remove(element);
   }

   @Override
   public Object remove(int index) {
      ListChecks.checkIndex(index, (List)this);
      return this.storage.removeAt(index);
   }

   @Override
   public boolean removeAll(Collection elements) {
      // An empty argument returns false without touching storage. Otherwise storage.remove runs
      // once per argument element, and the result comes from comparing sizes before and after, not
      // from each remove call.
      boolean empty = elements.isEmpty();
      boolean changed = false;
      if (!empty) {
         MutableVector vector = this.storage;
         int oldSize = vector.size;
         Iterator iterator = elements.iterator();

         while(iterator.hasNext()) {
            Object element = iterator.next();
            vector.remove(element);
         }

         if (oldSize != vector.size) {
            changed = true;
         }
      }

      return changed;
   }

   @Override
   public boolean retainAll(Collection elements) {
      MutableVector vector = this.storage;
      int oldSize = vector.size;

      // Walks from the last index down, so removing at an index never moves the lower indices
      // still to be visited; the result is whether the size changed.
      for(int index = oldSize - 1; -1 < index; --index) {
         if (!elements.contains(vector.elements[index])) {
            vector.removeAt(index);
         }
      }

      return oldSize != vector.size;
   }

   @Override
   public Object set(int index, Object element) {
      ListChecks.checkIndex(index, (List)this);
      // Overwrites the slot in place, leaves size as it is and returns the element it replaced.
      Object[] elements = this.storage.elements;
      Object previous = elements[index];
      elements[index] = element;
      return previous;
   }

   @Override
   public List subList(int fromIndex, int toIndex) {
      ListChecks.checkRange((List)this, fromIndex, toIndex);
      return (List)(new SubList((List)this, fromIndex, toIndex));
   }

   @Override
   public Object[] toArray() {
      return EffectHelper.toArray(this);
   }

   @Override
   public Object[] toArray(Object[] array) {
      return EffectHelper.toArray(this, array);
   }
}
