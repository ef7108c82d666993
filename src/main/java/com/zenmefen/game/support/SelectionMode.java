/*
 * The three selection states: none, a selection, or a cursor.
 */
package com.zenmefen.game.support;

public enum SelectionMode {
    None,
    Selection,
    Cursor
}
