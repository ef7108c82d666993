// Stand-in for Kotlin's list builders under the code's own name common.ListFactory: the same class
// as support.ListFactory, whose members it inherits.
package com.zenmefen.game.common;

public class ListFactory extends com.zenmefen.game.support.ListFactory {
}
