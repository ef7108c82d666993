/*
 * Two-argument callback that writes into three shared MutableState holders. Kind 0 handles a
 * confirm flag with text, and any other kind handles a pair of Float offsets.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

public final class AccountFormCallback implements BiCallback {
    public final int kind;
    public final MutableState first;
    public final MutableState second;
    public final MutableState third;

    public AccountFormCallback(MutableState first, MutableState second, MutableState third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        kotlin.Unit done = VoidResult.INSTANCE;
        switch (kind) {
            case 0: {
                boolean confirmed = (Boolean) o;
                String text = (String) o1;
                first.setValue(text);
                // This line can only set second to true, never false, while third is always reset
                // to false.
                if (confirmed) {
                    second.setValue(Boolean.TRUE);
                }
                third.setValue(Boolean.FALSE);
                return done;
            }
            default: {
                Float dx = (Float) o;
                // Unboxing comes first, so a null Float fails here before any state is written.
                float dxValue = dx;
                Float dy = (Float) o1;
                float dyValue = dy;
                first.setValue(dx);
                second.setValue(dy);
                MapScene scene = (MapScene) third.getValue();
                // third may hold no scene; the offsets are still stored in first and second.
                if (scene != null) {
                    scene.setPointerPosition(dxValue, dyValue);
                }
                return done;
            }
        }
    }
}
