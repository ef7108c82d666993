/*
 * Gives implementing types the Constants6 singleton as Companion.
 */
package com.zenmefen.game.support;

public interface SharedConstants {
    Constants6 Companion = Constants6.INSTANCE;
}
