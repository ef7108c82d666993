/*
 * Static helpers for layout and text code, plus view alpha access. Small helpers unpack ints, copy
 * arrays with slots inserted or removed, validate indexes with formatted messages, write the bytes
 * of a long through a lookup table, adjust typeface weight and uppercase ASCII.
 * findLayoutCoordinator searches a layout node's entity chain for the first SemanticsModifier.
 * findOffsetInBounds scans a text line's bidi runs for the first or last segment that lies inside
 * a rectangle. The two instance methods share the static alphaSupported flag: once a
 * transition-alpha call fails, both fall back to plain view alpha.
 */
package com.zenmefen.game.support;

import kotlin.ranges.IntProgression;

import android.content.res.Configuration;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.view.View;

import java.lang.reflect.Field;
import java.text.Bidi;

public abstract class LayoutUtils implements Releasable {
   public static final int DEFAULT_FLAG = 0;
   /**
    * Starts true in the static initializer. getViewAlpha or setViewAlpha clears it on the first
    * NoSuchMethodError, and nothing in this class sets it back, so every later call uses plain
    * view alpha.
    */
   public static boolean alphaSupported;
   public static Field alphaField;
   public static boolean reflectionChecked;

   static {
      alphaSupported = true;
   }

   /**
    * The low 32 bits become the first argument and the high 32 bits the second; for example,
    * 0x0000000A_00000014 gives (20, 10).
    */
   public static final SeededRandom unpackIntSize(long packed) {
      return new SeededRandom((int)packed, (int)(packed >> 32));
   }

   /**
    * Visits entities from head along child while bit 8 is present in their aggregate kind sets.
    * Within each entity that has bit 8, it does a depth-first search through delegates for a
    * SemanticsModifier. The search result is dereferenced without a null check, so the chain must
    * contain one.
    */
   public static final SemanticsTreeNode findLayoutCoordinator(LayoutNode layoutNode, boolean mergingEnabled) {
      Entity head = layoutNode.nodes.head;
      Entity found = null;
      if ((head.aggregateKindSet & 8) != 0) {
         search:
         for (Entity entity = head; entity != null; entity = entity.child) {
            if ((entity.kindSet & 8) != 0) {
               Entity current = entity;
               MutableVector stack = null;
               while (current != null) {
                  if (current instanceof SemanticsModifier) {
                     found = current;
                     break search;
                  }

                  // Delegating entities are walked through their matching delegates.
                  if ((current.kindSet & 8) != 0 && current instanceof BaseRequest) {
                     Entity delegate = ((BaseRequest)current).delegate;
                     int count = 0;
                     for (; delegate != null; delegate = delegate.child) {
                        if ((delegate.kindSet & 8) != 0) {
                           // The first matching delegate becomes current directly. A second match
                           // pushes current, and that match and every later one go onto a stack
                           // with 16 initial slots, so only branching costs an allocation.
                           if (++count == 1) {
                              current = delegate;
                           } else {
                              if (stack == null) {
                                 stack = new MutableVector(new Entity[16]);
                              }

                              if (current != null) {
                                 stack.add(current);
                                 current = null;
                              }

                              stack.add(delegate);
                           }
                        }
                     }

                     // With exactly one matching delegate, the search keeps descending into it
                     // without touching the stack. With none or several, the next entity comes
                     // from the stack.
                     if (count == 1) {
                        continue;
                     }
                  }

                  // Takes the next pending entity; the inner loop ends when current becomes null.
                  current = ComposedModifierKt.pop(stack);
               }
            }

            // Once an entity's aggregate set lacks bit 8, the walk stops, even if found is still
            // null.
            if ((entity.aggregateKindSet & 8) == 0) {
               break;
            }
         }
      }

      Entity node = found.node;
      SemanticsConfig config = layoutNode.getSemanticsConfig();
      // A node without a semantics configuration gets an empty one.
      SemanticsConfig resolved = config == null ? new SemanticsConfig() : config;
      return new SemanticsTreeNode(node, mergingEnabled, layoutNode, resolved);
   }

   /**
    * A job built with a null argument; getDurationScaleSession in AnimatorScales uses it as the
    * job of its scope.
    */
   public static CoroutineJob createEmptyState() {
      return new CoroutineJob(null);
   }

