/*
 * Draws a screen that customizes a floating HUD gauge's shape, color, bars and numbers, plus a
 * modal dialog that offers to unlock a locked option pack. showForgeScreen keeps the four current
 * choices, a refresh counter and the pending pack in remembered MutableStates, and passes those
 * states to a live gauge preview and to four showOptionGroup calls. Each option group reads
 * ownership of its pack from HudSkins, draws one chip per option, and offers a buy button while
 * the pack is unowned. When pendingPack holds a pack name, showPackUnlock is emitted on top, and
 * its unlock action receives the refresh counter so the groups can be rebuilt.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.List;
import java.util.Locale;

/**
 * Holds only static composable functions and shared color constants, so it is never instantiated.
 */
public abstract class ForgeScreenKt {

    public static final int NO_FLAGS;
    /**
     * Card background, used for the dialog card and every option group card.
     */
    public static final long cardColor;
    /**
     * Highlight color for owned pack titles and borders, the selected chip, the back link, the
     * title and the unlock button text.
     */
    public static final long accentColor;
    /**
     * Neutral color used for the dialog header, borders, the unlock button fill, the buy button,
     * and the titles of unowned packs.
     */
    public static final long panelColor;
    /**
     * Color for group descriptions and for usable chips that are not selected.
     */
    public static final long secondaryTextColor;
    /**
     * Color for the intro text, the cancel link and locked chips.
     */
    public static final long mutedTextColor;

    static {
        NO_FLAGS = 0;
        // Each color is computed once at class load through ColorKt.e and stored as a packed long,
        // so the composables below reuse these values without recomputing them.
        ColorKt.e(4278454276L);
        cardColor = ColorKt.e(4278850060L);
        accentColor = ColorKt.e(4278247554L);
        panelColor = ColorKt.e(4293435424L);
        secondaryTextColor = ColorKt.e(4290301373L);
        mutedTextColor = ColorKt.e(4284119650L);
    }

