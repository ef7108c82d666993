/*
 * Factory that holds an owner reference and reports a fixed shared key. It makes each value by
 * wrapping the given key, which must be a ResultHolder, in a new ResultValue.
 */
package com.zenmefen.game.support;

public final class OwnedFactory extends FactoryBase {
    public final OwnerRef owner;

    public OwnedFactory(OwnerRef ownerRef) {
        this.owner = ownerRef;
    }

    @Override
    public final OwnerRef getOwner() {
        return owner;
    }

    @Override
    public final ResultKey key() {
        return ResultKeyHolder.KEY;
    }

    @Override
    public final Object create(ResultKey resultKey) {
        return new ResultValue((ResultHolder) resultKey);
    }
}
