/*
 * Kept at runtime, so it can be read by reflection. When omitted, alternate is an empty array.
 */
package com.zenmefen.game.support;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ResourceAlias {
	/** The primary name */
	String value();

	/** Alternate names */
	String[] alternate() default {};
}
