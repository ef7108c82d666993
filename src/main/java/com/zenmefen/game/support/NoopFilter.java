/*
 * Declares no members, so all behavior comes from Filter itself.
 */
package com.zenmefen.game.support;

public final class NoopFilter implements Filter {
}
