/*
 * Abstract subtype of Feature that adds no members of its own.
 */
package com.zenmefen.game.support;

public abstract class BaseFeature extends Feature {
}
