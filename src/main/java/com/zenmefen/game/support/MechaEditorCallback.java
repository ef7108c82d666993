/*
 * Routes a value from an editor control into MechaEditorActivity state, with index choosing the
 * target. Indices 0 and 1 set detail and smoothing, then restart the preview. Indices 2 and 3
 * change pose mode or zoom, then resync entities from the current parts list. Index 4 sets
 * auto-spin and forwards it to the renderer, and any other index sets drag-to-move. Each case
 * casts the argument to the type it expects.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.client.MechaEditorActivity;

import java.util.List;

public final class MechaEditorCallback implements UnaryFunction {
    public final int index;
    public final MechaEditorActivity activity;

    public MechaEditorCallback(MechaEditorActivity mechaEditorActivity, int i) {
        this.index = i;
        this.activity = mechaEditorActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0: {
                float f = (Float) obj;
                // The float is truncated toward zero, so 3.9 sets 3.
                this.activity.detailDial.setInt((int) f);
                this.activity.restartPreview();
                return Unit2.INSTANCE;
            }
            case 1: {
                float f = (Float) obj;
                this.activity.smoothingDial.setFloat(f);
                this.activity.restartPreview();
                return Unit2.INSTANCE;
            }
            case 2: {
                Boolean poseMode = (Boolean) obj;
                // Unboxing throws NullPointerException for a null argument before any state
                // changes.
                boolean enabled = poseMode;
                this.activity.poseMode.setValue(poseMode);
                // Entering pose mode sets zoom to 1 and leaving it sets 0, replacing any zoom set
                // before.
                this.activity.cameraZoom.setFloat(enabled ? 1.0f : 0.0f);
                this.activity.syncEntities((List) this.activity.parts.getValue());
                return Unit2.INSTANCE;
            }
            case 3: {
                float zoom = (Float) obj;
                this.activity.cameraZoom.setFloat(zoom);
                this.activity.syncEntities((List) this.activity.parts.getValue());
                return Unit2.INSTANCE;
            }
            case 4: {
                Boolean autoSpin = (Boolean) obj;
                boolean enabled = autoSpin;
                this.activity.autoSpin.setValue(autoSpin);
                MapScene renderer = this.activity.getRenderer();
                if (renderer == null) {
                    // throw null still raises NullPointerException if throwUninitialized returns,
                    // so setAutoOrbit is never reached without a renderer.
                    Strings.throwUninitialized("renderer");
                    throw null;
                }

                renderer.setAutoOrbit(enabled);
                return Unit2.INSTANCE;
            }
            default: {
                Boolean dragToMove = (Boolean) obj;
                this.activity.dragToMove.setValue(dragToMove);
                return Unit2.INSTANCE;
            }
        }
    }
}
