package com.zenmefen.game.support;

/** The saloon activity's companion, as its helpers read it (SaloonActivity.Companion). */
public final class SaloonCompanion {
}
