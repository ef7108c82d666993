/*
 * Provides a shared empty store: size is 0, get returns null for any index, iteration uses an
 * EmptyIterator, and unsupportedSet throws IllegalStateException.
 */
package com.zenmefen.game.support;

import java.util.Iterator;

public final class EmptyList2 extends IndexedStore {
   public static final EmptyList2 INSTANCE;

   @Override
   public final Object get(int index) {
      return null;
   }

   @Override
   public final void unsupportedSet(int index, StoredElement value) {
      throw new IllegalStateException();
   }

   @Override
   public final int getSize() {
      return 0;
   }

   @Override
   public final Iterator iterator() {
      return new EmptyIterator();
   }

   static {
      EmptyList2 instance = new EmptyList2();
      INSTANCE = instance;
   }
}
