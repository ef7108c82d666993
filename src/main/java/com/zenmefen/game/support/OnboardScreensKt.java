/*
 * Builds the onboarding screens with Jetpack Compose: an intro page with four numbered lines and
 * begin and skip controls, a language picker, and a page listing seven permission topics. All
 * three pages end in ActionButton, and PermissionScreen draws its topics with PermissionItem.
 * Every visible string is fetched from LocaleManager at composition time, so a language change
 * shows up on the next recomposition. LocaleWrapper sets the layout direction from the current
 * language's rtl flag and passes its own argument on to a content lambda. Each composable first
 * works out change bits, then either skips or emits nodes, and finally registers a restart lambda
 * that holds its arguments.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.text.font.FontFamily;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function2;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.unit.LayoutDirection;

import java.util.Iterator;

/**
 * Has only static members. The colors and the font below are shared by every composable in this
 * class.
 */
public abstract class OnboardScreensKt {
    /**
     * The color constants are built once, when the class loads, from packed long values, and are
     * reused by each screen. The screens fade them with Color3.withAlpha to get tints rather than
     * defining extra colors.
     */
    public static final long accentGreen = ColorUtils.Color(4278255496L);
    public static final long accentCyan = ColorUtils.Color(4278251263L);
    public static final long accentYellow = ColorUtils.Color(4294946848L);
    public static final long accentBlue = ColorUtils.Color(4278454026L);
    public static final long surfaceTint = ColorUtils.Color(4278849556L);
    public static final long mutedGray = ColorUtils.Color(4286220933L);
    /**
     * Monospace family applied to titles, step numbers, button labels, English language names and
     * permission titles. Body text passes null instead.
     */
    public static final FontFamily textStyle;

    static {
        // The companion's getClass() call does not affect the value. textStyle always ends up as
        // the monospace family.
        FontFamilies.Companion.getClass();
        textStyle = FontFamilies.MONOSPACE_FAMILY;
    }