   /**
    * Returns a new array two slots longer. Elements before index keep their places, key and value
    * fill index and index + 1, and the rest move up by two; for example, [a, b, c, d] with index 2
    * gives [a, b, key, value, c, d].
    */
   public static final Object[] insertPair(Object[] source, int index, Object key, Object value) {
      Object[] result = new Object[source.length + 2];
      ArrayUtils.copyIntoDefault(0, index, 6, source, result);
      ArrayUtils.copyInto(index + 2, index, source.length, source, result);
      result[index] = key;
      result[index + 1] = value;
      return result;
   }

   /**
    * The inverse of insertPair: drops source[index] and source[index + 1] and shifts later
    * elements down by two, so [a, b, k, v, c, d] with index 2 gives [a, b, c, d]. A source shorter
    * than two elements throws NegativeArraySizeException at allocation.
    */
   public static final Object[] removePair(int index, Object[] source) {
      Object[] result = new Object[source.length - 2];
      ArrayUtils.copyIntoDefault(0, index, 6, source, result);
      ArrayUtils.copyInto(index, index + 2, source.length, source, result);
      return result;
   }

   /**
    * Works like removePair for a single slot; [a, b, c] with index 1 gives [a, c].
    */
   public static final Object[] removeAt(int index, Object[] source) {
      Object[] result = new Object[source.length - 1];
      ArrayUtils.copyIntoDefault(0, index, 6, source, result);
      ArrayUtils.copyInto(index, index + 1, source.length, source, result);
      return result;
   }

   /**
    * The bracket and the parenthesis mark a half-open range; for example, from 3 until 3 reads [3,
    * 3).
    */
   public static final String randomRangeMessage(Number from, Number until) {
      return "Random range is empty: [" + from + ", " + until + ").";
   }

   /**
    * An index outside text makes charAt throw StringIndexOutOfBoundsException before this check.
    * Otherwise, a character that is not a hyphen is reported with its index and value.
    */
   public static final void checkHyphenAt(int index, String text) {
      if (text.charAt(index) != '-') {
         throw new IllegalArgumentException(FormatUtils.startBuilder("Expected '-' (hyphen) at index ", index, ", but was '").append(text.charAt(index)).append('\'').toString().toString());
      }
   }

   /**
    * Writes bytes startIndex to endIndex - 1 of value, counting byte 0 as the most significant,
    * starting at offset. Each byte becomes two output bytes taken from HexTable.digitPairs, upper
    * byte first. shift counts bytes from the least significant end, so the loop runs from 7 -
    * startIndex down to 8 - endIndex; for example, startIndex 6 and endIndex 8 visit shift 1 then
    * 0 and write four bytes. When endIndex is not above startIndex, nothing is written.
    */
   public static final void writeLongBytes(long value, byte[] destination, int offset, int startIndex, int endIndex) {
      int shift = 7 - startIndex;
      int lastShift = 8 - endIndex;
      if (lastShift <= shift) {
         int position = offset;

         while(true) {
            // shift << 3 turns a byte position into a bit shift; for example, shift 7 reads bits
            // 56 to 63.
            int octet = (int)(value >> (shift << 3) & 255L);
            int pair = HexTable.digitPairs[octet];
            int next = position + 1;
            destination[position] = (byte)(pair >> 8);
            position += 2;
            destination[next] = (byte)pair;
            if (shift == lastShift) {
               break;
            }

            --shift;
         }
      }

   }

   /**
    * horizontals holds two floats per character counted from lineStart, the left edge then the
    * right edge. For example, offset 5 with lineStart 3 reads index 5, which is the right edge of
    * the third character.
    */
   public static final float getRightEdge(int offset, int lineStart, float[] horizontals) {
      return horizontals[(offset - lineStart) * 2 + 1];
   }

