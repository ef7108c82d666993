/*
 * Provides a two-valued flag that marks something as stable or unstable.
 */
package com.zenmefen.game.support;

public enum Stability {
   STABLE
   ,
   UNSTABLE;
}
