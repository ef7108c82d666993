/*
 * Passes a visibility value to View.setTransitionVisibility on the given view.
 */
package com.zenmefen.game.support;

import android.view.View;

public abstract class TransitionVisibilityUtil
{
	public static void applyTransitionVisibility(View view, int visibility)
	{
		view.setTransitionVisibility(visibility);
	}
}
