package com.zenmefen.game.support;

import android.graphics.Canvas;
import android.graphics.Path;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Draws one flat-topped hexagon of the given side, centred on (x, y), with the icon's stroke
 * (the nano-mesh armour's honeycomb in PartIcon).
 */
public final class HexRingPainter implements Function2<Float, Float, Unit> {
    public final float side;
    public final int kind;
    public final Canvas canvas;
    public final PartIcon icon;

    public HexRingPainter(float side, int kind, Canvas canvas, PartIcon icon) {
        this.side = side;
        this.kind = kind;
        this.canvas = canvas;
        this.icon = icon;
    }

    @Override
    public Unit invoke(Float x, Float y) {
        Path hex = new Path();
        for (int i = 0; i < 6; i++) {
            double angle = Math.toRadians(60.0 * i);
            float px = (float) (x + side * Math.cos(angle));
            float py = (float) (y + side * Math.sin(angle));
            if (i == 0) hex.moveTo(px, py); else hex.lineTo(px, py);
        }
        hex.close();
        canvas.drawPath(hex, icon.strokePaint);
        return Unit.INSTANCE;
    }
}
