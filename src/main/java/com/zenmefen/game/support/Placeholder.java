package com.zenmefen.game.support;

/**
 * Has no fields or methods, so instances carry no state.
 */
public final class Placeholder {}
