/*
 * Checks whether a class is supported and resolves its raw message info.
 */
package com.zenmefen.game.support;

public interface TypeResolver {
    boolean supportsType(Class targetType);

    RawMessageInfo resolveType(Class targetType);
}
