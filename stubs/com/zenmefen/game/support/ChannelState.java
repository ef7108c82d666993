// The code's name for Compose's Recomposer.State, in the real order.
package com.zenmefen.game.support;

public enum ChannelState {
    ShutDown, ShuttingDown, Inactive, InactivePendingWork, Idle, PendingWork
}
