package com.zenmefen.game.support;

/** The controller activity's companion, as its helpers read it (ControllerActivity.Companion). */
public final class ControllerActivityCompanion {
}
