/*
 * Abstract subclass of TaskBase that adds no members of its own.
 */
package com.zenmefen.game.support;

public abstract class AbstractGameTask extends TaskBase {
}
