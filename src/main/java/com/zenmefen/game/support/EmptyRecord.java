/*
 * A RecordBase subtype that declares no fields or behavior of its own.
 */
package com.zenmefen.game.support;

public final class EmptyRecord extends RecordBase {
}
