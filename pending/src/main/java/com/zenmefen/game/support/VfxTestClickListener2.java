/*
 * Handles the buttons of VfxTestActivity's effects test screen: one listener class serves every
 * button, and the actionId fixed at construction selects which branch of onClick runs. Branches
 * switch blueprints, toggle the terrain render on the activity's MapScene renderer, cycle or
 * randomize the enemy unit type, and build VfxBroadcast events for shots, impacts and implosions
 * that they hand to the renderer. Others steer the camera or spawn units and bases, with longer
 * work launched as coroutines on the activity's scope. Status text goes to the test_log TextView.
 */
package com.zenmefen.game.support;

import kotlin.collections.IntIterator;

import kotlin.ranges.IntProgression;

import android.opengl.Matrix;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.filament.Engine;
import com.google.android.filament.Scene;
import com.google.android.filament.Skybox;
import com.google.android.filament.TransformManager;
import com.zenmefen.game.R;
import com.zenmefen.game.client.VfxTestActivity;
import com.zenmefen.game.server.Vector3Snapshot;
import com.zenmefen.game.server.VfxBroadcast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class VfxTestClickListener2 implements View.OnClickListener {
    /**
     * Values 0 to 28 each have their own branch; every other value, negatives included, spawns a
     * harvester batch.
     */
    public final int actionId;
    public final VfxTestActivity activity;

    public VfxTestClickListener2(VfxTestActivity vfxTestActivity, int i) {
        this.actionId = i;
        this.activity = vfxTestActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                // Cases 0 to 2 each load one named blueprint with a fixed id string through
                // switchBlueprint.
                VfxTestActivity.switchBlueprint(this.activity, "harvester", "FFFFEEEE000011112222333344445555");
                break;
            case 1:
                VfxTestActivity.switchBlueprint(this.activity, "goliath", "D9E8F7A6B5C4D3E2F1A0B9C8D7E6F5A4");
                break;
            case 2:
                VfxTestActivity.switchBlueprint(this.activity, "missile", "7777888899990000AAAABBBBCCCCDDDD");
                break;
            case 3:
                VfxTestActivity vfxTestActivity = this.activity;
                MapScene renderer = vfxTestActivity.renderer;
                // The renderer field is set elsewhere in the activity; clicking any
                // renderer-dependent button before then reports it through throwUninitialized and
                // throws instead of going on.
                if (renderer == null) {
                    ObjectEquality.throwUninitialized("renderer");
                    throw null;
                }
                float[] mathBuffer = renderer.matrixBuffer;
                // The flag is flipped before anything reads it, so the scale, sky colour and log
                // text below all reflect the new state.
                renderer.isPartsLocked = !renderer.isPartsLocked;
                Engine engine = renderer.engine;
                TransformManager tm = engine.getTransformManager();
                Integer num = renderer.focusedIndex;
                // A null or zero focused index, or an entity without a transform instance, leaves
                // the scale alone while the sky and text still update.
                if (num != null && num.intValue() != 0) {
                    int instance = tm.getInstance(num.intValue());
                    if (instance != 0) {
                        // The scale is set from identity, not multiplied onto the current
                        // transform, so locked always gives 1.0 and unlocked 0.0001, whatever
                        // state the toggle starts from.
                        Matrix.setIdentityM(mathBuffer, 0);
                        float f = renderer.isPartsLocked ? 1.0f : 0.0001f;
                        Matrix.scaleM(mathBuffer, 0, f, f, f);
                        tm.setTransform(instance, mathBuffer);
                    }
                }
                // Locked gives the sky colour (0.02, 0.02, 0.05) and unlocked (0.12, 0.16, 0.28),
                // both with alpha 1.
                float f2 = renderer.isPartsLocked ? 0.02f : 0.12f;
                float f3 = !renderer.isPartsLocked ? 0.16f : 0.02f;
                float f4 = renderer.isPartsLocked ? 0.05f : 0.28f;
                Scene scene = renderer.scene;
                Skybox skybox = scene.getSkybox();
                // The first toggle on a scene with no skybox builds one in these colours; later
                // toggles only recolour it.
                if (skybox == null) {
                    skybox = new Skybox.Builder().color(f2, f3, f4, 1.0f).build(engine);
                    scene.setSkybox(skybox);
                } else {
                    skybox.setColor(f2, f3, f4, 1.0f);
                }
                boolean z = renderer.isPartsLocked;
                TextView textView = (TextView) vfxTestActivity.findViewById(R.id.test_log);
                StringBuilder sbInsert = new StringBuilder().insert(0, "🗺️ Terrain Map Render: ");
                // ON is shown for the locked state and OFF (2D Visor) for the unlocked one.
                sbInsert.append(z ? "ON" : "OFF (2D Visor)");
                textView.setText(sbInsert.toString());
                break;
            case 4:
                VfxTestActivity vfxTestActivity2 = this.activity;
                Companion2 companion2 = VfxTestActivity.Companion;
                // Builds a random id with one character from 0123456789ABCDEF for each step of the
                // progression from 1 to 32, then loads a randomly picked unit type from the six
                // names with that id.
                IntProgression intProgressionM = new IntRangeSpan(1, 32, 1);
                ArrayList arrayList = new ArrayList(CollectionSizing.sizeOrDefault(intProgressionM, 10));
                Iterator it = intProgressionM.iterator();
                while (true) {
                    IntIterator intIterator = (IntIterator) it;
                    if (!intIterator.hasMore) {
                        break;
                    }
                    intIterator.nextInt();
                    RandomSource2 companion3 = RandomSource3.DEFAULT;
                    arrayList.add(Character.valueOf(StringUtils2.randomChar("0123456789ABCDEF")));
                }
                String strC0 = CollectionUtils.joinText(arrayList, "", null, null, null, 62);
                List lMList = ListFactory.of(new String[]{"infantry", "tank", "air", "harvester", "goliath", "missile"});
                RandomSource2 companion4 = RandomSource3.DEFAULT;
                VfxTestActivity.switchBlueprint(vfxTestActivity2, (String) CollectionUtils.randomItem(lMList, companion4), strC0);
                break;
            case 5:
                VfxTestActivity vfxTestActivity3 = this.activity;
                Companion2 companion5 = VfxTestActivity.Companion;
                List listM = ListFactory.of(new String[]{"goliath", "tank", "air", "harvester", "missile", "infantry"});
                // Moves to the next unit type, wrapping at the end: from missile the index is
                // (4+1)%6 = 5, infantry, and from infantry it is 0, goliath. A type not in the
                // list gives indexOf -1 and so also goliath.
                vfxTestActivity3.selectedUnitType = (String) listM.get((listM.indexOf(vfxTestActivity3.selectedUnitType) + 1) % listM.size());
                // Health returns to 100 and the pause flag clears before the old units are cleared
                // and a physics snapshot is pushed.
                vfxTestActivity3.healthPoints = 100.0d;
                vfxTestActivity3.paused = false;
                IntProgression intProgressionM2 = new IntRangeSpan(1, 32, 1);
                ArrayList arrayList2 = new ArrayList(CollectionSizing.sizeOrDefault(intProgressionM2, 10));
                Iterator it2 = intProgressionM2.iterator();
                while (true) {
                    IntIterator intIterator2 = (IntIterator) it2;
                    if (!intIterator2.hasMore) {
                        break;
                    }
                    intIterator2.nextInt();
                    RandomSource2 companion6 = RandomSource3.DEFAULT;
                    arrayList2.add(Character.valueOf(StringUtils2.randomChar("0123456789ABCDEF")));
                }
                CollectionUtils.joinText(arrayList2, "", null, null, null, 62);
                vfxTestActivity3.spawnedUnits.clear();
                vfxTestActivity3.pushPhysicsSnapshot();
                TextView textView2 = (TextView) vfxTestActivity3.findViewById(R.id.test_log);
                // Locale.ROOT keeps the upper-casing independent of the device's locale.
                String strUpperCase = vfxTestActivity3.selectedUnitType.toUpperCase(Locale.ROOT);
                textView2.setText("⚔️ ENEMY TARGET SWAPPED: ".concat(strUpperCase));
                break;
            case 6:
                VfxTestActivity vfxTestActivity4 = this.activity;
                // The shot starts 16 units along x and z from the activity's position, at height
                // 1.2.
                double d = vfxTestActivity4.posX;
                double d2 = d + 16.0d;
                double d3 = vfxTestActivity4.posZ;
                double d4 = d3 + 16.0d;
                String str = vfxTestActivity4.enemyTargetId;
                Vector3Snapshot vector3Snapshot = new Vector3Snapshot(d2, 1.2d, d4);
                // The x and z parts are d - (d + 16) = -16, pointing back toward the activity's
                // position, and y is about -0.2.
                Vector3Snapshot vector3Snapshot2 = new Vector3Snapshot(d - d2, -0.19999999999999996d, d3 - d4);
                VfxBroadcast vfxBroadcast = new VfxBroadcast("WEAPON_FIRED", vector3Snapshot, vector3Snapshot2, "heavy", str, null, null, null, null, null, null, null, null, null, null, 524256);
                MapScene renderer2 = vfxTestActivity4.renderer;
                if (renderer2 == null) {
                    ObjectEquality.throwUninitialized("renderer");
                    throw null;
                }
                renderer2.handleVfxBroadcast(vfxBroadcast);
                // After the renderer shows the shot, the coroutine gets the original x and z, not
                // the offset starting point.
                CoroutineLauncher.launch(vfxTestActivity4.scope, null, null, new FireSequenceCoroutine(vfxTestActivity4, d, d3, null), 3);
                break;
            case 7:
                VfxTestActivity vfxTestActivity5 = this.activity;
                Companion2 companion7 = VfxTestActivity.Companion;
                // Cases 7 to 10 delegate to fireWeapon with one weapon name each: smallarms,
                // plasma, heavy and homing.
                vfxTestActivity5.fireWeapon("smallarms");
                break;
            case 8:
                VfxTestActivity vfxTestActivity6 = this.activity;
                Companion2 companion8 = VfxTestActivity.Companion;
                vfxTestActivity6.fireWeapon("plasma");
                break;
            case 9:
                VfxTestActivity vfxTestActivity7 = this.activity;
                Companion2 companion9 = VfxTestActivity.Companion;
                vfxTestActivity7.fireWeapon("heavy");
                break;
            case 10:
                VfxTestActivity vfxTestActivity8 = this.activity;
                Companion2 companion10 = VfxTestActivity.Companion;
                vfxTestActivity8.fireWeapon("homing");
                break;
            case 11:
                VfxTestActivity vfxTestActivity9 = this.activity;
                MapScene renderer3 = vfxTestActivity9.renderer;
                if (renderer3 == null) {
                    ObjectEquality.throwUninitialized("renderer");
                    throw null;
                }
                // Impact cases 11, 12, 13 and 15 place a WEAPON_IMPACT at height 0, offset 16
                // along x and z, with no second vector; only the weapon name differs between them.
                VfxBroadcast vfxBroadcast2 = new VfxBroadcast("WEAPON_IMPACT", new Vector3Snapshot(vfxTestActivity9.posX + 16.0d, 0.0d, vfxTestActivity9.posZ + 16.0d), null, "smallarms", null, null, null, null, null, null, null, null, null, null, null, 524276);
                renderer3.handleVfxBroadcast(vfxBroadcast2);
                break;
            case 12:
                VfxTestActivity vfxTestActivity10 = this.activity;
                MapScene renderer4 = vfxTestActivity10.renderer;
                if (renderer4 == null) {
                    ObjectEquality.throwUninitialized("renderer");
                    throw null;
                }
                VfxBroadcast vfxBroadcast3 = new VfxBroadcast("WEAPON_IMPACT", new Vector3Snapshot(vfxTestActivity10.posX + 16.0d, 0.0d, vfxTestActivity10.posZ + 16.0d), null, "plasma", null, null, null, null, null, null, null, null, null, null, null, 524276);
                renderer4.handleVfxBroadcast(vfxBroadcast3);
                break;
            case 13:
                VfxTestActivity vfxTestActivity11 = this.activity;
                MapScene renderer5 = vfxTestActivity11.renderer;
                if (renderer5 == null) {
                    ObjectEquality.throwUninitialized("renderer");
                    throw null;
                }
                VfxBroadcast vfxBroadcast4 = new VfxBroadcast("WEAPON_IMPACT", new Vector3Snapshot(vfxTestActivity11.posX + 16.0d, 0.0d, vfxTestActivity11.posZ + 16.0d), null, "heavy", null, null, null, null, null, null, null, null, null, null, null, 524276);
                renderer5.handleVfxBroadcast(vfxBroadcast4);
                break;
            case 14:
                VfxTestActivity vfxTestActivity12 = this.activity;
                Companion2 companion11 = VfxTestActivity.Companion;
                // The spinner's selected item is read as text; with nothing selected a warning is
                // written and no load starts, otherwise the blueprint loads in a coroutine.
                Object selectedItem = ((Spinner) vfxTestActivity12.findViewById(R.id.spinner_blueprints)).getSelectedItem();
                String string = selectedItem != null ? selectedItem.toString() : null;
                if (string == null) {
                    ((TextView) vfxTestActivity12.findViewById(R.id.test_log)).setText("⚠️ No blueprint selected. Check storage permission.");
                    break;
                } else {
                    CoroutineLauncher.launch(vfxTestActivity12.scope, null, null, new BlueprintLoadCoroutine(vfxTestActivity12, string, null), 3);
                    break;
                }
            case 15:
                VfxTestActivity vfxTestActivity13 = this.activity;
                MapScene renderer6 = vfxTestActivity13.renderer;
                if (renderer6 == null) {
                    ObjectEquality.throwUninitialized("renderer");
                    throw null;
                }
                VfxBroadcast vfxBroadcast5 = new VfxBroadcast("WEAPON_IMPACT", new Vector3Snapshot(vfxTestActivity13.posX + 16.0d, 0.0d, vfxTestActivity13.posZ + 16.0d), null, "homing", null, null, null, null, null, null, null, null, null, null, null, 524276);
                renderer6.handleVfxBroadcast(vfxBroadcast5);
                break;
            case 16:
                VfxTestActivity vfxTestActivity14 = this.activity;
                // Unlike the impacts, the implosion sits at the activity's position with no offset
                // and carries the fixed unit id test_harvester.
                VfxBroadcast vfxBroadcast6 = new VfxBroadcast("HARVESTER_IMPLOSION", new Vector3Snapshot(vfxTestActivity14.posX, 0.0d, vfxTestActivity14.posZ), null, null, "test_harvester", null, null, null, null, null, null, null, null, null, null, 524268);
                MapScene renderer7 = vfxTestActivity14.renderer;
                if (renderer7 == null) {
                    ObjectEquality.throwUninitialized("renderer");
                    throw null;
                }
                renderer7.handleVfxBroadcast(vfxBroadcast6);
                ((TextView) vfxTestActivity14.findViewById(R.id.test_log)).setText("🚜 HARVESTER IMPLOSION TRIGGERED");
                break;
            case 17:
                VfxTestActivity vfxTestActivity15 = this.activity;
                Companion2 companion12 = VfxTestActivity.Companion;
                // The reload gets a new prefix made from test_unit_ and the current time in
                // milliseconds, then the spawned units are cleared and a physics snapshot is
                // pushed.
                vfxTestActivity15.unitIdPrefix = TextConcat.withPrefix(System.currentTimeMillis(), "test_unit_");
                vfxTestActivity15.spawnedUnits.clear();
                vfxTestActivity15.pushPhysicsSnapshot();
                ((TextView) vfxTestActivity15.findViewById(R.id.test_log)).setText("Manual reload triggered.");
                break;
            case 18:
                VfxTestActivity vfxTestActivity16 = this.activity;
                MapScene renderer8 = vfxTestActivity16.renderer;
                if (renderer8 == null) {
                    ObjectEquality.throwUninitialized("renderer");
                    throw null;
                }
                // Case 18 resets the renderer's camera without touching any other state.
                renderer8.resetCamera();
                break;
            case 19:
                VfxTestActivity vfxTestActivity17 = this.activity;
                MapScene renderer9 = vfxTestActivity17.renderer;
                if (renderer9 == null) {
                    ObjectEquality.throwUninitialized("renderer");
                    throw null;
                }
                // Cases 19, 21, 22 and 23 set the renderer's facing direction to N, E, S and W;
                // case 20 between them spawns the bases.
                renderer9.setFacingDirection("N");
                break;
            case 20:
                VfxTestActivity vfxTestActivity18 = this.activity;
                Companion2 companion13 = VfxTestActivity.Companion;
                vfxTestActivity18.logTelemetry("🏰 SPAWNING MULTI-BASE AI BATTLE (Blue Base vs Red Base)...");
                // The message is logged first; the base spawn itself runs in a coroutine on the
                // activity's scope.
                CoroutineLauncher.launch(vfxTestActivity18.scope, null, null, new SpawnBasesCoroutine(vfxTestActivity18, null, 0), 3);
                break;
            case 21:
                VfxTestActivity vfxTestActivity19 = this.activity;
                MapScene renderer10 = vfxTestActivity19.renderer;
                if (renderer10 == null) {
                    ObjectEquality.throwUninitialized("renderer");
                    throw null;
                }
                renderer10.setFacingDirection("E");
                break;
            case 22:
                VfxTestActivity vfxTestActivity20 = this.activity;
                MapScene renderer11 = vfxTestActivity20.renderer;
                if (renderer11 == null) {
                    ObjectEquality.throwUninitialized("renderer");
                    throw null;
                }
                renderer11.setFacingDirection("S");
                break;
            case 23:
                VfxTestActivity vfxTestActivity21 = this.activity;
                MapScene renderer12 = vfxTestActivity21.renderer;
                if (renderer12 == null) {
                    ObjectEquality.throwUninitialized("renderer");
                    throw null;
                }
                renderer12.setFacingDirection("W");
                break;
            case 24:
                VfxTestActivity vfxTestActivity22 = this.activity;
                MapScene renderer13 = vfxTestActivity22.renderer;
                if (renderer13 == null) {
                    ObjectEquality.throwUninitialized("renderer");
                    throw null;
                }
                // Cases 24 and 25 apply the renderer's CLOSE and TACTICAL framing presets.
                renderer13.applyFramingPreset("CLOSE");
                break;
            case 25:
                VfxTestActivity vfxTestActivity23 = this.activity;
                MapScene renderer14 = vfxTestActivity23.renderer;
                if (renderer14 == null) {
                    ObjectEquality.throwUninitialized("renderer");
                    throw null;
                }
                renderer14.applyFramingPreset("TACTICAL");
                break;
            case 26:
                VfxTestActivity vfxTestActivity24 = this.activity;
                Companion2 companion14 = VfxTestActivity.Companion;
                // Cases 26 to 28 and the default spawn batches of infantry, tank, air and
                // harvester units through spawnBatch.
                vfxTestActivity24.spawnBatch("infantry");
                break;
            case 27:
                VfxTestActivity vfxTestActivity25 = this.activity;
                Companion2 companion15 = VfxTestActivity.Companion;
                vfxTestActivity25.spawnBatch("tank");
                break;
            case 28:
                VfxTestActivity vfxTestActivity26 = this.activity;
                Companion2 companion16 = VfxTestActivity.Companion;
                vfxTestActivity26.spawnBatch("air");
                break;
            // Any actionId not matched above, including negatives and values above 28, lands here.
            default:
                VfxTestActivity vfxTestActivity27 = this.activity;
                Companion2 companion17 = VfxTestActivity.Companion;
                vfxTestActivity27.spawnBatch("harvester");
                break;
        }
    }
}
