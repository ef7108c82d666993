/*
 * Layout arrangement whose behavior is chosen by the integer kind. Kind 25 places items through
 * Arrangement2.placeSpaceAround, and every other kind uses Arrangement2.placeSpaceEvenly.
 * spacing() is zero for every kind. The horizontal entry point sets the last boolean argument to
 * true for any direction other than Ltr, while arrange always passes false. The shared Mode
 * constants carry kinds 0 to 20, so each of them takes the default branches and prints with the
 * Object form.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.unit.LayoutDirection;

public final class Arrangement3 implements ArrangementStrategy, SpacingProvider,
        ArrangeTarget, SpacingArrangement, Measurable2 {
    public static final Arrangement3 Mode0 = new Arrangement3(0);
    public static final Arrangement3 Mode1 = new Arrangement3(1);
    public static final Arrangement3 Mode2 = new Arrangement3(2);
    public static final Arrangement3 Mode3 = new Arrangement3(3);
    public static final Arrangement3 Mode4 = new Arrangement3(4);
    public static final Arrangement3 Mode5 = new Arrangement3(5);
    public static final Arrangement3 Mode6 = new Arrangement3(6);
    public static final Arrangement3 Mode7 = new Arrangement3(7);
    public static final Arrangement3 Mode8 = new Arrangement3(8);
    public static final Arrangement3 Mode9 = new Arrangement3(9);
    public static final Arrangement3 Mode10 = new Arrangement3(10);
    public static final Arrangement3 Mode11 = new Arrangement3(11);
    public static final Arrangement3 Mode12 = new Arrangement3(12);
    public static final Arrangement3 Mode13 = new Arrangement3(13);
    public static final Arrangement3 Mode14 = new Arrangement3(14);
    public static final Arrangement3 Mode15 = new Arrangement3(15);
    public static final Arrangement3 Mode16 = new Arrangement3(16);
    public static final Arrangement3 Mode17 = new Arrangement3(17);
    public static final Arrangement3 Mode18 = new Arrangement3(18);
    public static final Arrangement3 Mode19 = new Arrangement3(19);
    public static final Arrangement3 Mode20 = new Arrangement3(20);
    /**
     * Every switch below branches on this value, and because it is final an instance never changes
     * behavior after construction.
     */
    public final int kind;

    public Arrangement3(int kind) {
        this.kind = kind;
    }

    /**
     * Both branches return 0.0f, so no kind adds fixed spacing between items.
     */
    @Override
    public final float spacing() {
        switch (kind) {
            case 25: {
                return 0.0f;
            }
            default: {
                return 0.0f;
            }
        }
    }

    /**
     * n, arrn and arrn2 are passed through unchanged and density is never read. Only the direction
     * decides the last flag: for example, kind 25 with Rtl calls placeSpaceAround(n, arrn, arrn2,
     * true).
     */
    @Override
    public void arrangeHorizontal(DensityConverter density, int n, int[] arrn, LayoutDirection layoutDirection, int[] arrn2) {
        switch (kind) {
            case 25: {
                if (layoutDirection == LayoutDirection.Ltr) {
                    Arrangement2.placeSpaceAround(n, arrn, arrn2, false);
                    return;
                }
                Arrangement2.placeSpaceAround(n, arrn, arrn2, true);
                return;
            }
            default: {
                if (layoutDirection == LayoutDirection.Ltr) {
                    Arrangement2.placeSpaceEvenly(n, arrn, arrn2, false);
                    return;
                }
                Arrangement2.placeSpaceEvenly(n, arrn, arrn2, true);
                return;
            }
        }
    }

    /**
     * This uses the same dispatch as arrangeHorizontal but has no direction, so the last flag is
     * always false. The factory argument is not used.
     */
    @Override
    public void arrange(int n, Factory factory, int[] arrn, int[] arrn2) {
        switch (kind) {
            case 25: {
                Arrangement2.placeSpaceAround(n, arrn, arrn2, false);
                return;
            }
            default: {
                Arrangement2.placeSpaceEvenly(n, arrn, arrn2, false);
                return;
            }
        }
    }

    /**
     * Only kinds 25 and 26 are named here, and every other kind falls back to Object.toString.
     * Kind 26 gets the SpaceEvenly label and, through the default branches, the space-evenly
     * placement.
     */
    @Override
    public final String toString() {
        switch (kind) {
            default: {
                return super.toString();
            }
            case 25: {
                return "Arrangement#SpaceAround";
            }
            case 26: {
                return "Arrangement#SpaceEvenly";
            }
        }
    }
}
