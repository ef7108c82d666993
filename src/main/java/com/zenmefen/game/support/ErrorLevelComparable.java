/*
 * Treats every instance as equal: compareTo casts its argument, then compares LogLevel.ERROR with
 * itself, giving 0.
 */
package com.zenmefen.game.support;

import io.github.jan.supabase.logging.LogLevel;

public final class ErrorLevelComparable implements Comparable {
    @Override
    public final int compareTo(Object o) {
        ((ErrorLevelComparable) o).getClass();
        final LogLevel error = LogLevel.ERROR;
        return error.compareTo(error);
    }
}