   /**
    * Searches one line for a segment, as delimited by segmentFinder, whose box passes
    * inclusionTest against bounds. It measures each character's left and right edges, splits the
    * line into bidi runs and visits the runs in order when fromStart is true, or in reverse
    * otherwise. With fromStart it returns the start offset of the first passing segment; otherwise
    * it returns the exclusive end offset of the last one. -1 means none was found.
    */
   public static final int findOffsetInBounds(TextLayoutWrapper textLayout, Layout layout, ViewModelLazy paragraphs, int line, RectF bounds, TextSegmentFinder segmentFinder, ScreenLambda inclusionTest, boolean fromStart) {
      int lineTop = layout.getLineTop(line);
      int lineBottom = layout.getLineBottom(line);
      int lineStart = layout.getLineStart(line);
      int lineEnd = layout.getLineEnd(line);
      // An empty line has no characters to test and returns -1.
      if (lineStart != lineEnd) {
         // Left and right edge of every character on the line, two floats per character.
         int size = (lineEnd - lineStart) * 2;
         float[] horizontals = new float[size];
         Layout wrapped = textLayout.layout;
         int offset = wrapped.getLineStart(line);
         int endOffset = textLayout.getLineEnd(line);
         // horizontals is sized from layout's line range but filled from the range of
         // textLayout.layout. Guards.failArgument is invoked when the latter would not fit.
         if (size < (endOffset - offset) * 2) {
            Guards.failArgument("array.size - arrayStart must be greater or equal than (endOffset - startOffset) * 2");
         }

         OffsetPositioner positioner = new OffsetPositioner(textLayout);
         boolean ltrParagraph;
         // In android.text.Layout, a paragraph direction of 1 is DIR_LEFT_TO_RIGHT.
         if (wrapped.getParagraphDirection(line) == 1) {
            ltrParagraph = true;
         } else {
            ltrParagraph = false;
         }

         int index = 0;
         for (; offset < endOffset; offset++) {
            boolean rtlChar = wrapped.isRtlCharAt(offset);
            float charLeft;
            float charRight;
            // The position at offset is the left edge of a left-to-right character and the right
            // edge of a right-to-left one. The last argument is true exactly when the character
            // and paragraph directions agree.
            if (ltrParagraph && !rtlChar) {
               charLeft = positioner.position(offset, false, false, true);
               charRight = positioner.position(offset + 1, true, true, true);
            } else if (ltrParagraph && rtlChar) {
               charRight = positioner.position(offset, false, false, false);
               charLeft = positioner.position(offset + 1, true, true, false);
            } else if (rtlChar) {
               charRight = positioner.position(offset, false, false, true);
               charLeft = positioner.position(offset + 1, true, true, true);
            } else {
               charLeft = positioner.position(offset, false, false, false);
               charRight = positioner.position(offset + 1, true, true, false);
            }

            horizontals[index] = charLeft;
            horizontals[index + 1] = charRight;
            index += 2;
         }

         // Bidi runs come from the paragraphs' own layout for the same line index.
         Layout paragraphLayout = (Layout)paragraphs.layout;
         int runLineStart = paragraphLayout.getLineStart(line);
         int runLineEnd = paragraphLayout.getLineEnd(line);
         int paragraph = paragraphs.paragraphForOffset(runLineStart, false);
         int paragraphStart = paragraphs.paragraphStart(paragraph);
         Bidi bidi = paragraphs.paragraphBidi(paragraph);
         Bidi lineBidi;
         BidiRun[] runs;
         // The line Bidi takes offsets relative to the paragraph start, and its run bounds are
         // relative to the line start, so adding runLineStart gives absolute offsets. An odd
         // embedding level marks a right-to-left run.
         if (bidi != null && (lineBidi = bidi.createLineBidi(runLineStart - paragraphStart, runLineEnd - paragraphStart)) != null) {
            int runCount = lineBidi.getRunCount();
            runs = new BidiRun[runCount];
            for (int run = 0; run < runCount; run++) {
               runs[run] = new BidiRun(lineBidi.getRunStart(run) + runLineStart, lineBidi.getRunLimit(run) + runLineStart, lineBidi.getRunLevel(run) % 2 == 1);
            }
         } else {
            // Without bidi data, the whole line is one run whose direction is that of its first
            // character.
            runs = new BidiRun[]{new BidiRun(runLineStart, runLineEnd, paragraphLayout.isRtlCharAt(runLineStart))};
         }

         IntProgression progression;
         // fromStart visits runs first to last, otherwise last to first, so the first hit is the
         // answer in either direction.
         if (fromStart) {
            progression = new IntRangeSpan(0, runs.length - 1, 1);
         } else {
            int lastRun = runs.length - 1;
            progression = new IntProgression(lastRun, 0, -1);
         }

         int runIndex = progression.first;
         int lastIndex = progression.last;
         int step = progression.step;
         if (step > 0 && runIndex <= lastIndex || step < 0 && lastIndex <= runIndex) {
            while (true) {
               BidiRun bidiRun = runs[runIndex];
               boolean rtl = bidiRun.rtl;
               int start = bidiRun.start;
               int end = bidiRun.end;
               float runLeft;
               // A right-to-left run's visual left edge belongs to its last character, and its
               // visual right edge to its first.
               if (rtl) {
                  runLeft = horizontals[(end - 1 - lineStart) * 2];
               } else {
                  runLeft = horizontals[(start - lineStart) * 2];
               }

               float runRight;
               if (rtl) {
                  runRight = getRightEdge(start, lineStart, horizontals);
               } else {
                  runRight = getRightEdge(end - 1, lineStart, horizontals);
               }

               float left = bounds.left;
               search: {
                  if (fromStart) {
                     // A run lying wholly to the left or right of bounds fails at once.
                     if (runRight >= left) {
                        float right = bounds.right;
                        if (runLeft <= right) {
                           // First character of the run that lies inside the bounds.
                           int firstInside;
                           // If the run's leading edge is already inside bounds, the run start is
                           // used. Otherwise, a binary search over left edges finds the character
                           // that straddles the bound.
                           if (!rtl && left <= runLeft || rtl && right >= runRight) {
                              firstInside = start;
                           } else {
                              int high = end;
                              int low = start;
                              while (high - low > 1) {
                                 // For example, with left edges 0, 10, 20, 30, 40 for offsets 0 to
                                 // 4 and bounds.left 25, mid 2 (edge 20) sets low to 2 and mid 3
                                 // (edge 30) sets high to 3. So firstInside is 2, the character
                                 // covering 25.
                                 int mid = (high + low) / 2;
                                 float position = horizontals[(mid - lineStart) * 2];
                                 if (!rtl && position > bounds.left || rtl && position < bounds.right) {
                                    high = mid;
                                    continue;
                                 }

                                 low = mid;
                              }

                              firstInside = rtl ? high : low;
                           }

                           // Widens firstInside to its enclosing segment, then clips that segment
                           // to the run. A result of -1 from nextEndBoundary means no segment
                           // follows, and the run fails.
                           int segmentEnd = segmentFinder.nextEndBoundary(firstInside);
                           if (segmentEnd != -1) {
                              int segmentStart = segmentFinder.previousStartBoundary(segmentEnd);
                              if (segmentStart < end) {
                                 if (segmentStart >= start) {
                                    start = segmentStart;
                                 }

                                 if (segmentEnd > end) {
                                    segmentEnd = end;
                                 }

                                 // Each candidate box spans the full line height and the segment's
                                 // visual edges.
                                 RectF segmentBounds = new RectF(0.0F, (float)lineTop, 0.0F, (float)lineBottom);
                                 while (true) {
                                    segmentBounds.left = rtl ? horizontals[(segmentEnd - 1 - lineStart) * 2] : horizontals[(start - lineStart) * 2];
                                    float segmentRight;
                                    if (rtl) {
                                       segmentRight = getRightEdge(start, lineStart, horizontals);
                                    } else {
                                       segmentRight = getRightEdge(segmentEnd - 1, lineStart, horizontals);
                                    }

                                    segmentBounds.right = segmentRight;
                                    // A passing segment leaves start as the answer. Otherwise, the
                                    // next segment start is tried until the run is used up.
                                    if ((Boolean)inclusionTest.invoke(segmentBounds, bounds)) {
                                       break search;
                                    }

                                    start = segmentFinder.nextStartBoundary(start);
                                    if (start == -1 || start >= end) {
                                       break;
                                    }

                                    segmentEnd = segmentFinder.nextEndBoundary(start);
                                    if (segmentEnd > end) {
                                       segmentEnd = end;
                                    }
                                 }
                              }
                           }
                        }
                     }

                     // Reached only when the run has no passing segment.
                     start = -1;
                  } else {
                     endSearch: {
                        if (runRight >= left) {
                           float right = bounds.right;
                           if (runLeft <= right) {
                              // Last character of the run that lies inside the bounds.
                              int lastInside;
                              // Mirrors the forward case. If the run's trailing edge is inside
                              // bounds, its last character is used. Otherwise, the binary search
                              // compares left edges against the opposite bound.
                              if (!rtl && right >= runRight || rtl && left <= runLeft) {
                                 lastInside = end - 1;
                              } else {
                                 int high = end;
                                 int low = start;
                                 while (high - low > 1) {
                                    int mid = (high + low) / 2;
                                    float position = horizontals[(mid - lineStart) * 2];
                                    if (!rtl && position > bounds.right || rtl && position < bounds.left) {
                                       high = mid;
                                       continue;
                                    }

                                    low = mid;
                                 }

                                 lastInside = rtl ? high : low;
                              }

                              // Passing lastInside + 1 finds the segment that contains lastInside.
                              // That segment is clipped to the run, and end then moves back one
                              // segment at a time through previousEndBoundary until inclusionTest
                              // passes.
                              int segmentStart = segmentFinder.previousStartBoundary(lastInside + 1);
                              if (segmentStart != -1) {
                                 int segmentEnd = segmentFinder.nextEndBoundary(segmentStart);
                                 if (segmentEnd > start) {
                                    if (segmentStart < start) {
                                       segmentStart = start;
                                    }

                                    if (segmentEnd <= end) {
                                       end = segmentEnd;
                                    }

                                    RectF segmentBounds = new RectF(0.0F, (float)lineTop, 0.0F, (float)lineBottom);
                                    while (true) {
                                       segmentBounds.left = rtl ? horizontals[(end - 1 - lineStart) * 2] : horizontals[(segmentStart - lineStart) * 2];
                                       segmentBounds.right = rtl ? getRightEdge(segmentStart, lineStart, horizontals) : getRightEdge(end - 1, lineStart, horizontals);
                                       if ((Boolean)inclusionTest.invoke(segmentBounds, bounds)) {
                                          break endSearch;
                                       }

                                       end = segmentFinder.previousEndBoundary(end);
                                       if (end == -1 || end <= start) {
                                          break;
                                       }

                                       segmentStart = segmentFinder.previousStartBoundary(end);
                                       if (segmentStart < start) {
                                          segmentStart = start;
                                       }
                                    }
                                 }
                              }
                           }
                        }

                        end = -1;
                     }

                     // The backward result is the exclusive end of the passing segment, carried in
                     // start so that the shared check below returns it.
                     start = end;
                  }
               }

               // A non-negative result ends the search; if the last run gives no hit, -1 is
               // returned.
               if (start >= 0) {
                  return start;
               }

               if (runIndex == lastIndex) {
                  return -1;
               }

               runIndex += step;
            }
         }
      }

      return -1;
   }

