package com.zenmefen.game.support;

import android.view.MotionEvent;
import android.view.View;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The map's touch on the TV: grabs, selects, marks and moves squads, pans and pinches the camera. */
public final class MapGestureListener implements View.OnTouchListener {
    public final GestureState target;

    public MapGestureListener(GestureState target) {
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        GestureState state = target;
        TvRendererSource sceneProvider = state.sceneState;
        RendererBridge moveListener = state.renderer;
        UnitSelectAction cameraSelect = state.cameraState;
        View view = state.surfaceView;
        MapStatusAction gestureStatus = state.gestureState;

        // With no scene nothing is handled, and false is returned so the touch falls
        // through.
        MapScene scene = (MapScene) sceneProvider.invoke();
        boolean handled = false;
        if (scene != null) {
            handled = true;
            ConcurrentHashMap nodes = scene.getUnits();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    state.touchX = event.getX();
                    state.touchY = event.getY();
                    // downX and downY store the down position. They stay fixed for
                    // the whole gesture, and the tap checks on ACTION_UP measure against
                    // them.
                    state.downX = event.getX();
                    state.downY = event.getY();
                    state.dragging = false;
                    state.selectedId = null;

                    // In championship (non-survival) play, pressing near a squad grabs it.
                    // A non-null selectedId then blocks panning while the finger moves.
                    if (Strings.areEqual(scene.gameMode, "championship") && !scene.isSurvival()) {
                        SceneObject squad = state.findNearestNode(scene, event.getX(), event.getY());
                        if (squad != null) {
                            state.selectedId = squad.getId();
                            gestureStatus.invoke("✊ GRABBED " + squad.getDisplayName() + " — DRAG TO A SECTOR");
                        }
                    }
                    break;

                case MotionEvent.ACTION_MOVE: {
                    boolean championMode = Strings.areEqual(scene.gameMode, "championship") && !scene.isSurvival();
                    // Pinch: the change in pointer distance, halved, becomes the zoom
                    // delta. For example, a spread from 200 to 240 px gives scale 40 and a
                    // zoom argument of 20.
                    if (state.dragging && event.getPointerCount() >= 2) {
                        float angle = GestureState.pointerDistance(event, state.pinchDistance);
                        float scale = angle - state.pinchDistance;
                        if (championMode) {
                            scene.updateCentroid();
                        }

                        scene.updateCamera(0.0F, 0.0F, scale * 0.5F);
                        state.pinchDistance = angle;
                    } else if (!state.dragging && state.selectedId == null) {
                        float dx = event.getX() - state.touchX;
                        float dy = event.getY() - state.touchY;
                        if (championMode) {
                            // Pan the centroid along the camera's yaw-rotated axes.
                            scene.updateCentroid();
                            // Pan speed scales with camera distance. At distance 100, one
                            // pixel moves the centroid 0.22 world units.
                            float factor = scene.cameraDistance * 0.0022F;
                            double yaw = scene.getYaw();
                            float rightX = (float) Math.sin(yaw);
                            float rightZ = (float) -Math.cos(yaw);
                            float upX = (float) Math.cos(yaw);
                            float upZ = (float) Math.sin(yaw);
                            scene.centroidX -= (rightX * dx + upX * dy) * factor;
                            scene.centroidZ -= (rightZ * dx + upZ * dy) * factor;
                        } else {
                            scene.updateCamera(dx, dy, 0.0F);
                        }

                        // touchX and touchY advance only while panning. During a grab they
                        // keep the down point, so ACTION_UP measures the total drag from
                        // there.
                        state.touchX = event.getX();
                        state.touchY = event.getY();
                    }

                    return true;
                }

                case MotionEvent.ACTION_POINTER_DOWN:
                    // A lone pointer cannot pinch. A second pointer starts a pinch, drops
                    // any grab, and records the baseline distance.
                    if (event.getPointerCount() < 2) {
                        return true;
                    }

                    state.dragging = true;
                    state.selectedId = null;
                    state.pinchDistance = GestureState.pointerDistance(event, state.pinchDistance);
                    return true;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP: {
                    // Only the final ACTION_UP resolves a grab, and ACTION_POINTER_UP
                    // leaves it pending. selectedId is cleared only inside this branch.
                    if (state.selectedId != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        float dx = event.getX() - state.touchX;
                        float dy = event.getY() - state.touchY;
                        float dist = (float) Math.sqrt(dy * dy + dx * dx);
                        // Less than 15 px of total movement counts as a tap on the grabbed
                        // squad. The first tap selects it through hoverId, a second tap
                        // locks the camera through pendingId, and a third releases the
                        // lock.
                        if (dist < 15.0F) {
                            SceneObject squad = (SceneObject) nodes.get(state.selectedId);
                            if (squad != null) {
                                String name = squad.getDisplayName();
                                String s = squad.getId();
                                if (Strings.areEqual(state.pendingId, s)) {
                                    scene.setViewportHeight(0);
                                    scene.setSelectedId(null);
                                    scene.setDirty(true);
                                    state.pendingId = null;
                                    gestureStatus.invoke("🔓 " + name + " — CAMERA RELEASED");
                                } else if (Strings.areEqual(state.hoverId, s)) {
                                    scene.selectUnit(scene.getAlternateMode(), s);
                                    state.pendingId = s;
                                    gestureStatus.invoke("🔒 " + name + " — CAMERA LOCKED · tap again to release");
                                } else {
                                    // Selecting a different squad first releases any
                                    // camera lock held on the previous one.
                                    if (state.pendingId != null) {
                                        scene.setViewportHeight(0);
                                        scene.setSelectedId(null);
                                        scene.setDirty(true);
                                        state.pendingId = null;
                                    }

                                    state.hoverId = s;
                                    scene.showLabel(s);
                                    cameraSelect.invoke(squad);
                                    gestureStatus.invoke("🎯 " + name + " SELECTED · drag = MOVE · tap again = LOCK CAM");
                                }
                            }
                        } else {
                            // A longer drag drops the squad at the ground point under the
                            // finger. The move is sent only when the squad's tag is
                            // non-null.
                            float x = event.getX();
                            float y = event.getY();
                            // A zero-sized view would make the normalized coordinates and
                            // the aspect ratio NaN or infinite, so the drop is skipped.
                            if (view.getWidth() != 0 && view.getHeight() != 0) {
                                double aspect = (double) view.getWidth() / (double) view.getHeight();
                                float[] pt = scene.getGroundScratch();
                                // Screen coordinates are normalized to 0..1. The ground
                                // hit is written into scene.groundScratch, which serves as
                                // the output buffer: x goes in [0] and z in [2].
                                if (scene.screenPointToGround((double) x / (double) view.getWidth(), (double) y / (double) view.getHeight(), aspect, pt)) {
                                    double gx = (double) pt[0];
                                    double gz = (double) pt[2];
                                    Set heavyUnits = BattleEffectRules.heavyUnits;
                                    Sector sector = (Sector) CollectionUtils.getOrNull(BattleEffectRules.zoneOf(gx, gz), BattleEffectRules.portalModes);
                                    // Falls back to "SECTOR" when no sector is found at
                                    // the drop point.
                                    String sName = sector != null ? sector.name : "SECTOR";
                                    SceneObject squad = (SceneObject) nodes.get(state.selectedId);
                                    if (squad != null) {
                                        String shader = squad.getGroup();
                                        if (shader != null) {
                                            moveListener.invoke(state.selectedId, gx, gz, shader);
                                            scene.spawnGroundMarker((float) gx, (float) gz);
                                            gestureStatus.invoke("✅ " + squad.getDisplayName() + " → " + sName);
                                        }
                                    }
                                }
                            }
                        }

                        state.selectedId = null;
                    } else if (!scene.isSurvival() && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        // The tap threshold is strictly under 20 px from the down point.
                        // For example, down at (100,100) and up at (112,116) is exactly
                        // 20, so it is not a tap.
                        float dx = event.getX() - state.downX;
                        float dy = event.getY() - state.downY;
                        float dist = (float) Math.sqrt(dy * dy + dx * dx);
                        if (dist < 20.0F) {
                            SceneObject squad = state.findNearestNode(scene, event.getX(), event.getY());
                            // A tap on empty ground sends its ground point to tapListener.
                            if (squad == null) {
                                float x = event.getX();
                                float y = event.getY();
                                if (view.getWidth() != 0 && view.getHeight() != 0) {
                                    double aspect = (double) view.getWidth() / (double) view.getHeight();
                                    float[] pt = scene.getGroundScratch();
                                    if (scene.screenPointToGround((double) x / (double) view.getWidth(), (double) y / (double) view.getHeight(), aspect, pt)) {
                                        double gx = (double) pt[0];
                                        double gz = (double) pt[2];
                                        scene.spawnGroundMarker((float) gx, (float) gz);
                                        state.tapListener.invoke(gx, gz);
                                    }
                                }
                            } else {
                                String name = squad.getDisplayName();
                                String s = squad.getId();
                                // A squad whose side differs from scene.viewportWidth is
                                // marked. Otherwise it is selected for a ground-tap move.
                                if (squad.getTeamIndex() != scene.getViewportWidth()) {
                                    state.dragState.invoke(s);
                                    gestureStatus.invoke("⌖ " + name + " MARKED");
                                } else {
                                    state.hoverId = s;
                                    scene.showLabel(s);
                                    cameraSelect.invoke(squad);
                                    gestureStatus.invoke("🎯 " + name + " — tap the ground to move this squad");
                                }
                            }
                        }
                    } else if (scene.isSurvival() && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        float dx = event.getX() - state.downX;
                        float dy = event.getY() - state.downY;
                        float dist = (float) Math.sqrt(dy * dy + dx * dx);
                        if (dist < 20.0F) {
                            float sx = event.getX();
                            float sy = event.getY();
                            String focusId = scene.isSurvival() ? scene.getFocusId() : null;
                            // In survival, a tap moves only the focused squad, and only
                            // when focusId is set.
                            if (focusId != null && view.getWidth() != 0 && view.getHeight() != 0) {
                                double aspect = (double) view.getWidth() / (double) view.getHeight();
                                float[] pt = scene.getGroundScratch();
                                if (scene.screenPointToGround((double) sx / (double) view.getWidth(), (double) sy / (double) view.getHeight(), aspect, pt)) {
                                    double gx = (double) pt[0];
                                    double gz = (double) pt[2];
                                    SceneObject survivor = (SceneObject) nodes.get(focusId);
                                    if (survivor != null) {
                                        moveListener.invoke(focusId, gx, gz, survivor.getGroup());
                                        scene.spawnGroundMarker((float) gx, (float) gz);
                                        gestureStatus.invoke("➤ " + survivor.getDisplayName() + " MOVING");
                                    }
                                }
                            }
                        }
                    }

                    // During ACTION_POINTER_UP the count still includes the lifting
                    // pointer. Lifting one of two fingers therefore keeps dragging true
                    // until the last finger goes up.
                    if (event.getPointerCount() < 2) {
                        state.dragging = false;
                    }
                    break;
                }
            }
        }

        // True whenever a scene exists, even when the action was ignored.
        return handled;
    }
}
