/*
 * Value type for one impact point, holding x and z coordinates and the remaining life. Its maximum
 * life is fixed at 1.2 in equality, hashing and toString.
 */
package com.zenmefen.game.support;

public final class Impact {
    public float life;
    public float x;
    public float z;

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof Impact) && Float.compare(this.x, ((Impact) obj).x) == 0 && Float.compare(this.z, ((Impact) obj).z) == 0 && Float.compare(this.life, ((Impact) obj).life) == 0 && Float.compare(1.2f, 1.2f) == 0;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The fixed maxLife adds the same constant to every hash, so hashes differ only through x,
        // z and life, the same fields equals compares.
        return Float.hashCode(1.2f) + IntHashMixer.mix(IntHashMixer.mix(Float.hashCode(this.x) * 31, 31, this.z), 31, this.life);
    }

    @Override
    public final String toString() {
        float f = this.x;
        float z = this.z;
        float life = this.life;
        return NonStubbedFunctionOutcome.appendFloat(new StringBuilder("Impact(x=").append(f).append(", z=").append(z).append(", life="), life, ", maxLife=1.2)");
    }
}
