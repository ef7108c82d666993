/*
 * Holds one toast's icon, category and message, together with an id taken from a fresh random UUID
 * at construction. Equality, hashing and text form cover all four fields.
 */
package com.zenmefen.game.support;

import java.util.UUID;

public final class ArenaToast {
    public final String category;
    public final String icon;
    public final String id;
    public final String message;

    /**
     * The parameter order (icon, category, message) differs from the field order.
     */
    public ArenaToast(String icon, String category, String message) {
        String uuid = UUID.randomUUID().toString();
        // Calling getClass on each argument throws NullPointerException as soon as any of them is
        // null, before any field is set.
        uuid.getClass();
        icon.getClass();
        category.getClass();
        message.getClass();
        this.id = uuid;
        this.icon = icon;
        this.category = category;
        this.message = message;
    }

    /**
     * Equality includes the random id, so two toasts built with the same icon, category and
     * message compare unequal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ArenaToast)) {
            return false;
        }
        ArenaToast arenaToast = (ArenaToast) obj;
        return ObjectEquality.equal(this.id, arenaToast.id) && ObjectEquality.equal(this.icon, arenaToast.icon) && ObjectEquality.equal(this.category, arenaToast.category) && ObjectEquality.equal(this.message, arenaToast.message);
    }

    @Override
    public final int hashCode() {
        // The hash folds together id, icon, category and message, the same fields that equals
        // checks.
        int partial = HashCombiner.combineString(HashCombiner.combineString(this.id.hashCode() * 31, 31, this.icon), 31, this.category);
        return this.message.hashCode() + partial;
    }

    @Override
    public final String toString() {
        return HashCombiner.builderOf("ArenaToast(id=", this.id, ", icon=", this.icon, ", category=").append(this.category).append(", message=").append(this.message).append(")").toString();
    }
}
