/*
 * Callback interface with a single method that takes any result object.
 */
package com.zenmefen.game.support;

public interface ResultCallback {
    public void setResult(Object object);
}
