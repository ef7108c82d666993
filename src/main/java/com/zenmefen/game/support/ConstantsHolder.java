/*
 * Interface exposing the ConstantsHolderCompanion singleton as its Companion constant.
 */
package com.zenmefen.game.support;

public interface ConstantsHolder {
  public static final ConstantsHolderCompanion Companion = ConstantsHolderCompanion.INSTANCE;
}
