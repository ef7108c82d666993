/*
 * Masks text for display by producing an all-bullet string of the same length, paired with an
 * identity offset mapping that stays valid because every character keeps its index; for example
 * 'abc' becomes '•••'.
 */
package com.zenmefen.game.support;

public final class BulletMaskTransformer implements TypeAdapterFactory {
    // Replaces every character with a bullet, keeping the text length
    @Override
    public TransformedText create(StyledText text) {
        char bullet = '•';
        return new TransformedText(
            new StyledText(StringMatchKt.repeat(text.text.length(), String.valueOf(bullet))),
            OffsetMappings.identity
        );
    }

    @Override
    public boolean equals(Object other) {
        // Instances have no fields, so any two of them compare equal.
        return this == other || (other instanceof BulletMaskTransformer);
    }

    @Override
    public int hashCode() {
        return Character.hashCode('•');
    }
}
