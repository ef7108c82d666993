/*
 * contract with one method that maps a ClassName to a Resolution.
 */
package com.zenmefen.game.support;

public interface Resolver {
    Resolution resolve(ClassName className);
}
