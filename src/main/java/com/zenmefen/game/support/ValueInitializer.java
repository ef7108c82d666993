package com.zenmefen.game.support;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;

/**
 * A lazy value's first computation, chosen by kind. Kind 16 is LocaleManager's table of
 * translation overrides (language code to a map of key to text): empty until one is put in.
 */
public final class ValueInitializer implements Function0 {
    public final int kind;

    public ValueInitializer(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return new HashMap();
    }
}
