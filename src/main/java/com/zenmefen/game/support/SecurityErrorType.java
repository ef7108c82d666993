/*
 * Credential error type with the fixed name androidx.credentials.TYPE_SECURITY_ERROR and one
 * shared companion.
 */
package com.zenmefen.game.support;

public final class SecurityErrorType extends NamedItem {
    public static final SecurityErrorTypeCompanion Companion = new SecurityErrorTypeCompanion();

    public SecurityErrorType() {
        super("androidx.credentials.TYPE_SECURITY_ERROR");
    }
}
