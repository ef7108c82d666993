package com.zenmefen.game.support;

/** Reports a credential request failure caused by connectivity. */
public final class CredentialNetworkError extends NamedItem {
    public static final CredentialErrorCompanion Companion = new CredentialErrorCompanion();

    /**
     * Always carries the fixed androidx.credentials network-error type string.
     */
    public CredentialNetworkError() {
        super("androidx.credentials.TYPE_NETWORK_ERROR");
    }
}
