// Another of the code's names for Color3 (a boxed Compose colour); a is its value.
package com.zenmefen.game.support;

public final class pi0 extends Color3 {
    public final long a;

    public pi0(long value) {
        super(value);
        this.a = value;
    }
}
