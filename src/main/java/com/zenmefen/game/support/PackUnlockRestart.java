package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

/** The restart of the forge screen's pack unlock dialog: composes it again with the same pack and callbacks. */
public final class PackUnlockRestart implements Function2 {
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    public PackUnlockRestart(String pack, ClickAction onUnlock, ClickAction onDismiss) {
        this.secondary = pack;
        this.primary = onUnlock;
        this.tertiary = onDismiss;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
            String rewardId = (String) this.secondary;
            ClickAction onClaim = (ClickAction) this.primary;
            ClickAction onDismiss = (ClickAction) this.tertiary;
            Composer composer = (Composer) p1;
            // Restart path: recalls showPackUnlock with the captured reward and callbacks and
            // changed flags 385.
            ForgeScreenKt.showPackUnlock(rewardId, onClaim, onDismiss, composer, PortCache.updateChangedFlags(385));
            return Unit2.INSTANCE;
    }
}
