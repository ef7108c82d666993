/*
 * Captures every argument of a hub menu card, so that each invoke with a Composer calls
 * HubScreenKt.MenuCard again with them and returns Unit. Only the composer comes from the call;
 * the flags argument is replaced by the stored value.
 */
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function2;

/** The restart of a hub menu card: draws the card again with the same arguments. */
public final class MenuCardUpdater implements Function2 {
    public final Modifier modifier;
    public final String icon;
    public final String title;
    public final String subtitle;
    public final long color;
    public final float pulse;
    public final ClickAction onClick;
    public final int changed;

    public MenuCardUpdater(Modifier modifier, String icon, String title, String subtitle, long color, float pulse,
            ClickAction onClick, int changed) {
        this.modifier = modifier;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.color = color;
        this.pulse = pulse;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        // The lowest bit of the stored changed value is set before PortCache.changedFlags converts
        // it for the call.
        HubScreenKt.MenuCard(modifier, icon, title, subtitle, color, pulse, onClick, (Composer) composer,
                PortCache.changedFlags(changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
