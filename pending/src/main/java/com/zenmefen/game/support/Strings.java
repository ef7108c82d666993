/*
 * Gathers static helpers for a game client: Compose rendering routines for a crest card, a badge
 * and a tracked action button, accessibility page actions, index checks, stack trace trimming,
 * suppressed error attachment, coroutine delays, recursive file deletion, canvas Z ordering and
 * themed resource lookup. Each render routine opens a restart group, works out per-parameter
 * change bits, then either emits its layout nodes or skips, and finally registers a restart object
 * that holds its arguments so the composer can replay it. renderActionButton remembers an
 * IndicatorView and passes it down to renderTracked. setZEnabled fills the static reflection
 * handles and their flag once and reuses them on later calls. The instance side builds
 * inner-boundary navigation on the abstract nextBoundary and previousBoundary that subclasses
 * supply.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MotionEvent;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public abstract class Strings implements BoundaryIterator, BoundaryNavigator {
    /**
     * Ready-made vectors with every component at positive infinity, in one to four dimensions; the
     * NEGATIVE_INFINITY set below mirrors them.
     */
    public static final FloatAnimationVector POSITIVE_INFINITY_1D = new FloatAnimationVector(Float.POSITIVE_INFINITY);

    public static final AnimationVector2D POSITIVE_INFINITY_2D = new AnimationVector2D(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);

    public static final AnimationVector3D POSITIVE_INFINITY_3D = new AnimationVector3D(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);

    public static final AnimationVector4D POSITIVE_INFINITY_4D = new AnimationVector4D(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);

    public static final FloatAnimationVector NEGATIVE_INFINITY_1D = new FloatAnimationVector(Float.NEGATIVE_INFINITY);

    public static final AnimationVector2D NEGATIVE_INFINITY_2D = new AnimationVector2D(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);

    public static final AnimationVector3D NEGATIVE_INFINITY_3D = new AnimationVector3D(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);

    public static final AnimationVector4D NEGATIVE_INFINITY_4D = new AnimationVector4D(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);

    public static final ComposeLambda FIRST_LAMBDA;

    public static final ComposeLambda SECOND_LAMBDA;

    public static final IndexedAction INDEXED_ACTION;

    public static final NamedKey KOTLIN_TYPE_REFINER;

    public static final IndexedProvider INDEXED_PROVIDER;

    public static final IndexedCallback INDEXED_CALLBACK;

    public static final FieldName ID_FIELD;

    public static final FieldName TYPE_FIELD;

    /**
     * Set by the first setZEnabled call below API 29. It stays null when the lookup fails, and it
     * is invoked when Z is enabled.
     */
    public static Method reorderBarrierMethod;

    /**
     * Counterpart of reorderBarrierMethod, invoked by setZEnabled when Z is disabled.
     */
    public static Method inorderBarrierMethod;

    /**
     * Becomes true after the first lookup attempt, whether it succeeded or not, so a failed lookup
     * is never retried.
     */
    public static boolean reflectionInitialized;

    public static SharedHolder sharedHolder;

    static {
        // The two lambda holders wrap ComposableBody instances 10 and 11 together with fixed keys,
        // and the other constants are built here as well, so all of them exist before any static
        // method runs.
        ComposableBody firstBody = new ComposableBody(10);
        FIRST_LAMBDA = new ComposeLambda(false, -862908976, firstBody);
        ComposableBody secondBody = new ComposableBody(11);
        SECOND_LAMBDA = new ComposeLambda(false, 1529333983, secondBody);
        INDEXED_ACTION = new IndexedAction(23);
        KOTLIN_TYPE_REFINER = new NamedKey("KotlinTypeRefiner", 1);
        INDEXED_PROVIDER = new IndexedProvider(2);
        INDEXED_CALLBACK = new IndexedCallback(20);
        ID_FIELD = new FieldName("id");
        TYPE_FIELD = new FieldName("type");
    }

    /**
     * Compares without subtraction, so extreme inputs cannot overflow. Integer.MIN_VALUE minus 1
     * would wrap to a positive number, but this comparison still returns -1.
     */
    public static final int compareInts(int a, int b) {
        if (a < b) return -1;
        return a == b ? 0 : 1;
    }

    public static final int compareLongs(long a, long b) {
        if (a < b) return -1;
        return a == b ? 0 : 1;
    }

    /**
     * Wraps the boxed value with the float converter, the constant 0.01 and the flag 8. Each call
     * returns a new AnimatableValue.
     */
    public static AnimatableValue animatableOf(float value) {
        return new AnimatableValue(Float.valueOf(value), FloatConverters.FLOAT, Float.valueOf(0.01F), 8);
    }

    public static final void renderCrest(
            final String name, final int tier, final int wins, final int losses,
            final int division, final long rating, final long trophyDelta,
            final long xp, MenuT mod, Composer composer, int val
    ) {
        Composer $composer = (Composer) composer;
        // Every start must be matched by the endRestartGroup further down, on both the compose
        // path and the skip path, or the composer's group stack goes out of balance.
        $composer.startRestartGroup(-996961951);
        // Each parameter owns a 3-bit slot above the force bit 0. A value that changed puts 4 in
        // its slot and an unchanged one puts 2. 0x6000000 sets bits 25 and 26, so the ninth slot
        // always matches the skip mask below.
        int changed = val | ($composer.changed(name) ? 4 : 2) | ($composer.changed(tier) ? 32 : 16)
                | ($composer.changed(wins) ? 256 : 128) | ($composer.changed(losses) ? 2048 : 1024)
                | ($composer.changed(division) ? 16384 : 8192) | ($composer.changed(rating) ? 131072 : 65536)
                | ($composer.changed(trophyDelta) ? 1048576 : 524288)
                | ($composer.changed(xp) ? 8388608 : 4194304) | 0x6000000;
        MenuT resultMod;

        // The mask keeps the force bit and the low bit of each slot. The group is skipped only if
        // the result equals 0x2492492, meaning the force bit is clear and all eight data slots
        // report unchanged, and the composer also allows skipping. A changed name gives 4 in the
        // first slot, the mask result is 0x2492490, and the group recomposes.
        if (((0x2492493 & changed) != 38347922 || !composer.getSkipping())) {
            MenuTCompanion companion = MenuT.Companion;
            // Division 1 picks a different border color. Background and text colors are fixed
            // values.
            long colBorder = division == 1 ? ColorKt.color(4294956800L) : ColorKt.color(4290286186L);
            long colBg = ColorKt.color(4280955967L);
            long colText = ColorKt.color(4282332976L);

            // An infinitely repeating float, animated from -0.6 to 1.6 over a tween of length 4200
            // and labelled sheenX, drives the crest drawing.
            Animation crestAnim = InfiniteTransitions.animateFloat(
                    InfiniteTransitions.rememberTransition("crestSheen", $composer, 0), -0.6f, 1.6f,
                    AnimationSpecs.infiniteRepeatable(AnimationSpecs.tween(4200, 2, EasingCurves.DEFAULT_EASING), 1, 4),
                    "sheenX", $composer, 29064, 0);

            MeasurePolicy boxPolicy = BoxLayouts.boxPolicy(Alignments.CREST_ALIGNMENT, false);
            int compositeKey = CompositeHash.currentKey($composer);
            LocalValues locals = $composer.getCurrentCompositionLocalMap();
            Shape boxMod = ComposedModifierKt.materialize($composer, companion);
            Function0 constructor = NodeSetters.CONSTRUCTOR;
            // When the composer is inserting, a new node is created. Otherwise the node already in
            // that position is reused, and the setters that follow update it in place.
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(constructor);
            } else {
                $composer.useNode();
            }
            Function2 setPolicy = NodeSetters.SET_MEASURE_POLICY;
            NodeUpdater.set($composer, setPolicy, boxPolicy);
            Function2 setLocals = NodeSetters.SET_LOCALS;
            NodeUpdater.set($composer, setLocals, locals);
            Function2 setKey = NodeSetters.SET_COMPOSITE_KEY;
            // The composite key is pushed to the node only when inserting or when it differs from
            // the remembered value, which avoids redundant updates on recomposition.
            if ($composer.getInserting() || !areEqual($composer.rememberedValue(), compositeKey)) {
                KeyHashes.applyKeyHash(compositeKey, $composer, compositeKey, setKey);
            }
            Function2 setModifier = NodeSetters.SET_MODIFIER;
            NodeUpdater.set($composer, setModifier, boxMod);

            MenuT inner = androidx.compose.foundation.layout.c.o(companion, 176.0F, 46.0F);
            // The bitwise or makes both changed calls run every time, because each one records its
            // value in the slot table. With a short-circuit or, the slot sequence would shift
            // whenever the first value changed.
            boolean invalid = $composer.changed(colBorder) | $composer.changed(crestAnim);
            Object drawer = $composer.rememberedValue();
            // The drawer is rebuilt when the border color or the animation changed, or on first
            // composition. The other two colors are fixed, so they need no check.
            if (invalid || drawer == ComposerCompanion.EMPTY) {
                drawer = new CrestDrawer(colBorder, colBg, colText, crestAnim);
                $composer.updateRememberedValue(drawer);
            }
            // Draws the crest canvas as the first child of the outer box, ahead of the text
            // column.
            AnimationSpecs.drawCanvas(inner, (SingleArgFunction) drawer, $composer, 6);

            // A second reusable node, a column, holds the three text lines inside the same box.
            MenuT row = androidx.compose.foundation.layout.a.p(0.0F, 1.0F, 0.0F, 0.0F, 13, companion);
            MeasurePolicy columnPolicy = ColumnLayouts.columnPolicy(CommonUtils.VERTICAL_TOP,
                    Alignments.COLUMN_ALIGNMENT, $composer, 48);
            int columnKey = CompositeHash.currentKey($composer);
            LocalValues columnLocals = $composer.getCurrentCompositionLocalMap();
            Shape content = ComposedModifierKt.materialize($composer, row);
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(constructor);
            } else {
                $composer.useNode();
            }
            NodeUpdater.set($composer, setPolicy, columnPolicy);
            NodeUpdater.set($composer, setLocals, columnLocals);
            if ($composer.getInserting() || !areEqual($composer.rememberedValue(), columnKey)) {
                KeyHashes.applyKeyHash(columnKey, $composer, columnKey, setKey);
            }
            NodeUpdater.set($composer, setModifier, content);

            // Locale.ROOT keeps upper-casing independent of the device locale. The name first goes
            // through TextOps.take with the limit 18.
            String upperName = TextOps.take(18, name).toUpperCase(Locale.ROOT);
            String title = "\u2694 ".concat(upperName);
            long titleSize = TextUnits.sp(7);
            FontWeight weight = TextWeight.LABEL_WEIGHT;
            long titleSpacing = TextUnits.sp(1);
            long shadowColor = ColorValues.SHADOW;
            TextShadow titleShadow = new TextShadow(shadowColor, 0L, 8.0F);
            TextAppearance titleStyle = new TextAppearance(0L, 0L, null, null, 0L, titleShadow, 0, 0L, 16769023);
            FontFamily family = FontFamilies.DEFAULT_FAMILY;
            TextComposables.text(title, null, colBorder, titleSize, weight, family, titleSpacing, null, null, 0L, 0,
                    false, 0, 0, titleStyle, $composer, 12782592, 1572864, 65298);

            // The record line starts with whatever TextJoin.build produces from division and tier,
            // then appends wins and, after the arrow, losses.
            String record = TextJoin.build(division, tier, "#", "  W", "\u00b7L").append(wins).append("  \u2b07")
                    .append(losses).toString();
            long recordColor = ColorKt.color(4293582792L);
            long recordSize = TextUnits.sp(9);
            // The record glow reuses the border color at 0.8 alpha, so division 1 also changes the
            // glow.
            long glowColor = ColorValues.withAlpha(colBorder, 0.8F);
            TextShadow recordShadow = new TextShadow(glowColor, 0L, 10.0F);
            TextComposables.text(record, null, recordColor, recordSize, weight, family, 0L, null, null, 0L, 0, false,
                    0, 0, new TextAppearance(0L, 0L, null, null, 0L, recordShadow, 0, 0L, 16769023), $composer,
                    200064, 0, 65426);

            // Reduces the delta to a sign. For -5 the trend is -1, which gives the down-arrow
            // prefix and the third stats color. For 0 the delta text is an em dash, with the same
            // color literal as the non-division-1 border.
            int trend = trophyDelta < 0L ? -1 : trophyDelta == 0L ? 0 : 1;
            String delta;
            if (trend > 0) {
                delta = IntHashMixer.prefix(trophyDelta, "\u25b2+");
            } else if (trend >= 0) {
                delta = "\u2014";
            } else {
                delta = IntHashMixer.prefix(trophyDelta, "\u25bc");
            }
            // Combines rating, the signed delta and xp into one stats line. With rating 1200,
            // delta 0 and xp 50, the text between the symbols reads 1200, an em dash and 50.
            String stats = "\u25c8" + rating + " " + delta + "  \u00a4" + xp;
            long statsColor;
            if (trend > 0) {
                statsColor = ColorKt.color(4278247554L);
            } else if (trend >= 0) {
                statsColor = ColorKt.color(4290286186L);
            } else {
                statsColor = ColorKt.color(4294923588L);
            }
            long statsSize = TextUnits.sp(8);
            TextShadow statsShadow = new TextShadow(shadowColor, 0L, 6.0F);
            TextComposables.text(stats, null, statsColor, statsSize, weight, family, 0L, null, null, 0L, 0, false,
                    0, 0, new TextAppearance(0L, 0L, null, null, 0L, statsShadow, 0, 0L, 16769023), $composer,
                    199680, 1572864, 65426);
            // The first endNode closes the column and the second closes the outer box, matching
            // the two startReusableNode calls above in reverse order.
            $composer.endNode();
            $composer.endNode();
            resultMod = companion;
        } else {
            $composer.skipToGroupEnd();
            resultMod = mod;
        }

        // A non-null scope means the group can restart on its own. CrestRenderer captures every
        // argument and the caller's bits, so the replay behaves like the original call.
        ScopeUpdateScope scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new CrestRenderer(
                    name, tier, wins, losses, division, rating, trophyDelta, xp, resultMod, val
            ));
        }
    }

    public static final void renderBadge(float pivotX, float pivotY, float offsetX, float offsetY,
                                         MenuT mod, String icon, Composer composer, int changed) {
        Composer $composer = (Composer) composer;
        $composer.startRestartGroup(1642066171);
        int flags;
        // The composer is asked about a parameter only when the caller's bits for that slot are
        // zero, meaning uncertain. Bits already supplied by the caller are passed through
        // unchanged.
        if ((changed & 6) == 0) {
            flags = ($composer.changed(pivotX) ? 4 : 2) | changed;
        } else {
            flags = changed;
        }
        if ((changed & 0x30) == 0) {
            flags |= $composer.changed(pivotY) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            flags |= $composer.changed(offsetX) ? 256 : 128;
        }
        // The mod slot is always checked against the composer. 0x30000 fills the icon slot, so the
        // icon never blocks skipping.
        flags = ((changed & 0xc00) == 0 ? flags | ($composer.changed(offsetY) ? 2048 : 1024) : flags)
                | ($composer.changed(mod) ? 16384 : 8192) | 0x30000;
        String resultIcon;

        // The mask covers the force bit and the low bit of six slots. The group skips only when
        // the result equals 0x12492 and the composer allows skipping.
        if (((0x12493 & flags) != 74898 || !composer.getSkipping())) {
            AlignmentValue alignment = Alignments.DEFAULT_ALIGNMENT;
            MeasurePolicy outerPolicy = BoxLayouts.boxPolicy(alignment, false);
            int comp = CompositeHash.currentKey($composer);
            LocalValues locals = $composer.getCurrentCompositionLocalMap();
            Shape outerMod = ComposedModifierKt.materialize($composer, mod);
            Function0 nodeFactory = NodeSetters.CONSTRUCTOR;
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(nodeFactory);
            } else {
                $composer.useNode();
            }
            Function2 setPolicy = NodeSetters.SET_MEASURE_POLICY;
            NodeUpdater.set($composer, setPolicy, outerPolicy);
            Function2 setLocals = NodeSetters.SET_LOCALS;
            NodeUpdater.set($composer, setLocals, locals);
            Function2 setKey = NodeSetters.SET_COMPOSITE_KEY;
            if ($composer.getInserting() || !areEqual($composer.rememberedValue(), comp)) {
                KeyHashes.applyKeyHash(comp, $composer, comp, setKey);
            }
            Function2 setModifier = NodeSetters.SET_MODIFIER;
            NodeUpdater.set($composer, setModifier, outerMod);

            MenuTCompanion companion = MenuT.Companion;
            androidx.compose.foundation.layout.b boxScope = androidx.compose.foundation.layout.b.a;
            MenuT filled = boxScope.b(companion);
            MenuT layered = androidx.compose.ui.graphics.a.c(filled, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, 458751);
            // The draw block has no inputs, so it is created once on first composition and reused
            // for the life of this group. This read takes the slot before the overlay block's read
            // further down, so the two reads must stay in this order.
            Object drawBlock = $composer.rememberedValue();
            Object empty = ComposerCompanion.EMPTY;
            if (drawBlock == empty) {
                drawBlock = new IndexedDrawBlock(16);
                $composer.updateRememberedValue(drawBlock);
            }
            MenuT crestMod = androidx.compose.ui.draw.a.c(layered, (SingleArgFunction) drawBlock);
            MeasurePolicy innerPolicy = BoxLayouts.boxPolicy(alignment, false);
            int innerKey = CompositeHash.currentKey($composer);
            LocalValues innerLocals = $composer.getCurrentCompositionLocalMap();
            Shape innerMod = ComposedModifierKt.materialize($composer, crestMod);
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(nodeFactory);
            } else {
                $composer.useNode();
            }
            NodeUpdater.set($composer, setPolicy, innerPolicy);
            NodeUpdater.set($composer, setLocals, innerLocals);
            if ($composer.getInserting() || !areEqual($composer.rememberedValue(), innerKey)) {
                KeyHashes.applyKeyHash(innerKey, $composer, innerKey, setKey);
            }
            NodeUpdater.set($composer, setModifier, innerMod);
            // flags & 0x1ffe keeps bits 1 to 12, the slots of the four position arguments, so
            // badgeContent can skip on the same change information.
            Effects.badgeContent(pivotX, pivotY, offsetX, offsetY, boxScope.b(companion), $composer, flags & 0x1ffe);
            // Closes the inner box. The overlay canvas below is a sibling inside the outer box, so
            // it is drawn on top of the badge content.
            $composer.endNode();

            MenuT overlay = boxScope.b(companion);
            Object overlayBlock = $composer.rememberedValue();
            if (overlayBlock == empty) {
                overlayBlock = new IndexedDrawBlock(17);
                $composer.updateRememberedValue(overlayBlock);
            }
            AnimationSpecs.drawCanvas(overlay, (SingleArgFunction) overlayBlock, $composer, 0);
            $composer.endNode();
            resultIcon = "PRO";
        } else {
            $composer.skipToGroupEnd();
            resultIcon = icon;
        }

        ScopeUpdateScope scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new BadgeRenderer(pivotX, pivotY, offsetX, offsetY, mod, resultIcon, changed));
        }
    }

    public static final void renderActionButton(
            final MenuT mod, final UnaryFunction onClick,
            Composer composer, int changed) {
        // Uses the same protocol as the other render routines, with two slots: the modifier,
        // checked by equality, and the click callback, checked by instance identity.
        Composer comp = (Composer) composer;
        comp.startRestartGroup(-1298353104);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (comp.changed(mod) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= comp.changedInstance(onClick) ? 32 : 16;
        }

        // With both parameters unchanged, dirty is 2 | 16 = 18, the masked value equals 18, and
        // the group can skip. A changed modifier gives 4 | 16 = 20, which masks to 16 and forces
        // recomposition.
        if (((dirty & 0x13) != 18 || !comp.getSkipping())) {
            Object state = comp.rememberedValue();
            // The tracked state is remembered once per call site, so the same IndicatorView
            // reaches renderTracked on every recomposition.
            if (state == ComposerCompanion.EMPTY) {
                state = new IndicatorView(SharedKeys.DEFAULT_REUSE_POLICY);
                comp.updateRememberedValue(state);
            }
            // Shifting by 3 moves the modifier and callback slots (bits 1 to 6) into
            // renderTracked's second and third slots (bits 4 to 9). Its first slot stays zero, so
            // renderTracked checks the state instance itself.
            renderTracked((IndicatorView) state, mod, onClick, comp, (dirty << 3 & 0x3f0));
        } else {
            comp.skipToGroupEnd();
        }

        ScopeUpdateScope scope = comp.endRestartGroup();
        if (scope != null)
            scope.updateScope(new ActionButtonRenderer(mod, onClick, changed, 1));
    }

    public static final void renderTracked(
            final IndicatorView trackedState, final MenuT mod, final UnaryFunction onClick,
            Composer composer, int changed) {
        Composer $composer = (Composer) composer;
        $composer.startRestartGroup(-511989831);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = ($composer.changedInstance(trackedState) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= $composer.changed(mod) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= $composer.changedInstance(onClick) ? 256 : 128;
        }

        // The mask 0x93 covers the force bit and the low bits of the three slots. The result must
        // equal 0x92 for the group to skip.
        if (((dirty & 0x93) != 146 || !composer.getSkipping())) {
            // The compound key hash of the current position identifies this node. It is folded
            // from a long to an int before being applied.
            int compositeKey = Long.hashCode($composer.getCompoundKeyHash());
            ParentContext parentContext = CompositeHash.compositionContext($composer);
            Shape realMod = ComposedModifierKt.materialize($composer, mod);
            LocalValues locals = $composer.getCurrentCompositionLocalMap();
            // Unlike the other routines, this node is built from the layout-node factory. Its
            // state, parent context and callback are installed through setters that the tracked
            // state provides.
            Function0 nodeFactory = NodeFactory.LAYOUT_NODE;
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(nodeFactory);
            } else {
                $composer.useNode();
            }

            NodeUpdater.set($composer, trackedState.stateSetter, trackedState);
            NodeUpdater.set($composer, trackedState.contextSetter, parentContext);
            NodeUpdater.set($composer, trackedState.policySetter, onClick);
            NodeUpdater.set($composer, NodeSetters.SET_LOCALS, locals);
            NodeUpdater.set($composer, NodeSetters.SET_MODIFIER, realMod);
            Function2 setKey = NodeSetters.SET_COMPOSITE_KEY;
            if ($composer.getInserting() || !areEqual($composer.rememberedValue(), compositeKey)) {
                KeyHashes.applyKeyHash(compositeKey, $composer, compositeKey, setKey);
            }
            $composer.endNode();

            // Each branch sits in its own replace group with a distinct key. The empty group on
            // the skipping branch keeps the group structure stable when execution moves between
            // the two branches.
            if (!$composer.getSkipping()) {
                $composer.startReplaceGroup(-1259274676);
                boolean invalid = $composer.changedInstance(trackedState);
                Object scope = $composer.rememberedValue();

                // The callback is rebuilt only when a different tracked-state instance arrives,
                // and sideEffect runs it after the composition is applied.
                if (invalid || scope == ComposerCompanion.EMPTY) {
                    scope = new PageActionCallback(trackedState, 8);

                    $composer.updateRememberedValue(scope);
                }
                Effects.sideEffect((ClickAction) scope, $composer);

                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(-1259216055);
                $composer.endReplaceGroup();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = $composer.endRestartGroup();
        if (restartScope != null)
            restartScope.updateScope(new TrackedRenderer(trackedState, mod, onClick, changed, 2));
    }

    public static final void addPageActions(NodeInfoWrapper info, SemanticsOwner semanticsOwner) {
        // Reads the node's role. The page actions below are added only when the node is enabled.
        SemanticsNode semanticsNode = semanticsOwner.node;
        ControlTable prop = semanticsNode.config;
        SemanticsKey semanticsKey = SemanticsProps.ROLE;

        Object data = semanticsNode.config.getOrNull(semanticsKey);
        ProgressRange progressRange = (ProgressRange) data;

        if (ComposedModifierKt.isEnabled(semanticsOwner)) {
            // Value 8 marks a node that handles paging by itself
            if (progressRange == null || progressRange.value != 8) {

                // Each of the four directions is added only if the node's config holds that key,
                // with the platform's standard page action id and the range's label. A node can
                // therefore get between zero and four of these actions.
                data = prop.getOrNull(PageActions.PAGE_UP);
                ScrollAxisRange scrollAxisRange1 = (ScrollAxisRange) data;
                if (scrollAxisRange1 != null) {
                    info.addAction(new AccessibilityAction((int) android.R.id.accessibilityActionPageUp, scrollAxisRange1.label));
                }

                data = prop.getOrNull(PageActions.PAGE_DOWN);
                ScrollAxisRange scrollAxisRange2 = (ScrollAxisRange) data;
                if (scrollAxisRange2 != null) {
                    info.addAction(new AccessibilityAction((int) android.R.id.accessibilityActionPageDown, scrollAxisRange2.label));
                }

                data = prop.getOrNull(PageActions.PAGE_LEFT);
                ScrollAxisRange scrollAxisRange3 = (ScrollAxisRange) data;
                if (scrollAxisRange3 != null) {
                    info.addAction(new AccessibilityAction((int) android.R.id.accessibilityActionPageLeft, scrollAxisRange3.label));
                }

                data = prop.getOrNull(PageActions.PAGE_RIGHT);
                ScrollAxisRange scrollAxisRange4 = (ScrollAxisRange) data;
                if (scrollAxisRange4 != null) {
                    info.addAction(new AccessibilityAction((int) android.R.id.accessibilityActionPageRight, scrollAxisRange4.label));
                }
            }
        }
    }

    /**
     * Null-safe equality: two nulls are equal, and null never equals a non-null value. Otherwise
     * the first argument's equals decides.
     */
    public static boolean areEqual(Object a, Object b) {
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }

    /**
     * Valid element indexes run from 0 to size - 1. With size 3, index 3 fails here but passes
     * checkPositionIndex, which also allows the end position.
     */
    public static final void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            Preconditions.fail(IntHashMixer.format(index, size, "index: ", ", size: "));
        }
    }

    public static final void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            Preconditions.fail(IntHashMixer.format(index, size, "index: ", ", size: "));
        }
    }

    /**
     * Bounds are checked before order. For size 4, (2, 5) fails the range check, while (3, 1) and
     * (5, 1) pass it and then fail as an argument error because from exceeds to.
     */
    public static final void checkRangeIndexes(int min, int max, int size) {
        if (min < 0 || max > size) {
            RangeChecks.failRange(size, TextJoin.build(min, max, "fromIndex: ", ", toIndex: ", ", size: "));
        } else if (min > max) {
            ArgumentChecks.failArgument(IntHashMixer.format(min, max, "fromIndex: ", " > toIndex: "));
        }
    }

    /**
     * Puts the count in the high 32 bits and leaves the low half zero. 3 becomes 12884901888. A
     * negative count sign-extends, so -1 becomes 0xFFFFFFFF00000000.
     */
    public static final long packInt(int count) {
        return (long) count << 32;
    }

    public static final void unsupportedReified() {
        throw new UnsupportedOperationException("This function has a reified type parameter and thus can only be inlined at compilation time, not called directly.");
    }

    public static final void throwUninitialized(String name) {
        // The exception's trace is cut so that it begins at the caller, not inside this class.
        name = "lateinit property " + name + " has not been initialized";
        BehaviorException exception = new BehaviorException(name);
        trimStackTrace(exception, Strings.class.getName());
        throw exception;
    }

    public static void trimStackTrace(RuntimeException exception, String name) {
        StackTraceElement[] trace = exception.getStackTrace();
        int length = trace.length;
        int i = -1;
        // Keeps the last frame whose class matches, not the first. For a trace of [Strings,
        // Strings, Caller] the index is 1 and the copy starts at 2. If nothing matches, the index
        // stays -1 and the whole trace is kept.
        for (int j = 0; j < length; j++) {
            if (name.equals(trace[j].getClassName())) {
                i = j;
            }
        }
        int start = i + 1;
        exception.setStackTrace(Arrays.copyOfRange(trace, start, length));
    }

    /**
     * Rotates one uppercase letter within A to Z and leaves other characters, out-of-range indexes
     * and a zero shift untouched. For B with shift -3: (1 - 3) % 26 = -2, plus 26 gives 24, which
     * is Y.
     */
    public static void shiftUpperCase(char[] chars, int index, int shift) {
        if (index < chars.length && shift != 0) {
            char c = chars[index];
            if ('A' <= c && c < '[') {

                int charIndex = ((c - 'A') + shift) % 26;

                // Java's remainder keeps the sign of the dividend, so a negative shift needs this
                // correction to land in 0..25.
                if (charIndex < 0) {
                    charIndex += 26;
                }

                chars[index] = (char) ('A' + charIndex);
            }
        }
    }

    // Returns true when the supplier produced errors that were attached as suppressed
    public static final boolean attachSuppressedErrors(Throwable error, ClickAction supplier) {
        try {
            Integer apiLevel = PlatformInfo.API_LEVEL;
            Throwable suppressedError = null;
            List list;
            // Below API level 19 the suppressed list is read through a reflected method. When the
            // level is null, or 19 and above, the direct call is used. A missing method or a null
            // result gives an empty list.
            if (apiLevel != null && apiLevel.intValue() < 19) {
                Method getSuppressed = SuppressedAccess.GET_SUPPRESSED;
                if (getSuppressed != null) {
                    Object result = getSuppressed.invoke(error, (Object[]) null);
                    if (result != null) {
                        list = Arrays.asList((Throwable[]) result);
                    } else {
                        list = EmptyList.INSTANCE;
                    }
                } else {
                    list = EmptyList.INSTANCE;
                }
            } else {
                Throwable[] suppressed = error.getSuppressed();
                list = Arrays.asList(suppressed);
            }
            boolean added = false;
            if (!list.isEmpty()) {
                Iterator iterator = list.iterator();
                // If a CompositeFailure is already attached, the method returns false without
                // calling the supplier, so the same errors are not attached twice.
                while (iterator.hasNext()) {
                    if ((Throwable) iterator.next() instanceof CompositeFailure) {
                        return false;
                    }
                }
            }
            // A supplier that throws has its own exception attached instead, and added stays
            // false. An empty list attaches nothing.
            try {
                List errors = (List) supplier.invoke();
                boolean empty = errors.isEmpty();
                added = !empty;
                if (!empty) {
                    suppressedError = new CompositeFailure(errors);
                }
            } catch (Throwable thrown) {
                suppressedError = thrown;
            }
            if (suppressedError != null) {
                CommonUtils.addSuppressed(error, suppressedError);
            }
            return added;
        } catch (Throwable undeclared) {
            // Any checked exception, such as one raised by the reflective call, is rethrown
            // unchanged without wrapping. The throw keyword only tells the compiler that control
            // ends here.
            throw sneakyThrow(undeclared);
        }
    }

    public static final MutableFlag rememberMutableFlag(
            final ColorToken2 key, final Composer composer, final int changed) {
        Composer comp = (Composer) composer;
        // The flag and the collector occupy two consecutive remembered slots, read in this order.
        // Reordering the reads would hand each value the other's slot on recomposition.
        Object data = comp.rememberedValue();
        Object empty = ComposerCompanion.EMPTY;
        if (data == empty) {
            data = StateFactory.create(Boolean.FALSE);
            comp.updateRememberedValue(data);
        }

        MutableFlag flag = (MutableFlag) data;
        // (changed & 0xe) ^ 6 exceeds 4 only when the caller left the key's slot uncertain (0) or
        // set bit 3. In that case the composer decides. When the caller reports the key as changed
        // (4), b is true without asking. For a caller value of 2, which means unchanged, b is
        // false.
        boolean b = ((changed & 0xe ^ 0x6) > 4 && comp.changed(key)) || (changed & 6) == 4;

        Object collector = comp.rememberedValue();
        // A new collector, tied to the same flag, replaces the old one whenever the key changes.
        // launchedEffect receives the key as well.
        if (b || collector == empty) {
            collector = new ListCollector(key, flag, null, 0);

            comp.updateRememberedValue(collector);
        }

        Effects.launchedEffect(comp, (UnaryFunction) collector, key);
        return flag;
    }

    public static final AnimationVector copyValues(AnimationVector src) {
        // The copy's dimension comes from the new vector, and each component is set by index.
        AnimationVector result = src.newVector();
        int dimension = result.getSize();
        for (int i = 0; i < dimension; i++) {
            result.set(src.get(i), i);
        }
        return result;
    }

    public static SelectionSpec createSpec(boolean enabled, ItemMatcher m, int val) {
        DefaultStrategy strategy = DefaultStrategy.INSTANCE;
        // Bit 8 of val replaces the matcher with ItemMatcher.DEFAULT, whatever was passed. The
        // second constructor argument is always true.
        if ((val & 8) != 0) {
            m = ItemMatcher.DEFAULT;
        }
        return new SelectionSpec(enabled, true, strategy, m, MatchResult.DEFAULT);
    }

    public static final Object delayFor(long ms, Continuation context) {
        // A zero or negative delay returns Unit at once without suspending.
        if (ms > 0) {
            CancellableContinuation state = new CancellableContinuation(1, LifecycleScopes.intercepted(context));
            state.initCancellability();

            // For Long.MAX_VALUE no resume is scheduled at all. Any other positive delay is handed
            // to the scheduler found in the continuation's context.
            if (ms < 9223372036854775807L) {
                getDelayScheduler(state.context).scheduleResume(ms, state);
            }
            // Returns the suspension marker when the continuation is still pending, so the caller
            // suspends.
            Object result = state.getResult();
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED)
                return result;
        }

        return Unit2.INSTANCE;
    }

    // Rounds the duration up to whole milliseconds before delaying
    public static final Object delayForDuration(long timeout, Continuation context) {
        // Despite its name, this value ends up holding whole milliseconds, which is what delayFor
        // expects.
        long delayNanos = 0;
        int sign;
        if (timeout > 0) {
            sign = 1;
        } else {
            sign = 0;
        }
        if (sign == 1) {
            // Adding 999999 ns before truncating to whole milliseconds rounds up. 1 ns becomes 1
            // ms, 1 ms stays 1 ms, and 1.5 ms becomes 2 ms.
            delayNanos = Duration.inWholeMilliseconds(
                    Duration.plus(timeout, CoroutineLauncher.toDuration(999999L, TimeUnitKind.NANOSECONDS)));
        } else if (sign != 0) {
            CryptoDispatcher.throwUnsupportedOperation();
            return null;
        }

        Object result = delayFor(delayNanos, context);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED)
            return result;
        return Unit2.INSTANCE;
    }

    /**
     * Deletes depth first. An unlistable directory returns false without deleting anything.
     */
    public static boolean deleteRecursively(File f) {
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            if (files == null) {
                return false;
            }
            boolean accumulator = true;
            for (File child : files) {
                // The recursive call comes before the accumulator test, so every child is
                // attempted even after an earlier failure. The directory itself is removed only
                // when all children succeeded.
                accumulator = deleteRecursively(child) && accumulator ? true : false;
            }
            return accumulator && f.delete();
        }
        return f.delete();
    }

    public static final EnumEntries enumEntries(Enum[] entries) {
        // getClass serves as a null check, throwing before a null array can be wrapped.
        entries.getClass();
        return new EnumEntries(entries);
    }

    // Before API 29 the hidden reorder barriers of Canvas are reached by reflection
    public static void setZEnabled(Canvas canvas, boolean enabled) {
        if (Build.VERSION.SDK_INT >= 29) {
            if (enabled) {
                canvas.enableZ();
            } else {
                canvas.disableZ();
            }
            return;
        }
        // The lookup happens once per process. On API 28 it goes through a reflected
        // Class.getDeclaredMethod, and on older levels through a direct getDeclaredMethod.
        if (!reflectionInitialized) {
            try {
                if (Build.VERSION.SDK_INT == 28) {
                    Method getDeclaredMethodMethod = Class.class.getDeclaredMethod(
                            "getDeclaredMethod",
                            String.class,
                            new Class[0].getClass()
                    );
                    reorderBarrierMethod = (Method) getDeclaredMethodMethod.invoke(
                            Canvas.class,
                            "insertReorderBarrier",
                            new Class[0]
                    );
                    inorderBarrierMethod = (Method) getDeclaredMethodMethod.invoke(
                            Canvas.class,
                            "insertInorderBarrier",
                            new Class[0]
                    );
                } else {
                    reorderBarrierMethod = Canvas.class.getDeclaredMethod(
                            "insertReorderBarrier"
                    );
                    inorderBarrierMethod = Canvas.class.getDeclaredMethod(
                            "insertInorderBarrier"
                    );
                }

                Method method = reorderBarrierMethod;
                if (method != null) {
                    method.setAccessible(true);
                }

                method = inorderBarrierMethod;
                if (method != null) {
                    method.setAccessible(true);
                }
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                // barriers stay unavailable
            }
            reflectionInitialized = true;
        }
        try {
            // Enabling inserts a reorder barrier and disabling inserts an inorder barrier. A
            // handle that failed to resolve is simply not called.
            if (enabled) {

                Method method = reorderBarrierMethod;
                if (method != null) {
                    method.invoke(canvas);
                }
            }
            if (!enabled) {

                Method method = inorderBarrierMethod;
                if (method != null) {
                    method.invoke(canvas);
                }
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            // barrier call failed; drawing goes on without it
        }
    }

    public static ColorStateList resolveColorStateList(Context ctx, TypedArray a, int index) {
        TypedArray a2;

        a2 = a;
        // A resource id is tried first through ValueEquality.getColorStateList. When the attribute
        // has no id, or that lookup returns null, the TypedArray's own getColorStateList decides,
        // which returns null if the attribute is undefined.
        if (a2.hasValue(index)) {
            int resourceId = a2.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList list = ValueEquality.getColorStateList(ctx, resourceId);
                if (list != null) {
                    return list;
                }
            }
        }
        return a2.getColorStateList(index);
    }

    public static ColorStateList resolveColorStateListToken(Context host, ColorToken a, int index) {
        TypedArray a2;

        // Same order as resolveColorStateList, except that the fallback goes through the token
        // rather than the wrapped array.
        a2 = (TypedArray) a.wrapped;
        if (a2.hasValue(index)) {
            int resourceId = a2.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList list = ValueEquality.getColorStateList(host, resourceId);
                if (list != null) {
                    return list;
                }
            }
        }

        ColorToken colorToken = a;
        return colorToken.getColorStateList(index);
    }

    public static Drawable resolveDrawable(Context host, TypedArray a, int index) {
        TypedArray a2;

        int resourceId = 0;
        a2 = a;
        // Same resource-id-first order, here for drawables through Localizer.getDrawable.
        if (a2.hasValue(index)) {
            resourceId = a2.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable drawable = Localizer.getDrawable(host, resourceId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return a2.getDrawable(index);
    }


    public static final LazyAnnotations createViewModelLazy(
            final ViewModelLazy vm,
            final AnnotatedSource factoryProducer) {
        // Both getClass calls reject null arguments before the lazy holder is built with the flag
        // false.
        vm.getClass();
        factoryProducer.getClass();

        return new LazyAnnotations(vm, factoryProducer, false);
    }

    public static ThemeHolder createResources(Context context) {
        // The context passes ColorKt.checkContext before a fresh ThemeCache is paired with it.
        ColorKt.checkContext(context);
        ThemeCache cache = new ThemeCache();

        return new ThemeHolder(context, cache);
    }

    public static boolean hasSource(MotionEvent e, int inputClass) {
        // Every bit of inputClass must be present. A source of 0b0110 matches class 0b0010 but not
        // 0b1010, and a class of 0 always matches.
        return (e.getSource() & inputClass) == inputClass;
    }

    public static boolean isLargeFontScale(Context ctx) {
        // The threshold is inclusive, so a font scale of exactly 1.3 counts as large.
        return ctx.getResources().getConfiguration().fontScale >= 1.3f;
    }

    public static final DelayScheduler getDelayScheduler(CoroutineContext ctx) {
        ContextElement found = ctx.get(SharedKeys.INTERCEPTOR_KEY);
        DelayScheduler element;

        // Any interceptor that is not a DelayScheduler, including a missing one, falls back to
        // NoOp.INSTANCE, so callers never get null.
        if (found instanceof DelayScheduler) {
            element = (DelayScheduler) found;
        } else {
            element = null;
        }
        if (element == null) {
            return NoOp.INSTANCE;
        }
        return element;
    }

    @Override
    public int nextInnerBoundary(int offset) {
        // A boundary counts only if another boundary follows it. With boundaries at 0, 5 and 9,
        // offset 2 gives 5, but offset 6 gives -1 because nothing follows 9.
        int next = nextBoundary(offset);
        if (next == -1) {
            return -1;
        }
        if (nextBoundary(next) == -1) {
            return -1;
        }
        return next;
    }

    @Override
    public int previousInnerBoundary(int offset) {
        // Mirrors nextInnerBoundary. With boundaries at 0, 5 and 9, offset 7 gives 5, but offset 3
        // gives -1 because nothing precedes 0.
        int previous = previousBoundary(offset);
        if (previous == -1) {
            return -1;
        }
        if (previousBoundary(previous) == -1) {
            return -1;
        }
        return previous;
    }

    @Override
    public int precedingBoundary(int offset) {
        return previousBoundary(offset);
    }

    @Override
    public int followingBoundary(int offset) {
        return nextBoundary(offset);
    }

    public abstract void place(Placement placement, float x, float y);

    public abstract void start();

    /**
     * Must return -1 when no boundary follows. The inner-boundary methods above depend on that
     * value.
     */
    public abstract int nextBoundary(int offset);

    /**
     * Must return -1 when no boundary precedes, which previousInnerBoundary relies on.
     */
    public abstract int previousBoundary(int offset);

    public abstract void attach(Attachment attachment);

    public abstract void finish();

    /**
     * Generic erasure lets a checked exception be thrown without being declared. The unchecked
     * cast does nothing at runtime.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
