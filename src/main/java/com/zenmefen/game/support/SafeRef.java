/*
 * A runtime-retained annotation naming a class, with a nullSafe flag that defaults to true.
 */
package com.zenmefen.game.support;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SafeRef {
    boolean nullSafe() default true;

    Class value();
}
