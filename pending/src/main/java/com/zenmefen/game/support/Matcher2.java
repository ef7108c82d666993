/*
 * Declares one test deciding whether a given MemberName matches.
 */
package com.zenmefen.game.support;

public abstract class Matcher2 {
    public abstract boolean matches(MemberName memberName);
}
