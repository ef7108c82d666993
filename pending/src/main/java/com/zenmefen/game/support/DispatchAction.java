/*
 * Bundles one numbered click handler with up to three captured values, so a single class serves
 * many buttons, gestures and editor actions. invoke switches on stateIndex and casts first, second
 * and third to the types that case expects, so whoever builds an instance must put the right
 * objects in the right slots for its index. Most branches send a key-value request map through a
 * captured UnaryFunction, update Compose MutableState values, write SharedPreferences or call into
 * an activity, and then return Unit2.INSTANCE. Case 17 instead builds and returns a list.
 */
package com.zenmefen.game.support;

import kotlin.Pair;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlinx.coroutines.CoroutineScope;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.zenmefen.game.AiTuningPanels;
import com.zenmefen.game.BootScreens;
import com.zenmefen.game.KineticDataEngine;
import com.zenmefen.game.RosterActivity;
import com.zenmefen.game.SessionStore;
import com.zenmefen.game.client.ChampionshipLoadoutActivity;
import com.zenmefen.game.client.MechaEditorActivity;
import com.zenmefen.game.client.VfxTestActivity;
import com.zenmefen.game.server.PhysicsEngine;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class DispatchAction implements ClickAction {
   /**
    * Picks the branch of invoke: values 0 to 20 each have their own case, and any other value runs
    * the default branch.
    */
   public final int stateIndex;
   /**
    * The meaning and type of first, second and third depend on stateIndex, and the constructors
    * fill them in different argument orders.
    */
   public final Object first;
   public final Object third;
   public final Object second;

   /**
    * General form: the parameters come in slot order first, second, third, with the index last.
    */
   public DispatchAction(Object first, Object second, Object third, int stateIndex) {
      this.stateIndex = stateIndex;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   /**
    * Places the MutableState in third, the slot that cases such as 0, 2, 5 and 8 read their state
    * from.
    */
   public DispatchAction(int stateIndex, MutableState state, Object first, Object second) {
      this.stateIndex = stateIndex;
      this.first = first;
      this.third = state;
      this.second = second;
   }

   /**
    * Fixed to case 16: the station goes to second, the request sender to first and the boarding
    * unit to third.
    */
   public DispatchAction(PhysicsEngine.UnitSnapshot station, UnaryFunction sender, PhysicsEngine.UnitSnapshot unit) {
      this.stateIndex = 16;
      this.second = station;
      this.first = sender;
      this.third = unit;
   }

   /**
    * Fixed to case 3: the dock list state, the dock to look up, and the state that receives the
    * found index.
    */
   public DispatchAction(MutableState docks, KineticDataEngine.ChargingDock dock, MutableState selectedIndex) {
      this.stateIndex = 3;
      this.third = docks;
      this.first = dock;
      this.second = selectedIndex;
   }

   /**
    * Fixed to case 6: stores the composer, owner and slot table in first, second and third.
    */
   public DispatchAction(Composer composer, ComposeOwner owner, SlotTable2 slots, CacheKey marker) {
      this.stateIndex = 6;
      this.first = composer;
      this.second = owner;
      this.third = slots;
   }

   @Override
   public final Object invoke() {
      switch(this.stateIndex) {
      // Passes the unit's id to the callback first and only then clears the boolean state.
      case 0:
         ((UnaryFunction)this.first).invoke(((PhysicsEngine.UnitSnapshot)this.second).getId());
         ((MutableState)this.third).setValue(false);
         return Unit2.INSTANCE;
      case 1: {
         ChampionSetupViewModel vm = (ChampionSetupViewModel)this.first;
         // The second callback runs only when the view model has no drones and the selected
         // champion is not positive. A null selection counts as 0, so null, 0 and negative values
         // all qualify. In every other case the boolean state is set to true.
         if (vm.drones.isEmpty()) {
            Integer selected = (Integer) vm.selectedChampion.getValue();
            if ((selected != null ? selected.intValue() : 0) <= 0) {
               ((ClickAction) this.second).invoke();
            } else {
               ((MutableState)this.third).setValue(true);
            }
         } else {
            ((MutableState)this.third).setValue(true);
         }
         return Unit2.INSTANCE;
      }
      case 2: {
         ActionQueue list = (ActionQueue)this.first;
         Companion loadoutCompanion = ChampionshipLoadoutActivity.Companion;
         // The typed id is upper-cased with Locale.ROOT so the result does not depend on the
         // device language, and it is trimmed afterwards. For example " ab1 " becomes "AB1".
         String id = ((String)((MutableState)this.third).getValue()).toUpperCase(Locale.ROOT);

         String idLoadout = StringUtils2.trim(id).toString();
         // A blank or duplicate id leaves the list, the flag and the input unchanged. A new id is
         // inserted at the front of the list, after which the flag is cleared and the input is
         // emptied.
         if (!StringUtils2.isBlank(idLoadout) && !list.contains(idLoadout)) {
            list.add(0, idLoadout);
            ((MutableState)this.second).setValue(false);
            ((MutableState)this.third).setValue("");
         }
         return Unit2.INSTANCE;
      }
      case 3: {
         State docks = (MutableState)this.third;
         KineticDataEngine.ChargingDock dock = (KineticDataEngine.ChargingDock)this.first;
         // Linear search by dock id. The index stays -1 when no dock matches, and the earliest
         // match wins if ids repeat. For example, ids [4, 7, 9] searched for dock 7 store 1.
         int index = -1;
         int position = 0;
         for (KineticDataEngine.ChargingDock candidate : (List<KineticDataEngine.ChargingDock>) docks.getValue()) {
            if (candidate.getId() == dock.getId()) {
               index = position;
               break;
            }
            position++;
         }
         ((MutableState)this.second).setValue(index);
         return Unit2.INSTANCE;
      }
      case 4: {
         UnaryFunction sender = (UnaryFunction)this.first;
         // The float state is set before the request goes out. The map carries action, skill_type
         // and the unit's x, y and z position.
         PhysicsEngine.UnitSnapshot unit = (PhysicsEngine.UnitSnapshot)this.second;
         ((FloatState)this.third).setFloatValue(15.0F);
         sender.invoke(MapUtilsKt.mapOf(new Pair[]{new Pair("action", "skill"), new Pair("skill_type", "smog"), new Pair("x", unit.getX()), new Pair("y", unit.getY()), new Pair("z", unit.getZ())}));
         return Unit2.INSTANCE;
      }
      // The numeric state is read as a float and truncated toward zero by the int cast, so 3.9 is
      // passed as 3. The second callback runs after that.
      case 5:
         ((UnaryFunction)this.first).invoke((int)((Number)((MutableState)this.third).getValue()).floatValue());
         ((ClickAction)this.second).invoke();
         return Unit2.INSTANCE;
      case 6: {
         // Swaps the owner and slot table in for the nested run and restores them afterwards
         Composer composer = (Composer) this.first;
         ComposeOwner owner = (ComposeOwner) this.second;
         SlotTable2 slots = (SlotTable2) this.third;
         // Each replaced value is restored in its own finally, in reverse order of replacement, so
         // the holder and composer are put back even when the nested run throws.
         SlotSink holder = composer.holder;
         ComposeOwner previousOwner = holder.current;
         try {
            holder.current = owner;
            SlotTable2 savedSlots = composer.slots;
            int[] savedGroups = composer.groups;
            AudioSource savedSource = composer.source;
            // groups and source are emptied for the nested run and restored together with the
            // slots.
            composer.groups = null;
            composer.source = null;
            try {
               composer.slots = slots;
               boolean wasActive = holder.active;
               try {
                  holder.active = false;
                  throw null;
               } finally {
                  holder.active = wasActive;
               }
            } finally {
               composer.slots = savedSlots;
               composer.groups = savedGroups;
               composer.source = savedSource;
            }
         } finally {
            holder.current = previousOwner;
         }
      }
      case 7:
         // Hands the two states to an AccountActionCoroutine started through the captured scope.
         CoroutineLauncher.launch((CoroutineScope)this.first, null, null,
                 new AccountActionCoroutine((MutableState)this.third, (MutableState)this.second, null, 1), 3);
         return Unit2.INSTANCE;
      // Sets the key named by second to true in the skirmish_prefs file, where mode 0 is
      // Context.MODE_PRIVATE, and then clears the boolean state. apply writes to disk
      // asynchronously.
      case 8:
         ((Context)this.first).getSharedPreferences("skirmish_prefs"
                 , 0).edit().putBoolean((String)this.second, true).apply();
         ((MutableState)this.third).setValue(false);
         return Unit2.INSTANCE;
      case 9: {
         Context context = (Context)this.first;
         ClickAction onSaved = (ClickAction)this.second;
         State rendererState = (MutableState)this.third;
         KineticDataEngine engine = KineticDataEngine.INSTANCE;
         KineticDataEngine.KineticSave session = engine.getSession();
         // The stash amounts are read once and kept so they can drive the effect and toast later.
         // If any amount is non-zero, all three are added to the main resources and the stash is
         // zeroed. For example, a stash of 5/0/2 over 10 materials, 3 gold and 1 oil leaves 15, 3
         // and 3.
         int stashMaterials = session.getProStashMaterials();
         int stashGold = session.getProStashGold();
         int stashOil = session.getProStashOil();
         if (stashMaterials != 0 || stashGold != 0 || stashOil != 0) {
            session.setRawMaterials(session.getRawMaterials() + stashMaterials);
            session.setGold(session.getGold() + stashGold);
            session.setOil(session.getOil() + stashOil);
            session.setProStashMaterials(0);
            session.setProStashGold(0);
            session.setProStashOil(0);
         }

         // The session is saved and onSaved runs even when the stash was empty.
         SessionStore.INSTANCE.saveSession(context, engine.getSession());
         onSaved.invoke();
         // The renderer boost and the toast appear only when something was moved. A null renderer
         // is skipped, but the toast still shows.
         if (stashMaterials != 0 || stashGold != 0 || stashOil != 0) {
            BattleSceneRenderer renderer = (BattleSceneRenderer)rendererState.getValue();
            if (renderer != null) {
               renderer.effectStrength = 2.0F;
            }
            Toast.makeText(context,
                    FormatUtils.concat(stashMaterials, stashGold, "+", " MAT  +", " GOLD  +")
                    .append(stashOil).append(" OIL").toString(), 0).show();
         }
         return Unit2.INSTANCE;
      }
      case 10:
         // Starts a SuspendTask with the callback and the state through the captured scope.
         CoroutineLauncher.launch((CoroutineScope)this.first, null, null,
                  new SuspendTask((ClickAction)this.second, (MutableState)this.third, null), 3);
         return Unit2.INSTANCE;
      case 11: {
         ClickAction onForward = (ClickAction)this.first;
         ClickAction onBack = (ClickAction)this.second;
         MutableState offset = (MutableState)this.third;
         LoggerTag buttonShape = BootScreens.buttonShape;
         // A drag past the threshold in either direction triggers the matching callback
         if (((Number)offset.getValue()).floatValue() > 120.0F) {
            if (onForward != null) {
               onForward.invoke();
            }
         } else if (((Number)offset.getValue()).floatValue() < -120.0F && onBack != null) {
            onBack.invoke();
         }

         // An offset of exactly 120 or -120, or a drag toward a side with no callback, runs
         // nothing. The offset is reset to 0 in every case.
         offset.setValue(0.0F);
         return Unit2.INSTANCE;
      }
      case 12: {
         HapticFeedback haptics = (HapticFeedback)this.first;
         List existingParts = (List)this.second;
         MechaEditorActivity editor = (MechaEditorActivity)this.third;
         haptics.performHapticFeedback(0);

         // The id is built from the current millisecond time reduced modulo 10000, so 1234567
         // gives 4567, combined with the "part_" prefix.
         String newId = IntHashMixer.withPrefix(System.currentTimeMillis() % 10000L, "part_");
         String parentId;
         // A new part attaches to the first existing part, or to "None" when the list is empty.
         if (!existingParts.isEmpty()) {
           parentId = ((BoneNode)existingParts.get(0)).getId();
         } else {
           parentId = "None";
         }

         BoneNode part = new BoneNode(newId, PrimitiveShape.BOX, 0.5F, 0.5F, 0.5F
                 , 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, parentId, null
                 , false, null, 0, null, 0, 259840, null);

         // The editor receives a list with the new part appended, and the new part is then
         // selected.
         editor.syncEntities(CollectionUtils.plusElement(existingParts, part));
         editor.selectedId.setValue(newId);
         return Unit2.INSTANCE;
      }
      case 13: {
         String squadId = (String)this.second;
         String playerId = (String)this.third;
         ((UnaryFunction)this.first).invoke(MapUtilsKt.mapOf(new Pair[]{new Pair("action", "commander_command"), new Pair("command", "CLEAR_TARGETS"), new Pair("squadId", squadId), new Pair("player_id", playerId)}));
         return Unit2.INSTANCE;
      }
      // Sends a purchase request with the upgrade id, then adds 1 to the integer count state.
      case 14:
         ((UnaryFunction)this.first).invoke(MapUtilsKt.mapOf(new Pair[]{new Pair("action", "purchase_upgrade"), new Pair("id", ((UpgradeItem)this.second).id)}));
         ((MutableState)this.third).setValue(((Number)((MutableState)this.third).getValue()).intValue() + 1);
         return Unit2.INSTANCE;
      // The set held in the third state is read and sent as a list before that state is
      // overwritten and the second state is nulled.
      case 15:
         ((UnaryFunction)this.first).invoke(MapUtilsKt.mapOf(new Pair[]{new Pair("action", "commander_command"), new Pair("command", "SCUTTLE"), new Pair("unitIds", CollectionUtils.toList((Iterable)((Set)((MutableState)this.third).getValue())))}));
         ((MutableState)this.third).setValue(NoCommand.INSTANCE);
         ((MutableState)this.second).setValue(null);
         return Unit2.INSTANCE;
      case 16: {
         PhysicsEngine.UnitSnapshot station = (PhysicsEngine.UnitSnapshot)this.second;
         UnaryFunction sender = (UnaryFunction)this.first;
         PhysicsEngine.UnitSnapshot unit = (PhysicsEngine.UnitSnapshot)this.third;
         // Nothing is sent without a station. A missing unit still sends the request, with a null
         // unitId.
         if (station != null) {
            Pair action = new Pair("action", "board");
            String unitId = unit != null ? unit.getId() : null;
            Pair unitPair = new Pair("unitId", unitId);
            String stationId = station.getId();
            sender.invoke(MapUtilsKt.mapOf(new Pair[]{action, unitPair, new Pair("stationId", stationId)}));
         }
         return Unit2.INSTANCE;
      }
      case 17: {
         SlotAnchor from = (SlotAnchor) this.first;
         SlotCursor cursor = (SlotCursor) this.second;
         Tracker tracker = (Tracker) this.third;
         // With an anchor, the cursor shifts by the anchor's offset from baseIndex. Without one,
         // it is not moved.
         if (from != null) {
            cursor.shift(cursor.indexOf(from) - cursor.baseIndex);
         }
         List hits = AnimationSpecs.collect(cursor, null, cursor.baseIndex, null);
         SegmentHit firstHit = (SegmentHit) CollectionUtils.firstOrNull(hits);
         Integer hitIndex;
         if (firstHit != null) {
            hitIndex = firstHit.index;
         } else {
            hitIndex = null;
         }
         // lookup receives the first hit's index, or null when there are no hits, in which case
         // the tracked list is used unchanged.
         List tracked = tracker.lookup(hitIndex);
         // Replace the first tracked entry with one that points at the first hit's index
         if (hitIndex != null && !tracked.isEmpty()) {
            CollectionUtils.first(tracked);
            List rest = CollectionUtils.drop(tracked, 1);
            tracked = CollectionUtils.plus(ListFactory.listOf(new SegmentHit(null, hitIndex)), rest);
         }
         // The result lists the tracked entries first, followed by every hit.
         return CollectionUtils.plus(tracked, hits);
      }
      case 18: {
         HapticFeedback haptics = (HapticFeedback)this.first;
         RosterActivity roster = (RosterActivity)this.second;
         RosterActivity.SortMode sortMode = (RosterActivity.SortMode)this.third;
         haptics.performHapticFeedback(0);
         roster.sortMode.setValue(sortMode);
         roster.applySort();
         return Unit2.INSTANCE;
      }
      case 19: {
         HapticFeedback haptics = (HapticFeedback)this.first;
         RosterActivity roster = (RosterActivity)this.second;
         KineticDataEngine.Drone drone = (KineticDataEngine.Drone)this.third;
         haptics.performHapticFeedback(9);
         roster.selectDrone(drone);
         return Unit2.INSTANCE;
      }
      case 20: {
         SharedPreferences prefs = (SharedPreferences)this.first;
         Context context = (Context)this.second;
         ((MutableState)this.third).setValue(false);
         // Closes the confirm state, wipes every key in the captured preferences, and then
         // overwrites the shared GameSettings.DEFAULT instance field by field.
         prefs.edit().clear().apply();

         GameSettings aDefault = GameSettings.DEFAULT;

         aDefault.showHud = true;
         aDefault.showScores = true;
         aDefault.showMinimap = true;
         aDefault.showNames = true;
         aDefault.showDamage = true;
         aDefault.showGrid = true;
         aDefault.showTrails = true;
         aDefault.autoSave = true;
         aDefault.smoothCamera = true;
         aDefault.animateUnits = true;
         aDefault.preset = -1;
         aDefault.cameraSpeed = 1.0f;
         aDefault.turnRate = 1.0f;
         aDefault.zoomScale = 1.0f;
         aDefault.fogDensity = 1.0f;
         aDefault.lightLevel = 1.0f;
         aDefault.shadowStrength = 1.0f;
         aDefault.gravityScale = 1.0f;
         aDefault.uiScale = 1.0f;
         aDefault.sceneScale = 1.0f;
         aDefault.walkSpeed = 0.28f;
         aDefault.strafeSpeed = 0.12f;
         aDefault.fovDegrees = 90.0f;
         aDefault.maxJumpHeight = 300.0f;
         aDefault.renderDistance = 1100.0f;
         aDefault.frameCap = 120.0f;
         aDefault.bias = 0.0f;
         aDefault.vsync = true;
         aDefault.fastMode = false;
         aDefault.maxParticles = 16;
         aDefault.showTutorial = true;
         aDefault.autoAim = true;
         aDefault.snapToGrid = true;
         aDefault.playerName = "";
         aDefault.seed = 0L;
         aDefault.masterVolume = 1.0f;
         aDefault.musicVolume = 0.6f;
         aDefault.sfxVolume = 0.35f;
         aDefault.hudScale = 1.2f;
         aDefault.shakeAmount = 0.0f;
         aDefault.brightness = 1.0f;
         aDefault.invertY = false;
         // toggleGrid is replaced with a newly built array, not edited in place.
         aDefault.toggleGrid = new boolean[][]{new boolean[]{true, false, false, true, false, false, true, false, true, false, false, true, false, false, true, false}, new boolean[]{true, false, false, false, false, false, false, false, true, false, false, false, false, false, false, false}, new boolean[]{true, false, true, false, true, false, true, false, true, false, true, false, true, false, true, false}, new boolean[]{true, false, false, false, true, false, false, false, true, false, false, false, true, false, false, false}, new boolean[]{false, false, false, false, true, false, false, false, false, false, false, false, true, false, true, false}, new boolean[]{false, true, false, true, false, true, false, true, false, true, false, true, false, true, false, true}, new boolean[]{false, false, false, false, true, false, false, false, false, false, false, false, true, false, false, false}, new boolean[]{false, false, true, false, false, false, true, false, false, false, true, false, false, false, true, false}, new boolean[]{true, false, false, false, false, false, false, false, true, false, false, false, false, false, false, false}, new boolean[]{true, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false}};

         Toast.makeText(context, "All settings restored to factory defaults", 1).show();
         Activity activity;
         // Only a ComponentActivity context is recreated, which rebuilds its screens with the
         // restored values. Other contexts get only the long toast.
         if (context instanceof ComponentActivity) {
            activity = (ComponentActivity) context;
         } else {
            activity = null;
         }

         if (activity != null) {
            activity.recreate();
         }
         return Unit2.INSTANCE;
      }
      default: {
         VfxTestActivity activity = (VfxTestActivity) this.first;
         EffectType mode = (EffectType) this.second;
         LinkedHashMap cache = VfxBitmaps.cache;
         // The effect type is stored by its enum name under vfx_source_mode. The bitmap cache is
         // then cleared and the state updated.
         activity.getSharedPreferences("skirmish_prefs"
                 , 0).edit().putString("vfx_source_mode", mode.name()).apply();
         VfxBitmaps.clearCache();
         ((MutableState) this.third).setValue(mode);
         Toast.makeText(activity, "SOURCE: " + mode.name()
                 + " — restart to rebuild textures", 0).show();
         return Unit2.INSTANCE;
      }
      }
   }
}
