/*
 * Holds one shared INSTANCE of this otherwise empty class.
 */
package com.zenmefen.game.support;

public final class Instances {
   public static final Instances INSTANCE = new Instances();
}
