/*
 * Applies the enabled and visible flags, in that order, as one two-component boolean parameter
 * under the inherited name.
 */
package com.zenmefen.game.support;

import com.google.android.filament.MaterialInstance;

public final class FlagMaterialBinding extends MaterialParameter {
    public boolean visible;
    public boolean enabled;

    @Override
    public final void apply(MaterialInstance instance) {
        instance.setParameter(name, this.enabled, this.visible);
    }
}
