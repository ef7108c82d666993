/*
 * An immutable description of one sub action: a label, an icon key, an enabled flag and a click
 * callback. equals, hashCode and toString all cover those four fields.
 */
package com.zenmefen.game.support;

public final class HubSubAction {
    public final String label;
    public final String iconKey;
    public final boolean enabled;
    public final NoArgFunction onClick;

    public HubSubAction(String label, String iconKey, boolean enabled, NoArgFunction onClick) {
        // Calling getClass on a null onClick throws NullPointerException at construction, so a
        // built instance always holds a callback.
        onClick.getClass();
        this.label = label;
        this.iconKey = iconKey;
        this.enabled = enabled;
        this.onClick = onClick;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HubSubAction)) {
            return false;
        }
        HubSubAction hubSubAction = (HubSubAction) obj;
        if (!Equality.areEqual(this.label, hubSubAction.label)) {
            return false;
        }
        if (!Equality.areEqual(this.iconKey, hubSubAction.iconKey)) {
            return false;
        }
        if (this.enabled != hubSubAction.enabled) {
            return false;
        }
        return Equality.areEqual(this.onClick, hubSubAction.onClick);
    }

    @Override
    public final int hashCode() {
        // Folds in label, iconKey, enabled and onClick in the same order that equals compares
        // them, so equal actions get equal hashes.
        return this.onClick.hashCode() + HashCombiner.combineBoolean(HashCombiner.combineString(this.label.hashCode() * 31, 31, this.iconKey), 31, this.enabled);
    }

    @Override
    public final String toString() {
        String label = this.label;
        String iconKey = this.iconKey;
        boolean enabled = this.enabled;
        NoArgFunction onClick = this.onClick;
        StringBuilder t = StringBuilderAppender.builderOf("HubSubAction(label=", label, ", iconKey=", iconKey, ", enabled=");
        t.append(enabled);
        t.append(", onClick=");
        t.append(onClick);
        t.append(")");
        return t.toString();
    }
}
