package com.zenmefen.game.support;

import java.util.ArrayList;
import java.util.List;

/** What a model is made from: its two part lists and its scale and offset. */
public final class RenderableSource {
    public final List primaryList = new ArrayList();
    public final List secondaryList = new ArrayList();
    public final TransformData transformData = new TransformData();
}
