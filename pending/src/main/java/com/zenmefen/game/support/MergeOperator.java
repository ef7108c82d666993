/*
 * Merges the second builder into the first and returns the first, with kind choosing the builder
 * type. Kind 0 appends value ranges and rejects empty ones; every other kind appends array
 * elements and rejects nulls.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.function.BinaryOperator;

public final class MergeOperator implements BinaryOperator {
  public final int kind;

  public MergeOperator(int kind) {
      this.kind = kind;
  }

  @Override
  public final Object apply(Object first, Object second) {
    Object merged = null;
    // Kind 1 and the default branch run the same array merge and differ only in the cast type.
    switch (this.kind) {
      case 0: {
        RangeListBuilder target = (RangeListBuilder) first;
        RangeListBuilder source = (RangeListBuilder) second;
        target.getClass();
        for (ValueRange range : (ArrayList<ValueRange>) source.ranges) {
          // Lower equal to upper counts as empty. Ranges before it are already in target, and null
          // is returned if the report call returns.
          if (range.lower.equals(range.upper)) {
            XAeadDispatcher.throwIllegalArgument(MessageFormatter.format("range must not be empty, but was %s", range));
            return merged;
          }
          target.ranges.add(range);
        }
        merged = target;
        break;
      }
      case 1: {
        ArrayBuilder target = (ListArrayBuilder) first;
        ArrayBuilder source = (ListArrayBuilder) second;
        Object[] elements = source.elements;
        int count = source.count;
        // All source elements are checked for null before any are copied, so a rejected merge
        // leaves target unchanged.
        for (int index = 0; index < count; index++) {
          target.getClass();
          if (elements[index] == null) {
            ElementChecks.reportNull(HashCombiner.concat(index, "at index "));
            return merged;
          }
        }
        // Capacity grows first so that the bulk copy can write count elements from target.count
        // onward; count is then added to target.count.
        target.ensureCapacity(count);
        System.arraycopy(elements, 0, target.elements, target.count, count);
        target.count += count;
        merged = target;
        break;
      }
      default: {
        ArrayBuilder target = (ReservedMarkerD) first;
        ArrayBuilder source = (ReservedMarkerD) second;
        Object[] elements = source.elements;
        int count = source.count;
        for (int index = 0; index < count; index++) {
          target.getClass();
          if (elements[index] == null) {
            ElementChecks.reportNull(HashCombiner.concat(index, "at index "));
            return merged;
          }
        }
        target.ensureCapacity(count);
        System.arraycopy(elements, 0, target.elements, target.count, count);
        target.count += count;
        merged = target;
        break;
      }
    }
    return merged;
  }
}
