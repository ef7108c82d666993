/*
 * Draw callback for a slider track. It first draws the inactive line across the whole track and
 * then the active segment from the track start to the fraction given by sliderState.b(). It then
 * draws one circle for each tick fraction in sliderState.f. All points share the y of
 * tu3.f(drawScope.o0()). In right-to-left layout the endpoints are swapped, so the active part
 * grows from the right.
 */
package com.zenmefen.game.support;

import kotlin.jvm.functions.Function1;
import com.zenmefen.game.support.dr2;
import com.zenmefen.game.support.hg5;
import com.zenmefen.game.support.o85;
import com.zenmefen.game.support.oe2;
import com.zenmefen.game.support.pc1;
import com.zenmefen.game.support.q75;
import com.zenmefen.game.support.q85;
import com.zenmefen.game.support.tu3;
import com.zenmefen.game.support.wq2;

public final class SliderTrackDrawer extends wq2 implements Function1<Object, Object> {
    public final q85 sliderState;
    public final long activeTrackColor;
    public final long inactiveTrackColor;
    public final long activeTickColor;
    public final long inactiveTickColor;

    public SliderTrackDrawer(q85 sliderState, long activeTrackColor, long inactiveTrackColor, long activeTickColor, long inactiveTickColor) {
        super(1);
        this.sliderState = sliderState;
        this.activeTrackColor = activeTrackColor;
        this.inactiveTrackColor = inactiveTrackColor;
        this.activeTickColor = activeTickColor;
        this.inactiveTickColor = inactiveTickColor;
    }

    @Override
    public final Object invoke(Object obj) {
        pc1 drawScope = (pc1) obj;
        float[] fArr = this.sliderState.f;
        float normalizedValue = this.sliderState.b();
        long d = oe2.d(0.0f, tu3.f(drawScope.o0()));
        long d2 = oe2.d(q75.d(drawScope.e()), tu3.f(drawScope.o0()));
        // After the swap, d is the visual start of the track on either side.
        if (drawScope.getLayoutDirection() == dr2.Rtl) {
            // Right-to-left: the track starts at the right edge
            long start = d2;
            d2 = d;
            d = start;
        }
        hg5.Companion.getClass();
        pc1.Z(drawScope, this.inactiveTrackColor, d, d2, drawScope.a0(o85.e), 1, null, 480);
        // The start fraction is fixed at zero, so the active segment always begins at d.
        float f = 0.0f - 0.0f;
        // Signed length; it is negative in RTL. With width 300 in RTL, d.x=300 and d2.x=0, so the
        // length is -300, and value 0.25 puts the active end at x 225.
        float f2 = tu3.e(d2) - tu3.e(d);
        long d3 = oe2.d(tu3.e(d) + (normalizedValue * f2), tu3.f(drawScope.o0()));
        long d4 = oe2.d(tu3.e(d) + (f * f2), tu3.f(drawScope.o0()));
        long j = this.activeTrackColor;
        pc1.Z(drawScope, j, d4, d3, drawScope.a0(o85.e), 1, null, 480);
        float a0 = drawScope.a0(o85.d_2);
        // A tick is active when its fraction lies between 0 and the current value inclusive. With
        // value 0.5, ticks 0.25 and 0.5 use the active color and 0.75 uses the inactive one.
        for (float f3 : fArr) {
            // The radius is half of the a0 size, and only the x of oe2.C(d, d2, f3) is kept while
            // y is reset to the track's y.
            pc1.G(drawScope, (f3 > normalizedValue || f3 < 0.0f) ? this.inactiveTickColor : this.activeTickColor, a0 / 2.0f, oe2.d(tu3.e(oe2.C(d, d2, f3)), tu3.f(drawScope.o0())), null, 120);
        }
        return kotlin.Unit.INSTANCE;
    }
}
