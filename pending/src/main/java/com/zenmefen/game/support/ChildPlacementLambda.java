/*
 * Places each child placeable at the origin, using the placement call chosen by a variant number
 * fixed at construction: 0 and 1 call place, 2 and any unlisted number call placeLayer, and 6
 * calls placeOverlay, each walking the children list in order. Variants 3, 4, 5, 7 and 8 instead
 * read the argument as an index into that list.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.layout.Placeable;

import java.util.ArrayList;

public final class ChildPlacementLambda
	extends LambdaBase
	implements UnaryFunction
{
	/**
	 * Numbers with no case of their own fall through to the placeLayer loop after the switch.
	 */
	public final int variant;
	public final ArrayList<Placeable> children;

	public ChildPlacementLambda(ArrayList<Placeable> children, int variant)
	{
		super(1);

		this.variant = variant;

		this.children = children;
	}

	@Override
	public final Object invoke(Object arg)
	{
		switch (variant)
		{
			case 0:
			{
				PlacementScope scope = (PlacementScope) arg;
				int slot = children.size();
				for (int i = 0; i < slot; i++)
				{
					Placeable child = children.get(i);
					PlacementScope.place(
						scope,
						child,
						0,
						0
					);
				}

				return Unit2.INSTANCE;
			}
			case 1:
			{
				PlacementScope scope = (PlacementScope) arg;
				// An empty list gives -1 here, so the loop is skipped; otherwise it runs from
				// index 0 to last inclusive, the same order as variant 0.
				int last = children.size() - 1;
				if (last >= 0)
				{
					int i = 0;
					while (true)
					{
						Placeable child = children.get(i);
						PlacementScope.place(
							scope,
							child,
							0,
							0
						);

						if (i == last)
						{
							break;
						}
						i++;
					}
				}

				return Unit2.INSTANCE;
			}
			case 2:
			{
				PlacementScope scope = (PlacementScope) arg;
				int slot = children.size();
				for (int i = 0; i < slot; i++)
				{
					Placeable child = children.get(i);
					PlacementScope.placeLayer(
						scope,
						child,
						0,
						0
					);
				}

				return Unit2.INSTANCE;
			}
			case 3:
			{
				// Throws IndexOutOfBoundsException when the index is outside the list; otherwise
				// returns null rather than Unit.
				children.get(((Number) arg).intValue());
				return null;
			}
			case 4:
			{
				children.get(((Number) arg).intValue());
				return null;
			}
			case 5:
			{
				children.get(((Number) arg).intValue());
				return null;
			}
			case 6:
			{
				PlacementScope scope = (PlacementScope) arg;
				int slot = children.size();
				for (int i = 0; i < slot; i++)
				{
					Placeable child = children.get(i);
					PlacementScope.placeOverlay(
						scope,
						child,
						0,
						0
					);
				}

				return Unit2.INSTANCE;
			}
			case 7:
			{
				children.get(((Number) arg).intValue());
				return null;
			}
			case 8:
			{
				children.get(((Number) arg).intValue());
				return null;
			}
		}

		PlacementScope scope = (PlacementScope) arg;
		int slot = children.size();
		for (int i = 0; i < slot; i++)
		{
			Placeable child = children.get(i);
			PlacementScope.placeLayer(
				scope,
				child,
				0,
				0
			);
		}

		return Unit2.INSTANCE;
	}
}
