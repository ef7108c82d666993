/*
 * Captures the arguments of one step card and, when invoked with a composer and an int, renders
 * that card by passing every captured value to HomeScreenKt.StepCard.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class PatternInvoker implements Function2 {
    public final float volume;
    public final String tag;
    public final ClickAction tone;
    public final String prefix;
    public final long timestamp;
    public final String key;
    public final int flags;
    public final String label;

    public PatternInvoker(String str, String str2, String str3, long j, String str4, float f, ClickAction clickAction, int i) {
        this.key = str;
        this.label = str2;
        this.prefix = str3;
        this.timestamp = j;
        this.tag = str4;
        this.volume = f;
        this.tone = clickAction;
        this.flags = i;
    }

    @Override // com.zenmefen.game.support.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The stored flags get their lowest bit set and pass through PortCache.mixFlags before the
        // call.
        HomeScreenKt.StepCard(this.key, this.label, this.prefix, this.timestamp, this.tag, this.volume, this.tone, composer, PortCache.mixFlags(this.flags | 1));
        return Unit2.INSTANCE;
    }
}
