/*
 * Wraps a SHA-256 MessageDigest and records its digest length, a fixed description returned by
 * toString, and whether the instance can be cloned.
 */
package com.zenmefen.game.support;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Sha256Hasher2 extends on4 implements Serializable {
    public final int digestLength;
    public final String description;
    public final MessageDigest digest;
    public final boolean cloneable;

    public Sha256Hasher2() {
        super(0);
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            // If fail returns, throw null raises NullPointerException, so construction cannot
            // continue without a digest.
            Assertions.fail(e);
            throw null;
        }
        digestLength = digest.getDigestLength();
        description = "Hashing.sha256()";
        // Cloning is tested once and the copy is thrown away; only the outcome is kept.
        boolean supportsClone = false;
        try {
            digest.clone();
            supportsClone = true;
        } catch (CloneNotSupportedException e) {
        }
        cloneable = supportsClone;
    }

    @Override
    public final String toString() {
        return description;
    }
}
