/*
 * Handles a tap on one slot of the selected drone in the roster screen. A slot past the unlocked
 * count leads to an upgrade offer: a dialog with the next core level and its gold cost, or a toast
 * once the core is at level 4. Burnt and melted slots ignore taps. Otherwise a selected inventory
 * part is attached, the session is saved and the slot is redrawn; with no part selected, a filled
 * slot asks to detach its part.
 */
package com.zenmefen.game.support;

import android.view.View;
import android.widget.Toast;

import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.RosterActivity;
import com.zenmefen.game.SessionStore;
import com.zenmefen.game.domain.DroneExtensionsKt;
import com.zenmefen.game.domain.ForgePuzzleEngine;

import java.util.Arrays;
import java.util.List;

public final class SlotClickListener implements View.OnClickListener {
    public final RosterActivity activity;
    public final int slotIndex;

    public SlotClickListener(RosterActivity activity, int i) {
        this.activity = activity;
        this.slotIndex = i;
    }

    @Override
    public final void onClick(View view) {
        RosterActivity rosterActivity = this.activity;
        KineticDataEngine.Drone drone = rosterActivity.selectedDrone;
        if (drone == null) {
            // Without a selected drone, taps do nothing.
            return;
        }
        KineticDataEngine kineticDataEngine = KineticDataEngine.INSTANCE;
        // The unlocked slot count depends on the core level, so an index at or past it is a locked
        // slot.
        if (this.slotIndex >= kineticDataEngine.getUnlockedSlotCount(drone.getCubeLevel())) {
            int nextLevel = drone.getCubeLevel() + 1;
            // Level 4 is the highest; beyond it only a toast is shown.
            if (nextLevel <= 4) {
                // Gold cost of raising the core from its current level.
                int cubeLevel = drone.getCubeLevel();
                // Level 1 costs 1000, level 2 costs 2000, level 3 costs 4000, and any other level
                // 0. For example, a level 2 drone is asked 2000 GOLD to reach level 3.
                int cost = cubeLevel != 1 ? cubeLevel != 2 ? cubeLevel != 3 ? 0 : 4000 : 2000 : 1000;
                // The last unlocked index after the upgrade is this count minus 1.
                int unlockedSlotCount = kineticDataEngine.getUnlockedSlotCount(nextLevel);
                AlertDialogBuilder builder = new AlertDialogBuilder(rosterActivity, android.R.style.Theme_DeviceDefault_Dialog_Alert);
                AlertParams params = (AlertParams) builder.params;
                params.title = LocaleManager.translate("g.unlock_next_core_board");
                params.message = LocalizedStringsKt.format("g.level_up_core_to", nextLevel)
                        + "This unlocks the next 3x3 Tic-Tac-Toe slot matrix.\n\n\u2022 Unlocks: Slots 0 to "
                        + (unlockedSlotCount - 1) + "\n"
                        + String.format("\u2022 Cost: %,d GOLD", Arrays.copyOf(new Object[]{Integer.valueOf(cost)}, 1));
                // Confirming hands the drone and activity to RosterDialogAction with code 1; the
                // negative button only sets its label.
                builder.setPositiveButton(LocaleManager.translate("g.unlock_layer"), new RosterDialogAction(1, drone, rosterActivity));
                params.negativeButtonText = LocaleManager.translate("g.abort");
                builder.show();
                return;
            }
            Toast.makeText(rosterActivity, LocaleManager.translate("g.max_volumetric_core_level"), 0).show();
            return;
        }
        ForgePuzzleEngine forgePuzzleEngine = ForgePuzzleEngine.INSTANCE;
        ForgePuzzleEngine.Blueprint blueprint = forgePuzzleEngine.generateBlueprint(drone);
        List<Integer> meltedSlots = forgePuzzleEngine.getMeltedSlots(drone.getGrid());
        // A null blueprint has no burnt slots to check. Burnt slots, like the melted slots below,
        // swallow the tap.
        if (blueprint != null) {
            List<Integer> burntSlots = blueprint.getBurntSlots();
            if (burntSlots != null && burntSlots.contains(this.slotIndex)) {
                return;
            }
        }
        if (meltedSlots.contains(this.slotIndex)) {
            return;
        }
        KineticDataEngine.InventoryPart inventoryPart = (KineticDataEngine.InventoryPart) rosterActivity.selectedPart.getValue();
        if (inventoryPart != null) {
            DroneExtensionsKt.getMaxHp(drone);
            DroneExtensionsKt.getMobilityPower(drone);
            DroneExtensionsKt.getKineticRating(drone);
            // A false return from slapPart is reported with the insufficient-gold message, and
            // nothing is saved or redrawn.
            if (!kineticDataEngine.slapPart(drone.getId(), this.slotIndex, inventoryPart.getUuid())) {
                Toast.makeText(rosterActivity, LocaleManager.translate("g.insufficient_gold_50g"), 0).show();
                return;
            }
            // The session is saved before the slot and drone are redrawn, so the stored state
            // already includes the attached part.
            SessionStore.save(rosterActivity.getApplicationContext(), kineticDataEngine.getSession());
            rosterActivity.renderSlot(this.slotIndex);
            rosterActivity.selectDrone(drone);
            ProgressState tracker = BootProtocol.progress;
            // At boot progress step 3, a hint is shown and step 4 is recorded, moving the
            // walkthrough forward after a first attachment.
            if (BootProtocol.progress.getStep() == 3) {
                BootProtocol.showHint(rosterActivity, 300);
                BootProtocol.record(rosterActivity, 4);
                return;
            }
            return;
        }
        // With no part selected, an empty slot ignores the tap and a filled one asks to confirm
        // detaching.
        if (!drone.getGrid().get(this.slotIndex).isEmpty()) {
            rosterActivity.confirmDetachPart(this.slotIndex);
        }
    }
}
