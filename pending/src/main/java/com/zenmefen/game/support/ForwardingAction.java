/*
 * A zero-argument click callback that captures a cartridge view, an action, a target, a label and
 * a layout direction at construction. When invoked, it passes all four captured values to
 * cartridgeView.bind and returns Unit2.INSTANCE.
 */
package com.zenmefen.game.support;
import androidx.compose.ui.unit.LayoutDirection;

public final class ForwardingAction extends LambdaBase implements ClickAction {
    public final CartridgeView cartridgeView;
    public final ClickAction action;
    public final CartridgeTarget target;
    public final String label;
    public final LayoutDirection direction;

    public ForwardingAction(CartridgeView cartridgeView, ClickAction action, CartridgeTarget target, String label,
            LayoutDirection direction) {
        super(0);
        this.cartridgeView = cartridgeView;
        this.action = action;
        this.target = target;
        this.label = label;
        this.direction = direction;
    }

    @Override
    public Object invoke() {
        // Binds with the values as they were when this object was built, since all fields are
        // final.
        this.cartridgeView.bind(this.action, this.target, this.label, this.direction);
        return Unit2.INSTANCE;
    }
}
