/*
 * Four states that combine presence or absence with whether it is optional.
 */
package com.zenmefen.game.support;

public enum PresenceState {
   PRESENT,
   ABSENT,
   PRESENT_OPTIONAL,
   ABSENT_OPTIONAL;
}
