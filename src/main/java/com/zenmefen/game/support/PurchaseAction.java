package com.zenmefen.game.support;

/** An offer button of the black market: hands the offer's index (0 to 5) to the purchase handler. */
public final class PurchaseAction implements ClickAction {
    public final int offer;
    public final BinaryFunction purchase;

    public PurchaseAction(int offer, BinaryFunction purchase) {
        this.offer = offer;
        this.purchase = purchase;
    }

    @Override
    public Object invoke() {
        return purchase.invoke(offer, null);
    }
}
