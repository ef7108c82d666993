/*
 * Lists declaration kinds; isSingleton holds only for OBJECT and ENUM_ENTRY.
 */
package com.zenmefen.game.support;

public enum DeclarationKind {
    CLASS,
    INTERFACE,
    ENUM_CLASS,
    ENUM_ENTRY,
    ANNOTATION_CLASS,
    OBJECT;

    public final boolean isSingleton() {
        return this == OBJECT || this == ENUM_ENTRY;
    }
}
