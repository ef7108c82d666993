/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.zenmefen.game.support;

public abstract class AbstractGameStub {}
