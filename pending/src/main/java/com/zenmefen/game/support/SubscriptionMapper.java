/*
 * For one UpdateEvent, builds a SubscriptionMessage whose value is made from the stored prefix and
 * the event item's key, then places it in a SubscriptionResponse builder.
 */
package com.zenmefen.game.support;

import java.util.function.Function;

/** Builds the "subs:" message for an event, then throws. */
public final class SubscriptionMapper implements Function {
    public final String prefix;

    public SubscriptionMapper(String value) {
        this.prefix = value;
    }

    @Override
    public final Object apply(Object value) {
        UpdateEvent event = (UpdateEvent) value;
        int id = SubscriptionConstants.ID;
        String key = event.item.key;
        MessageBuilder responseBuilder = SubscriptionResponse.newBuilder();
        MessageBuilder messageBuilder = SubscriptionMessage.newBuilder();
        // With prefix "p" and item key "k", the message is "subs:p:k".
        String message = "subs:" + prefix + ":" + key;
        // Each builder has copyOnWrite called before its instance is edited; both edits below keep
        // that order.
        messageBuilder.copyOnWrite();
        SubscriptionMessage.setValue((SubscriptionMessage) messageBuilder.instance, message);
        responseBuilder.copyOnWrite();
        SubscriptionResponse.setMessage((SubscriptionResponse) responseBuilder.instance, (SubscriptionMessage) messageBuilder.build());
        SubscriptionMessage.newBuilder();
        throw null;
    }
}
