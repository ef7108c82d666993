/*
 * Value object wrapping a challenge string: two instances are equal when their strings are equal,
 * the hash is the string's hash, and toString prints the class name with the challenge.
 */
package com.zenmefen.game.support;

public final class HandshakeChallenge extends CamoSource {
    public final String challenge;

    public HandshakeChallenge(String challenge) {
        this.challenge = challenge;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HandshakeChallenge)) return false;
        HandshakeChallenge messageChallenge = (HandshakeChallenge) other;
        return challenge.equals(messageChallenge.challenge);
    }

    public int hashCode() {
        return challenge.hashCode();
    }

    public String toString() {
        return "HandshakeChallenge(challenge=" + challenge + ")";
    }
}
