/*
 * Command-source interface that exposes one shared Companion constant.
 */
package com.zenmefen.game.support;

public interface CommandSource extends CommandSourceBase {
    CommandSourceCompanion Companion = CommandSourceCompanion.INSTANCE;
}
