/*
 * Renders one entry of a list of drone orders as an editable card, using the index it receives to
 * pick the order from items. The card is a column of nested layout nodes: a header row with a time
 * chip (earlier, offset and later controls), a label and role column and a remove mark, then a row
 * of mode, target and optional patrol chips, and, when the selection state names this order, a
 * horizontally scrolling sector picker. Each tap handler is an action object stored in the
 * composer's remembered slots and rebuilt only when the values it is keyed on change. The role
 * line's squad tag is found by scanning the live session for the order's drone and then that
 * drone's ledger.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function0;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.client.ChampionshipExportActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class SectorRow extends LambdaBase implements ComposeFunction4 {
    /**
     * Orders indexed by the item index that invoke receives; each element is cast to DroneOrder.
     */
    public final List items;
    /**
     * Used to find the order's position and handed to the earlier, offset, later, mode, remove and
     * sector actions.
     */
    public final ActionQueue queue;
    /**
     * Background of the whole card.
     */
    public final long backgroundColor;
    /**
     * Border colour of the whole card, drawn 1.0f wide with the same rounded corners.
     */
    public final long borderColor;
    /**
     * Handed only to ClickAction2, the action behind the later arrow.
     */
    public final MutableState onAction;
    /**
     * Holds which order and which kind of sector pick is open, or null when none is; read to show
     * the picker and handed to the remove, picker-opening and sector actions.
     */
    public final MutableState selection;
    /**
     * Mode chip colour for any mode other than "NONE".
     */
    public final long fallbackColor;

    public SectorRow(List list, ActionQueue actionQueue, long l, long l2, MutableState mutableCell, MutableState mutableCell2, long l3) {
        super(4);
        this.items = list;
        this.queue = actionQueue;
        this.backgroundColor = l;
        this.borderColor = l2;
        this.onAction = mutableCell;
        this.selection = mutableCell2;
        this.fallbackColor = l3;
    }

    @Override
    public final Object invoke(Object scope, Object index, Object composerArg, Object changedArg) {
        // Passed as the last argument to every background modifier call below, for the card and
        // for each chip.
        ClickCallback clickCallback = ModifierSupport.CLICK_CALLBACK;
        Object itemScope = (Object)scope;
        int itemIndex = ((Number)index).intValue();
        Composer composer = (Composer)composerArg;
        int changed = ((Number)changedArg).intValue();
        Object start = Arrangement2.START;
        int dirty;
        // Builds the dirty flags for the scope: when the caller left bits 1–2 unset, 4 is ORed in
        // if the composer saw the scope change and 2 if not. The index gets 32 or 16 in bits 4–5
        // the same way in the test below.
        if ((changed & 6) == 0) {
            dirty = (((Composer)composer).changed(itemScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // The skip test needs bits 1, 4 and 7 set and bit 0 clear under mask 0x93. With incoming
        // flags 128 and an unchanged scope and index, dirty is 128 | 2 | 16 = 146, so the group is
        // skipped if the composer is skipping; a changed index gives 128 | 2 | 32, which fails the
        // test.
        Composer skipping;
        // Skip when neither the scope nor the index changed
        if ((((changed & 0x30) == 0 ? dirty | (((Composer)composer).changed(itemIndex) ? 32 : 16) : dirty) & 0x93) == 146
                && (skipping = (Composer)composer).getSkipping()) {
            skipping.skipToGroupEnd();
        } else {
            // The order at this list position drives the whole card; the list must hold at least
            // itemIndex + 1 elements.
            DroneOrder order = (DroneOrder)this.items.get(itemIndex);
            Composer composerImpl = (Composer)composer;
            composerImpl.startReplaceGroup(-648130727);
            ActionQueue actionQueue = this.queue;
            // The order's position in the queue, separate from its position in items; every action
            // below is built with it, and most are keyed on it.
            int orderIndex = actionQueue.indexOf(order);
            Set heavyUnits = BattleEffectRules.heavyUnits;
            List sectors = BattleEffectRules.portalModes;
            int targetSector = order.targetSector;
            int patrolSector = order.patrolSector;
            String mode = order.mode;
            // Sector numbers are looked up through getOrNull, so either entry may be null, and the
            // chips below fall back to gray and a "?" label.
            BiomeEntry target = (BiomeEntry)CollectionUtils.getOrNull(targetSector, sectors);
            BiomeEntry patrol = (BiomeEntry)CollectionUtils.getOrNull(patrolSector, sectors);
            Modifier.Companion modifier = Modifier.Companion;
            // The card fills the width and is clipped to 4.0f rounded corners, with the background
            // and the 1.0f border in the instance colours; further modifier calls wrap it.
            Modifier cardModifier = androidx.compose.foundation.layout.a.l(BorderModifier.border(androidx.compose.foundation.a.b(Arrangement2.clip(androidx.compose.foundation.layout.a.p(0.0f,
                    0.0f, 0.0f, 8.0f, 7, androidx.compose.foundation.layout.c.f(modifier, 1.0f)), CornerShapes.rounded(4.0f)), this.backgroundColor, clickCallback),
                    1.0f, this.borderColor, CornerShapes.rounded(4.0f)), 8.0f);
            Object top = Arrangement2.TOP;
            MeasurePolicy cardPolicy = BoxLayout.columnMeasurePolicy(top, Alignments.START, composerImpl, 0);
            int cardHash = CompositeHash.current(composerImpl);
            CompositionLocalMap cardLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier cardMaterialized = ModifierSupport.materialize(composerImpl, cardModifier);
            Function0 factory = ComposeNodeSlots.CONSTRUCTOR;
            composerImpl.endReplaceableGroup();
            // First composition creates the card node, and later passes reuse it; the same
            // create-or-reuse step repeats for every nested row and column below.
            if (composerImpl.getInserting()) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            Function2 setMeasurePolicy = ComposeNodeSlots.SET_MEASURE_POLICY;
            ComposerUpdater.set(composerImpl, setMeasurePolicy, cardPolicy);
            Function2 setLocals = ComposeNodeSlots.SET_LOCALS;
            ComposerUpdater.set(composerImpl, setLocals, cardLocals);
            Function2 setHash = ComposeNodeSlots.SET_HASH;
            // Writes the hash only when the node is new or the remembered hash differs, so a
            // stable position costs no update.
            if (composerImpl.getInserting() || !ObjectEquality.areEqual(composerImpl.rememberedValue(), cardHash)) {
                Easing.updateHash(cardHash, composerImpl, cardHash, setHash);
            }
            Function2 setModifier = ComposeNodeSlots.SET_MODIFIER;
            ComposerUpdater.set(composerImpl, setModifier, cardMaterialized);
            Modifier headerModifier = androidx.compose.foundation.layout.c.f(modifier, 1.0f);
            Object spaceBetween = Arrangement2.SPACE_BETWEEN;
            VerticalAlignment centerVertically = Alignments.CENTER_VERTICALLY;
            // The header spreads its children with space between them and centres them vertically.
            MeasurePolicy headerPolicy = BoxLayoutFactory.rowMeasurePolicy(spaceBetween, centerVertically, composerImpl, 54);
            int headerHash = CompositeHash.current(composerImpl);
            CompositionLocalMap headerLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier headerMaterialized = ModifierSupport.materialize(composerImpl, headerModifier);
            composerImpl.endReplaceableGroup();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            ComposerUpdater.set(composerImpl, setMeasurePolicy, headerPolicy);
            ComposerUpdater.set(composerImpl, setLocals, headerLocals);
            if (composerImpl.getInserting() || !ObjectEquality.areEqual(composerImpl.rememberedValue(), headerHash)) {
                Easing.updateHash(headerHash, composerImpl, headerHash, setHash);
            }
            ComposerUpdater.set(composerImpl, setModifier, headerMaterialized);
            // The team's hex colour tints the whole time chip: 15% alpha for its fill, 50% for its
            // border, full strength for its text.
            long teamColor = ColorParser.parse(order.team.getColorHex());
            Modifier timeModifier = androidx.compose.foundation.layout.a.m(BorderModifier.border(androidx.compose.foundation.a.b(Arrangement2.clip(modifier,
                    CornerShapes.rounded(3.0f)), Color3.withAlpha(teamColor, 0.15f), clickCallback), 1.0f, Color3.withAlpha(teamColor, 0.5f), CornerShapes.rounded(3.0f)), 5.0f, 4.0f);
            MeasurePolicy timePolicy = BoxLayoutFactory.rowMeasurePolicy(start, centerVertically, composerImpl, 48);
            int timeHash = CompositeHash.current(composerImpl);
            CompositionLocalMap timeLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier timeMaterialized = ModifierSupport.materialize(composerImpl, timeModifier);
            composerImpl.endReplaceableGroup();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            ComposerUpdater.set(composerImpl, setMeasurePolicy, timePolicy);
            ComposerUpdater.set(composerImpl, setLocals, timeLocals);
            if (composerImpl.getInserting() || !ObjectEquality.areEqual(composerImpl.rememberedValue(), timeHash)) {
                Easing.updateHash(timeHash, composerImpl, timeHash, setHash);
            }
            ComposerUpdater.set(composerImpl, setModifier, timeMaterialized);
            long earlierSize = GenericArrayTypeImpl.sp(12);
            // Uses | rather than || so both changed calls always run; each call reads and updates
            // its own remembered slot, and short-circuiting would leave later slots misaligned.
            boolean changedEarlier = composerImpl.changed(order) | composerImpl.changed(orderIndex);
            Object earlierAction = composerImpl.rememberedValue();
            EmptyValue empty = EmptyMarker5.EMPTY;
            // A remembered value equal to the EMPTY marker means no action has been stored yet, as
            // on first composition.
            if (changedEarlier || earlierAction == empty) {
                // The last argument picks the ClickAction behaviour: 0 for the earlier arrow, 1
                // for the offset label and 2 for the mode chip, all with the same order, queue and
                // position.
                earlierAction = new ClickAction(order, actionQueue, orderIndex, 0);
                composerImpl.updateRememberedValue(earlierAction);
            }
            Modifier earlierModifier = androidx.compose.foundation.layout.a.n(androidx.compose.foundation.a.f(modifier, false, null, (Function0)earlierAction,
                    7), 4.0f, 0.0f, 2);
            FontFamily monospace = FontFamilies.MONOSPACE;
            TextRenderer.text("\u25c2", earlierModifier, teamColor, earlierSize, null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 3078, 0, 130992);
            // The offset is cast to int, which drops any fraction, so 12.7 seconds shows 12 and
            // -0.5 shows 0.
            String offsetLabel = FormatUtils.join("T+", (int)order.getTimeOffset(), "s");
            long offsetSize = GenericArrayTypeImpl.sp(10);
            FontWeight bold = FontWeight2.BOLD;
            boolean changedOffset = composerImpl.changed(order) | composerImpl.changed(orderIndex);
            Object offsetAction = composerImpl.rememberedValue();
            if (changedOffset || offsetAction == empty) {
                offsetAction = new ClickAction(order, actionQueue, orderIndex, 1);
                composerImpl.updateRememberedValue(offsetAction);
            }
            TextRenderer.text(offsetLabel, androidx.compose.foundation.layout.a.n(androidx.compose.foundation.a.f(modifier, false, null, (Function0)offsetAction,
                    7), 3.0f, 0.0f, 2), teamColor, offsetSize, bold, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 199680, 0,
                    130960);
            long laterSize = GenericArrayTypeImpl.sp(12);
            boolean changedLater = composerImpl.changed(order) | composerImpl.changed(orderIndex);
            Object laterAction = composerImpl.rememberedValue();
            if (changedLater || laterAction == empty) {
                // The later arrow uses ClickAction2, which also gets the onAction state in place
                // of a kind number.
                laterAction = new ClickAction2(order, actionQueue, orderIndex, this.onAction);
                composerImpl.updateRememberedValue(laterAction);
            }
            TextRenderer.text("\u25b8",
                    androidx.compose.foundation.layout.a.n(androidx.compose.foundation.a.f(modifier, false, null, (Function0)laterAction, 7),
                    4.0f, 0.0f, 2), teamColor, laterSize, null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 3078, 0, 130992);
            // Closes the time chip row; the info column that follows is the header's next child.
            composerImpl.endNode();
            // Aligns the label and role lines to the end of the column.
            MeasurePolicy infoPolicy = BoxLayout.columnMeasurePolicy(top, Alignments.END, composerImpl, 48);
            int infoHash = CompositeHash.current(composerImpl);
            CompositionLocalMap infoLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier infoMaterialized = ModifierSupport.materialize(composerImpl, modifier);
            composerImpl.endReplaceableGroup();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            ComposerUpdater.set(composerImpl, setMeasurePolicy, infoPolicy);
            ComposerUpdater.set(composerImpl, setLocals, infoLocals);
            if (composerImpl.getInserting() || !ObjectEquality.areEqual(composerImpl.rememberedValue(), infoHash)) {
                Easing.updateHash(infoHash, composerImpl, infoHash, setHash);
            }
            ComposerUpdater.set(composerImpl, setModifier, infoMaterialized);
            // Only the part of the label returned by StringUtils2.take(8, …) is shown.
            String shortLabel = StringUtils2.take(8, order.label);
            TextRenderer.text(shortLabel, null, Color3.WHITE, GenericArrayTypeImpl.sp(11), bold, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 200064, 0, 130962);
            // Linear search of the session's drones for the first one whose id equals
            // order.droneId; if none matches, foundDrone ends as null.
            Iterator<KineticDataEngine.Drone> drones = KineticDataEngine.INSTANCE.getSession().getDrones().iterator();
            Object foundDrone;
            do {
                if (!drones.hasNext()) {
                    foundDrone = null;
                    break;
                }
                foundDrone = drones.next();
            } while (!ObjectEquality.areEqual(((KineticDataEngine.Drone)foundDrone).getId(), order.droneId));
            // A null result here means the order's drone is not in the current session.
            KineticDataEngine.Drone drone = (KineticDataEngine.Drone)foundDrone;
            // Without a live drone, an empty one with the same id stands in
            Iterator<String> ledger = (drone == null
                    ? new KineticDataEngine.Drone(order.droneId, null, null, 0.0f, 0.0f, 0, null, 0, 0, 0, 0, 0.0f, null, 0.0f,
                    0, false, null, 0, null, null, 0L, null, null, null, null, 33554430, null) : drone).getLedger()
                    .iterator();
            // Takes the first ledger entry starting with "SQUAD_"; later squad entries are
            // ignored, and an empty ledger gives null.
            Object squadEntry;
            do {
                if (!ledger.hasNext()) {
                    squadEntry = null;
                    break;
                }
                squadEntry = ledger.next();
            } while (!StringUtils.startsWith((String)squadEntry, "SQUAD_", false));
            String squadTag = (String)squadEntry;
            String squad;
            if (squadTag != null) {
                // For an entry "SQUAD_ALPHA", the squad becomes "ALPHA".
                squad = StringUtils2.removePrefix(squadTag, "SQUAD_");
            } else {
                squad = null;
            }
            // Locale.ROOT keeps upper-casing independent of the device language, so a role such as
            // "scout" always becomes "SCOUT".
            String role = order.role.toUpperCase(Locale.ROOT);
            // With squad "ALPHA" the line reads "SCOUT · ALPHA"; without a squad it is just
            // "SCOUT".
            String roleLabel = squad != null ? role + " \u00b7 " + squad : role;
            long roleColor;
            if (squad != null) {
                // A fixed colour marks roles that carry a squad; roles without one are gray.
                roleColor = ColorUtils.color(4278247664L);
            } else {
                roleColor = Color3.GRAY;
            }
            TextRenderer.text(roleLabel, null, roleColor, GenericArrayTypeImpl.sp(9), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 3072, 0, 130994);
            // Closes the info column.
            composerImpl.endNode();
            long removeColor = ColorUtils.color(4294914901L);
            long removeSize = GenericArrayTypeImpl.sp(16);
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // Keyed only on the queue position, since ClickAction3 is built from the queue,
            // position and selection but not the order itself.
            boolean changedRemove = composerImpl.changed(orderIndex);
            Object removeAction = composerImpl.rememberedValue();
            MutableState selectionCell = this.selection;
            if (changedRemove || removeAction == empty) {
                removeAction = new ClickAction3(actionQueue, orderIndex, 0, selectionCell);
                composerImpl.updateRememberedValue(removeAction);
            }
            TextRenderer.text("\u2715",
                    androidx.compose.foundation.layout.a.l(androidx.compose.foundation.a.f(modifierCompanion, false, null, (Function0)removeAction,
                    7), 6.0f), removeColor, removeSize, null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 3462, 0, 130992);
            // Receives the composer right after the remove mark, with the value 8.0f, before the
            // mode row is built.
            FormatUtils.endWithSpacer(composerImpl, true, modifierCompanion, 8.0f, composerImpl);
            Modifier modeRowModifier = androidx.compose.foundation.layout.c.f(modifierCompanion, 1.0f);
            MeasurePolicy modeRowPolicy = BoxLayoutFactory.rowMeasurePolicy(start, centerVertically, composerImpl, 48);
            int modeRowHash = CompositeHash.current(composerImpl);
            CompositionLocalMap modeRowLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier modeRowMaterialized = ModifierSupport.materialize(composerImpl, modeRowModifier);
            Function0 rowFactory = ComposeNodeSlots.CONSTRUCTOR;
            composerImpl.endReplaceableGroup();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(rowFactory);
            } else {
                composerImpl.useNode();
            }
            Function2 rowSetMeasurePolicy = ComposeNodeSlots.SET_MEASURE_POLICY;
            ComposerUpdater.set(composerImpl, rowSetMeasurePolicy, modeRowPolicy);
            Function2 rowSetLocals = ComposeNodeSlots.SET_LOCALS;
            ComposerUpdater.set(composerImpl, rowSetLocals, modeRowLocals);
            Function2 rowSetHash = ComposeNodeSlots.SET_HASH;
            if (composerImpl.getInserting() || !ObjectEquality.areEqual(composerImpl.rememberedValue(), modeRowHash)) {
                Easing.updateHash(modeRowHash, composerImpl, modeRowHash, rowSetHash);
            }
            Function2 rowSetModifier = ComposeNodeSlots.SET_MODIFIER;
            ComposerUpdater.set(composerImpl, rowSetModifier, modeRowMaterialized);
            long modeColor;
            // A "NONE" mode is shown in gray; any other mode uses fallbackColor.
            if (mode.equals("NONE")) {
                modeColor = Color3.GRAY;
            } else {
                modeColor = this.fallbackColor;
            }
            // The label is a fixed prefix glyph followed by the mode as formatted by
            // ColorParser.formatMode.
            String modeLabel = "\ud83c\udf96 ".concat(ColorParser.formatMode(mode));
            long modeSize = GenericArrayTypeImpl.sp(9);
            FontWeight chipWeight = FontWeight2.BOLD;
            Modifier modeChip = BorderModifier.border(androidx.compose.foundation.a.b(Arrangement2.clip(modifierCompanion, CornerShapes.rounded(3.0f)), Color3.withAlpha(modeColor, 0.1f), clickCallback), 1.0f,
                    Color3.withAlpha(modeColor, 0.4f), CornerShapes.rounded(3.0f));
            // Keyed on the order and its position, like the earlier and offset actions, and built
            // with kind 2.
            boolean changedMode = composerImpl.changed(order) | composerImpl.changed(orderIndex);
            Object modeAction = composerImpl.rememberedValue();
            if (changedMode || modeAction == empty) {
                modeAction = new ClickAction(order, actionQueue, orderIndex, 2);
                composerImpl.updateRememberedValue(modeAction);
            }
            TextRenderer.text(modeLabel,
                    androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.f(modeChip, false, null, (Function0)modeAction,
                    7), 7.0f, 4.0f), modeColor, modeSize, chipWeight, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 199680, 0, 130960);
            MathUtils.spacer(composerImpl, androidx.compose.foundation.layout.c.r(modifierCompanion, 8.0f));
            long targetColor;
            // The target chip takes the sector's own hex colour when the lookup found one.
            if (target != null) {
                targetColor = ColorParser.parse(target.colorHex);
            } else {
                targetColor = Color3.GRAY;
            }
            // A missing target reads "TGT: ?"; otherwise the name is cut with StringUtils2.take(6,
            // …).
            String targetLabel = target != null ? "TGT: ".concat(StringUtils2.take(6, target.name)) : "TGT: ?";
            long targetSize = GenericArrayTypeImpl.sp(9);
            Modifier targetChip = BorderModifier.border(androidx.compose.foundation.a.b(Arrangement2.clip(modifierCompanion, CornerShapes.rounded(3.0f)), Color3.withAlpha(targetColor, 0.12f), clickCallback), 1.0f,
                    Color3.withAlpha(targetColor, 0.4f), CornerShapes.rounded(3.0f));
            // Kind 0 here and kind 1 for the patrol chip match the pickKind values that the picker
            // below tests: 0 for target, anything else for patrol.
            boolean changedTarget = composerImpl.changed(orderIndex);
            Object targetAction = composerImpl.rememberedValue();
            if (changedTarget || targetAction == empty) {
                targetAction = new OpenPickerAction(orderIndex, selectionCell, 0);
                composerImpl.updateRememberedValue(targetAction);
            }
            TextRenderer.text(targetLabel,
                    androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.f(targetChip, false, null, (Function0)targetAction,
                    7), 6.0f, 4.0f), targetColor, targetSize, chipWeight, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 199680, 0, 130960);
            // Only "PATROL" orders get the spacer and patrol chip. Each branch opens a group with
            // its own key, so switching modes swaps the group instead of reusing mismatched slots.
            if (mode.equals("PATROL")) {
                composerImpl.startReplaceGroup(1257995026);
                MathUtils.spacer(composerImpl, androidx.compose.foundation.layout.c.r(modifierCompanion, 6.0f));
                long patrolColor;
                if (patrol != null) {
                    patrolColor = ColorParser.parse(patrol.colorHex);
                } else {
                    patrolColor = Color3.GRAY;
                }
                String patrolLabel = patrol != null ? "PTRL: ".concat(StringUtils2.take(6, patrol.name)) : "PTRL: ?";
                long patrolSize = GenericArrayTypeImpl.sp(9);
                Modifier patrolChip = BorderModifier.border(androidx.compose.foundation.a.b(Arrangement2.clip(modifierCompanion, CornerShapes.rounded(3.0f)), Color3.withAlpha(patrolColor, 0.12f), clickCallback), 1.0f,
                        Color3.withAlpha(patrolColor, 0.4f), CornerShapes.rounded(3.0f));
                boolean changedPatrol = composerImpl.changed(orderIndex);
                Object patrolAction = composerImpl.rememberedValue();
                if (changedPatrol || patrolAction == empty) {
                    patrolAction = new OpenPickerAction(orderIndex, selectionCell, 1);
                    composerImpl.updateRememberedValue(patrolAction);
                }
                TextRenderer.text(patrolLabel,
                        androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.f(patrolChip, false, null,
                        (Function0)patrolAction, 7), 6.0f, 4.0f), patrolColor, patrolSize, chipWeight, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl,
                        199680, 0, 130960);
            } else {
                // An empty group keeps the group count the same as in the patrol branch, since
                // both are closed by the shared call that follows.
                composerImpl.startReplaceGroup(1233314438);
            }
            // Closes whichever of the two mode groups was opened.
            composerImpl.endReplaceGroup();
            // Closes the mode row.
            composerImpl.endNode();
            int exportState = ChampionshipExportActivity.exportState;
            // The picker opens only when the state's first value equals this order's queue
            // position.
            LocalizedString picking = (LocalizedString)selectionCell.getValue();
            // The sector picker shows only for the order being edited
            if (picking != null && ((Number)picking.first).intValue() == orderIndex) {
                composerImpl.startReplaceGroup(569826766);
                LocalizedString current = (LocalizedString)selectionCell.getValue();
                int pickKind;
                if (current != null) {
                    // The null check guards a second read of the state; when null, the picker
                    // defaults to target mode.
                    pickKind = ((Number)current.second).intValue();
                } else {
                    pickKind = 0;
                }
                MathUtils.spacer(composerImpl, androidx.compose.foundation.layout.c.h(modifierCompanion, 8.0f));
                // Kind 0 asks for a target sector; any other kind asks for a patrol endpoint.
                String prompt = pickKind == 0 ? "SELECT TARGET SECTOR:" : "SELECT PATROL ENDPOINT:";
                TextRenderer.text(prompt, null, Color3.GRAY, GenericArrayTypeImpl.sp(9), null, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 3456, 0,
                        130994);
                // The picker row is made scrollable with a scroll state remembered in this
                // composition, so its offset survives recomposition.
                Modifier pickerModifier = ComposerUpdater.horizontalScroll(SpacerHelper.spaceThenFillWidth(modifierCompanion, 4.0f, composerImpl, modifierCompanion, 1.0f), ComposerUpdater.rememberScrollState(composerImpl));
                // Chips are spaced 5.0f apart and aligned to the top.
                MeasurePolicy pickerPolicy = BoxLayoutFactory.rowMeasurePolicy(new SpacedArrangement(5.0f), Alignments.TOP, composerImpl, 6);
                int pickerHash = CompositeHash.current(composerImpl);
                CompositionLocalMap pickerLocals = composerImpl.getCurrentCompositionLocalMap();
                Modifier pickerMaterialized = ModifierSupport.materialize(composerImpl, pickerModifier);
                composerImpl.endReplaceableGroup();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(rowFactory);
                } else {
                    composerImpl.useNode();
                }
                ComposerUpdater.set(composerImpl, rowSetMeasurePolicy, pickerPolicy);
                ComposerUpdater.set(composerImpl, rowSetLocals, pickerLocals);
                if (composerImpl.getInserting() || !ObjectEquality.areEqual(composerImpl.rememberedValue(), pickerHash)) {
                    Easing.updateHash(pickerHash, composerImpl, pickerHash, rowSetHash);
                }
                ComposerUpdater.set(composerImpl, rowSetModifier, pickerMaterialized);
                // Wraps the loop in its own group, so the chip count can vary with the sector list
                // without disturbing the slots around it.
                composerImpl.startReplaceGroup(-1453241178);
                Set pickerHeavyUnits = BattleEffectRules.heavyUnits;
                for (BiomeEntry sector : (List<BiomeEntry>)BattleEffectRules.portalModes) {
                    long sectorColor = ColorParser.parse(sector.colorHex);
                    int sectorIndex = sector.index;
                    boolean selected;
                    // In target mode the chip is compared with the order's live target, and in
                    // patrol mode with the patrol sector captured at the top of this call.
                    if (pickKind == 0) {
                        selected = sectorIndex == order.targetSector;
                    } else {
                        selected = sectorIndex == patrolSector;
                    }
                    String sectorName = StringUtils2.take(8, sector.name);
                    long textColor;
                    // A selected chip gets black text on a solid sector-colour fill; the rest use
                    // sector-coloured text on a 15% tint.
                    if (selected) {
                        textColor = Color3.BLACK;
                    } else {
                        textColor = sectorColor;
                    }
                    long sectorSize = GenericArrayTypeImpl.sp(9);
                    FontWeight sectorWeight = FontWeight2.BOLD;
                    Modifier sectorChip = BorderModifier.border(androidx.compose.foundation.a.b(Arrangement2.clip(Modifier.Companion, CornerShapes.rounded(3.0f)),
                            selected ? sectorColor : Color3.withAlpha(sectorColor, 0.15f), clickCallback), 1.0f, sectorColor, CornerShapes.rounded(3.0f));
                    // Each chip's action is keyed on the pick kind, position, order and sector, so
                    // each chip keeps its own remembered slot.
                    boolean changedSector = composerImpl.changed(pickKind) | composerImpl.changed(orderIndex) | composerImpl.changed(order) | composerImpl.changed(sector);
                    Object sectorAction = composerImpl.rememberedValue();
                    if (changedSector || sectorAction == empty) {
                        // The action gets everything needed to apply the choice to the queue and
                        // to reset the selection state.
                        SectorSelectAction action = new SectorSelectAction(pickKind, this.queue, orderIndex, order, sector, this.selection);
                        composerImpl.updateRememberedValue(action);
                        sectorAction = action;
                    }
                    TextRenderer.text(sectorName,
                            androidx.compose.foundation.layout.a.m(androidx.compose.foundation.a.f(sectorChip, false, null,
                            (Function0)sectorAction, 7), 7.0f, 5.0f), textColor, sectorSize, sectorWeight, monospace, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl,
                            199680, 0, 130960);
                }
                // Called once the loop has emitted all sector chips, ending the picker section.
                StringBuilderAppender.endGroups(composerImpl, false, true, false);
            } else {
                // An empty group keeps the group structure matched with the picker branch when the
                // picker is closed.
                composerImpl.startReplaceGroup(543686667);
                composerImpl.endReplaceGroup();
            }
            // Closes the card column opened at the top.
            composerImpl.endNode();
            // Closes the group opened with key -648130727 at the start of the item.
            composerImpl.endReplaceGroup();
        }
        // The skipped path and the rendered path both return Unit.
        return Unit2.INSTANCE;
    }
}
