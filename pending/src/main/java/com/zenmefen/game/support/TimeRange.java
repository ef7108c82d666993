/*
 * Pairs a start and an end instant. Two ranges are equal only when both instants are equal, and
 * hashCode combines the two through HashMixer. A null start makes hashCode throw, and equals
 * throws too when compared with another TimeRange.
 */
package com.zenmefen.game.support;

import java.time.Instant;

public final class TimeRange {
   public static final TimeRangeCompanion Companion = new TimeRangeCompanion();
   public final Instant start;
   public final Instant end;

   public TimeRange(Instant start, Instant end) {
      this.start = start;
      this.end = end;
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof TimeRange)) {
         return false;
      } else {
         TimeRange range = (TimeRange)other;
         Instant otherStart = range.start;
         return this.start.equals(otherStart) && this.end.equals(range.end);
      }
   }

   @Override
   public int hashCode() {
      return HashMixer.mix(this.end, this.start.hashCode() * 31, 961);
   }
}
