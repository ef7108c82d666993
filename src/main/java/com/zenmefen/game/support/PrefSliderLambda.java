/*
 * Turns a slider's reported value into a float and shows it at once through the state. It then
 * writes the value to shared preferences under a key chosen by kind.
 */
package com.zenmefen.game.support;

import android.content.SharedPreferences;

/**
 * A settings slider's change: sets the float state the label reads and stores the value under the
 * kind's key (kinds 6 to 14; the mesh detail, kind 11, is stored as an int).
 */
public final class PrefSliderLambda implements UnaryFunction {
    public final SharedPreferences prefs;
    public final FloatState state;
    /**
     * kind picks the key: 6 to 13 each map to their own key, and any other value, 14 included,
     * writes hud_opacity.
     */
    public final int kind;

    public PrefSliderLambda(SharedPreferences prefs, FloatState state, int kind) {
        this.prefs = prefs;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        // The value may arrive as any Number, so a Float or a Double from the slider both work.
        float v = ((Number) value).floatValue();
        // The state is set before the write, so the label updates even though apply stores the
        // value later, in the background.
        state.setFloatValue(v);
        SharedPreferences.Editor editor = prefs.edit();
        switch (kind) {
            case 6:
                editor.putFloat("vfx_particle_scale", v);
                break;
            case 7:
                editor.putFloat("vfx_emission_rate", v);
                break;
            case 8:
                editor.putFloat("ai_aggression_mod", v);
                break;
            case 9:
                editor.putFloat("ai_caution_mod", v);
                break;
            case 10:
                editor.putFloat("ai_think_ticks", v);
                break;
            case 11:
                // The cast truncates toward zero, so a slider value of 3.9 is stored as mesh
                // resolution 3.
                editor.putInt("lod_mesh_res", (int) v);
                break;
            case 12:
                editor.putFloat("lod_terrain_relief", v);
                break;
            case 13:
                editor.putFloat("lod_draw_distance", v);
                break;
            default:
                editor.putFloat("hud_opacity", v);
                break;
        }
        // apply writes asynchronously and reports no failure; the state already holds the value
        // either way.
        editor.apply();
        return kotlin.Unit.INSTANCE;
    }
}
