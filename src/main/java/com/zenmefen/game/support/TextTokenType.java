/*
 * Seven kinds of text token, from Paragraph and Span to String.
 */
package com.zenmefen.game.support;

public enum TextTokenType {
    Paragraph,
    Span,
    VerbatimTts,
    Url,
    Link,
    Clickable,
    String;

    TextTokenType() {
    }
}
