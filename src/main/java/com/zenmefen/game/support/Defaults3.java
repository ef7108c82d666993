/*
 * Holds one shared instance in INSTANCE and declares no other members.
 */
package com.zenmefen.game.support;

public final class Defaults3 {

    public static final Defaults3 INSTANCE = new Defaults3();
}
