/*
 * Kind 0 rounds two float states into a PackedPoint, and any other kind zeroes both states. The
 * argument is ignored.
 */
package com.zenmefen.game.support;

public final class PairMapper implements UnaryFunction {
	@Override
	public final Object invoke(java.lang.Object obj) {
		switch (kind) {
			case 0: {
				int x = kotlin.math.MathKt.roundToInt(first.getFloatValue());
				int y = kotlin.math.MathKt.roundToInt(second.getFloatValue());
				long pos;
				// x fills the high 32 bits and y the low 32. For example, 1.6 and -0.4 round to 2
				// and 0, giving 2 << 32.
				pos = (long) x << 32 | (long) y & 0xFFFFFFFFL;
				return new PackedPoint(pos);
			}
			default: {
				first.setFloatValue(0.0F);
				second.setFloatValue(0.0F);
				return Unit2.INSTANCE;
			}
		}
	}

	public PairMapper(FloatState x, FloatState y, int kind2) {
		this.kind = kind2;
		this.first = x;
		this.second = y;
	}

	public final int kind;
	public final FloatState first;
	public final FloatState second;
}
