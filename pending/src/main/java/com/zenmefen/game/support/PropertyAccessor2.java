package com.zenmefen.game.support;

/**
 * Reads a property for a given receiver and exposes its getter.
 */
public interface PropertyAccessor2 extends PropertyBase, UnaryFunction {
    Object get(Object receiver);

    Object getDelegate(Object receiver);

    PropertyGetter getGetter();
}
