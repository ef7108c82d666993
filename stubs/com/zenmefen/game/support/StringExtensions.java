// Stand-in for Kotlin's string functions under another of the code's names: the same class as
// StringUtils2, whose members it inherits.
package com.zenmefen.game.support;

public class StringExtensions extends StringUtils2 {
}
