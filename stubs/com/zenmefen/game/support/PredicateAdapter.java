// Stand-in: Kotlin's SAM adapter that hands a (T) -> Boolean function to java.util.function.Predicate
// (removeIf { … }) under the code's own name PredicateAdapter.
package com.zenmefen.game.support;

import java.util.function.Predicate;
import kotlin.jvm.functions.Function1;

public final class PredicateAdapter implements Predicate<Object> {
    private final Function1 function;

    public PredicateAdapter(Function1 function, int kind) {
        this.function = function;
    }

    @Override
    public boolean test(Object value) {
        return (Boolean) function.invoke(value);
    }
}
