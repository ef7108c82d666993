/*
 * Holds the running state of a SHA-256 hash and applies the compression function to one 64-byte
 * block per processBlock call. The constructor seeds the eight state words from INITIAL_HASHES;
 * processBlock copies them into workingState, expands the block into a 64-word schedule, runs 64
 * rounds using ROUND_CONSTANTS, and adds the result back into state. All int arithmetic wraps
 * modulo 2^32 through Java overflow, which the rounds rely on.
 */
package com.zenmefen.game.support;

public final class Sha256Hasher {
   public static final Sha256HasherCompanion Companion = new Sha256HasherCompanion();
   public final String algorithm;
   public long totalBits;
   /**
    * Sized to exactly one 64-byte block.
    */
   public final byte[] buffer;
   public int bufferLength;
   /**
    * Eight chaining words that carry over from block to block; each processBlock adds into them
    * rather than replacing them.
    */
   public final int[] state;
   public final int[] workingState;
   /**
    * Reused by every processBlock call together with workingState, so calls on one instance must
    * not overlap.
    */
   public final int[] schedule;
   public static final int[] INITIAL_HASHES = new int[]{1779033703, -1150833019, 1013904242, -1521486534, 1359893119, -1694144372, 528734635, 1541459225};
   public static final int[] ROUND_CONSTANTS = new int[]{
      1116352408,
      1899447441,
      -1245643825,
      -373957723,
      961987163,
      1508970993,
      -1841331548,
      -1424204075,
      -670586216,
      310598401,
      607225278,
      1426881987,
      1925078388,
      -2132889090,
      -1680079193,
      -1046744716,
      -459576895,
      -272742522,
      264347078,
      604807628,
      770255983,
      1249150122,
      1555081692,
      1996064986,
      -1740746414,
      -1473132947,
      -1341970488,
      -1084653625,
      -958395405,
      -710438585,
      113926993,
      338241895,
      666307205,
      773529912,
      1294757372,
      1396182291,
      1695183700,
      1986661051,
      -2117940946,
      -1838011259,
      -1564481375,
      -1474664885,
      -1035236496,
      -949202525,
      -778901479,
      -694614492,
      -200395387,
      275423344,
      430227734,
      506948616,
      659060556,
      883997877,
      958139571,
      1322822218,
      1537002063,
      1747873779,
      1955562222,
      2024104815,
      -2067236844,
      -1933114872,
      -1866530822,
      -1538233109,
      -1090935817,
      -965641998
   };

   public Sha256Hasher() {
      super();
      this.algorithm = "SHA256";
      this.buffer = new byte[64];
      this.state = new int[8];
      this.workingState = new int[8];
      this.schedule = new int[64];

      for(int index = 0; index < 8; ++index) {
         this.state[index] = Sha256Hasher.INITIAL_HASHES[index];
      }

   }

   @Override
   public final String toString() {
      return "Hasher(" + this.algorithm + ')';
   }

   /**
    * block needs at least 64 bytes; only indexes 0 to 63 are read, and a shorter array throws
    * ArrayIndexOutOfBoundsException.
    */
   public final void processBlock(byte[] block) {
      ArrayUtils.copyInto(0, 0, 8, this.state, this.workingState);

      int index;
      for(index = 0; index < 16; ++index) {
         int offset = index * 4;
         // Big-endian: bytes 01 02 03 04 form 0x01020304; the & 255 keeps a negative byte such as
         // -1 as 0xFF instead of sign-extending it to 0xFFFFFFFF.
         this.schedule[index] = (block[offset] & 255) << 24 | (block[offset + 1] & 255) << 16 | (block[offset + 2] & 255) << 8 | block[offset + 3] & 255;
      }

      for(index = 16; index < 64; ++index) {
         int s0 = Integer.rotateRight(this.schedule[index - 15], 7) ^ Integer.rotateRight(this.schedule[index - 15], 18) ^ this.schedule[index - 15] >>> 3;
         int s1 = Integer.rotateRight(this.schedule[index - 2], 17) ^ Integer.rotateRight(this.schedule[index - 2], 19) ^ this.schedule[index - 2] >>> 10;
         // Each later word mixes the words 16, 15, 7 and 2 places back, so the loop must run in
         // ascending order.
         this.schedule[index] = this.schedule[index - 16] + s0 + this.schedule[index - 7] + s1;
      }

      for(index = 0; index < 64; ++index) {
         int s1 = Integer.rotateRight(this.workingState[4], 6) ^ Integer.rotateRight(this.workingState[4], 11) ^ Integer.rotateRight(this.workingState[4], 25);
         int ch = this.workingState[4] & this.workingState[5] ^ ~this.workingState[4] & this.workingState[6];
         int temp1 = this.workingState[7] + s1 + ch + Sha256Hasher.ROUND_CONSTANTS[index] + this.schedule[index];
         int s0 = Integer.rotateRight(this.workingState[0], 2) ^ Integer.rotateRight(this.workingState[0], 13) ^ Integer.rotateRight(this.workingState[0], 22);
         int first = this.workingState[0];
         int second = this.workingState[1];
         int third = this.workingState[2];
         int maj = first & second ^ first & third ^ second & third;
         int temp2 = s0 + maj;
         this.workingState[7] = this.workingState[6];
         this.workingState[6] = this.workingState[5];
         this.workingState[5] = this.workingState[4];
         // The eight words shift down one slot per round, with slot 4 and slot 0 taking the new
         // values built from temp1 and temp2.
         this.workingState[4] = this.workingState[3] + temp1;
         this.workingState[3] = third;
         this.workingState[2] = second;
         this.workingState[1] = first;
         this.workingState[0] = temp1 + temp2;
      }

      for(index = 0; index < 8; ++index) {
         this.state[index] += this.workingState[index];
      }

   }
}
