/*
 * One class acts as many single-argument callbacks, each updating or reading the one MutableState
 * it holds. The mode given at construction picks the branch. Most branches copy the argument into
 * the state. Others apply a rule first (length limits, a change threshold, bounds), ignore the
 * argument and write a fixed value, or compute a result from the state. Modes 5, 6 and any mode
 * above 23 land in the default branch, which expects a ValueSource.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.runtime.MutableState;

import com.zenmefen.game.client.ChampionshipLoadoutActivity;
import com.zenmefen.game.client.MechaEditorActivity;

import java.util.Locale;
import java.util.Map;

public final class StateSetterFunction implements CommandSender {
    public final int mode;
    public final MutableState state;

    public StateSetterFunction(MutableState settableValue, int i) {
        this.mode = i;
        this.state = settableValue;
    }

    @Override // com.zenmefen.game.support.CommandSender
    public final Object invoke(Object obj) {
        kotlin.Unit unit2 = Unit2.INSTANCE;
        switch (this.mode) {
            case 0:
                PackedVector vec = (PackedVector) obj;
                FontFamily contentColor = BattleHudKt.HUD_FONT;
                // The incoming vector is ignored, and the state is reset to 0 on every call.
                this.state.setValue(Float.valueOf(0.0f));
                return unit2;
            case 1:
                String text = (String) obj;
                EmptyHolder8 emptyHolder8 = ChampionshipLoadoutActivity.Companion;
                // Calling getClass() on a null argument throws NullPointerException, so the state
                // is never set to null here.
                text.getClass();
                this.state.setValue(text);
                return unit2;
            case 2:
                String text2 = (String) obj;
                EmptyHolder8 emptyHolder2 = ChampionshipLoadoutActivity.Companion;
                text2.getClass();
                this.state.setValue(text2);
                return unit2;
            case 3:
                Float f = (Float) obj;
                f.getClass();
                this.state.setValue(Float.valueOf(f.floatValue()));
                return unit2;
            case 4:
                Float f2 = (Float) obj;
                f2.getClass();
                this.state.setValue(Float.valueOf(f2.floatValue()));
                return unit2;
            case 7:
                String text4 = (String) obj;
                int noTab = ExchangeScreen.NO_TAB;
                this.state.setValue(text4);
                return unit2;
            case 8:
                String str2 = (String) obj;
                str2.getClass();
                // Input longer than 12 characters is dropped and the state keeps its previous
                // text. Accepted text is upper-cased with Locale.ROOT so the result does not
                // depend on the device language.
                if (str2.length() <= 12) {
                    String upperCase = str2.toUpperCase(Locale.ROOT);
                    upperCase.getClass();
                    this.state.setValue(upperCase);
                }
                return unit2;
            case 9:
                BattleSceneRenderer battleSceneRenderer = (BattleSceneRenderer) obj;
                battleSceneRenderer.getClass();
                this.state.setValue(battleSceneRenderer);
                return unit2;
            case 10:
                float value = ((Float) obj).floatValue();
                // Skips writes for changes of 0.001 or less. With 0.5 stored, an input of 0.5005
                // is ignored and 0.502 is written.
                if (Math.abs(value - ((Number) this.state.getValue()).floatValue()) > 0.001f) {
                    this.state.setValue(Float.valueOf(value));
                }
                return unit2;
            case 11:
                LayerScope scope = (LayerScope) obj;
                scope.getClass();
                // The stored float is bounded to 0.3..1.0 before inversion, which keeps the
                // divisor away from zero and limits enlargement to about 3.33. A stored 0.5 gives
                // scale 2.
                float scale = 1.0f / MathUtil.clamp(((Number) this.state.getValue()).floatValue(), 0.3f, 1.0f);
                scope.setScale(scale);
                // The pivot at (0.5, 0) anchors the scaling at the horizontal middle of the top
                // edge.
                scope.setPivot(PivotPoints.of(0.5f, 0.0f));
                return unit2;
            case 12:
                String text5 = (String) obj;
                text5.getClass();
                this.state.setValue(text5);
                return unit2;
            case 13:
                String text6 = (String) obj;
                int editorZero = MechaEditorActivity.ZERO;
                text6.getClass();
                // Unlike mode 8, long input is not rejected: it is cut to its first 14 characters
                // and then upper-cased.
                String upperCase2 = CodeUtil.take(14, text6).toUpperCase(Locale.ROOT);
                upperCase2.getClass();
                this.state.setValue(upperCase2);
                return unit2;
            case 14:
                String str3 = (String) obj;
                str3.getClass();
                this.state.setValue(str3);
                return unit2;
            case 15:
                ((DensityConverter) obj).getClass();
                // The argument is only null-checked. x is rounded from the high half of
                // SettingsRegistry.getPackedOffset(state), y from the low half of the state's own
                // packed value, and both are packed as ints in the same high and low layout.
                return new PackedPoint((((long) SerializerFactory2.roundToInt(Float.intBitsToFloat((int) (SettingsRegistry.getPackedOffset(this.state) >> 32)))) << 32) | (((long) SerializerFactory2.roundToInt(Float.intBitsToFloat((int) (((PackedVector) this.state.getValue()).packed & 0xffffffffL)))) & 0xffffffffL));
            case 16:
                SketchPath sketchPath = (SketchPath) obj;
                sketchPath.getClass();
                this.state.setValue(ActiveKt.rootOf(sketchPath).boundsOf(sketchPath, true));
                return unit2;
            case 17:
                // Drag or zoom input is bounded to 0.06..3.0 before being stored.
                this.state.setValue(Float.valueOf(MathUtil.clamp((Float) obj, 0.06f, 3.0f)));
                return unit2;
            case 18:
                SketchPath sketchPath2 = (SketchPath) obj;
                sketchPath2.getClass();
                this.state.setValue(ActiveKt.rootOf(sketchPath2).boundsOf(sketchPath2, true));
                return unit2;
            case 19:
                String str4 = (String) obj;
                str4.getClass();
                this.state.setValue(str4);
                return unit2;
            case 20:
                PackedVector vec2 = (PackedVector) obj;
                Map map = SettingsRegistry.labels;
                // Modes 20 to 22 ignore the vector and clear a Boolean flag. Mode 23 instead
                // stores null.
                this.state.setValue(Boolean.FALSE);
                return unit2;
            case 21:
                PackedVector vec3 = (PackedVector) obj;
                Map map2 = SettingsRegistry.labels;
                this.state.setValue(Boolean.FALSE);
                return unit2;
            case 22:
                PackedVector vec4 = (PackedVector) obj;
                Map map3 = SettingsRegistry.labels;
                this.state.setValue(Boolean.FALSE);
                return unit2;
            case 23:
                PackedVector vec5 = (PackedVector) obj;
                Map map4 = SettingsRegistry.labels;
                this.state.setValue(null);
                return unit2;
            default:
                ValueSource key = (ValueSource) obj;
                key.getClass();
                // Stores whatever the key's get() returns, including null if it yields one.
                this.state.setValue(key.get());
                return unit2;
        }
    }
}
