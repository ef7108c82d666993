// The real Compose runtime's changed-flags helper under another of the code's short names (see PortCache).
package com.zenmefen.game.support;

public class wi4 extends PortCache {
    public static int v(int flags) {
        return updateChangedFlags(flags);
    }
}
