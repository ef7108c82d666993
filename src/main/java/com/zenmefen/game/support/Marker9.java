/*
 * An empty marker interface that declares no methods.
 */
package com.zenmefen.game.support;

public interface Marker9 {}
