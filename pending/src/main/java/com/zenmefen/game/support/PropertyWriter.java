package com.zenmefen.game.support;

/**
 * The write side of PropertyReader: setValue stores value for property on thisRef.
 */
public interface PropertyWriter extends PropertyReader {
   void setValue(Object thisRef, PropertyRef property, Object value);
}
