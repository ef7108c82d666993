/*
 * Value key pairing an Integer with any object, comparing and hashing both parts.
 */
package com.zenmefen.game.support;

public final class JoinedKey {
    public final Integer left;
    public final Object right;

    public JoinedKey(Integer num, Object obj) {
        this.left = num;
        this.right = obj;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof JoinedKey)) {
            return false;
        }
        JoinedKey key = (JoinedKey) other;
        // left must be non-null, since equals and hashCode call its methods directly; right may be
        // null.
        return this.left.equals(key.left) && ObjectEquality.areEqual(this.right, key.right);
    }

    @Override
    public final int hashCode() {
        int hash = this.left.hashCode() * 31;
        Object obj = this.right;
        // Enums hash by ordinal: left 2 with an enum of ordinal 3 gives 2 × 31 + 3 = 65, and a
        // null right adds 0.
        return hash + (obj instanceof Enum ? ((Enum) obj).ordinal() : obj != null ? obj.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("JoinedKey(left=");
        sb.append(this.left);
        sb.append(", right=");
        return StringBuilderAppender.appendValueAndClose(sb, this.right, ')');
    }
}
