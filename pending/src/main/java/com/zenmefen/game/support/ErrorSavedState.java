/*
 * Saved view state that carries an error text and a hasError flag on top of the superclass state.
 * The parcel constructor must read the super state, then the char sequence, then an int flag, in
 * the same order that writeToParcel writes them.
 */
package com.zenmefen.game.support;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class ErrorSavedState
extends SavedStateBase {

    public static final Parcelable.Creator<ErrorSavedState> CREATOR = new SavedStateCreator(5);
    public CharSequence error;
    public boolean hasError;

    public ErrorSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.error = (CharSequence)TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        // The flag travels as an int, where 1 means true and any other value means false.
        boolean flag = parcel.readInt() == 1;
        this.hasError = flag;
    }

    /**
     * This path leaves error null and hasError false.
     */
    public ErrorSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public String toString() {
        // Only the identity hash, in hex, and the error text are printed; hasError is left out.
        StringBuilder stringBuilder = new StringBuilder("TextInputLayout.SavedState{");
        stringBuilder.append(Integer.toHexString(System.identityHashCode(this)));
        stringBuilder.append(" error=");
        stringBuilder.append((Object)this.error);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        TextUtils.writeToParcel((CharSequence)this.error, (Parcel)parcel, (int)flags);
        int errorFlag = this.hasError ? 1 : 0;
        parcel.writeInt(errorFlag);
    }
}
