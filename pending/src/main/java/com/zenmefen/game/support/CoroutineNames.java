/*
 * Holds a shared reference for kotlin.suspend; the static block builds a ClassName and discards
 * it.
 */
package com.zenmefen.game.support;

public abstract class CoroutineNames {
    public static final ElementRef SUSPEND_REF = new ElementRef("kotlin.suspend");

    static {
        new ClassName(Packages.ROOT, MemberName.of("suspend"));
    }
}
