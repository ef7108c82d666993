package com.zenmefen.game.support;

/**
 * Has no members of its own.
 * Declares no members. Subclasses share only this type.
 */
public abstract class AbstractMarker {}
