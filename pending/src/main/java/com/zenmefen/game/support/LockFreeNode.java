/*
 * Forms a node of a lock-free doubly linked list whose next and prev links are read and
 * compare-and-swapped through Unsafe at fixed field offsets. A next link holds a successor, null
 * at the tail, or the REMOVED marker once tryMarkRemoved has closed the node. Subclasses decide
 * through isRemoved whether a node counts as dead. removeFromList splices a dead node out by
 * pointing its nearest live neighbours at each other, and retries when either of them dies
 * meanwhile.
 */
package com.zenmefen.game.support;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import sun.misc.Unsafe;

public abstract class LockFreeNode {
   public static final AtomicReferenceFieldUpdater NEXT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeNode.class, Object.class, "_next$volatile");
   /**
    * Offsets of the two volatile fields, computed once in the static block. Every link access in
    * this class goes through them.
    */
   public static final long NEXT_OFFSET;
   public static final AtomicReferenceFieldUpdater PREV_UPDATER;
   public static final long PREV_OFFSET;
   private volatile Object _next$volatile;
   private volatile Object _prev$volatile;

   public LockFreeNode(Segment prev) {
      this._prev$volatile = prev;
   }

   /**
    * Nulls the back link with a volatile write, after which findPrevAlive on this node returns
    * null.
    */
   public final void clearPrev() {
      UnsafeHolder.UNSAFE.putObjectVolatile(this, PREV_OFFSET, null);
   }

   /**
    * Follows prev links past removed nodes and returns the first live one, or null at the head.
    */
   public final LockFreeNode findPrevAlive() {
      LockFreeNode node;
      for (node = this.getPrevRaw(); node != null && node.isRemoved(); node = (LockFreeNode) UnsafeHolder.UNSAFE.getObjectVolatile(node, PREV_OFFSET)) {
      }

      return node;
   }

   /**
    * Hides the REMOVED marker, so a tail and a closed node both give null.
    */
   public final LockFreeNode getNextOrNull() {
      Object next = this.getNextRaw();
      if (next == ColorKt.REMOVED) {
         return null;
      }

      return (LockFreeNode) next;
   }

   public final Object getNextRaw() {
      return UnsafeHolder.UNSAFE.getObjectVolatile(this, NEXT_OFFSET);
   }

   public final LockFreeNode getPrevRaw() {
      return (LockFreeNode) UnsafeHolder.UNSAFE.getObjectVolatile(this, PREV_OFFSET);
   }

   /**
    * Swaps null for REMOVED, retrying only while next still reads null. It returns false as soon
    * as a successor or the marker is present, so only a tail can be closed.
    */
   public final boolean tryMarkRemoved() {
      Object removed = ColorKt.REMOVED;
      Unsafe unsafe;
      do {
         unsafe = UnsafeHolder.UNSAFE;
         if (unsafe.compareAndSwapObject(this, NEXT_OFFSET, null, removed)) {
            return true;
         }
      } while (unsafe.getObjectVolatile(this, NEXT_OFFSET) == null);

      return false;
   }

   // Links the nearest alive neighbours on both sides past this node, retrying while they change
   public final void removeFromList() {
      // A node with no live successor, whether a tail or already closed, is left in place.
      if (this.getNextOrNull() == null) {
         return;
      }

      retry:
      while (true) {
         LockFreeNode prevAlive = this.findPrevAlive();
         LockFreeNode next = this.getNextOrNull();
         LockFreeNode nextAlive;

         // Skip removed nodes on the right, stopping at the last one
         while (true) {
            nextAlive = next;
            if (nextAlive.isRemoved()) {
               next = nextAlive.getNextOrNull();
               if (next != null) {
                  continue;
               }
            }
            break;
         }

         while (true) {
            Unsafe unsafe = UnsafeHolder.UNSAFE;
            Object currentPrev = unsafe.getObjectVolatile(nextAlive, PREV_OFFSET);
            // A null prev on nextAlive stays null, so a node that was cut from its predecessor is
            // not linked back.
            LockFreeNode newPrev = currentPrev == null ? null : prevAlive;
            // Retries the swap only while prev still holds the value read. If it has changed, the
            // outer loop reads it again.
            do {
               unsafe = UnsafeHolder.UNSAFE;
               if (unsafe.compareAndSwapObject(nextAlive, PREV_OFFSET, currentPrev, newPrev)) {
                  if (prevAlive != null) {
                     unsafe.putObjectVolatile(prevAlive, NEXT_OFFSET, nextAlive);
                  }

                  // If either neighbour died during the splice, the whole pass repeats with fresh
                  // neighbours.
                  if (nextAlive.isRemoved() && nextAlive.getNextOrNull() != null || prevAlive != null && prevAlive.isRemoved()) {
                     continue retry;
                  }
                  return;
               }
            } while (unsafe.getObjectVolatile(nextAlive, PREV_OFFSET) == currentPrev);
         }
      }
   }

   /**
    * Appends only to a tail. It returns true when this call set the link, and false once a
    * successor or REMOVED is present.
    */
   public final boolean setNextIfAbsent(Segment next) {
      while (true) {
         Unsafe unsafe = UnsafeHolder.UNSAFE;
         if (unsafe.compareAndSwapObject(this, NEXT_OFFSET, null, next)) {
            return true;
         }

         if (unsafe.getObjectVolatile(this, NEXT_OFFSET) != null) {
            return false;
         }
      }
   }

   public abstract boolean isRemoved();

   /**
    * Rethrows a checked exception without declaring it, so the static block fails class loading
    * with the original error.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      try {
         Unsafe unsafe = UnsafeHolder.UNSAFE;
         NEXT_OFFSET = unsafe.objectFieldOffset(LockFreeNode.class.getDeclaredField("_next$volatile"));
         PREV_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeNode.class, Object.class, "_prev$volatile");
         PREV_OFFSET = unsafe.objectFieldOffset(LockFreeNode.class.getDeclaredField("_prev$volatile"));
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }
}
