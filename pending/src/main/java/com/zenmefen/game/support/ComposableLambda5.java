/*
 * Renders one of two controls in a Composer callback, passing the same enabled flag, sink,
 * text-field config and style to each. Mode 0 calls TypeRelations.renderer, and every other mode
 * calls SliderPresets. Both branches first look at the change-flags integer and skip the whole
 * group when the composer allows it.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.Composer;

public final class ComposableLambda5 extends LambdaBase implements BinaryFunction {
    public final int mode;
    public final boolean enabled;
    public final ChannelSink first;
    public final TextFieldConfig second;
    public final ControlStyle third;
    
    public ComposableLambda5(boolean enabled, ChannelSink sink, TextFieldConfig config, ControlStyle style, int mode) {
        // The arity of 2 matches invoke's composer and change-flags arguments.
        super(2);
        this.mode = mode;
        this.enabled = enabled;
        this.first = sink;
        this.second = config;
        this.third = style;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.mode) {
            case 0:
                // The low two bits equalling 2 means no change was signalled for this call; the
                // group is skipped only if, in addition, the composer reports it is skipping.
                if ((((Number) obj2).intValue() & 3) == 2) {
                    Composer impl = (Composer) composer;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return Unit2.INSTANCE;
                    }
                }
                // The two float arguments are passed as 0, and the fixed flag integers go to the
                // renderer unchanged.
                TypeRelations.renderer.render(this.enabled, this.first, this.second, this.third, 0.0f, 0.0f, composer, 12582912, 96);
                return Unit2.INSTANCE;
            default:
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) == 2) {
                    Composer impl2 = (Composer) composer;
                    if (impl2.getSkipping()) {
                        impl2.skipToGroupEnd();
                        return Unit2.INSTANCE;
                    }
                }
                // Takes no float arguments, unlike the mode 0 call, and passes a single flag
                // integer.
                SliderPresets.INSTANCE.render(this.enabled, this.first, this.second, this.third, composer, 196608);
                return Unit2.INSTANCE;
        }
    }
}
