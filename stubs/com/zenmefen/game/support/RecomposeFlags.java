// Another name of PortCache (the real runtime's updateChangedFlags).
package com.zenmefen.game.support;

public final class RecomposeFlags extends PortCache {
}
