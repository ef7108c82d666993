/*
 * Runs a click on a squad entry by reporting a change to a callback keyed by the entry's id: mode
 * 0 sends -3.0f, mode 1 sends 3.0f, and any other mode sends the stance label that follows the
 * entry's current one.
 */
package com.zenmefen.game.support;

import kotlin.jvm.functions.Function2;

import java.util.List;

public final class CycleSelectionAction
	implements ClickAction
{
	public final int mode;
	public final Function2 callback;
	public final SquadEntry target;

	public CycleSelectionAction(SquadEntry target, Function2 callback)
	{
		// Fixes mode at 2, so an action built this way always cycles the stance.
		this.mode = 2;

		this.target = target;
		this.callback = callback;
	}

	@Override
	public final Object invoke()
	{
		kotlin.Unit unit2 = Unit2.INSTANCE;
		Function2 callback = this.callback;
		SquadEntry target = this.target;
		switch (mode)
		{
			case 0:
			{
				callback.invoke(
					target.id,
					-3.0f
				);
				return unit2;
			}
			case 1:
			{
				callback.invoke(
					target.id,
					3.0f
				);
				return unit2;
			}
		}

		List<String> list = SquadPanel.stanceLabels;
		int i = list.indexOf(target.stance);
		// A stance not found in the list counts as index 0, so with labels A, B, C an unknown
		// stance moves to B.
		if (i < 0)
		{
			i = 0;
		}
		// Advance to the next stance, wrapping around at the end
		callback.invoke(
			target.id,
			list.get(
				(i + 1) % list.size()
			)
		);
		return unit2;
	}

	public CycleSelectionAction(Function2 callback, SquadEntry target, int variant)
	{
		this.mode = variant;

		this.callback = callback;
		this.target = target;
	}
}
