/*
 * Declares no fields or methods, so its instances carry no state.
 */
package com.zenmefen.game.support;

public final class Placeholder7 {
}
