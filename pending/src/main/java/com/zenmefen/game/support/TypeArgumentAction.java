/*
 * No-argument action with two behaviors chosen by mode. Mode 0 removes the entry at index from a
 * queue and clears a state cell if that cell pointed at the same index. Any other mode resolves
 * the type argument at index for a type read lazily from a holder. It returns the component of an
 * array class, Object for other classes, the component of a generic array at index 0, or the
 * matching argument of a parameterized type, with a wildcard reduced to one of its bounds.
 */
package com.zenmefen.game.support;
import androidx.compose.runtime.MutableState;

import com.zenmefen.game.client.ChampionshipExportActivity;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.List;

public final class TypeArgumentAction implements ClickAction {

    public final int mode;

    public final Object target;

    public final int index;

    public final Object extra;

    public TypeArgumentAction(Object obj, int i, int i2, Object obj2) {
        this.mode = i2;
        this.target = obj;
        this.index = i;
        this.extra = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                ((ActionQueue) this.target).remove(this.index);
                MutableState mutableCell = (MutableState) this.extra;
                int i = ChampionshipExportActivity.DEFAULT_MODE;
                LocalizedString localizedString = (LocalizedString) mutableCell.getValue();
                // The cell is cleared only when its key equals the removed index; for example, key
                // 2 with index 2 clears it, while key 3 keeps it. A null cell value is left alone.
                if (localizedString != null && ((Number) localizedString.key).intValue() == this.index) {
                    mutableCell.setValue(null);
                }
                return Unit2.INSTANCE;
            default:
                TypeHolder typeHolder = (TypeHolder) this.target;
                LazySerializer lazySerializer = (LazySerializer) this.extra;
                SoftLazyValue softLazyValue = typeHolder.typeSupplier;
                Type argumentType = null;
                // When there is no supplier the type is null, and that reaches the non-generic
                // failure branch.
                Type type = softLazyValue != null ? (Type) softLazyValue.invoke() : null;
                if (type instanceof Class) {
                    Class cls = (Class) type;
                    if (cls.isArray()) {
                        argumentType = cls.getComponentType();
                    } else {
                        // A non-array Class gives Object for any index.
                        argumentType = Object.class;
                    }
                } else if (type instanceof GenericArrayType) {
                    if (this.index == 0) {
                        argumentType = ((GenericArrayType) type).getGenericComponentType();
                    } else {
                        // A generic array has only one argument, at index 0.
                        Assertions.fail(typeHolder, "Array type has been queried for a non-0th argument: ");
                    }
                } else if (type instanceof ParameterizedType) {
                    // The argument list is computed lazily from extra and indexed directly; an
                    // index outside the list makes List.get throw.
                    argumentType = (Type) ((List) lazySerializer.getValue()).get(this.index);
                    // For example, ? super Integer gives Integer, ? extends Number gives Number,
                    // and a bare ? gives Object, its implicit upper bound.
                    if (argumentType instanceof WildcardType) {
                        WildcardType wildcardType = (WildcardType) argumentType;
                        // Lower bound if present, otherwise the first upper bound
                        argumentType = (Type) ArrayUtilsKt.firstOrNull(wildcardType.getLowerBounds());
                        if (argumentType == null) {
                            argumentType = (Type) ArrayUtilsKt.first(wildcardType.getUpperBounds());
                        }
                    }
                } else {
                    Assertions.fail(typeHolder, "Non-generic type has been queried for arguments: ");
                }
                return argumentType;
        }
    }
}
