/*
 * Turns one of two composable calls into a two-argument function. Kind 0 calls
 * BattleHudKt.drawButton and kind 1 calls TimedActionKt.TimedAction, and each gets the stored tag,
 * time and action along with the composer. The first argument must be a Composer and the second an
 * Integer. Any other kind returns Unit without drawing.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import com.zenmefen.game.support.wi4;

public final class ActionLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final String tag;
    public final long timeMillis;
    public final Function0<Object> action;
    public final int flags;

    public ActionLambda(String tag, long timeMillis, Function0<Object> action, int flags, int kind) {
        this.kind = kind;
        this.tag = tag;
        this.timeMillis = timeMillis;
        this.action = action;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int i = this.flags;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The stored flags go to wi4.v with bit 0 set, so flags 4 become 5.
                int v = wi4.v(i | 1);
                BattleHudKt.drawButton(this.tag, this.timeMillis, this.action, composer, v);
                return unit;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int v2 = wi4.v(i | 1);
                TimedActionKt.TimedAction(this.tag, this.timeMillis, this.action, composer2, v2);
                return unit;
        }
        return unit;
    }
}
