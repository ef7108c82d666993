// Another name of CapacityUtils (Kotlin's mapCapacity).
package com.zenmefen.game.support;

public final class MapSizes extends CapacityUtils {
}
