/*
 * Defines an EnumBase subclass with one shared NONE value: null tag, kind 0.
 */
package com.zenmefen.game.support;

public final class OptionalTag extends EnumBase {
  public static final OptionalTag NONE = new OptionalTag(null, 0);


  public OptionalTag(final String tag, final int kind) {
    super(tag, kind);
  }

}
