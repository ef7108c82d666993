/*
 * Extends EmitterScope with a dispatch method that takes a Selectable.
 */
package com.zenmefen.game.support;

public interface ResultEmitter extends EmitterScope {
    void dispatch(Selectable selectable);
}
