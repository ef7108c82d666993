// Another name of ComposerEmpty (the Compose runtime's Composer.Empty), whose members it inherits.
package com.zenmefen.game.support;

public final class ComposerDefaults extends ComposerEmpty {
}
