/*
 * Routes touch events to one of three behaviours chosen by the constructor's kind, with target
 * cast to the matching state object. Kind 0 times taps on a TapTimer. Kind 1 fades a
 * RosterActivity status view in on press and out on release. Any other kind drives map gestures on
 * a GestureState: one-finger pan or squad grab, two-finger zoom, and on lift a tap that selects,
 * camera-locks, marks or moves a squad depending on game mode. The gesture state keeps press
 * coordinates, drag flags and the grabbed, hovered and camera-locked ids between events, so it
 * relies on the usual down, move, up order.
 */
package com.zenmefen.game.support;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zenmefen.game.RosterActivity;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Touch listener that dispatches on kind: tap timing, forge status fading, and map gestures. */
public final class MapTouchListener implements View.OnTouchListener {
    /**
     * 0 and 1 pick their own branches; every other value selects map gestures.
     */
    public final int kind;
    /**
     * Must match kind (TapTimer, RosterActivity or GestureState), or the cast in onTouch throws
     * ClassCastException on the first touch.
     */
    public final Object target;

    public MapTouchListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (kind) {
            case 0: {
                TapTimer state = (TapTimer) target;
                // Only the lift counts as a tap, and returning false for every action leaves the
                // event to the view's other handling.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A negative gap is treated like a slow tap, so recentTap is cleared in that
                    // case too.
                    long elapsed = SystemClock.uptimeMillis() - state.lastTapTime;

                    // Taps more than 300 ms apart do not count as a follow-up tap.
                    if (elapsed < 0L || elapsed > 300L) {
                        state.recentTap = false;
                    }

                    // handleTap runs while recentTap still tells whether this tap followed another
                    // closely: taps 200 ms apart leave it true, taps 400 ms apart clear it.
                    state.handleTap();
                    // Set and time-stamped after the handler, so the next tap is measured against
                    // this one.
                    state.recentTap = true;
                    state.lastTapTime = SystemClock.uptimeMillis();
                }

                return false;
            }

            case 1: {
                RosterActivity state = (RosterActivity) target;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // The view field is re-read and null-checked before each step, reporting
                        // it through Strings.throwUninitializedProperty, and the following throw
                        // null ends the branch either way.
                        View status = state.tvForgeStatus;
                        if (status == null) {
                            Strings.throwUninitializedProperty("tvForgeStatus");
                            throw null;
                        }

                        // Shown at alpha 0 first so the 150 ms animation fades it in from
                        // transparent.
                        status.setVisibility(View.VISIBLE);
                        status = state.tvForgeStatus;
                        if (status == null) {
                            Strings.throwUninitializedProperty("tvForgeStatus");
                            throw null;
                        }

                        status.setAlpha(0.0F);
                        status = state.tvForgeStatus;
                        if (status == null) {
                            Strings.throwUninitializedProperty("tvForgeStatus");
                            throw null;
                        }

                        status.animate().alpha(1.0F).setDuration(150L).start();
                        break;
                    }

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        View status = state.tvForgeStatus;
                        if (status == null) {
                            Strings.throwUninitializedProperty("tvForgeStatus");
                            throw null;
                        }

