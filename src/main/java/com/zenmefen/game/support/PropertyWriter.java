package com.zenmefen.game.support;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * The write side of ReadOnlyProperty: setValue stores value for property on thisRef.
 */
public interface PropertyWriter extends ReadOnlyProperty {
   void setValue(Object thisRef, KProperty property, Object value);
}
