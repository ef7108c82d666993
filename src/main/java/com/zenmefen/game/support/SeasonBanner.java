/*
 * A composable body that shows one monospace label for the season: either a fixed active message
 * or a renewal prompt built from the mats and sGap costs. Its text, color and font are chosen on
 * each pass that is not skipped. When the changed flags report no change and the composer is
 * skipping, nothing is emitted.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.font.FontWeight;

import com.zenmefen.game.support.fr5;
import com.zenmefen.game.support.gk4;

/**
 * Season status banner — active state or renewal offer.
 */
public final class SeasonBanner implements RouteHandler {
    public final LibraryCartridge seasonState;
    public final int sGap;
    /**
     * Holds the current mats count, which is compared against mats to pick the label color.
     */
    public final MutableState matsState;

    public SeasonBanner(LibraryCartridge seasonState, int requiredMats, int sGap, MutableState matsState) {
        this.seasonState = seasonState;
        this.mats = requiredMats;
        this.sGap = sGap;
        this.matsState = matsState;
    }

    public final int mats;

    @Override
    public final Object invoke(Object modifierObj, Object composerObj, Object changedObj) {
        boolean active = seasonState.isActive;
        Object modifier = (Object) modifierObj;
        Composer composer = (Composer) composerObj;
        int changed = (Integer) changedObj;
        modifier.getClass();
        // Work is done unless the 0x11 bits of changed equal exactly 0x10 while the composer also
        // reports that it can skip.
        boolean dirty = (changed & 0x11) != 0x10;
        int forceFlag = changed & 1;
        Composer impl = (Composer) composer;
        boolean cond = (dirty || !impl.getSkipping());
        if (cond) {
            // The renewal text is built by FormatUtils.format from mats, sGap and the three
            // literal pieces.
            String text = active ? "SEASON ACTIVE" : FormatUtils.format(mats, sGap, "RENEW SEASON (", " MATS · ", " S-GAP)");
            long fontSize = gk4.j(10);
            FontFamilies.Companion.getClass();
            FontWeight fontWeight = FontWeight2.EMPHASIS;
            // Highlighted only while the season is inactive and enough mats are available
            long color = active || ((Number) matsState.getValue()).intValue() < mats ? CartridgeLibraryScreen.colorGrey : Color3.HIGHLIGHT;
            fr5.b(text, null, color, fontSize, fontWeight,
                    FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null,
                    impl, 199680, 0, 130962);
            return Unit2.INSTANCE;
        }
        // Taken when the test above reports nothing to emit, so no text is drawn on this pass.
        impl.skipToGroupEnd();
        return Unit2.INSTANCE;
    }
}
