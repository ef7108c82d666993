package com.zenmefen.game.support;

import com.zenmefen.game.support.ea5;
import com.zenmefen.game.support.wl3;

/**
 * Extends wl3 with access to a loadout of type ea5.
 */
public interface ProfileSource extends wl3 {
    ea5 getLoadout();
}
