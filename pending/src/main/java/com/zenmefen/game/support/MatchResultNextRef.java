package com.zenmefen.game.support;

public final class MatchResultNextRef extends FunctionReferenceBase implements UnaryFunction {
    /**
     * Shared, stateless reference to RegexMatch.next. Invoking it on anything that is not a
     * RegexMatchImpl throws ClassCastException.
     */
    public static final MatchResultNextRef INSTANCE = new MatchResultNextRef(1, RegexMatch.class, "next", "next()Lkotlin/text/MatchResult;", 0);

    @Override
    public final Object invoke(Object p0) {
        return ((RegexMatchImpl) ((RegexMatch) p0)).next();
    }

    public MatchResultNextRef(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
