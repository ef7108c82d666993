/*
 * Marker interface that adds nothing to EffectBase.
 */
package com.zenmefen.game.support;

public interface Effect extends EffectBase {}
