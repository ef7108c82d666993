/*
 * Holds shared codec instances and a helper that rejects missing input fields.
 */
package com.zenmefen.game.support;

public abstract class CodecDefaults {

    /**
     * A null value throws InvalidInputException naming the field twice, so name "id" yields "Can
     * not create a id from the given input: the field id is missing".
     */
    public static final void requireField(Object value, String name) {
        if (value == null) {
            throw new InvalidInputException("Can not create a " + name + " from the given input: the field " + name + " is missing");
        }
    }

    public static final CallbackBinder ENCODER = new CallbackBinder(FallbackProvider.DASH_SEPARATED_CODEC);
    public static final CallbackBinder DECODER = new CallbackBinder(FallbackProvider.PLAIN_CODEC);
    /**
     * A codec built with all four parts null.
     */
    public static final CodecImpl EMPTY_CODEC = new CodecImpl(null, null, null, null);
}
