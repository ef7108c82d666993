// Stand-in for the Compose runtime's holder of a remembered observer under the code's own name.
package com.zenmefen.game.support;

public interface RememberHolder {
}
