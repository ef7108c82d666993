/*
 * Syntax element that reports whether it is constant, nullable or repeated, and exposes its type
 * info.
 */
package com.zenmefen.game.support;

public interface ExpressionNode extends SyntaxElement {
    boolean isConst();

    boolean isNullable();

    boolean isRepeated();

    KeyedValue2 getTypeInfo();
}
