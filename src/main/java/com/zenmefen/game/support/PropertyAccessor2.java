/*
 * A Kotlin property that takes one receiver, with lookups for its value, its delegate and its
 * getter.
 */
package com.zenmefen.game.support;

import kotlin.reflect.KProperty;
import kotlin.reflect.KProperty1;

public interface PropertyAccessor2 extends KProperty, UnaryFunction {
    Object get(Object receiver);

    Object getDelegate(Object receiver);

    KProperty1.Getter getGetter();
}
