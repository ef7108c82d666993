/*
 * Integer material parameter: apply writes value under the inherited name to a Filament
 * MaterialInstance.
 */
package com.zenmefen.game.support;

import com.google.android.filament.MaterialInstance;

public final class IntMaterialParameter extends MaterialParameter {
    public int value;

    @Override
    public final void apply(MaterialInstance materialInstance) {
        materialInstance.setParameter(name, value);
    }
}
