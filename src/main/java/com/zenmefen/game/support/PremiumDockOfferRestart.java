package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

/** The restart of the dock manager's premium dock offer: composes it again with the same dock and callbacks. */
public final class PremiumDockOfferRestart implements Function2 {
    public final Object first;
    public final int flags;
    public final Object second;

    /**
     * The second int is discarded.
     */
    public PremiumDockOfferRestart(int flags, int ignored, ClickAction first, ClickAction second) {
        this.flags = flags;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        final kotlin.Unit unit = Unit2.INSTANCE;
        final int flags = this.flags;
        final Object second = this.second;
        final Object first = this.first;
        final ClickAction onWatchRewardedAd = (ClickAction) first;
        final ClickAction onBuyOnce = (ClickAction) second;
        final Composer composer = (Composer) a;
        ((Integer) b).getClass();
        DockPanels.showPremiumDockOffer(flags, onWatchRewardedAd, onBuyOnce, composer, ComposeFlags.update(385));
        return unit;
    }
}
