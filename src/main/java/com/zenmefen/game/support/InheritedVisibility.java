/*
 * Provides one shared VisibilityKind instance named "inherited" whose visibility flag is false.
 */
package com.zenmefen.game.support;

public final class InheritedVisibility extends VisibilityKind {
	public static final InheritedVisibility INHERITED = new InheritedVisibility("inherited", false);

	public InheritedVisibility(String name, boolean isVisible) {
		super(name, isVisible);
	}
}
