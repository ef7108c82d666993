package com.zenmefen.game.support;

/**
 * Marker interface.
 */
public interface ScopeTag {}
