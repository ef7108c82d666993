/*
 * Holds a link target and an optional TextLinkStyles, comparing and hashing both as a value pair,
 * while toString prints only the url under the label LinkAnnotation.Url.
 */
package com.zenmefen.game.support;

public final class UrlAnnotation extends AbstractSource {
    public final String url;

    public final androidx.compose.ui.text.TextLinkStyles style;

    public UrlAnnotation(String url, androidx.compose.ui.text.TextLinkStyles str) {

        this.url = url;
        this.style = str;
    }

    @java.lang.Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof UrlAnnotation)) {
            return false;
        } else {
            UrlAnnotation that = (UrlAnnotation)other;
            if (!this.url.equals(that.url)) {
                return false;
            } else {
                // Style may be null on either side, and two null styles count as equal.
                return ObjectEquality.nullSafeEquals(this.style, that.style);
            }
        }
    }

    @java.lang.Override
    public final int hashCode() {

        // The url hash times 31, plus the style's hash (0 when null), then times 31 again: a url
        // hash of 1 and a null style give (1 × 31 + 0) × 31 = 961.
        int result = this.url.hashCode() * 31;
        androidx.compose.ui.text.TextLinkStyles obj = this.style;
        return (result + (obj != null ? ((Object) (obj)).hashCode() : 0)) * 31;
    }

    @java.lang.Override
    public final String toString() {
        return StringBuilderAppender.appendAndClose(new StringBuilder("LinkAnnotation.Url(url="), this.url, ')');
    }
}
