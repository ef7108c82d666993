package com.zenmefen.game.support;

// Under the code's own name: the type checker's visibility kind, a name and whether it is visible.
public abstract class VisibilityKind {
    public VisibilityKind(String name, boolean isVisible) {
    }
}
