// The real Compose runtime's changed-flags helper under another of the code's names (see PortCache).
package com.zenmefen.game.support;

public class XmlElement extends PortCache {
    public static int updateFlags(int flags) {
        return updateChangedFlags(flags);
    }
}
