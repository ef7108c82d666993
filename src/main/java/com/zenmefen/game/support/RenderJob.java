/*
 * Abstract unit of work; subclasses supply its body in run().
 */
package com.zenmefen.game.support;

public abstract class RenderJob {
    public abstract void run();
}
