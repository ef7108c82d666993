package com.zenmefen.game.support;

/** Error handling levels, each with its lowercase label. */
public enum ErrorPolicy {
    IGNORE("ignore"),
    WARN("warn"),
    STRICT("strict");

    public static final ErrorPolicyCompanion Companion = new ErrorPolicyCompanion();

    /**
     * The constant's name in lowercase, e.g. STRICT has "strict".
     */
    public final String label;

    ErrorPolicy(String value) {
        label = value;
    }
}
