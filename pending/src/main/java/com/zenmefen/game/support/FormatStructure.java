/*
 * Wraps a Delegate as a StructureSource. Both getters forward to it, and equality, hash and text
 * come from the delegate alone, so two wrappers around equal delegates are equal.
 */
package com.zenmefen.game.support;

public final class FormatStructure implements StructureSource {
   public final Delegate delegate;

   @Override
   public StructureSpec getStructure() {
      return this.delegate.getStructure();
   }

   @Override
   public StructureAnnotation getAnnotation() {
      return this.delegate.getAnnotation();
   }

   public FormatStructure(Delegate delegate) {
      this.delegate = delegate;
   }

   @Override
   public boolean equals(Object other) {
      // A null argument fails the instanceof test, so equals(null) returns false.
      if(!(other instanceof FormatStructure)) {
         return false;
      } else {
         return this.delegate.equals(((FormatStructure)other).delegate);
      }
   }

   @Override
   public int hashCode() {
      return this.delegate.hashCode();
   }

   @Override
   public String toString() {
      return "BasicFormatStructure(" + this.delegate + ")";
   }
}
