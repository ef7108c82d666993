// The real Compose text sizes (TextUnitKt.getSp) under the code's own names, as the packed
// TextUnit long.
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
    public static long fromSp(float value) { return sp(value); }
}
