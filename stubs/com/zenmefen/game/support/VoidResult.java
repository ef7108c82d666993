// Another name of Unit2 (the real kotlin.Unit).
package com.zenmefen.game.support;

public final class VoidResult {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;
}
