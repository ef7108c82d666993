/*
 * Final BaseTask subclass that declares no members, so all of its behavior comes from BaseTask.
 */
package com.zenmefen.game.support;

public final class NoopTask extends BaseTask {
}
