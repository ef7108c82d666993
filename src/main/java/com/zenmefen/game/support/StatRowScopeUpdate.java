/*
 * Stores the stat row's label, value text, colour and change flags, so that calling it with a
 * composer runs drawStatRow again with the same values.
 */
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

/** The restart of the muster screen's stat row: draws the row again with the same arguments. */
public final class StatRowScopeUpdate implements Function2 {
    public final String label;
    public final String value;
    public final long color;
    public final int changed;
    public final int kind;

    public StatRowScopeUpdate(String label, String value, long color, int changed, int kind) {
        this.label = label;
        this.value = value;
        this.color = color;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        // Unlike the squad restarts, this one passes its flags through PortCache.changedFlags,
        // again with bit 0 forced on.
        MusterScreenKt.drawStatRow(label, value, color, (Composer) composer, PortCache.changedFlags(changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
