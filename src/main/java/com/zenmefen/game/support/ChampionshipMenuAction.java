/*
 * Supplies composable subtitle content for the championship records screen, with the variant set
 * at construction choosing which translated heading is drawn in the monospace family. On each call
 * the code checks the changed bits. It then either draws the subtitle through the activity or
 * skips the group when the composer is skipping and nothing relevant has changed.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.font.FontFamily;

import com.zenmefen.game.client.ChampionshipRecordsActivity;

public final class ChampionshipMenuAction implements BlockConsumer {
    public final int variant;
    public final ChampionshipRecordsActivity activity;

    public ChampionshipMenuAction(ChampionshipRecordsActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int variant = this.variant;
        kotlin.Unit unit2 = Unit2.INSTANCE;
        FontFamily fontFamily = FontFamilies.MONOSPACE_FAMILY;
        ChampionshipRecordsActivity activity = this.activity;
        Object scope = (Object) p1;
        Composer composer = (Composer) p2;
        int changed = (Integer) p3;
        // Variant 0 draws the match history heading, 1 draws the active boosters heading, and any
        // other value draws the rivals heading.
        switch (variant) {
            case 0:
                {
                    // Only bits 0 and 4 of changed are tested. A changed value of 16 gives 16,
                    // which allows skipping. Values of 17 or 0 give 17 or 0, and both force
                    // drawing.
                    boolean boolValue = (changed & 0x11) != 16;
                    int i = changed & 1;
                    Composer composerImpl = (Composer) composer;
                    // When the check below is false, the group is skipped and nothing is drawn
                    // for it.
                    if (boolValue || !composerImpl.getSkipping()) {
                        activity.drawSubtitle(LocalizedStringsKt.translate("g.match_history"), fontFamily, composerImpl, 0);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit2;
                }
            case 1:
                {
                    boolean boolValue = (changed & 0x11) != 16;
                    int i = changed & 1;
                    Composer composerImpl = (Composer) composer;
                    // This uses the same change test and the same skip path as variant 0.
                    if (boolValue || !composerImpl.getSkipping()) {
                        activity.drawSubtitle(LocalizedStringsKt.translate("g.active_boosters"), fontFamily, composerImpl, 0);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit2;
                }
            default:
                {
                    boolean boolValue = (changed & 0x11) != 16;
                    int i = changed & 1;
                    Composer composerImpl = (Composer) composer;
                    // Every variant value other than 0 and 1 lands here.
                    if (boolValue || !composerImpl.getSkipping()) {
                        activity.drawSubtitle(LocalizedStringsKt.translate("g.rivals"), fontFamily, composerImpl, 0);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit2;
                }
        }
    }
}
