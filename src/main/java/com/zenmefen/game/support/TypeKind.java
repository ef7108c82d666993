/*
 * Names two kinds, SUPERTYPE and COMMON, with no fields or methods.
 */
package com.zenmefen.game.support;

public enum TypeKind {
    SUPERTYPE,
    COMMON
}
