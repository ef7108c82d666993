/*
 * Describes one particle look: size and alpha from start to end, a color range, a lifetime, a
 * layer, an additive flag and a numeric id. Each constructor call reads the shared counter and
 * increments it while holding instanceLock, so concurrent constructions each get a distinct value.
 * equals and hashCode leave id out, so two styles built with the same settings are equal even
 * though their ids differ.
 */
package com.zenmefen.game.support;

public final class ParticleStyle {
    public static final Placeholder2 Companion = new Placeholder2();

    /**
     * Next id to hand out; the constructor reads and increments it inside its synchronized block.
     */
    public static int instanceCounter = 0;
    
    /**
     * Refers to the same object as Companion, so code synchronizing on either one shares the id
     * counter's lock.
     */
    public static final Placeholder2 instanceLock = Companion;
    public final String name;
    public final float startSize;
    public final float endSize;

    public final float startAlpha;
    public final float endAlpha;
    public final PathSegments colorRange;
    public final long lifetime;
    public final int layer;
    public final boolean additive;
    public final int id;

    public ParticleStyle(String name, float startSize, float endSize, float startAlpha, float endAlpha, PathSegments colorRange, long lifetime, int layer, boolean additive) {
        Companion.getClass();
        int nextId;
        synchronized (instanceLock) {
            nextId = instanceCounter++;
        }
        this.name = name;
        this.startSize = startSize;
        this.endSize = endSize;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.colorRange = colorRange;
        this.lifetime = lifetime;
        this.layer = layer;
        this.additive = additive;
        this.id = nextId;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ParticleStyle)) {
            return false;
        }
        ParticleStyle particleStyle = (ParticleStyle) other;
        // Alphas use ==, so NaN alphas never match and 0.0 equals -0.0; sizes and lifetime go
        // through their own comparison helpers.
        return Strings.areEqual(this.name, particleStyle.name) && DpMath.sameDp(this.startSize, particleStyle.startSize) && DpMath.sameDp(this.endSize, particleStyle.endSize) && this.startAlpha == particleStyle.startAlpha && this.endAlpha == particleStyle.endAlpha && this.colorRange.equals(particleStyle.colorRange) && Color3.sameValue(this.lifetime, particleStyle.lifetime) && this.layer == particleStyle.layer && this.additive == particleStyle.additive;
    }

    public int hashCode() {
        // Folds the fields in equals order with multiplier 31, leaving id out to stay consistent
        // with equals.
        int result = ErrorLog.mixFloat(ErrorLog.mixFloat(ErrorLog.mixFloat(ErrorLog.mixFloat(this.name.hashCode() * 31, 31, this.startSize), 31, this.endSize), 31, this.startAlpha), 31, this.endAlpha);
        int result2 = (this.colorRange.hashCode() + result) * 31;
        int result3 = FileNamesKt.mixLong(result2, 31, this.lifetime);
        int result4 = ErrorLog.mixInt(this.layer, result3, 31);
        return Boolean.hashCode(this.additive) + result4;
    }
}
