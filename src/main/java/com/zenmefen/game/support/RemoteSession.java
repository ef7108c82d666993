/*
 * A binder interface type that declares nothing beyond IInterface's asBinder.
 */
package com.zenmefen.game.support;

import android.os.IInterface;

public interface RemoteSession extends IInterface {
}
