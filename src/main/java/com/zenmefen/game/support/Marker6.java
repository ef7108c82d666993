/*
 * Declares no members, so implementing it adds a type but no behavior.
 */
package com.zenmefen.game.support;

public interface Marker6 {}
