/*
 * Renders a collapsible squad panel through a Compose-style composer, along with small helpers it
 * reuses for glyphs, stance text and reading state. drawSquadCard keeps its squad list, the
 * selected squad id and per-squad formation, spacing and sub-unit target choices in remembered
 * slots, so they survive recomposition. The squad list starts empty and is handed only to the
 * loader block it launches. When collapsed, the panel shows a narrow strip of up to four unit
 * glyphs. When expanded, it shows a header, an empty-state hint and one card per squad, with
 * detail rows under the selected card; every button is drawn by ActionButton, whose click wrappers
 * are cached and rebuilt only when their inputs change.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.text.font.FontFamily;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds only static fields and static methods, so nothing here depends on an instance. Callers use
 * its members directly, and the panel's state lives in the composer's remembered slots rather than
 * in fields.
 */
public abstract class SquadPanel {
    /**
     * Font family passed to nearly every Text call below. The glyph-only texts (unit kind icons in
     * the strip and on each card) pass null instead and keep Text's default family.
     */
    public static final FontFamily textStyle;

    static {
        // The getClass call only references the companion. The assigned value comes solely from
        // MONOSPACE_FAMILY.
        FontFamilies.Companion.getClass();
        textStyle = FontFamilies.MONOSPACE_FAMILY;
    }

    /**
     * Reads the holder's current value as a String. A null value comes back as null, and a
     * non-String value throws ClassCastException. drawSquadCard uses this for the selected squad
     * id, which starts as null.
     */
    public static final String unwrapString(MutableState settableValue) {
        return (String) settableValue.getValue();
    }

    /**
     * Unboxes the holder's value. A null value throws NullPointerException and a non-Boolean one
     * throws ClassCastException, so the holder must always contain a Boolean.
     */
    public static final boolean unwrapBoolean(MutableState settableValue) {
        return ((Boolean) settableValue.getValue()).booleanValue();
    }

