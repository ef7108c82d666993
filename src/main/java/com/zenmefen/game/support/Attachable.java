/*
 * Single-method contract: an implementer accepts another Attachable through attach.
 */
package com.zenmefen.game.support;

public interface Attachable {
    void attach(Attachable entry);
}
