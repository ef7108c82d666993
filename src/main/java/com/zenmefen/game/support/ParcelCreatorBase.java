/*
 * An abstract base for Android Parcelable.Creator implementations that adds no members.
 */
package com.zenmefen.game.support;

import android.os.Parcelable;

public abstract class ParcelCreatorBase<T> implements Parcelable.Creator<T> {}
