/*
 * Keeps a shared float offset in step with horizontal drags: each call adds the drag delta to the
 * stored value, bounds the sum and writes it back. The lower bound is -250 when minLimit is set
 * and 0 otherwise. The upper bound is 250 only when useMax is true and maxLimit is set, and 0
 * otherwise. So with neither limit present, the range collapses to 0..0.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;

import com.zenmefen.game.BootScreens;

public final class ClampedOffsetUpdater implements Function2 {
    public final boolean useMax;
    public final ClickAction maxLimit;
    public final ClickAction minLimit;
    public final MutableState value;

    public ClampedOffsetUpdater(ClickAction extension, ClickAction extension2, MutableState offset, boolean isRight) {
        this.useMax = isRight;
        this.maxLimit = extension;
        this.minLimit = extension2;
        this.value = offset;
    }

    @Override // com.zenmefen.game.support.Function2
    public final Object invoke(Object obj, Object obj2) {
        PointerScope $this$pointerInput = (PointerScope) obj;
        float dragDelta = (Float) obj2;
        $this$pointerInput.getClass();
        float minOffset = 0.0f;
        // Both conditions must hold for the upper bound to open. If useMax is true but maxLimit is
        // null, the bound stays 0.
        float maxOffset = this.useMax && this.maxLimit != null ? 250.0f : 0.0f;
        if (this.minLimit != null) {
            minOffset = -250.0f;
        }
        LoggerTag loggerTag = BootScreens.buttonShape;
        // The stored value plus the delta goes to MathUtil.clamp with these bounds. For example,
        // 200 plus 30 with both limits present is 230, which lies inside -250..250.
        this.value.setValue(Float.valueOf(MathUtil.clamp(((Number) this.value.getValue()).floatValue() + dragDelta, minOffset, maxOffset)));
        return Unit2.INSTANCE;
    }
}
