/*
 * Composable body of a redeploy panel: invoke chooses which drones to offer and then emits a
 * column with a header row, a caption and a list. It reads the local player's selectedDroneIds
 * from playerEntries and gathers ids of live units from the physics broadcast. It narrows drones
 * to the selected ids, falling back to all drones or a fixed roster of four. A remembered
 * RedeployAction holding those lists, the callbacks and the preferences supplies the list content.
 */
package com.zenmefen.game.support;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.jvm.functions.Function2;

import android.content.SharedPreferences;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.server.PhysicsEngine.PhysicsSnapshot;
import com.zenmefen.game.server.PhysicsEngine.UnitSnapshot;
import com.zenmefen.game.server.PhysicsStateBroadcast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class RedeployPanel implements BlockConsumer {
    public final MutableState autoRedeployState;
    public final MutableState deployedDronesState;
    public final List drones;
    public final String localPlayerId;
    public final UnaryFunction onRedeploy;
    public final SharedPreferences preferences;
    public final DisposeHandle redeployFilter;
    public final MutableState selectionState;
    public final PhysicsStateBroadcast physicsBroadcast;
    public final List playerEntries;

    /**
     * Stores its arguments as given, in a different order from the field declarations: the first
     * list becomes playerEntries and the second becomes drones.
     */
    public RedeployPanel(MutableState settableValue, List list, PhysicsStateBroadcast physicsStateBroadcast, List list2, String str, UnaryFunction unaryFunction, SharedPreferences sharedPreferences, MutableState settableValue2, DisposeHandle disposeHandle, MutableState settableValue3) {
        this.deployedDronesState = settableValue;
        this.playerEntries = list;
        this.physicsBroadcast = physicsStateBroadcast;
        this.drones = list2;
        this.localPlayerId = str;
        this.onRedeploy = unaryFunction;
        this.preferences = sharedPreferences;
        this.autoRedeployState = settableValue2;
        this.redeployFilter = disposeHandle;
        this.selectionState = settableValue3;
    }

    /**
     * Static factory with the same parameter order as the constructor.
     */
    public static RedeployPanel create(MutableState settableValue, List list, PhysicsStateBroadcast physicsStateBroadcast, List list2, String str, UnaryFunction unaryFunction, SharedPreferences sharedPreferences, MutableState settableValue2, DisposeHandle disposeHandle, MutableState settableValue3) {
        return new RedeployPanel(settableValue, list, physicsStateBroadcast, list2, str, unaryFunction, sharedPreferences, settableValue2, disposeHandle, settableValue3);
    }

    /**
     * Receives a LayoutScope, the Composer and an Integer that is used only for a null check
     * through getClass, and returns Unit after emitting the panel.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        LayoutScope layoutScope = (LayoutScope) obj;
        Composer composer = (Composer) obj2;
        ((Integer) obj3).getClass();
        Map labelMap = SettingsRegistry.labelMap;
        Objects.requireNonNull(layoutScope);
        // The value is read as a pair whose first and second become the coordinates in the header
        // label; reading the state during composition also makes this composition depend on it.
        LocalizedString localizedString = (LocalizedString) this.deployedDronesState.getValue();
        Iterator it = this.playerEntries.iterator();
        String str2;
        Object entry;
        // Linear search for the first entry whose "id" equals localPlayerId. Entry stays null when
        // none matches, and each entry must be a Map or the cast fails.
        while (true) {
            boolean hasNext = it.hasNext();
            str2 = this.localPlayerId;
            if (!hasNext) {
                entry = null;
                break;
            }
            entry = it.next();
            if (ObjectEquality.areEqual(((Map) entry).get("id"), str2)) {
                break;
            }
        }
        Map map2 = (Map) entry;
        // A missing entry, a missing key or a value that is not a List all lead to an empty
        // selection.
        Object selectedValue = map2 != null ? map2.get("selectedDroneIds") : null;
        Iterable iterable = selectedValue instanceof List ? (List) selectedValue : null;
        List unitIds = EmptyList3.EMPTY;
        List arrayList;
        if (iterable != null) {
            arrayList = new ArrayList();
            // Ids that are not strings are dropped, so ["A", 3, "B"] yields ["A", "B"].
            for (Object obj4 : iterable) {
                if (obj4 instanceof String) {
                    arrayList.add(obj4);
                }
            }
        } else {
            // At this point unitIds still holds the empty list, so having no selection gives an
            // empty id list.
            arrayList = unitIds;
        }
        PhysicsStateBroadcast physicsStateBroadcast = this.physicsBroadcast;
        // unitIds stays empty when there is no broadcast, no snapshot or no unit list.
        if (physicsStateBroadcast != null) {
            PhysicsSnapshot data = physicsStateBroadcast.getData();
            Iterable units = data != null ? data.getUnits() : null;
            if (units != null) {
                List arrayList2 = new ArrayList();
                for (Object obj5 : units) {
                    UnitSnapshot unitSnapshot = (UnitSnapshot) obj5;
                    // Keeps units that are not destroyed and whose team is the local player id,
                    // and also units on team "host" when the broadcast is a championship; outside
                    // a championship a live host unit is skipped.
                    if (!unitSnapshot.getDestroyed() && (ObjectEquality.areEqual(unitSnapshot.getTeam(), str2) || (physicsStateBroadcast.isChampionship() && ObjectEquality.areEqual(unitSnapshot.getTeam(), "host")))) {
                        arrayList2.add(obj5);
                    }
                }
                // Only the ids of the kept units are passed on to RedeployAction.
                List idList = new ArrayList(CollectionUtils2.collectionSizeOrDefault(arrayList2, 10));
                Iterator it3 = arrayList2.iterator();
                while (it3.hasNext()) {
                    idList.add(((UnitSnapshot) it3.next()).getId());
                }
                unitIds = idList;
            }
        }
        List list = this.drones;
        List list2 = list;
        // With a selection, only drones whose id appears in it are kept, in the drones list's
        // order; with no selection every drone is offered.
        if (!arrayList.isEmpty()) {
            List arrayList3 = new ArrayList();
            for (Object obj6 : this.drones) {
                if (arrayList.contains(((KineticDataEngine.Drone) obj6).getId())) {
                    arrayList3.add(obj6);
                }
            }
            list2 = arrayList3;
        }
        // Falls back to the built-in roster only when no drones are known at all.
        List list3;
        if (!list2.isEmpty()) {
            list3 = list2;
        } else if (list.isEmpty()) {
            // Four fixed drones serve as the roster. This branch builds a new list on every call,
            // so the changedInstance check below sees a new instance each time.
            list3 = CollectionsKt.listOf(new KineticDataEngine.Drone[]{new KineticDataEngine.Drone("VANGUARD_01", "VANGUARD-01", null, 0.0f, 0.0f, 0, null, 0, 0, 0, 0, 0.0f, null, 0.0f, 0, false, "72C97C16000000000000000000000000", 0, null, null, 0L, null, null, null, null, 33488892, null), new KineticDataEngine.Drone("GOLIATH_01", "GOLIATH TANK", null, 2.0f, 0.8f, 0, null, 0, 0, 0, 0, 0.0f, null, 0.0f, 0, false, "F0F0F0F0000000000000000000000000", 0, null, null, 0L, null, null, null, null, 33488868, null), new KineticDataEngine.Drone("SCOUT_01", "AIR SCOUT", null, 0.0f, 0.0f, 80, null, 0, 0, 0, 0, 0.0f, null, 0.0f, 0, false, "A0A0A0A0000000000000000000000000", 0, null, null, 0L, null, null, null, null, 33488860, null), new KineticDataEngine.Drone("HARVESTER_01", "HARVESTER", null, 0.0f, 0.0f, 0, null, 0, 0, 0, 0, 0.0f, null, 0.0f, 0, false, "00000000000000000000000000000000", 0, null, null, 0L, null, null, null, null, 33488892, null)});
        } else {
            // A selection that matches none of the known drones falls back to the whole drones
            // list instead of showing nothing.
            list3 = list;
        }
        Modifier.Companion baseModifier = Modifier.Companion;
        // The chain ends in a rounded clip of radius 6 and a fill colour at 0.94 alpha; the border
        // on the next line uses the same corner radius so the outline lines up with the clip.
        Modifier background = androidx.compose.foundation.a.b(Arrangement2.clip(androidx.compose.foundation.layout.c.j(androidx.compose.foundation.layout.c.r(androidx.compose.foundation.layout.a.p(6.0f, 0.0f, 0.0f, 0.0f, 14, baseModifier), 178.0f), 0.0f, 330.0f, 1), CornerShapes.rounded(6.0f)), Color3.withAlpha(ColorKt.fromLong(4278586632L), 0.94f), ComposedModifierKt.defaultShape);
        long neutralColor = SettingsRegistry.neutralColor;
        Modifier bordered = androidx.compose.foundation.layout.a.l(BorderModifier.border(background, 1.0f, Color3.withAlpha(neutralColor, 0.6f), CornerShapes.rounded(6.0f)), 8.0f);
        Composer composerImpl = (Composer) composer;
        // On first composition the slot holds ComposerEmpty.EMPTY, so LayerStyle.DEFAULT is stored
        // once and reused as the pointer handler afterwards.
        Object nextSlot = composerImpl.rememberedValue();
        Composer.Companion.getClass();
        Object emptyMarker5 = ComposerEmpty.EMPTY;
        if (nextSlot == emptyMarker5) {
            nextSlot = LayerStyle.DEFAULT;
            composerImpl.updateRememberedValue(nextSlot);
        }
        PointerInputEventHandler pointerInputEventHandler = (PointerInputEventHandler) nextSlot;
        kotlin.Unit unit = Unit2.INSTANCE;
        // The key is the constant Unit, so the pointer input is never restarted because a key
        // changed.
        Modifier pointerInput = PointerInputKt.pointerInput(bordered, unit, pointerInputEventHandler);
        LongCombiner.Companion.getClass();
        MeasurePolicy columnPolicy = BoxLayout.columnPolicy(Arrangement2.TOP, Alignment.START, composerImpl, 0);
        int hash = CompositeHash.currentCompositeKeyHash(composerImpl);
        CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
        Modifier materialize = ComposedModifierKt.materialize(composerImpl, pointerInput);
        ComposeNodeCompanion.Companion.getClass();
        Function0 constructor = ComposeNodeSlots.CONSTRUCTOR;
        // Emits the outer column node: a new node is created while inserting, otherwise the
        // existing one is reused, and then policy, locals, hash and modifier are applied in that
        // order.
        composerImpl.startNode();
        if (composerImpl.getInserting()) {
            composerImpl.createNode(constructor);
        } else {
            composerImpl.useNode();
        }
        Function2 setPolicy = ComposeNodeSlots.SET_POLICY;
        ComposerUpdater.set(composerImpl, setPolicy, columnPolicy);
        Function2 setLocals = ComposeNodeSlots.SET_LOCALS;
        ComposerUpdater.set(composerImpl, setLocals, locals);
        Function2 setHash = ComposeNodeSlots.SET_HASH;
        // The composite hash is written only when inserting or when the remembered value differs
        // from the current hash.
        if (composerImpl.getInserting() || !ObjectEquality.areEqual(composerImpl.rememberedValue(), Integer.valueOf(hash))) {
            Narratives.setCompositeHash(hash, composerImpl, hash, setHash);
        }
        Function2 setModifier = ComposeNodeSlots.SET_MODIFIER;
        ComposerUpdater.set(composerImpl, setModifier, materialize);
        // A second node, nested in the column, with a centred measure policy; it holds the deploy
        // label and the close mark and is set up in the same order as the outer node.
        Modifier f = androidx.compose.foundation.layout.c.f(baseModifier, 1.0f);
        MeasurePolicy materialize2 = BoxLayoutFactory.measure(Arrangement2.CENTER, Alignment.CENTER, composerImpl, 54);
        int hash2 = CompositeHash.currentCompositeKeyHash(composerImpl);
        CompositionLocalMap locals2 = composerImpl.getCurrentCompositionLocalMap();
        Modifier materialize3 = ComposedModifierKt.materialize(composerImpl, f);
        composerImpl.startNode();
        if (composerImpl.getInserting()) {
            composerImpl.createNode(constructor);
        } else {
            composerImpl.useNode();
        }
        ComposerUpdater.set(composerImpl, setPolicy, materialize2);
        ComposerUpdater.set(composerImpl, setLocals, locals2);
        if (composerImpl.getInserting() || !ObjectEquality.areEqual(composerImpl.rememberedValue(), Integer.valueOf(hash2))) {
            Narratives.setCompositeHash(hash2, composerImpl, hash2, setHash);
        }
        ComposerUpdater.set(composerImpl, setModifier, materialize3);
        Object first = localizedString.first;
        Object second = localizedString.second;
        // For a pair (12, 7) this reads "DEPLOY [12,7]".
        String deployLabel = "DEPLOY [" + first + "," + second + "]";
        long sp9 = ResultKt.sp(9);
        FontFamilies.Companion.getClass();
        FontWeight.Companion.getClass();
        FontWeight labelWeight = FontWeight2.labelWeight;
        TextKt.text(deployLabel, null, neutralColor, sp9, labelWeight, FontFamilies.MONOSPACE_FAMILY, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 200064, 0, 130962);
        long fromLong = ColorKt.fromLong(4294914901L);
        long sp = ResultKt.sp(13);
        Object nextSlot2 = composerImpl.rememberedValue();
        if (nextSlot2 == emptyMarker5) {
            // The close mark's click action wraps autoRedeployState and is remembered once, so it
            // is not rebuilt on recomposition.
            nextSlot2 = new UiStateSetter(this.autoRedeployState, 5);
            composerImpl.updateRememberedValue(nextSlot2);
        }
        TextKt.text("✕", androidx.compose.foundation.layout.a.l(androidx.compose.foundation.a.f(baseModifier, false, null, (ClickAction) nextSlot2, 7), 2.0f), fromLong, sp, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 3462, 0, 131056);
        // Closes the inner node; the caption, spacer and list that follow belong to the outer
        // column.
        composerImpl.endNode(true);
        String str4 = Localization.get("g.favorites_auto_redeploy_on");
        long sp2 = ResultKt.sp(7);
        FontWeight fontWeight2 = null;
        int i3 = 0;
        TextAlignment textAlignment = null;
        long j2 = 0;
        UnaryFunction unaryFunction = null;
        boolean z = false;
        UnaryFunction unaryFunction2 = null;
        TextKt.text(str4, null, SettingsRegistry.wreckColor, sp2, fontWeight2, FontFamilies.MONOSPACE_FAMILY, 0L, unaryFunction, textAlignment, j2, i3, z, 0, 0, unaryFunction2, composerImpl, 3456, 0, 130994);
        MathUtils.spacer(composerImpl, androidx.compose.foundation.layout.c.h(baseModifier, 6.0f));
        Arrangement3 spacedBy = new Arrangement3(5.0f);
        // RedeployAction is rebuilt when the drones-list or unit-id instance changes, when
        // onRedeploy or the location value changes, or when the preferences instance changes;
        // changes to the other values it captures do not trigger a rebuild.
        boolean changed = composerImpl.changedInstance(list3) | composerImpl.changedInstance(unitIds);
        UnaryFunction unaryFunction5 = this.onRedeploy;
        boolean changed2 = changed | composerImpl.changed(unaryFunction5) | composerImpl.changed(localizedString);
        SharedPreferences sharedPreferences = this.preferences;
        boolean changed3 = changed2 | composerImpl.changedInstance(sharedPreferences);
        Object nextSlot3 = composerImpl.rememberedValue();
        if (changed3 || nextSlot3 == emptyMarker5) {
            RedeployAction redeployAction = new RedeployAction(list3, unitIds, this.redeployFilter, unaryFunction5, localizedString, this.selectionState, this.autoRedeployState, sharedPreferences);
            composerImpl.updateRememberedValue(redeployAction);
            nextSlot3 = redeployAction;
        }
        // Passes the remembered action as the list content, together with the 5.0 spacing built
        // above.
        GeneralUtils.ContentLayout(24576, 239, null, spacedBy, composerImpl, null, (UnaryFunction) nextSlot3, null, null, null, false);
        // Closes the outer column node opened before the header.
        composerImpl.endNode(true);
        return unit;
    }
}
