/*
 * Acts as a one-argument callback that takes a float and writes it into one setting. The setting
 * is chosen by classId, which is fixed when the binder is built. Each branch first hands the
 * updater, the value, the shared preferences and a preference key to HashCombiner.persist. It then
 * copies the value into one field of the shared GameSettings object. Every branch returns
 * Unit2.INSTANCE. A maintainer adding a setting needs a new case with both its own key and its own
 * field, because the switch alone ties each id to the pair.
 */
package com.zenmefen.game.support;

import android.content.SharedPreferences;

public final class ThemeParamBinder implements UnaryFunction {
    /**
     * Selects the branch: ids 0 through 11 each have their own key and field, and any other id
     * falls into the default branch.
     */
    public final int classId;
    public final FloatState updater;
    public final SharedPreferences preferences;
    public final GameSettings params;

    public ThemeParamBinder(SharedPreferences sharedPreferences, GameSettings gameSettings, FloatState floatState, int i) {
        this.classId = i;
        this.preferences = sharedPreferences;
        this.params = gameSettings;
        this.updater = floatState;
    }

    @Override // com.zenmefen.game.support.UnaryFunction
    public final Object invoke(Object obj) {
        // The argument must be a Float, because it is cast and then unboxed; a null argument
        // throws at this point, before anything is stored.
        float fFloatValue = (Float) obj;
        // The case order does not matter: case 0 is written after default, but Java matches by
        // label, so an id of 0 still reaches it. Only ids with no matching label, such as 12 or
        // -1, run the default branch.
        switch (classId) {
            case 1:
                SharedPreferences sharedPreferences = this.preferences;
                GameSettings gameSettings = this.params;
                // The value is passed twice; persist runs before the field is written, so if it
                // throws, the field in GameSettings keeps its old value.
                HashCombiner.persist(this.updater, fFloatValue, sharedPreferences, "theme_pad_sweep", fFloatValue);
                gameSettings.cellHeight = fFloatValue;
                return Unit2.INSTANCE;
            case 2:
                SharedPreferences sharedPreferences2 = this.preferences;
                GameSettings gameSettings2 = this.params;
                HashCombiner.persist(this.updater, fFloatValue, sharedPreferences2, "mix_sidechain", fFloatValue);
                gameSettings2.bgmVolume = fFloatValue;
                return Unit2.INSTANCE;
            case 3:
                SharedPreferences sharedPreferences3 = this.preferences;
                GameSettings gameSettings3 = this.params;
                HashCombiner.persist(this.updater, fFloatValue, sharedPreferences3, "mix_reverb", fFloatValue);
                gameSettings3.sfxVolume = fFloatValue;
                return Unit2.INSTANCE;
            case 4:
                SharedPreferences sharedPreferences4 = this.preferences;
                GameSettings gameSettings4 = this.params;
                HashCombiner.persist(this.updater, fFloatValue, sharedPreferences4, "mix_swing", fFloatValue);
                gameSettings4.rebound = fFloatValue;
                return Unit2.INSTANCE;
            case 5:
                SharedPreferences sharedPreferences5 = this.preferences;
                GameSettings gameSettings5 = this.params;
                HashCombiner.persist(this.updater, fFloatValue, sharedPreferences5, "mix_drive", fFloatValue);
                gameSettings5.pitch = fFloatValue;
                return Unit2.INSTANCE;
            case 6:
                SharedPreferences sharedPreferences6 = this.preferences;
                GameSettings gameSettings6 = this.params;
                HashCombiner.persist(this.updater, fFloatValue, sharedPreferences6, "mix_stereo_width", fFloatValue);
                gameSettings6.density = fFloatValue;
                return Unit2.INSTANCE;
            case 7:
                SharedPreferences sharedPreferences7 = this.preferences;
                GameSettings gameSettings7 = this.params;
                HashCombiner.persist(this.updater, fFloatValue, sharedPreferences7, "mod_lfo1_rate", fFloatValue);
                gameSettings7.tileSize = fFloatValue;
                return Unit2.INSTANCE;
            case 8:
                SharedPreferences sharedPreferences8 = this.preferences;
                GameSettings gameSettings8 = this.params;
                HashCombiner.persist(this.updater, fFloatValue, sharedPreferences8, "mod_pad_min", fFloatValue);
                gameSettings8.swipeThreshold = fFloatValue;
                return Unit2.INSTANCE;
            case 9:
                SharedPreferences sharedPreferences9 = this.preferences;
                GameSettings gameSettings9 = this.params;
                HashCombiner.persist(this.updater, fFloatValue, sharedPreferences9, "mod_pad_max", fFloatValue);
                gameSettings9.screenHeight = fFloatValue;
                return Unit2.INSTANCE;
            case 10:
                SharedPreferences sharedPreferences10 = this.preferences;
                GameSettings gameSettings10 = this.params;
                HashCombiner.persist(this.updater, fFloatValue, sharedPreferences10, "mod_lfo2_rate", fFloatValue);
                gameSettings10.cameraDistance = fFloatValue;
                return Unit2.INSTANCE;
            case 11:
                SharedPreferences sharedPreferences11 = this.preferences;
                GameSettings gameSettings11 = this.params;
                HashCombiner.persist(this.updater, fFloatValue, sharedPreferences11, "mod_warp_amt", fFloatValue);
                gameSettings11.timeScale = fFloatValue;
                return Unit2.INSTANCE;
            default:
                SharedPreferences sharedPreferences12 = this.preferences;
                GameSettings gameSettings12 = this.params;
                HashCombiner.persist(this.updater, fFloatValue, sharedPreferences12, "mod_mutate_rate", fFloatValue);
                // The default branch stores into an int field, and the cast truncates toward zero:
                // 3.9 becomes 3, and -1.5 becomes -1.
                gameSettings12.level = (int) fFloatValue;
                return Unit2.INSTANCE;
            // Id 0 writes to cellWidth, while id 1 writes to cellHeight.
            case 0:
                SharedPreferences sharedPreferences13 = this.preferences;
                GameSettings gameSettings13 = this.params;
                HashCombiner.persist(this.updater, fFloatValue, sharedPreferences13, "theme_pad_resonance", fFloatValue);
                gameSettings13.cellWidth = fFloatValue;
                return Unit2.INSTANCE;
        }
    }
}
