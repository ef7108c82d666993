/*
 * Builder for PlayerState with six fields and a presence bit mask. mergeFrom copies only the
 * fields the source marks as present. buildPartial snapshots all values and the mask into a new
 * message, and build adds an initialization check. parsePartialFrom parses from a coded stream and
 * merges the result, keeping partially read data when parsing fails.
 */
package com.zenmefen.game.support;

public final class PlayerStateBuilder extends AbstractBuilder {
    public int count;
    public NodeMessage filter;
    public int index;
    public int limit;
    public int mode;
    /**
     * Bit layout: 1 count, 2 index, 4 filter, 8 limit, 0x10 sort, 0x20 mode. A set bit means the
     * field was explicitly set.
     */
    public int presenceBits;
    public NodeMessage sort;

    @Override
    public final Message build() {
        PlayerState playerState = this.buildPartial();
        if (!playerState.isInitialized()) {
            // An uninitialized message is rejected here; buildPartial skips this check.
            throw new BehaviorException(7);
        }
        return playerState;
    }

    @Override
    public final MessageBuilder parsePartialFrom(CodedInput input, ExtensionRegistry registry) throws InvalidProtocolBufferException {
        PlayerState partial = null;
        PlayerState parsed;
        try {
            try {
                PlayerState.PARSER.getClass();
                parsed = new PlayerState(input, registry);
            }
            catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                // The exception carries what was read so far, which the outer catch merges before
                // rethrowing.
                partial = (PlayerState)invalidProtocolBufferException.unfinishedMessage;
                throw invalidProtocolBufferException;
            }
        }
        catch (Throwable throwable) {
            // Keep whatever was read before the failure.
            if (partial != null) {
                this.mergeFrom(partial);
            }
            throw throwable;
        }
        this.mergeFrom(parsed);
        return this;
    }

    @Override
    public final MessageBuilder mergeFrom(MessageLite messageLite) {
        this.mergeFrom((PlayerState)messageLite);
        return this;
    }

    @Override
    public final Object clone() {
        PlayerStateBuilder playerStateBuilder = new PlayerStateBuilder();
        // Message fields start at DEFAULT_INSTANCE so that mergeFrom takes its replace path
        // instead of merging into null.
        playerStateBuilder.sort = playerStateBuilder.filter = NodeMessage.DEFAULT_INSTANCE;
        playerStateBuilder.mergeFrom(this.buildPartial());
        return playerStateBuilder;
    }

    public final PlayerState buildPartial() {
        PlayerState playerState = new PlayerState(this);
        int n2 = this.presenceBits;
        // Net effect is bitField0 = presenceBits & 0x3F. Example: presenceBits 0b000101 gives 5,
        // yet index, limit, sort and mode are still copied with whatever values they hold.
        int n = (n2 & 1) == 1 ? 1 : 0;
        playerState.count = this.count;
        if ((n2 & 2) == 2) {
            n |= 2;
        }
        playerState.index = this.index;
        if ((n2 & 4) == 4) {
            n |= 4;
        }
        playerState.filter = this.filter;
        if ((n2 & 8) == 8) {
            n |= 8;
        }
        playerState.limit = this.limit;
        if ((n2 & 0x10) == 16) {
            n |= 0x10;
        }
        playerState.sort = this.sort;
        if ((n2 & 0x20) == 32) {
            n |= 0x20;
        }
        playerState.mode = this.mode;
        playerState.bitField0 = n;
        return playerState;
    }

    public final void mergeFrom(PlayerState playerState) {
        // Merging the shared default instance changes nothing.
        if (playerState == PlayerState.DEFAULT_INSTANCE) {
            return;
        }
        if ((playerState.bitField0 & 1) == 1) {
            int n = playerState.count;
            this.presenceBits |= 1;
            this.count = n;
        }
        if ((playerState.bitField0 & 2) == 2) {
            int n = playerState.index;
            this.presenceBits |= 2;
            this.index = n;
        }
        if ((playerState.bitField0 & 4) == 4) {
            NodeMessage nodeMessage = playerState.filter;
            NodeMessage nodeMessage2 = this.filter;
            // If this builder already holds a present, non-default filter, the incoming fields
            // merge into it, so existing {a} plus incoming {b} gives {a,b}. Otherwise the incoming
            // filter replaces it.
            if ((this.presenceBits & 4) == 4 && nodeMessage2 != NodeMessage.DEFAULT_INSTANCE) {
                NodeMessageBuilder nodeMessageBuilder = NodeMessage.newBuilder(nodeMessage2);
                nodeMessageBuilder.mergeFrom(nodeMessage);
                this.filter = nodeMessageBuilder.build();
            } else {
                this.filter = nodeMessage;
            }
            this.presenceBits |= 4;
        }
        if ((playerState.bitField0 & 8) == 8) {
            int n = playerState.limit;
            this.presenceBits |= 8;
            this.limit = n;
        }
        if ((playerState.bitField0 & 0x10) == 16) {
            NodeMessage nodeMessage = playerState.sort;
            NodeMessage nodeMessage3 = this.sort;
            // Same merge-or-replace rule as for filter.
            if ((this.presenceBits & 0x10) == 16 && nodeMessage3 != NodeMessage.DEFAULT_INSTANCE) {
                NodeMessageBuilder nodeMessageBuilder = NodeMessage.newBuilder(nodeMessage3);
                nodeMessageBuilder.mergeFrom(nodeMessage);
                this.sort = nodeMessageBuilder.build();
            } else {
                this.sort = nodeMessage;
            }
            this.presenceBits |= 0x10;
        }
        if ((playerState.bitField0 & 0x20) == 32) {
            int n = playerState.mode;
            this.presenceBits |= 0x20;
            this.mode = n;
        }
        // Unknown fields from the source are carried over after the known fields.
        this.mergeUnknownFields(playerState);
        this.unknownFields = this.unknownFields.concat(playerState.unknownFields);
    }
}
