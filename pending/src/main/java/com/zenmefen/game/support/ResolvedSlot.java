/*
 * Abstract base holding a slot descriptor, its ReleaseInfo children array kept as passed, and a
 * depth, all fixed at construction.
 */
package com.zenmefen.game.support;

public abstract class ResolvedSlot {
   public final SlotDescriptor descriptor;
   public final ReleaseInfo[] children;
   public final int depth;

   public ResolvedSlot(SlotDescriptor descriptor, ReleaseInfo[] children, int depth) {
      super();
      this.descriptor = descriptor;
      this.children = children;
      this.depth = depth;
   }
}
