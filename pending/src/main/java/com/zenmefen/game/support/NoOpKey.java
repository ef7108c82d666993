/*
 * A singleton Command whose toDefault returns the shared instance. Every NoOpKey equals every
 * other, and hashCode uses the class hash, so equal objects hash alike.
 */
package com.zenmefen.game.support;

public final class NoOpKey extends Command {
   public static final NoOpKey INSTANCE = new NoOpKey();

   @Override
   public final Command toDefault() {
      return INSTANCE;
   }

   @Override
   public final boolean equals(Object other) {
      boolean same;
      if (other instanceof NoOpKey) {
         same = true;
      } else {
         same = false;
      }

      return same;
   }

   @Override
   public final int hashCode() {
      return NoOpKey.class.hashCode();
   }
}
