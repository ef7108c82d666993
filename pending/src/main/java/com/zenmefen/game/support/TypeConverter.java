/*
 * Decides whether a ValueSource must be wrapped as a non-nullable ConvertedValue, and returns null
 * when no wrapping is needed. A source that is already a ConvertedValue comes back unchanged. Any
 * other source is judged by its descriptor's type reference; when conversion applies, it is
 * unwrapped with StreamUtils.unwrap and rebuilt with nullability off and targetNullable recorded.
 */
package com.zenmefen.game.support;

public final class TypeConverter {

    public static ConvertedValue convert(TypeConverter typeConverter, ValueSource typeInfo, boolean targetNullable) {
        if (typeInfo instanceof ConvertedValue) {
            return (ConvertedValue) typeInfo;
        }

        Object descriptor = typeInfo.getDescriptor().getTypeRef();

        boolean needsConversion;
        // Only OptionalType references or ParamType sources can convert; anything else returns
        // null.
        if (descriptor instanceof OptionalType || typeInfo instanceof ParamType) {
            descriptor = typeInfo.getDescriptor().getTypeRef();

            if (!(descriptor instanceof FlaggedType)) {
                descriptor = null;
            }

            FlaggedType flagged = (FlaggedType) descriptor;
            // A FlaggedType marked non-nullable always converts. Otherwise, an OptionalType with a
            // nullable target converts when TypeChecks.isSimple holds, and every other case
            // converts when the unwrapped type fails to match MatchRules.DEFAULT.
            if (flagged == null || flagged.nullable) {
                if (!targetNullable || !(typeInfo.getDescriptor().getTypeRef() instanceof OptionalType)) {
                    RefinementOptions options = ObjectEquality.newOptions(false, null, 24);
                    ValueType unwrapped = StreamUtils.unwrap(typeInfo);
                    boolean matches = ActiveKt.matches(options, unwrapped, MatchRules.DEFAULT);
                    needsConversion = !matches;
                } else {
                    needsConversion = TypeChecks.isSimple(typeInfo);
                }
            } else {
                needsConversion = true;
            }
        } else {
            needsConversion = false;
        }

        if (!needsConversion) {
            return null;
        }

        if (typeInfo instanceof DelegatingTypeInfo) {
            DelegatingTypeInfo delegating = (DelegatingTypeInfo) typeInfo;
            Object desc1 = delegating.first.getDescriptor();
            Object desc2 = delegating.second.getDescriptor();
            ObjectEquality.equal(desc1, desc2);
        }

        ValueType unwrapped = StreamUtils.unwrap(typeInfo);
        ValueType nonNullable = unwrapped.withNullable(false);
        return new ConvertedValue(nonNullable, targetNullable);
    }
}
