/*
 * Concrete ChannelBase that adds nothing; its constructor passes the config to the superclass.
 */
package com.zenmefen.game.support;

public final class WrappedChannel extends ChannelBase {

    public WrappedChannel(ChannelConfig arg) {
        super(arg);
    }

}
