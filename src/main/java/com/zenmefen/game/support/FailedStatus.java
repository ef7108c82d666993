/*
 * Status object whose only behavior is rendering itself as Failed.
 */
package com.zenmefen.game.support;

public class FailedStatus {
    @Override
    public String toString() {
        return "Failed";
    }
}
