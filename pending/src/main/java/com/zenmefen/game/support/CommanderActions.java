/*
 * Supplies the callbacks an activity's Compose UI uses for its commander screen, one instance per
 * behaviour, with the behaviour picked by an id fixed at construction. Id 0 lays out the screen
 * content and, while the panel flag is set, a commander panel whose callbacks are remembered in
 * the composition. Three of those callbacks are further instances of this class with ids 5, 6 and
 * 7. Ids 1, 3 and 4 draw a status bar, a unit list and a flight HUD from the activity's state. Id
 * 2 and ids 5 to 7 build nested maps and pass them to sendEvent("command", ...).
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

import com.zenmefen.game.client.NativeTvActivity;
import com.zenmefen.game.server.MapBroadcast;
import com.zenmefen.game.server.PhysicsEngine;
import com.zenmefen.game.server.PhysicsStateBroadcast;

import java.util.List;
import java.util.Map;

/**
 * Callback whose behaviour is chosen by actionId. Ids 0, 1, 3 and 4 are composable bodies taking
 * (Composer, changed flags). Id 2 takes map coordinates. Ids 5 to 7 take command
 * arguments and send a host command. Every branch returns Unit2.INSTANCE.
 */
public final class CommanderActions implements Function2 {
    public final int actionId;
    public final NativeTvActivity activity;

