/*
 * Declares a final class with an empty body, so all of its behavior comes from RemoteServiceStub.
 */
package com.zenmefen.game.support;

public final class RemoteServiceClient extends RemoteServiceStub {}