    /**
     * Composable dialog with a dimmed full-screen backdrop and a centered card. The card shows the
     * pack name, a description, a price note, an unlock button and a cancel link. Tapping the
     * backdrop or cancel runs onDismiss, and tapping the unlock button runs onUnlock. Nodes must
     * be opened and closed in strict pairs, and remembered slots must be read in the same order on
     * every composition.
     */
    public static final void showPackUnlock(String pack, ClickAction onUnlock, ClickAction onDismiss, Composer composer, int i2) {
        Composer composerImpl = (Composer) composer;
        composerImpl.startRestartGroup(907676839);
        // Builds the Compose change mask: 4 or 2 marks pack as different or same in bits 1–3, and
        // 32 or 16 does the same for onUnlock in bits 4–6. onDismiss is not compared here; its
        // state comes only from the caller's i2.
        int i3 = i2 | (composerImpl.changed(pack) ? 4 : 2) | (composerImpl.changedInstance(onUnlock) ? 32 : 16);
        // 0x93 keeps the force bit and the low bit of each of the three parameter slots. The
        // result equals 146 only when all three are marked same or static and the force bit is
        // clear, and only then may the body be skipped.
        if (((i3 & 0x93) != 146 || !composerImpl.getSkipping())) {
            Modifier.Companion modifierCompanion2 = Modifier.Companion;
            Modifier modifierD = androidx.compose.foundation.layout.c.d(modifierCompanion2, 1.0F);
            Color3.Companion.getClass();
            long scrimBase = Color3.b;
            // The backdrop is the base color at 0.92 alpha, so the screen behind stays barely
            // visible.
            long scrim = Color3.c(scrimBase, 0.92F);
            Shape rectShape = ComposedModifierKt.g;
            Modifier modifierB = androidx.compose.foundation.a.b(modifierD, scrim, rectShape);
            Object R = composerImpl.rememberedValue();
            Composer.Companion composerEmpty = Composer.Companion;
            composerEmpty.getClass();
            Object empty = ComposerEmpty.b;
            // The dismiss wrapper is remembered with no key. The only caller passes 384 (0b011 in
            // bits 7–9), which marks onDismiss as static, so the first wrapper stays valid.
            if (R == empty) {
                R = new ActionWrapper(26, onDismiss);
                composerImpl.updateRememberedValue(R);
            }
            // Tapping the dimmed backdrop dismisses the dialog.
            Modifier modifierL = androidx.compose.foundation.layout.a.l(androidx.compose.foundation.a.f(modifierB, false, null, (ClickAction) R, 7), 28.0F);
            BoxLayout2.Companion.getClass();
            // The outer box centers its single child, the card.
            MeasurePolicy boxPolicy = BoxPolicies.e(Alignment.f, false);
            int iW = CompositeHash.w(composerImpl);
            CompositionLocalMap immutableHashMapM = composerImpl.getCurrentCompositionLocalMap();
            Modifier materializedModifierS0 = ComposedModifierKt.s0(composerImpl, modifierL);
            ComposeNodeCompanion.Companion.getClass();
            Function0 nodeFactory = ComposeNodeSlots.b;
            // Node emission follows a fixed pattern: create the node on first insertion or reuse
            // the existing one, then set the measure policy, the composition locals, the composite
            // hash and the modifier. Every startReusableNode needs a matching endNode.
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            Function2 nodeSetter = ComposeNodeSlots.e;
            ComposerUpdater.m(composerImpl, nodeSetter, boxPolicy);
            Function2 nodeSetter2 = ComposeNodeSlots.d;
            ComposerUpdater.m(composerImpl, nodeSetter2, immutableHashMapM);
            Function2 nodeSetter3 = ComposeNodeSlots.f;
            // The composite hash is written only on insertion or when it differs from the stored
            // value, which avoids redundant node updates during recomposition.
            if (composerImpl.getInserting() || !ObjectEquality.m(composerImpl.rememberedValue(), iW)) {
                Narratives.applyCompositeHash(iW, composerImpl, iW, nodeSetter3);
            }
            Function2 nodeSetter4 = ComposeNodeSlots.c;
            ComposerUpdater.m(composerImpl, nodeSetter4, materializedModifierS0);
            // The card takes 85% of the width and has 10dp rounded corners. The clip is applied
            // before the background so the fill follows the rounded shape.
            Modifier cardModifier = androidx.compose.foundation.a.b(Arrangement2.s(androidx.compose.foundation.layout.c.f(modifierCompanion2, 0.85F),
                    CornerShapes.a(10.0F)), cardColor, rectShape);
            long panel = panelColor;
            // A 1.5dp border in the panel color at half alpha, using the same 10dp corners as the
            // clip.
            Modifier borderedCard = Borders.j(cardModifier, 1.5F, Color3.c(panel, 0.5F), CornerShapes.a(10.0F));
            Object R2 = composerImpl.rememberedValue();
            composerEmpty.getClass();
            if (R2 == empty) {
                // The card gets its own enabled click handler. A tap inside the card is therefore
                // taken by the card and does not reach the backdrop's dismiss handler.
                R2 = new IndexedAction(27);
                composerImpl.updateRememberedValue(R2);
            }
            Modifier cardPadding = androidx.compose.foundation.layout.a.l(androidx.compose.foundation.a.f(borderedCard, true, null, (ClickAction) R2,
                    6), 20.0F);
            Object centerHorizontally = Alignment.o;
            // The card's column centers each line of text horizontally.
            MeasurePolicy columnPolicy = BoxLayout.a(Arrangement2.n, centerHorizontally, composerImpl, 48);
            int iW2 = CompositeHash.w(composerImpl);
            CompositionLocalMap immutableHashMapM2 = composerImpl.getCurrentCompositionLocalMap();
            Modifier materializedModifierS02 = ComposedModifierKt.s0(composerImpl, cardPadding);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ComposerUpdater.m(composerImpl, nodeSetter, columnPolicy);
            ComposerUpdater.m(composerImpl, nodeSetter2, immutableHashMapM2);
            if (composerImpl.getInserting() || !ObjectEquality.m(composerImpl.rememberedValue(), iW2)) {
                Narratives.applyCompositeHash(iW2, composerImpl, iW2, nodeSetter3);
            }
            ComposerUpdater.m(composerImpl, nodeSetter4, materializedModifierS02);
            // Locale.ROOT keeps uppercasing independent of the device language. For example, pack
            // "shape" becomes "SHAPE" in every locale, and the header reads "… SHAPE PACK".
            String upperPack = pack.toUpperCase(Locale.ROOT);
            upperPack.getClass();
            String header = "\ud83c\udfa8 " + upperPack + " PACK";
            long headerSize = TextUnits.j(15);
            FontFamilies.Companion.getClass();
            FontWeight.Companion.getClass();
            FontWeight fontWeight2 = FontWeight2.q;
            FontFamily textStyle = FontFamilies.c;
            TextKt.b(header, null, panel, headerSize, fontWeight2, textStyle, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 200064, 0, 130962);
            TextKt.b(ComposeOutlines.spaceAndTranslate(modifierCompanion2, 10.0F, composerImpl, "g.unlocks_every_option_in"), null, Color3.f, TextUnits.j(11), null, textStyle, 0L, null, null,
                    TextUnits.j(15), 0, false, 0, 0, null, composerImpl, 3456, 6, 129970);
            Spacers.a(composerImpl, androidx.compose.foundation.layout.c.h(modifierCompanion2, 12.0F));
            // The price is passed as a literal into a formatted message. The same amount is also
            // hard-coded in the buy label in showOptionGroup, so both places must change together.
            TextKt.b(Translations.format("g.alpha_real_billing_is", "$1.99"), null, panel, TextUnits.j(9), null, textStyle, 0L, null, null, TextUnits.j(13),
                    0, false, 0, 0, null, composerImpl, 3456, 6, 129970);
            String unlockLabel = ComposeOutlines.spaceAndTranslate(modifierCompanion2, 16.0F, composerImpl, "g.alpha_unlock");
            long unlockSize = TextUnits.j(13);
            // The unlock button fills the card width, uses 6dp rounded corners and a panel-colored
            // fill, and shows accent-colored, bold, centered text.
            Modifier unlockBackground = androidx.compose.foundation.a.b(Arrangement2.s(androidx.compose.foundation.layout.c.f(modifierCompanion2, 1.0F),
                    CornerShapes.a(6.0F)), panel, rectShape);
            // 0x70 isolates onUnlock's slot. A value of 32 means it was reported different, which
            // forces the remembered click wrapper to be rebuilt so it calls the new callback.
            int unlockChanged = (i3 & 0x70) == 32 ? 1 : 0;
            Object R3 = composerImpl.rememberedValue();
            if (unlockChanged != 0 || R3 == empty) {
                R3 = new ActionWrapper(27, onUnlock);
                composerImpl.updateRememberedValue(R3);
            }
            // Adds 14dp of vertical padding only, which makes the button taller without adding
            // horizontal padding.
            Modifier unlockModifier = androidx.compose.foundation.layout.a.n(androidx.compose.foundation.a.f(unlockBackground, false, null,
                    (ClickAction) R3, 7), 0.0F, 14.0F, 1);
            TextAlignment.Companion.getClass();
            TextKt.b(unlockLabel, unlockModifier, accentColor, unlockSize, fontWeight2, textStyle, 0L, null, new TextAlignment(3), 0L, 0, false, 0, 0, null, composerImpl, 200064, 0, 130448);
            String cancelLabel = ComposeOutlines.spaceAndTranslate(modifierCompanion2, 8.0F, composerImpl, "g.cancel_2");
            long cancelSize = TextUnits.j(11);
            Object R4 = composerImpl.rememberedValue();
            // Like the backdrop wrapper, this one is remembered once because onDismiss is treated
            // as static.
            if (R4 == empty) {
                R4 = new ActionWrapper(28, onDismiss);
                composerImpl.updateRememberedValue(R4);
            }
            TextKt.b(cancelLabel,
                    androidx.compose.foundation.layout.a.l(androidx.compose.foundation.a.f(modifierCompanion2, false, null, (ClickAction) R4, 7),
                    8.0F), mutedTextColor, cancelSize, null, textStyle, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 3456, 0, 130992);
            // Closes the column node, then the outer box node, in reverse order of opening.
            composerImpl.endNode();
            composerImpl.endNode();
        } else {
            // All inputs are unchanged, so the previous output is kept as it is.
            composerImpl.skipToGroupEnd();
        }
        // A non-null scope means this function read state. Registering PackUnlockRestart with the
        // same arguments lets the runtime recompose this function alone when that state changes.
        ScopeUpdateScope scopeUpdate2V = composerImpl.endRestartGroup();
        if (scopeUpdate2V != null) {
            scopeUpdate2V.updateScope(new PackUnlockRestart(pack, onUnlock, onDismiss));
        }
    }

