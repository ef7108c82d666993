// Stand-in for zxing's result point callback under the code's own name: told of each new pattern centre.
package com.zenmefen.game.support;

public interface CenterFoundCallback {
    void onCenterFound(PatternCenter center);
}
