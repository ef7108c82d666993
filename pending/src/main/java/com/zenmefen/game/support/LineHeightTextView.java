/*
 * Sets the view's line height from a text appearance style each time setTextAppearance runs, when
 * the theme's flag allows it.
 */
package com.zenmefen.game.support;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.zenmefen.game.R;

public final class LineHeightTextView
	extends BaseTextView
{
	/**
	 * Tries the attribute indexes in order until one yields a non-negative pixel size, returning
	 * -1 if none does; a type 2 value, TypedValue.TYPE_ATTRIBUTE, is first resolved through the
	 * theme.
	 */
	public static int resolveFirstDimension(Context context, TypedArray array, int... ids)
	{
		int resolved = -1;
		for (int i = 0; i < ids.length && resolved < 0; i++)
		{
			int attrId = ids[i];
			TypedValue typedValue = new TypedValue();
			if (array.getValue(attrId, typedValue) && typedValue.type == 2)
			{
				TypedArray innerTypedArray = context.getTheme().obtainStyledAttributes(
					new int[] { typedValue.data }
				);
				resolved = innerTypedArray.getDimensionPixelSize(0, -1);
				innerTypedArray.recycle();
			}
			else
			{
				resolved = array.getDimensionPixelSize(attrId, -1);
			}
		}

		return resolved;
	}

	@Override
	public final void setTextAppearance(Context context, int resId)
	{
		super.setTextAppearance(context, resId);
		Resources.Theme theme = context.getTheme();
		// The flag defaults to true when the theme does not define it.
		if (CompositeHash.resolveBoolean(
				theme,
				R.attr.textAppearanceLineHeightEnabled,
				true
			)
		)
		{
			TypedArray array = context.getTheme().obtainStyledAttributes(
				resId,
				TextAppearanceStyles.LINE_HEIGHT_ATTRS
			);
			int px = resolveFirstDimension(
				getContext(),
				array,
				2,
				4
			);
			array.recycle();
			// A negative result leaves the current line height unchanged.
			if (px >= 0)
			{
				setLineHeight(px);
			}
		}
	}

	public LineHeightTextView(Context context, AttributeSet attributeSet, int i)
	{
		super(context, attributeSet, i);
	}
}