    /**
     * Both fields are final, and invoke reads the activity's state only when it runs, so a single
     * instance gives current results on every later call.
     */
    public CommanderActions(NativeTvActivity nativeTvActivity, int i) {
        this.actionId = i;
        this.activity = nativeTvActivity;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        NativeTvActivity activity = this.activity;
        switch (this.actionId) {
            case 0: {
                Composer composer = (Composer) p0;
                int changedFlags = (Integer) p1;
                NativeTvCompanion nativeTvCompanion = NativeTvActivity.Companion;
                Object emptyMarker = ComposerEmpty.EMPTY;
                // The low two bits of the changed flags equal 2 only when the caller reports no
                // change, and the body is then skipped if the composer also allows skipping. For
                // example, flags 6 (binary 110) give 6 & 3 = 2, so the body can be skipped, while
                // flags 3 give 3 and the body always runs.
                boolean changed = (changedFlags & 3) != 2;
                Composer composerImpl = (Composer) composer;
                if ((changed || !composerImpl.getSkipping())) {
                    Modifier.Companion modifierCompanion = Modifier.Companion;
                    Modifier fillModifier = androidx.compose.foundation.layout.c.d(modifierCompanion, 1.0F);
                    androidx.compose.ui.Alignment.Companion.getClass();
                    MeasurePolicy measurePolicy = BoxLayouts.measurePolicy(BoxAlignments.topStart, false);
                    // The hash, the composition locals and the materialized modifier are gathered
                    // before the node starts, because they are written into the node once it has
                    // been created or reused.
                    int compositeHash = CompositionKeys.currentHash(composerImpl);
                    CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
                    Modifier materialized = ModifierMaterializer.materialize(composerImpl, fillModifier);
                    UiNodeHost.Companion.getClass();
                    Function0 nodeConstructor = UiNodeFunctions.constructor;
                    // On first composition the composer is inserting and builds a new node through
                    // the constructor function; on later passes it reuses the node already in that
                    // slot.
                    composerImpl.startReusableNode();
                    if (composerImpl.getInserting()) {
                        composerImpl.createNode(nodeConstructor);
                    } else {
                        composerImpl.useNode();
                    }
                    NodeUpdater.set(composerImpl, UiNodeFunctions.setMeasurePolicy, measurePolicy);
                    NodeUpdater.set(composerImpl, UiNodeFunctions.setLocals, locals);
                    HashSetter setCompositeHash = UiNodeFunctions.setCompositeHash;
                    // The composite hash is written only when inserting or when the remembered
                    // hash differs, so an unchanged hash does not trigger a node update.
                    if (composerImpl.getInserting() || !ObjectEquality.areEqual(composerImpl.rememberedValue(), compositeHash)) {
                        CompositeHashUpdater.update(compositeHash, composerImpl, compositeHash, setCompositeHash);
                    }
                    NodeUpdater.set(composerImpl, UiNodeFunctions.setModifier, materialized);
                    androidx.compose.foundation.layout.b boxScope = androidx.compose.foundation.layout.b.a;
                    // The screen content is emitted first, so the commander panel, when shown,
                    // comes after it among the node's children.
                    activity.renderScreen(activity.screenContent, composerImpl, 0);
                    // The panel branch and the empty branch open replace groups with different
                    // keys, so toggling showCommanderPanel replaces the whole group instead of
                    // matching old slots. Both paths are closed by the shared endReplaceGroup
                    // below.
                    if ((Boolean) activity.showCommanderPanel.getValue()) {
                        composerImpl.startReplaceGroup(237035384);
                        // The panel is anchored with BoxAlignments.panelAnchor through the box
                        // scope before the outer call, which takes 8.0F and three zeros.
                        Modifier panelModifier = androidx.compose.foundation.layout.a.p(8.0F, 0.0F, 0.0F, 0.0F, 14,
                                boxScope.a(modifierCompanion, BoxAlignments.panelAnchor));
                        // Both selections are read through MutableState during composition, so a
                        // change to either one recomposes this body and passes the new values to
                        // the panel.
                        String selectedSquad = (String) activity.selectedSquadId.getValue();
                        String secondary = (String) activity.secondarySelection.getValue();

                        // Each callback is remembered in the composition and recreated when the activity changes.
                        boolean changed1 = composerImpl.changedInstance(activity);
                        // Each rememberedValue call returns the next slot in order. The eleven
                        // remember blocks must therefore keep this order, or a stored value would
                        // be cast to the wrong callback type.
                        Object slot1 = composerImpl.rememberedValue();
                        if (changed1 || slot1 == emptyMarker) {
                            slot1 = new NativeTvTask(activity, 2);
                            composerImpl.updateRememberedValue(slot1);
                        }
                        ClickAction squadTask2 = (ClickAction) slot1;

                        boolean changed2 = composerImpl.changedInstance(activity);
                        Object slot2 = composerImpl.rememberedValue();
                        if (changed2 || slot2 == emptyMarker) {
                            // This nested instance with id 5 becomes the stance callback, and case
                            // 5 below sends the STANCE command.
                            slot2 = new CommanderActions(activity, 5);
                            composerImpl.updateRememberedValue(slot2);
                        }
                        Function2 onStance = (Function2) slot2;

                        boolean changed3 = composerImpl.changedInstance(activity);
                        Object slot3 = composerImpl.rememberedValue();
                        if (changed3 || slot3 == emptyMarker) {
                            slot3 = new CommandDispatcher(activity, 10);
                            composerImpl.updateRememberedValue(slot3);
                        }
                        UnaryFunction dispatch10 = (UnaryFunction) slot3;

                        boolean changed4 = composerImpl.changedInstance(activity);
                        Object slot4 = composerImpl.rememberedValue();
                        if (changed4 || slot4 == emptyMarker) {
                            slot4 = new CommandDispatcher(activity, 11);
                            composerImpl.updateRememberedValue(slot4);
                        }
                        UnaryFunction dispatch11 = (UnaryFunction) slot4;

                        boolean changed5 = composerImpl.changedInstance(activity);
                        Object slot5 = composerImpl.rememberedValue();
                        if (changed5 || slot5 == emptyMarker) {
                            slot5 = new CommandDispatcher(activity, 12);
                            composerImpl.updateRememberedValue(slot5);
                        }
                        UnaryFunction dispatch12 = (UnaryFunction) slot5;

                        boolean changed6 = composerImpl.changedInstance(activity);
                        Object slot6 = composerImpl.rememberedValue();
                        if (changed6 || slot6 == emptyMarker) {
                            slot6 = new ActivityCallback(activity, 2);
                            composerImpl.updateRememberedValue(slot6);
                        }
                        HudCallback panelCallback = (HudCallback) slot6;

                        boolean changed7 = composerImpl.changedInstance(activity);
                        Object slot7 = composerImpl.rememberedValue();
                        if (changed7 || slot7 == emptyMarker) {
                            slot7 = new CommandDispatcher(activity, 13);
                            composerImpl.updateRememberedValue(slot7);
                        }
                        UnaryFunction dispatch13 = (UnaryFunction) slot7;

                        boolean changed8 = composerImpl.changedInstance(activity);
                        Object slot8 = composerImpl.rememberedValue();
                        if (changed8 || slot8 == emptyMarker) {
                            slot8 = new CommandDispatcher(activity, 14);
                            composerImpl.updateRememberedValue(slot8);
                        }
                        UnaryFunction dispatch14 = (UnaryFunction) slot8;

                        boolean changed9 = composerImpl.changedInstance(activity);
                        Object slot9 = composerImpl.rememberedValue();
                        if (changed9 || slot9 == emptyMarker) {
                            // The nested instance with id 6 handles altitude changes through case
                            // 6.
                            slot9 = new CommanderActions(activity, 6);
                            composerImpl.updateRememberedValue(slot9);
                        }
                        Function2 onAltitude = (Function2) slot9;

                        boolean changed10 = composerImpl.changedInstance(activity);
                        Object slot10 = composerImpl.rememberedValue();
                        if (changed10 || slot10 == emptyMarker) {
                            // The nested instance with id 7 assigns a unit to a squad through case
                            // 7.
                            slot10 = new CommanderActions(activity, 7);
                            composerImpl.updateRememberedValue(slot10);
                        }
                        Function2 onAssignSquad = (Function2) slot10;

                        boolean changed11 = composerImpl.changedInstance(activity);
                        Object slot11 = composerImpl.rememberedValue();
                        if (changed11 || slot11 == emptyMarker) {
                            slot11 = new NativeTvTask(activity, 3);
                            composerImpl.updateRememberedValue(slot11);
                        }
                        // The callbacks are passed by position. Several of them share the
                        // UnaryFunction type, so swapping two would still compile but would wire
                        // the wrong command dispatcher to a control.
                        CommanderPanelUi.CommanderPanel(squadTask2, panelModifier, onStance, dispatch10, dispatch11, dispatch12,
                                panelCallback, dispatch13, dispatch14, onAltitude, onAssignSquad, (ClickAction) slot11,
                                selectedSquad, secondary, composerImpl, 0);
                    } else {
                        // An empty group with its own key keeps the slot table shape consistent
                        // while the panel is hidden.
                        composerImpl.startReplaceGroup(217802364);
                    }
                    composerImpl.endReplaceGroup();
                    // This closes the node begun by startReusableNode, and the two calls must stay
                    // paired.
                    composerImpl.endNode();
                } else {
                    // Nothing changed and skipping is allowed, so the composer keeps the earlier
                    // output of this group.
                    composerImpl.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            case 1: {
                Composer composer2 = (Composer) p0;
                int changedFlags2 = (Integer) p1;
                NativeTvCompanion nativeTvCompanion2 = NativeTvActivity.Companion;
                boolean changed = (changedFlags2 & 3) != 2;
                Composer composerImpl2 = (Composer) composer2;
                if ((changed || !composerImpl2.getSkipping())) {
                    // The physics broadcast and the map broadcast are read from the activity's
                    // state, so a change to either recomposes the bar. The third argument is
                    // passed as null.
                    SettingsRegistry.BroadcastStatusBar((PhysicsStateBroadcast) activity.renderScope.getValue(),
                            (MapBroadcast) activity.identityLock.getValue(), null, composerImpl2, 0);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            case 2: {
                // The map coordinates arrive boxed as Double, and a null argument throws a
                // NullPointerException on unboxing.
                double doubleValue = (Double) p0;
                double doubleValue2 = (Double) p1;
                NativeTvCompanion nativeTvCompanion3 = NativeTvActivity.Companion;
                MutableState mutableState = activity.selectedSquadId;
                // The selected squad takes priority, and lastStatus is used as the squad id only
                // when no squad is selected.
                String str = (String) mutableState.getValue();
                if (str == null) {
                    str = activity.lastStatus;
                }
                // When neither value is available, no command is sent and ActivityUiTask with id 3
                // runs on the UI thread instead.
                if (str != null) {
                    // The point is turned into a hex value and sent as its decimal string, so a
                    // hex value of 42 is sent as "42".
                    long hex = HexMath.pointToHex(doubleValue, doubleValue2);
                    // The payload sent is {player_id: host, command: {action: commander_command,
                    // command: MOVE, squadId, targetHex}}.
                    activity.sendEvent("command", MapUtilsKt.mapOf(new LocalizedString("player_id", "host"),
                            new LocalizedString("command", MapUtilsKt.mapOf(
                                    new LocalizedString("action", "commander_command"),
                                    new LocalizedString("command", "MOVE"),
                                    new LocalizedString("squadId", str),
                                    new LocalizedString("targetHex", String.valueOf(hex))))));
                    // The selection is cleared after sending, so the next tap needs a new
                    // selection or falls back to lastStatus.
                    mutableState.setValue(null);
                    // Passes the squad id that was just used to a task run on the UI thread.
                    activity.runOnUiThread(new SquadStatusTask(activity, str, 3));
                } else {
                    activity.runOnUiThread(new ActivityUiTask(activity, 3));
                }
                return Unit2.INSTANCE;
            }
            case 3: {
                Composer composer3 = (Composer) p0;
                int changedFlags3 = (Integer) p1;
                NativeTvCompanion nativeTvCompanion4 = NativeTvActivity.Companion;
                boolean changed = (changedFlags3 & 3) != 2;
                Composer composerImpl3 = (Composer) composer3;
                if ((changed || !composerImpl3.getSkipping())) {
                    PhysicsStateBroadcast it = (PhysicsStateBroadcast) activity.renderScope.getValue();
                    PhysicsEngine.PhysicsSnapshot data;
                    List list;
                    // A null at any step from the broadcast to its snapshot to its units falls
                    // back to the empty list, so a missing source is drawn as no units.
                    if (it == null || (data = it.getData()) == null || (list = data.getUnits()) == null) {
                        list = EmptyListValue.INSTANCE;
                    }
                    SkirmishGroup.drawUnitList(list, composerImpl3, 0);
                } else {
                    composerImpl3.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            case 4: {
                Composer composer4 = (Composer) p0;
                int changedFlags4 = (Integer) p1;
                NativeTvCompanion nativeTvCompanion5 = NativeTvActivity.Companion;
                Object emptyMarker = ComposerEmpty.EMPTY;
                boolean changed = (changedFlags4 & 3) != 2;
                Composer composerImpl4 = (Composer) composer4;
                if ((changed || !composerImpl4.getSkipping())) {
                    PhysicsStateBroadcast state = (PhysicsStateBroadcast) activity.renderScope.getValue();
                    RenderLock renderLock = activity.renderLock;

                    // One NativeTvTask and the CommandDispatcher instances with ids 4 to 9 fill
                    // seven slots in this order. The same fixed-order slot rule as in case 0
                    // applies here.
                    boolean changed1 = composerImpl4.changedInstance(activity);
                    Object slot1 = composerImpl4.rememberedValue();
                    if (changed1 || slot1 == emptyMarker) {
                        slot1 = new NativeTvTask(activity, 1);
                        composerImpl4.updateRememberedValue(slot1);
                    }
                    ClickAction hudTask = (ClickAction) slot1;

                    boolean changed2 = composerImpl4.changedInstance(activity);
                    Object slot2 = composerImpl4.rememberedValue();
                    if (changed2 || slot2 == emptyMarker) {
                        slot2 = new CommandDispatcher(activity, 4);
                        composerImpl4.updateRememberedValue(slot2);
                    }
                    UnaryFunction dispatch4 = (UnaryFunction) slot2;

                    boolean changed3 = composerImpl4.changedInstance(activity);
                    Object slot3 = composerImpl4.rememberedValue();
                    if (changed3 || slot3 == emptyMarker) {
                        slot3 = new CommandDispatcher(activity, 5);
                        composerImpl4.updateRememberedValue(slot3);
                    }
                    UnaryFunction dispatch5 = (UnaryFunction) slot3;

                    boolean changed4 = composerImpl4.changedInstance(activity);
                    Object slot4 = composerImpl4.rememberedValue();
                    if (changed4 || slot4 == emptyMarker) {
                        slot4 = new CommandDispatcher(activity, 6);
                        composerImpl4.updateRememberedValue(slot4);
                    }
                    UnaryFunction dispatch6 = (UnaryFunction) slot4;

                    boolean changed5 = composerImpl4.changedInstance(activity);
                    Object slot5 = composerImpl4.rememberedValue();
                    if (changed5 || slot5 == emptyMarker) {
                        slot5 = new CommandDispatcher(activity, 7);
                        composerImpl4.updateRememberedValue(slot5);
                    }
                    UnaryFunction dispatch7 = (UnaryFunction) slot5;

                    boolean changed6 = composerImpl4.changedInstance(activity);
                    Object slot6 = composerImpl4.rememberedValue();
                    if (changed6 || slot6 == emptyMarker) {
                        slot6 = new CommandDispatcher(activity, 8);
                        composerImpl4.updateRememberedValue(slot6);
                    }
                    UnaryFunction dispatch8 = (UnaryFunction) slot6;

                    boolean changed7 = composerImpl4.changedInstance(activity);
                    Object slot7 = composerImpl4.rememberedValue();
                    if (changed7 || slot7 == emptyMarker) {
                        slot7 = new CommandDispatcher(activity, 9);
                        composerImpl4.updateRememberedValue(slot7);
                    }
                    UnaryFunction dispatch9 = (UnaryFunction) slot7;

                    // The renderer may be null, in which case the HUD gets null flight-mode text
                    // and 0 for the flash hint. When it is present, nextFlashHint is called on
                    // every run of this body.
                    MapScene mapScene = activity.renderer;
                    FlightHud.DrawFlightHud(state, renderLock, hudTask, dispatch4, dispatch5, dispatch6, dispatch7,
                            dispatch8, dispatch9, mapScene != null ? mapScene.flightModeText : null,
                            mapScene != null ? mapScene.nextFlashHint() : 0, composerImpl4, 0);
                } else {
                    composerImpl4.skipToGroupEnd();
                }
                return Unit2.INSTANCE;
            }
            case 5: {
                String squadId = (String) p0;
                String stance = (String) p1;
                NativeTvCompanion nativeTvCompanion6 = NativeTvActivity.Companion;
                // The payload sent is {action: commander_command, command: STANCE, squadId,
                // stance}, nested under the host player id, and it uses the arguments in the order
                // (squadId, stance).
                activity.sendEvent("command", MapUtilsKt.mapOf(new LocalizedString("player_id", "host"),
                        new LocalizedString("command", MapUtilsKt.mapOf(
                                new LocalizedString("action", "commander_command"),
                                new LocalizedString("command", "STANCE"),
                                new LocalizedString("squadId", squadId),
                                new LocalizedString("stance", stance)))));
                return Unit2.INSTANCE;
            }
            case 6: {
                String str2 = (String) p0;
                // altDelta goes into the map as a boxed Float, not converted to a string the way
                // targetHex is in case 2.
                Float altDelta = (Float) p1;
                NativeTvCompanion nativeTvCompanion7 = NativeTvActivity.Companion;
                activity.sendEvent("command", MapUtilsKt.mapOf(new LocalizedString("player_id", "host"),
                        new LocalizedString("command", MapUtilsKt.mapOf(
                                new LocalizedString("action", "commander_command"),
                                new LocalizedString("command", "ALTITUDE"),
                                new LocalizedString("squadId", str2),
                                new LocalizedString("altDelta", altDelta)))));
                return Unit2.INSTANCE;
            }
            case 7: {
                // The argument order is (unitId, squadId): the first becomes the single element of
                // unitIds and the second becomes squadId.
                String str3 = (String) p0;
                String str4 = (String) p1;
                NativeTvCompanion nativeTvCompanion8 = NativeTvActivity.Companion;
                // This case uses the action assign_squad with no inner command key, unlike cases
                // 2, 5 and 6.
                activity.sendEvent("command", MapUtilsKt.mapOf(new LocalizedString("player_id", "host"),
                        new LocalizedString("command", MapUtilsKt.mapOf(
                                new LocalizedString("action", "assign_squad"),
                                new LocalizedString("squadId", str4),
                                new LocalizedString("unitIds", ListUtils.listOf(str3))))));
                return Unit2.INSTANCE;
            }
        }
        return Unit2.INSTANCE;
    }
}
