// Another name of ComposeSteps (outlined real Compose step sequences).
package com.zenmefen.game.support;

public final class ModifierSteps extends ComposeSteps {
}
