// Stand-in for Kotlin's string functions under the code's own name CodeUtil: the same class as
// StringUtils2, whose members it inherits.
package com.zenmefen.game.support;

public class CodeUtil extends StringUtils2 {
}
