// Another name of ComposeOutlines (outlined composer sequences on the real Composer).
package com.zenmefen.game.support;

public final class LayoutOutlines extends ComposeOutlines {
}
