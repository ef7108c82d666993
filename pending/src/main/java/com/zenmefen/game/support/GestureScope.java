package com.zenmefen.game.support;

/**
 * Marker interface adding no members beyond those inherited from DensityConverter.
 */
public interface GestureScope extends DensityConverter {}
