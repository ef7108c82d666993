/*
 * Contract for objects that report whether they have expired.
 */
package com.zenmefen.game.support;

public interface Expirable {
    boolean isExpired();
}
