/*
 * Declares an abstract type that adds no members to Illuminant.
 */
package com.zenmefen.game.support;

public abstract class AbstractBase2 extends Illuminant {}
