package com.zenmefen.game.support;

/**
 * It has no fields or methods, so it carries no state at all.
 */
public final class EmptyHolder {}
