/*
 * Three phases, declared in the order Initial, Main, Final.
 */
package com.zenmefen.game.support;

public enum LifecyclePhase {
    Initial,
    Main,
    Final;

    LifecyclePhase() {
    }
}
