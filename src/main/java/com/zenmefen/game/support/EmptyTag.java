/*
 * Empty final class that declares no fields or methods.
 */
package com.zenmefen.game.support;

public final class EmptyTag {
}
