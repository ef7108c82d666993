// The real Compose text sizes (TextUnitKt.getSp) under the code's own names, as the packed
// TextUnit long, and kotlin.ResultKt.throwOnFailure for the code's coroutine bodies.
// TextUnits is another name of this class.
package com.zenmefen.game.support;

import androidx.compose.ui.unit.TextUnitKt;

public class ResultKt {
    public static long sp(float value) { return TextUnitKt.getSp(value); }
    public static long sp(double value) { return TextUnitKt.getSp(value); }
    public static long sp(int value) { return TextUnitKt.getSp(value); }
    public static long j(float value) { return sp(value); }
    public static long textUnit(float value) { return sp(value); }
    public static long spDecimal(double value) { return sp(value); }
    public static long fontSize(float value) { return sp(value); }
    public static long fromSp(float value) { return sp(value); }
    public static long packInt(int value) { return sp(value); }

    public static void s(Object result) { kotlin.ResultKt.throwOnFailure(result); }
    public static void throwOnFailure(Object result) { kotlin.ResultKt.throwOnFailure(result); }
    public static void throwIfFailure(Object result) { kotlin.ResultKt.throwOnFailure(result); }
}
