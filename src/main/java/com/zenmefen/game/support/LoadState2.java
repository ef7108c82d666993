/*
 * Plain mutable holder for a load's source, error, target, data and failure, loaded and cancelled
 * flags.
 */
package com.zenmefen.game.support;

import kotlin.jvm.functions.Function2;

public final class LoadState2 {
   public Function2 source;
   public StateHolder error;
   public CacheEntry target;
   public boolean failed;
   public boolean loaded;
   public Object data;
   public boolean cancelled;
}
