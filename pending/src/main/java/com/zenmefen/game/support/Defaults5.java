/*
 * Holds one shared LocalContent built from FallbackProvider.FALSE_CONSTANT_C as a default.
 */
package com.zenmefen.game.support;

public abstract class Defaults5 {

    public static final LocalContent DEFAULT_PARAMS = new LocalContent(FallbackProvider.FALSE_CONSTANT_C);

}
