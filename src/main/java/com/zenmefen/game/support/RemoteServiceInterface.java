/*
 * A marker interface that adds no members to Android's IInterface.
 */
package com.zenmefen.game.support;

import android.os.IInterface;

public interface RemoteServiceInterface extends IInterface {
}
