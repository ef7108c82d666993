package com.zenmefen.game.support;

public abstract class LifecycleSwitchMap {
    public static final int[] $SwitchMap$com$skirmish$game$a$yx2;

    static {
        // Maps each yx2 ordinal to a 1-based case label, and ordinals not listed stay 0. Each
        // entry is guarded, so a constant missing at runtime is skipped instead of failing class
        // initialization.
        int[] map = new int[yx2.values().length];
        try {
            map[yx2.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[yx2.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[yx2.ON_START.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[yx2.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[yx2.ON_RESUME.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[yx2.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[yx2.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$skirmish$game$a$yx2 = map;
    }
}
