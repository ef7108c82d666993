/*
 * Draws a tactical overlay for championship matches with Jetpack Compose, building every node by
 * hand through the Composer API. SkirmishPanel reads a PhysicsStateBroadcast and splits its units
 * into the player's living combat units (team 0) and enemy ones (team 1). It then stacks three
 * parts in a column: a TargetSelector strip for enemies, an optional panel of nearby enemy
 * contacts, and a bar with the player's unit grid, a target button and three tabs. The selection
 * set, the callbacks and two remembered states, a details flag and a tab index, are shared by
 * these parts. HealthBar and ToolbarButton are small building blocks reused throughout, and
 * iconFor maps unit type strings to glyphs.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.graphics.Shape;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.PhysicsStateBroadcast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds no instance state. It only groups static composable functions with the colour and font
 * constants that all of them read.
 */
public abstract class SkirmishHud {
    /**
     * Shared accent colours. HealthBar chooses between green, amber and red by fraction, and the
     * panels reuse them for borders, selected states and status text.
     */
    public static final long ACCENT_GREEN = ColorKt.Color(4278255496L);
    public static final long ACCENT_CYAN = ColorKt.Color(4278251263L);
    public static final long ACCENT_RED = ColorKt.Color(4294914901L);
    public static final long ACCENT_AMBER = ColorKt.Color(4294946848L);
    /**
     * Monospace family used for most labels, assigned once in the static block below.
     */
    public static final FontFamily labelStyle;

    static {
        FontFamilies.Companion.getClass();
        labelStyle = FontFamilies.MONOSPACE_FAMILY;
    }