   /**
    * Reads a 5-bit field; for example, value 864 with shift 5 gives 27.
    */
   public static final int extractBits(int value, int shift) {
      return value >> shift & 31;
   }

   /**
    * Applies only on API 31 and later. Integer.MAX_VALUE is
    * Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED, and 0 needs no change. The adjusted weight
    * goes through BorderModifier.coerceIn with bounds 1 and 1000 (for example, 400 plus 300 gives
    * 700), and italic is kept. null means no adjusted typeface was made.
    */
   public static Typeface adjustTypefaceWeight(Configuration configuration, Typeface typeface) {
      if (Build.VERSION.SDK_INT >= 31) {
         if (configuration.fontWeightAdjustment != Integer.MAX_VALUE && configuration.fontWeightAdjustment != 0 && typeface != null) {
            int weight = typeface.getWeight();
            return Typeface.create(typeface, BorderModifier.coerceIn(weight + configuration.fontWeightAdjustment, 1, 1000), typeface.isItalic());
         }
      }

      return null;
   }

   /**
    * Returns text itself when it has no ASCII lowercase letter. Otherwise, it copies the chars and
    * flips bit 32 on each a to z from the first one found, so only ASCII letters change; for
    * example, "abc1é" becomes "ABC1é".
    */
   public static String toUpperAscii(String text) {
      int length = text.length();
      int index = 0;

      String result;
      while(true) {
         if (index >= length) {
            result = text;
            break;
         }

         if (text.charAt(index) >= 97 && text.charAt(index) <= 122) {
            char[] chars = text.toCharArray();
            int position = index;

            while(true) {
               // The assignments to index and length leave length unchanged, so position alone
               // drives this loop.
               index = length;
               if (position >= length) {
                  break;
               }

               if (chars[position] >= 97) {
                  char c = chars[position];
                  index = length;
                  if (c <= 122) {
                     chars[position] = (char)(c ^ 32);
                  }
               }

               ++position;
               length = index;
            }

            result = String.valueOf(chars);
            break;
         }

         ++index;
      }

      return result;
   }

