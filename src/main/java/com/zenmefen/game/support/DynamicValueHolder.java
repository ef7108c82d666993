/*
 * Reads a MutableState's current value each time apply runs, ignoring the composition locals it is
 * given. Two holders are equal only when they wrap the same state object, and the hash follows
 * that state.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;

public final class DynamicValueHolder
	implements Transformer
{
	public final MutableState state;

	public DynamicValueHolder(MutableState state)
	{
		this.state = state;
	}

	@Override
	public final Object apply(CompositionLocalMap map)
	{
		// Reading here rather than at construction means later writes to the state are seen.
		return state.getValue();
	}

	@Override
	public final boolean equals(Object other)
	{
		if (this == other)
		{
			return true;
		}
		if (!(other instanceof DynamicValueHolder))
		{
			return false;
		}
		DynamicValueHolder holder = (DynamicValueHolder) other;
		return state == holder.state;
	}

	@Override
	public final int hashCode()
	{
		return state.hashCode();
	}

	@Override
	public final String toString()
	{
		return "DynamicValueHolder(state=" + state + ")";
	}
}
