package com.zenmefen.game;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.layout.a;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import com.zenmefen.game.support.Alignment;
import com.zenmefen.game.support.AnimationSpecs;
import com.zenmefen.game.support.AnimationUtils;
import com.zenmefen.game.support.Arrangement2;
import com.zenmefen.game.support.BoxLayout;
import com.zenmefen.game.support.BoxLayout2;
import com.zenmefen.game.support.BoxLayoutFactory;
import com.zenmefen.game.support.Clock;
import com.zenmefen.game.support.CloseUtilsKt;
import com.zenmefen.game.support.CollectionUtils2;
import com.zenmefen.game.support.Color3;
import com.zenmefen.game.support.ColorKt;
import com.zenmefen.game.support.ComposeNodeSlots;
import com.zenmefen.game.support.ComposedModifierKt;
import com.zenmefen.game.support.ComposerEmpty;
import com.zenmefen.game.support.ComposerUpdater;
import com.zenmefen.game.support.CompositeHash;
import com.zenmefen.game.support.CornerShapes;
import com.zenmefen.game.support.Dp;
import com.zenmefen.game.support.EasingCurves;
import com.zenmefen.game.support.FallbackProvider;
import com.zenmefen.game.support.FontFamilies;
import com.zenmefen.game.support.GestureState;
import com.zenmefen.game.support.HashCombiner;
import com.zenmefen.game.support.IntIterator;
import kotlin.ranges.IntProgression;
import com.zenmefen.game.support.ListFactory;
import com.zenmefen.game.support.LocalContent;
import com.zenmefen.game.support.LocalContentColor;
import com.zenmefen.game.support.MathUtils;
import com.zenmefen.game.support.Narratives;
import com.zenmefen.game.support.PointerAction;
import com.zenmefen.game.support.PointerInputKt;
import com.zenmefen.game.support.ResultKt;
import com.zenmefen.game.support.ScreenLambda;
import com.zenmefen.game.support.StateFactory;
import com.zenmefen.game.support.StateHolder3;
import com.zenmefen.game.support.StemBarContent;
import com.zenmefen.game.support.StringBuilderAppender;
import com.zenmefen.game.support.TextKt;
import com.zenmefen.game.support.UnaryFunction;
import com.zenmefen.game.support.Unit2;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AiTuningPanels {
    public static final int DEFAULT_INDEX;
    public static final long accentColor;
    public static final long TEXT_COLOR;

    // Draws the stem spectrum panel: an animated spectrum canvas, a header with the panel height
    // and one label chip per stem, lit in the stem's colour while its level is above 0.05.
    public static final void StemSpectrum(final float[] stems, Composer composer, final int changed) {
        Composer composerImpl = (Composer) composer;
        composerImpl.startRestartGroup(1192018061);
        // Bit 4 marks the stems array as a different instance from last time, and bit 2 as the
        // same. These bits are merged with the caller's flags to decide whether the body can be
        // skipped.
        int dirty = changed | (composerImpl.changedInstance(stems) ? 4 : 2);
        // The body runs when the stems flags are not "same", or when the composer refuses to skip.
        if (((dirty & 3) != 2 || !composerImpl.getSkipping())) {
            long firstColor = ColorKt.fromLong(4278255564L);
            // Colours are matched to labels and levels by index. The chip loop reads
            // stemColors.get(i2) for every label, so this list must have at least as many entries
            // as stemLabels.
            final List<Color3> stemColors = ListFactory.listOf(new Color3[]{new Color3(firstColor), new Color3(ColorKt.fromLong(4278237396L)), new Color3(ColorKt.fromLong(4278255496L)), new Color3(ColorKt.fromLong(4294923605L)), new Color3(ColorKt.fromLong(4294953984L)), new Color3(ColorKt.fromLong(4294936576L)), new Color3(ColorKt.fromLong(4294901887L)), new Color3(ColorKt.fromLong(4289331455L)), new Color3(ColorKt.fromLong(4293814015L)), new Color3(ColorKt.fromLong(4286336511L))});
            List stemLabels = ListFactory.listOf(new String[]{"MEL", "PAD", "ARP", "DRM", "TEK", "HAT", "SNR", "DDI", "VOX", "SUB"});
            // The panel height lives in a remembered state cell, so it survives recomposition. It
            // starts at 105 dp, which the header shows as "105DP" because the int cast truncates
            // any fraction.
            Object remembered = composerImpl.rememberedValue();
            if (remembered == ComposerEmpty.EMPTY) {
                remembered = StateFactory.mutableStateOf(new Dp(105.0f));
                composerImpl.updateRememberedValue(remembered);
            }
            final MutableState mutableCell = (MutableState) remembered;
            composerImpl.startReplaceGroup(-1226882782);
            IntProgression indices = MathUtils.until(0, 10);
            ArrayList arrayList = new ArrayList(CollectionUtils2.sizeOrDefault(indices, 10));
            Iterator<Integer> iterator = indices.iterator();
            // One animated level per stem, read from the input with a gain of 2.8 and clamped to 0..1
            while (true) {
                IntIterator indexIterator = (IntIterator) iterator;
                if (!indexIterator.hasNext) {
                    break;
                }
                final int index = indexIterator.nextInt();
                // The stem count is fixed at ten whatever the input length. A shorter array pads
                // the missing stems with 0, and entries past index 9 are ignored. For example, 0.2
                // becomes 0.56, while 0.4 gives 1.12 and is clamped to 1.0.
                float level = index < stems.length ? stems[index] : 0.0f;
                // The "stem_" plus index label gives each of the ten animations its own identity,
                // so a level never inherits another stem's animation.
                arrayList.add(Float.valueOf(((Number) AnimationUtils.animateFloat(MathUtils.clamp(level * 2.8f, 0.0f, 1.0f), AnimationSpecs.tween(65, 6, null), HashCombiner.prefixed(index, "stem_"), null, composerImpl, 48, 20).getValue()).floatValue()));
            }
            final List list = arrayList;
            composerImpl.endReplaceGroup();
            // The phase runs from 0 to 2π (6.2831855) over 3800 ms, restarts and repeats
            // indefinitely, and is handed to the canvas content.
            StateHolder3 scrollPhase = CloseUtilsKt.animateFloatInfinite(CloseUtilsKt.infiniteTransition("winamp_scroll", composerImpl, 0), 0.0f, 6.2831855f, AnimationSpecs.repeated(AnimationSpecs.tween(3800, 2, EasingCurves.DEFAULT), 1, 4), "time", composerImpl, 28728, 0);
            // The panel height is read from the cell on every composition, so a change to the cell
            // resizes the panel.
            Modifier panelModifier = CloseUtilsKt.border(androidx.compose.foundation.a.b(Arrangement2.clip(androidx.compose.foundation.layout.c.h(androidx.compose.foundation.layout.c.f(Modifier.Companion, 1.0f), ((Dp) mutableCell.getValue()).value), CornerShapes.rounded(3, 0.0f, 0.0f, 16.0f)), ColorKt.fromLong(4278454791L), ComposedModifierKt.RECT_SHAPE), 1.0f, ColorKt.fromInt(855703500), CornerShapes.rounded(3, 0.0f, 0.0f, 16.0f));
            // The pointer handler is built once around the height cell and keyed on Unit2. This
            // keeps recomposition from restarting the gesture handling.
            Object rememberedHandler = composerImpl.rememberedValue();
            if (rememberedHandler == ComposerEmpty.EMPTY) {
                rememberedHandler = new PointerAction(mutableCell, 5);
                composerImpl.updateRememberedValue(rememberedHandler);
            }
            // This is the same cell as mutableCell, so the header text follows any height change
            // the handler writes.
            final GestureState gestureState = mutableCell;
            Modifier pointerModifier = PointerInputKt.pointerInput(panelModifier, Unit2.INSTANCE, (PointerInputEventHandler) rememberedHandler);
            MeasurePolicy boxPolicy = BoxLayout2.measurePolicy(Alignment.BOX_ALIGNMENT, false);
            int hash = CompositeHash.currentHash(composerImpl);
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materialize(composerImpl, pointerModifier);
            Function0 nodeFactory = ComposeNodeSlots.CONSTRUCTOR;
            // When inserting, a new layout node is created; otherwise the existing node at this
            // position is reused. The same pattern repeats for every box, column and row below.
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            Function2 setMeasurePolicy = ComposeNodeSlots.SET_MEASURE_POLICY;
            ComposerUpdater.set(composerImpl, setMeasurePolicy, boxPolicy);
            Function2 setLocalMap = ComposeNodeSlots.SET_LOCAL_MAP;
            ComposerUpdater.set(composerImpl, setLocalMap, localMap);
            Function2 setHash = ComposeNodeSlots.SET_HASH;
            // The composite hash is written only on first insertion or when it differs from the
            // stored one, which avoids redundant node updates.
            if (composerImpl.getInserting() || !Strings.areEqual(composerImpl.rememberedValue(), hash)) {
                Narratives.applyHash(hash, composerImpl, hash, setHash);
            }
            Function2 setModifier = ComposeNodeSlots.SET_MODIFIER;
            ComposerUpdater.set(composerImpl, setModifier, materialized);
            Modifier canvasModifier = androidx.compose.foundation.layout.c.d(Modifier.Companion, 1.0f);
            // Canvas content is rebuilt only when the level list instance or the phase state
            // changes; otherwise the remembered instance is reused.
            boolean contentChanged = composerImpl.changedInstance(list) | composerImpl.changed(scrollPhase);
            Object rememberedContent = composerImpl.rememberedValue();
            if (contentChanged || rememberedContent == ComposerEmpty.EMPTY) {
                rememberedContent = new StemBarContent(list, stemColors, scrollPhase, 5);
                composerImpl.updateRememberedValue(rememberedContent);
            }
            AnimationSpecs.canvas(canvasModifier, (UnaryFunction) rememberedContent, composerImpl, 6);
            Modifier columnModifier = a.m(androidx.compose.foundation.layout.c.d(Modifier.Companion, 1.0f), 8.0f, 6.0f);
            Object arrangement = Arrangement2.PACKED;
            MeasurePolicy columnPolicy = BoxLayout.measurePolicy(arrangement, Alignment.COLUMN_ALIGNMENT, composerImpl, 6);
            int columnHash = CompositeHash.currentHash(composerImpl);
            CompositionLocalMap columnLocalMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materialize(composerImpl, columnModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ComposerUpdater.set(composerImpl, setMeasurePolicy, columnPolicy);
            ComposerUpdater.set(composerImpl, setLocalMap, columnLocalMap);
            if (composerImpl.getInserting() || !Strings.areEqual(composerImpl.rememberedValue(), columnHash)) {
                Narratives.applyHash(columnHash, composerImpl, columnHash, setHash);
            }
            ComposerUpdater.set(composerImpl, setModifier, columnMaterialized);
            Modifier headerModifier = androidx.compose.foundation.layout.c.f(Modifier.Companion, 1.0f);
            Object rowAlignment = Alignment.ROW_ALIGNMENT;
            MeasurePolicy headerPolicy = BoxLayoutFactory.rowMeasurePolicy(arrangement, rowAlignment, composerImpl, 54);
            int headerHash = CompositeHash.currentHash(composerImpl);
            CompositionLocalMap headerLocalMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier headerMaterialized = ComposedModifierKt.materialize(composerImpl, headerModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ComposerUpdater.set(composerImpl, setMeasurePolicy, headerPolicy);
            ComposerUpdater.set(composerImpl, setLocalMap, headerLocalMap);
            if (composerImpl.getInserting() || !Strings.areEqual(composerImpl.rememberedValue(), headerHash)) {
                Narratives.applyHash(headerHash, composerImpl, headerHash, setHash);
            }
            ComposerUpdater.set(composerImpl, setModifier, headerMaterialized);
            TextKt.text("\uD83C\uDF0A STEM SPECTRUM (SWIPE DOWN TO EXPAND)", null, ColorKt.fromLong(4278255564L), ResultKt.sp(8), FontWeight2.STRONG, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 200070, 0, 130962);
            TextKt.text(StringBuilderAppender.append((int) ((Dp) gestureState.getValue()).value, "DP"), null, Color3.NEUTRAL, ResultKt.sp(8), null, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 3456, 0, 130994);
            // This closes the header row before the label row starts, so both sit as siblings in
            // the column.
            composerImpl.endNode();
            Modifier labelsModifier = androidx.compose.foundation.layout.c.f(Modifier.Companion, 1.0f);
            MeasurePolicy labelsPolicy = BoxLayoutFactory.rowMeasurePolicy(Arrangement2.SPREAD, rowAlignment, composerImpl, 54);
            int labelsHash = CompositeHash.currentHash(composerImpl);
            CompositionLocalMap labelsLocalMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier labelsMaterialized = ComposedModifierKt.materialize(composerImpl, labelsModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ComposerUpdater.set(composerImpl, setMeasurePolicy, labelsPolicy);
            ComposerUpdater.set(composerImpl, setLocalMap, labelsLocalMap);
            if (composerImpl.getInserting() || !Strings.areEqual(composerImpl.rememberedValue(), labelsHash)) {
                Narratives.applyHash(labelsHash, composerImpl, labelsHash, setHash);
            }
            ComposerUpdater.set(composerImpl, setModifier, labelsMaterialized);
            composerImpl.startReplaceGroup(718189123);
            int i2 = 0;
            // The index is counted by hand next to the label iteration. A negative value can only
            // come from int overflow, which is reported rather than used.
            for (Object item : stemLabels) {
                int i3 = i2 + 1;
                if (i2 < 0) {
                    ListFactory.throwIndexOverflow();
                    throw null;
                }
                String label = (String) item;
                // A chip lights only when its animated, clamped level exceeds 0.05. With the 2.8
                // gain, that means a settled raw input above about 0.018 (0.05 / 2.8). The size
                // check leaves a chip dark if the level list is shorter than the label list.
                boolean active = i2 < list.size() && ((Number) list.get(i2)).floatValue() > 0.05f;
                Modifier.Companion base = Modifier.Companion;
                // Active chips take the stem colour at 35% alpha as fill and full strength for
                // outline and text. Inactive chips use fixed neutral colours.
                long fill = active ? Color3.withAlpha(stemColors.get(i2).value, 0.35f) : ColorKt.fromInt(571543825);
                LocalContent shapeKey = LocalContentColor.KEY;
                // The chip shape comes from the composition local, so fill and border share the
                // same outline.
                Modifier filled = androidx.compose.foundation.a.b(base, fill, ((Clock) composerImpl.consume(shapeKey)).shape);
                long outline = active ? stemColors.get(i2).value : ColorKt.fromInt(860111940);
                Modifier bordered = CloseUtilsKt.border(filled, 1.0f, outline, ((Clock) composerImpl.consume(shapeKey)).shape);
                Modifier chipModifier = a.m(bordered, 4.0f, 2.0f);
                MeasurePolicy chipPolicy = BoxLayout2.measurePolicy(Alignment.BOX_ALIGNMENT, false);
                int chipHash = CompositeHash.currentHash(composerImpl);
                CompositionLocalMap chipLocalMap = composerImpl.getCurrentCompositionLocalMap();
                Modifier chipMaterialized = ComposedModifierKt.materialize(composerImpl, chipModifier);
                Function0 chipNodeFactory = ComposeNodeSlots.CONSTRUCTOR;
                composerImpl.startReusableNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(chipNodeFactory);
                } else {
                    composerImpl.useNode();
                }
                ComposerUpdater.set(composerImpl, setMeasurePolicy, chipPolicy);
                ComposerUpdater.set(composerImpl, setLocalMap, chipLocalMap);
                Function2 chipSetHash = ComposeNodeSlots.SET_HASH;
                if (composerImpl.getInserting() || !Strings.areEqual(composerImpl.rememberedValue(), chipHash)) {
                    Narratives.applyHash(chipHash, composerImpl, chipHash, chipSetHash);
                }
                ComposerUpdater.set(composerImpl, setModifier, chipMaterialized);
                TextKt.text(label, null, active ? stemColors.get(i2).value : Color3.NEUTRAL, ResultKt.sp(7), FontWeight2.STRONG, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 199680, 0, 130962);
                composerImpl.endNode();
                i2 = i3;
            }
            // These ends close the replace group, the label row, the column and the outer box, in
            // reverse of their starts. Reordering them would corrupt the group structure.
            composerImpl.endReplaceGroup();
            composerImpl.endNode();
            composerImpl.endNode();
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        // A restart scope exists only if something read state in this call. It re-invokes the
        // function with the same stems and caller flags.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ScreenLambda(changed, 18, stems));
        }
    }

}
