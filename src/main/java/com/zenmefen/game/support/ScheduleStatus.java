/*
 * Four states in declared order, with ordinals from 0 (IGNORED) to 3 (IMMINENT).
 */
package com.zenmefen.game.support;

public enum ScheduleStatus {
    IGNORED,
    SCHEDULED,
    DEFERRED,
    IMMINENT
}
