package com.zenmefen.game.support

/**
 * How the host screen lays out its viewports: one view with picture-in-picture, a row of four, one
 * per team, all views, the 24-view matrix, or as many columns as there are teams. The screen's
 * layout button cycles through them in this order.
 */
enum class ArenaState {
    SINGLE_PIP,
    QUAD_GRID,
    SIX_PLAYER_GRID,
    DYNAMIC_AUTO,
    MATRIX_24,
    STRESS_MAX,
}
