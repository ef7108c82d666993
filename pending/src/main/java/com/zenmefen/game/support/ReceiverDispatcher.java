/*
 * Wraps one of many one-argument functions bound to a receiver, chooses it by kind, and runs it on
 * invoke. Most kinds read the argument as a Number and build a value from its double, using a
 * factory type that matches the receiver. Other kinds invalidate a tree node's parent, pass
 * permissions to an Android Context, report an error, or map an integer to a label. The arity,
 * flags, class, receiver, name and descriptor go unchanged to ReferenceBase; only kind is kept
 * here.
 */
package com.zenmefen.game.support;

import android.content.Context;

import java.util.Collection;
import java.util.List;

public final class ReceiverDispatcher extends ReferenceBase
        implements UnaryFunction {
    /**
     * kind picks the branch in invoke. Each of 0 to 28 has its own case, and every other value,
     * negative ones included, takes the default branch.
     */
    public final int kind;

    public ReceiverDispatcher(int arity, Object receiver, Class javaClass, String name, String desc, int flags, int kind) {
        super(arity, flags, javaClass, receiver, name, desc);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0) {
        // In the numeric branches the receiver is only cast and null-checked with getClass, and
        // the value comes from a static factory call or a constructor. A receiver of the wrong
        // type throws ClassCastException and a null one throws NullPointerException. An argument
        // that is not a Number also throws ClassCastException.
        int k = this.kind;
        kotlin.Unit u = Unit2.INSTANCE;
        switch (k) {
            case 0: {
                // Kinds 0, 1, 27 and 28 build through QuantityFactory.of. For example, an Integer
                // 3 is passed on as 3.0.
                double doubleValue = ((Number) p0).doubleValue();
                ((QuantityFactory) this.receiver).getClass();
                return QuantityFactory.of(doubleValue);
            }
            case 1: {
                double doubleValue = ((Number) p0).doubleValue();
                ((QuantityFactory) this.receiver).getClass();
                return QuantityFactory.of(doubleValue);
            }
            case 2: {
                double doubleValue = ((Number) p0).doubleValue();
                ((AmountFactory) this.receiver).getClass();
                // Kinds 2 to 7 all construct an Amount directly from the double.
                return new Amount(doubleValue);
            }
            case 3: {
                double doubleValue = ((Number) p0).doubleValue();
                ((AmountFactory) this.receiver).getClass();
                return new Amount(doubleValue);
            }
            case 4: {
                double doubleValue = ((Number) p0).doubleValue();
                ((AmountFactory) this.receiver).getClass();
                return new Amount(doubleValue);
            }
            case 5: {
                double doubleValue = ((Number) p0).doubleValue();
                ((AmountFactory) this.receiver).getClass();
                return new Amount(doubleValue);
            }
            case 6: {
                double doubleValue = ((Number) p0).doubleValue();
                ((AmountFactory) this.receiver).getClass();
                return new Amount(doubleValue);
            }
            case 7: {
                double doubleValue = ((Number) p0).doubleValue();
                ((AmountFactory) this.receiver).getClass();
                return new Amount(doubleValue);
            }
            case 8:
                // Kind 8 passes the argument unconverted to the receiver's apply and casts the
                // outcome to CarrierResult.
                return (CarrierResult) ((Carrier) this.receiver).apply(p0);
            case 9: {
                double doubleValue = ((Number) p0).doubleValue();
                ((MeasureFactory) this.receiver).getClass();
                // Kinds 9, 10, 13, 14 and 15 use MeasureFactory.of.
                return MeasureFactory.of(doubleValue);
            }
            case 10: {
                double doubleValue = ((Number) p0).doubleValue();
                ((MeasureFactory) this.receiver).getClass();
                return MeasureFactory.of(doubleValue);
            }
            case 11: {
                TreeNode node = (ChildNode) p0;
                ((NodeReceiver) this.receiver).getClass();
                // Only a parent that is an InvalidatableNode is invalidated. A null parent or one
                // of another type leaves the tree untouched, and Unit2.INSTANCE is returned either
                // way.
                TreeNode parentNode = node.parent;
                InvalidatableNode target;
                if (parentNode instanceof InvalidatableNode) {
                    target = (InvalidatableNode) parentNode;
                } else {
                    target = null;
                }
                if (target != null) {
                    NodeInvalidation.invalidate(target);
                }
                return u;
            }
            case 12: {
                Collection collection = (Collection) p0;
                // A null collection throws NullPointerException before the Context call. The
                // receiver must be an Android Context, and the collection goes to
                // revokeSelfPermissionsOnKill as it is.
                collection.getClass();
                ((Context) this.receiver).revokeSelfPermissionsOnKill(collection);
                return u;
            }
            case 13: {
                double doubleValue = ((Number) p0).doubleValue();
                ((MeasureFactory) this.receiver).getClass();
                return MeasureFactory.of(doubleValue);
            }
            case 14: {
                double doubleValue = ((Number) p0).doubleValue();
                ((MeasureFactory) this.receiver).getClass();
                return MeasureFactory.of(doubleValue);
            }
            case 15: {
                double doubleValue = ((Number) p0).doubleValue();
                ((MeasureFactory) this.receiver).getClass();
                return MeasureFactory.of(doubleValue);
            }
            case 16: {
                double doubleValue = ((Number) p0).doubleValue();
                ((VolumeFactory) this.receiver).getClass();
                // Kind 16 always produces a volume in VolumeUnit.LITERS.
                return new VolumeValue(doubleValue, VolumeUnit.LITERS);
            }
            case 17: {
                // Kind 17 hands the Throwable to the receiver's ErrorCallback and returns
                // Unit2.INSTANCE.
                Throwable e = (Throwable) p0;
                ((ErrorCallback) this.receiver).invoke(e);
                return u;
            }
            case 18: {
                IndexedStringMapper mapper = (IndexedStringMapper) this.receiver;
                IntSpec spec = mapper.spec;
                int intValue = ((Number) spec.extractor.extract(p0)).intValue();
                List labels = mapper.labels;
                // The index is the extracted int minus spec.offset. With offset 1 and labels [A,
                // B], the value 2 gives index 1 and returns B. When getOrNull yields null, a
                // message built from the value and spec.name is returned as the result rather than
                // thrown.
                String s = (String) CollectionExtensions.getOrNull(intValue - spec.offset, labels);
                return s == null
                        ? StringBuilderExt.appendAndBuild(BuilderFactory.startWith("The value ", intValue, ""), spec.name,
                        " does not have a corresponding string representation") : s;
            }
            case 19: {
                double doubleValue = ((Number) p0).doubleValue();
                ((MetricFactory) this.receiver).getClass();
                // Kinds 19 to 26 and the default branch use MetricFactory.of.
                return MetricFactory.of(doubleValue);
            }
            case 20: {
                double doubleValue = ((Number) p0).doubleValue();
                ((MetricFactory) this.receiver).getClass();
                return MetricFactory.of(doubleValue);
            }
            case 21: {
                double doubleValue = ((Number) p0).doubleValue();
                ((MetricFactory) this.receiver).getClass();
                return MetricFactory.of(doubleValue);
            }
            case 22: {
                double doubleValue = ((Number) p0).doubleValue();
                ((MetricFactory) this.receiver).getClass();
                return MetricFactory.of(doubleValue);
            }
            case 23: {
                double doubleValue = ((Number) p0).doubleValue();
                ((MetricFactory) this.receiver).getClass();
                return MetricFactory.of(doubleValue);
            }
            case 24: {
                double doubleValue = ((Number) p0).doubleValue();
                ((MetricFactory) this.receiver).getClass();
                return MetricFactory.of(doubleValue);
            }
            case 25: {
                double doubleValue = ((Number) p0).doubleValue();
                ((MetricFactory) this.receiver).getClass();
                return MetricFactory.of(doubleValue);
            }
            case 26: {
                double doubleValue = ((Number) p0).doubleValue();
                ((MetricFactory) this.receiver).getClass();
                return MetricFactory.of(doubleValue);
            }
            case 27: {
                double doubleValue = ((Number) p0).doubleValue();
                ((QuantityFactory) this.receiver).getClass();
                return QuantityFactory.of(doubleValue);
            }
            case 28: {
                double doubleValue = ((Number) p0).doubleValue();
                ((QuantityFactory) this.receiver).getClass();
                return QuantityFactory.of(doubleValue);
            }
            default: {
                double doubleValue = ((Number) p0).doubleValue();
                ((MetricFactory) this.receiver).getClass();
                return MetricFactory.of(doubleValue);
            }
        }
    }
}
