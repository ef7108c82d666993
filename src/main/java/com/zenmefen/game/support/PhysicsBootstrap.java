package com.zenmefen.game.support;

/** Made once as a physics world is built; it holds no state of its own. */
public final class PhysicsBootstrap {
}
