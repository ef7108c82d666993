/*
 * FunctionTypeKind naming "KSuspendFunction" in the KnownPackages.reflect package, with one shared
 * constant instance exposed.
 */
package com.zenmefen.game.support;

public final class SuspendFunctionClassId extends FunctionTypeKind {
    public static final SuspendFunctionClassId SUSPEND_FUNCTION_NAME = new SuspendFunctionClassId(KnownPackages.reflect, "KSuspendFunction");

    public SuspendFunctionClassId(ElementRef packageName, String name) {
        super(packageName, name);
    }
}
