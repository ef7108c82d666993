/*
 * Holds a single shared CacheStore instance, created once when the class loads.
 */
package com.zenmefen.game.support;

public abstract class CacheStoreHolder {
   public static final CacheStore STORE = new CacheStore(1, (byte) 0);
}