    /**
     * Maps a unit kind to the single glyph shown in the collapsed strip and on each card. Several
     * kinds share a glyph (the three air kinds, and both tank kinds), and any unlisted kind gets
     * the fallback glyph. kind must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    public static final String unitIcon(String kind) {
        switch (kind) {
            // These three kinds are the same set that drawSquadCard treats as airborne when it
            // chooses the recall button over the skill button and when it adds the altitude row.
            case "fighter":
            case "air":
            case "interceptor":
                return "\u2708";
            case "light_tank":
            case "tank":
                return "\uD83D\uDEE1";
            case "harvester":
                return "\u26CF";
            case "infantry":
                return "\uD83C\uDF96";
            case "goliath":
                return "\uD83E\uDDBE";
            case "warrior":
                return "\u2694";
            default:
                return "\u25C8";
        }
    }

    /**
     * Draws a small rounded text button. changedFlags carries the caller's known change state for
     * each parameter, and bit 4 of defaultFlags marks active as defaulted. The method builds a
     * dirty mask and skips the whole body when label, active and onClick are reported unchanged;
     * otherwise it renders the label over a fill. After the group closes, it registers a restart
     * block with the same arguments so the button can be redrawn on its own.
     */
    public static final void ActionButton(String label, long color, boolean active, ClickAction onClick, ComposerApi current, int changedFlags, int defaultFlags) {
        ComposerEngine restartableGroup = (ComposerEngine) current;
        restartableGroup.startRestartGroup(934152326);
        int dirty;
        // The label's slot uses bits 2 and 4. When the caller sets neither (changedFlags & 6 ==
        // 0), the composer is asked, and 4 means changed while 2 means unchanged. Callers passing
        // 54 already have both bits set, so the check is bypassed. Callers passing 48 force the
        // lookup; for example, 48 with a changed label gives 52.
        if ((changedFlags & 6) == 0) {
            dirty = changedFlags | (restartableGroup.changed(label) ? 4 : 2);
        } else {
            dirty = changedFlags;
        }
        // When active is defaulted, both of its bits (0x180) are set and the value is forced to
        // false further down, so the argument passed in is ignored. The attack, skill, recall,
        // altitude and sub-unit buttons all pass defaultFlags 4 and rely on this.
        int activeDefaulted = defaultFlags & 4;
        if (activeDefaulted != 0) {
            dirty |= 0x180;
        } else {
            dirty |= restartableGroup.changed(active) ? 256 : 128;
        }
        // onClick is checked with changedInstance. The result is 2048 when a different wrapper
        // object arrives and 1024 when it is the same object.
        dirty |= restartableGroup.changedInstance(onClick) ? 2048 : 1024;
        // Mask 0x493 keeps bit 1 plus one bit each from the label, color, active and onClick
        // slots, and the body may be skipped only when the result equals 1170. Example:
        // changedFlags 48 with everything unchanged gives 48|2|128|1024 = 1202, which masks to
        // 2+16+128+1024 = 1170, so a skip is allowed. The 16 comes from the color slot that
        // callers fill through 48 or 54.
        if (restartableGroup.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            if (activeDefaulted != 0) {
                active = false;
            }
            long textColor;
            // Text color follows active: DEFAULT_HIGHLIGHT when active, otherwise the button's own
            // color, which is the same color used at low alpha for the inactive fill.
            if (active) {
                Color3.Companion.getClass();
                textColor = Color3.DEFAULT_HIGHLIGHT;
            } else {
                textColor = color;
            }
            // The label is bold at 9 sp in the shared textStyle, and the button shape is clipped
            // to 4-unit corners before the fill is applied.
            long fontSize = TextUnitFactory.sp(9);
            FontWeight.Companion.getClass();
            FontWeight fontWeight = FontWeight2.BOLD;
            Modifier clipped = Arrangement2.clip(Modifier.Companion, CornerShapes.all(4.0F));
            // Active buttons get a solid fill, inactive ones a faint tint.
            long background = active ? color : Color3.withAlpha(color, 0.16F);
            Modifier filled = androidx.compose.foundation.a.b(clipped, background, ModifierSupport.RECTANGLE_SHAPE);
            // The click wrapper is rebuilt only when onClick's slot reads 2048 (changed) or on
            // first composition, when the slot still holds EMPTY. Otherwise the same wrapper
            // object is reused.
            boolean clickChanged = (dirty & 0x1c00) == 2048;
            Object cachedClick = restartableGroup.rememberedValue();
            if (clickChanged || cachedClick == ComposerEmpty.EMPTY) {
                cachedClick = new IndexedClick(25, onClick);
                restartableGroup.updateRememberedValue(cachedClick);
            }
            // Only the label's change bits (dirty & 0xe) are forwarded to Text. They are combined
            // with fixed flags that cover the other arguments this call supplies.
            TextWidget.Text(label, androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.f(filled, false, null, (ClickAction) cachedClick, 7), 6.0F, 3.0F), textColor, fontSize, fontWeight, textStyle, 0L, null, null, 0L, 0, false, 0, 0, null, restartableGroup, dirty & 0xe | 0x1b0c00, 0, 130960);
        } else {
            // Nothing tracked changed, so the composer keeps what this group emitted last time.
            restartableGroup.skipToGroupEnd();
        }
        // A non-null scope means the group can be restarted. Its block replays the call with the
        // original changedFlags and defaultFlags, not the computed dirty mask, so a restart
        // repeats the change detection from scratch.
        ScopeUpdate endRestartGroup = restartableGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new ActionButtonScope(label, color, active, onClick, changedFlags, defaultFlags);
        }
    }

    /**
     * Shows the stance "NONE" as "AUTO" and returns any other value unchanged. Because the
     * comparison is made on the literal, a null stance also passes through as null without an
     * exception.
     */
    public static final String displayStance(String str) {
        return "NONE".equals(str) ? "AUTO" : str;
    }

    /**
     * Shared palette as used in this panel. colorSurface backs the strip and the expanded panel,
     * and colorRow backs unselected cards. colorAccent covers borders, the title, full strength
     * and healthy values. colorWarning marks mid health, partial strength, any set stance and the
     * empty-state text. colorCritical marks low health, pending counts and the target button.
     */
    public static final long colorSurface = ColorFactory.colorOf(3859089932L);
    public static final long colorRow = ColorFactory.colorOf(4278982171L);
    public static final long colorAccent = ColorFactory.colorOf(4278255496L);
    public static final long colorMuted = ColorFactory.colorOf(4278247664L);
    public static final long colorWarning = ColorFactory.colorOf(4294946848L);
    public static final long colorCritical = ColorFactory.colorOf(4294924910L);
    /**
     * colorIdle marks secondary text, downed units, the NONE stance and the attack button.
     * colorMuted is used for card labels and the move and altitude buttons, and colorDim only for
     * the sub-unit target button.
     */
    public static final long colorIdle = ColorFactory.colorOf(4285431928L);
    public static final long colorDim = ColorFactory.colorOf(4289756415L);

    public static final List stanceLabels = ListFactory.listOf(new String[]{"NONE", "HOLD", "GUARD", "EVADE", "FINISH"});
    /**
     * Formation order. The per-squad index in formationIndexes points into this list, defaults to
     * 0 ("LINE") and must stay within 0 to 3, or get throws IndexOutOfBoundsException.
     */
    public static final List formationNames = ListFactory.listOf(new String[]{"LINE", "COLUMN", "CIRCLE", "WEDGE"});
    /**
     * Glyph for each formation, keyed by the exact strings in formationNames. The label is built
     * by string concatenation, so a name missing from this map would render as "null".
     */
    public static final Map formationGlyphs = MapUtilsKt.mapOf(new Pair3("LINE", "\u25AD"), new Pair3("COLUMN", "\u25AE"), new Pair3("CIRCLE", "\u25EF"), new Pair3("WEDGE", "\u25ED"));
    public static final List squadIds = ListFactory.listOf(new String[]{"squad_alpha", "squad_beta", "squad_gamma", "squad_delta"});
    /**
     * Letters used for sub-unit targets. A unit's stored index in subUnitTargets selects one; it
     * defaults to 0 ("A") and must stay within 0 to 3.
     */
    public static final List squadLetters = ListFactory.listOf(new String[]{"A", "B", "C", "D"});

    /**
     * Composes the whole squad panel. Parameters are tracked in two dirty masks: dirty holds
     * three-bit slots for onTap through onAltitude, and dirtyTail holds onSubUnit, squadId and
     * selectedId. Each remembered callback is rebuilt when its own slot reports a change. squadId
     * and selectedId are compared with each entry's id to mark its move and target buttons active.
     * The collapsed branch closes its groups and returns early, while the expanded branch falls
     * through to the shared restart registration at the end.
     */
    public static final void drawSquadCard(ClickAction onTap, Modifier modifier, BinaryFunction onSelect, UnaryFunction onMove, UnaryFunction onTarget, UnaryFunction onAttack, BlockConsumer onAssign, UnaryFunction onRecall, UnaryFunction onSkill, BinaryFunction onAltitude, BinaryFunction onSubUnit, ClickAction secondaryAction, String squadId, String selectedId, ComposerApi current, int flags) {
        Object rowArrangement = Arrangement2.PADDING;
        Object columnArrangement = Arrangement2.ARRANGEMENT;
        ComposerEngine restartableGroup = (ComposerEngine) current;
        restartableGroup.startRestartGroup(-1532340302);
        // Each parameter gets its own slot, and changed or changedInstance sets the higher bit:
        // onTap 4/2, modifier 32/16, onSelect 256/128. For example, a new onSelect with unchanged
        // onTap and modifier gives flags|2|16|256.
        int dirtyHead = flags | (restartableGroup.changedInstance(onTap) ? 4 : 2) | (restartableGroup.changed(modifier) ? 32 : 16) | (restartableGroup.changedInstance(onSelect) ? 256 : 128);
        // The slots continue with onMove 2048, onTarget 16384, onAttack 131072, onAssign 1048576,
        // onRecall 8388608, onSkill 67108864 and onAltitude 536870912 when changed, each with half
        // that value when unchanged. The callback caches below test these exact values, for
        // example (dirty & 0x1c00) == 2048 for onMove.
        int dirty = dirtyHead | (restartableGroup.changedInstance(onMove) ? 2048 : 1024) | (restartableGroup.changedInstance(onTarget) ? 16384 : 8192) | (restartableGroup.changedInstance(onAttack) ? 131072 : 65536)
                | (restartableGroup.changedInstance(onAssign) ? 1048576 : 524288) | (restartableGroup.changedInstance(onRecall) ? 8388608 : 4194304) | (restartableGroup.changedInstance(onSkill) ? 67108864 : 33554432)
                | (restartableGroup.changedInstance(onAltitude) ? 536870912 : 268435456);
        // The tail mask starts from zero instead of flags. It places onSubUnit at 4/2, squadId at
        // 256/128 and selectedId at 2048/1024, and leaves the 32/16 slot between them clear.
        int dirtyTail = (restartableGroup.changedInstance(onSubUnit) ? 4 : 2) | (restartableGroup.changed(squadId) ? 256 : 128) | (restartableGroup.changed(selectedId) ? 2048 : 1024);
        SquadCardScope restartScope;
        ScopeUpdate scopeUpdate;
        // The body is skipped only when both masks match their all-unchanged pattern: 0x12492493
        // against 306783378 for dirty, and 0x483 against 1154 for dirtyTail. Example: with
        // onSubUnit, squadId and selectedId all unchanged, the tail gives 2|128|1024 = 1154, so
        // only dirty can force the body to run.
        if (restartableGroup.shouldExecute(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirtyTail & 0x483) != 1154)) {
            // Remembered slots are read in a fixed order: squads, selection, formations, spacing,
            // targets, loader, expanded. Each rememberedValue call consumes the next slot, so
            // adding, removing or reordering one shifts every later one. EMPTY marks a slot that
            // has never been written, which is the case on first composition.
            Object cachedSquads = restartableGroup.rememberedValue();
            ComposerApi.Companion.getClass();
            Object emptyMarker = ComposerEmpty.EMPTY;
            if (cachedSquads == emptyMarker) {
                // The squad list starts empty. On the first frame, the collapsed strip shows the
                // dash and the expanded panel shows the empty-state hint.
                cachedSquads = StateFactory.mutableStateOf(EmptyList3.EMPTY);
                restartableGroup.updateRememberedValue(cachedSquads);
            }
            State squads = (MutableState) cachedSquads;
            Object cachedSelection = restartableGroup.rememberedValue();
            if (cachedSelection == emptyMarker) {
                cachedSelection = StateFactory.mutableStateOf(null);
                restartableGroup.updateRememberedValue(cachedSelection);
            }
            MutableState selectedSquad = (MutableState) cachedSelection;
            Object cachedFormations = restartableGroup.rememberedValue();
            if (cachedFormations == emptyMarker) {
                // These three maps are keyed by id: formationIndexes and spacingValues by squad
                // id, and subUnitTargets by unit id. A missing key falls back to formation 0,
                // spacing 4.5 and target letter 0, so nothing has to be stored in advance.
                cachedFormations = StateFactory.mutableMapOf();
                restartableGroup.updateRememberedValue(cachedFormations);
            }
            AssignmentMap formationIndexes = (AssignmentMap) cachedFormations;
            Object cachedSpacing = restartableGroup.rememberedValue();
            if (cachedSpacing == emptyMarker) {
                cachedSpacing = StateFactory.mutableMapOf();
                restartableGroup.updateRememberedValue(cachedSpacing);
            }
            AssignmentMap spacingValues = (AssignmentMap) cachedSpacing;
            Object cachedTargets = restartableGroup.rememberedValue();
            if (cachedTargets == emptyMarker) {
                cachedTargets = StateFactory.mutableMapOf();
                restartableGroup.updateRememberedValue(cachedTargets);
            }
            AssignmentMap subUnitTargets = (AssignmentMap) cachedTargets;
            // The loader block is rebuilt when onTap's slot reads 4 (changed), and it receives the
            // squads state. It is passed to launchedEffect with the constant Unit2.INSTANCE as its
            // key.
            boolean loaderChanged = (dirty & 0xe) == 4;
            Object cachedLoader = restartableGroup.rememberedValue();
            if (loaderChanged || cachedLoader == emptyMarker) {
                cachedLoader = new SuspendBlock(onTap, squads, null, 29);
                restartableGroup.updateRememberedValue(cachedLoader);
            }
            EffectHelper.launchedEffect(restartableGroup, (BinaryFunction) cachedLoader, Unit2.INSTANCE);
            Object cachedExpanded = restartableGroup.rememberedValue();
            if (cachedExpanded == emptyMarker) {
                // Starts as TRUE, so the panel opens in the expanded branch on first composition.
                cachedExpanded = StateFactory.mutableStateOf(Boolean.TRUE);
                restartableGroup.updateRememberedValue(cachedExpanded);
            }
            MutableState expandedState = (MutableState) cachedExpanded;
            boolean expanded = unwrapBoolean(expandedState);
            if (!expanded) {
                // Collapsed tab: a narrow strip showing up to four unit icons.
                restartableGroup.startReplaceableGroup(1259607114);
                Modifier stripBorder = CloseUtilsKt.border(androidx.compose.foundation.a.c(Arrangement2.clip(androidx.compose.foundation.layout.c.r(modifier, 34.0F), CornerShapes.corners(0.0F, 10.0F, 10.0F, 0.0F)), colorSurface), 1.0F, Color3.withAlpha(colorAccent, 0.3F), CornerShapes.corners(0.0F, 10.0F, 10.0F, 0.0F));
                Object cachedExpand = restartableGroup.rememberedValue();
                if (cachedExpand == emptyMarker) {
                    // Built once and never rebuilt, because expandedState is a remembered object
                    // that stays the same across recompositions. The strip's click runs this
                    // wrapper.
                    cachedExpand = new Action(expandedState, 9);
                    restartableGroup.updateRememberedValue(cachedExpand);
                }
                Modifier stripModifier = androidx.compose.foundation.layout.a.n(androidx.compose.foundation.a.f(stripBorder, false, null, (ClickAction) cachedExpand, 7), 0.0F, 8.0F, 1);
                AlignmentSet.Companion.getClass();
                MeasurePolicy stripPolicy = ColumnLayoutFactory.maybeCachedBoxMeasurePolicy(columnArrangement, Alignments.TOP_START, restartableGroup, 48);
                int stripHash = CompositeKeys.currentKeyHash(restartableGroup);
                CompositionLocalMap stripLocals = restartableGroup.currentCompositionLocalMap();
                Modifier stripMaterialized = ModifierSupport.materialize(restartableGroup, stripModifier);
                FallbackProvider stripFactory = FormatUtils.nodeFactory(ComposeNodeCompanion.Companion, restartableGroup);
                // This emit sequence is repeated for every layout node below. The node is created
                // on first insertion and reused otherwise; then the measure policy and locals are
                // set, the stored key hash is updated only when inserting or when it differs, and
                // the modifier is applied. Every such node must be matched by exactly one endNode.
                if (restartableGroup.isInserting()) {
                    restartableGroup.createNode(stripFactory);
                } else {
                    restartableGroup.useNode();
                }
                Function2 stripSetter = FormatUtils.setColumnPolicy(restartableGroup, stripPolicy, restartableGroup, stripLocals);
                if (restartableGroup.isInserting() || !Equality.areEqual(restartableGroup.rememberedValue(), stripHash)) {
                    NodeUpdates.applyKeyHash(stripHash, restartableGroup, stripHash, stripSetter);
                }
                LayoutHelpers.setModifier(restartableGroup, ComposeNodeSlots.constructor(), stripMaterialized);
                TextWidget.Text("\u25b6", null, colorIdle, TextUnitFactory.sp(11), null, textStyle, 0L, null, null, 0L, 0, false, 0, 0, null, restartableGroup, 1576326, 0, 130994);
                MathUtils.spacer(restartableGroup, androidx.compose.foundation.layout.c.h(Modifier.Companion, 8.0F));
                restartableGroup.startReplaceableGroup(1159883182);
                // Takes at most the first four squads. For example, six squads show four glyphs
                // and two squads show two. With none, nothing is drawn here and the dash below
                // appears instead.
                Iterator iterator = ((List) squads.getValue()).subList(0, Math.min(4, ((List) squads.getValue()).size())).iterator();
                while (iterator.hasNext()) {
                    String icon = unitIcon(((SquadEntry) iterator.next()).getKind());
                    long iconSize = TextUnitFactory.sp(14);
                    TextWidget.Text(icon, androidx.compose.foundation.layout.a.n(Modifier.Companion, 0.0F, 3.0F, 1), 0L, iconSize, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, restartableGroup, 3120, 0, 131060);
                }
                restartableGroup.endReplaceableGroup();
                // Both branches open a group so the open and close counts stay equal. The else
                // group is empty and exists only to give the non-empty case its own key.
                if (((List) squads.getValue()).isEmpty()) {
                    restartableGroup.startReplaceableGroup(1596811396);
                    long dashSize = TextUnitFactory.sp(12);
                    TextWidget.Text("\u2014", null, colorIdle, dashSize, null, textStyle, 0L, null, null, 0L, 0, false, 0, 0, null, restartableGroup, 1576326, 0, 130994);
                } else {
                    restartableGroup.startReplaceableGroup(1590706783);
                }
                restartableGroup.endReplaceableGroup();
                // Closes the strip node, then the collapsed branch group, then the restart group,
                // in the reverse of their opening order.
                restartableGroup.endNode();
                restartableGroup.endReplaceableGroup();
                // The collapsed branch has to close the restart group itself, because it returns
                // before the shared ending. Its scope gets the same arguments with a final 1,
                // where the expanded path passes 0.
                scopeUpdate = restartableGroup.endRestartGroup();
                if (scopeUpdate != null) {
                    restartScope = new SquadCardScope(onTap, modifier, onSelect, onMove, onTarget, onAttack, onAssign, onRecall, onSkill, onAltitude, onSubUnit, secondaryAction, squadId, selectedId, flags, 1);
                    scopeUpdate.updateScope(restartScope);
                    return;
                }
                return;
            }
            // Expanded panel: header, optional hint and the scrollable squad list.
            restartableGroup.startReplaceableGroup(1254312624);
            restartableGroup.endReplaceableGroup();
            // The background and the border below use the same 10-unit corner shape, so the border
            // follows the clipped fill.
            Modifier panelBackground = androidx.compose.foundation.a.c(Arrangement2.clip(androidx.compose.foundation.layout.c.r(modifier, 232.0F), CornerShapes.all(10.0F)), colorSurface);
            Modifier panelModifier = androidx.compose.foundation.layout.a.l(CloseUtilsKt.border(panelBackground, 1.0F, Color3.withAlpha(colorAccent, 0.3F), CornerShapes.all(10.0F)), 8.0F);
            AlignmentSet.Companion.getClass();
            Object columnAlignment = Alignments.CENTER_VERTICAL;
            MeasurePolicy panelPolicy = ColumnLayoutFactory.maybeCachedBoxMeasurePolicy(columnArrangement, columnAlignment, restartableGroup, 0);
            int panelHash = CompositeKeys.currentKeyHash(restartableGroup);
            CompositionLocalMap panelLocals = restartableGroup.currentCompositionLocalMap();
            Modifier panelMaterialized = ModifierSupport.materialize(restartableGroup, panelModifier);
            FallbackProvider panelFactory = FormatUtils.nodeFactory(ComposeNodeCompanion.Companion, restartableGroup);
            if (restartableGroup.isInserting()) {
                restartableGroup.createNode(panelFactory);
            } else {
                restartableGroup.useNode();
            }
            Function2 panelSetter = FormatUtils.setColumnPolicy(restartableGroup, panelPolicy, restartableGroup, panelLocals);
            if (restartableGroup.isInserting() || !Equality.areEqual(restartableGroup.rememberedValue(), panelHash)) {
                NodeUpdates.applyKeyHash(panelHash, restartableGroup, panelHash, panelSetter);
            }
            LayoutHelpers.setModifier(restartableGroup, ComposeNodeSlots.constructor(), panelMaterialized);
            Modifier.Companion companion = Modifier.Companion;
            Modifier headerModifier = androidx.compose.foundation.layout.a.p(0.0F, 0.0F, 0.0F, 6.0F, 7, androidx.compose.foundation.layout.c.g(companion));
            AlignmentValue rowAlignment = Alignments.START;
            MeasurePolicy headerPolicy = RowLayoutFactory.maybeCachedRowMeasurePolicy(rowArrangement, rowAlignment, restartableGroup, 48);
            int headerHash = CompositeKeys.currentKeyHash(restartableGroup);
            CompositionLocalMap headerLocals = restartableGroup.currentCompositionLocalMap();
            Modifier headerMaterialized = ModifierSupport.materialize(restartableGroup, headerModifier);
            Function0 headerFactory = ComposeNodeSlots.emptyNodeFactory();
            // Nodes built from ComposeNodeSlots.emptyNodeFactory call startNode first, while nodes
            // built through FormatUtils.nodeFactory do not. Keep this pairing when adding nodes.
            // The header row is closed by the endNode after its title.
            restartableGroup.startNode();
            if (restartableGroup.isInserting()) {
                restartableGroup.createNode(headerFactory);
            } else {
                restartableGroup.useNode();
            }
            Function2 headerSetter = FormatUtils.setRowPolicy(restartableGroup, headerPolicy, restartableGroup, headerLocals);
            if (restartableGroup.isInserting() || !Equality.areEqual(restartableGroup.rememberedValue(), headerHash)) {
                NodeUpdates.applyKeyHash(headerHash, restartableGroup, headerHash, headerSetter);
            }
            LayoutHelpers.setModifier(restartableGroup, ComposeNodeSlots.constructor(), headerMaterialized);
            long backSize = TextUnitFactory.sp(11);
            Modifier backClip = Arrangement2.clip(companion, CornerShapes.all(4.0F));
            // A wrapper over the same expandedState as the strip's, built with 10 instead of 9.
            // Like that one, it is cached once and never rebuilt.
            Object cachedCollapse = restartableGroup.rememberedValue();
            if (cachedCollapse == emptyMarker) {
                cachedCollapse = new Action(expandedState, 10);
                restartableGroup.updateRememberedValue(cachedCollapse);
            }
            Modifier backModifier = androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.f(backClip, false, null, (ClickAction) cachedCollapse, 7), 4.0F, 2.0F);
            TextWidget.Text("\u25c0", backModifier, colorIdle, backSize, null, textStyle, 0L, null, null, 0L, 0, false, 0, 0, null, restartableGroup, 1576326, 0, 130992);
            long titleSize = TextUnitFactory.sp(12);
            FontWeight.Companion.getClass();
            FontWeight titleWeight = TextDefaults.defaultFamily();
            long titleSpacing = TextUnitFactory.sp(3);
            // The title is given RowWeights.weight 1.0 and is the only weighted child in the
            // header row. It also sets a 3 sp letter spacing.
            TextWidget.Text(" SQUADS", androidx.compose.foundation.layout.a.p(2.0F, 0.0F, 0.0F, 0.0F, 14, RowWeights.weight(companion, 1.0F)), colorAccent, titleSize, titleWeight, textStyle, titleSpacing, null, null, 0L, 0, false, 0, 0, null, restartableGroup, 14355846, 0, 130832);
            restartableGroup.endNode();
            // An empty list adds a warning line and a hint line. The non-empty path opens an empty
            // group under a different key so the group structure matches in both cases.
            if (((List) squads.getValue()).isEmpty()) {
                restartableGroup.startReplaceableGroup(-1851982406);
                long emptySize = TextUnitFactory.sp(10);
                FontWeight emptyWeight = TextDefaults.defaultFamily();
                long emptySpacing = TextUnitFactory.sp(1);
                TextWidget.Text("NOTHING FIELDED", androidx.compose.foundation.layout.a.p(0.0F, 2.0F, 0.0F, 3.0F, 5, companion), colorWarning, emptySize, emptyWeight, textStyle, emptySpacing, null, null, 0L, 0, false, 0, 0, null, restartableGroup, 14355894, 0, 130832);
                long hintSize = TextUnitFactory.sp(9);
                long hintLineHeight = TextUnitFactory.sp(13);
                TextWidget.Text("Drag units from RESERVE onto a sector, then start the match.", androidx.compose.foundation.layout.a.p(0.0F, 0.0F, 0.0F, 2.0F, 7, companion), colorIdle, hintSize, null, textStyle, 0L, null, null, hintLineHeight, 0, false, 0, 0, null, restartableGroup, 1576374, 6, 129968);
            } else {
                restartableGroup.startReplaceableGroup(-1859456134);
            }
            restartableGroup.endReplaceableGroup();
            // The list column gets a LayoutWeightElement of 1 and is wrapped by
            // LayoutHelpers.scrollVertically. The scroll state comes from rememberScrollState and
            // takes its own remembered slot on every composition.
            Modifier listModifier = LayoutHelpers.scrollVertically(new LayoutWeightElement(1.0F, false), LayoutHelpers.rememberScrollState(restartableGroup));
            MeasurePolicy listPolicy = ColumnLayoutFactory.maybeCachedBoxMeasurePolicy(columnArrangement, columnAlignment, restartableGroup, 0);
            int listHash = CompositeKeys.currentKeyHash(restartableGroup);
            CompositionLocalMap listLocals = restartableGroup.currentCompositionLocalMap();
            Modifier listMaterialized = ModifierSupport.materialize(restartableGroup, listModifier);
            Function0 listFactory = ComposeNodeSlots.emptyNodeFactory();
            restartableGroup.startNode();
            if (restartableGroup.isInserting()) {
                restartableGroup.createNode(listFactory);
            } else {
                restartableGroup.useNode();
            }
            Function2 listSetter = FormatUtils.setColumnPolicy(restartableGroup, listPolicy, restartableGroup, listLocals);
            if (restartableGroup.isInserting() || !Equality.areEqual(restartableGroup.rememberedValue(), listHash)) {
                NodeUpdates.applyKeyHash(listHash, restartableGroup, listHash, listSetter);
            }
            LayoutHelpers.setModifier(restartableGroup, ComposeNodeSlots.constructor(), listMaterialized);
            // One group wraps the whole loop. Each iteration adds its own nested groups and
            // remembered slots, so the slot layout depends on how many squads there are and which
            // one is selected.
            restartableGroup.startReplaceableGroup(1969711215);
            for (SquadEntry entry : (List<SquadEntry>) squads.getValue()) {
                // The selection is read for each entry. selected is true when the stored id equals
                // this entry's id, and it drives the card background, border, arrow glyph and
                // detail rows.
                String selection = unwrapString(selectedSquad);
                boolean selected = Equality.areEqual(selection, entry.getId());
                int health = entry.healthPct;
                // Health bands: 66 and above is accent, 33 to 65 is warning, and below 33 is
                // critical. For example, 66 is accent, 65 is warning and 32 is critical.
                long healthColor = health >= 66 ? colorAccent : health >= 33 ? colorWarning : colorCritical;
                Modifier.Companion rowCompanion = Modifier.Companion;
                Modifier cardBackground = androidx.compose.foundation.a.c(Arrangement2.clip(androidx.compose.foundation.layout.a.p(0.0F, 0.0F, 0.0F, 5.0F, 7, androidx.compose.foundation.layout.c.g(rowCompanion)), CornerShapes.all(7.0F)), selected ? Color3.withAlpha(colorAccent, 0.08F) : colorRow);
                Modifier cardBorder = CloseUtilsKt.border(cardBackground, 1.0F, Color3.withAlpha(selected ? colorAccent : colorIdle, 0.4F), CornerShapes.all(7.0F));
                // Uses | rather than || so that both changed calls always run. Each changed call
                // reads and updates a slot, and skipping one would misalign every slot after it.
                // The wrapper captures selected, so it is rebuilt when this card's selection state
                // or the entry instance changes.
                boolean selectChanged = restartableGroup.changed(selected) | restartableGroup.changedInstance(entry);
                Object cachedSelect = restartableGroup.rememberedValue();
                if (selectChanged || cachedSelect == emptyMarker) {
                    cachedSelect = new ToggleSelection(selected, entry, selectedSquad, 4);
                    restartableGroup.updateRememberedValue(cachedSelect);
                }
                Modifier cardModifier = androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.f(cardBorder, false, null, (ClickAction) cachedSelect, 7), 9.0F, 7.0F);
                AlignmentSet.Companion.getClass();
                MeasurePolicy cardPolicy = ColumnLayoutFactory.maybeCachedBoxMeasurePolicy(columnArrangement, columnAlignment, restartableGroup, 0);
                int cardHash = CompositeKeys.currentKeyHash(restartableGroup);
                CompositionLocalMap cardLocals = restartableGroup.currentCompositionLocalMap();
                Modifier cardMaterialized = ModifierSupport.materialize(restartableGroup, cardModifier);
                FallbackProvider cardFactory = FormatUtils.nodeFactory(ComposeNodeCompanion.Companion, restartableGroup);
                if (restartableGroup.isInserting()) {
                    restartableGroup.createNode(cardFactory);
                } else {
                    restartableGroup.useNode();
                }
                Function2 cardSetter = FormatUtils.setColumnPolicy(restartableGroup, cardPolicy, restartableGroup, cardLocals);
                if (restartableGroup.isInserting() || !Equality.areEqual(restartableGroup.rememberedValue(), cardHash)) {
                    NodeUpdates.applyKeyHash(cardHash, restartableGroup, cardHash, cardSetter);
                }
                LayoutHelpers.setModifier(restartableGroup, ComposeNodeSlots.constructor(), cardMaterialized);
                MeasurePolicy titlePolicy = RowLayoutFactory.maybeCachedRowMeasurePolicy(rowArrangement, rowAlignment, restartableGroup, 48);
                int titleHash = CompositeKeys.currentKeyHash(restartableGroup);
                CompositionLocalMap titleLocals = restartableGroup.currentCompositionLocalMap();
                Modifier titleMaterialized = ModifierSupport.materialize(restartableGroup, rowCompanion);
                Function0 titleFactory = ComposeNodeSlots.emptyNodeFactory();
                restartableGroup.startNode();
                if (restartableGroup.isInserting()) {
                    restartableGroup.createNode(titleFactory);
                } else {
                    restartableGroup.useNode();
                }
                Function2 titleSetter = FormatUtils.setRowPolicy(restartableGroup, titlePolicy, restartableGroup, titleLocals);
                if (restartableGroup.isInserting() || !Equality.areEqual(restartableGroup.rememberedValue(), titleHash)) {
                    NodeUpdates.applyKeyHash(titleHash, restartableGroup, titleHash, titleSetter);
                }
                LayoutHelpers.setModifier(restartableGroup, ComposeNodeSlots.constructor(), titleMaterialized);
                // The arrow glyph follows selection: one glyph for the selected card and another
                // for all others.
                String str = selected ? "\u25be" : "\u25b8";
                long sp2 = TextUnitFactory.sp(11);
                TextWidget.Text(str, null, colorAccent, sp2, null, textStyle, 0L, null, null, 0L, 0, false, 0, 0, null, restartableGroup, 1576320, 0, 130994);
                MathUtils.spacer(restartableGroup, androidx.compose.foundation.layout.c.r(rowCompanion, 5.0F));
                // The kind glyph passes 0L color and a null family, leaving both to Text's
                // defaults, unlike the labelled text around it.
                TextWidget.Text(unitIcon(entry.getKind()), null, 0L, TextUnitFactory.sp(13), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, restartableGroup, 3072, 0, 131062);
                MathUtils.spacer(restartableGroup, androidx.compose.foundation.layout.c.r(rowCompanion, 5.0F));
                String entryLabel = entry.getLabel();
                long labelSize = TextUnitFactory.sp(12);
                FontWeight.Companion.getClass();
                FontWeight labelWeight = TextDefaults.defaultFamily();
                TextWidget.Text(entryLabel, RowWeights.weight(rowCompanion, 1.0F), colorMuted, labelSize, labelWeight, textStyle, 0L, null, null, 0L, 0, false, 0, 0, null, restartableGroup, 1772928, 0, 130960);
                // The pending badge appears only when pendingCount is above 0. A zero or negative
                // count draws nothing but still opens the empty alternate group.
                if (entry.pendingCount > 0) {
                    restartableGroup.startReplaceableGroup(-1935793031);
                    String pendingLabel = HashCombiner.withPrefix(entry.pendingCount, "\u2316");
                    TextWidget.Text(pendingLabel, androidx.compose.foundation.layout.a.p(0.0F, 0.0F, 6.0F, 0.0F, 11, rowCompanion), colorCritical, TextUnitFactory.sp(9), TextDefaults.defaultFamily(), textStyle, 0L, null, null, 0L, 0, false, 0, 0, null, restartableGroup, 1772976, 0, 130960);
                } else {
                    restartableGroup.startReplaceableGroup(-1946070337);
                }
                restartableGroup.endReplaceableGroup();
                // Strength is shown as alive/capacity, in accent only on exact equality. For
                // example, 4/4 is accent and 3/4 is warning, and an alive count above capacity
                // would also be warning.
                TextWidget.Text(entry.aliveCount + "/" + entry.capacity, null, entry.aliveCount == entry.capacity ? colorAccent : colorWarning, TextUnitFactory.sp(11), TextDefaults.defaultFamily(), textStyle, 0L, null, null, 0L, 0, false, 0, 0, null, restartableGroup, 1772544, 0, 130962);
                restartableGroup.endNode();
                MathUtils.spacer(restartableGroup, androidx.compose.foundation.layout.c.h(rowCompanion, 3.0F));
                MeasurePolicy statusPolicy = RowLayoutFactory.maybeCachedRowMeasurePolicy(rowArrangement, rowAlignment, restartableGroup, 48);
                int statusHash = CompositeKeys.currentKeyHash(restartableGroup);
                CompositionLocalMap statusLocals = restartableGroup.currentCompositionLocalMap();
                Modifier statusMaterialized = ModifierSupport.materialize(restartableGroup, rowCompanion);
                Function0 statusFactory = ComposeNodeSlots.emptyNodeFactory();
                restartableGroup.startNode();
                if (restartableGroup.isInserting()) {
                    restartableGroup.createNode(statusFactory);
                } else {
                    restartableGroup.useNode();
                }
                Function2 statusSetter = FormatUtils.setRowPolicy(restartableGroup, statusPolicy, restartableGroup, statusLocals);
                if (restartableGroup.isInserting() || !Equality.areEqual(restartableGroup.rememberedValue(), statusHash)) {
                    NodeUpdates.applyKeyHash(statusHash, restartableGroup, statusHash, statusSetter);
                }
                LayoutHelpers.setModifier(restartableGroup, ComposeNodeSlots.constructor(), statusMaterialized);
                TextWidget.Text("\u2665" + health + "%", null, healthColor, TextUnitFactory.sp(9), null, textStyle, 0L, null, null, 0L, 0, false, 0, 0, null, restartableGroup, 1575936, 0, 130994);
                MathUtils.spacer(restartableGroup, androidx.compose.foundation.layout.c.r(rowCompanion, 8.0F));
                // The stance chip text goes through displayStance, so NONE reads AUTO. Its color
                // is idle for NONE and warning for any other stance.
                String concat = FormatUtils.concat("\u25c6 ", displayStance(entry.stance), " \u25b8");
                long j9 = Equality.areEqual(entry.stance, "NONE") ? colorIdle : colorWarning;
                long stanceSize = TextUnitFactory.sp(9);
                FontWeight stanceWeight = TextDefaults.defaultFamily();
                Modifier c3 = androidx.compose.foundation.a.c(Arrangement2.clip(rowCompanion, CornerShapes.all(4.0F)), Color3.withAlpha(colorWarning, 0.12F));
                // Rebuilt when the entry instance changes or when onSelect's slot reads 256
                // (changed). The wrapper receives the entry and onSelect.
                boolean stanceChanged = restartableGroup.changedInstance(entry) | (dirty & 0x380) == 256;
                Object rememberedValue11 = restartableGroup.rememberedValue();
                if (stanceChanged || rememberedValue11 == emptyMarker) {
                    rememberedValue11 = new SquadCallback(entry, onSelect);
                    restartableGroup.updateRememberedValue(rememberedValue11);
                }
                ClickAction clickAction = (ClickAction) rememberedValue11;
                TextWidget.Text(concat, androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.f(c3, false, null, clickAction, 7), 5.0F, 2.0F), j9, stanceSize, stanceWeight, textStyle, 0L, null, null, 0L, 0, false, 0, 0, null, restartableGroup, 1772544, 0, 130960);
                MathUtils.spacer(restartableGroup, androidx.compose.foundation.layout.c.r(rowCompanion, 6.0F));
                // A missing index falls back to 0, so a squad that has never been cycled shows the
                // LINE glyph and name. A stored index outside 0 to 3 would throw in
                // formationNames.get.
                Integer num = (Integer) formationIndexes.get(entry.getId());
                int intValue;
                if (num != null) {
                    intValue = num;
                } else {
                    intValue = 0;
                }
                String str2 = (String) formationNames.get(intValue);
                String formationLabel = formationGlyphs.get(str2) + " " + str2;
                long sp3 = TextUnitFactory.sp(9);
                FontWeight formationWeight = TextDefaults.defaultFamily();
                Modifier c4 = androidx.compose.foundation.a.c(Arrangement2.clip(rowCompanion, CornerShapes.all(4.0F)), Color3.withAlpha(colorAccent, 0.12F));
                // Rebuilt when the current index, the entry or onAssign changes; onAssign counts
                // as changed when assignFlags == 1048576. assignFlags is reused by the drag
                // handler check further down. The wrapper receives the index, both maps, the entry
                // and onAssign.
                boolean formationChanged = restartableGroup.changed(intValue) | restartableGroup.changedInstance(entry);
                int assignFlags = dirty & 0x380000;
                formationChanged = formationChanged | assignFlags == 1048576;
                Object rememberedValue12 = restartableGroup.rememberedValue();
                if (formationChanged || rememberedValue12 == emptyMarker) {
                    rememberedValue12 = new FormationCycler(intValue, formationIndexes, entry, onAssign, spacingValues);
                    restartableGroup.updateRememberedValue(rememberedValue12);
                }
                TextWidget.Text(formationLabel, androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.f(c4, false, null, (ClickAction) rememberedValue12, 7), 5.0F, 2.0F), colorAccent, sp3, formationWeight, textStyle, 0L, null, null, 0L, 0, false, 0, 0, null, restartableGroup, 1772928, 0, 130960);
                restartableGroup.endNode();
                MathUtils.spacer(restartableGroup, androidx.compose.foundation.layout.c.h(rowCompanion, 4.0F));
                // moving and targeting compare squadId and selectedId with this entry's id. A
                // match makes that button active and swaps its label to the tap prompt. Both can
                // be true at once when the two ids name the same entry.
                boolean moving = Equality.areEqual(squadId, entry.getId());
                boolean targeting = Equality.areEqual(selectedId, entry.getId());
                // The button row spaces its children 5 units apart through SpacedBy, unlike the
                // other rows, which use the shared arrangement.
                MeasurePolicy buttonPolicy = RowLayoutFactory.maybeCachedRowMeasurePolicy(new SpacedBy(5.0F), Alignments.CENTER_HORIZONTAL, restartableGroup, 6);
                int buttonHash = CompositeKeys.currentKeyHash(restartableGroup);
                CompositionLocalMap buttonLocals = restartableGroup.currentCompositionLocalMap();
                Modifier buttonMaterialized = ModifierSupport.materialize(restartableGroup, rowCompanion);
                Function0 buttonFactory = ComposeNodeSlots.emptyNodeFactory();
                restartableGroup.startNode();
                if (restartableGroup.isInserting()) {
                    restartableGroup.createNode(buttonFactory);
                } else {
                    restartableGroup.useNode();
                }
                Function2 buttonSetter = FormatUtils.setRowPolicy(restartableGroup, buttonPolicy, restartableGroup, buttonLocals);
                if (restartableGroup.isInserting() || !Equality.areEqual(restartableGroup.rememberedValue(), buttonHash)) {
                    NodeUpdates.applyKeyHash(buttonHash, restartableGroup, buttonHash, buttonSetter);
                }
                LayoutHelpers.setModifier(restartableGroup, ComposeNodeSlots.constructor(), buttonMaterialized);
                String str3 = moving ? "\u2295 TAP GROUND" : "\u2295 MOVE";
                boolean moveChanged = (dirty & 0x1c00) == 2048 | restartableGroup.changedInstance(entry);
                Object rememberedValue14 = restartableGroup.rememberedValue();
                if (moveChanged || rememberedValue14 == emptyMarker) {
                    rememberedValue14 = new SquadAction(onMove, entry, 1);
                    restartableGroup.updateRememberedValue(rememberedValue14);
                }
                // The move and target buttons pass changedFlags 48 and defaultFlags 0. Their
                // active argument is therefore used, and ActionButton looks up the label change
                // itself.
                ActionButton(str3, colorMuted, moving, (ClickAction) rememberedValue14, restartableGroup, 48, 0);
                String str5 = targeting ? "\u2316 TAP FOE" : "\u2316 TGT";
                boolean targetChanged = (dirty & 0xe000) == 16384 | restartableGroup.changedInstance(entry);
                Object rememberedValue16 = restartableGroup.rememberedValue();
                if (targetChanged || rememberedValue16 == emptyMarker) {
                    rememberedValue16 = new SquadAction(onTarget, entry, 2);
                    restartableGroup.updateRememberedValue(rememberedValue16);
                }
                ActionButton(str5, colorCritical, targeting, (ClickAction) rememberedValue16, restartableGroup, 48, 0);
                boolean attackChanged = (dirty & 0x70000) == 131072 | restartableGroup.changedInstance(entry);
                Object rememberedValue17 = restartableGroup.rememberedValue();
                if (attackChanged || rememberedValue17 == emptyMarker) {
                    rememberedValue17 = new SquadAction(onAttack, entry, 3);
                    restartableGroup.updateRememberedValue(rememberedValue17);
                }
                // The attack button passes defaultFlags 4, so active counts as defaulted and is
                // forced to false regardless of the value given here.
                ActionButton("\u2715", colorIdle, false, (ClickAction) rememberedValue17, restartableGroup, 54, 4);
                // Ground squads get a skill button, air squads a recall button.
                if (!Equality.areEqual(entry.getKind(), "air") && !Equality.areEqual(entry.getKind(), "interceptor") && !Equality.areEqual(entry.getKind(), "fighter")) {
                    // The skill and recall branches open groups with different keys. If an entry's
                    // kind moves across the airborne set, the button is replaced rather than
                    // reused.
                    restartableGroup.startReplaceableGroup(-698910007);
                    boolean skillChanged = (dirty & 0xe000000) == 67108864 | restartableGroup.changedInstance(entry);
                    Object rememberedValue20 = restartableGroup.rememberedValue();
                    if (skillChanged || rememberedValue20 == emptyMarker) {
                        rememberedValue20 = new SquadAction(onSkill, entry, 0);
                        restartableGroup.updateRememberedValue(rememberedValue20);
                    }
                    ActionButton("\u26a1 SKILL", colorAccent, false, (ClickAction) rememberedValue20, restartableGroup, 54, 4);
                    restartableGroup.endReplaceableGroup();
                } else {
                    restartableGroup.startReplaceableGroup(-699027001);
                    boolean recallChanged = (dirty & 0x1c00000) == 8388608 | restartableGroup.changedInstance(entry);
                    Object rememberedValue19 = restartableGroup.rememberedValue();
                    if (recallChanged || rememberedValue19 == emptyMarker) {
                        rememberedValue19 = new SquadAction(onRecall, entry, 4);
                        restartableGroup.updateRememberedValue(rememberedValue19);
                    }
                    ActionButton("\u21a9 RECALL", colorAccent, false, (ClickAction) rememberedValue19, restartableGroup, 54, 4);
                    restartableGroup.endReplaceableGroup();
                }
                restartableGroup.endNode();
                restartableGroup.endNode();
                if (selected) {
                    // Detail rows of the selected squad: spacing, altitude and its units.
                    restartableGroup.startReplaceableGroup(-309192160);
                    // Spacing falls back to 4.5 when the map has no value for this squad, and it
                    // is printed with one decimal.
                    Float f3 = (Float) spacingValues.get(entry.getId());
                    float spacing = f3 != null ? f3.floatValue() : 4.5F;
                    Integer currentFormation = (Integer) formationIndexes.get(entry.getId());
                    // The current formation name is recomputed here with the same default of 0. It
                    // is given to the drag handler, which is rebuilt when the name, the entry or
                    // onAssign changes. The pointer input is attached with the squad id as its
                    // key.
                    String str10 = (String) formationNames.get(currentFormation != null ? currentFormation.intValue() : 0);
                    Modifier p3 = androidx.compose.foundation.layout.a.p(14.0F, 0.0F, 0.0F, 4.0F, 6, androidx.compose.foundation.layout.c.g(rowCompanion));
                    String str9 = entry.getId();
                    boolean dragChanged = restartableGroup.changedInstance(entry) | assignFlags == 1048576 | restartableGroup.changed(str10);
                    Object rememberedValue22 = restartableGroup.rememberedValue();
                    if (dragChanged || rememberedValue22 == emptyMarker) {
                        rememberedValue22 = new SpacingDragHandler(spacingValues, entry, onAssign, str10);
                        restartableGroup.updateRememberedValue(rememberedValue22);
                    }
                    Modifier spacingModifier = PointerInputs.pointerInput(p3, str9, (PointerInputEventHandler) rememberedValue22);
                    MeasurePolicy spacingPolicy = RowLayoutFactory.maybeCachedRowMeasurePolicy(rowArrangement, rowAlignment, restartableGroup, 48);
                    int spacingHash = CompositeKeys.currentKeyHash(restartableGroup);
                    CompositionLocalMap spacingLocals = restartableGroup.currentCompositionLocalMap();
                    Modifier spacingMaterialized = ModifierSupport.materialize(restartableGroup, spacingModifier);
                    Function0 spacingFactory = ComposeNodeSlots.emptyNodeFactory();
                    restartableGroup.startNode();
                    if (restartableGroup.isInserting()) {
                        restartableGroup.createNode(spacingFactory);
                    } else {
                        restartableGroup.useNode();
                    }
                    Function2 spacingSetter = FormatUtils.setRowPolicy(restartableGroup, spacingPolicy, restartableGroup, spacingLocals);
                    if (restartableGroup.isInserting() || !Equality.areEqual(restartableGroup.rememberedValue(), spacingHash)) {
                        NodeUpdates.applyKeyHash(spacingHash, restartableGroup, spacingHash, spacingSetter);
                    }
                    LayoutHelpers.setModifier(restartableGroup, ComposeNodeSlots.constructor(), spacingMaterialized);
                    TextWidget.Text("SPACING", null, colorIdle, TextUnitFactory.sp(8), null, textStyle, 0L, null, null, 0L, 0, false, 0, 0, null, restartableGroup, 1576326, 0, 130994);
                    MathUtils.spacer(restartableGroup, RowWeights.weight(rowCompanion, 1.0F));
                    TextWidget.Text("\u25b2\u25bc", null, colorIdle, TextUnitFactory.sp(8), null, textStyle, 0L, null, null, 0L, 0, false, 0, 0, null, restartableGroup, 1576326, 0, 130994);
                    MathUtils.spacer(restartableGroup, androidx.compose.foundation.layout.c.r(rowCompanion, 6.0F));
                    // String.format without a Locale uses the default locale, so the decimal
                    // separator can be a comma; for example, 4.5 prints as 4,5 in some locales.
                    TextWidget.Text(String.format("%.1f", Arrays.copyOf(new Object[]{Float.valueOf(spacing)}, 1)), null, colorAccent, TextUnitFactory.sp(12), TextDefaults.defaultFamily(), textStyle, 0L, null, null, 0L, 0, false, 0, 0, null, restartableGroup, 1772928, 0, 130962);
                    restartableGroup.endNode();
                    // Only the three airborne kinds get the altitude row. Ground kinds open and
                    // close an empty group so the group count is the same either way.
                    if (!Equality.areEqual(entry.getKind(), "air") && !Equality.areEqual(entry.getKind(), "interceptor") && !Equality.areEqual(entry.getKind(), "fighter")) {
                        restartableGroup.startReplaceableGroup(-324805403);
                        restartableGroup.endReplaceableGroup();
                    } else {
                        restartableGroup.startReplaceableGroup(-306981922);
                        Modifier p4 = androidx.compose.foundation.layout.a.p(14.0F, 0.0F, 0.0F, 4.0F, 6, androidx.compose.foundation.layout.c.g(rowCompanion));
                        MeasurePolicy altitudePolicy = RowLayoutFactory.maybeCachedRowMeasurePolicy(rowArrangement, rowAlignment, restartableGroup, 48);
                        int altitudeHash = CompositeKeys.currentKeyHash(restartableGroup);
                        CompositionLocalMap altitudeLocals = restartableGroup.currentCompositionLocalMap();
                        Modifier altitudeMaterialized = ModifierSupport.materialize(restartableGroup, p4);
                        Function0 altitudeFactory = ComposeNodeSlots.emptyNodeFactory();
                        restartableGroup.startNode();
                        if (restartableGroup.isInserting()) {
                            restartableGroup.createNode(altitudeFactory);
                        } else {
                            restartableGroup.useNode();
                        }
                        Function2 altitudeSetter = FormatUtils.setRowPolicy(restartableGroup, altitudePolicy, restartableGroup, altitudeLocals);
                        if (restartableGroup.isInserting() || !Equality.areEqual(restartableGroup.rememberedValue(), altitudeHash)) {
                            NodeUpdates.applyKeyHash(altitudeHash, restartableGroup, altitudeHash, altitudeSetter);
                        }
                        LayoutHelpers.setModifier(restartableGroup, ComposeNodeSlots.constructor(), altitudeMaterialized);
                        TextWidget.Text("ALTITUDE", null, colorIdle, TextUnitFactory.sp(8), null, textStyle, 0L, null, null, 0L, 0, false, 0, 0, null, restartableGroup, 1576326, 0, 130994);
                        MathUtils.spacer(restartableGroup, RowWeights.weight(rowCompanion, 1.0F));
                        // Both altitude wrappers depend on the onAltitude slot (536870912 means
                        // changed) and the entry. They differ only in their final argument: 0 for
                        // the first button and 1 for the second.
                        int altitudeFlags = dirty & 0x70000000;
                        boolean lowerChanged = altitudeFlags == 536870912 | restartableGroup.changedInstance(entry);
                        Object rememberedValue23 = restartableGroup.rememberedValue();
                        if (lowerChanged || rememberedValue23 == emptyMarker) {
                            rememberedValue23 = new SquadCallback(onAltitude, entry, 0);
                            restartableGroup.updateRememberedValue(rememberedValue23);
                        }
                        ClickAction clickAction3 = (ClickAction) rememberedValue23;
                        ActionButton("\u25bc", colorMuted, false, clickAction3, restartableGroup, 54, 4);
                        MathUtils.spacer(restartableGroup, androidx.compose.foundation.layout.c.r(rowCompanion, 6.0F));
                        boolean raiseChanged = altitudeFlags == 536870912 | restartableGroup.changedInstance(entry);
                        Object rememberedValue24 = restartableGroup.rememberedValue();
                        if (raiseChanged || rememberedValue24 == emptyMarker) {
                            rememberedValue24 = new SquadCallback(onAltitude, entry, 1);
                            restartableGroup.updateRememberedValue(rememberedValue24);
                        }
                        ActionButton("\u25b2", colorMuted, false, (ClickAction) rememberedValue24, restartableGroup, 54, 4);
                        restartableGroup.endNode();
                        restartableGroup.endReplaceableGroup();
                    }
                    // getUnits must return an ArrayList, because the loop casts to it and any
                    // other list type throws ClassCastException. Each unit row is a sibling of the
                    // card inside the list column, not a child of the card.
                    for (SquadUnitRow squadUnitRow : (ArrayList<SquadUnitRow>) entry.getUnits()) {
                        Modifier.Companion unitCompanion = Modifier.Companion;
                        Modifier m12 = androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.c(Arrangement2.clip(androidx.compose.foundation.layout.a.p(14.0F, 0.0F, 0.0F, 3.0F, 6, androidx.compose.foundation.layout.c.g(unitCompanion)), CornerShapes.all(5.0F)), ColorFactory.colorOf(4278849555L)), 8.0F, 4.0F);
                        AlignmentSet.Companion.getClass();
                        MeasurePolicy unitPolicy = RowLayoutFactory.maybeCachedRowMeasurePolicy(rowArrangement, rowAlignment, restartableGroup, 48);
                        int unitHash = CompositeKeys.currentKeyHash(restartableGroup);
                        CompositionLocalMap unitLocals = restartableGroup.currentCompositionLocalMap();
                        Modifier unitMaterialized = ModifierSupport.materialize(restartableGroup, m12);
                        FallbackProvider unitFactory = FormatUtils.nodeFactory(ComposeNodeCompanion.Companion, restartableGroup);
                        if (restartableGroup.isInserting()) {
                            restartableGroup.createNode(unitFactory);
                        } else {
                            restartableGroup.useNode();
                        }
                        Function2 unitSetter = FormatUtils.setRowPolicy(restartableGroup, unitPolicy, restartableGroup, unitLocals);
                        if (restartableGroup.isInserting() || !Equality.areEqual(restartableGroup.rememberedValue(), unitHash)) {
                            NodeUpdates.applyKeyHash(unitHash, restartableGroup, unitHash, unitSetter);
                        }
                        LayoutHelpers.setModifier(restartableGroup, ComposeNodeSlots.constructor(), unitMaterialized);
                        // Downed units show one marker in critical color. Other units show a
                        // different marker in accent at 0.7 alpha.
                        boolean downed = squadUnitRow.downed;
                        String marker = downed ? "\u2620" : "\u25b8";
                        long markerColor;
                        if (downed) {
                            markerColor = colorCritical;
                        } else {
                            markerColor = Color3.withAlpha(colorAccent, 0.7F);
                        }
                        long markerSize = TextUnitFactory.sp(9);
                        TextWidget.Text(marker, null, markerColor, markerSize, null, textStyle, 0L, null, null, 0L, 0, false, 0, 0, null, restartableGroup, 1575936, 0, 130994);
                        MathUtils.spacer(restartableGroup, androidx.compose.foundation.layout.c.r(unitCompanion, 6.0F));
                        // Locale.ROOT keeps the upper-casing independent of the device locale. The
                        // result is then shortened by StringUtils2.take with 9.
                        String upperCase = squadUnitRow.getType().toUpperCase(Locale.ROOT);
                        String unitName = StringUtils2.take(9, upperCase);
                        long nameColor = squadUnitRow.downed ? colorIdle : ColorFactory.colorOf(4290301373L);
                        long nameSize = TextUnitFactory.sp(9);
                        TextWidget.Text(unitName, RowWeights.weight(unitCompanion, 1.0F), nameColor, nameSize, null, textStyle, 0L, null, null, 0L, 0, false, 0, 0, null, restartableGroup, 1575936, 0, 130992);
                        // Unit health text is idle when the unit is downed; otherwise it is accent
                        // from 50 up and critical below. For example, 50 is accent and 49 is
                        // critical.
                        TextWidget.Text(StringBuilderAppender.withSuffix(squadUnitRow.hpPct, "%"), null, squadUnitRow.downed ? colorIdle : squadUnitRow.hpPct >= 50 ? colorAccent : colorCritical, TextUnitFactory.sp(9), null, textStyle, 0L, null, null, 0L, 0, false, 0, 0, null, restartableGroup, 1575936, 0, 130994);
                        MathUtils.spacer(restartableGroup, androidx.compose.foundation.layout.c.r(unitCompanion, 6.0F));
                        // The target letter index defaults to 0, which selects "A". The button
                        // label joins the letter with a suffix glyph.
                        Integer num2 = (Integer) subUnitTargets.get(squadUnitRow.getId());
                        int intValue2;
                        if (num2 != null) {
                            intValue2 = num2;
                        } else {
                            intValue2 = 0;
                        }
                        String targetLabel = StringBuilderAppender.joinSuffix(squadLetters.get(intValue2), "\u2192");
                        // Rebuilt when onSubUnit's tail slot reads 4, when the unit row differs
                        // according to changed (an equality check rather than identity), or when
                        // the stored index changes. The wrapper receives onSubUnit, the row, the
                        // index and subUnitTargets.
                        boolean targetUnitChanged = (dirtyTail & 0xe) == 4 | restartableGroup.changed(squadUnitRow) | restartableGroup.changed(intValue2);
                        Object rememberedValue25 = restartableGroup.rememberedValue();
                        if (targetUnitChanged || rememberedValue25 == emptyMarker) {
                            rememberedValue25 = new SubUnitCycler(onSubUnit, squadUnitRow, intValue2, subUnitTargets);
                            restartableGroup.updateRememberedValue(rememberedValue25);
                        }
                        ClickAction onClick = (ClickAction) rememberedValue25;
                        // Passes changedFlags 48 with defaultFlags 4, so active defaults to false
                        // and ActionButton looks up the label change itself.
                        ActionButton(targetLabel, colorDim, false, onClick, restartableGroup, 48, 4);
                        restartableGroup.endNode();
                    }
                } else {
                    restartableGroup.startReplaceableGroup(-324805403);
                }
                // Closes whichever group this iteration opened: the selected detail group or the
                // empty unselected group.
                restartableGroup.endReplaceableGroup();
            }
            restartableGroup.endReplaceableGroup();
            // Closes the list column and then the panel column, in the reverse of their opening
            // order.
            restartableGroup.endNode();
            restartableGroup.endNode();
        } else {
            // All tracked parameters are unchanged, so the composer skips to the end of this
            // restart group and keeps what it emitted before, including all remembered state.
            restartableGroup.skipToGroupEnd();
        }
        // Shared ending for the expanded and skipped paths. The collapsed path has its own copy
        // before its early return.
        scopeUpdate = restartableGroup.endRestartGroup();
        if (scopeUpdate == null) {
            return;
        }
        // Registers a restart block with the original arguments and flags so this panel can be
        // recomposed on its own. Its final argument is 0, where the collapsed path passes 1.
        restartScope = new SquadCardScope(onTap, modifier, onSelect, onMove, onTarget, onAttack, onAssign, onRecall, onSkill, onAltitude, onSubUnit, secondaryAction, squadId, selectedId, flags, 0);
        scopeUpdate.updateScope(restartScope);
    }
}
