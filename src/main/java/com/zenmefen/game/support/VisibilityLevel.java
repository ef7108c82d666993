/*
 * Three visibility levels, each carrying a stable number from 0 to 2 that getNumber returns.
 */
package com.zenmefen.game.support;

public enum VisibilityLevel implements NumberedEnum {
   CLASS(0),
   PACKAGE(1),
   LOCAL(2);

   public final int number;

   private VisibilityLevel(int number) {
      this.number = number;
   }

   @Override
   public int getNumber() {
      return this.number;
   }
}
