package com.zenmefen.game.support;

/** The type of the VFX test screen's companion, as the code names it (VfxTestActivity.Companion). */
public interface Companion2 {
}
