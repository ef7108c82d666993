/*
 * Declares one operation that merges two long values for a given layout direction, with defaults
 * in Companion.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.unit.LayoutDirection;

public interface LongCombiner {

    public static final LongCombinerDefaults Companion = LongCombinerDefaults.INSTANCE;

    long combine(long j, long j2, LayoutDirection layoutDirection);
}
