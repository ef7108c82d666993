/*
 * Iterates the leaves of a binary tree of Branch and Leaf nodes in order. A stack holds each
 * branch whose right side has not been visited yet. next hands back the leaf found earlier and
 * then searches ahead for the following non-empty one.
 */
package com.zenmefen.game.support;

import java.util.Iterator;
import java.util.Stack;

// Walks the tree left to right, yielding only non-empty leaves after the first.
public final class LeafIterator implements Iterator {
   public final Stack pending = new Stack();
   public Leaf current;

   public LeafIterator(Node root) {
      Node node = root;

      while(node instanceof Branch) {
         this.pending.push(node);
         node = ((Branch)node).left;
      }

      // A null root leaves current null, so hasNext is false from the start.
      this.current = (Leaf)node;
   }

   @Override
   public boolean hasNext() {
      return this.current != null;
   }

   @Override
   public Leaf next() {
      Leaf result = this.current;
      if(result == null) {
         Failures.noSuchElement();
         return null;
      }

      // Example: for Branch(A, Branch(B, C)) with B empty, after A the loop pushes the inner
      // branch, skips B, pops the inner branch again and stops at C.
      while(!this.pending.isEmpty()) {
         Node node = ((Branch)this.pending.pop()).right;

         while(node instanceof Branch) {
            this.pending.push(node);
            node = ((Branch)node).left;
         }

         Leaf leaf = (Leaf)node;
         if(leaf.data.length != 0) {
            this.current = leaf;
            return result;
         }
      }

      this.current = null;
      return result;
   }

   @Override
   public void remove() {
      throw new UnsupportedOperationException();
   }
}
