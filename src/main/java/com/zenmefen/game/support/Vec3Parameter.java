/*
 * Material parameter holding three floats, which apply writes as a float3 under the inherited name
 * to a Filament MaterialInstance.
 */
package com.zenmefen.game.support;

import com.google.android.filament.MaterialInstance;

public final class Vec3Parameter extends MaterialParameter {
    public float valueX;
    public float valueY;
    public float valueZ;

    @Override
    public final void apply(MaterialInstance materialInstance) {
        materialInstance.setParameter(name, valueX, valueY, valueZ);
    }
}
