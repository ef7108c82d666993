// Stand-in for Kotlin's lambda base class under the code's own name (it takes the function's
// arity, as kotlin.jvm.internal.Lambda does). It does not extend that class: Lambda is generic, and
// the code's lambda classes join it with both raw and Object-typed function interfaces, which Java
// cannot combine; each lambda class is a real Kotlin function through the interface it implements.
package com.zenmefen.game.support;

import java.io.Serializable;

public abstract class LambdaBase implements Serializable {
    public LambdaBase(int arity) {
    }
}
