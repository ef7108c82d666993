/*
 * Re-runs the QR code card with the message and back action it captured; invoke ignores its second
 * argument and rebuilds the flags from the stored changed value.
 */
package com.zenmefen.game.support;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/** Recomposition of the lobby QR card (kind 1) with its captured arguments. */
public final class MessageCardRestart implements Function2 {
    public final int changed;
    public final int kind;
    public final ClickAction onBack;
    public final String message;

    public MessageCardRestart(int changed, int kind, ClickAction onBack, String message) {
        this.changed = changed;
        this.kind = kind;
        this.onBack = onBack;
        this.message = message;
    }

    @Override
    public Object invoke(Object composer, Object changedArg) {
        // Bit 0 is set before updateChangedFlags so the card recomposes rather than being skipped;
        // for example, changed 4 becomes 5.
        GameScreensKt.QrCodeCard(message, onBack, (Composer) composer, PortCache.updateChangedFlags(changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
