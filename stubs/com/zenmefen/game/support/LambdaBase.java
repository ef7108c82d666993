// Stand-in for Kotlin's lambda base class under the code's own name: it is the real
// kotlin.jvm.internal.Lambda, which records the function's arity.
package com.zenmefen.game.support;

import kotlin.jvm.internal.Lambda;

public abstract class LambdaBase extends Lambda {
    public LambdaBase(int arity) {
        super(arity);
    }
}
