/*
 * BaseRequest subtype that adds one mutable pendingRequest handle slot.
 */
package com.zenmefen.game.support;

public final class ExtendedRequest extends BaseRequest {

    public PendingHandle pendingRequest;
}