   /**
    * Passes when 0 <= index < size. A negative index is reported first, even when size is also
    * negative. A non-negative index with a negative size goes to
    * XAeadDispatcher.throwIllegalArgument; the builder capacity is the number of digits in size
    * plus the 15 characters of "negative size: ". Otherwise, index 5 with size 3 formats "index
    * (5) must be less than size (3)".
    */
   public static void checkIndex(int index, int size) {
      String message;
      if (index >= 0 && index < size) {
         return;
      }

      if (index >= 0) {
         if (size < 0) {
            XAeadDispatcher.throwIllegalArgument(HashCombiner.concat(size, "negative size: ", new StringBuilder(String.valueOf(size).length() + 15)));
            return;
         }

         message = ReaderTextKt.format("%s (%s) must be less than size (%s)", new Object[]{"index", index, size});
      } else {
         message = ReaderTextKt.format("%s (%s) must not be negative", new Object[]{"index", index});
      }

      throw new IndexOutOfBoundsException(message);
   }

   /**
    * Passes when 0 <= start <= end <= size. A start outside 0 to size is reported first, then an
    * end outside that range, and only then an end below start. For example, start 4, end 2 and
    * size 10 report the ordering.
    */
   public static void checkFromToIndex(int start, int end, int size) {
      if (start >= 0 && end >= start && end <= size) {
         return;
      }

      String message;
      if (start >= 0 && start <= size) {
         if (end >= 0 && end <= size) {
            message = ReaderTextKt.format("end index (%s) must not be less than start index (%s)", new Object[]{end, start});
         } else {
            message = outOfBoundsMessage(end, size, "end index");
         }
      } else {
         message = outOfBoundsMessage(start, size, "start index");
      }

      throw new IndexOutOfBoundsException(message);
   }

