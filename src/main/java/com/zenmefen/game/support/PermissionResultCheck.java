package com.zenmefen.game.support;

import java.util.Set;

/** The step panel's permission result handler (was SerialConverter kind 25). */
public final class PermissionResultCheck implements UnaryFunction {
    @Override
    public final Object invoke(Object value) {
        kotlin.Unit unit = Unit2.INSTANCE;
                ((Set) value).getClass();
                // The set is only null-checked, and the result is always Unit.
                return unit;
    }
}
