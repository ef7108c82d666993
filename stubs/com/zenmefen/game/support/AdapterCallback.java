// The app's name for a one-argument callback handed to an adapter: the real kotlin Function1.
package com.zenmefen.game.support;

public interface AdapterCallback extends kotlin.jvm.functions.Function1 {
}
