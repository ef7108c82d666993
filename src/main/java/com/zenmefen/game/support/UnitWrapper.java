package com.zenmefen.game.support;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;

import kotlin.jvm.functions.Function1;

/** A drag's start (GestureHandler kind 0): the point held is where the drag began. */
public final class UnitWrapper implements Function1<Offset, kotlin.Unit> {
    public final MutableState point;
    public final int kind;

    public UnitWrapper(MutableState point, int kind) {
        this.point = point;
        this.kind = kind;
    }

    @Override
    public kotlin.Unit invoke(Offset start) {
        this.point.setValue(start);
        return kotlin.Unit.INSTANCE;
    }
}
