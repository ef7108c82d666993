package com.zenmefen.game.support;

import com.zenmefen.game.support.v6;

public interface ActivityRegistryOwner {
    v6 getActivityResultRegistry();
}
