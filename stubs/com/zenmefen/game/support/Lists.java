// Stand-in for Kotlin's list builders under the code's own name Lists: the same class as
// ListFactory, whose members it inherits.
package com.zenmefen.game.support;

public class Lists extends ListFactory {
}
