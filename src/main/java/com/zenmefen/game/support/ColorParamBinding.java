/*
 * Material parameter that writes its four integer colour channels to the named parameter of a
 * Filament material instance.
 */
package com.zenmefen.game.support;

import com.google.android.filament.MaterialInstance;

public final class ColorParamBinding extends MaterialParameter {
    public int r;
    public int g;
    public int b;
    public int a;

    @Override
    public final void apply(MaterialInstance mat) {
        mat.setParameter(this.name, this.r, this.g, this.b, this.a);
    }
}
