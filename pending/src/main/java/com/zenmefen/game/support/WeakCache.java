package com.zenmefen.game.support;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public abstract class WeakCache {
  public static final CacheStore sharedCache;

  static {
    CacheStore store = new CacheStore(9, '\u0000');
    store.current = null;
    store.currentReference = new WeakReference<>(null);
    store.entries = new HashMap<>();
    sharedCache = store;
  }
}