   /**
    * Builds the message for an index outside 0 to size: a negative index is reported first, then
    * one that is too large. A negative size goes to XAeadDispatcher.throwIllegalArgument, and null
    * is returned if that call returns.
    */
   public static String outOfBoundsMessage(int index, int size, String description) {
      if (index < 0) {
         return ReaderTextKt.format("%s (%s) must not be negative", new Object[]{description, index});
      } else if (size >= 0) {
         return ReaderTextKt.format("%s (%s) must not be greater than size (%s)", new Object[]{description, index, size});
      } else {
         XAeadDispatcher.throwIllegalArgument(HashCombiner.concat(size, "negative size: ", new StringBuilder(String.valueOf(size).length() + 15)));
         return null;
      }
   }

   /**
    * Tries the transition-alpha API first. A NoSuchMethodError switches both this method and
    * setViewAlpha to plain view alpha from then on.
    */
   public float getViewAlpha(View view) {
      if (alphaSupported) {
         try {
            float alpha = ViewAlphaApi.getTransitionAlpha(view);
            return alpha;
         } catch (NoSuchMethodError e) {
            alphaSupported = false;
         }
      }

      return view.getAlpha();
   }

   @Override
   public void release() {
   }

   /**
    * Uses the same fallback as getViewAlpha, writing with View.setAlpha once the transition call
    * is unavailable.
    */
   public void setViewAlpha(View view, float alpha) {
      if (alphaSupported) {
         try {
            ViewAlphaApi.setTransitionAlpha(view, alpha);
            return;
         } catch (NoSuchMethodError e) {
            alphaSupported = false;
         }
      }

      view.setAlpha(alpha);
   }
}
