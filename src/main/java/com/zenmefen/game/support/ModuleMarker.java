/*
 * An empty final class with no fields, methods or declared constructor.
 */
package com.zenmefen.game.support;

public final class ModuleMarker {
}
