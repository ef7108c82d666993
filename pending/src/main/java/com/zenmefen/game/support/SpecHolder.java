/*
 * Exposes SpecDefaults.DEFAULT as one static commonSpec element reference for shared use.
 */
package com.zenmefen.game.support;

public abstract class SpecHolder {
    public static final ElementRef commonSpec = SpecDefaults.DEFAULT;
}
