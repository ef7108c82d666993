// Stand-in for library helpers merged under one name in the code: Kotlin's null-safe equality
// (Intrinsics.areEqual) and AppCompat's colour-state-list lookup. Other members seen (splitEvenly,
// tintBitmap, stateIn, transformBitmap) are not written.
package com.zenmefen.game.support;

import android.content.Context;
import android.content.res.ColorStateList;
import androidx.appcompat.content.res.AppCompatResources;
import kotlin.jvm.internal.Intrinsics;

public final class ValueEquality {
    private ValueEquality() {
    }

    public static boolean equal(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    public static ColorStateList getColorStateList(Context context, int id) {
        return AppCompatResources.getColorStateList(context, id);
    }
}
