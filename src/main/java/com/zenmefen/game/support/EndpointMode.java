/*
 * Four endpoint choices: none, start, end, or both.
 */
package com.zenmefen.game.support;

public enum EndpointMode {
    NONE,
    START,
    END,
    BOTH;
}