    /**
     * The composable entry point. broadcast and the callback instances are tracked by identity,
     * while selection and panelStyle are tracked by equality. viewMode gets its own dirty word.
     * Nothing is drawn unless broadcast is non-null and flagged as a championship. The restart
     * scope always re-invokes this method with the same arguments, so every value the body reads
     * must come from these parameters or from remembered state.
     */
    public static final void SkirmishPanel(PhysicsStateBroadcast broadcast,
                                           ActionQueue selection,
                                           ClickAction onUnitSelect,
                                           CommandSender onToggleAll,
                                           CommandSender onSelectPrevUnit,
                                           CommandSender onViewModeToggle,
                                           CommandSender onGroupToggle,
                                           CommandSender onSelectNextUnit,
                                           CommandSender onOrbitLeft,
                                           String panelStyle,
                                           int viewMode,
                                           Composer sm,
                                           int changed) {
        Object top = Arrangements.TOP;
        Composer impl = (Composer) sm;
        impl.startRestartGroup(-1017975278);
        // Each parameter takes a 3-bit slot, three bits apart: broadcast uses bits 0-2 (4 if
        // changed, 2 if not), selection bits 3-5 (32/16), and so on up to panelStyle in bits 27-29
        // (1<<29 changed, 1<<28 unchanged). The caller's changed bits are OR'd in first. Later
        // masks such as 0x70 or 0x380 read single slots back out of this word.
        int dirty = changed | (impl.changedInstance(broadcast) ? 4 : 2) | (impl.changed(selection) ? 32 : 16)
                | (impl.changedInstance(onUnitSelect) ? 256 : 128) | (impl.changedInstance(onToggleAll) ? 2048 : 1024)
                | (impl.changedInstance(onSelectPrevUnit) ? 16384 : 8192)
                | (impl.changedInstance(onViewModeToggle) ? 131072 : 65536)
                | (impl.changedInstance(onGroupToggle) ? 1048576 : 524288)
                | (impl.changedInstance(onSelectNextUnit) ? 8388608 : 4194304)
                | (impl.changedInstance(onOrbitLeft) ? 67108864 : 33554432)
                | (impl.changed(panelStyle) ? 536870912 : 268435456);
        // Ten slots already fill bits 1-29 of dirty, and an eleventh would spill past bit 31. For
        // that reason viewMode gets a separate word that uses only its own low slot: 4 if changed,
        // 2 if unchanged.
        int viewModeDirty;
        if (impl.changed(viewMode)) {
            viewModeDirty = 4;
        } else {
            viewModeDirty = 2;
        }
        ScopeUpdateScope scope;
        // The body is skipped only if three things hold: every masked slot of dirty equals the
        // all-unchanged pattern 306783378, the viewMode slot reads 2, and the composer reports
        // skipping. In that case skipToGroupEnd keeps the previous output. Any changed argument
        // forces a full re-run.
        if (((0x12492493 & dirty) != 306783378 || (viewModeDirty & 3) != 2 || !impl.getSkipping())) {
            // The panel is only drawn during championship matches.
            if (broadcast == null || !broadcast.isChampionship()) {
                // Even on this early exit, the restart group must be closed and a restart block
                // registered. Without that, the composer's group stack would be unbalanced and the
                // panel would never be re-invoked once a championship starts.
                scope = impl.endRestartGroup();
                if (scope != null) {
                    scope.updateScope(new SkirmishPanelRestart(broadcast, selection, onUnitSelect, onToggleAll,
                            onSelectPrevUnit, onViewModeToggle, onGroupToggle, onSelectNextUnit, onOrbitLeft, panelStyle,
                            viewMode, changed, 0));
                    return;
                }
                return;
            }
            // The unit list is walked twice, once per team. Destroyed units and units that
            // UnitTypes.isAuxiliary accepts are dropped from both lists. Units on any other team
            // index are ignored.
            Iterable units = broadcast.getData().getUnits();
            ArrayList playerUnits = new ArrayList<>();
            for (Object element : units) {
                PhysicsEngine.UnitSnapshot snapshot = (PhysicsEngine.UnitSnapshot) element;
                if (snapshot.getTeamIndex() == 0 && !snapshot.getDestroyed()
                        && !UnitTypes.isAuxiliary(snapshot.getType())) {
                    playerUnits.add(element);
                }
            }
            ArrayList enemyUnits = new ArrayList<>();
            for (Object element : units) {
                PhysicsEngine.UnitSnapshot snapshot = (PhysicsEngine.UnitSnapshot) element;
                if (snapshot.getTeamIndex() == 1 && !snapshot.getDestroyed()
                        && !UnitTypes.isAuxiliary(snapshot.getType())) {
                    enemyUnits.add(element);
                }
            }
            // On the first composition rememberedValue returns the EMPTY sentinel, so the details
            // flag is created as false and stored. Later runs get the same MutableState back. This
            // only works because each remembered slot is read in the same order on every run.
            Object obj = impl.rememberedValue();
            Composer.Companion.getClass();
            Object empty = ComposerEmpty.EMPTY;
            if (obj == empty) {
                obj = StateFactory.mutableStateOf(Boolean.FALSE);
                impl.updateRememberedValue(obj);
            }
            MutableState showDetails = (MutableState) obj;
            // Remembered index of the highlighted tab. It starts at 0, which selects the first of
            // the three tab glyphs further down.
            Object obj2 = impl.rememberedValue();
            if (obj2 == empty) {
                obj2 = StateFactory.mutableStateOf(0);
                impl.updateRememberedValue(obj2);
            }
            MutableState selectedTab = (MutableState) obj2;
            // selectionDirty holds selection's slot, where 32 means changed. onUnitSelectDirty
            // holds onUnitSelect's slot, where 256 means changed. Both are reused below to decide
            // when remembered handlers must be rebuilt.
            int selectionDirty = dirty & 0x70;
            boolean selectionInvalid = selectionDirty == 32 | impl.changedInstance(playerUnits);
            int onUnitSelectDirty = dirty & 0x380;
            boolean shouldInvalidateSelection = selectionInvalid | onUnitSelectDirty == 256;
            Object obj3 = impl.rememberedValue();
            // The prune task captures selection, onUnitSelect and playerUnits. It is replaced
            // whenever any of them changes, so the effect never runs with stale captures.
            if (shouldInvalidateSelection || obj3 == empty) {
                SelectionPruneTask deferredActionTask = new SelectionPruneTask(selection, onUnitSelect, playerUnits);
                impl.updateRememberedValue(deferredActionTask);
                obj3 = deferredActionTask;
            }
            // The remembered task is handed to the effect helper together with units, the
            // broadcast's raw unit collection.
            EffectHelper.launchedEffect(impl, (EffectBlock) obj3, units);
            // Root column node. Its children, in order, are the enemy TargetSelector strip, the
            // optional contacts panel and the bottom bar row. It is closed by the last endNode of
            // this method.
            Modifier rootModifier = androidx.compose.foundation.layout.c.g(Modifier.Companion);
            LongCombiner.Companion.getClass();
            Object start = Alignments.START;
            MeasurePolicy rootPolicy = BoxLayout.columnPolicy(top, start, impl, 0);
            int hash = CompositeHash.currentKeyHash(impl);
            CompositionLocalMap map = impl.getCurrentCompositionLocalMap();
            Modifier modifierC = ModifierSupport.materialize(impl, rootModifier);
            Function0 computeNode = FormatUtils.nodeFactory(ComposeNodeCompanion.Companion, impl);
            // Compose node pattern used for every layout below: create the node while inserting
            // for the first time, otherwise reuse the existing one at this position. The measure
            // policy, locals, key hash and modifier are then applied to it.
            if (impl.getInserting()) {
                impl.createNode(computeNode);
            } else {
                impl.useNode();
            }
            Function2 rootKeyHashSetter = FormatUtils.applyColumn(impl, rootPolicy, impl, map);
            // The key hash is written only on insertion or when the stored value differs, which
            // avoids redundant updates on each recomposition.
            if (impl.getInserting() || !ObjectEquality.areEqual(impl.rememberedValue(), hash)) {
                ComposeHelpers.setKeyHash(hash, impl, hash, rootKeyHashSetter);
            }
            ComposerUpdater.set(impl, ComposeNodeSlots.modifierSetter(), modifierC);
            // Enemy snapshots are turned into lightweight TargetEntry values holding id, glyph and
            // name. The list is pre-sized from enemyUnits, with 10 as the fallback size.
            ArrayList enemies = new ArrayList<>(CollectionSizes.collectionSizeOrDefault(enemyUnits, 10));
            for (PhysicsEngine.UnitSnapshot e : (ArrayList<PhysicsEngine.UnitSnapshot>) enemyUnits) {
                enemies.add(new TargetEntry(e.getId(), iconFor(e.getType()), e.getName()));
            }
            // Parent slots are re-packed into TargetSelector's layout. panelStyle's changed bit,
            // 1<<29, shifted right 24 becomes 32 in slot 0x70. viewModeDirty 4 shifted left 6
            // becomes 256 in slot 0x380. onSelectNextUnit's 1<<23 and onOrbitLeft's 1<<26, shifted
            // right 12, become 2048 (0x1c00) and 16384 (0xe000). The enemies slot is left 0, so
            // TargetSelector computes that one itself.
            int shiftedDirty = dirty >> 12;
            TargetSelector(enemies, panelStyle, viewMode, onSelectNextUnit, onOrbitLeft, impl,
                    ((dirty >> 24) & 0x70) | ((viewModeDirty << 6) & 0x380) | (shiftedDirty & 0x1c00)
                            | (shiftedDirty & 0xe000));
            // The contacts panel appears only when the details flag is on and at least one unit is
            // selected. Each branch opens a distinct replace group so the slot table stays
            // consistent when the panel toggles.
            boolean detailsShown = (Boolean) showDetails.getValue();
            Object centerHorizontally = Alignments.CENTER_HORIZONTALLY;
            Alignment.Vertical topAlignment = Alignments.TOP;
            long red = ACCENT_RED;
            if (detailsShown && !selection.isEmpty()) {
                impl.startReplaceGroup(1318631497);
                // Only living player units whose id is in the selection count here. Selected ids
                // for destroyed or unknown units are ignored.
                ArrayList nearby = new ArrayList<>();
                for (Object element : playerUnits) {
                    if (selection.contains(((PhysicsEngine.UnitSnapshot) element).getId())) {
                        nearby.add(element);
                    }
                }
                // Centroid of the selected units in the x/z plane. For example, units at x=10 and
                // x=30 give cx=20. If no selected id matches a living unit, both averages stay
                // 0.0, so distances are measured from the origin.
                double czAverage = 0.0;
                double cxAverage;
                if (!nearby.isEmpty()) {
                    double xSum = 0.0;
                    for (PhysicsEngine.UnitSnapshot e2 : (ArrayList<PhysicsEngine.UnitSnapshot>) nearby) {
                        xSum = e2.getX() + xSum;
                    }
                    cxAverage = xSum / nearby.size();
                } else {
                    cxAverage = 0.0;
                }
                if (!nearby.isEmpty()) {
                    for (PhysicsEngine.UnitSnapshot e3 : (ArrayList<PhysicsEngine.UnitSnapshot>) nearby) {
                        czAverage = e3.getZ() + czAverage;
                    }
                    czAverage /= (double) nearby.size();
                }
                // The six enemies closest to the centre of the selected units.
                List nearestUnits = CollectionUtils.take(CollectionUtils.sortedWith(enemyUnits,
                        new SortKey(0, cxAverage, czAverage)), 6);
                Modifier.Companion companion = Modifier.Companion;
                // Outer contacts panel: full-width content with rounded clipping, a dark
                // background, a red border at 60% alpha and 10 dp inner padding.
                Modifier backgroundCaution = androidx.compose.foundation.a.c(Arrangements.clip(
                        androidx.compose.foundation.layout.a.n(androidx.compose.foundation.layout.c.g(companion), 40.0F,
                                0.0F, 2), CornerShapes.roundedCorners(12, 10.0F, 10.0F, 0.0F)),
                        ColorKt.Color(4061399048L));
                long panelRed = ACCENT_RED;
                Modifier detailsPanel = androidx.compose.foundation.layout.a.l(BorderModifier.border(backgroundCaution,
                        1.0F, ColorOps.withAlpha(panelRed, 0.6F), CornerShapes.roundedCorners(12, 10.0F, 10.0F, 0.0F)),
                        10.0F);
                LongCombiner.Companion.getClass();
                MeasurePolicy detailsPolicy = BoxLayout.columnPolicy(top, start, impl, 0);
                int detailsHash = CompositeHash.currentKeyHash(impl);
                CompositionLocalMap detailsMap = impl.getCurrentCompositionLocalMap();
                Modifier detailsMaterialized = ModifierSupport.materialize(impl, detailsPanel);
                Function0 detailsFactory = FormatUtils.nodeFactory(ComposeNodeCompanion.Companion, impl);
                if (impl.getInserting()) {
                    impl.createNode(detailsFactory);
                } else {
                    impl.useNode();
                }
                Function2 detailsKeyHashSetter = FormatUtils.applyColumn(impl, detailsPolicy, impl, detailsMap);
                if (impl.getInserting() || !ObjectEquality.areEqual(impl.rememberedValue(), detailsHash)) {
                    ComposeHelpers.setKeyHash(detailsHash, impl, detailsHash, detailsKeyHashSetter);
                }
                ComposerUpdater.set(impl, ComposeNodeSlots.modifierSetter(), detailsMaterialized);
                // Title text showing the selection size through the localized count string
                // "g.unit_s_pick_a".
                String strC0 = Localizer.withCount("g.unit_s_pick_a", selection.size());
                long titleSize = TextUnits.sp(10);
                FontWeight.Companion.getClass();
                FontWeight boldLabel = TextDefaults.defaultWeight();
                FontFamily contentColor = labelStyle;
                TextRenderer.text(strC0, null, panelRed, titleSize, boldLabel, contentColor, 0L, null, null, 0L, 0,
                        false, 0, 0, null, impl, 1772928, 0, 130962);
                MathUtils.spacer(impl, androidx.compose.foundation.layout.c.h(companion, 6.0F));
                // The contact cards sit in a horizontally scrolling row with 6 dp spacing, so up
                // to six cards fit even on narrow screens.
                Modifier contactsRow = ComposerUpdater.horizontalScroll(
                        androidx.compose.foundation.layout.c.g(companion), ComposerUpdater.rememberScrollState(impl));
                MeasurePolicy contactsPolicy = BoxLayoutFactory.rowPolicy(new SpacedBy(6.0F),
                        topAlignment, impl, 6);
                int contactsHash = CompositeHash.currentKeyHash(impl);
                CompositionLocalMap contactsMap = impl.getCurrentCompositionLocalMap();
                Modifier contactsMaterialized = ModifierSupport.materialize(impl, contactsRow);
                Function0 contactsFactory = ComposeNodeSlots.nodeConstructor();
                impl.startReusableNode();
                if (impl.getInserting()) {
                    impl.createNode(contactsFactory);
                } else {
                    impl.useNode();
                }
                Function2 contactsKeyHashSetter = FormatUtils.applyRow(impl, contactsPolicy, impl, contactsMap);
                if (impl.getInserting() || !ObjectEquality.areEqual(impl.rememberedValue(), contactsHash)) {
                    ComposeHelpers.setKeyHash(contactsHash, impl, contactsHash, contactsKeyHashSetter);
                }
                ComposerUpdater.set(impl, ComposeNodeSlots.modifierSetter(), contactsMaterialized);
                // With no enemies nearby, a muted "no contacts" label is shown. The else branch
                // opens an empty group with a different key so both branches leave matching group
                // structure.
                if (nearestUnits.isEmpty()) {
                    impl.startReplaceGroup(955877047);
                    String strB0 = Localizer.get("g.no_contacts");
                    ColorOps.Companion.getClass();
                    TextRenderer.text(strB0, null, ColorPalette.muted(), TextUnits.sp(9), null, contentColor, 0L, null,
                            null, 0L, 0, false, 0, 0, null, impl, 1576320, 0, 130994);
                } else {
                    impl.startReplaceGroup(949860443);
                }
                impl.endReplaceGroup();
                impl.startReplaceGroup(-384800514);
                // One card per nearest enemy: a glyph and name, a health bar, and a line with
                // level and distance.
                for (PhysicsEngine.UnitSnapshot unit : (List<PhysicsEngine.UnitSnapshot>) nearestUnits) {
                    // Planar distance to the centroid, truncated to an int. For example, dx=3 and
                    // dz=4 give sqrt(9+16)=5.
                    double xDiff = unit.getX() - cxAverage;
                    double xDiffSquared = (unit.getX() - cxAverage) * xDiff;
                    double zDiff = unit.getZ() - czAverage;
                    int horizontalDist = (int) Math.sqrt((unit.getZ() - czAverage) * zDiff + xDiffSquared);
                    double hp = unit.getHp();
                    double maxHp = unit.getMaxHp();
                    // maxHp is floored at 1 so a zero or fractional maximum cannot divide by zero
                    // or inflate the ratio. For example, hp 50 over maxHp 0 becomes 50/1, which is
                    // then clamped to 1.
                    if (maxHp < 1.0) {
                        maxHp = 1.0;
                    }
                    // The fraction is clamped to [0,1] because hp can exceed maxHp or go negative.
                    // HealthBar expects a value in that range.
                    float hpFrac = MathUtils.clamp((float) (hp / maxHp), 0.0F, 1.0F);
                    Modifier.Companion contactCompanion = Modifier.Companion;
                    Modifier contactCard = BorderModifier.border(androidx.compose.foundation.a.c(
                            Arrangements.clip(contactCompanion, CornerShapes.rounded(6.0F)), ColorKt.Color(4280290316L)),
                            1.0F, ColorOps.withAlpha(red, 0.4F), CornerShapes.rounded(6.0F));
                    // The click handler is rebuilt when onSelectPrevUnit's slot reports a change
                    // (0xe000 equal to 16384) or the unit instance differs. It is remembered per
                    // loop position, so reordering contacts reuses slots by position, not by unit.
                    boolean contactInvalid = (dirty & 0xe000) == 16384 | impl.changedInstance(unit);
                    Object onContactClick = impl.rememberedValue();
                    if (contactInvalid || onContactClick == empty) {
                        // The click action captures onSelectPrevUnit, this unit and the
                        // showDetails state.
                        onContactClick = new ContactTargetAction(onSelectPrevUnit, unit, showDetails);
                        impl.updateRememberedValue(onContactClick);
                    }
                    Modifier contactModifier = androidx.compose.foundation.layout.a.m(
                            androidx.compose.foundation.a.f(contactCard, false, null, (ClickAction) onContactClick, 7),
                            8.0F, 6.0F);
                    LongCombiner.Companion.getClass();
                    MeasurePolicy contactPolicy = BoxLayout.columnPolicy(top, centerHorizontally, impl, 48);
                    int contactHash = CompositeHash.currentKeyHash(impl);
                    CompositionLocalMap contactMap = impl.getCurrentCompositionLocalMap();
                    Modifier contactMaterialized = ModifierSupport.materialize(impl, contactModifier);
                    Function0 contactFactory = FormatUtils.nodeFactory(ComposeNodeCompanion.Companion, impl);
                    if (impl.getInserting()) {
                        impl.createNode(contactFactory);
                    } else {
                        impl.useNode();
                    }
                    Function2 contactKeyHashSetter = FormatUtils.applyColumn(impl, contactPolicy, impl, contactMap);
                    if (impl.getInserting() || !ObjectEquality.areEqual(impl.rememberedValue(), contactHash)) {
                        ComposeHelpers.setKeyHash(contactHash, impl, contactHash, contactKeyHashSetter);
                    }
                    ComposerUpdater.set(impl, ComposeNodeSlots.modifierSetter(), contactMaterialized);
                    String icon = iconFor(unit.getType());
                    // Upper-casing with Locale.ROOT keeps names the same on every device locale.
                    // The result is cut by truncate with a limit of 8 and prefixed by the type
                    // glyph.
                    String upperName = unit.getName().toUpperCase(Locale.ROOT);
                    String head = ComposeHelpers.concat(icon, " ", StringUtils.truncate(8, upperName));
                    ColorOps.Companion.getClass();
                    long headColor = ColorPalette.bright();
                    long headSize = TextUnits.sp(8);
                    FontWeight.Companion.getClass();
                    FontWeight headWeight = TextDefaults.defaultWeight();
                    FontFamily headFont = labelStyle;
                    TextRenderer.text(head, null, headColor, headSize, headWeight, headFont, 0L, null, null, 0L, 0,
                            false, 0, 0, null, impl, 1772928, 0, 130962);
                    MathUtils.spacer(impl, androidx.compose.foundation.layout.c.h(contactCompanion, 2.0F));
                    // Contact health bars are drawn 64 wide. The grid cells below use 44.
                    HealthBar(hpFrac, 64.0F, impl, 48);
                    MathUtils.spacer(impl, androidx.compose.foundation.layout.c.h(contactCompanion, 2.0F));
                    // Builds the level and distance line from the unit level and horizontalDist,
                    // using "L", a space and "m" as the pieces.
                    String strM = FormatUtils.formatLevelDistance(unit.getUnitLevel(), horizontalDist, "L", " ", "m");
                    long levelSize = TextUnits.sp(7);
                    TextRenderer.text(strM, null, ACCENT_AMBER, levelSize, null, headFont, 0L, null, null, 0L, 0, false,
                            0, 0, null, impl, 1576320, 0, 130994);
                    // Closes this contact's card column. It must pair with the createNode or
                    // useNode call inside the loop.
                    impl.endNode();
                }
                impl.endReplaceGroup();
                // The first endNode closes the scrolling contacts row and the second closes the
                // outer contacts column.
                impl.endNode();
                impl.endNode();
            } else {
                // Empty group for the hidden state, keyed differently from the shown branch.
                impl.startReplaceGroup(1313815430);
            }
            impl.endReplaceGroup();
            Modifier.Companion companion = Modifier.Companion;
            // Bottom bar: a full-width row with a dark fill, a thin green border and 8 by 5
            // padding. It holds the select-all toggle, the unit grid, the target button and the
            // tabs.
            Modifier barBackground = androidx.compose.foundation.a.c(androidx.compose.foundation.layout.c.g(companion),
                    ColorKt.Color(3859089669L));
            long green = ACCENT_GREEN;
            Modifier tacticalContent = androidx.compose.foundation.layout.a.m(BorderModifier.rectBorder(barBackground,
                    1.0F, ColorOps.withAlpha(green, 0.25F)), 8.0F, 5.0F);
            LongCombiner.Companion.getClass();
            Alignment.Vertical centerVertically = Alignments.CENTER_VERTICALLY;
            MeasurePolicy barPolicy = BoxLayoutFactory.rowPolicy(Arrangements.START,
                    centerVertically, impl, 48);
            int barHash = CompositeHash.currentKeyHash(impl);
            CompositionLocalMap barMap = impl.getCurrentCompositionLocalMap();
            Modifier barMaterialized = ModifierSupport.materialize(impl, tacticalContent);
            Function0 barFactory = FormatUtils.nodeFactory(ComposeNodeCompanion.Companion, impl);
            if (impl.getInserting()) {
                impl.createNode(barFactory);
            } else {
                impl.useNode();
            }
            Function2 barKeyHashSetter = FormatUtils.applyRow(impl, barPolicy, impl, barMap);
            if (impl.getInserting() || !ObjectEquality.areEqual(impl.rememberedValue(), barHash)) {
                ComposeHelpers.setKeyHash(barHash, impl, barHash, barKeyHashSetter);
            }
            ComposerUpdater.set(impl, ComposeNodeSlots.modifierSetter(), barMaterialized);
            boolean allSelected;
            // Only the sizes are compared. For example, three living units and three selected ids
            // show "NONE". With no living units the label is always "ALL", because an empty roster
            // never counts as all selected.
            if (!playerUnits.isEmpty() && selection.size() == playerUnits.size()) {
                allSelected = true;
            } else {
                allSelected = false;
            }
            String str = allSelected ? "\u25fc NONE" : "\u25fb ALL";
            long toggleSize = TextUnits.sp(9);
            FontWeight.Companion.getClass();
            FontWeight toggleWeight = TextDefaults.defaultWeight();
            Modifier toggleModifier = Arrangements.clip(companion, CornerShapes.rounded(4.0F));
            // The toggle handler captures selection, allSelected, playerUnits and onUnitSelect,
            // and is rebuilt when any of them changes.
            boolean toggleInvalid = selectionDirty == 32 | impl.changed(allSelected) | impl.changedInstance(playerUnits)
                    | onUnitSelectDirty == 256;
            Object onToggle = impl.rememberedValue();
            if (toggleInvalid || onToggle == empty) {
                onToggle = new SelectAllToggle(selection, allSelected, playerUnits, onUnitSelect);
                impl.updateRememberedValue(onToggle);
            }
            TextRenderer.text(str, androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.f(toggleModifier,
                    false, null, (ClickAction) onToggle, 7), 6.0F, 8.0F), ACCENT_CYAN, toggleSize, toggleWeight,
                    labelStyle, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 1772928, 0, 130960);
            // The grid takes the remaining width of the bar through weight 1 and scrolls
            // horizontally when the cells overflow.
            Modifier unitGrid = ComposerUpdater.horizontalScroll(WeightModifier.weight(companion, 1.0F),
                    ComposerUpdater.rememberScrollState(impl));
            MeasurePolicy gridPolicy = BoxLayoutFactory.rowPolicy(new SpacedBy(5.0F), topAlignment,
                    impl, 6);
            int gridHash = CompositeHash.currentKeyHash(impl);
            CompositionLocalMap gridMap = impl.getCurrentCompositionLocalMap();
            Modifier gridMaterialized = ModifierSupport.materialize(impl, unitGrid);
            Function0 gridFactory = ComposeNodeSlots.nodeConstructor();
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(gridFactory);
            } else {
                impl.useNode();
            }
            Function2 gridKeyHashSetter = FormatUtils.applyRow(impl, gridPolicy, impl, gridMap);
            if (impl.getInserting() || !ObjectEquality.areEqual(impl.rememberedValue(), gridHash)) {
                ComposeHelpers.setKeyHash(gridHash, impl, gridHash, gridKeyHashSetter);
            }
            ComposerUpdater.set(impl, ComposeNodeSlots.modifierSetter(), gridMaterialized);
            impl.startReplaceGroup(560464229);
            long cyan = ACCENT_CYAN;
            // One cell per living player unit, in broadcast order. Each cell shows a glyph with
            // level, a status line and a health bar.
            for (Object element : playerUnits) {
                PhysicsEngine.UnitSnapshot unit2 = (PhysicsEngine.UnitSnapshot) element;
                boolean selected = selection.contains(unit2.getId());
                // The rooted state applies only to harvesters whose turret is rooted. It overrides
                // selection for the background, border and header colours.
                boolean isHarvester = ObjectEquality.areEqual(unit2.getType(), "harvester");
                boolean isRooted = isHarvester && unit2.getTurretRooted();
                double hp2 = unit2.getHp();
                double maxHp2 = unit2.getMaxHp();
                if (maxHp2 < 1.0) {
                    maxHp2 = 1.0;
                }
                float hpFrac2 = MathUtils.clamp((float) (hp2 / maxHp2), 0.0F, 1.0F);
                Modifier.Companion cellCompanion = Modifier.Companion;
                // Background priority: rooted (cyan at 16%), then selected (green at 18%), then a
                // fixed dark colour.
                Modifier gridBackground = androidx.compose.foundation.a.c(Arrangements.clip(cellCompanion,
                        CornerShapes.rounded(6.0F)), isRooted ? ColorOps.withAlpha(cyan, 0.16F)
                        : selected ? ColorOps.withAlpha(green, 0.18F) : ColorKt.Color(4278981132L));
                // Selected cells get a 2 dp border and all others 1 dp. The border colour follows
                // the same rooted, selected, default order.
                float borderWidth = selected ? 2.0F : 1.0F;
                long borderColor;
                if (isRooted) {
                    borderColor = cyan;
                } else if (selected) {
                    borderColor = green;
                } else {
                    borderColor = ColorOps.withAlpha(green, 0.25F);
                }
                Modifier gridItem = BorderModifier.border(gridBackground, borderWidth, borderColor,
                        CornerShapes.rounded(6.0F));
                // These keys go to the pointer input together with the handler. When the id,
                // selection state or harvester flag changes, the gesture handling restarts with
                // the new handler.
                Object[] keys = {unit2.getId(), selected, isHarvester};
                // The tap handler is rebuilt on changes to isHarvester, the unit, selected,
                // selection or onUnitSelect. It is also rebuilt on changes to onViewModeToggle's
                // slot (0x70000 equal to 131072) or onGroupToggle's slot (0x380000 equal to
                // 1048576).
                boolean tapInvalid = impl.changed(isHarvester) | (dirty & 0x70000) == 131072
                        | impl.changedInstance(unit2) | impl.changed(selected) | selectionDirty == 32
                        | onUnitSelectDirty == 256 | (dirty & 0x380000) == 1048576;
                Object pointerInputHandler = impl.rememberedValue();
                if (tapInvalid || pointerInputHandler == empty) {
                    pointerInputHandler = new UnitTapHandler(isHarvester, onViewModeToggle, unit2, selected, selection,
                            onUnitSelect, onGroupToggle);
                    impl.updateRememberedValue(pointerInputHandler);
                }
                Modifier cellModifier = androidx.compose.foundation.layout.a.m(PointerInputs.pointerInputKeys(gridItem,
                        keys, (PointerInputEventHandler) pointerInputHandler), 7.0F, 4.0F);
                LongCombiner.Companion.getClass();
                MeasurePolicy cellPolicy = BoxLayout.columnPolicy(top, centerHorizontally, impl, 48);
                int cellHash = CompositeHash.currentKeyHash(impl);
                CompositionLocalMap cellMap = impl.getCurrentCompositionLocalMap();
                Modifier cellMaterialized = ModifierSupport.materialize(impl, cellModifier);
                Function0 cellFactory = FormatUtils.nodeFactory(ComposeNodeCompanion.Companion, impl);
                if (impl.getInserting()) {
                    impl.createNode(cellFactory);
                } else {
                    impl.useNode();
                }
                Function2 cellKeyHashSetter = FormatUtils.applyColumn(impl, cellPolicy, impl, cellMap);
                if (impl.getInserting() || !ObjectEquality.areEqual(impl.rememberedValue(), cellHash)) {
                    ComposeHelpers.setKeyHash(cellHash, impl, cellHash, cellKeyHashSetter);
                }
                ComposerUpdater.set(impl, ComposeNodeSlots.modifierSetter(), cellMaterialized);
                // Header is the glyph (a fixed one if rooted), then " L" and the level. For
                // example, a level-3 tank shows the shield glyph followed by " L3".
                String str2 = (isRooted ? "\uD83D\uDDFC" : iconFor(unit2.getType())) + " L" + unit2.getUnitLevel();
                long headColor2;
                if (isRooted) {
                    headColor2 = cyan;
                } else {
                    ColorOps.Companion.getClass();
                    if (selected) {
                        headColor2 = ColorPalette.bright();
                    } else {
                        headColor2 = ColorPalette.dim();
                    }
                }
                long cellHeadSize = TextUnits.sp(8);
                FontWeight.Companion.getClass();
                FontWeight planLabel = TextDefaults.defaultWeight();
                FontFamily cellFont = labelStyle;
                TextRenderer.text(str2, null, headColor2, cellHeadSize, planLabel, cellFont, 0L, null, null, 0L, 0,
                        false, 0, 0, null, impl, 1772544, 0, 130962);
                MathUtils.spacer(impl, androidx.compose.foundation.layout.c.h(cellCompanion, 2.0F));
                // Status text priority: a rooted harvester shows the translated "g.dug_in", any
                // other harvester shows a fixed hold-to-dig hint, and other units show their
                // upper-cased name truncated to 7.
                String strDugIn;
                if (isRooted) {
                    strDugIn = LocaleManager.translate("g.dug_in");
                } else if (isHarvester) {
                    strDugIn = "HOLD\u21E2DIG";
                } else {
                    String upperName2 = unit2.getName().toUpperCase(Locale.ROOT);
                    strDugIn = StringUtils.truncate(7, upperName2);
                }
                long statusColor;
                if (isRooted) {
                    statusColor = cyan;
                } else if (isHarvester) {
                    statusColor = ACCENT_AMBER;
                } else if (selected) {
                    statusColor = green;
                } else {
                    ColorOps.Companion.getClass();
                    statusColor = ColorPalette.muted();
                }
                TextRenderer.text(strDugIn, null, statusColor, TextUnits.sp(7), null, cellFont, 0L, null, null, 0L, 0,
                        false, 0, 0, null, impl, 1575936, 0, 130994);
                MathUtils.spacer(impl, androidx.compose.foundation.layout.c.h(cellCompanion, 2.0F));
                HealthBar(hpFrac2, 44.0F, impl, 48);
                impl.endNode();
            }
            impl.endReplaceGroup();
            // With no living player units, a muted "awaiting deployment" message replaces the
            // empty grid. The else branch keeps the group structure balanced.
            if (playerUnits.isEmpty()) {
                impl.startReplaceGroup(198736460);
                String strAwaitingDeployment = LocaleManager.translate("g.awaiting_deployment");
                ColorOps.Companion.getClass();
                long mutedColor = ColorPalette.muted();
                long emptySize = TextUnits.sp(9);
                TextRenderer.text(strAwaitingDeployment, androidx.compose.foundation.layout.a.n(Modifier.Companion,
                        0.0F, 10.0F, 1), mutedColor, emptySize, null, labelStyle, 0L, null, null, 0L, 0, false, 0, 0,
                        null, impl, 1576368, 0, 130992);
            } else {
                impl.startReplaceGroup(185028942);
            }
            impl.endReplaceGroup();
            // Closes the unit grid row. The bar row stays open for the target button and the tabs.
            impl.endNode();
            Modifier.Companion buttonsCompanion = Modifier.Companion;
            MathUtils.spacer(impl, androidx.compose.foundation.layout.c.r(buttonsCompanion, 6.0F));
            Modifier targetShape = Arrangements.clip(androidx.compose.foundation.layout.c.n(buttonsCompanion, 38.0F),
                    CornerShapes.circle());
            long targetBackground;
            // The circular target button is dimmed when nothing is selected, and its click is
            // disabled through clickEnabled in the same case.
            if (selection.isEmpty()) {
                targetBackground = ColorKt.Color(4279897357L);
            } else {
                targetBackground = ColorOps.withAlpha(red, 0.25F);
            }
            Modifier targetButton = BorderModifier.border(androidx.compose.foundation.a.c(targetShape,
                    targetBackground), 1.5F, selection.isEmpty() ? ColorOps.withAlpha(red, 0.25F) : red,
                    CornerShapes.circle());
            boolean clickEnabled = !selection.isEmpty();
            // The handler captures only showDetails, which is itself remembered and stable, so it
            // is created once and never rebuilt.
            Object obj5 = impl.rememberedValue();
            Composer.Companion.getClass();
            if (obj5 == empty) {
                obj5 = new SelectionHandler(showDetails, 0);
                impl.updateRememberedValue(obj5);
            }
            Modifier orbitClick = androidx.compose.foundation.a.f(targetButton, clickEnabled, null,
                    (ClickAction) obj5, 6);
            LongCombiner.Companion.getClass();
            androidx.compose.ui.Alignment center = Alignments.CENTER;
            MeasurePolicy innerBox = BoxKit.boxPolicy(center, false);
            int targetHash = CompositeHash.currentKeyHash(impl);
            CompositionLocalMap targetMap = impl.getCurrentCompositionLocalMap();
            Modifier targetMaterialized = ModifierSupport.materialize(impl, orbitClick);
            Function0 targetFactory = FormatUtils.nodeFactory(ComposeNodeCompanion.Companion, impl);
            if (impl.getInserting()) {
                impl.createNode(targetFactory);
            } else {
                impl.useNode();
            }
            Function2 targetKeyHashSetter = FormatUtils.applyBox(impl, innerBox, impl, targetMap);
            if (impl.getInserting() || !ObjectEquality.areEqual(impl.rememberedValue(), targetHash)) {
                ComposeHelpers.setKeyHash(targetHash, impl, targetHash, targetKeyHashSetter);
            }
            ComposerUpdater.set(impl, ComposeNodeSlots.modifierSetter(), targetMaterialized);
            TextRenderer.text("🎯", null, 0L, TextUnits.sp(16), null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    impl, 3078, 0, 131062);
            impl.endNode();
            MathUtils.spacer(impl, androidx.compose.foundation.layout.c.r(buttonsCompanion, 6.0F));
            impl.startReplaceGroup(-1133516692);
            int index = 0;
            // Three tab glyphs with a manual index. The negative check guards against the counter
            // wrapping past Integer.MAX_VALUE.
            for (Object tab : ListFactory.listOf(new String[]{"🛰", "⚔", "🎬"})) {
                int currentIndex = index;
                index++;
                if (currentIndex < 0) {
                    ListFactory.throwIndexOverflow();
                    throw null;
                }
                String tabLabel = (String) tab;
                // A tab is highlighted when the remembered selectedTab equals its index. On the
                // first composition that is index 0.
                boolean tabSelected = ((Number) selectedTab.getValue()).intValue() == currentIndex;
                // Each tab is a 32 dp square. Every tab except the first gets 4 dp of leading
                // padding, which spaces them without a leading gap.
                Modifier tabModifier = BorderModifier.border(androidx.compose.foundation.a.c(Arrangements.clip(
                        androidx.compose.foundation.layout.c.n(androidx.compose.foundation.layout.a.p(
                                currentIndex == 0 ? 0.0F : 4.0F, 0.0F, 0.0F, 0.0F, 14, Modifier.Companion), 32.0F),
                        CornerShapes.rounded(6.0F)), tabSelected ? ColorOps.withAlpha(ACCENT_CYAN, 0.2F)
                        : ColorKt.Color(4278981140L)), 1.0F,
                        tabSelected ? ACCENT_CYAN : ColorOps.withAlpha(ACCENT_CYAN, 0.25F), CornerShapes.rounded(6.0F));
                // The tab handler captures its index, onToggleAll and selectedTab. It is rebuilt
                // when the index changes or onToggleAll's slot (0x1c00) reads 2048.
                boolean tabInvalid = impl.changed(currentIndex) | (dirty & 0x1c00) == 2048;
                Object onTabClick = impl.rememberedValue();
                if (tabInvalid || onTabClick == empty) {
                    onTabClick = new TabHandler(currentIndex, onToggleAll, selectedTab, 0);
                    impl.updateRememberedValue(onTabClick);
                }
                Modifier clickable = androidx.compose.foundation.a.f(tabModifier, false, null,
                        (ClickAction) onTabClick, 7);
                LongCombiner.Companion.getClass();
                MeasurePolicy tabBox = BoxKit.boxPolicy(center, false);
                int tabHash = CompositeHash.currentKeyHash(impl);
                CompositionLocalMap tabMap = impl.getCurrentCompositionLocalMap();
                Modifier tabMaterialized = ModifierSupport.materialize(impl, clickable);
                Function0 tabFactory = FormatUtils.nodeFactory(ComposeNodeCompanion.Companion, impl);
                if (impl.getInserting()) {
                    impl.createNode(tabFactory);
                } else {
                    impl.useNode();
                }
                Function2 tabKeyHashSetter = FormatUtils.applyBox(impl, tabBox, impl, tabMap);
                if (impl.getInserting() || !ObjectEquality.areEqual(impl.rememberedValue(), tabHash)) {
                    ComposeHelpers.setKeyHash(tabHash, impl, tabHash, tabKeyHashSetter);
                }
                ComposerUpdater.set(impl, ComposeNodeSlots.modifierSetter(), tabMaterialized);
                TextRenderer.text(tabLabel, null, 0L, TextUnits.sp(13), null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, impl, 3072, 0, 131062);
                impl.endNode();
            }
            impl.endReplaceGroup();
            // The first endNode closes the bottom bar row and the second closes the root column
            // opened at the top.
            impl.endNode();
            impl.endNode();
        } else {
            impl.skipToGroupEnd();
        }
        // The normal path closes the restart group and registers a block that re-invokes this
        // method with the same arguments. It passes 1 as the last argument, where the early exit
        // passed 0.
        scope = impl.endRestartGroup();
        if (scope == null) {
            return;
        }
        scope.updateScope(new SkirmishPanelRestart(broadcast, selection, onUnitSelect, onToggleAll, onSelectPrevUnit,
                onViewModeToggle, onGroupToggle, onSelectNextUnit, onOrbitLeft, panelStyle, viewMode, changed, 1));
    }

    /**
     * A small text button with a rounded dark background, a faint cyan border and 6 dp padding.
     * Only onClick is tracked here; the label's slot comes from flags, where callers pass 6.
     */
    public static final void ToolbarButton(String label, ClickAction onClick, Composer sm, int flags) {
        Composer impl = (Composer) sm;
        impl.startRestartGroup(-1161077659);
        int dirty = (impl.changedInstance(onClick) ? 32 : 16) | flags;
        // With flags 6 and an unchanged onClick, dirty is 6|16=22, and 22&0x13 is 18. The button
        // can then skip, as long as the composer is skipping.
        if (((dirty & 0x13) != 18 || !impl.getSkipping())) {
            long fontSize = TextUnits.sp(8);
            FontWeight.Companion.getClass();
            FontWeight okLabel = TextWeight.STRONG;
            TextAlignment.Companion.getClass();
            Modifier buttonBackground = androidx.compose.foundation.a.b(Arrangements.clip(Modifier.Companion,
                    CornerShapes.rounded(4.0F)), ColorKt.Color(4278981140L), ModifierSupport.RECTANGLE);
            long cyan = ACCENT_CYAN;
            Modifier buttonBorder = BorderModifier.border(buttonBackground, 1.0F, ColorOps.withAlpha(cyan, 0.25F),
                    CornerShapes.rounded(4.0F));
            // The remembered click wrapper is replaced only when onClick's slot reads 32
            // (changed), so a new callback instance always reaches the button.
            boolean invalid = (dirty & 0x70) == 32;
            Object obj = impl.rememberedValue();
            Composer.Companion.getClass();
            if (invalid || obj == ComposerEmpty.EMPTY) {
                obj = new ActionWrapper(0, onClick);
                impl.updateRememberedValue(obj);
            }
            Modifier clickableModifier = androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.f(
                    buttonBorder, false, null, (ClickAction) obj, 7), 6.0F, 6.0F);
            TextAlignment textSpec = new TextAlignment(3);
            TextRenderer.text(label, clickableModifier, cyan, fontSize, okLabel, labelStyle, 0L, null, textSpec, 0L, 0,
                    false, 0, 0, null, impl, 1772934, 0, 130448);
        } else {
            impl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ToolbarBlock(flags, 0, onClick, label));
        }
    }

    /**
     * Draws a fixed-width track 3 high with a coloured fill sized from fraction. Only fraction is
     * tracked. Width is trusted as static through the changed bits, and callers pass 48 for that.
     */
    public static final void HealthBar(float fraction, float width, Composer sm, int changed) {
        Composer impl = (Composer) sm;
        impl.startRestartGroup(183699518);
        int dirty = (impl.changed(fraction) ? 4 : 2) | changed;
        // With fraction unchanged (2) and the caller's 48, dirty is 50, and 50&0x13 is 18, so the
        // bar may skip. A changed fraction gives 4, which forces a redraw.
        if (((dirty & 0x13) != 18 || !impl.getSkipping())) {
            Modifier.Companion companion = Modifier.Companion;
            Modifier track = Arrangements.clip(androidx.compose.foundation.layout.c.h(
                    androidx.compose.foundation.layout.c.r(companion, width), 3.0F), CornerShapes.rounded(2.0F));
            long trackColor = ColorKt.Color(4279900698L);
            Shape rectangle = ModifierSupport.RECTANGLE;
            Modifier trackBg = androidx.compose.foundation.a.b(track, trackColor, rectangle);
            LongCombiner.Companion.getClass();
            MeasurePolicy policy = BoxKit.boxPolicy(Alignments.TOP_START, false);
            int hash = CompositeHash.currentKeyHash(impl);
            CompositionLocalMap locals = impl.getCurrentCompositionLocalMap();
            Modifier materialized = ModifierSupport.materialize(impl, trackBg);
            ComposeNodeCompanion.Companion.getClass();
            Function0 constructor = ComposeNodeSlots.CONSTRUCTOR;
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            ComposerUpdater.set(impl, ComposeNodeSlots.SET_MEASURE_POLICY, policy);
            ComposerUpdater.set(impl, ComposeNodeSlots.SET_LOCALS, locals);
            Function2 setKeyHash = ComposeNodeSlots.SET_KEY_HASH;
            if (impl.getInserting() || !ObjectEquality.areEqual(impl.rememberedValue(), hash)) {
                ComposeHelpers.setKeyHash(hash, impl, hash, setKeyHash);
            }
            ComposerUpdater.set(impl, ComposeNodeSlots.SET_MODIFIER, materialized);
            // Fill colour thresholds: above 0.6 is green, above 0.3 is amber, and anything else is
            // red. For example, exactly 0.6 shows amber and exactly 0.3 shows red.
            BoxKit.box(androidx.compose.foundation.a.b(androidx.compose.foundation.layout.c.b(
                    androidx.compose.foundation.layout.c.f(companion, fraction), 1.0F),
                    fraction > 0.6F ? ACCENT_GREEN : fraction > 0.3F ? ACCENT_AMBER : ACCENT_RED, rectangle), impl, 0);
            impl.endNode();
        } else {
            impl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new HealthBarRestart(fraction, width, changed));
        }
    }

    /**
     * Enemy strip. It has unit step buttons, back and forward buttons around a scrolling row of
     * enemy markers, and a status label at the end. Each parameter slot is computed only when the
     * caller left it 0. Callers that pass known bits skip the equality check for that slot.
     */
    public static final void TargetSelector(ArrayList enemies, String selectedEnemyId, int viewMode,
                                            CommandSender onOrbitLeft, CommandSender onOrbitRight, Composer sm,
                                            int changed) {
        Shape rectangle = ModifierSupport.RECTANGLE;
        Composer impl = (Composer) sm;
        impl.startRestartGroup(-1478659181);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (impl.changedInstance(enemies) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= impl.changed(selectedEnemyId) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= impl.changed(viewMode) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= impl.changedInstance(onOrbitLeft) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= impl.changedInstance(onOrbitRight) ? 16384 : 8192;
        }
        ScopeUpdateScope scope;
        if (((dirty & 0x2493) != 9362 || !impl.getSkipping())) {
            // With no enemies, nothing is drawn, but the restart group is still closed and a
            // restart block is registered. The strip then reappears once enemies exist.
            if (enemies.isEmpty()) {
                scope = impl.endRestartGroup();
                if (scope != null) {
                    scope.updateScope(new TargetSelectorRestart(enemies, selectedEnemyId, viewMode, onOrbitLeft,
                            onOrbitRight, changed, 1));
                    return;
                }
                return;
            }
            // Status label chosen by viewMode. 1 shows an amber "acquiring" text, 2 shows a red
            // translated "target locked" string, and any other value shows the neutral "AIM TO
            // ENGAGE".
            String status = viewMode != 1 ? viewMode != 2 ? "AIM TO ENGAGE"
                    : "\u25a3 ".concat(LocaleManager.translate("g.m_target_locked"))
                    : "\u25cc ACQUIRING\u2026";
            long red = ACCENT_RED;
            long statusColor;
            if (viewMode != 1) {
                if (viewMode != 2) {
                    ColorOps.Companion.getClass();
                    statusColor = ColorOps.NEUTRAL;
                } else {
                    statusColor = red;
                }
            } else {
                statusColor = ACCENT_AMBER;
            }
            Modifier.Companion companion = Modifier.Companion;
            // The outer strip is full width, with a dark fill, a faint cyan border and 8 by 4
            // padding. It also receives the swipe pointer input.
            Modifier hudCont = androidx.compose.foundation.layout.a.m(BorderModifier.border(
                    androidx.compose.foundation.a.b(androidx.compose.foundation.layout.c.f(companion, 1.0F),
                            ColorKt.Color(3859221262L), rectangle), 1.0F, ColorOps.withAlpha(ACCENT_CYAN, 0.2F),
                    rectangle), 8.0F, 4.0F);
            // The swipe handler wraps onOrbitRight and is rebuilt only when that slot reports a
            // change. The pointer-input key is the fixed UnitKey.INSTANCE.
            int onOrbitRightDirty = 0xe000 & dirty;
            boolean swipeInvalid = onOrbitRightDirty == 16384;
            Object obj = impl.rememberedValue();
            Object empty = ComposerEmpty.EMPTY;
            if (swipeInvalid || obj == empty) {
                obj = new TargetSwipeHandler(onOrbitRight, 0);
                impl.updateRememberedValue(obj);
            }
            PointerInputEventHandler handler = (PointerInputEventHandler) obj;
            Modifier swipeArea = PointerInputs.pointerInput(hudCont, UnitKey.INSTANCE, handler);
            LongCombiner.Companion.getClass();
            Object startArrangement = Arrangements.START;
            Alignment.Vertical centerVertically = Alignments.CENTER_VERTICALLY;
            MeasurePolicy rowPolicy = BoxLayoutFactory.rowPolicy(startArrangement, centerVertically,
                    impl, 48);
            int hash = CompositeHash.currentKeyHash(impl);
            CompositionLocalMap locals = impl.getCurrentCompositionLocalMap();
            Modifier materialized = ModifierSupport.materialize(impl, swipeArea);
            ComposeNodeCompanion.Companion.getClass();
            Function0 constructor = ComposeNodeSlots.CONSTRUCTOR;
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            Function2 setMeasurePolicy = ComposeNodeSlots.SET_MEASURE_POLICY;
            ComposerUpdater.set(impl, setMeasurePolicy, rowPolicy);
            Function2 setLocals = ComposeNodeSlots.SET_LOCALS;
            ComposerUpdater.set(impl, setLocals, locals);
            Function2 setKeyHash = ComposeNodeSlots.SET_KEY_HASH;
            if (impl.getInserting() || !ObjectEquality.areEqual(impl.rememberedValue(), hash)) {
                ComposeHelpers.setKeyHash(hash, impl, hash, setKeyHash);
            }
            Function2 setModifier = ComposeNodeSlots.SET_MODIFIER;
            ComposerUpdater.set(impl, setModifier, materialized);
            // The previous and next buttons both wrap onOrbitLeft, as UnitStepAction 1 and 2. They
            // are rebuilt when onOrbitLeft's slot reads 2048.
            int onOrbitLeftDirty = dirty & 0x1c00;
            boolean prevInvalid = onOrbitLeftDirty == 2048;
            Object onPrev = impl.rememberedValue();
            if (prevInvalid || onPrev == empty) {
                onPrev = new UnitStepAction(1, onOrbitLeft);
                impl.updateRememberedValue(onPrev);
            }
            // The fixed flag 6 marks the label slot as static, so each ToolbarButton only
            // re-checks its click action.
            ToolbarButton("\u25c4\nUNIT", (ClickAction) onPrev, impl, 6);
            boolean nextInvalid = onOrbitLeftDirty == 2048;
            Object onNext = impl.rememberedValue();
            if (nextInvalid || onNext == empty) {
                onNext = new UnitStepAction(2, onOrbitLeft);
                impl.updateRememberedValue(onNext);
            }
            ToolbarButton("UNIT\n\u25ba", (ClickAction) onNext, impl, 6);
            MathUtils.spacer(impl, androidx.compose.foundation.layout.c.r(companion, 8.0F));
            // The back ("‹") and forward ("›") buttons both wrap onOrbitRight, as UnitStepAction 3
            // and 0. They share the onOrbitRightDirty test with the swipe handler.
            boolean backInvalid = onOrbitRightDirty == 16384;
            Object onBack = impl.rememberedValue();
            if (backInvalid || onBack == empty) {
                onBack = new UnitStepAction(3, onOrbitRight);
                impl.updateRememberedValue(onBack);
            }
            ToolbarButton("\u2039", (ClickAction) onBack, impl, 6);
            // The enemy markers take the remaining width through weight 1 and scroll horizontally
            // between the back and forward buttons.
            Modifier iconsRow = ComposerUpdater.horizontalScroll(WeightModifier.weight(companion, 1.0F),
                    ComposerUpdater.rememberScrollState(impl));
            MeasurePolicy iconsPolicy = FormatUtils.spacedRowPolicy(6.0F, centerVertically, impl, 54);
            int iconsHash = CompositeHash.currentKeyHash(impl);
            CompositionLocalMap iconsLocals = impl.getCurrentCompositionLocalMap();
            Modifier iconsMaterialized = ModifierSupport.materialize(impl, iconsRow);
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            ComposerUpdater.set(impl, setMeasurePolicy, iconsPolicy);
            ComposerUpdater.set(impl, setLocals, iconsLocals);
            if (impl.getInserting() || !ObjectEquality.areEqual(impl.rememberedValue(), iconsHash)) {
                ComposeHelpers.setKeyHash(iconsHash, impl, iconsHash, setKeyHash);
            }
            ComposerUpdater.set(impl, setModifier, iconsMaterialized);
            impl.startReplaceGroup(1248264512);
            // An entry counts as the target when its id equals selectedEnemyId. The target gets a
            // green ▲ with a 2 dp border, and every other entry gets a red ◆ with a 1 dp
            // half-alpha border.
            for (TargetEntry entry : (ArrayList<TargetEntry>) enemies) {
                boolean isTarget = ObjectEquality.areEqual(entry.id, selectedEnemyId);
                Modifier iconSize = androidx.compose.foundation.layout.c.n(Modifier.Companion, 30.0F);
                Shape fullShape = CornerShapes.FULL;
                Modifier iconClip = Arrangements.clip(iconSize, fullShape);
                long green = ACCENT_GREEN;
                Modifier iconBackground = androidx.compose.foundation.a.b(iconClip,
                        isTarget ? ColorOps.withAlpha(green, 0.22F) : ColorKt.Color(4280290316L), rectangle);
                float borderWidth = isTarget ? 2.0F : 1.0F;
                long borderColor;
                if (isTarget) {
                    borderColor = green;
                } else {
                    borderColor = ColorOps.withAlpha(red, 0.5F);
                }
                Modifier iconBox = BorderModifier.border(iconBackground, borderWidth, borderColor, fullShape);
                LongCombiner.Companion.getClass();
                MeasurePolicy iconPolicy = BoxKit.boxPolicy(Alignments.CENTER, false);
                int iconHash = CompositeHash.currentKeyHash(impl);
                CompositionLocalMap iconLocals = impl.getCurrentCompositionLocalMap();
                Modifier iconMaterialized = ModifierSupport.materialize(impl, iconBox);
                ComposeNodeCompanion.Companion.getClass();
                Function0 iconConstructor = ComposeNodeSlots.CONSTRUCTOR;
                impl.startReusableNode();
                if (impl.getInserting()) {
                    impl.createNode(iconConstructor);
                } else {
                    impl.useNode();
                }
                ComposerUpdater.set(impl, ComposeNodeSlots.SET_MEASURE_POLICY, iconPolicy);
                ComposerUpdater.set(impl, ComposeNodeSlots.SET_LOCALS, iconLocals);
                Function2 iconKeyHashSetter = ComposeNodeSlots.SET_KEY_HASH;
                if (impl.getInserting() || !ObjectEquality.areEqual(impl.rememberedValue(), iconHash)) {
                    ComposeHelpers.setKeyHash(iconHash, impl, iconHash, iconKeyHashSetter);
                }
                ComposerUpdater.set(impl, ComposeNodeSlots.SET_MODIFIER, iconMaterialized);
                String glyph = isTarget ? "\u25b2" : "\u25c6";
                TextRenderer.text(glyph, null, isTarget ? green : red, TextUnits.sp(12), null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, impl, 3072, 0, 131058);
                impl.endNode();
            }
            impl.endReplaceGroup();
            // Closes the marker row. The forward button and status text that follow belong to the
            // outer strip row.
            impl.endNode();
            boolean forwardInvalid = onOrbitRightDirty == 16384;
            Object onForward = impl.rememberedValue();
            if (forwardInvalid || onForward == empty) {
                onForward = new UnitStepAction(0, onOrbitRight);
                impl.updateRememberedValue(onForward);
            }
            ToolbarButton("\u203a", (ClickAction) onForward, impl, 6);
            MathUtils.spacer(impl, androidx.compose.foundation.layout.c.r(Modifier.Companion, 8.0F));
            long statusSize = TextUnits.sp(9);
            FontWeight.Companion.getClass();
            TextRenderer.text(status, null, statusColor, statusSize, TextWeight.STRONG, labelStyle, 0L, null, null, 0L,
                    0, false, 0, 0, null, impl, 1772544, 0, 130962);
            // Closes the outer strip row opened before the step buttons.
            impl.endNode();
        } else {
            impl.skipToGroupEnd();
        }
        scope = impl.endRestartGroup();
        if (scope == null) {
            return;
        }
        // Registers the restart block with 0 as the last argument, where the empty-enemies exit
        // passes 1.
        scope.updateScope(new TargetSelectorRestart(enemies, selectedEnemyId, viewMode, onOrbitLeft, onOrbitRight, changed,
                0));
    }

    /**
     * Maps a unit type to a display glyph. "interceptor" and "air" share one glyph, and any
     * unlisted type gets "◈". A null type makes the string switch throw NullPointerException, so
     * callers must pass a non-null type.
     */
    public static final String iconFor(String type) {
        return switch (type) {
            case "infantry" -> "🎖";
            case "warrior" -> "⚔";
            case "tank" -> "🛡";
            case "goliath" -> "🦾";
            case "interceptor", "air" -> "✈";
            case "harvester" -> "⛏";
            default -> "◈";
        };
    }
}
