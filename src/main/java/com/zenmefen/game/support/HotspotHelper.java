/*
 * Forwards new hotspot coordinates to View.drawableHotspotChanged on the given view.
 */
package com.zenmefen.game.support;

import android.view.View;

public abstract class HotspotHelper
{
	public static void updateHotspot(View view, float x, float y)
	{
		view.drawableHotspotChanged(x, y);
	}
}
