/*
 * An empty final class with no declared members.
 */
package com.zenmefen.game.support;

public final class ConstantsHolder4 {}
