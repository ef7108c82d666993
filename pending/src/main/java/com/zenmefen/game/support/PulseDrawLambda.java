/*
 * Draw callback shared by two drawing sites, where kind picks the branch. Both branches read the
 * two float states each time they run, so new state values show on the next draw. Kind 0 scales
 * and fades a draw scope. Any other kind strokes three concentric circles in the accent color,
 * each fainter than the one before.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.BootScreens;
import com.zenmefen.game.FabricatorActivity;

public final class PulseDrawLambda implements CommandSender {
    /**
     * 0 selects the scale-and-alpha branch in invoke; any other value selects the three-circle
     * branch.
     */
    public final int kind;
    public final FloatState pulseState;
    public final FloatState scaleState;

    public PulseDrawLambda(FloatState floatState, StateHolder3 stateHolder3, int i) {
        this.kind = i;
        this.pulseState = floatState;
        this.scaleState = stateHolder3;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        kotlin.Unit unit2 = Unit2.INSTANCE;
        FloatState floatState = this.scaleState;
        FloatState pulseState = this.pulseState;
        switch (i) {
            case 0: {
                DrawScope drawScope = (DrawScope) obj;
                int i2 = FabricatorActivity.NO_FLAGS;
                drawScope.getClass();
                // Scale is pulseState times 0.85 and alpha is scaleState, so a pulse of 1.0 gives
                // a scale of 0.85.
                drawScope.setScale(((Number) pulseState.getValue()).floatValue() * 0.85f);
                drawScope.setAlpha(((Number) floatState.getValue()).floatValue());
                return unit2;
            }
            default: {
                DrawCommands pc = (DrawCommands) obj;
                pc.getClass();
                // The base radius is half the smaller side of the draw area, so a 200 by 100 area
                // gives 50.
                float fMinDimension = SizeUtils.minDimension(pc.getSize()) / 2.0f;
                long color = BootScreens.accentColor;
                // The first ring uses pulseState as alpha, scaleState times the base radius as
                // radius, and a stroke width of 2. The next two rings use half and one fifth of
                // that alpha, with widths 1.5 and 1.
                DrawCommands.drawCircleStroke(pc, Color3.withAlpha(color, ((Number) pulseState.getValue()).floatValue()), ((Number) floatState.getValue()).floatValue() * fMinDimension, 0L, new StrokeStyle(2.0f, 0.0f, 0, 0, null, 30), 108);
                DrawCommands.drawCircleStroke(pc, Color3.withAlpha(color, ((Number) pulseState.getValue()).floatValue() * 0.5f), FormatUtils.lerpFloat((Number) floatState.getValue(), fMinDimension, 0.8f), 0L, new StrokeStyle(1.5f, 0.0f, 0, 0, null, 30), 108);
                DrawCommands.drawCircleStroke(pc, Color3.withAlpha(color, ((Number) pulseState.getValue()).floatValue() * 0.2f), FormatUtils.lerpFloat((Number) floatState.getValue(), fMinDimension, 0.6f), 0L, new StrokeStyle(1.0f, 0.0f, 0, 0, null, 30), 108);
                return unit2;
            }
        }
    }
}
