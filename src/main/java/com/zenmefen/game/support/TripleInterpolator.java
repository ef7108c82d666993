/*
 * Produces a ValueSeries from start, stop and fraction in two steps: interpolate packs the three
 * inputs into a long with pack, then passes that long and the same inputs to fromPacked.
 */
package com.zenmefen.game.support;

public interface TripleInterpolator {
    default ValueSeries interpolate(ValueSeries start, ValueSeries stop, ValueSeries fraction) {
        return fromPacked(pack(start, stop, fraction), start, stop, fraction);
    }

    ValueSeries fromPacked(long j, ValueSeries lazyJavaScope, ValueSeries lazyJavaScope2, ValueSeries lazyJavaScope3);

    boolean isReady();

    long pack(ValueSeries start, ValueSeries stop, ValueSeries fraction);

    ValueSeries resolve(long cached, ValueSeries lazyJavaScope, ValueSeries lazyJavaScope2, ValueSeries lazyJavaScope3);
}
