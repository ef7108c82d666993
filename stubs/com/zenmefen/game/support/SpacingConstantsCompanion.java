package com.zenmefen.game.support;

// Under the code's own name: a library copy's companion object; the copies use none of its members.
public final class SpacingConstantsCompanion {
}
