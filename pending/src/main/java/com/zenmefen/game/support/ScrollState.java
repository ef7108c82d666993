/*
 * Mutable holder for a layout manager plus visible-range and total item counts; it has no logic of
 * its own.
 */
package com.zenmefen.game.support;

public final class ScrollState {
    public androidx.recyclerview.widget.g layoutManager;
    public int firstVisible;
    public int lastVisible;
    public int visibleCount;
    public int totalCount;
}
