/*
 * An abstract Binder that also implements RemoteServiceInterface and exposes a zero code.
 */
package com.zenmefen.game.support;

import android.os.Binder;

public abstract class ServiceStub extends Binder implements RemoteServiceInterface {
    public static final int DESCRIPTOR_CODE = 0;
}
