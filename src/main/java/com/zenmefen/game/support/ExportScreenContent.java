/*
 * Compose content lambda for the export activity, called with a Composer and an Integer of changed
 * flags. Kind 0 renders an outer container whose content is a kind 1 instance, kind 1 draws the
 * cartridge screen, and any other kind draws the cartridge screen with flags from
 * updateChangedFlags. Every branch returns Unit2.INSTANCE.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import com.zenmefen.game.client.ChampionshipExportActivity;

public final class ExportScreenContent implements Function2 {
    public final int kind;
    public final ChampionshipExportActivity activity;

    /**
     * This constructor always sets kind 2, whatever i is; the byte-tagged constructor is the one
     * that keeps the given kind.
     */
    public ExportScreenContent(ChampionshipExportActivity championshipExportActivity, int i) {
        this.kind = 2;
        this.activity = championshipExportActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        kotlin.Unit unit2 = Unit2.INSTANCE;
        ChampionshipExportActivity championshipExportActivity = this.activity;
        Composer composer = (Composer) obj;
        Integer changed = (Integer) obj2;
        switch (i) {
            case 0: {
                int flags = changed.intValue();
                int stable = ChampionshipExportActivity.$stable;
                Composer composerImpl = (Composer) composer;
                // When the low two flag bits equal 2 and the composer is skipping, the group is
                // skipped rather than redrawn.
                if (((flags & 3) != 2 || !composerImpl.getSkipping())) {
                    // The inner content is a kind 1 instance built with the byte-tagged
                    // constructor, so it draws the cartridge screen.
                    ActiveKt.render(0L, ListFactory.composableLambda(623490148, new ExportScreenContent(championshipExportActivity, 1, (byte) 0), composerImpl), composerImpl, 48);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit2;
            }
            case 1: {
                int flags = changed.intValue();
                int stable = ChampionshipExportActivity.$stable;
                Composer composerImpl = (Composer) composer;
                if (((flags & 3) != 2 || !composerImpl.getSkipping())) {
                    championshipExportActivity.renderCartridgeScreen(composerImpl, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit2;
            }
            default: {
                int stable = ChampionshipExportActivity.$stable;
                // The changed argument is cast but its value is not used; flags come from
                // updateChangedFlags(1) instead.
                championshipExportActivity.renderCartridgeScreen(composer, PortCache.updateChangedFlags(1));
                return unit2;
            }
        }
    }

    public ExportScreenContent(ChampionshipExportActivity championshipExportActivity, int i, byte b) {
        this.kind = i;
        this.activity = championshipExportActivity;
    }
}
