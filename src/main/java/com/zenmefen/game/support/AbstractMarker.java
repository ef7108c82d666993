package com.zenmefen.game.support;

/**
 * Has no members of its own.
 */
public abstract class AbstractMarker {}
