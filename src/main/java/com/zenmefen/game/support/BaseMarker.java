/*
 * An abstract base with no members, so subclasses gain only the shared type.
 */
package com.zenmefen.game.support;

public abstract class BaseMarker {
}
