/*
 * Binder interface that declares only its descriptor, built by replacing each '$' with '.'.
 */
package com.zenmefen.game.support;

import android.os.IInterface;

public interface IResultReceiver extends IInterface {
    public static final String descriptor = "android$support$v4$os$IResultReceiver".replace('$', '.');
}
