package com.zenmefen.game.support;

/**
 * The shapes a squad can move in; the squad panel offers them by these names.
 */
public enum FormationShape {
    LINE,
    COLUMN,
    CIRCLE,
    WEDGE
}
