/*
 * Single-argument callback whose behavior is picked by mode, over one MutableState. Mode 0 stores
 * configuration copies in it, mode 1 maps floats through a function held in it, and any other mode
 * forwards a vector to a callback held in it.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

import android.content.res.Configuration;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public final class ConfigurationSink extends LambdaBase implements UnaryFunction {
    public final int mode;
    public final MutableState state;

    public ConfigurationSink(MutableState state, int mode) {
        super(1);
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke(Object input) {
        switch(this.mode) {
            case 0:
                MutableState configurationState = this.state;
                // The copy constructor gives the state an object distinct from the one passed in.
                Configuration configuration = new Configuration(((Configuration)input));
                ProvidableLocal local = AndroidCompositionLocals_androidKt.a;
                configurationState.setValue(configuration);
                return Unit2.INSTANCE;
            case 1:
                MutableState mapperState = this.state;
                // Input must be a Number; it is converted to float, and the function's result is
                // cast to Float.
                return (Float) (((UnaryFunction)mapperState.getValue())).invoke(Float.valueOf(((float)(((Number)input).floatValue()))));
            default:
                ((UnaryFunction)this.state.getValue()).invoke(new PackedVector(((PackedVector)input).packed));
                return Unit2.INSTANCE;
        }
    }
}
