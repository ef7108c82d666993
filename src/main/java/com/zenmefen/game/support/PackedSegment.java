/*
 * Carries a kind number, a byte payload and a compressed flag in final fields set once.
 */
package com.zenmefen.game.support;

public final class PackedSegment {
   public final int kind;
   public final byte[] payload;
   public final boolean compressed;

   public PackedSegment(int kind, byte[] payload, boolean compressed) {
      this.kind = kind;
      this.payload = payload;
      this.compressed = compressed;
   }
}
