/*
 * Empty final class: no fields and no methods, only the default constructor.
 */
package com.zenmefen.game.support;

public final class SensorCompanion {}
