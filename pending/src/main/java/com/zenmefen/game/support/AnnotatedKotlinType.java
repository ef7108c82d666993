/*
 * Abstract type whose generic hooks j0 and l0 forward to the typed withNullability and
 * replaceAttributes. Its toString builds a text form in four steps: each annotation as "[...] ",
 * then f0(), then the d0() list inside angle brackets joined by ", ", then "?" when g0() is true.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.support.a61;
import com.zenmefen.game.support.ei0;
import com.zenmefen.game.support.i75;
import com.zenmefen.game.support.oy5;
import com.zenmefen.game.support.qy5;
import com.zenmefen.game.support.ui;
import com.zenmefen.game.support.w36;

import java.util.Iterator;

public abstract class AnnotatedKotlinType extends w36 implements i75, oy5 {
    public abstract AnnotatedKotlinType replaceAttributes(qy5 attributes);

    public abstract AnnotatedKotlinType withNullability(boolean nullable);

    /**
     * Subclasses implement only withNullability, and this bridge returns the result as a w36.
     */
    @Override
    public w36 j0(boolean nullable) {
        return withNullability(nullable);
    }

    @Override
    public w36 l0(qy5 attributes) {
        return replaceAttributes(attributes);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        Iterator it = getAnnotations().iterator();
        while (it.hasNext()) {
            String[] strArr = {"[", a61.c.w((ui) it.next(), null), "] "};
            for (int i = 0; i < 3; i++) {
                sb.append(strArr[i]);
            }
        }
        sb.append(f0());
        // An empty d0() list prints nothing, so the text never ends in "<>".
        if (!d0().isEmpty()) {
            ei0.B0(d0(), sb, ", ", "<", ">", null, 112);
        }
        if (g0()) {
            sb.append("?");
        }
        return sb.toString();
    }
}
