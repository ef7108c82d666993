/*
 * Parcelable entry that carries a code and a title and builds its EntryState lazily through a
 * CallbackBinder. The binder wraps a CallbackDispatcher that is given this object and the selector
 * 13.
 */
package com.zenmefen.game.support;

import android.os.Parcelable;

public final class ParcelableState extends ParcelableEntry {

    public static final ConstantLookup Companion = new ConstantLookup();

    public static final Parcelable.Creator<ParcelableState> CREATOR = new ParcelableCreators(8);

    public final int code;
    public final String title;
    public final CallbackBinder lazyState;

    public ParcelableState(int code, String title) {
        this.code = code;
        this.title = title;
        CallbackDispatcher dispatcher = new CallbackDispatcher(this, 13);
        lazyState = new CallbackBinder(dispatcher);
    }

    @Override
    public final EntryState state() {
        Object state = lazyState.getValue();
        // The getClass call makes a null state fail here with a NullPointerException, before the
        // cast.
        state.getClass();
        return (EntryStateImpl) state;
    }
}
