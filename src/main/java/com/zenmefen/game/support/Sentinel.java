/*
 * Declares an empty final class with only a public no-argument constructor.
 */
package com.zenmefen.game.support;

public final class Sentinel {
    public Sentinel() {}
}
