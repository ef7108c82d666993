/*
 * Single-method contract for objects that hand out an untyped payload.
 */
package com.zenmefen.game.support;

public interface PayloadProvider {
    Object getPayload();
}
