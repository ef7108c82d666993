/*
 * A boolean check on a scroll offset state: id 0 reports whether the offset is above zero, and any
 * other id whether it is below maxOffset.
 */
package com.zenmefen.game.support;

public final class ThresholdCondition extends LambdaBase implements ClickAction {
    public final int conditionId;
    public final ScrollOffsetState state;

    public ThresholdCondition(ScrollOffsetState scrollOffsetState, int i) {
        super(0);
        this.conditionId = i;
        this.state = scrollOffsetState;
    }

    /**
     * The values are read on each call. For example, an offset of 0 with a max of 100 gives false
     * for id 0 and true for any other id.
     */
    @Override
    public final Object invoke() {
        boolean result = false;
        ScrollOffsetState state = this.state;
        switch (this.conditionId) {
            case 0:
                return state.offset.getFloatValue() > 0.0F ? true : result;
            default:
                return state.offset.getFloatValue() < state.maxOffset.getFloatValue() ? true : result;
        }
    }
}
