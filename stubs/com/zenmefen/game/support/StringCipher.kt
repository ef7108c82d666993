// Stand-in for the project's hidden-string decoder. The encoded texts are not part of this
// source (the callers pass ""), and no decoding is done here: a text is handed back as given, so
// no product id is made up and the store (which answers unpaid) decides every purchase.
package com.zenmefen.game.support

object StringCipher {
    @JvmStatic
    fun decrypt(text: String): String = text
}
