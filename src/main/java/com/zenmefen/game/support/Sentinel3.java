/*
 * Empty final class with no fields or methods; it holds no state or behavior.
 */
package com.zenmefen.game.support;

public final class Sentinel3 {
}
