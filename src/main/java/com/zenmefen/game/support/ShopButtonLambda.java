/*
 * Renders the text of one of two shop buttons inside a Compose content lambda, chosen by mode:
 * mode 0 is the level upgrade priced at 2000 mats, and any other mode is the spawn purchase at
 * 5000. Both branches read the owner cartridge's isActive flag and two MutableState cells at draw
 * time. From these they choose a label and a color, then pass both to TextKt.b with a monospace
 * family and the default weight. When Compose reports no change and the composer is skipping,
 * nothing is drawn.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.font.FontWeight;

import com.zenmefen.game.support.gk4;

public final class ShopButtonLambda implements RouteHandler {
    public final LibraryCartridge owner;
    public final MutableState mats;
    public final MutableState gold;

    public final int mode;

    /**
     * The first state cell is stored as gold and the second as mats, so callers must pass them in
     * that order; mode selects the branch taken in invoke.
     */
    public ShopButtonLambda(LibraryCartridge cartridge, MutableState cell1, MutableState cell2, int mode) {
        this.mode = mode;
        this.owner = cartridge;
        this.gold = cell1;
        this.mats = cell2;
    }

    public Object invoke(Object scope, Object composer, Object changed) {
        switch (mode) {
            case 0:
                Object modifier = (Object) scope;
                Composer composer0 = (Composer) composer;
                int called = ((Integer) changed).intValue();
                // getClass acts as a null check: a null scope throws NullPointerException here.
                modifier.getClass();

                // Only bits 16 and 1 of changed matter: 16 alone (16 & 17 == 16) lets the composer
                // skip, while 0, 1 or 17 always draw.
                boolean shouldUpdate = (called & 17) != 16;
                int effectiveTry = called & 1;
                Composer composerImpl = (Composer) composer0;

                if ((shouldUpdate || !composerImpl.getSkipping())) {
                    String buttonText;
                    // Label priority: an inactive owner shows RENEW FIRST whatever the other
                    // values are, a negative value in gold shows SELECT UNIT, and anything else
                    // shows the upgrade price.
                    if (!owner.isActive) {
                        buttonText = "RENEW FIRST";
                    } else if (CartridgeLibraryScreen.unwrapInt(gold) < 0) {
                        buttonText = "SELECT UNIT";
                    } else {
                        buttonText = "UPGRADE LVL\n(2000 MATS)";
                    }

                    long padding = gk4.j(10);
                    long color;
                    // The highlight needs the same conditions as the price label plus at least
                    // 2000 in mats; e.g. active, gold 0 and mats 1999 still show the price, but in
                    // colorGrey.
                    if (owner.isActive
                            && CartridgeLibraryScreen.unwrapInt(gold) >= 0
                            && ((Number) mats.getValue()).intValue() >= 2000) {
                        Color3.Companion.getClass();
                        color = Color3.HIGHLIGHT_UPGRADE;
                    } else {
                        color = CartridgeLibraryScreen.colorGrey;
                    }

                    FontFamilies.Companion.getClass();
                    FontWeight.Companion.getClass();
                    FontWeight fontWeight = FontWeight2.DEFAULT;

                    TextKt.b(buttonText, null, color, padding, fontWeight,
                            FontFamilies.MONOSPACE_FAMILY, 0L, null, null,
                            0L, 0, false, 0, 0, null, composerImpl,
                            199680, 0, 130962);
                } else {
                    // Skipping keeps whatever this group emitted in the previous composition.
                    composerImpl.skipToGroupEnd();
                }
                return Unit2.INSTANCE;

            default:
                // Spawn button: like case 0 with its own label, price and highlight color
                Object modifier2 = (Object) scope;
                Composer composer1 = (Composer) composer;
                int called2 = ((Integer) changed).intValue();
                modifier2.getClass();

                boolean shouldUpdate2 = (called2 & 17) != 16;
                int effectiveTry2 = called2 & 1;
                Composer composerImpl2 = (Composer) composer1;

                if ((shouldUpdate2 || !composerImpl2.getSkipping())) {
                    String buttonText2;
                    if (!owner.isActive) {
                        buttonText2 = "RENEW FIRST";
                    } else if (CartridgeLibraryScreen.unwrapInt(gold) < 0) {
                        buttonText2 = "SELECT UNIT";
                    } else {
                        buttonText2 = "ADD SPAWN\n(5000 MATS)";
                    }

                    long padding2 = gk4.j(10);
                    long color2;
                    // Same gating as the upgrade color but with a 5000 threshold, so 4999 mats
                    // leaves the spawn label grey.
                    if (owner.isActive
                            && CartridgeLibraryScreen.unwrapInt(gold) >= 0
                            && ((Number) mats.getValue()).intValue() >= 5000) {
                        Color3.Companion.getClass();
                        color2 = Color3.HIGHLIGHT_SPAWN;
                    } else {
                        color2 = CartridgeLibraryScreen.colorGrey;
                    }

                    FontFamilies.Companion.getClass();
                    FontWeight.Companion.getClass();
                    FontWeight fontWeight2 = FontWeight2.DEFAULT;

                    TextKt.b(buttonText2, null, color2, padding2, fontWeight2,
                            FontFamilies.MONOSPACE_FAMILY, 0L, null, null,
                            0L, 0, false, 0, 0, null, composerImpl2,
                            199680, 0, 130962);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
        }
    }
}
