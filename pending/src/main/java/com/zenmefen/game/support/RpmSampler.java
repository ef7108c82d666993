/*
 * Declares RpmSampler, a final subclass of Entity that adds no members.
 */
package com.zenmefen.game.support;

public final class RpmSampler extends Entity {
}
