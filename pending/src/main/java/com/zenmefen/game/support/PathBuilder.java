/*
 * Records a path as two lists fed by lineTo: segments, which applyTo replays onto an android Path
 * in order, and operations, which pair each line with an arc turning the heading toward it.
 * lastWidth and lastHeight hold the previous end point, and currentAngle holds the heading.
 */
package com.zenmefen.game.support;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class PathBuilder {
    public float radius;
    public float lastHeight;
    public float lastWidth;
    public final ArrayList segments;
    public float currentAngle;
    public final ArrayList operations;
    public float endAngle;

    public PathBuilder() {
        this.segments = new ArrayList();
        this.operations = new ArrayList();
        this.reset(0.0F, 270.0F, 0.0F);
    }

    public final void rotateTo(float angle) {
        float current = this.currentAngle;
        if (current != angle) {
            // Brings the turn into 0 to 360: from current 270 to angle 0 gives (0 - 270 + 360) %
            // 360 = 90.
            float sweep = ((angle - current) + 360.0F) % 360.0F;
            // Only turns of 180 degrees or less add an arc; from 0 to 270 the sweep is 270, so
            // nothing is added and currentAngle stays put.
            if (!(sweep > 180.0F)) {
                ArcPathEffect arc = new ArcPathEffect(
                        this.lastWidth, this.lastHeight,
                        this.lastWidth, this.lastHeight);
                arc.startAngle = this.currentAngle;
                arc.sweepAngle = sweep;
                RadialArcDrawer
                        operation = new RadialArcDrawer(arc);
                this.operations.add(operation);
                this.currentAngle = angle;
            }
        }
    }

    public final void applyTo(Matrix matrix, Path arr) {
        int index = 0;
        ArrayList list = this.segments;
        int size = list.size();
        while (index < size) {
            PathSegment obj = (PathSegment) list.get(index);
            index++;
            obj.draw(matrix, arr);
        }
    }

    public final void lineTo(float endX, float endY) {
        PointLineSegmentPath point = new PointLineSegmentPath();
        point.x = endX;
        point.y = endY;
        this.segments.add(point);

        // Built before lastWidth and lastHeight move, so it receives the previous point along with
        // the new one.
        GradientLine line = new GradientLine(point, this.lastWidth, this.lastHeight);
        float lineAngle = line.angle() + 270.0F;
        float newEnd = line.angle() + 270.0F;
        this.rotateTo(lineAngle);
        this.operations.add(line);
        // Set again because rotateTo leaves currentAngle unchanged when it skips a turn over 180
        // degrees.
        this.currentAngle = newEnd;
        this.lastWidth = endX;
        this.lastHeight = endY;
    }

    public final void reset(float radius, float startAngle, float sweepAngle) {
        this.radius = radius;
        this.lastWidth = 0.0F;
        this.lastHeight = radius;
        this.currentAngle = startAngle;
        // For example, start 270 with sweep 180 gives endAngle 90.
        this.endAngle = (startAngle + sweepAngle) % 360.0F;
        this.segments.clear();
        this.operations.clear();
    }
}
