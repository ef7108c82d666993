// The real kotlin.Triple under the code's own name: its first, second and third (read as fields or
// getters, or as components).
package com.zenmefen.game.support;

import kotlin.Triple;

public final class Trio {
    public final Object first;
    public final Object second;
    public final Object third;

    public Trio(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public Object getFirst() { return first; }
    public Object getThird() { return third; }
    public Object component1() { return first; }
    public Object component2() { return second; }
    public Object component3() { return third; }

    public Triple toTriple() { return new Triple(first, second, third); }

    @Override public boolean equals(Object other) { return other instanceof Trio && toTriple().equals(((Trio) other).toTriple()); }
    @Override public int hashCode() { return toTriple().hashCode(); }
    @Override public String toString() { return toTriple().toString(); }
}
