// R8 short name under which the code calls two library helpers: j/i build a TextUnit in sp (the
// real TextUnit's packed value), s is kotlin.ResultKt.throwOnFailure (a coroutine step's result).
package com.zenmefen.game.support;

public final class gk4 {
    public static long j(int value) { return ResultKt.sp(value); }

    public static long i(double value) { return ResultKt.sp(value); }

    public static void s(Object result) { kotlin.ResultKt.throwOnFailure(result); }
}
