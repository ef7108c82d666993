/*
 * Implements Holder but declares no methods, only a private static EmptyHolder6 instance.
 */
package com.zenmefen.game.support;

public final class ComposeHolder implements Holder {
    private static final EmptyHolder6 Companion = new EmptyHolder6();

}