    /**
     * Composable root of the screen. It reads the current HUD selections from Context once, keeps
     * them in remembered state, and lays out a header row, an intro line, a live preview and four
     * option groups. The unlock dialog is added when pendingPack is set. onBack is attached to the
     * back label.
     */
    public static final void showForgeScreen(ClickAction onBack, Composer composer, int i2) {
        Composer composerImpl = (Composer) composer;
        composerImpl.startRestartGroup(669261491);
        // Only onBack is compared. 4 means it changed and 2 means it did not, in bits 1–3.
        int i3 = i2 | (composerImpl.changedInstance(onBack) ? 4 : 2);
        // Skips only when onBack is marked same or static, the force bit (bit 0) is clear, and the
        // composer allows skipping.
        if (((i3 & 3) != 2 || !composerImpl.getSkipping())) {
            // The Android Context from LocalContext is used to read and save selections and to
            // build the unlock action.
            Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Object R = composerImpl.rememberedValue();
            Composer.Companion.getClass();
            Object empty = ComposerEmpty.b;
            // The initial selection is loaded from HudSkins only on first composition. Later
            // compositions reuse the state, so changes made on this screen are not overwritten by
            // stored values.
            if (R == empty) {
                R = SnapshotStates.s(HudSkins.getSelectedShape(context));
                composerImpl.updateRememberedValue(R);
            }
            MutableState shapeState = (MutableState) R;
            Object R2 = composerImpl.rememberedValue();
            if (R2 == empty) {
                R2 = SnapshotStates.s(HudSkins.getSelectedColor(context));
                composerImpl.updateRememberedValue(R2);
            }
            MutableState colorState = (MutableState) R2;
            Object R3 = composerImpl.rememberedValue();
            if (R3 == empty) {
                R3 = SnapshotStates.s(HudSkins.getSelectedBars(context));
                composerImpl.updateRememberedValue(R3);
            }
            MutableState barsState = (MutableState) R3;
            Object R4 = composerImpl.rememberedValue();
            if (R4 == empty) {
                R4 = SnapshotStates.s(HudSkins.getSelectedNumbers(context));
                composerImpl.updateRememberedValue(R4);
            }
            MutableState numbersState = (MutableState) R4;
            Object R5 = composerImpl.rememberedValue();
            if (R5 == empty) {
                R5 = SnapshotStates.s(0);
                composerImpl.updateRememberedValue(R5);
            }
            // Used as the key of the option groups so they are rebuilt after an unlock.
            MutableState refreshKey = (MutableState) R5;
            Object R6 = composerImpl.rememberedValue();
            if (R6 == empty) {
                R6 = SnapshotStates.s(null);
                composerImpl.updateRememberedValue(R6);
            }
            // Pack whose unlock dialog is shown, or null.
            MutableState pendingPack = (MutableState) R6;
            Modifier.Companion modifierCompanion2 = Modifier.Companion;
            // The outer column fills the screen and has 16dp padding on every side.
            Modifier modifierL = androidx.compose.foundation.layout.a.l(ComposerUpdater.p(androidx.compose.foundation.layout.c.d(modifierCompanion2, 1.0F),
                    ComposerUpdater.l(composerImpl)), 16.0F);
            Object start = Arrangement2.n;
            BoxLayout2.Companion.getClass();
            MeasurePolicy measurePolicyA = BoxLayout.a(start, Alignment.n, composerImpl, 0);
            int iW = CompositeHash.w(composerImpl);
            CompositionLocalMap immutableHashMapM = composerImpl.getCurrentCompositionLocalMap();
            Modifier materializedModifierS0 = ComposedModifierKt.s0(composerImpl, modifierL);
            ComposeNodeCompanion.Companion.getClass();
            Function0 nodeFactory = ComposeNodeSlots.b;
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            Function2 nodeSetter = ComposeNodeSlots.e;
            ComposerUpdater.m(composerImpl, nodeSetter, measurePolicyA);
            Function2 nodeSetter2 = ComposeNodeSlots.d;
            ComposerUpdater.m(composerImpl, nodeSetter2, immutableHashMapM);
            Function2 nodeSetter3 = ComposeNodeSlots.f;
            if (composerImpl.getInserting() || !ObjectEquality.m(composerImpl.rememberedValue(), iW)) {
                Narratives.applyCompositeHash(iW, composerImpl, iW, nodeSetter3);
            }
            Function2 nodeSetter4 = ComposeNodeSlots.c;
            ComposerUpdater.m(composerImpl, nodeSetter4, materializedModifierS0);
            Modifier modifier2N = androidx.compose.foundation.layout.c.f(modifierCompanion2, 1.0F);
            // The header row holds the back label, the title and a trailing spacer.
            MeasurePolicy measurePolicyWithConstraintsA = BoxLayoutFactory.a(Arrangement2.q, Alignment.l, composerImpl, 54);
            int iW2 = CompositeHash.w(composerImpl);
            CompositionLocalMap immutableHashMapM2 = composerImpl.getCurrentCompositionLocalMap();
            Modifier materializedModifierS02 = ComposedModifierKt.s0(composerImpl, modifier2N);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ComposerUpdater.m(composerImpl, nodeSetter, measurePolicyWithConstraintsA);
            ComposerUpdater.m(composerImpl, nodeSetter2, immutableHashMapM2);
            if (composerImpl.getInserting() || !ObjectEquality.m(composerImpl.rememberedValue(), iW2)) {
                Narratives.applyCompositeHash(iW2, composerImpl, iW2, nodeSetter3);
            }
            ComposerUpdater.m(composerImpl, nodeSetter4, materializedModifierS02);
            String textMono = LocaleManager.translate("g.back");
            long backSize = TextUnits.j(12);
            FontFamilies.Companion.getClass();
            FontWeight.Companion.getClass();
            FontWeight fontWeight2 = FontWeight2.q;
            // 0xe masks onBack's three state bits. A value of 4 means different, which rebuilds
            // the back click wrapper so it calls the current onBack.
            int backChanged = (i3 & 0xe) == 4 ? 1 : 0;
            Object R7 = composerImpl.rememberedValue();
            if (backChanged != 0 || R7 == empty) {
                R7 = new ActionWrapper(25, onBack);
                composerImpl.updateRememberedValue(R7);
            }
            Modifier backModifier = androidx.compose.foundation.a.f(modifierCompanion2, false, null, (ClickAction) R7, 7);
            long accent = accentColor;
            FontFamily textStyle2 = FontFamilies.c;
            TextKt.b(textMono, backModifier, accent, backSize, fontWeight2, textStyle2, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 200064, 0, 130960);
            TextKt.b(LocaleManager.translate("g.hud_forge"), null, accent, TextUnits.j(14), fontWeight2, textStyle2, TextUnits.j(1), null, null, 0L, 0, false, 0, 0, null, composerImpl,
                    12782976, 0, 130834);
            Spacers.a(composerImpl, androidx.compose.foundation.layout.c.r(modifierCompanion2, 1.0F));
            composerImpl.endNode();
            String textMono2 = LocaleManager.translate("g.customize_the_floating_reactor");
            long introSize = TextUnits.j(10);
            long introLineHeight = TextUnits.j(14);
            // Adds 6dp above and 12dp below the intro text and no horizontal padding.
            Modifier introModifier = androidx.compose.foundation.layout.a.p(0.0F, 6.0F, 0.0F, 12.0F, 5, modifierCompanion2);
            long muted = mutedTextColor;
            TextKt.b(textMono2, introModifier, muted, introSize, null, textStyle2, 0L, null, null, introLineHeight, 0, false, 0, 0, null, composerImpl, 3504, 6, 129968);
            // The preview box is full width and 230dp tall, and it centers a 210dp preview inside.
            Modifier modifierC = androidx.compose.foundation.layout.c.h(androidx.compose.foundation.layout.c.f(modifierCompanion2, 1.0F), 230.0F);
            MeasurePolicy boxPolicy = BoxPolicies.e(Alignment.f, false);
            int iW3 = CompositeHash.w(composerImpl);
            CompositionLocalMap immutableHashMapM3 = composerImpl.getCurrentCompositionLocalMap();
            Modifier materializedModifierS03 = ComposedModifierKt.s0(composerImpl, modifierC);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ComposerUpdater.m(composerImpl, nodeSetter, boxPolicy);
            ComposerUpdater.m(composerImpl, nodeSetter2, immutableHashMapM3);
            if (composerImpl.getInserting() || !ObjectEquality.m(composerImpl.rememberedValue(), iW3)) {
                Narratives.applyCompositeHash(iW3, composerImpl, iW3, nodeSetter3);
            }
            ComposerUpdater.m(composerImpl, nodeSetter4, materializedModifierS03);
            Modifier modifierN = androidx.compose.foundation.layout.c.n(modifierCompanion2, 210.0F);
            Object R8 = composerImpl.rememberedValue();
            if (R8 == empty) {
                // The factory is remembered once, so the preview view is created only when the box
                // is first inserted.
                R8 = new GaugePreviewFactory();
                composerImpl.updateRememberedValue(R8);
            }
            ParamAction previewFactory = (ParamAction) R8;
            Object R9 = composerImpl.rememberedValue();
            if (R9 == empty) {
                // The updater holds the four selection state objects, not their values.
                // Remembering it once is enough, because later selections reach it through those
                // same objects.
                GaugeSkinUpdater previewUpdater = new GaugeSkinUpdater(shapeState, colorState, barsState, numbersState);
                composerImpl.updateRememberedValue(previewUpdater);
                R9 = previewUpdater;
            }
            // Hosts the view-based preview inside Compose using the remembered factory and
            // updater.
            androidx.compose.ui.viewinterop.a.a(previewFactory, modifierN, (ParamAction) R9, composerImpl, 438, 0);
            composerImpl.endNode();
            // The movable group is keyed by refreshKey's current value. A new value replaces the
            // group and discards what was remembered inside it. The four showOptionGroup calls
            // then run again even though their arguments are unchanged, so ownership is read
            // afresh.
            composerImpl.startMovableGroup(-203038344, ((Number) refreshKey.getValue()).intValue());
            String textMono3 = LocaleManager.translate("g.shape");
            String textMono4 = LocaleManager.translate("g.the_disc_s_outer");
            List list2 = HudSkins.shapeNames;
            String str3 = (String) shapeState.getValue();
            Object R10 = composerImpl.rememberedValue();
            if (R10 == empty) {
                // Each group's buy action is built over pendingPack with its own selector number,
                // and it is remembered once per group.
                R10 = new PackStateAction(pendingPack, 8);
                composerImpl.updateRememberedValue(R10);
            }
            ClickAction clickAction = (ClickAction) R10;
            // The saver holds the Context and this group's state, so it is rebuilt whenever a
            // different Context instance is provided.
            boolean changed3 = composerImpl.changedInstance(context);
            Object R11 = composerImpl.rememberedValue();
            if (changed3 || R11 == empty) {
                R11 = new SelectionSaver(context, shapeState, 3);
                composerImpl.updateRememberedValue(R11);
            }
            // The key "shape" and default "CIRCLE" are literals. The flags 1769478 mark the key,
            // the default and the buy action as static (0b011 in their slots), so showOptionGroup
            // does not compare them.
            showOptionGroup("shape", textMono3, textMono4, list2, str3, "CIRCLE", clickAction, (ParamAction) R11, composerImpl, 1769478);
            String textMono5 = LocaleManager.translate("g.color");
            String textMono6 = LocaleManager.translate("g.the_accent_palette");
            List list4 = HudSkins.colorNames;
            String str5 = (String) colorState.getValue();
            Object R12 = composerImpl.rememberedValue();
            if (R12 == empty) {
                R12 = new PackStateAction(pendingPack, 9);
                composerImpl.updateRememberedValue(R12);
            }
            ClickAction clickAction2 = (ClickAction) R12;
            boolean changed4 = composerImpl.changedInstance(context);
            Object R13 = composerImpl.rememberedValue();
            if (changed4 || R13 == empty) {
                R13 = new SelectionSaver(context, colorState, 0);
                composerImpl.updateRememberedValue(R13);
            }
            // Same wiring for colors, with "EMERALD" as the free default.
            showOptionGroup("color", textMono5, textMono6, list4, str5, "EMERALD", clickAction2, (ParamAction) R13, composerImpl, 1769478);
            String textMono7 = LocaleManager.translate("g.bars");
            String textMono8 = LocaleManager.translate("g.the_telemetry_arc_style");
            List list6 = HudSkins.barNames;
            String str6 = (String) barsState.getValue();
            Object R14 = composerImpl.rememberedValue();
            if (R14 == empty) {
                R14 = new PackStateAction(pendingPack, 5);
                composerImpl.updateRememberedValue(R14);
            }
            ClickAction clickAction3 = (ClickAction) R14;
            boolean changed5 = composerImpl.changedInstance(context);
            Object R15 = composerImpl.rememberedValue();
            if (changed5 || R15 == empty) {
                R15 = new SelectionSaver(context, barsState, 1);
                composerImpl.updateRememberedValue(R15);
            }
            // Same wiring for bar styles, with "ARC" as the free default.
            showOptionGroup("bars", textMono7, textMono8, list6, str6, "ARC", clickAction3, (ParamAction) R15, composerImpl, 1769478);
            String textMono9 = LocaleManager.translate("g.1_5_numbers");
            String textMono10 = LocaleManager.translate("g.the_readout_style");
            List list8 = HudSkins.numberNames;
            String str7 = (String) numbersState.getValue();
            Object R16 = composerImpl.rememberedValue();
            if (R16 == empty) {
                R16 = new PackStateAction(pendingPack, 6);
                composerImpl.updateRememberedValue(R16);
            }
            ClickAction clickAction4 = (ClickAction) R16;
            boolean changed6 = composerImpl.changedInstance(context);
            Object R17 = composerImpl.rememberedValue();
            if (changed6 || R17 == empty) {
                R17 = new SelectionSaver(context, numbersState, 2);
                composerImpl.updateRememberedValue(R17);
            }
            // Same wiring for number styles, with "PLAIN" as the free default.
            showOptionGroup("numbers", textMono9, textMono10, list8, str7, "PLAIN", clickAction4, (ParamAction) R17, composerImpl, 1769478);
            LayoutOutlines.endAndSpace(composerImpl, false, modifierCompanion2, 20.0F, composerImpl);
            TextKt.b(LocaleManager.translate("g.enable_the_hud_in"), null, muted, TextUnits.j(9), null, textStyle2, 0L, null, null, TextUnits.j(12), 0, false, 0, 0,
                    null, composerImpl, 3456, 6, 129970);
            Spacers.a(composerImpl, androidx.compose.foundation.layout.c.h(modifierCompanion2, 16.0F));
            // Closes the outer column before the dialog is emitted.
            composerImpl.endNode();
            String selectedPack = (String) pendingPack.getValue();
            // The two branches use different replace-group keys, so the dialog's nodes and
            // remembered slots are inserted or removed as one block when pendingPack changes
            // between null and a value.
            if (selectedPack == null) {
                composerImpl.startReplaceGroup(736322139);
            } else {
                composerImpl.startReplaceGroup(736322140);
                // The unlock action captures both the Context and the pack name, so it is rebuilt
                // if either changes. For example, switching from "shape" to "color" yields a new
                // action for "color".
                boolean changed7 = composerImpl.changedInstance(context) | composerImpl.changed(selectedPack);
                Object R18 = composerImpl.rememberedValue();
                if (changed7 || R18 == empty) {
                    // The unlock action receives refreshKey and pendingPack, which are the states
                    // that drive the group rebuild and the dialog's visibility.
                    R18 = new PackUnlock(context, selectedPack, refreshKey, pendingPack, 4);
                    composerImpl.updateRememberedValue(R18);
                }
                ClickAction onUnlock = (ClickAction) R18;
                Object R19 = composerImpl.rememberedValue();
                if (R19 == empty) {
                    // Dismissing uses a PackStateAction over pendingPack, remembered once.
                    R19 = new PackStateAction(pendingPack, 7);
                    composerImpl.updateRememberedValue(R19);
                }
                // 384 sets onDismiss's slot to static, matching the unkeyed remembers inside
                // showPackUnlock.
                showPackUnlock(selectedPack, onUnlock, (ClickAction) R19, composerImpl, 384);
            }
            composerImpl.endReplaceGroup();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdate2V = composerImpl.endRestartGroup();
        if (scopeUpdate2V != null) {
            // Registers a restart object holding onBack and the original flags, so this screen can
            // recompose on its own.
            scopeUpdate2V.updateScope(new StepDispatcher(onBack, i2, 6));
        }
    }

    /**
     * Composable card for one category of options. It shows the title and description, a buy
     * button when the pack identified by str is not owned, and one chip per name in list. A chip
     * is usable when the pack is owned or when it equals the free default str5. The selected chip
     * is the one equal to str4. Tapping a usable chip runs an OptionSelect built from that name
     * and bVar.
     */
    public static final void showOptionGroup(String str, String str2, String str3, List list, String str4, String str5, ClickAction clickAction, ParamAction bVar, Composer composer,
            int i2) {
        Shape rectShape = ComposedModifierKt.g;
        Composer composerImpl = (Composer) composer;
        composerImpl.startRestartGroup(277968671);
        // Change bits are built for str2, str3, list, str4 and bVar, 3 bits per parameter starting
        // at bit 4. str, str5 and clickAction rely only on the caller's flags.
        int i3 = i2 | (composerImpl.changed(str2) ? 32 : 16) | (composerImpl.changed(str3) ? 256 : 128) | (composerImpl.changedInstance(list) ? 2048 : 1024)
                | (composerImpl.changed(str4) ? 16384 : 8192) | (composerImpl.changedInstance(bVar) ? 8388608 : 4194304);
        // 0x492493 checks the low bit of all eight parameter slots plus the force bit. The body is
        // skipped only when every slot is same or static and forcing is off. Ownership is not an
        // input here, so skipping keeps any earlier locked or owned look.
        if (((0x492493 & i3) != 4793490 || !composerImpl.getSkipping())) {
            // Ownership is read from Context each time the body runs, and it drives the border,
            // the title color, the buy button and chip access.
            boolean zD = HudSkins.isSkinOwned((Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext()), str);
            Modifier.Companion modifierCompanion2 = Modifier.Companion;
            Modifier modifierB = androidx.compose.foundation.a.b(Arrangement2.s(androidx.compose.foundation.layout.a.p(0.0F, 10.0F, 0.0F,
                    0.0F, 13, androidx.compose.foundation.layout.c.f(modifierCompanion2, 1.0F)), CornerShapes.a(8.0F)), cardColor, rectShape);
            long panel = panelColor;
            long accent = accentColor;
            // The border is the accent color for an owned pack and the panel color otherwise, both
            // at 0.35 alpha.
            Modifier modifierA = androidx.compose.foundation.layout.a.l(Borders.j(modifierB, 1.0F, Color3.c(zD ? accent : panel, 0.35F), CornerShapes.a(8.0F)),
                    12.0F);
            Object start = Arrangement2.n;
            BoxLayout2.Companion.getClass();
            Object centerVertical = Alignment.n;
            MeasurePolicy measurePolicyA = BoxLayout.a(start, centerVertical, composerImpl, 0);
            int iW = CompositeHash.w(composerImpl);
            CompositionLocalMap immutableHashMapM = composerImpl.getCurrentCompositionLocalMap();
            Modifier materializedModifierS0 = ComposedModifierKt.s0(composerImpl, modifierA);
            ComposeNodeCompanion.Companion.getClass();
            Function0 nodeFactory = ComposeNodeSlots.b;
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            Function2 nodeSetter = ComposeNodeSlots.e;
            ComposerUpdater.m(composerImpl, nodeSetter, measurePolicyA);
            Function2 nodeSetter2 = ComposeNodeSlots.d;
            ComposerUpdater.m(composerImpl, nodeSetter2, immutableHashMapM);
            Function2 nodeSetter3 = ComposeNodeSlots.f;
            if (composerImpl.getInserting() || !ObjectEquality.m(composerImpl.rememberedValue(), iW)) {
                Narratives.applyCompositeHash(iW, composerImpl, iW, nodeSetter3);
            }
            Function2 nodeSetter4 = ComposeNodeSlots.c;
            ComposerUpdater.m(composerImpl, nodeSetter4, materializedModifierS0);
            Modifier modifierF2 = androidx.compose.foundation.layout.c.f(modifierCompanion2, 1.0F);
            MeasurePolicy measurePolicyWithConstraintsA = BoxLayoutFactory.a(Arrangement2.q, Alignment.l, composerImpl, 54);
            int iW2 = CompositeHash.w(composerImpl);
            CompositionLocalMap immutableHashMapM2 = composerImpl.getCurrentCompositionLocalMap();
            Modifier materializedModifierS02 = ComposedModifierKt.s0(composerImpl, modifierF2);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ComposerUpdater.m(composerImpl, nodeSetter, measurePolicyWithConstraintsA);
            ComposerUpdater.m(composerImpl, nodeSetter2, immutableHashMapM2);
            if (composerImpl.getInserting() || !ObjectEquality.m(composerImpl.rememberedValue(), iW2)) {
                Narratives.applyCompositeHash(iW2, composerImpl, iW2, nodeSetter3);
            }
            ComposerUpdater.m(composerImpl, nodeSetter4, materializedModifierS02);
            // Weight 1 lets the title and description take the row's spare width and push the buy
            // button to the end.
            Modifier modifierA2 = WeightModifier.a(modifierCompanion2, 1.0F);
            MeasurePolicy measurePolicyA2 = BoxLayout.a(start, centerVertical, composerImpl, 0);
            int iW3 = CompositeHash.w(composerImpl);
            CompositionLocalMap immutableHashMapM3 = composerImpl.getCurrentCompositionLocalMap();
            Modifier materializedModifierS03 = ComposedModifierKt.s0(composerImpl, modifierA2);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ComposerUpdater.m(composerImpl, nodeSetter, measurePolicyA2);
            ComposerUpdater.m(composerImpl, nodeSetter2, immutableHashMapM3);
            if (composerImpl.getInserting() || !ObjectEquality.m(composerImpl.rememberedValue(), iW3)) {
                Narratives.applyCompositeHash(iW3, composerImpl, iW3, nodeSetter3);
            }
            ComposerUpdater.m(composerImpl, nodeSetter4, materializedModifierS03);
            long textColor = zD ? accent : panel;
            long titleSize = TextUnits.j(12);
            FontFamilies.Companion.getClass();
            FontWeight.Companion.getClass();
            FontWeight fontWeight2 = FontWeight2.q;
            long letterSpacing = TextUnits.j(1);
            FontFamily textStyle = FontFamilies.c;
            // i3 >> 3 & 0xe moves str2's change bits into Text's first-parameter slot, so Text can
            // skip when the title is unchanged.
            TextKt.b(str2, null, textColor, titleSize, fontWeight2, textStyle, letterSpacing, null, null, 0L, 0, false, 0, 0, null, composerImpl, i3 >> 3 & 0xe | 0xc30c00, 0,
                    130834);
            long descriptionSize = TextUnits.j(9);
            // i3 >> 6 & 0xe moves str3's change bits into that slot in the same way.
            TextKt.b(str3, null, secondaryTextColor, descriptionSize, null, textStyle, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, i3 >> 6 & 0xe | 0xd80, 0,
                    130994);
            composerImpl.endNode();
            Object empty = ComposerEmpty.b;
            // The buy button exists only for unowned packs. Each branch has its own replace-group
            // key, so the button's slots are added or dropped together.
            if (!zD) {
                composerImpl.startReplaceGroup(-635114140);
                long buySize = TextUnits.j(11);
                FontWeight fontWeight22 = FontWeight2.s;
                Modifier modifierOz5 = Borders.j(androidx.compose.foundation.a.b(Arrangement2.s(modifierCompanion2, CornerShapes.a(5.0F)), Color3.c(panel, 0.15F), rectShape), 1.0F,
                        Color3.c(panel, 0.6F), CornerShapes.a(5.0F));
                Object R = composerImpl.rememberedValue();
                Composer.Companion.getClass();
                if (R == empty) {
                    // The wrapper is remembered with no key. The flags from showForgeScreen mark
                    // clickAction as static.
                    R = new ActionWrapper(29, clickAction);
                    composerImpl.updateRememberedValue(R);
                }
                // The price shown here must match the amount passed to the dialog's billing
                // message.
                TextKt.b("BUY $1.99",
                        androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.f(modifierOz5, false, null,
                        (ClickAction) R, 7), 10.0F, 6.0F), panel, buySize, fontWeight22, textStyle, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl,
                        200064, 0, 130960);
            } else {
                composerImpl.startReplaceGroup(-644279011);
            }
            composerImpl.endReplaceGroup();
            LayoutOutlines.endAndSpace(composerImpl, true, modifierCompanion2, 8.0F, composerImpl);
            Modifier chipsModifier = ComposerUpdater.j(androidx.compose.foundation.layout.c.f(modifierCompanion2, 1.0F), ComposerUpdater.l(composerImpl));
            // Chips are laid out in a row with 6dp gaps.
            MeasurePolicy measurePolicyWithConstraintsA2 = BoxLayoutFactory.a(new Dp3(6.0F), Alignment.k, composerImpl, 6);
            int iW4 = CompositeHash.w(composerImpl);
            CompositionLocalMap immutableHashMapM4 = composerImpl.getCurrentCompositionLocalMap();
            Modifier materializedModifierS04 = ComposedModifierKt.s0(composerImpl, chipsModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ComposerUpdater.m(composerImpl, nodeSetter, measurePolicyWithConstraintsA2);
            ComposerUpdater.m(composerImpl, nodeSetter2, immutableHashMapM4);
            if (composerImpl.getInserting() || !ObjectEquality.m(composerImpl.rememberedValue(), iW4)) {
                Narratives.applyCompositeHash(iW4, composerImpl, iW4, nodeSetter3);
            }
            ComposerUpdater.m(composerImpl, nodeSetter4, materializedModifierS04);
            // The loop runs inside one replace group, so changing the list's length changes what
            // this group holds.
            composerImpl.startReplaceGroup(-1244684476);
            for (String elementData : (List<String>) list) {
                // True only for the category's free default, which stays usable even when the pack
                // is unowned.
                boolean zM = ObjectEquality.m(elementData, str5);
                // An option is usable when its pack is owned or it is the free default.
                boolean cached;
                if (!zD && !zM) {
                    cached = false;
                } else {
                    cached = true;
                }
                // True when this chip is the current selection. For example, with str4 "ARC", only
                // the "ARC" chip matches.
                boolean didRemove = ObjectEquality.m(str4, elementData);
                long color;
                // A locked chip is always muted, even if it is the current selection. Otherwise
                // the selected chip uses the accent color and the rest use the secondary color.
                if (!cached) {
                    color = mutedTextColor;
                } else if (didRemove) {
                    color = accent;
                } else {
                    color = secondaryTextColor;
                }
                // Locked chips get a fixed prefix marker in front of their name. Usable chips show
                // the name as it is.
                String element = cached ? elementData : ComposeOutlines.concat("\ud83d\udd12 ", elementData);
                long chipSize = TextUnits.j(9);
                FontFamilies.Companion.getClass();
                FontWeight.Companion.getClass();
                // The selected chip uses the bolder weight. The background alpha is 0.18 for the
                // selected chip against 0.06 for others, and the border alpha is 0.45 for all
                // chips.
                FontWeight fontWeight24 = didRemove ? FontWeight2.q : FontWeight2.n;
                Modifier modifierOz52 = Borders.j(androidx.compose.foundation.a.b(Arrangement2.s(Modifier.Companion, CornerShapes.a(4.0F)),
                        Color3.c(color, didRemove ? 0.18F : 0.06F), rectShape), 1.0F, Color3.c(color, 0.45F), CornerShapes.a(4.0F));
                // 0x1c00000 masks bVar's slot (bits 22–24). The select action is rebuilt when bVar
                // is reported different or when the chip's name changes at this position.
                boolean loc2 = (i3 & 0x1c00000) == 8388608 | composerImpl.changed(elementData);
                Object R2 = composerImpl.rememberedValue();
                if (loc2 || R2 == empty) {
                    R2 = new OptionSelect(0, elementData, bVar);
                    composerImpl.updateRememberedValue(R2);
                }
                // The chip's click is enabled only when it is usable. For example, with an unowned
                // pack and default "CIRCLE", only the "CIRCLE" chip responds to taps.
                TextKt.b(element,
                        androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.f(modifierOz52, cached, null, (ClickAction) R2,
                        6), 9.0F, 6.0F), color, chipSize, fontWeight24, textStyle, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 3072, 0, 130960);
            }
            ComposeOutlines.endGroups(composerImpl, false, true, true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdate2V = composerImpl.endRestartGroup();
        if (scopeUpdate2V != null) {
            // Registers a restart object with all eight arguments and the original flags, so a
            // single option group can recompose by itself.
            scopeUpdate2V.updateScope(new OptionGroupRestart(str, str2, str3, list, str4, str5, clickAction, bVar, i2));
        }
    }
}
