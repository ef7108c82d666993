/*
 * Adapts four different composable calls to the two-argument Function2 shape used for
 * recomposition: invoke receives the Composer and a boxed changed value, and kind decides which
 * call runs with the three stored objects. The boxed changed value is unboxed but not passed on;
 * each branch instead derives its flags from the stored flags through
 * PortCache.updateChangedFlags. Every branch returns Unit2.INSTANCE.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import com.zenmefen.game.client.MechaEditorActivity;

import java.util.List;

/**
 * Recomposition callback for several composables, selected by {@link #kind}.
 */
 public final class ComposableLambda2 implements Function2 {
    /**
     * Picks the branch in invoke: 1 for DroneSquadAssignment, 2 for a stored ComposableLambda4, 3
     * for drawArrowButton, and any other value for KeyedStateHolder.provide.
     */
    public final int kind;



    public ComposableLambda2(int flags, int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    /**
     * Fixes kind to 3 and stores activity in third, text in first and onClick in second, which is
     * the slot layout that case 3 of invoke casts back.
     */
    public ComposableLambda2(MechaEditorActivity activity, String text, ClickAction onClick, int flags) {
        this.kind = 3;
        this.third = activity;
        this.first = text;
        this.second = onClick;
        this.flags = flags;
    }

    /**
     * What these three slots hold depends on kind; a caller of the general constructor must store
     * the types invoke casts to for that kind, or invoke throws ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final int flags;



    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int arg = this.kind;
        kotlin.Unit unit = Unit2.INSTANCE;
        switch (arg) {
            case 2:
                ComposableLambda4 modifier = (ComposableLambda4)first;
                Composer gluedCode2 = (Composer)composerArg;
                ((Number)changedArg).intValue();
                // Here the stored flags go through updateChangedFlags first and the lowest bit is
                // set on the result, while the other branches set that bit before the call.
                modifier.invoke(
                        second,
                        third,
                        gluedCode2,
                        PortCache.updateChangedFlags(this.flags) | 1
                );

                return unit;
            case 1:
                List drones = (List) first;
                ClickAction onBack = (ClickAction) second;
                UnaryFunction onLedgerChange = (UnaryFunction) third;
                Composer composer = (Composer)composerArg;
                ((Number)changedArg).intValue();
                GameScreensKt.DroneSquadAssignment(drones,
                        onBack,
                        onLedgerChange,
                        composer,
                        PortCache.updateChangedFlags(this.flags | 1)
                );
                return unit;
            case 3:
                MechaEditorActivity activity = (MechaEditorActivity)third;
                String text = (String) first;
                ClickAction onClick = (ClickAction) second;
                Composer gluedCode1 = (Composer)composerArg;
                ((Number)changedArg).intValue();
                int zero = MechaEditorActivity.ZERO;
                activity.drawArrowButton(
                        text,
                        onClick,
                        gluedCode1,
                        PortCache.updateChangedFlags(this.flags | 1)
                );
                return unit;
            // Reached for kind 0 and any value other than 1, 2 and 3; second is passed through
            // unchanged as the first argument of provide.
            default:
                KeyedStateHolder holder = (KeyedStateHolder) first;
                ComposableLambda4 content = (ComposableLambda4) third;
                Composer gluedCode3 = (Composer)composerArg;
                ((Number)changedArg).intValue();
                holder.provide(
                        second,
                        content,
                        gluedCode3,
                        PortCache.updateChangedFlags(this.flags | 1)
                );
                return unit;
        }
    }
}
