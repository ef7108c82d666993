/*
 * Groups in final fields one rendered part's transform and mesh entity ids, its shape, its mesh
 * buffers and its Filament material instance, with value equality and hashing over all five.
 */
package com.zenmefen.game.support;

import com.google.android.filament.MaterialInstance;

public final class RawPartEntity {
    public final MaterialInstance material;
    public final int meshEntity;
    public final MeshBuffers meshBuffers;
    public final PrimitiveShape currentShape;
    public final int transformEntity;

    public RawPartEntity(int transformEntity, int meshEntity, PrimitiveShape currentShape, MeshBuffers meshBuffers, MaterialInstance material) {
        this.transformEntity = transformEntity;
        this.meshEntity = meshEntity;
        this.currentShape = currentShape;
        this.meshBuffers = meshBuffers;
        this.material = material;
    }

    /**
     * Checks the two int ids first, then the shape by reference, then buffers and material with
     * equals; null buffers or material on this object throw NullPointerException.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RawPartEntity)) {
            return false;
        } else {
            RawPartEntity that = (RawPartEntity) other;
            if (this.transformEntity != that.transformEntity) {
                return false;
            } else if (this.meshEntity != that.meshEntity) {
                return false;
            } else if (this.currentShape != that.currentShape) {
                return false;
            } else if (!this.meshBuffers.equals(that.meshBuffers)) {
                return false;
            } else {
                return this.material.equals(that.material);
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 in the same order equals checks them, so equal
        // objects hash alike; ids 2 and 3 start the fold at 2 * 31 + 3 = 65.
        int result = Integer.hashCode(this.transformEntity);
        return (((((result * 31 + Integer.hashCode(this.meshEntity)) * 31
                + this.currentShape.hashCode()) * 31 + this.meshBuffers.hashCode()) * 31)
                + this.material.hashCode());
    }

    @Override
    public String toString() {
        // Lists the fields in the constructor's argument order.
        return "RawPartEntity(" +
                "transformEntity=" +
                this.transformEntity +
                ", " + "meshEntity=" +
                this.meshEntity +
                ", " +
                "currentShape=" + this.currentShape + ", " + "meshBuffers=" + this.meshBuffers + ", " +
                "material=" +
                this.material +
                ")";
    }
}
