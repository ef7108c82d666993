/*
 * Renders one step of a tutorial overlay directly against the Compose Composer. It reads the
 * shared step counter and spot bounds from BootProtocol, draws an animated highlight canvas across
 * the screen, and shows a panel with a title, progress, label, hint, a skip link, and either a
 * next or done button or a prompt. Nodes are opened in nested order (root box, panel column,
 * header row, footer row, and for unfinished steps a button box), and each remembered value is
 * rebuilt only when its inputs change. The start and end calls for groups and nodes must stay
 * balanced and keep the same order on every pass, or the composer's slots fall out of line.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.State;
import androidx.compose.ui.text.font.FontFamily;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function2;

import android.content.Context;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.List;

public abstract class TutorialScreen {
    /**
     * Shared ARGB colors. accentColor is used for the title, borders and buttons, mutedColor for
     * the progress text, and highlightColor for the panel background at 0.96 alpha.
     */
    public static final long accentColor = ColorKt.fromArgb(4278247554L);
    public static final long mutedColor = ColorKt.fromArgb(4278237396L);
    public static final long highlightColor = ColorKt.fromArgb(4278586633L);

    /**
     * Shows the step at the clamped BootProtocol.currentStep index in steps. Tapping the next or
     * done button, or the overlay itself on steps that are not done, goes through handlers built
     * from the local Context. The skip link calls onSkipTutorial.
     */
    public static final void showTutorialStep(List steps, ClickAction onSkipTutorial, Composer composer, int i) {
        // getClass forces a NullPointerException on a null callback before any group is started.
        onSkipTutorial.getClass();
        Composer composerImpl = (Composer) composer;
        // Opens the restart group that is closed by endRestartGroup near the end. The constant key
        // must stay unique to this function.
        composerImpl.startRestartGroup(-81475759);
        // Adds change bits to the caller's flags: 4 if steps changed, otherwise 2, and 32 if
        // onSkipTutorial changed, otherwise 16. For example, both unchanged with i = 0 gives 2 |
        // 16 = 18.
        int i3 = i | (composerImpl.changedInstance(steps) ? 4 : 2) | (composerImpl.changedInstance(onSkipTutorial) ? 32 : 16);
        int i4 = i3;
        // Masking with 19 leaves 18 only when both arguments are unchanged and bit 0 is clear.
        // Only then may the body be skipped, and only if the composer is skipping.
        if (((i4 & 19) != 18 || !composerImpl.getSkipping())) {
            Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            androidx.compose.ui.unit.Density densityConverter = (androidx.compose.ui.unit.Density) composerImpl.consume(CompositionLocals.DENSITY);
            // Clamps the shared counter with MathUtil.coerceIn between 0 and the last index, so
            // the steps.get call below stays inside the list.
            int stepIndex = MathUtil.coerceIn(BootProtocol.currentStep.getIntValue(), 0, steps.size() - 1);
            TextTokenItem textTokenItem = (TextTokenItem) steps.get(stepIndex);
            java.util.Map assignmentMap = BootProtocol.spotBounds;
            String str = textTokenItem.spotId;
            boolean z = textTokenItem.done;
            // Bounds are looked up by the step's spotId. An unregistered spot gives null, which
            // the canvas receives as is and which places the panel at the bottom.
            OverlayMarker overlayMarker = (OverlayMarker) assignmentMap.get(str);
            // An infinite transition animating a value from 0 to 1 with an 1100 ms tween. This
            // pulse drives the panel border alpha, the next button fill and the canvas drawing.
            State pulse = BorderModifier.animateFloat(BorderModifier.rememberInfiniteTransition("spot", composerImpl, 0), 0.0f, 1.0f, AnimationSpecs.infiniteRepeatable(AnimationSpecs.tween(1100, 2, EasingCurves.defaultEasing), 2, 4), "pulse", composerImpl, 29112, 0);
            // Corner radius in pixels, for example 8 × 2.75 = 22 px at a density of 2.75.
            float cornerPx = densityConverter.getDensity() * 8.0f;
            Modifier.Companion modifierCompanion2 = Modifier.Companion;
            Modifier fillModifier = androidx.compose.foundation.layout.c.d(modifierCompanion2, 1.0f);
            Object empty = ComposerEmpty.empty;
            Modifier tapModifier;
            // A finished step gets no tap handler on the root. Separate replace-group keys keep
            // each branch's remembered slots apart.
            if (z) {
                composerImpl.startReplaceGroup(-586816423);
                composerImpl.endReplaceGroup();
                tapModifier = modifierCompanion2;
            } else {
                composerImpl.startReplaceGroup(-586752377);
                // The step index is passed as a key to pointerInput alongside the remembered
                // handler.
                Integer stepKey = stepIndex;
                boolean contextChanged = composerImpl.changedInstance(context);
                Object tapHandler = composerImpl.rememberedValue();
                // The handler is recreated only when the Context instance changes or the slot
                // still holds the empty sentinel.
                if (contextChanged || tapHandler == empty) {
                    tapHandler = new TutorialTapHandler(context);
                    composerImpl.updateRememberedValue(tapHandler);
                }
                tapModifier = PointerInputs.pointerInput(modifierCompanion2, stepKey, (PointerInputEventHandler) tapHandler);
                composerImpl.endReplaceGroup();
            }
            Modifier rootModifier = fillModifier.then(tapModifier);
            LongCombiner.Companion.getClass();
            androidx.compose.ui.Alignment topStart = Alignment.topStart;
            MeasurePolicy rootPolicy = BoxLayout2.rememberBoxMeasurePolicy(topStart, false);
            int rootKeyHash = CompositionKeys.currentKeyHash(composerImpl);
            CompositionLocalMap rootLocalMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier rootMaterialized = ComposedModifierKt.materializeModifier(composerImpl, rootModifier);
            ComposeNodeCompanion.Companion.getClass();
            Function0 nodeCtor = ComposeNodeSlots.constructor;
            // Every node block follows the same steps: reuse or create the node, then set the
            // measure policy, locals, key hash and modifier in that order.
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeCtor);
            } else {
                composerImpl.useNode();
            }
            Function2 setMeasurePolicy = ComposeNodeSlots.setMeasurePolicy;
            ComposerUpdater.update(composerImpl, setMeasurePolicy, rootPolicy);
            Function2 setLocalMap = ComposeNodeSlots.setLocalMap;
            ComposerUpdater.update(composerImpl, setLocalMap, rootLocalMap);
            Function2 setKeyHash = ComposeNodeSlots.setKeyHash;
            // The key hash is written only while inserting or when the remembered hash differs.
            if (composerImpl.getInserting() || !ObjectEquality.areEqual(composerImpl.rememberedValue(), Integer.valueOf(rootKeyHash))) {
                Narratives.applyKeyHash(rootKeyHash, composerImpl, rootKeyHash, setKeyHash);
            }
            Function2 setModifier = ComposeNodeSlots.setModifier;
            ComposerUpdater.update(composerImpl, setModifier, rootMaterialized);
            Modifier canvasBase = androidx.compose.foundation.layout.c.d(modifierCompanion2, 1.0f);
            Object layerBlock = composerImpl.rememberedValue();
            Composer.Companion.getClass();
            // The layer block is remembered once and never rebuilt, since it depends on no inputs.
            if (layerBlock == empty) {
                layerBlock = new LambdaCache(7);
                composerImpl.updateRememberedValue(layerBlock);
            }
            Modifier canvasModifier = androidx.compose.ui.graphics.a.a(canvasBase, (UnaryFunction) layerBlock);
            // Uses | rather than || so that all four changed checks run on every pass, which keeps
            // the composer's slot reads the same each time.
            boolean drawInputsChanged = composerImpl.changed(overlayMarker) | composerImpl.changed(cornerPx) | composerImpl.changed(pulse) | composerImpl.changed(textTokenItem);
            Object drawBlock = composerImpl.rememberedValue();
            if (drawInputsChanged || drawBlock == empty) {
                drawBlock = new SelectionBorderDrawer(overlayMarker, cornerPx, textTokenItem, pulse);
                composerImpl.updateRememberedValue(drawBlock);
            }
            AnimationSpecs.canvas(canvasModifier, (UnaryFunction) drawBlock, composerImpl, 6);
            // Keep the panel clear of the highlighted spot.
            androidx.compose.ui.Alignment panelAlignment = overlayMarker != null && Float.intBitsToFloat((int) (overlayMarker.packedPosition() & 4294967295L)) > densityConverter.getDensity() * 420.0f ? Alignment.topCenter : Alignment.bottomCenter;
            Modifier panelClip = Arrangement2.clip(androidx.compose.foundation.layout.c.f(androidx.compose.foundation.layout.a.l(androidx.compose.foundation.layout.b.a.a(modifierCompanion2, panelAlignment), 20.0f), 1.0f), CornerShapes.rounded(12.0f));
            long panelColor = Color3.withAlpha(highlightColor, 0.96f);
            Shape rectangleShape = ComposedModifierKt.rectangleShape;
            Modifier panelBackground = androidx.compose.foundation.a.b(panelClip, panelColor, rectangleShape);
            // For a pulse between 0 and 1, the border alpha runs from 0.35 to 0.65.
            float borderAlpha = ((Number) pulse.getValue()).floatValue() * 0.3f + 0.35f;
            long accent = accentColor;
            Modifier panelModifier = androidx.compose.foundation.layout.a.l(BorderModifier.border(panelBackground, 1.5f, Color3.withAlpha(accent, borderAlpha), CornerShapes.rounded(12.0f)), 16.0f);
            // The panel column holds the header row, label, hint and footer row, stacked from the
            // top.
            MeasurePolicy columnPolicy = BoxLayout.columnMeasurePolicy(Arrangement2.top, Alignment.start, composerImpl, 0);
            int columnKeyHash = CompositionKeys.currentKeyHash(composerImpl);
            CompositionLocalMap columnLocalMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composerImpl, panelModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeCtor);
            } else {
                composerImpl.useNode();
            }
            ComposerUpdater.update(composerImpl, setMeasurePolicy, columnPolicy);
            ComposerUpdater.update(composerImpl, setLocalMap, columnLocalMap);
            if (composerImpl.getInserting() || !ObjectEquality.areEqual(composerImpl.rememberedValue(), Integer.valueOf(columnKeyHash))) {
                Narratives.applyKeyHash(columnKeyHash, composerImpl, columnKeyHash, setKeyHash);
            }
            ComposerUpdater.update(composerImpl, setModifier, columnMaterialized);
            Modifier headerModifier = androidx.compose.foundation.layout.c.f(modifierCompanion2, 1.0f);
            Object arrangementSpace = Arrangement2.spaceBetween;
            androidx.compose.ui.Alignment.Vertical centerVertically = Alignment.centerVertically;
            // Header row: the title and progress are spread to opposite ends and centered
            // vertically.
            MeasurePolicy headerPolicy = BoxLayoutFactory.rowMeasurePolicy(arrangementSpace, centerVertically, composerImpl, 54);
            int headerKeyHash = CompositionKeys.currentKeyHash(composerImpl);
            CompositionLocalMap headerLocalMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier headerMaterialized = ComposedModifierKt.materializeModifier(composerImpl, headerModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeCtor);
            } else {
                composerImpl.useNode();
            }
            ComposerUpdater.update(composerImpl, setMeasurePolicy, headerPolicy);
            ComposerUpdater.update(composerImpl, setLocalMap, headerLocalMap);
            if (composerImpl.getInserting() || !ObjectEquality.areEqual(composerImpl.rememberedValue(), Integer.valueOf(headerKeyHash))) {
                Narratives.applyKeyHash(headerKeyHash, composerImpl, headerKeyHash, setKeyHash);
            }
            ComposerUpdater.update(composerImpl, setModifier, headerMaterialized);
            // Title text is looked up by localization key, not written in line.
            String title = LocalizedStringsKt.localize("g.boot_protocol");
            long titleSize = ResultKt.sp(10);
            FontFamilies.Companion.getClass();
            FontWeight.Companion.getClass();
            FontWeight fontWeight2 = FontWeight2.bold;
            long titleSpacing = ResultKt.sp(1);
            FontFamily fontFamily = FontFamilies.standard;
            TextKt.text(title, null, accent, titleSize, fontWeight2, fontFamily, titleSpacing, null, null, 0L, 0, false, 0, 0, null, composerImpl, 12782976, 0, 130834);
            // Integer addition runs before concatenation, so index 2 of 5 steps shows "3/5".
            String progress = stepIndex + 1 + "/" + steps.size();
            long progressSize = ResultKt.sp(10);
            TextKt.text(progress, null, mutedColor, progressSize, null, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 3456, 0, 130994);
            FormatUtil.closeAndSpace(composerImpl, true, modifierCompanion2, 8.0f, composerImpl);
            String label = textTokenItem.label;
            Color3.Companion.getClass();
            // The step label is drawn in white at 16 sp bold, above a 4 dp spacer and the hint
            // text.
            TextKt.text(label, null, Color3.white, ResultKt.sp(16), fontWeight2, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 200064, 0, 130962);
            MathUtil.spacer(composerImpl, androidx.compose.foundation.layout.c.h(modifierCompanion2, 4.0f));
            TextKt.text(textTokenItem.hint, null, ColorKt.fromArgb(4290301373L), ResultKt.sp(12), null, fontFamily, 0L, null, null, ResultKt.sp(17), 0, false, 0, 0, null, composerImpl, 3456, 6, 129970);
            Modifier footerModifier = ConcatUtil.spacerThenFillWidth(modifierCompanion2, 10.0f, composerImpl, modifierCompanion2, 1.0f);
            MeasurePolicy footerPolicy = BoxLayoutFactory.rowMeasurePolicy(arrangementSpace, centerVertically, composerImpl, 54);
            int footerKeyHash = CompositionKeys.currentKeyHash(composerImpl);
            CompositionLocalMap footerLocalMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier footerMaterialized = ComposedModifierKt.materializeModifier(composerImpl, footerModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeCtor);
            } else {
                composerImpl.useNode();
            }
            ComposerUpdater.update(composerImpl, setMeasurePolicy, footerPolicy);
            ComposerUpdater.update(composerImpl, setLocalMap, footerLocalMap);
            if (composerImpl.getInserting() || !ObjectEquality.areEqual(composerImpl.rememberedValue(), Integer.valueOf(footerKeyHash))) {
                Narratives.applyKeyHash(footerKeyHash, composerImpl, footerKeyHash, setKeyHash);
            }
            ComposerUpdater.update(composerImpl, setModifier, footerMaterialized);
            String skipLabel = LocalizedStringsKt.localize("g.skip_tutorial");
            long skipColor = ColorKt.fromArgb(4284119650L);
            long skipSize = ResultKt.sp(10);
            // Reuses the onSkipTutorial change bit. With 112 as the mask, 32 means the callback
            // changed, so the wrapper is rebuilt; 16 keeps the remembered one.
            boolean skipChanged = (i4 & 112) == 32;
            Object skipAction = composerImpl.rememberedValue();
            if (skipChanged || skipAction == empty) {
                skipAction = new UnitCallbackWrapper(26, onSkipTutorial);
                composerImpl.updateRememberedValue(skipAction);
            }
            // The skip label itself is the clickable element that fires the remembered skip
            // action.
            TextKt.text(skipLabel, androidx.compose.foundation.a.f(modifierCompanion2, false, null, (ClickAction) skipAction, 7), skipColor, skipSize, null, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 3456, 0, 130992);
            // A finished step shows the localized "g.tap_forge" prompt in place of the button.
            if (z) {
                composerImpl.startReplaceGroup(-2077008284);
                TextKt.text(LocalizedStringsKt.localize("g.tap_forge"), null, accent, ResultKt.sp(11), fontWeight2, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 200064, 0, 130962);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(-2077901518);
                // The button fill alpha pulses between 0.16 and 0.28, under a fixed 0.6-alpha
                // accent border.
                Modifier nextBorder = BorderModifier.border(androidx.compose.foundation.a.b(Arrangement2.clip(modifierCompanion2, CornerShapes.rounded(6.0f)), Color3.withAlpha(accent, ((Number) pulse.getValue()).floatValue() * 0.12f + 0.16f), rectangleShape), 1.0f, Color3.withAlpha(accent, 0.6f), CornerShapes.rounded(6.0f));
                boolean nextContextChanged = composerImpl.changedInstance(context);
                Object nextAction = composerImpl.rememberedValue();
                // The next action is recreated only for a new Context instance or an empty slot.
                if (nextContextChanged || nextAction == empty) {
                    nextAction = new TutorialNextAction(context);
                    composerImpl.updateRememberedValue(nextAction);
                }
                Modifier nextModifier = androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.f(nextBorder, false, null, (ClickAction) nextAction, 7), 16.0f, 6.0f);
                MeasurePolicy nextPolicy = BoxLayout2.rememberBoxMeasurePolicy(topStart, false);
                int nextKeyHash = CompositionKeys.currentKeyHash(composerImpl);
                CompositionLocalMap nextLocalMap = composerImpl.getCurrentCompositionLocalMap();
                Modifier nextMaterialized = ComposedModifierKt.materializeModifier(composerImpl, nextModifier);
                composerImpl.startReusableNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(nodeCtor);
                } else {
                    composerImpl.useNode();
                }
                ComposerUpdater.update(composerImpl, setMeasurePolicy, nextPolicy);
                ComposerUpdater.update(composerImpl, setLocalMap, nextLocalMap);
                if (composerImpl.getInserting() || !ObjectEquality.areEqual(composerImpl.rememberedValue(), Integer.valueOf(nextKeyHash))) {
                    Narratives.applyKeyHash(nextKeyHash, composerImpl, nextKeyHash, setKeyHash);
                }
                ComposerUpdater.update(composerImpl, setModifier, nextMaterialized);
                // The last step shows DONE; for example, index 4 of 5 steps. Earlier steps show
                // NEXT with an arrow.
                TextKt.text(stepIndex == steps.size() - 1 ? "DONE" : "NEXT \u25b8", null, accent, ResultKt.sp(11), fontWeight2, fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 200064, 0, 130962);
                // Closes only the button box node, inside this branch's replace group.
                composerImpl.endNode();
                composerImpl.endReplaceGroup();
            }
            ComposeOutlines.endNodes(composerImpl, true, true, true);
        } else {
            // When skipping, the output from the previous pass stays as it is.
            composerImpl.skipToGroupEnd();
        }
        // A null scope means there is nothing to restart. Otherwise the scope is told how to call
        // this function again.
        ScopeUpdateScope scopeUpdate = composerImpl.endRestartGroup();
        if (scopeUpdate != null) {
            // The restart block captures the same steps and onSkipTutorial for later
            // recomposition.
            scopeUpdate.updateScope(new TutorialStepRestart(steps, onSkipTutorial));
        }
    }

    /**
     * Null-checks the modifier through getClass, then delegates to TestTagKt.testTag with the
     * given tag.
     */
    public static final Modifier withTestTag(Modifier modifier2, String str) {
        modifier2.getClass();
        return androidx.compose.ui.platform.TestTagKt.testTag(modifier2, str);
    }
}
