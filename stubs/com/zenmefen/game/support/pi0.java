// Another of the code's names for Color3 (a boxed Compose colour); a is its value. i and g are the
// status colours the panels show for a warning (amber) and a fault (red).
package com.zenmefen.game.support;

public final class pi0 extends Color3 {
    public static final pi0 i = new pi0(Color3.fromArgb(0xFFFFAA00L));
    public static final pi0 g = new pi0(Color3.fromArgb(0xFFFF4444L));

    public final long a;

    public pi0(long value) {
        super(value);
        this.a = value;
    }
}
