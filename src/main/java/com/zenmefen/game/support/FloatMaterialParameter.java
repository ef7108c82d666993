/*
 * Holds one float and writes it to a Filament MaterialInstance under the inherited parameter name.
 */
package com.zenmefen.game.support;

import com.google.android.filament.MaterialInstance;

public final class FloatMaterialParameter extends MaterialParameter {
    public float opacity;

    @Override
    public final void apply(MaterialInstance target) {
        target.setParameter(this.name, this.opacity);
    }
}
