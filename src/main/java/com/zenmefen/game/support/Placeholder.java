package com.zenmefen.game.support;

/**
 * Has no fields or methods, so instances carry no state.
 * Has no fields or methods, so it carries no state or behaviour.
 */
public final class Placeholder {}
