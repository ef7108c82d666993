/*
 * Adapts a reflective Field to the member abstraction; getMember returns the wrapped field itself.
 */
package com.zenmefen.game.support;

import java.lang.reflect.Field;
import java.lang.reflect.Member;

public final class ReflectedField extends ReflectedMember {
    public final Field field;

    public ReflectedField(Field field) {
        super();
        this.field = field;
    }

    @Override
    public Member getMember() {
        return this.field;
    }
}
