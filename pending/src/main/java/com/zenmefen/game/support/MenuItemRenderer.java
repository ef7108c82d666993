/*
 * Picks one fixed text label per instance and emits it. The constructor stores the selector, and
 * each invoke call runs the matching switch branch. That branch reads an integer flag word from
 * the third argument and calls U on the composer passed as the second argument. A true result
 * leads to fr5.b with the label text, a colour argument, a fourth argument, a weight, a font
 * family, the composer and three trailing integers; a false result leads to X on that composer
 * instead. The instance keeps nothing between calls but the selector, so the same object can be
 * invoked any number of times.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.text.font.FontWeight;

import com.zenmefen.game.AiTuningPanels;
import com.zenmefen.game.support.an0;
import com.zenmefen.game.support.fr5;
import com.zenmefen.game.support.gk4;
import com.zenmefen.game.support.ky6;
import com.zenmefen.game.support.sm0;

// Draws the label of one of the menu buttons; variant selects which label.
public final class MenuItemRenderer implements BlockConsumer {
    /**
     * Set once at construction and read once per invoke call. The values 0 through 28 each have
     * their own branch, and every other value, negative ones included, takes the default branch.
     */
    public final int variant;

    /**
     * Accepts any int without a check, so a selector outside 0 to 28 only shows up later, as the
     * default branch's label.
     */
    public MenuItemRenderer(int i) {
        this.variant = i;
    }

    /**
     * The arguments are untyped to fit BlockConsumer. The first must be non-null, the second must
     * be an an0 instance and the third a non-null Number. Otherwise the chosen branch throws
     * before U, fr5.b or X is reached.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // True when the changed flags require the content to be drawn again
        boolean z = false;
        // This same Unit2.INSTANCE is returned on every path that does not throw, whether the
        // branch emitted its label or called X.
        kotlin.Unit unit = Unit2.INSTANCE;
        int i = this.variant;
        // Only one branch runs per call and each one ends in break on both of its paths, so z,
        // which starts false above, is set at most once per call.
        switch (i) {
            case 0:
                // The first argument is used only for the getClass call below, which throws
                // NullPointerException when it is null. Every branch repeats this check and
                // discards the result.
                Object weightModifier = (Object) obj;
                sm0 composer = (sm0) obj2;
                // A null third argument throws here on unboxing, and a value that is not a Number
                // throws ClassCastException on the cast.
                int intValue = ((Number) obj3).intValue();
                weightModifier.getClass();
                // Masking with 17 keeps bits 0 and 4, and the result equals 16 only when bit 4 is
                // set and bit 0 is clear. Flags 16 give 16, so z stays false. Flags 17 give 17 and
                // flags 0 give 0, so z becomes true. Flags 2 also give 0, because bits outside the
                // mask are ignored.
                if ((intValue & 17) != 16) {
                    z = true;
                }
                // The composer is declared as sm0 but must really be an an0, since U and X are
                // called on the cast value; anything else throws ClassCastException here.
                an0 composerImpl0 = (an0) composer;
                // U receives only the lowest flag bit together with z. Its boolean result alone
                // decides between calling fr5.b and calling X.
                if (composerImpl0.U(intValue & 1, z)) {
                    // This is the only literal-text branch that passes 0L in both the colour and
                    // the fourth position. The glyph is passed as is rather than translated, and
                    // the family is null.
                    fr5.b("▶", null, 0L, 0L, FontWeight.Companion.getDEFAULT_WEIGHT(), null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl0, 196614, 0, 131038);
                    break;
                } else {
                    // This path emits no label and calls X on the same composer. Every branch
                    // pairs U with either fr5.b or X in this way.
                    composerImpl0.X();
                    break;
                }
            case 1:
                Object weightModifier2 = (Object) obj;
                sm0 composer2 = (sm0) obj2;
                int intValue2 = ((Number) obj3).intValue();
                weightModifier2.getClass();
                if ((intValue2 & 17) != 16) {
                    z = true;
                }
                an0 composerImpl = (an0) composer2;
                if (composerImpl.U(intValue2 & 1, z)) {
                    // The translation lookup sits inside the drawing path, so the key is resolved
                    // only when U returned true. This branch passes the primary colour, gk4.j(11),
                    // the default weight and the monospace family, with trailing integers 200064,
                    // 0, 130962.
                    fr5.b(LocalizedStringsKt.translate("g.enable_120_fps_hot"), null, Color3.Companion.getPrimary(), gk4.j(11), FontWeight.Companion.getDEFAULT_WEIGHT(), FontFamilies.Companion.getMONOSPACE_FAMILY(), 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 200064, 0, 130962);
                    break;
                } else {
                    composerImpl.X();
                    break;
                }
            case 2:
                Object weightModifier3 = (Object) obj;
                sm0 composer3 = (sm0) obj2;
                int intValue3 = ((Number) obj3).intValue();
                weightModifier3.getClass();
                if ((intValue3 & 17) != 16) {
                    z = true;
                }
                an0 composerImpl2 = (an0) composer3;
                if (composerImpl2.U(intValue3 & 1, z)) {
                    // Same colour, gk4.j value and family as case 1, but null in the weight
                    // position and different trailing integers: 3456, 0, 130994.
                    fr5.b(LocalizedStringsKt.translate("g.balanced_60_fps"), null, Color3.Companion.getPrimary(), gk4.j(11), null, FontFamilies.Companion.getMONOSPACE_FAMILY(), 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl2, 3456, 0, 130994);
                    break;
                } else {
                    composerImpl2.X();
                    break;
                }
            case 3:
                Object weightModifier4 = (Object) obj;
                sm0 composer4 = (sm0) obj2;
                int intValue4 = ((Number) obj3).intValue();
                weightModifier4.getClass();
                if ((intValue4 & 17) != 16) {
                    z = true;
                }
                an0 composerImpl3 = (an0) composer4;
                if (composerImpl3.U(intValue4 & 1, z)) {
                    // Shares the key g.cancel_2 with case 8 but passes the primary colour and
                    // gk4.j(9), with no weight and no family. Editing one of these two branches
                    // leaves the other unchanged.
                    fr5.b(LocalizedStringsKt.translate("g.cancel_2"), null, Color3.Companion.getPrimary(), gk4.j(9), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl3, 3456, 0, 131058);
                    break;
                } else {
                    composerImpl3.X();
                    break;
                }
            case 4:
                Object weightModifier5 = (Object) obj;
                sm0 composer5 = (sm0) obj2;
                int intValue5 = ((Number) obj3).intValue();
                weightModifier5.getClass();
                if ((intValue5 & 17) != 16) {
                    z = true;
                }
                an0 composerImpl4 = (an0) composer5;
                if (composerImpl4.U(intValue5 & 1, z)) {
                    // Cases 4, 5, 8, 9 and 10 share one argument pattern: a colour, 0L in the
                    // fourth position, the default weight and monospace. They also share the
                    // trailing integers 196992, 0, 130970 and differ only in their text and
                    // colour.
                    fr5.b(LocalizedStringsKt.translate("g.scan_qr"), null, Color3.Companion.getAccent(), 0L, FontWeight.Companion.getDEFAULT_WEIGHT(), FontFamilies.Companion.getMONOSPACE_FAMILY(), 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl4, 196992, 0, 130970);
                    break;
                } else {
                    composerImpl4.X();
                    break;
                }
            case 5:
                Object weightModifier6 = (Object) obj;
                sm0 composer6 = (sm0) obj2;
                int intValue6 = ((Number) obj3).intValue();
                weightModifier6.getClass();
                if ((intValue6 & 17) != 16) {
                    z = true;
                }
                an0 composerImpl5 = (an0) composer6;
                if (composerImpl5.U(intValue6 & 1, z)) {
                    // Identical to case 4 except for the translation key.
                    fr5.b(LocalizedStringsKt.translate("g.engage_link"), null, Color3.Companion.getAccent(), 0L, FontWeight.Companion.getDEFAULT_WEIGHT(), FontFamilies.Companion.getMONOSPACE_FAMILY(), 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl5, 196992, 0, 130970);
                    break;
                } else {
                    composerImpl5.X();
                    break;
                }
            case 6:
                Object weightModifier7 = (Object) obj;
                sm0 composer7 = (sm0) obj2;
                int intValue7 = ((Number) obj3).intValue();
                weightModifier7.getClass();
                if ((intValue7 & 17) != 16) {
                    z = true;
                }
                an0 composerImpl6 = (an0) composer7;
                if (composerImpl6.U(intValue7 & 1, z)) {
                    // Cases 6 and 7 take their colour from the CombatDrillsPanel.accentColor field
                    // with gk4.j(10) and pass neither weight nor family. Both labels therefore
                    // follow any change to that field.
                    fr5.b(LocalizedStringsKt.translate("g.diplomacy"), null, CombatDrillsPanel.accentColor, gk4.j(10), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl6, 3456, 0, 131058);
                    break;
                } else {
                    composerImpl6.X();
                    break;
                }
            case 7:
                Object weightModifier8 = (Object) obj;
                sm0 composer8 = (sm0) obj2;
                int intValue8 = ((Number) obj3).intValue();
                weightModifier8.getClass();
                if ((intValue8 & 17) != 16) {
                    z = true;
                }
                an0 composerImpl7 = (an0) composer8;
                if (composerImpl7.U(intValue8 & 1, z)) {
                    // Differs from case 6 only in the translation key.
                    fr5.b(LocalizedStringsKt.translate("g.loadout"), null, CombatDrillsPanel.accentColor, gk4.j(10), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl7, 3456, 0, 131058);
                    break;
                } else {
                    composerImpl7.X();
                    break;
                }
            case 8:
                Object weightModifier9 = (Object) obj;
                sm0 composer9 = (sm0) obj2;
                int intValue9 = ((Number) obj3).intValue();
                weightModifier9.getClass();
                if ((intValue9 & 17) != 16) {
                    z = true;
                }
                an0 composerImpl8 = (an0) composer9;
                if (composerImpl8.U(intValue9 & 1, z)) {
                    // Same key as case 3, but with the highlight colour, 0L in the fourth
                    // position, the default weight and monospace, so the two cancel labels are
                    // drawn with different arguments.
                    fr5.b(LocalizedStringsKt.translate("g.cancel_2"), null, Color3.Companion.getHighlight(), 0L, FontWeight.Companion.getDEFAULT_WEIGHT(), FontFamilies.Companion.getMONOSPACE_FAMILY(), 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl8, 196992, 0, 130970);
                    break;
                } else {
                    composerImpl8.X();
                    break;
                }
            case 9:
                Object weightModifier10 = (Object) obj;
                sm0 composer10 = (sm0) obj2;
                int intValue10 = ((Number) obj3).intValue();
                weightModifier10.getClass();
                if ((intValue10 & 17) != 16) {
                    z = true;
                }
                an0 composerImpl9 = (an0) composer10;
                if (composerImpl9.U(intValue10 & 1, z)) {
                    // Uses the accent colour like cases 4 and 5; only the key differs.
                    fr5.b(LocalizedStringsKt.translate("g.apply_dip_2"), null, Color3.Companion.getAccent(), 0L, FontWeight.Companion.getDEFAULT_WEIGHT(), FontFamilies.Companion.getMONOSPACE_FAMILY(), 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl9, 196992, 0, 130970);
                    break;
                } else {
                    composerImpl9.X();
                    break;
                }
            case 10:
                Object weightModifier11 = (Object) obj;
                sm0 composer11 = (sm0) obj2;
                int intValue11 = ((Number) obj3).intValue();
                weightModifier11.getClass();
                if ((intValue11 & 17) != 16) {
                    z = true;
                }
                an0 composerImpl10 = (an0) composer11;
                if (composerImpl10.U(intValue11 & 1, z)) {
                    // This is the only translated label whose colour comes from ky6.e applied to a
                    // literal rather than from Color3 or a panel field.
                    fr5.b(LocalizedStringsKt.translate("g.acknowledge_changes"), null, ky6.e(0xFF00FF88L), 0L, FontWeight.Companion.getDEFAULT_WEIGHT(), FontFamilies.Companion.getMONOSPACE_FAMILY(), 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl10, 196992, 0, 130970);
                    break;
                } else {
                    composerImpl10.X();
                    break;
                }
            case 11:
                Object weightModifier12 = (Object) obj;
                sm0 composer12 = (sm0) obj2;
                int intValue12 = ((Number) obj3).intValue();
                weightModifier12.getClass();
                if ((intValue12 & 17) != 16) {
                    z = true;
                }
                an0 composerImpl11 = (an0) composer12;
                if (composerImpl11.U(intValue12 & 1, z)) {
                    // Cases 11, 12, 13 and 15 pass literal text, gk4.j(9), the default weight and
                    // no family, with trailing integers 200070, 0, 131026. Among them only case 12
                    // uses the primary colour; the others use the accent colour.
                    fr5.b("\ud83d\udee0\ufe0f GARAGE", null, Color3.Companion.getAccent(), gk4.j(9), FontWeight.Companion.getDEFAULT_WEIGHT(), null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl11, 200070, 0, 131026);
                    break;
                } else {
                    composerImpl11.X();
                    break;
                }
            case 12:
                Object weightModifier13 = (Object) obj;
                sm0 composer13 = (sm0) obj2;
                int intValue13 = ((Number) obj3).intValue();
                weightModifier13.getClass();
                if ((intValue13 & 17) != 16) {
                    z = true;
                }
                an0 composerImpl12 = (an0) composer13;
                if (composerImpl12.U(intValue13 & 1, z)) {
                    // Same pattern as case 11 but with the primary colour.
                    fr5.b("\ud83c\udff7\ufe0f CALLSIGN", null, Color3.Companion.getPrimary(), gk4.j(9), FontWeight.Companion.getDEFAULT_WEIGHT(), null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl12, 200070, 0, 131026);
                    break;
                } else {
                    composerImpl12.X();
                    break;
                }
            case 13:
                Object weightModifier14 = (Object) obj;
                sm0 composer14 = (sm0) obj2;
                int intValue14 = ((Number) obj3).intValue();
                weightModifier14.getClass();
                if ((intValue14 & 17) != 16) {
                    z = true;
                }
                an0 composerImpl13 = (an0) composer14;
                if (composerImpl13.U(intValue14 & 1, z)) {
                    // Same pattern and accent colour as case 11; only the text differs.
                    fr5.b("🎯 RANGE", null, Color3.Companion.getAccent(), gk4.j(9), FontWeight.Companion.getDEFAULT_WEIGHT(), null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl13, 200070, 0, 131026);
                    break;
                } else {
                    composerImpl13.X();
                    break;
                }
            case 14:
                Object weightModifier15 = (Object) obj;
                sm0 composer15 = (sm0) obj2;
                int intValue15 = ((Number) obj3).intValue();
                weightModifier15.getClass();
                if ((intValue15 & 17) != 16) {
                    z = true;
                }
                an0 composerImpl14 = (an0) composer15;
                if (composerImpl14.U(intValue15 & 1, z)) {
                    // The icon-only label passes gk4.j(12), the largest gk4.j argument in this
                    // switch, with the accent colour and neither weight nor family.
                    fr5.b("🎨", null, Color3.Companion.getAccent(), gk4.j(12), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl14, 3462, 0, 131058);
                    break;
                } else {
                    composerImpl14.X();
                    break;
                }
            case 15:
                Object weightModifier16 = (Object) obj;
                sm0 composer16 = (sm0) obj2;
                int intValue16 = ((Number) obj3).intValue();
                weightModifier16.getClass();
                if ((intValue16 & 17) != 16) {
                    z = true;
                }
                an0 composerImpl15 = (an0) composer16;
                if (composerImpl15.U(intValue16 & 1, z)) {
                    // Same pattern as case 11; only the text differs.
                    fr5.b("🧪 CAMO", null, Color3.Companion.getAccent(), gk4.j(9), FontWeight.Companion.getDEFAULT_WEIGHT(), null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl15, 200070, 0, 131026);
                    break;
                } else {
                    composerImpl15.X();
                    break;
                }
            case 16:
                Object weightModifier17 = (Object) obj;
                sm0 composer17 = (sm0) obj2;
                int intValue17 = ((Number) obj3).intValue();
                weightModifier17.getClass();
                if ((intValue17 & 17) != 16) {
                    z = true;
                }
                an0 composerImpl16 = (an0) composer17;
                if (composerImpl16.U(intValue17 & 1, z)) {
                    // Cases 16 to 19 and the default branch pass 0L in both the colour and the
                    // fourth position, with the default weight and monospace. Their trailing
                    // integers are 196608, 0, 130974, so only the translation key tells them
                    // apart.
                    fr5.b(LocalizedStringsKt.translate("g.exit_ballistic_benchmark"), null, 0L, 0L, FontWeight.Companion.getDEFAULT_WEIGHT(), FontFamilies.Companion.getMONOSPACE_FAMILY(), 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl16, 196608, 0, 130974);
                    break;
                } else {
                    composerImpl16.X();
                    break;
                }
            case 17:
                Object weightModifier18 = (Object) obj;
                sm0 composer18 = (sm0) obj2;
                int intValue18 = ((Number) obj3).intValue();
                weightModifier18.getClass();
                if ((intValue18 & 17) != 16) {
                    z = true;
                }
                an0 composerImpl17 = (an0) composer18;
                if (composerImpl17.U(intValue18 & 1, z)) {
                    // Same as case 16 apart from the key.
                    fr5.b(LocalizedStringsKt.translate("g.vfx_tester_close_up"), null, 0L, 0L, FontWeight.Companion.getDEFAULT_WEIGHT(), FontFamilies.Companion.getMONOSPACE_FAMILY(), 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl17, 196608, 0, 130974);
                    break;
                } else {
                    composerImpl17.X();
                    break;
                }
            case 18:
                Object weightModifier19 = (Object) obj;
                sm0 composer19 = (sm0) obj2;
                int intValue19 = ((Number) obj3).intValue();
                weightModifier19.getClass();
                if ((intValue19 & 17) != 16) {
                    z = true;
                }
                an0 composerImpl18 = (an0) composer19;
                if (composerImpl18.U(intValue19 & 1, z)) {
                    // Same as case 16 apart from the key.
                    fr5.b(LocalizedStringsKt.translate("g.launch_sdf_debugger"), null, 0L, 0L, FontWeight.Companion.getDEFAULT_WEIGHT(), FontFamilies.Companion.getMONOSPACE_FAMILY(), 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl18, 196608, 0, 130974);
                    break;
                } else {
                    composerImpl18.X();
                    break;
                }
            case 19:
                Object weightModifier20 = (Object) obj;
                sm0 composer20 = (sm0) obj2;
                int intValue20 = ((Number) obj3).intValue();
                weightModifier20.getClass();
                if ((intValue20 & 17) != 16) {
                    z = true;
                }
                an0 composerImpl19 = (an0) composer20;
                if (composerImpl19.U(intValue20 & 1, z)) {
                    // Same as case 16 apart from the key.
                    fr5.b(LocalizedStringsKt.translate("g.launch_forge_garage"), null, 0L, 0L, FontWeight.Companion.getDEFAULT_WEIGHT(), FontFamilies.Companion.getMONOSPACE_FAMILY(), 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl19, 196608, 0, 130974);
                    break;
                } else {
                    composerImpl19.X();
                    break;
                }
            case 20:
                Object weightModifier21 = (Object) obj;
                sm0 composer21 = (sm0) obj2;
                int intValue21 = ((Number) obj3).intValue();
                weightModifier21.getClass();
                if ((intValue21 & 17) != 16) {
                    z = true;
                }
                an0 composerImpl20 = (an0) composer21;
                if (composerImpl20.U(intValue21 & 1, z)) {
                    // Literal text with the same colour, weight and family pattern as case 1, and
                    // the same third trailing integer, 130962. Its first integer is 200070, where
                    // case 1 passes 200064.
                    fr5.b("⚡ EMP GLITCH", null, Color3.Companion.getPrimary(), gk4.j(9), FontWeight.Companion.getDEFAULT_WEIGHT(), FontFamilies.Companion.getMONOSPACE_FAMILY(), 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl20, 200070, 0, 130962);
                    break;
                } else {
                    composerImpl20.X();
                    break;
                }
            case 21:
                Object weightModifier22 = (Object) obj;
                sm0 composer22 = (sm0) obj2;
                int intValue22 = ((Number) obj3).intValue();
                weightModifier22.getClass();
                if ((intValue22 & 17) != 16) {
                    z = true;
                }
                an0 composerImpl21 = (an0) composer22;
                if (composerImpl21.U(intValue22 & 1, z)) {
                    // Cases 21 to 25 all pass monospace and no weight, with trailing integers
                    // 3462, 0, 130994. Case 21 uses gk4.j(9) and the others gk4.j(8). Cases 21, 24
                    // and 25 get their colour from ky6.e on literals; cases 22 and 23 get it from
                    // AiTuningPanels.accentColor.
                    fr5.b("🎲 RANDOM DNA", null, ky6.e(0xFFFFCC00L), gk4.j(9), null, FontFamilies.Companion.getMONOSPACE_FAMILY(), 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl21, 3462, 0, 130994);
                    break;
                } else {
                    composerImpl21.X();
                    break;
                }
            case 22:
                Object weightModifier23 = (Object) obj;
                sm0 composer23 = (sm0) obj2;
                int intValue23 = ((Number) obj3).intValue();
                weightModifier23.getClass();
                if ((intValue23 & 17) != 16) {
                    z = true;
                }
                an0 composerImpl22 = (an0) composer23;
                if (composerImpl22.U(intValue23 & 1, z)) {
                    // Shares AiTuningPanels.accentColor with case 23, so a change to that field
                    // alters both labels.
                    fr5.b("TANK TREADS", null, AiTuningPanels.accentColor, gk4.j(8), null, FontFamilies.Companion.getMONOSPACE_FAMILY(), 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl22, 3462, 0, 130994);
                    break;
                } else {
                    composerImpl22.X();
                    break;
                }
            case 23:
                Object weightModifier24 = (Object) obj;
                sm0 composer24 = (sm0) obj2;
                int intValue24 = ((Number) obj3).intValue();
                weightModifier24.getClass();
                if ((intValue24 & 17) != 16) {
                    z = true;
                }
                an0 composerImpl23 = (an0) composer24;
                if (composerImpl23.U(intValue24 & 1, z)) {
                    // Differs from case 22 only in its text.
                    fr5.b("MECH STRIDE", null, AiTuningPanels.accentColor, gk4.j(8), null, FontFamilies.Companion.getMONOSPACE_FAMILY(), 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl23, 3462, 0, 130994);
                    break;
                } else {
                    composerImpl23.X();
                    break;
                }
            case 24:
                Object weightModifier25 = (Object) obj;
                sm0 composer25 = (sm0) obj2;
                int intValue25 = ((Number) obj3).intValue();
                weightModifier25.getClass();
                if ((intValue25 & 17) != 16) {
                    z = true;
                }
                an0 composerImpl24 = (an0) composer25;
                if (composerImpl24.U(intValue25 & 1, z)) {
                    // Colour from ky6.e on a literal that differs from the one in cases 21 and 25.
                    fr5.b("REACTOR MELTDOWN", null, ky6.e(0xFFFF77FFL), gk4.j(8), null, FontFamilies.Companion.getMONOSPACE_FAMILY(), 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl24, 3462, 0, 130994);
                    break;
                } else {
                    composerImpl24.X();
                    break;
                }
            case 25:
                Object weightModifier26 = (Object) obj;
                sm0 composer26 = (sm0) obj2;
                int intValue26 = ((Number) obj3).intValue();
                weightModifier26.getClass();
                if ((intValue26 & 17) != 16) {
                    z = true;
                }
                an0 composerImpl25 = (an0) composer26;
                if (composerImpl25.U(intValue26 & 1, z)) {
                    // Uses the same ky6.e literal as case 21 but gk4.j(8) instead of gk4.j(9).
                    fr5.b("DEPLOY FANFARE", null, ky6.e(0xFFFFCC00L), gk4.j(8), null, FontFamilies.Companion.getMONOSPACE_FAMILY(), 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl25, 3462, 0, 130994);
                    break;
                } else {
                    composerImpl25.X();
                    break;
                }
            case 26:
                Object weightModifier27 = (Object) obj;
                sm0 composer27 = (sm0) obj2;
                int intValue27 = ((Number) obj3).intValue();
                weightModifier27.getClass();
                if ((intValue27 & 17) != 16) {
                    z = true;
                }
                an0 composerImpl26 = (an0) composer27;
                if (composerImpl26.U(intValue27 & 1, z)) {
                    // Cases 26 and 27 pass 0L in the fourth position, no weight and monospace,
                    // with trailing integers 390, 0, 131002. They differ only in their text and in
                    // the primary versus muted colour.
                    fr5.b("CONFIRM RESET", null, Color3.Companion.getPrimary(), 0L, null, FontFamilies.Companion.getMONOSPACE_FAMILY(), 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl26, 390, 0, 131002);
                    break;
                } else {
                    composerImpl26.X();
                    break;
                }
            case 27:
                Object weightModifier28 = (Object) obj;
                sm0 composer28 = (sm0) obj2;
                int intValue28 = ((Number) obj3).intValue();
                weightModifier28.getClass();
                if ((intValue28 & 17) != 16) {
                    z = true;
                }
                an0 composerImpl27 = (an0) composer28;
                if (composerImpl27.U(intValue28 & 1, z)) {
                    // The muted colour sets this cancel label apart from the confirm label in case
                    // 26.
                    fr5.b("CANCEL", null, Color3.Companion.getMuted(), 0L, null, FontFamilies.Companion.getMONOSPACE_FAMILY(), 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl27, 390, 0, 131002);
                    break;
                } else {
                    composerImpl27.X();
                    break;
                }
            case 28:
                Object weightModifier30 = (Object) obj;
                sm0 composer30 = (sm0) obj2;
                int intValue30 = ((Number) obj3).intValue();
                weightModifier30.getClass();
                if ((intValue30 & 17) != 16) {
                    z = true;
                }
                an0 composerImpl29 = (an0) composer30;
                if (composerImpl29.U(intValue30 & 1, z)) {
                    // This is the only branch that passes 0L as the colour together with a gk4.j
                    // value, here gk4.j(10), along with the default weight and monospace.
                    fr5.b("🔄 RESET SETTINGS", null, 0L, gk4.j(10), FontWeight.Companion.getDEFAULT_WEIGHT(), FontFamilies.Companion.getMONOSPACE_FAMILY(), 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl29, 199686, 0, 130966);
                    break;
                } else {
                    composerImpl29.X();
                    break;
                }
            // Reached for any selector outside 0 to 28, so a mistyped value silently shows this
            // label instead of failing.
            default:
                Object weightModifier29 = (Object) obj;
                sm0 composer29 = (sm0) obj2;
                int intValue29 = ((Number) obj3).intValue();
                weightModifier29.getClass();
                if ((intValue29 & 17) != 16) {
                    z = true;
                }
                an0 composerImpl28 = (an0) composer29;
                if (composerImpl28.U(intValue29 & 1, z)) {
                    fr5.b(LocalizedStringsKt.translate("g.sync_reboot_link"), null, 0L, 0L, FontWeight.Companion.getDEFAULT_WEIGHT(), FontFamilies.Companion.getMONOSPACE_FAMILY(), 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl28, 196608, 0, 130974);
                    break;
                } else {
                    composerImpl28.X();
                    break;
                }
        }
        // Reached by every branch's break.
        return unit;
    }
}
