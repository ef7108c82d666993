/*
 * Binder interface type that adds no methods to IInterface.
 */
package com.zenmefen.game.support;

import android.os.IInterface;

public interface RemoteBinder extends IInterface {
}
