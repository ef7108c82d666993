/*
 * Abstract base class with no fields or methods of its own.
 */
package com.zenmefen.game.support;

public abstract class TaskBase {
}
