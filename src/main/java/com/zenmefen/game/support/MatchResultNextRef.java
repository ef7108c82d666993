package com.zenmefen.game.support;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.text.MatchResult;

public final class MatchResultNextRef extends FunctionReferenceImpl implements Function1 {
    /**
     * Shared, stateless reference to MatchResult.next. Invoking it on anything that is not a
     * MatchResult throws ClassCastException.
     */
    public static final MatchResultNextRef INSTANCE = new MatchResultNextRef(1, MatchResult.class, "next", "next()Lkotlin/text/MatchResult;", 0);

    @Override
    public final Object invoke(Object p0) {
        return ((MatchResult) p0).next();
    }

    public MatchResultNextRef(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
