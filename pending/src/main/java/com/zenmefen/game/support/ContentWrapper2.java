/*
 * Wraps a Localizer.Content call as a two-argument function that takes the composer and an
 * Integer. It passes on the stored content, the flags after wi4.v and the size hint.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import com.zenmefen.game.support.wi4;

public final class ContentWrapper2 implements Function2<Object, Object, Object> {
    public final Function1<Object, Object> content;
    public final int flags;
    public final int sizeHint;

    public ContentWrapper2(int flags, int sizeHint, Function1<Object, Object> content) {
        this.content = content;
        this.flags = flags;
        this.sizeHint = sizeHint;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is forced on before the call, so flags 2 become 3.
        int v = wi4.v(this.flags | 1);
        Localizer.Content(this.content, composer, v, this.sizeHint);
        return kotlin.Unit.INSTANCE;
    }
}
