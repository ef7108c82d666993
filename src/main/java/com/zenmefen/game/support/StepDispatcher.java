/*
 * Draws one screen composable for a ClickAction when invoked with a Composer and an int. The
 * screenIndex fixed at construction picks the screen, and the stored action is handed to it
 * unchanged.
 */
package com.zenmefen.game.support;

import kotlin.Unit;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import com.zenmefen.game.BootScreens;

/** Renders the screen selected by {@code screenIndex} for the given action. */
public final class StepDispatcher implements Function2 {
    /**
     * Values 0 to 9, 11 and 12 have their own screens; 10 and anything else fall through to the
     * reader text.
     */
    public final int screenIndex;
    public final ClickAction action;

    public StepDispatcher(ClickAction clickAction, int i, int i2) {
        this.screenIndex = i2;
        this.action = clickAction;
    }

    @Override // com.zenmefen.game.support.Function2
    public final Object invoke(Object obj, Object obj2) {
        int swap = this.screenIndex;
        Unit unit = Unit.INSTANCE;
        ClickAction clickAction = this.action;
        // The first argument must be a Composer and the second an Integer, or the casts throw.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (swap) {
            case 0:
                // Every branch passes the same action and composer; only case 7 and the default
                // pass 7 to changedFlags, the rest pass 1.
                HomeScreenKt.HomeScreen(clickAction, composer, PortCache.changedFlags(1));
                return unit;
            case 1:
                CartridgeLibraryScreen.Content(clickAction, composer, PortCache.changedFlags(1));
                return unit;
            case 2:
                HubScreenKt.HubScreen(clickAction, composer, PortCache.changedFlags(1));
                return unit;
            case 3:
                DockPanels.showDockManager(clickAction, composer, PortCache.changedFlags(1));
                return unit;
            case 4:
                GameScreensKt.BlackMarketScreen(clickAction, composer, PortCache.changedFlags(1));
                return unit;
            case 5:
                GameScreensKt.StepTrackerPanel(clickAction, composer, PortCache.changedFlags(1));
                return unit;
            case 6:
                ForgeScreenKt.showForgeScreen(clickAction, composer, PortCache.changedFlags(1));
                return unit;
            case 7:
                BootScreens.battleSummary(clickAction, composer, PortCache.changedFlags(7));
                return unit;
            case 8:
                BootScreens.drawIntroOverlay(clickAction, composer, PortCache.changedFlags(1));
                return unit;
            case 9:
                MusterScreenKt.MusterScreen(clickAction, composer, PortCache.changedFlags(1));
                return unit;
            case 11:
                DialogScreens.showDialog(clickAction, composer, PortCache.changedFlags(1));
                return unit;
            case 12:
                OverlayScreens.showOverlay(clickAction, composer, PortCache.changedFlags(1));
                return unit;
            // A screenIndex of 10 or -1, for instance, lands here and shows the reader text.
            default:
                ReaderTextKt.showReaderText(clickAction, composer, PortCache.changedFlags(7));
                return unit;
        }
    }
}