                        // Fades out over 150 ms with RosterCallback code 3 as the end action; a
                        // ViewPropertyAnimator starts on its own, so no start call is needed here.
                        status.animate()
                                .alpha(0.0F)
                                .setDuration(150L)
                                .withEndAction(new RosterCallback(state, 3));
                    }
                }

                // True for every action keeps the rest of the gesture coming to this listener.
                return true;
            }

            default: {
                // Collaborators taken from the gesture state: a scene supplier, a move callback, a
                // camera-select callback, the surface view and a status-text callback.
                GestureState state = (GestureState) target;
                SceneProvider sceneProvider = state.sceneState;
                SquadMoveListener moveListener = state.renderer;
                SquadSelectListener cameraSelect = state.cameraState;
                View view = state.surfaceView;
                SquadSelectListener gestureStatus = state.gestureState;

                // With no scene, handled stays false and the event passes on untouched.
                MapScene scene = (MapScene) sceneProvider.invoke();
                boolean handled = false;
                if (scene != null) {
                    handled = true;
                    // Maps squad ids to Squad objects; both tap and drop look squads up here by
                    // id.
                    ConcurrentHashMap nodes = scene.units;
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            // startDistance and zoom keep the press x and y unchanged for the tap
                            // tests on lift, while lastX and lastY move with the pan.
                            state.lastX = event.getX();
                            state.lastY = event.getY();
                            state.startDistance = event.getX();
                            state.zoom = event.getY();
                            state.dragging = false;
                            state.selectedId = null;

                            // Only in championship mode outside survival can a press grab the
                            // nearest squad; its id in selectedId blocks panning until lift.
                            if (Strings.areEqual(scene.gameMode, "championship") && !scene.isSurvival()) {
                                Squad squad = state.findNearestNode(scene, event.getX(), event.getY());
                                if (squad != null) {
                                    state.selectedId = squad.id;
                                    gestureStatus.invoke("✊ GRABBED " + squad.name + " — DRAG TO A SECTOR");
                                }
                            }
                            break;

                        case MotionEvent.ACTION_MOVE: {
                            boolean championMode = Strings.areEqual(scene.gameMode, "championship") && !scene.isSurvival();
                            // Two fingers after ACTION_POINTER_DOWN zoom: the change in the value
                            // pointerDistance returns, halved, goes to the camera's third
                            // argument, so a spread growing from 200 to 240 passes 20.
                            if (state.dragging && event.getPointerCount() >= 2) {
                                float angle = GestureState.pointerDistance(event, state.angle);
                                float scale = angle - state.angle;
                                if (championMode) {
                                    scene.updateCentroid();
                                }

                                scene.updateCamera(0.0F, 0.0F, scale * 0.5F);
                                state.angle = angle;
                            } else if (!state.dragging && state.selectedId == null) {
                                float dx = event.getX() - state.lastX;
                                float dy = event.getY() - state.lastY;
                                if (championMode) {
                                    // Pan the centroid along the camera's yaw-rotated axes.
                                    scene.updateCentroid();
                                    // Pan speed scales with camera distance: at cameraDistance 100
                                    // each pixel moves the centroid 0.22 units.
                                    float factor = scene.cameraDistance * 0.0022F;
                                    double yaw = scene.yaw;
                                    float rightX = (float) Math.sin(yaw);
                                    float rightZ = (float) -Math.cos(yaw);
                                    float upX = (float) Math.cos(yaw);
                                    float upZ = (float) Math.sin(yaw);
                                    // With yaw 0 the right axis is (0, -1) and the up axis (1, 0),
                                    // so dx 10 at factor 0.22 raises centroidZ by 2.2.
                                    scene.centroidX -= (rightX * dx + upX * dy) * factor;
                                    scene.centroidZ -= (rightZ * dx + upZ * dy) * factor;
                                } else {
                                    // Outside championship the raw pixel deltas go to updateCamera
                                    // as a pan with no zoom.
                                    scene.updateCamera(dx, dy, 0.0F);
                                }

                                // Reset on each move so the next delta counts only new motion.
                                state.lastX = event.getX();
                                state.lastY = event.getY();
                            }

                            return true;
                        }

                        case MotionEvent.ACTION_POINTER_DOWN:
                            // A second finger starts a pinch: it drops any grab and records the
                            // starting spread, so the first move zooms by the change from this
                            // value and not from an older one.
                            if (event.getPointerCount() < 2) {
                                return true;
                            }

                            state.dragging = true;
                            state.selectedId = null;
                            state.angle = GestureState.pointerDistance(event, state.angle);
                            return true;

                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_POINTER_UP: {
                            // Only the last finger's ACTION_UP runs a tap or drop branch;
                            // ACTION_POINTER_UP falls through to the dragging reset below.
                            if (state.selectedId != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
                                float dx = event.getX() - state.lastX;
                                float dy = event.getY() - state.lastY;
                                float dist = (float) Math.sqrt(dy * dy + dx * dx);
                                // Under 15 px from the press counts as a tap on the grabbed squad;
                                // dx 9 and dy 12 give exactly 15, which is treated as a drop.
                                if (dist < 15.0F) {
                                    Squad squad = (Squad) nodes.get(state.selectedId);
                                    if (squad != null) {
                                        String name = squad.name;
                                        String s = squad.id;
                                        // Taps cycle through three states: tapping the
                                        // camera-locked squad releases the lock, tapping the
                                        // hovered squad locks the camera on it, and tapping any
                                        // other squad clears a lock and makes it the hovered
                                        // squad.
                                        if (Strings.areEqual(state.pendingId, s)) {
                                            scene.viewportHeight = 0;
                                            scene.setSelectedId(null);
                                            scene.dirty2 = true;
                                            state.pendingId = null;
                                            gestureStatus.invoke("🔓 " + name + " — CAMERA RELEASED");
                                        } else if (Strings.areEqual(state.hoverId, s)) {
                                            scene.selectUnit(scene.alternateMode, s);
                                            state.pendingId = s;
                                            gestureStatus.invoke("🔒 " + name + " — CAMERA LOCKED · tap again to release");
                                        } else {
                                            if (state.pendingId != null) {
                                                scene.viewportHeight = 0;
                                                scene.setSelectedId(null);
                                                scene.dirty2 = true;
                                                state.pendingId = null;
                                            }

                                            state.hoverId = s;
                                            scene.showLabel(s);
                                            cameraSelect.invoke(squad);
                                            gestureStatus.invoke("🎯 " + name + " SELECTED · drag = MOVE · tap again = LOCK CAM");
                                        }
                                    }
                                } else {
                                    float x = event.getX();
                                    float y = event.getY();
                                    // A zero width or height would give infinite or NaN screen
                                    // fractions, so the drop is skipped.
                                    if (view.getWidth() != 0 && view.getHeight() != 0) {
                                        double aspect = (double) view.getWidth() / (double) view.getHeight();
                                        float[] pt = scene.cameraOffset;
                                        // When this returns true the ground point is left in
                                        // cameraOffset, x at index 0 and z at index 2; the inputs
                                        // are fractions of the view size plus its aspect ratio.
                                        if (scene.screenPointToGround((double) x / (double) view.getWidth(), (double) y / (double) view.getHeight(), aspect, pt)) {
                                            double gx = (double) pt[0];
                                            double gz = (double) pt[2];
                                            Set heavyUnits = SectorIndex.heavyUnits;
                                            // The sector name is used only in the status text,
                                            // with SECTOR shown when the lookup gives null.
                                            Sector sector = (Sector) CollectionUtil.findOrNull(SectorIndex.indexAt(gx, gz), SectorIndex.sectors);
                                            String sName = sector != null ? sector.name : "SECTOR";
                                            Squad squad = (Squad) nodes.get(state.selectedId);
                                            if (squad != null) {
                                                String shader = squad.tag;
                                                // A squad without a tag is not moved and gets no
                                                // status message.
                                                if (shader != null) {
                                                    moveListener.invoke(state.selectedId, gx, gz, shader);
                                                    scene.spawnWindowGlow((float) gx, (float) gz);
                                                    gestureStatus.invoke("✅ " + squad.name + " → " + sName);
                                                }
                                            }
                                        }
                                    }
                                }

                                // Cleared on every final lift, whether it was a tap, a drop or too
                                // small to act on.
                                state.selectedId = null;
                            } else if (!scene.isSurvival() && event.getActionMasked() == MotionEvent.ACTION_UP) {
                                float dx = event.getX() - state.startDistance;
                                float dy = event.getY() - state.zoom;
                                float dist = (float) Math.sqrt(dy * dy + dx * dx);
                                // An offset of 12 and 16 gives exactly 20, which is not under 20,
                                // so that lift is ignored as a drag.
                                if (dist < 20.0F) {
                                    Squad squad = state.findNearestNode(scene, event.getX(), event.getY());
                                    // Tapping empty ground shows a glow at the ground point and
                                    // reports it to tapListener.
                                    if (squad == null) {
                                        float x = event.getX();
                                        float y = event.getY();
                                        if (view.getWidth() != 0 && view.getHeight() != 0) {
                                            double aspect = (double) view.getWidth() / (double) view.getHeight();
                                            float[] pt = scene.cameraOffset;
                                            if (scene.screenPointToGround((double) x / (double) view.getWidth(), (double) y / (double) view.getHeight(), aspect, pt)) {
                                                double gx = (double) pt[0];
                                                double gz = (double) pt[2];
                                                scene.spawnWindowGlow((float) gx, (float) gz);
                                                state.tapListener.invoke(gx, gz);
                                            }
                                        }
                                    } else {
                                        String name = squad.name;
                                        String s = squad.id;
                                        // A squad whose side differs from viewportWidth is passed
                                        // to dragState and marked; one on that side becomes the
                                        // hovered squad, with a prompt to tap the ground.
                                        if (squad.side != scene.viewportWidth) {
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
                                float dx = event.getX() - state.startDistance;
                                float dy = event.getY() - state.zoom;
                                float dist = (float) Math.sqrt(dy * dy + dx * dx);
                                if (dist < 20.0F) {
                                    float sx = event.getX();
                                    float sy = event.getY();
                                    // In survival a short tap moves the squad named by focusId to
                                    // the ground point; with no focusId nothing happens.
                                    String focusId = scene.isSurvival() ? scene.focusId : null;
                                    if (focusId != null && view.getWidth() != 0 && view.getHeight() != 0) {
                                        double aspect = (double) view.getWidth() / (double) view.getHeight();
                                        float[] pt = scene.cameraOffset;
                                        if (scene.screenPointToGround((double) sx / (double) view.getWidth(), (double) sy / (double) view.getHeight(), aspect, pt)) {
                                            double gx = (double) pt[0];
                                            double gz = (double) pt[2];
                                            Squad survivor = (Squad) nodes.get(focusId);
                                            if (survivor != null) {
                                                moveListener.invoke(focusId, gx, gz, survivor.tag);
                                                scene.spawnWindowGlow((float) gx, (float) gz);
                                                gestureStatus.invoke("➤ " + survivor.name + " MOVING");
                                            }
                                        }
                                    }
                                }
                            }

                            // On ACTION_POINTER_UP the count still includes the lifting finger, so
                            // going from two fingers to one leaves dragging set, and the remaining
                            // finger neither pans nor zooms until a new press.
                            if (event.getPointerCount() < 2) {
                                state.dragging = false;
                            }
                            break;
                        }
                    }
                }

                // True whenever a scene exists, so the view keeps receiving the gesture.
                return handled;
            }
        }
    }
}
