/*
 * A nine-argument Kotlin function type with fixed types: three Integers, four Floats, an Object
 * and a Number.
 */
package com.zenmefen.game.support;

import kotlin.jvm.functions.Function9;

public interface NineArgFunction extends Function9 {
    Object invoke(Integer first, Integer second, Integer third, Float fourth, Float fifth, Float sixth, Float seventh, Object eighth, Number ninth);
}
