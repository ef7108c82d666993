/*
 * A three-component float vector for ValueSeries, with components 0, 1 and 2 mapping to x, y and
 * z. Other indices read as 0 and ignore writes. newVector returns a zeroed vector of the same
 * size, and equality and hashing use all three fields.
 */
package com.zenmefen.game.support;

public final class AnimationVector3D extends ValueSeries {
    public float x;
    public float y;
    public float z;

    public AnimationVector3D(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public final float getComponent(int index) {
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    return 0.0f;
                }
                return this.z;
            }
            return this.y;
        }
        return this.x;
    }

    @Override
    public final int getSize() {
        return 3;
    }

    @Override
    public final ValueSeries newVector() {
        return new AnimationVector3D(0.0f, 0.0f, 0.0f);
    }

    @Override
    public final void reset() {
        this.x = 0.0f;
        this.y = 0.0f;
        this.z = 0.0f;
    }

    @Override
    public final void setComponent(float value, int index) {
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    return;
                }
                this.z = value;
                return;
            }
            this.y = value;
            return;
        }
        this.x = value;
    }

    @Override
    public final boolean equals(Object obj) {
        // Uses float ==, so a vector holding NaN does not equal even itself.
        if ((obj instanceof AnimationVector3D) && ((AnimationVector3D) obj).x == this.x && ((AnimationVector3D) obj).y == this.y && ((AnimationVector3D) obj).z == this.z) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds x's hash times 31 with y through ErrorLog.mixFloat, then adds z's hash.
        return Float.hashCode(this.z) + ErrorLog.mixFloat(Float.hashCode(this.x) * 31, 31, this.y);
    }

    @Override
    public final String toString() {
        return "AnimationVector3D: v1 = " + this.x + ", v2 = " + this.y + ", v3 = " + this.z;
    }
}
