/*
 * One callback class with two behaviors, chosen by the constructor that is used and recorded in
 * mode. Mode 0 builds a result from a factory using a key string and a spec, stores it in the
 * holder, and returns an effect handler for that holder. Mode 1 receives a Context and builds the
 * map view: a SurfaceView with a MapScene bound to it, configured from preferences and state,
 * registered on the activity, and returned. The generic fields hold different types in each mode,
 * so every cast depends on mode.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.SurfaceView;
import android.widget.Toast;

import com.zenmefen.game.client.ControllerActivity;

public final class ScreenCallbacks implements CommandSender {
    public final int mode;

    public final Object first;

    public final Object second;

    public final Object third;

    public final MutableState fifth;

    public final Object fourth;

    public ScreenCallbacks(ResultHolder resultHolder, ResultFactory resultFactory, String str, ResultSpec resultSpec, MutableState mutableCell) {
        this.mode = 0;
        this.first = resultHolder;
        this.second = resultFactory;
        this.third = str;
        this.fourth = resultSpec;
        this.fifth = mutableCell;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                Reserved reserved = (Reserved) obj;
                ResultHolder resultHolder = (ResultHolder) this.first;
                ResultFactory resultFactory = (ResultFactory) this.second;
                ResultSpec resultSpec = (ResultSpec) this.fourth;
                // The callback adapter wraps fifth, which in mode 0 is the last constructor
                // argument.
                resultHolder.result = resultFactory.create((String) this.third, resultSpec, new CallbackAdapter3(this.fifth, 0));
                return new EffectHandler(resultHolder, 0);
            default:
                Context context = (Context) obj;
                SharedPreferences sharedPreferences = (SharedPreferences) this.first;
                ControllerActivity controllerActivity = (ControllerActivity) this.second;
                MutableState mutableCell = (MutableState) this.third;
                MutableState mutableCell2 = (MutableState) this.fourth;
                ControllerActivityCompanion controllerActivityCompanion = ControllerActivity.Companion;
                SurfaceView surfaceView = new SurfaceView(context);
                MapScene mapScene = new MapScene(context, surfaceView);
                // In mode 1, fifth is the first constructor argument and holds the page index.
                mapScene.setPageIndex(((Number) this.fifth.getValue()).intValue());
                // When fog_of_war_enabled is true, or unset because the default is true, the
                // pending target is the current player id; when it is false, the target is null.
                mapScene.pendingTarget = sharedPreferences.getBoolean("fog_of_war_enabled", true) ? (String) controllerActivity.playerIdState.getValue() : null;
                mapScene.autoOrbit = false;
                // Storing the listener on the activity keeps a strong reference to it, because
                // SharedPreferences holds its listeners only weakly.
                PrefsChangeListener prefsChangeListener = new PrefsChangeListener(controllerActivity);
                sharedPreferences.registerOnSharedPreferenceChangeListener(prefsChangeListener);
                controllerActivity.prefsListener = prefsChangeListener;
                controllerActivity.gameSession = mapScene;
                mutableCell.setValue(mapScene);
                // The surface callback receives the scene, the view, the preferences, the
                // fourth-field cell and the activity.
                surfaceView.getHolder().addCallback(new SurfaceCallback(mapScene, surfaceView, sharedPreferences, mutableCell2, controllerActivity));
                return surfaceView;
        }
    }

    /**
     * Argument order differs from the field names: the first argument goes to fifth, and the last
     * two go to third and fourth.
     */
    public ScreenCallbacks(MutableState mutableCell, SharedPreferences sharedPreferences, ControllerActivity controllerActivity, MutableState mutableCell2, MutableState mutableCell3) {
        this.mode = 1;
        this.fifth = mutableCell;
        this.first = sharedPreferences;
        this.second = controllerActivity;
        this.third = mutableCell2;
        this.fourth = mutableCell3;
    }
}
