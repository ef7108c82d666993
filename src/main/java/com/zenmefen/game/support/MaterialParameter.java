package com.zenmefen.game.support;

import com.google.android.filament.MaterialInstance;

/** One named material parameter; apply writes its current value to a material instance. */
public abstract class MaterialParameter {
    public String name;

    public abstract void apply(MaterialInstance instance);
}
