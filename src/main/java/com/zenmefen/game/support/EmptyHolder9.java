package com.zenmefen.game.support;

/** The companion of the weather simulation (CellSimulation); it holds nothing. */
public final class EmptyHolder9 {
}
