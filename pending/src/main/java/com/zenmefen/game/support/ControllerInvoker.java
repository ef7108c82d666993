/*
 * Click action that runs one of several ControllerActivity operations chosen by caseId, each
 * returning Unit2.INSTANCE. Case 6 opens a multi-choice loadout dialog over the session's drones,
 * and case 5 makes sure a loadout exists and then toggles ready. Cases 0 and 4 launch a QR scan
 * request, cases 1 to 3 reset activity state, and any other id sends start_game. All the work
 * reads and writes fields of the shared controller.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.client.ControllerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ControllerInvoker implements ClickAction {
    /**
     * Selects the branch in invoke; ids without their own case fall through to start_game.
     */
    public final int caseId;
    public final ControllerActivity controller;

    public ControllerInvoker(ControllerActivity controller, int caseId) {
        this.caseId = caseId;
        this.controller = controller;
    }

    @Override
    public final Object invoke() {
        switch(this.caseId) {
            case 6: {
                List<KineticDataEngine.Drone> drones = KineticDataEngine.INSTANCE.getSession().getDrones();
                // With no drones the dialog is not shown at all.
                if(!drones.isEmpty()) {
                    ArrayList names = new ArrayList(CollectionUtils2.collectionSizeOrDefault(drones, 10));

                    for(KineticDataEngine.Drone drone : drones) {
                        names.add(drone.getName());
                    }

                    String[] labels = (String[])names.toArray(new String[0]);
                    List loadout = controller.loadLoadout();
                    // selected is built in the same drone order as names, so checked[i] matches
                    // labels[i].
                    ArrayList selected = new ArrayList(CollectionUtils2.collectionSizeOrDefault(drones, 10));

                    for(KineticDataEngine.Drone drone : drones) {
                        selected.add(Boolean.valueOf(loadout.contains(drone.getId())));
                    }

                    boolean[] checked = CollectionUtils.toBooleanArray(selected);
                    // The player count is floored at 2, so zero or one player gets the two-player
                    // limit.
                    int numPlayers = ((List)controller.playersState.getValue()).size();
                    if(numPlayers < 2) {
                        numPlayers = 2;
                    }

                    // Fewer players may pick more drones each.
                    int maxLoadout;
                    // Two players allow 30, three allow 20, four allow 15, five allow 12, and six
                    // or more allow 10; e.g. one player is raised to 2 and gets 30.
                    if(numPlayers != 2) {
                        if(numPlayers != 3) {
                            if(numPlayers != 4) {
                                maxLoadout = numPlayers == 5 ? 12 : 10;
                            } else {
                                maxLoadout = 15;
                            }
                        } else {
                            maxLoadout = 20;
                        }
                    } else {
                        maxLoadout = 30;
                    }

                    AlertDialogBuilder builder = new AlertDialogBuilder(controller, android.R.style.Theme_DeviceDefault_Dialog_Alert);
                    String title = FormatKt.format("g.choose_loadout_max", maxLoadout);
                    DialogParams params = (DialogParams)builder.params;
                    params.title = title;
                    // The listener gets the same drones and the same limit that the title shows.
                    LoadoutListener listener = new LoadoutListener(drones, controller, maxLoadout);
                    params.items = (CharSequence[])labels;
                    params.multiChoiceListener = listener;
                    params.checkedItems = checked;
                    params.multiChoice = true;
                    // The confirm button is given no listener of its own.
                    builder.setPositiveButton(TextLookup.get("g.confirm"), null);
                    builder.show();
                }

                return Unit2.INSTANCE;
            }
            case 5: {
                List loadout = controller.loadLoadout();
                // An empty saved loadout is replaced by every session drone id, or by the single
                // id VANGUARD_01 when the session has no drones, and is saved before going on.
                if(loadout.isEmpty()) {
                    List<KineticDataEngine.Drone> drones = KineticDataEngine.INSTANCE.getSession().getDrones();
                    ArrayList ids = new ArrayList(CollectionUtils2.collectionSizeOrDefault(drones, 10));

                    for(KineticDataEngine.Drone drone : drones) {
                        ids.add(drone.getId());
                    }

                    if(ids.isEmpty()) {
                        loadout = SingletonLists.of("VANGUARD_01");
                    } else {
                        loadout = ids;
                    }

                    controller.saveLoadout(loadout);
                }

                if(loadout.isEmpty()) {
                    DroneAudio synthEngine = controller.synthEngine;
                    DroneAudio.playBuffer(synthEngine, synthEngine.renderBeep(true));
                    TreeSpawnHandler hapticManager = controller.hapticManager;
                    if(hapticManager == null) {
                        Strings.throwUninitialized("hapticManager");
                        throw null;
                    }

                    hapticManager.trigger("rumble");
                } else {
                    // A non-empty loadout plays renderBeep(false), sends toggle_ready and triggers
                    // a pulse haptic.
                    DroneAudio synthEngine = controller.synthEngine;
                    DroneAudio.playBuffer(synthEngine, synthEngine.renderBeep(false));
                    Map command = Collections.singletonMap("action", "toggle_ready");
                    controller.sendCommand(command);
                    TreeSpawnHandler hapticManager = controller.hapticManager;
                    // hapticManager must be set before this runs; when it is null,
                    // Strings.throwUninitialized throws.
                    if(hapticManager == null) {
                        Strings.throwUninitialized("hapticManager");
                        throw null;
                    }

                    hapticManager.trigger("pulse");
                }

                return Unit2.INSTANCE;
            }
            case 2:
                // Clears the lost ids by setting an empty list rather than null.
                controller.lostIdsState.setValue(EmptyList3.INSTANCE);
                return Unit2.INSTANCE;
            case 3:
                controller.payoutState.setValue((Object)null);
                return Unit2.INSTANCE;
            case 1:
                // Cleared before requestPermissions runs, so that call sees no request pending.
                controller.permissionRequestPending = false;
                controller.requestPermissions();
                return Unit2.INSTANCE;
            case 0:
            case 4: {
                // Both ids build the same ScanRequest, with a prompt, beep off and orientation
                // unlocked, and launch it through permissionLauncher.
                ScanRequest request = new ScanRequest();
                HashMap extras = request.extras;
                extras.put("PROMPT_MESSAGE", "Align QR from TV Arena");
                Boolean disabled = Boolean.FALSE;
                extras.put("BEEP_ENABLED", disabled);
                extras.put("SCAN_ORIENTATION_LOCKED", disabled);
                controller.permissionLauncher.launch(request);
                return Unit2.INSTANCE;
            }
            default: {
                Map command = Collections.singletonMap("action", "start_game");
                controller.sendCommand(command);
                return Unit2.INSTANCE;
            }
        }
    }
}