    /**
     * Draws a full-width box with rounded corners, filled with a faint tint of color and bordered
     * in color, with text centered inside in the same color. The parameters changed and dirty use
     * three bits per parameter: text uses bits 0 to 2, color bits 3 to 5 and clickAction bits 6 to
     * 8. A caller that presets a slot stops that argument from being compared here.
     */
    public static final void ActionButton(final String text, final long color, final ClickAction clickAction, Composer composer, final int changed) {
        int dirty;
        Composer composerImpl = (Composer) composer;
        composerImpl.startRestartGroup(1428239000);
        // A slot is compared only when the caller left both of its upper bits clear. Otherwise the
        // caller's value for that slot is kept as it is. A changed argument sets the upper bit of
        // its slot (4, 32, 256), and an unchanged one sets the lower bit (2, 16, 128).
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerImpl.changed(color) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composerImpl.changedInstance(clickAction) ? 256 : 128;
        }
        // 147 covers bit 0 plus the lower bit of each of the three slots. Example: all three
        // unchanged gives 2|16|128 = 146, so if the composer allows skipping, the whole body is
        // skipped. Any changed argument, or bit 0 set, makes the masked value differ from 146, and
        // the body runs.
        if (((dirty & 147) != 146 || !composerImpl.getSkipping())) {
            // The same 10-unit rounded shape is used for both the clip and the border, so the fill
            // and the 2-unit outline follow the same corners. The fill is color at 0.16 alpha.
            // clickAction goes into this modifier chain, not into the text.
            Modifier modifier = androidx.compose.foundation.layout.a.n(androidx.compose.foundation.a.f(BorderModifier.border(androidx.compose.foundation.a.b(Arrangement2.clip(androidx.compose.foundation.layout.c.f(Modifier.Companion, 1.0f), CornerShapes.rounded(10.0f)), Color3.withAlpha(color, 0.16f), ModifierSupport.DEFAULT_INSPECTOR), 2.0f, color, CornerShapes.rounded(10.0f)), false, null, clickAction, 7), 0.0f, 16.0f, 1);
            LongCombiner.Companion.getClass();
            // A box policy with CENTER alignment keeps the label centered in the full-width
            // button.
            MeasurePolicy boxPolicy = BoxLayout2.boxPolicy(Alignments.CENTER, false);
            int compoundKeyHash = CompositeHash.getCompoundKeyHash(composerImpl);
            CompositionLocalMap currentCompositionLocalMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialize = ModifierSupport.materialize(composerImpl, modifier);
            ComposeNodeCompanion.Companion.getClass();
            Function0 fallbackProvider = ComposeNodeSlots.CONSTRUCTOR;
            // Node sequence: create a node on first insertion, otherwise reuse the existing one.
            // Then set the measure policy, the local map, the key hash and the modifier. The
            // matching endNode() closes it.
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(fallbackProvider);
            } else {
                composerImpl.useNode();
            }
            ComposerUpdater.set(composerImpl, ComposeNodeSlots.SET_MEASURE_POLICY, boxPolicy);
            ComposerUpdater.set(composerImpl, ComposeNodeSlots.SET_LOCAL_MAP, currentCompositionLocalMap);
            Function2 keyHashSetter = ComposeNodeSlots.SET_KEY_HASH;
            // The key hash is written when the node is first inserted, or when the remembered
            // value no longer equals the current hash. Example: if a recomposition remembers 1234
            // and computes 1234 again, reconcile is not called.
            if (composerImpl.getInserting() || !ObjectEquality.equal(composerImpl.rememberedValue(), Integer.valueOf(compoundKeyHash))) {
                KeyHashUpdater.reconcile(compoundKeyHash, composerImpl, compoundKeyHash, keyHashSetter);
            }
            ComposerUpdater.set(composerImpl, ComposeNodeSlots.SET_MODIFIER, materialize);
            long fontSize = TextUnits.sp(13);
            FontWeight.Companion.getClass();
            // The text's change bits (dirty & 14) go straight into Text's first slot. The color
            // bits (3 to 5) are shifted by 3 into Text's third slot, because modifier sits in
            // between. So Text can skip its own comparisons when this method already knows the
            // values did not change.
            TextComposables.Text(text, null, color, fontSize, FontWeight2.NORMAL, textStyle, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, (dirty & 14) | 1772544 | ((dirty << 3) & 896), 0, 130962);
            composerImpl.endNode();
        } else {
            // When skipping, the composer keeps everything emitted last time inside this group,
            // including the node and its text.
            composerImpl.skipToGroupEnd();
        }
        // The restart lambda holds all three arguments and the original changed value. This lets
        // the composer rerun only this button with the same inputs.
        ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((Function2) new ActionButtonRestart(text, color, clickAction, changed));
        }
    }

    /**
     * Draws the intro page as a column: a titled header, a thin accent bar, a weighted column of
     * four numbered lines, the begin button and a small skip text. onBegin is handed to
     * ActionButton, and onSkip is attached to the skip text's modifier.
     */
    public static final void IntroScreen(final ClickAction onBegin, final ClickAction onSkip, Composer composer, final int changed) {
        Composer composerImpl = (Composer) composer;
        composerImpl.startRestartGroup(1616868362);
        // onBegin goes in bits 0 to 2 and onSkip in bits 3 to 5. Both are compared by instance, so
        // a new lambda object counts as changed even if it behaves the same.
        int dirty = (composerImpl.changedInstance(onBegin) ? 4 : 2) | changed | (composerImpl.changedInstance(onSkip) ? 32 : 16);
        // 19 covers bit 0 and the lower bits of the two slots. The body is skipped only when both
        // callbacks report unchanged (2|16 = 18) and the composer allows skipping.
        if (((dirty & 19) != 18 || !composerImpl.getSkipping())) {
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier padding = androidx.compose.foundation.layout.a.p(0.0f, 46.0f, 0.0f, 16.0f, 5, androidx.compose.foundation.layout.a.n(androidx.compose.foundation.layout.c.d(modifierCompanion, 1.0f), 22.0f, 0.0f, 2));
            LongCombiner.Companion.getClass();
            // The outer column centers its children vertically and lines them up at the start
            // edge. The list column below instead uses TOP_CENTER.
            MeasurePolicy columnPolicy = BoxLayout.columnPolicy(Arrangement2.Center, Alignments.TOP_START, composerImpl, 48);
            int compoundKeyHash = CompositeHash.getCompoundKeyHash(composerImpl);
            CompositionLocalMap currentCompositionLocalMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialize = ModifierSupport.materialize(composerImpl, padding);
            ComposeNodeCompanion.Companion.getClass();
            Function0 fallbackProvider = ComposeNodeSlots.CONSTRUCTOR;
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(fallbackProvider);
            } else {
                composerImpl.useNode();
            }
            Function2 measurePolicySetter = ComposeNodeSlots.SET_MEASURE_POLICY;
            ComposerUpdater.set(composerImpl, measurePolicySetter, columnPolicy);
            Function2 localMapSetter = ComposeNodeSlots.SET_LOCAL_MAP;
            ComposerUpdater.set(composerImpl, localMapSetter, currentCompositionLocalMap);
            Function2 keyHashSetter = ComposeNodeSlots.SET_KEY_HASH;
            if (composerImpl.getInserting() || !ObjectEquality.equal(composerImpl.rememberedValue(), Integer.valueOf(compoundKeyHash))) {
                KeyHashUpdater.reconcile(compoundKeyHash, composerImpl, compoundKeyHash, keyHashSetter);
            }
            Function2 modifierSetter = ComposeNodeSlots.SET_MODIFIER;
            ComposerUpdater.set(composerImpl, modifierSetter, materialize);
            // The title is translated on every run of the body, so the current language takes
            // effect each time this page recomposes.
            String title = LocaleManager.translate("onboard.intro.title");
            long fontSize = TextUnits.sp(20);
            FontWeight.Companion.getClass();
            FontWeight fontWeight = FontWeight2.NORMAL;
            long letterSpacing = TextUnits.sp(3);
            TextAlignment.Companion.getClass();
            TextComposables.Text(title, null, accentGreen, fontSize, fontWeight, textStyle, letterSpacing, null, new TextAlignment(3), 0L, 0, false, 0, 0, null, composerImpl, 14355840, 0, 130322);
            // Draws a thin accent in accentGreen at half alpha between the title and the spacer.
            BoxLayout2.Box(androidx.compose.foundation.a.b(androidx.compose.foundation.layout.c.h(HashCombiner.weight(modifierCompanion, 6.0f, composerImpl, modifierCompanion, 0.55f), 1.0f), Color3.withAlpha(accentGreen, 0.5f), ModifierSupport.DEFAULT_INSPECTOR), composerImpl, 6);
            MathUtils.Spacer(composerImpl, androidx.compose.foundation.layout.c.h(modifierCompanion, 22.0f));
            // The list column is weighted 1.0, so it takes the height left over by the header and
            // the button below it.
            Modifier listModifier = ComposerUpdater.then(ColumnModifiers.weight(modifierCompanion, 1.0f), ComposerUpdater.densityScope(composerImpl));
            MeasurePolicy listPolicy = BoxLayout.columnPolicy(Arrangement2.Center, Alignments.TOP_CENTER, composerImpl, 0);
            int listKeyHash = CompositeHash.getCompoundKeyHash(composerImpl);
            CompositionLocalMap listLocalMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier listMaterialized = ModifierSupport.materialize(composerImpl, listModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(fallbackProvider);
            } else {
                composerImpl.useNode();
            }
            ComposerUpdater.set(composerImpl, measurePolicySetter, listPolicy);
            ComposerUpdater.set(composerImpl, localMapSetter, listLocalMap);
            if (composerImpl.getInserting() || !ObjectEquality.equal(composerImpl.rememberedValue(), Integer.valueOf(listKeyHash))) {
                KeyHashUpdater.reconcile(listKeyHash, composerImpl, listKeyHash, keyHashSetter);
            }
            ComposerUpdater.set(composerImpl, modifierSetter, listMaterialized);
            // This group wraps the whole loop and is closed by the endReplaceGroup() after it. Starts and
            // ends must stay balanced, or later groups read the wrong slots.
            composerImpl.startReplaceableGroup(1881143265);
            // The four keys are fixed and in display order. Their position in the list gives the
            // number shown next to each line.
            Iterator it = ListFactory.listOf(new String[]{"onboard.intro.l1", "onboard.intro.l2", "onboard.intro.l3", "onboard.intro.l4"}).iterator();
            int index = 0;
            while (it.hasNext()) {
                Object next = it.next();
                // number is one-based. The first key is shown as 1, and number becomes the next
                // index when the loop ends.
                int number = index + 1;
                // Guards against the int index wrapping negative. For four keys this branch cannot
                // be reached.
                if (index < 0) {
                    ListFactory.throwIndexOverflow();
                    throw null;
                }
                String key = (String) next;
                Modifier.Companion itemCompanion = Modifier.Companion;
                Modifier rowModifier = androidx.compose.foundation.layout.a.p(0.0f, 0.0f, 0.0f, 16.0f, 7, androidx.compose.foundation.layout.c.f(itemCompanion, 1.0f));
                Object rowArrangement = Arrangement2.Start;
                LongCombiner.Companion.getClass();
                MeasurePolicy rowPolicy = BoxLayoutFactory.rowPolicy(rowArrangement, Alignments.CENTER_START, composerImpl, 0);
                int rowKeyHash = CompositeHash.getCompoundKeyHash(composerImpl);
                CompositionLocalMap rowLocalMap = composerImpl.getCurrentCompositionLocalMap();
                Modifier rowMaterialized = ModifierSupport.materialize(composerImpl, rowModifier);
                ComposeNodeCompanion.Companion.getClass();
                Function0 rowConstructor = ComposeNodeSlots.CONSTRUCTOR;
                composerImpl.startReusableNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(rowConstructor);
                } else {
                    composerImpl.useNode();
                }
                ComposerUpdater.set(composerImpl, ComposeNodeSlots.SET_MEASURE_POLICY, rowPolicy);
                ComposerUpdater.set(composerImpl, ComposeNodeSlots.SET_LOCAL_MAP, rowLocalMap);
                Function2 rowKeyHashSetter = ComposeNodeSlots.SET_KEY_HASH;
                if (composerImpl.getInserting() || !ObjectEquality.equal(composerImpl.rememberedValue(), Integer.valueOf(rowKeyHash))) {
                    KeyHashUpdater.reconcile(rowKeyHash, composerImpl, rowKeyHash, rowKeyHashSetter);
                }
                ComposerUpdater.set(composerImpl, ComposeNodeSlots.SET_MODIFIER, rowMaterialized);
                // The label puts a zero before the number, so the four lines are labeled 01, 02,
                // 03 and 04.
                String numberLabel = "0" + number;
                long numberColor = Color3.withAlpha(accentGreen, 0.7f);
                long numberSize = TextUnits.sp(11);
                FontWeight.Companion.getClass();
                FontWeight numberWeight = FontWeight2.NORMAL;
                TextComposables.Text(numberLabel, androidx.compose.foundation.layout.a.p(0.0f, 0.0f, 12.0f, 0.0f, 11, itemCompanion), numberColor, numberSize, numberWeight, OnboardScreensKt.textStyle, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 1772976, 0, 130960);
                // The line text is looked up by its key each time, set at 12sp with a 19sp line
                // height so wrapped lines keep even spacing.
                TextComposables.Text(LocaleManager.translate(key), null, ColorUtils.Color(4291813594L), TextUnits.sp(12), null, null, 0L, null, null, TextUnits.sp(19), 0, false, 0, 0, null, composerImpl, 3456, 6, 130034);
                composerImpl.endNode();
                index = number;
            }
            // endReplaceGroup() closes the loop group, and endNode() then closes the list column node.
            // This order mirrors the order of the starts.
            composerImpl.endReplaceGroup();
            composerImpl.endNode();
            // Shifting dirty left by 6 moves onBegin's change bits into ActionButton's clickAction
            // slot, and 48 presets the color slot. Example: onBegin unchanged gives 2<<6 = 128,
            // and 128|48 = 176. ActionButton then compares only the text, and if that is unchanged
            // too, 2|176 masked by 147 equals 146, so the button can skip.
            ActionButton(LocaleManager.translate("onboard.intro.begin"), accentGreen, onBegin, composerImpl, ((dirty << 6) & 896) | 48);
            Modifier.Companion skipCompanion = Modifier.Companion;
            // The skip text is 9sp in mutedGray. onSkip goes into its modifier chain, so only that
            // text reacts, not a button.
            TextComposables.Text(FormatUtil.format(skipCompanion, 8.0f, composerImpl, "onboard.intro.skip"), androidx.compose.foundation.layout.a.l(androidx.compose.foundation.a.f(skipCompanion, false, null, onSkip, 7), 8.0f), mutedGray, TextUnits.sp(9), null, OnboardScreensKt.textStyle, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 1576320, 0, 130992);
            // Closes the outer column that was opened at the top of the body.
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new IntroScreenLambda(changed, 0, onBegin, onSkip));
        }
    }

    /**
     * Draws the language picker: a title, a subtitle, one bordered row per entry in
     * LocaleManager.languages, and a confirm button. A row counts as selected when its code equals
     * selectedCode. Tapping a row runs an action built from onSelect and that option. Confirming
     * runs an action built from selectedCode and onConfirm.
     */
    public static final void LanguageScreen(final String selectedCode, final UnaryFunction onSelect, final UnaryFunction onConfirm, Composer composer, final int changed) {
        Composer composerImpl = (Composer) composer;
        composerImpl.startRestartGroup(255864017);
        // selectedCode is compared by value into bits 0 to 2, and onConfirm by instance into bits
        // 6 to 8. The onSelect slot (bits 3 to 5) is not computed here, so its bits can come only
        // from the caller's changed value.
        int dirty = changed | (composerImpl.changed(selectedCode) ? 4 : 2) | (composerImpl.changedInstance(onConfirm) ? 256 : 128);
        // The body can be skipped only when selectedCode reports 2, onConfirm reports 128, bit 4
        // is set, bit 0 is clear, and the composer allows skipping.
        if (((dirty & 147) != 146 || !composerImpl.getSkipping())) {
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier padding = androidx.compose.foundation.layout.a.p(0.0f, 40.0f, 0.0f, 16.0f, 5, androidx.compose.foundation.layout.a.n(androidx.compose.foundation.layout.c.d(modifierCompanion, 1.0f), 22.0f, 0.0f, 2));
            Object columnArrangement = Arrangement2.Center;
            LongCombiner.Companion.getClass();
            MeasurePolicy columnPolicy = BoxLayout.columnPolicy(columnArrangement, Alignments.TOP_CENTER, composerImpl, 0);
            int compoundKeyHash = CompositeHash.getCompoundKeyHash(composerImpl);
            CompositionLocalMap currentCompositionLocalMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialize = ModifierSupport.materialize(composerImpl, padding);
            ComposeNodeCompanion.Companion.getClass();
            Function0 fallbackProvider = ComposeNodeSlots.CONSTRUCTOR;
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(fallbackProvider);
            } else {
                composerImpl.useNode();
            }
            Function2 measurePolicySetter = ComposeNodeSlots.SET_MEASURE_POLICY;
            ComposerUpdater.set(composerImpl, measurePolicySetter, columnPolicy);
            Function2 localMapSetter = ComposeNodeSlots.SET_LOCAL_MAP;
            ComposerUpdater.set(composerImpl, localMapSetter, currentCompositionLocalMap);
            Function2 keyHashSetter = ComposeNodeSlots.SET_KEY_HASH;
            if (composerImpl.getInserting() || !ObjectEquality.equal(composerImpl.rememberedValue(), Integer.valueOf(compoundKeyHash))) {
                KeyHashUpdater.reconcile(compoundKeyHash, composerImpl, compoundKeyHash, keyHashSetter);
            }
            Function2 modifierSetter = ComposeNodeSlots.SET_MODIFIER;
            ComposerUpdater.set(composerImpl, modifierSetter, materialize);
            String title = LocaleManager.translate("onboard.lang.title");
            long fontSize = TextUnits.sp(18);
            FontWeight.Companion.getClass();
            FontWeight fontWeight = FontWeight2.NORMAL;
            long letterSpacing = TextUnits.sp(2);
            TextComposables.Text(title, null, accentGreen, fontSize, fontWeight, textStyle, letterSpacing, null, null, 0L, 0, false, 0, 0, null, composerImpl, 14355840, 0, 130834);
            String subtitle = FormatUtil.format(modifierCompanion, 8.0f, composerImpl, "onboard.lang.subtitle");
            long subtitleSize = TextUnits.sp(10);
            long subtitleLineHeight = TextUnits.sp(15);
            TextComposables.Text(subtitle, null, mutedGray, subtitleSize, null, null, 0L, null, null, subtitleLineHeight, 0, false, 0, 0, null, composerImpl, 3456, 6, 130034);
            MathUtils.Spacer(composerImpl, androidx.compose.foundation.layout.c.h(modifierCompanion, 14.0f));
            Modifier listModifier = ComposerUpdater.then(ColumnModifiers.weight(modifierCompanion, 1.0f), ComposerUpdater.densityScope(composerImpl));
            MeasurePolicy listPolicy = BoxLayout.columnPolicy(Arrangement2.Center, Alignments.TOP_CENTER, composerImpl, 0);
            int listKeyHash = CompositeHash.getCompoundKeyHash(composerImpl);
            CompositionLocalMap listLocalMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier listMaterialized = ModifierSupport.materialize(composerImpl, listModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(fallbackProvider);
            } else {
                composerImpl.useNode();
            }
            ComposerUpdater.set(composerImpl, measurePolicySetter, listPolicy);
            ComposerUpdater.set(composerImpl, localMapSetter, listLocalMap);
            if (composerImpl.getInserting() || !ObjectEquality.equal(composerImpl.rememberedValue(), Integer.valueOf(listKeyHash))) {
                KeyHashUpdater.reconcile(listKeyHash, composerImpl, listKeyHash, keyHashSetter);
            }
            ComposerUpdater.set(composerImpl, modifierSetter, listMaterialized);
            composerImpl.startReplaceableGroup(-2049268295);
            // Rows follow the order of LocaleManager.languages. If no option's code equals
            // selectedCode, no row is highlighted and no checkmark is drawn.
            Iterator it = LocaleManager.languages.iterator();
            while (it.hasNext()) {
                LanguageOption languageOption = (LanguageOption) it.next();
                boolean selected = ObjectEquality.equal(languageOption.code, selectedCode);
                Modifier.Companion itemCompanion = Modifier.Companion;
                Modifier clipped = Arrangement2.clip(androidx.compose.foundation.layout.a.p(0.0f, 0.0f, 0.0f, 7.0f, 7, androidx.compose.foundation.layout.c.f(itemCompanion, 1.0f)), CornerShapes.rounded(8.0f));
                // borderColor starts as accentGreen and is used for the selected fill before it is
                // faded. Moving the fade above the background step would also fade the selected
                // fill.
                long borderColor = accentGreen;
                Modifier background = androidx.compose.foundation.a.b(clipped, selected ? Color3.withAlpha(borderColor, 0.14f) : surfaceTint, ModifierSupport.DEFAULT_INSPECTOR);
                // A selected row gets a 2-unit full-green border over a 0.14-alpha green fill.
                // Other rows get a 1-unit border at 0.18 alpha over surfaceTint.
                float borderWidth = selected ? 2.0f : 1.0f;
                if (!selected) {
                    borderColor = Color3.withAlpha(borderColor, 0.18f);
                }
                Modifier border = BorderModifier.border(background, borderWidth, borderColor, CornerShapes.rounded(8.0f));
                // Each row's click action is remembered per option. It is rebuilt when the option
                // or onSelect changed, or when the slot is still empty.
                boolean optionChanged = composerImpl.changed(languageOption) | composerImpl.changedInstance(onSelect);
                Object rememberedValue = composerImpl.rememberedValue();
                // Because the action is remembered, an unchanged option keeps the same action
                // object across recompositions. That keeps the row's modifier equal, so it does
                // not need to be rebuilt.
                if (optionChanged || rememberedValue == ComposerEmpty.EMPTY) {
                    rememberedValue = new LanguageSelectAction(onSelect, languageOption);
                    composerImpl.updateRememberedValue(rememberedValue);
                }
                // The remembered action is added after the clip, fill and border, so the whole
                // rounded row, padding included, belongs to the same chain.
                Modifier rowModifier = androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.f(border, false, null, (ClickAction) rememberedValue, 7), 14.0f, 12.0f);
                LongCombiner.Companion.getClass();
                MeasurePolicy rowPolicy = BoxLayoutFactory.rowPolicy(Arrangement2.Start, Alignments.START, composerImpl, 48);
                int rowKeyHash = CompositeHash.getCompoundKeyHash(composerImpl);
                CompositionLocalMap rowLocalMap = composerImpl.getCurrentCompositionLocalMap();
                Modifier rowMaterialized = ModifierSupport.materialize(composerImpl, rowModifier);
                ComposeNodeCompanion.Companion.getClass();
                Function0 rowConstructor = ComposeNodeSlots.CONSTRUCTOR;
                composerImpl.startReusableNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(rowConstructor);
                } else {
                    composerImpl.useNode();
                }
                ComposerUpdater.set(composerImpl, ComposeNodeSlots.SET_MEASURE_POLICY, rowPolicy);
                ComposerUpdater.set(composerImpl, ComposeNodeSlots.SET_LOCAL_MAP, rowLocalMap);
                Function2 rowKeyHashSetter = ComposeNodeSlots.SET_KEY_HASH;
                if (composerImpl.getInserting() || !ObjectEquality.equal(composerImpl.rememberedValue(), Integer.valueOf(rowKeyHash))) {
                    KeyHashUpdater.reconcile(rowKeyHash, composerImpl, rowKeyHash, rowKeyHashSetter);
                }
                ComposerUpdater.set(composerImpl, ComposeNodeSlots.SET_MODIFIER, rowMaterialized);
                // The flag text is 18sp and passes 0L as its color argument, unlike the tinted
                // name texts.
                TextComposables.Text(languageOption.flag, androidx.compose.foundation.layout.a.p(0.0f, 0.0f, 12.0f, 0.0f, 11, itemCompanion), 0L, TextUnits.sp(18), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 3120, 0, 131060);
                MeasurePolicy namesPolicy = BoxLayout.columnPolicy(Arrangement2.Center, Alignments.TOP_CENTER, composerImpl, 0);
                int namesKeyHash = CompositeHash.getCompoundKeyHash(composerImpl);
                CompositionLocalMap namesLocalMap = composerImpl.getCurrentCompositionLocalMap();
                // The names column gets weight 1.0, so it takes the row's spare width between the
                // flag and the optional checkmark.
                Modifier namesMaterialized = ModifierSupport.materialize(composerImpl, WeightModifier.weight(itemCompanion, 1.0f));
                composerImpl.startReusableNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(rowConstructor);
                } else {
                    composerImpl.useNode();
                }
                ComposerUpdater.set(composerImpl, ComposeNodeSlots.SET_MEASURE_POLICY, namesPolicy);
                ComposerUpdater.set(composerImpl, ComposeNodeSlots.SET_LOCAL_MAP, namesLocalMap);
                if (composerImpl.getInserting() || !ObjectEquality.equal(composerImpl.rememberedValue(), Integer.valueOf(namesKeyHash))) {
                    KeyHashUpdater.reconcile(namesKeyHash, composerImpl, namesKeyHash, rowKeyHashSetter);
                }
                ComposerUpdater.set(composerImpl, ComposeNodeSlots.SET_MODIFIER, namesMaterialized);
                String nativeName = languageOption.nativeName;
                // The native name of the selected row uses Color3.DEFAULT. Other rows use a fixed
                // color, so the highlight shows in the name as well as in the border.
                long nameColor = selected ? Color3.DEFAULT : ColorUtils.Color(4291352786L);
                long nameSize = TextUnits.sp(14);
                FontWeight.Companion.getClass();
                FontWeight nameWeight = FontWeight2.NORMAL;
                TextComposables.Text(nativeName, null, nameColor, nameSize, nameWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 199680, 0, 131026);
                // The English name is set small (8sp) in monospace and mutedGray, under the native
                // name.
                TextComposables.Text(languageOption.englishName, null, mutedGray, TextUnits.sp(8), null, textStyle, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 1576320, 0, 130994);
                // Closes the names column. The endNode() after the checkmark group closes the row
                // itself.
                composerImpl.endNode();
                // The two branches use different group keys, so having a checkmark and not having
                // one are kept as separate groups. The shared endReplaceGroup() below closes whichever
                // one opened.
                if (selected) {
                    composerImpl.startReplaceableGroup(1521081957);
                    TextComposables.Text("\u2713", null, accentGreen, TextUnits.sp(16), nameWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 200070, 0, 131026);
                } else {
                    composerImpl.startReplaceableGroup(-102676475);
                }
                composerImpl.endReplaceGroup();
                composerImpl.endNode();
            }
            // Closes the group that wraps the language loop. The spacer and endNode() that follow
            // belong to the list column, not to the loop.
            composerImpl.endReplaceGroup();
            MathUtils.Spacer(composerImpl, androidx.compose.foundation.layout.c.h(Modifier.Companion, 8.0f));
            composerImpl.endNode();
            String confirmLabel = LocaleManager.translate("onboard.lang.confirm");
            // This is true when onConfirm reported a new instance (256 in bits 6 to 8) or
            // selectedCode reported a new value (4 in bits 0 to 2). Example: the user picks
            // another language, selectedCode changes, and so the confirm action is rebuilt with
            // the new code instead of keeping the old one.
            boolean inputsChanged = ((dirty & 896) == 256) | ((dirty & 14) == 4);
            Object confirmAction = composerImpl.rememberedValue();
            if (inputsChanged || confirmAction == ComposerEmpty.EMPTY) {
                // The action holds selectedCode as it was in this composition. This is why a
                // change to selectedCode has to rebuild it.
                confirmAction = new JoystickAction(5, selectedCode, onConfirm);
                composerImpl.updateRememberedValue(confirmAction);
            }
            // With 48 the color slot is preset, so ActionButton compares the label and the
            // remembered action. The action stays the same object unless the inputs above changed.
            ActionButton(confirmLabel, accentGreen, (ClickAction) confirmAction, composerImpl, 48);
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart lambda holds the three arguments but not changed, so a restarted run
            // starts from new change bits.
            endRestartGroup.updateScope(new LanguageScreenRestart(selectedCode, onSelect, onConfirm));
        }
    }

    /**
     * Provides a layout direction picked from the current language, then composes a content
     * lambda. The lambda holds the language code, the Android Context, unaryFunction and a
     * remembered int state. Only unaryFunction is compared for skipping. The language and
     * direction are read fresh whenever the body runs.
     */
    public static final void LocaleWrapper(final UnaryFunction unaryFunction, Composer composer, final int changed) {
        Composer composerImpl = (Composer) composer;
        composerImpl.startRestartGroup(-44796408);
        int dirty = (composerImpl.changedInstance(unaryFunction) ? 4 : 2) | changed;
        // The body is skipped only when unaryFunction reports unchanged (2) with bit 0 clear, and
        // the composer allows skipping.
        if (((dirty & 3) != 2 || !composerImpl.getSkipping())) {
            // The Context is read from the platform's LocalContext composition local, so this must
            // run inside a composition that provides it.
            Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Object rememberedValue = composerImpl.rememberedValue();
            Composer.Companion.getClass();
            // The int state is created with value 0 only on the first composition, while the slot
            // is still empty. Later runs reuse the same state object, so its value survives
            // recomposition.
            if (rememberedValue == ComposerEmpty.EMPTY) {
                rememberedValue = androidx.compose.runtime.SnapshotIntStateKt.mutableIntStateOf(0);
                composerImpl.updateRememberedValue(rememberedValue);
            }
            androidx.compose.runtime.MutableIntState stateHolder = (androidx.compose.runtime.MutableIntState) rememberedValue;
            String language = LocaleManager.getLanguage();
            // Right-to-left layout for RTL languages
            LayoutDirection layoutDirection = LocaleManager.getCurrentLanguage().rtl ? LayoutDirection.Rtl : LayoutDirection.Ltr;
            // The direction is provided as a composition local around the content, so every layout
            // inside mirrors for rtl languages. The content is wrapped as a composable lambda
            // under a fixed key, so the composer can keep its slots stable.
            Arrangement2.provideLocals(AndroidLocalsKt.LOCAL_LAYOUT_DIRECTION.provides(layoutDirection), ListFactory.composableLambda(-1517786424, new ContextCallback(language, context, unaryFunction, stateHolder, 4), composerImpl), composerImpl, 56);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart lambda holds unaryFunction and the original changed value.
            endRestartGroup.updateScope((Function2) new DispatchLambda(changed, 1, unaryFunction));
        }
    }

    /**
     * Draws the permission page: a title, an intro text, seven PermissionItem rows, a
     * yellow-bordered note panel, and an agree button that runs clickAction. No permission is
     * requested here. The page only shows translated text and hands clickAction to ActionButton.
     */
    public static final void PermissionScreen(final ClickAction clickAction, Composer composer, final int changed) {
        Composer composerImpl = (Composer) composer;
        composerImpl.startRestartGroup(1488334568);
        // clickAction is not compared here. The body is skipped only when the caller's changed
        // value reports it unchanged (2) with bit 0 clear, and the composer allows skipping.
        if (((changed & 3) != 2 || !composerImpl.getSkipping())) {
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier padding = androidx.compose.foundation.layout.a.p(0.0f, 40.0f, 0.0f, 16.0f, 5, androidx.compose.foundation.layout.a.n(androidx.compose.foundation.layout.c.d(modifierCompanion, 1.0f), 22.0f, 0.0f, 2));
            Object columnArrangement = Arrangement2.Center;
            LongCombiner.Companion.getClass();
            MeasurePolicy columnPolicy = BoxLayout.columnPolicy(columnArrangement, Alignments.TOP_CENTER, composerImpl, 0);
            int compoundKeyHash = CompositeHash.getCompoundKeyHash(composerImpl);
            CompositionLocalMap currentCompositionLocalMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialize = ModifierSupport.materialize(composerImpl, padding);
            ComposeNodeCompanion.Companion.getClass();
            Function0 fallbackProvider = ComposeNodeSlots.CONSTRUCTOR;
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(fallbackProvider);
            } else {
                composerImpl.useNode();
            }
            Function2 measurePolicySetter = ComposeNodeSlots.SET_MEASURE_POLICY;
            ComposerUpdater.set(composerImpl, measurePolicySetter, columnPolicy);
            Function2 localMapSetter = ComposeNodeSlots.SET_LOCAL_MAP;
            ComposerUpdater.set(composerImpl, localMapSetter, currentCompositionLocalMap);
            Function2 keyHashSetter = ComposeNodeSlots.SET_KEY_HASH;
            if (composerImpl.getInserting() || !ObjectEquality.equal(composerImpl.rememberedValue(), Integer.valueOf(compoundKeyHash))) {
                KeyHashUpdater.reconcile(compoundKeyHash, composerImpl, compoundKeyHash, keyHashSetter);
            }
            Function2 modifierSetter = ComposeNodeSlots.SET_MODIFIER;
            ComposerUpdater.set(composerImpl, modifierSetter, materialize);
            String title = LocaleManager.translate("onboard.perm.title");
            long fontSize = TextUnits.sp(18);
            FontWeight.Companion.getClass();
            FontWeight fontWeight = FontWeight2.NORMAL;
            long letterSpacing = TextUnits.sp(2);
            TextComposables.Text(title, null, accentGreen, fontSize, fontWeight, textStyle, letterSpacing, null, null, 0L, 0, false, 0, 0, null, composerImpl, 14355840, 0, 130834);
            TextComposables.Text(FormatUtil.format(modifierCompanion, 10.0f, composerImpl, "onboard.perm.intro"), null, ColorUtils.Color(4291813594L), TextUnits.sp(11), null, null, 0L, null, null, TextUnits.sp(16), 0, false, 0, 0, null, composerImpl, 3456, 6, 130034);
            MathUtils.Spacer(composerImpl, androidx.compose.foundation.layout.c.h(modifierCompanion, 14.0f));
            Modifier listModifier = ComposerUpdater.then(ColumnModifiers.weight(modifierCompanion, 1.0f), ComposerUpdater.densityScope(composerImpl));
            MeasurePolicy listPolicy = BoxLayout.columnPolicy(columnArrangement, Alignments.TOP_CENTER, composerImpl, 0);
            int listKeyHash = CompositeHash.getCompoundKeyHash(composerImpl);
            CompositionLocalMap listLocalMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier listMaterialized = ModifierSupport.materialize(composerImpl, listModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(fallbackProvider);
            } else {
                composerImpl.useNode();
            }
            ComposerUpdater.set(composerImpl, measurePolicySetter, listPolicy);
            ComposerUpdater.set(composerImpl, localMapSetter, listLocalMap);
            if (composerImpl.getInserting() || !ObjectEquality.equal(composerImpl.rememberedValue(), Integer.valueOf(listKeyHash))) {
                KeyHashUpdater.reconcile(listKeyHash, composerImpl, listKeyHash, keyHashSetter);
            }
            ComposerUpdater.set(composerImpl, modifierSetter, listMaterialized);
            // 438 = 6|48|384 presets all three slots of PermissionItem. Inside it, changed & 147
            // then equals 146, so each item is skipped whenever the composer allows it. This holds
            // because the icon and keys are constant strings.
            PermissionItem("\ud83d\udce1", "onboard.perm.nearby.title", "onboard.perm.nearby.body", composerImpl, 438);
            PermissionItem("\ud83d\udccd", "onboard.perm.location.title", "onboard.perm.location.body", composerImpl, 438);
            PermissionItem("\ud83d\udd14", "onboard.perm.notifications.title", "onboard.perm.notifications.body", composerImpl, 438);
            PermissionItem("\ud83d\udcf7", "onboard.perm.camera.title", "onboard.perm.camera.body", composerImpl, 438);
            PermissionItem("\ud83d\udcc1", "onboard.perm.storage.title", "onboard.perm.storage.body", composerImpl, 438);
            PermissionItem("\ud83d\udc5f", "onboard.perm.steps.title", "onboard.perm.steps.body", composerImpl, 438);
            PermissionItem("\ud83e\ude9f", "onboard.perm.overlay.title", "onboard.perm.overlay.body", composerImpl, 438);
            // The note panel is clipped to an 8-unit rounded shape and filled with accentYellow at
            // 0.08 alpha. The border added next uses the same shape, so the corners line up.
            Modifier panelBackground = androidx.compose.foundation.a.b(Arrangement2.clip(HashCombiner.weight(modifierCompanion, 8.0f, composerImpl, modifierCompanion, 1.0f), CornerShapes.rounded(8.0f)), Color3.withAlpha(accentYellow, 0.08f), ModifierSupport.DEFAULT_INSPECTOR);
            long warningColor = accentYellow;
            Modifier panelModifier = androidx.compose.foundation.layout.a.l(BorderModifier.border(panelBackground, 1.0f, Color3.withAlpha(warningColor, 0.45f), CornerShapes.rounded(8.0f)), 12.0f);
            // BOX_TOP_START places the panel's children at the top start corner. In rtl layouts
            // this follows the direction provided by LocaleWrapper.
            MeasurePolicy boxPolicy = BoxLayout2.boxPolicy(Alignments.BOX_TOP_START, false);
            int panelKeyHash = CompositeHash.getCompoundKeyHash(composerImpl);
            CompositionLocalMap panelLocalMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier panelMaterialized = ModifierSupport.materialize(composerImpl, panelModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(fallbackProvider);
            } else {
                composerImpl.useNode();
            }
            ComposerUpdater.set(composerImpl, measurePolicySetter, boxPolicy);
            ComposerUpdater.set(composerImpl, localMapSetter, panelLocalMap);
            if (composerImpl.getInserting() || !ObjectEquality.equal(composerImpl.rememberedValue(), Integer.valueOf(panelKeyHash))) {
                KeyHashUpdater.reconcile(panelKeyHash, composerImpl, panelKeyHash, keyHashSetter);
            }
            ComposerUpdater.set(composerImpl, modifierSetter, panelMaterialized);
            // The note text is set in the full warning color with a 15sp line height, above the
            // divider and the muted footer.
            TextComposables.Text(LocaleManager.translate("onboard.perm.optional"), null, warningColor, TextUnits.sp(10), null, null, 0L, null, null, TextUnits.sp(15), 0, false, 0, 0, null, composerImpl, 3456, 6, 130034);
            FileNamesKt.divider(composerImpl, true, modifierCompanion, 10.0f, composerImpl);
            TextComposables.Text(LocaleManager.translate("onboard.perm.footer"), null, mutedGray, TextUnits.sp(9), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 3456, 0, 131058);
            MathUtils.Spacer(composerImpl, androidx.compose.foundation.layout.c.h(modifierCompanion, 10.0f));
            // Closes the panel box. The list column is closed by the endNode() after the button.
            composerImpl.endNode();
            // 48 presets the color slot, so ActionButton compares the translated text and
            // clickAction.
            ActionButton(LocaleManager.translate("onboard.perm.agree"), accentGreen, clickAction, composerImpl, 48);
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new PermissionScreenRestart(clickAction));
        }
    }

    /**
     * Draws one permission row: an icon text and a column with the translated title in accentCyan
     * and the translated body under it. titleKey and bodyKey are translation keys, not display
     * text, and are looked up on each run of the body.
     */
    public static final void PermissionItem(final String icon, final String titleKey, final String bodyKey, Composer composer, final int changed) {
        Composer composerImpl = (Composer) composer;
        composerImpl.startRestartGroup(1603506036);
        // The caller's changed value is used as it is, with no comparisons. When all three slots
        // are preset, as PermissionScreen does with 438, the masked value is 146 and the row skips
        // if allowed.
        if (((changed & 147) != 146 || !composerImpl.getSkipping())) {
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier padding = androidx.compose.foundation.layout.a.p(0.0f, 0.0f, 0.0f, 12.0f, 7, androidx.compose.foundation.layout.c.f(modifierCompanion, 1.0f));
            Object rowArrangement = Arrangement2.Start;
            LongCombiner.Companion.getClass();
            MeasurePolicy rowPolicy = BoxLayoutFactory.rowPolicy(rowArrangement, Alignments.CENTER_START, composerImpl, 0);
            int compoundKeyHash = CompositeHash.getCompoundKeyHash(composerImpl);
            CompositionLocalMap currentCompositionLocalMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialize = ModifierSupport.materialize(composerImpl, padding);
            ComposeNodeCompanion.Companion.getClass();
            Function0 fallbackProvider = ComposeNodeSlots.CONSTRUCTOR;
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(fallbackProvider);
            } else {
                composerImpl.useNode();
            }
            Function2 measurePolicySetter = ComposeNodeSlots.SET_MEASURE_POLICY;
            ComposerUpdater.set(composerImpl, measurePolicySetter, rowPolicy);
            Function2 localMapSetter = ComposeNodeSlots.SET_LOCAL_MAP;
            ComposerUpdater.set(composerImpl, localMapSetter, currentCompositionLocalMap);
            Function2 keyHashSetter = ComposeNodeSlots.SET_KEY_HASH;
            if (composerImpl.getInserting() || !ObjectEquality.equal(composerImpl.rememberedValue(), Integer.valueOf(compoundKeyHash))) {
                KeyHashUpdater.reconcile(compoundKeyHash, composerImpl, compoundKeyHash, keyHashSetter);
            }
            Function2 modifierSetter = ComposeNodeSlots.SET_MODIFIER;
            ComposerUpdater.set(composerImpl, modifierSetter, materialize);
            Modifier iconPadding = androidx.compose.foundation.layout.a.p(0.0f, 1.0f, 10.0f, 0.0f, 9, modifierCompanion);
            long iconSize = TextUnits.sp(16);
            TextComposables.Text(icon, iconPadding, 0L, iconSize, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 3078, 0, 131060);
            MeasurePolicy columnPolicy = BoxLayout.columnPolicy(Arrangement2.Center, Alignments.TOP_CENTER, composerImpl, 0);
            int columnKeyHash = CompositeHash.getCompoundKeyHash(composerImpl);
            CompositionLocalMap columnLocalMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ModifierSupport.materialize(composerImpl, modifierCompanion);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(fallbackProvider);
            } else {
                composerImpl.useNode();
            }
            ComposerUpdater.set(composerImpl, measurePolicySetter, columnPolicy);
            ComposerUpdater.set(composerImpl, localMapSetter, columnLocalMap);
            if (composerImpl.getInserting() || !ObjectEquality.equal(composerImpl.rememberedValue(), Integer.valueOf(columnKeyHash))) {
                KeyHashUpdater.reconcile(columnKeyHash, composerImpl, columnKeyHash, keyHashSetter);
            }
            ComposerUpdater.set(composerImpl, modifierSetter, columnMaterialized);
            // The title is 10sp, in monospace and accentCyan, matching the style of the page's
            // headings.
            String title = LocaleManager.translate(titleKey);
            long titleSize = TextUnits.sp(10);
            FontWeight.Companion.getClass();
            FontWeight fontWeight = FontWeight2.NORMAL;
            TextComposables.Text(title, null, accentCyan, titleSize, fontWeight, OnboardScreensKt.textStyle, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 1772928, 0, 130962);
            // The body text is 10sp with a 15sp line height, so long explanations wrap with even
            // spacing.
            TextComposables.Text(FormatUtil.format(modifierCompanion, 3.0f, composerImpl, bodyKey), null, ColorUtils.Color(4290168512L), TextUnits.sp(10), null, null, 0L, null, null, TextUnits.sp(15), 0, false, 0, 0, null, composerImpl, 3456, 6, 130034);
            // The first endNode() closes the text column and the second closes the row, mirroring
            // the two node starts.
            composerImpl.endNode();
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart lambda holds the icon and both keys, but not changed.
            endRestartGroup.updateScope(new PermissionItemRestart(icon, titleKey, bodyKey));
        }
    }
}
