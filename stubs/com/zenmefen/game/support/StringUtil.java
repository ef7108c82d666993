// Stand-in for Kotlin's string functions under the code's name StringUtil (package support):
// StringUtils' members (takeLast and the rest).
package com.zenmefen.game.support;

public class StringUtil extends StringUtils {
}
