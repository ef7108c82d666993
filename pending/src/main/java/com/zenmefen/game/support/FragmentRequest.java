/*
 * Passes a fragment and a result string unchanged to the cs4 constructor.
 */
package com.zenmefen.game.support;

import com.zenmefen.game.support.cs4;

public final class FragmentRequest extends cs4 {
	public FragmentRequest(androidx.fragment.app.o fragment, String result) {
		super(fragment, result);
	}
}
