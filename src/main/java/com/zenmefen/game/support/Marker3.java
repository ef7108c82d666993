/*
 * Empty final class with no members, fields or behavior.
 */
package com.zenmefen.game.support;

public final class Marker3
{
}
