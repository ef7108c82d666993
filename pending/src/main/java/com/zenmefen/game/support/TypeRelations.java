/*
 * Collects unrelated static helpers and small interface implementations in one class. One group
 * decides subtyping and type equality. isSubtypeOf runs a quick check, a nullability search, a
 * stub check and an argument check in that order, and its helpers walk supertypes with the deque
 * and visited set held in CheckerState, which each walk initializes first and clears when it ends
 * normally. Another group converts boxed values and primitive arrays into constant values, and a
 * third builds meshes: generateIsoMesh samples a density field, finds sign-changing edges through
 * emitEdgeCrossings, solves one vertex per cell and emits triangles, while buildVoxelShape turns a
 * 32-digit hex seed into block lists. The rest builds Compose text-field colors and draws outlined
 * fields, and the instances answer interface calls according to their ordinal.
 */
package com.zenmefen.game.support;
import androidx.compose.material3.ColorScheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Instances differ only in ordinal, which flattenElements and toString switch on; the other
 * interface methods behave the same for every instance, and the static helpers do not depend on
 * any instance.
 */
public class TypeRelations implements ElementKey, NeighborSource, Switchable, BoundaryFinder, Clearable, AccessPolicy, PairMatcher, Resettable {
    public static SharedLogger defaultLogger;
    public static TypeRelations instance;
    /**
     * Every constant is a plain instance with a fixed ordinal. subtypeCheck is the relation passed
     * on every recursive isSubtypeOf call, ordinal 6 (contravarianceCheck) selects the
     * overridden-constructor branch of flattenElements, and ordinal 27 (listTypeCheck) makes
     * toString return "ReferentialEqualityPolicy".
     */
    public static final TypeRelations subtypeCheck = new TypeRelations(1);
    public static final TypeRelations equalityCheck = new TypeRelations(2);
    public static final TypeRelations nullableCheck = new TypeRelations(4);
    public static final TypeRelations covarianceCheck = new TypeRelations(5);
    public static final TypeRelations contravarianceCheck = new TypeRelations(6);
    public static final TypeRelations primitiveTypeCheck = new TypeRelations(9);
    public static final TypeRelations arrayTypeCheck = new TypeRelations(10);
    public static final TypeRelations stringTypeCheck = new TypeRelations(11);
    public static final TypeRelations unionTypeCheck = new TypeRelations(12);
    public static final TypeRelations intersectionTypeCheck = new TypeRelations(13);
    public static final TypeRelations starTypeCheck = new TypeRelations(16);
    public static final TypeRelations flexibleTypeCheck = new TypeRelations(17);
    public static final TypeRelations rawTypeCheck = new TypeRelations(18);
    public static final TypeRelations nothingTypeCheck = new TypeRelations(19);
    public static final TypeRelations anyTypeCheck = new TypeRelations(20);
    public static final TypeRelations unitTypeCheck = new TypeRelations(21);
    public static final TypeRelations dynamicTypeCheck = new TypeRelations(22);
    public static final TypeRelations captureTypeCheck = new TypeRelations(23);
    public static final TypeRelations typeParameterCheck = new TypeRelations(24);
    public static final TypeRelations functionTypeCheck = new TypeRelations(25);
    public static final TypeRelations listTypeCheck = new TypeRelations(27);
    public static final TypeRelations mapTypeCheck = new TypeRelations(28);
    public static final TypeRelations setTypeCheck = new TypeRelations(29);
    /**
     * Read only by flattenElements and toString to pick a behavior; set once in the constructor.
     */
    public final int ordinal;

    public TypeRelations(int ordinal) {
        this.ordinal = ordinal;
    }

    /**
     * Converts each element with toValue and drops elements for which it returns null, so
     * unsupported element types vanish silently while null elements survive as NullValue. With a
     * scope the array type is resolved at once from its built-ins; without one it is wrapped in an
     * ArrayTypeThunk for the given element kind. Example: [1, 2] with INT yields two IntValue
     * entries.
     */
    public static ArrayValue toValueList(List list, ModuleScope scope, PrimitiveKind elementType) {
        Iterable iterable = CollectionUtils.toIterable(list);
        ArrayList<ConstantValue> values = new ArrayList<>();
        for (Object element : iterable) {
            // The module is passed as null here, so nested arrays always take the untyped
            // ArrayValue path even when an outer scope exists.
            ConstantValue value = toValue(null, element);
            if (value != null) {
                values.add(value);
            }
        }
        // The scope decides between a resolved TypedArrayValue and a lazily typed ArrayValue;
        // toValue passes its module through as this scope.
        if (scope != null) {
            return new TypedArrayValue(values, scope.builtIns().primitiveArrayType(elementType));
        }
        return new ArrayValue(values, new ArrayTypeThunk(elementType, 10));
    }

    /**
     * Dispatches on the runtime class: boxed Byte, Short, Integer, Long and Character get their
     * own value types, while Float, Double and Boolean share PrimitiveValue. Each primitive array
     * is turned into a boxed list and handed to toValueList with the matching PrimitiveKind, null
     * becomes a NullValue, and any other type returns null.
     */
    public static ConstantValue toValue(ModuleScopeImpl module, Object value) {
        if (value instanceof Byte) {
            return new ByteValue(((Number) value).byteValue());
        } else if (value instanceof Short) {
            return new ShortValue(((Number) value).shortValue());
        } else if (value instanceof Integer) {
            return new IntValue(((Number) value).intValue());
        } else if (value instanceof Long) {
            return new LongValue(((Number) value).longValue());
        } else if (value instanceof Character) {
            return new CharValue((Character) value);
        } else if (value instanceof Float) {
            return new PrimitiveValue(((Number) value).floatValue());
        } else if (value instanceof Double) {
            return new PrimitiveValue(((Number) value).doubleValue());
        } else if (value instanceof Boolean) {
            return new PrimitiveValue((Boolean) value);
        } else if (value instanceof String) {
            return new StringValue((String) value);
        } else if (value instanceof byte[]) {
            // byte, int and float arrays are boxed by ArrayUtils helpers; the other primitive
            // arrays are boxed inline below.
            return toValueList(ArrayUtils.byteList((byte[]) value), module, PrimitiveKind.BYTE);
        } else {
            if (value instanceof short[]) {
                short[] shorts = (short[]) value;
                // Empty arrays reuse the shared empty list, one element becomes a singleton list
                // and longer arrays are boxed element by element into an ArrayList of the exact
                // size; the long, char, double and boolean branches below repeat this shape.
                List values = EmptyList3.INSTANCE;
                switch (shorts.length) {
                    case 0:
                        break;
                    case 1:
                        values = ListFactory.listOf(shorts[0]);
                        break;
                    default:
                        ArrayList list = new ArrayList<>(shorts.length);
                        for (short element : shorts) {
                            list.add(Short.valueOf(element));
                        }
                        values = list;
                        break;
                }
                // The boxed shorts keep their order, so element i of the array becomes value i of
                // the result.
                return toValueList(values, module, PrimitiveKind.SHORT);
            } else if (value instanceof int[]) {
                return toValueList(ArrayUtils.intList((int[]) value), module, PrimitiveKind.INT);
            }
            if (value instanceof long[]) {
                long[] longs = (long[]) value;
                // Same three-way split on length as the short branch, boxing each long with
                // Long.valueOf.
                List values = EmptyList3.INSTANCE;
                switch (longs.length) {
                    case 0:
                        break;
                    case 1:
                        values = ListFactory.listOf(longs[0]);
                        break;
                    default:
                        ArrayList list = new ArrayList<>(longs.length);
                        for (long element : longs) {
                            list.add(Long.valueOf(element));
                        }
                        values = list;
                        break;
                }
                return toValueList(values, module, PrimitiveKind.LONG);
            } else if (value instanceof char[]) {
                char[] chars = (char[]) value;
                // Same split for chars; each char becomes a Character, which toValue later turns
                // into a CharValue.
                List values = EmptyList3.INSTANCE;
                switch (chars.length) {
                    case 0:
                        break;
                    case 1:
                        values = ListFactory.listOf(chars[0]);
                        break;
                    default:
                        ArrayList list = new ArrayList<>(chars.length);
                        for (char element : chars) {
                            list.add(Character.valueOf(element));
                        }
                        values = list;
                        break;
                }
                return toValueList(values, module, PrimitiveKind.CHAR);
            } else if (value instanceof float[]) {
                return toValueList(ArrayUtils.floatList((float[]) value), module, PrimitiveKind.FLOAT);
            }
            if (value instanceof double[]) {
                double[] doubles = (double[]) value;
                // Same split for doubles; each becomes a PrimitiveValue when toValueList converts
                // it.
                List values = EmptyList3.INSTANCE;
                switch (doubles.length) {
                    case 0:
                        break;
                    case 1:
                        values = ListFactory.listOf(doubles[0]);
                        break;
                    default:
                        ArrayList list = new ArrayList<>(doubles.length);
                        for (double element : doubles) {
                            list.add(Double.valueOf(element));
                        }
                        values = list;
                        break;
                }
                return toValueList(values, module, PrimitiveKind.DOUBLE);
            } else if (value instanceof boolean[]) {
                boolean[] booleans = (boolean[]) value;
                // Same split for booleans; each element ends as a PrimitiveValue.
                List values = EmptyList3.INSTANCE;
                switch (booleans.length) {
                    case 0:
                        break;
                    case 1:
                        values = ListFactory.listOf(booleans[0]);
                        break;
                    default:
                        ArrayList list = new ArrayList<>(booleans.length);
                        for (boolean element : booleans) {
                            list.add(Boolean.valueOf(element));
                        }
                        values = list;
                        break;
                }
                return toValueList(values, module, PrimitiveKind.BOOLEAN);
            }
            // instanceof is false for null, so a null value falls through every branch above and
            // lands here.
            if (value == null) {
                return new NullValue(null);
            }
            // Any object that is neither a supported box nor a primitive array yields null, which
            // toValueList uses to skip the element.
            return null;
        }
    }

    /**
     * Tests whether two types are equal in both directions. Identical references are equal at
     * once. When both types are stable, differing constructors give false, and a lower bound
     * without arguments is decided by dynamic-ness or matching nullability alone. Every other case
     * needs isSubtypeOf to succeed both ways.
     */
    public static boolean isSubtype(CheckerState state, TypeMarker sub, TypeMarker sup) {
        TypeContext context = state.context;
        if (sub != sup) {
            // The fast path applies only when isStableType accepts both sides; otherwise the
            // refined types are never compared here and the two-way check decides.
            if (isStableType(context, sub) && isStableType(context, sup)) {
                ResolvedType subType = state.prepareType(state.refineType(sub));
                ResolvedType supType = state.prepareType(state.refineType(sup));
                SimpleType subLower = context.lowerBound(subType);
                // Different constructors can never be equal, so no argument comparison is needed.
                if (!context.sameConstructor(context.constructorOf(subType), context.constructorOf(supType))) {
                    return false;
                }
                // With no arguments the constructors already match, so only nullability can
                // differ; a dynamic type on either side accepts any nullability.
                if (context.argumentsCount(subLower) == 0) {
                    return context.isDynamic(subType) || context.isDynamic(supType)
                            || context.isNullable(subLower) == context.isNullable(context.lowerBound(supType));
                }
            }
            // Both directions must hold; a type with arguments reaches here even on the fast path,
            // because its arguments still need comparing.
            return isSubtypeOf(subtypeCheck, state, sub, sup) && isSubtypeOf(subtypeCheck, state, sup, sub);
        }
        // Reached only when sub and sup are the same reference.
        return true;
    }

    /**
     * Returns the text-field color configuration for a scheme, creating it on first use and
     * storing it in scheme.cachedFieldConfig so later calls return the same instance. Values read
     * from the composition at creation, the selection colors and the one currentColor entry, are
     * captured once and reused by later calls on the same scheme.
     */
    public static TextFieldConfig buildDefaultStyle(ColorScheme scheme, Composer composer) {
        Composer composerImpl = (Composer) composer;
        // startReplaceGroup here and endReplaceGroup below must stay paired on every path or the
        // composer's group structure breaks.
        composerImpl.startReplaceGroup(-292363577);
        // A non-null cached config skips construction entirely, including the composition-local
        // reads inside it.
        TextFieldConfig config = scheme.cachedFieldConfig;
        if (config == null) {
            // Built once per color scheme and cached on it
            config = scheme.cachedFieldConfig = new TextFieldConfig(
                    ColorTokens.color(scheme, 18),
                    ColorTokens.color(scheme, 18),
                    ColorValue.withAlpha(ColorTokens.color(scheme, 18), 0.38F),
                    ColorTokens.color(scheme, 18),
                    ColorValue.TRANSPARENT,
                    ColorValue.TRANSPARENT,
                    ColorValue.TRANSPARENT,
                    ColorValue.TRANSPARENT,
                    ColorTokens.color(scheme, 26),
                    ColorTokens.color(scheme, 2),
                    (SelectionColors) composerImpl.consume(SelectionColorLocals.LOCAL),
                    ColorTokens.color(scheme, 26),
                    ColorTokens.color(scheme, 24),
                    ColorValue.withAlpha(ColorTokens.color(scheme, 18), 0.12F),
                    ColorTokens.color(scheme, 2),
                    ColorTokens.color(scheme, 19),
                    ColorTokens.color(scheme, 19),
                    ColorValue.withAlpha(ColorTokens.color(scheme, 18), 0.38F),
                    ColorTokens.color(scheme, 19),
                    ColorTokens.color(scheme, 19),
                    ColorTokens.color(scheme, 19),
                    ColorValue.withAlpha(ColorTokens.color(scheme, 18), 0.38F),
                    ColorTokens.color(scheme, 2),
                    ColorTokens.color(scheme, 26),
                    ColorTokens.color(scheme, 19),
                    ColorValue.withAlpha(ColorTokens.color(scheme, 18), 0.38F),
                    ColorTokens.color(scheme, 2),
                    ColorTokens.color(scheme, 19),
                    ColorTokens.color(scheme, 19),
                    ColorValue.withAlpha(ColorTokens.color(scheme, 18), 0.38F),
                    ColorTokens.color(scheme, 19),
                    ColorTokens.color(scheme, 19),
                    ColorTokens.color(scheme, 19),
                    ColorValue.withAlpha(ColorTokens.currentColor(composerImpl, 18), 0.38F),
                    ColorTokens.color(scheme, 2),
                    ColorTokens.color(scheme, 19),
                    ColorTokens.color(scheme, 19),
                    ColorValue.withAlpha(ColorTokens.color(scheme, 19), 0.38F),
                    ColorTokens.color(scheme, 19),
                    ColorTokens.color(scheme, 19),
                    ColorTokens.color(scheme, 19),
                    ColorValue.withAlpha(ColorTokens.color(scheme, 19), 0.38F),
                    ColorTokens.color(scheme, 19));
        }
        // Closes the group opened above before returning; there is no early return between them.
        composerImpl.endReplaceGroup();
        return config;
    }

    /**
     * Maps a string to 32 digits in the range 0 to 15. A string of exactly 32 hex characters is
     * read directly; anything else is replaced by a hex string built from its hash. Example: "abc"
     * hashes to 96354, which is "17862" in hex; with its reverse appended this gives "1786226871",
     * padded with '0' to 32 characters.
     */
    public static int[] hexToDigits(String str) {
        // Anchored pattern: the whole string must be exactly 32 hex characters in either case, or
        // the hash path is taken.
        Pattern pattern = Pattern.compile("^[0-9A-Fa-f]{32}$");
        boolean matches = pattern.matcher(str).matches();
        if (!matches) {
            // Derive a 32 digit hex string from the hash of the input
            int hash = Math.abs(str.hashCode());
            Radix.check(16);
            String hex = Integer.toString(hash, 16);
            // The hex form is followed by its own reverse, padded with '0' on the right and cut to
            // 32, so short hashes give trailing zero digits.
            str = StringUtils2.padEnd(hex.concat(new StringBuilder(hex).reverse().toString()), 32, '0').substring(0, 32);
        }
        // Each position holds one hex digit, read with Character.digit in base 16.
        int[] digits = new int[32];
        for (int i = 0; i < 32; i++) {
            Character ch = StringUtils2.charOrNull(i, str);
            // A position with no character reads as '0', so a missing character gives digit 0.
            digits[i] = Character.digit(ch != null ? ch.charValue() : '0', 16);
        }
        return digits;
    }

    /**
     * Searches the arguments of subType depth-first for one that equals superType, or that is
     * captured with the same constructor as a captured superType, and returns the type parameter
     * at that argument's index. Nested argument types are searched recursively, so a match found
     * deeper returns a parameter of the nested type's constructor. Returns null when nothing
     * matches.
     */
    public static TypeParameter findSuperTypeMatch(TypeContext context, TypeMarker subType, TypeMarker superType) {
        int count = context.argumentsCount(subType);
        for (int i = 0; i < count; i++) {
            TypeArgument argument = context.argumentAt(subType, i);
            // Star projections carry no type to compare, so they are treated as absent and
            // skipped.
            if (context.isStarProjection(argument)) {
                argument = null;
            }
            if (argument != null) {
                TypeRef argumentType = context.typeOf(argument);
                if (argumentType != null) {
                    // Both the argument and superType must carry a captured marker on their lower
                    // bound for the constructor comparison to count.
                    boolean bothCaptured = context.isCapturedMarker(context.capturedMarkerOf(context.lowerBound(argumentType)))
                            && context.isCapturedMarker(context.capturedMarkerOf(context.lowerBound(superType)));
                    if (argumentType.equals(superType) || bothCaptured
                            && ObjectEquality.areEqual(context.constructorOf(argumentType), context.constructorOf(superType))) {
                        // The index i ties the matching argument to the parameter declared at the
                        // same position on subType's constructor.
                        return context.parameterAt(context.constructorOf(subType), i);
                    }
                    // Recurses only when this argument did not match directly; the first hit, in
                    // argument order, wins.
                    TypeParameter match = findSuperTypeMatch(context, argumentType, superType);
                    if (match != null) {
                        return match;
                    }
                }
            }
        }
        return null;
    }

    /**
     * A type counts as stable only if its constructor is denotable and it is not
     * definitely-not-null, error-like or a literal type; isSubtype uses this to decide whether its
     * fast path may run.
     */
    public static boolean isStableType(TypeContext context, TypeMarker type) {
        if (!context.isDenotable(context.constructorOf(type))) {
            return false;
        }
        // normalize is called before the three predicates below; its return value is not used
        // here.
        context.normalize(type);
        return (context.isDefinitelyNotNull(type) || context.isErrorLike(type) || context.isLiteralType(type)) ? false : true;
    }

    /**
     * Checks a list of sub arguments against the arguments of a super type position by position.
     * The counts of the list, the constructor's parameters and the type's arguments must all
     * agree, or the result is false. Each position picks an effective variance and runs a one-way
     * or two-way check, and the first failing position ends the loop with false.
     */
    public static boolean isSubtypeArguments(CheckerState state, ArgumentList arguments, SimpleTypeMarker type) {
        TypeContext context = state.context;
        TypeConstructor constructor = context.simpleConstructorOf(type);
        int size = context.sizeOf(arguments);
        int parameterCount = context.parameterCount(constructor);
        // Any count mismatch fails before a single argument is compared.
        if (size != parameterCount || size != context.argumentsCount(type)) {
            return false;
        }
        for (int i = 0; i < parameterCount; i++) {
            TypeArgument superArgument = context.argumentAt(type, i);
            // A star projection on the super side accepts any sub argument.
            if (context.isStarProjection(superArgument)) {
                continue;
            }
            ResolvedType superArgumentType = context.typeOf(superArgument);
            TypeArgument subArgument = context.argumentOf(arguments, i);
            context.varianceOf(subArgument);
            ResolvedType subArgumentType = context.typeOf(subArgument);
            Variance parameterVariance = context.parameterVariance(context.parameterAt(constructor, i));
            Variance argumentVariance = context.varianceOf(superArgument);
            Variance invariant = Variance.INV;
            // An invariant parameter takes the projection's variance; otherwise a projection that
            // is neither invariant nor equal to the parameter's variance conflicts and gives null.
            // Example: an OUT parameter with an IN projection gives null.
            Variance variance = (parameterVariance == invariant) ? argumentVariance
                    : (argumentVariance != invariant && parameterVariance != argumentVariance) ? null : parameterVariance;
            if (variance == null) {
                // A variance conflict is decided by the checker's error policy, which returns true
                // only when errors are set to match anything.
                return state.errorsMatchAnything;
            }
            // Invariant positions run propagateVariance in both directions before the comparison.
            if (variance == invariant) {
                propagateVariance(context, subArgumentType, superArgumentType);
                propagateVariance(context, superArgumentType, subArgumentType);
            }
            int depth = state.argumentsDepth;
            // Nesting deeper than 100 reports the current argument type through Checks.failWith
            // and fails.
            if (depth > 100) {
                Checks.failWith(subArgumentType, "Arguments depth is too high. Some related argument: ");
                return false;
            }
            // The depth is raised for the nested check and lowered right after it, so it counts
            // nesting, not sibling arguments.
            state.argumentsDepth = depth + 1;
            boolean matches;
            // Variance ordinal 0 checks super against sub, 1 checks sub against super, and 2
            // requires equality through isSubtype; any other ordinal reaches Checks.noBranch and
            // fails.
            int ordinal = variance.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        Checks.noBranch();
                        return false;
                    }
                    matches = isSubtype(state, subArgumentType, superArgumentType);
                } else {
                    matches = isSubtypeOf(subtypeCheck, state, subArgumentType, superArgumentType);
                }
            } else {
                matches = isSubtypeOf(subtypeCheck, state, superArgumentType, subArgumentType);
            }
            // Restored before the result is tested so a failing argument still leaves the depth as
            // it was on entry.
            state.argumentsDepth--;
            if (!matches) {
                return false;
            }
        }
        return true;
    }

    /**
     * Decides whether sub is a subtype of sup. After refining both sides it runs a quick check,
     * then a nullability search over supertypes, then a stub check, then a comparison of
     * constructor arguments; the first phase that reaches a definite answer returns it, and when
     * none rejects, the method returns true. The relation argument is not read inside; recursive
     * calls always pass subtypeCheck.
     */
    public static boolean isSubtypeOf(TypeRelations relation, CheckerState state, TypeMarker sub, TypeMarker sup) {
        TypeContext context = state.context;
        // Identical references skip every phase and return true at the end.
        if (sub != sup) {
            // Both sides are refined and prepared before any bound is taken, so every phase works
            // on the prepared types.
            ResolvedType subType = state.prepareType(state.refineType(sub));
            ResolvedType supType = state.prepareType(state.refineType(sup));
            SimpleType subLower = context.lowerBound(subType);
            SimpleType supUpper = context.upperBound(supType);
            Boolean result;
            // The block leaves TRUE, FALSE or null in result; null means undecided and hands over
            // to the later phases.
            quickCheck: {
                // The captured, intersection and recursive-bound tests run only when neither bound
                // is an error type; error types are handled by the branches at the end of this
                // block.
                if (!context.isError(subLower) && !context.isError(supUpper)) {
                    context.validateType(subLower);
                    context.validateBound(subLower);
                    context.validateBound(supUpper);
                    NotNullType notNull = context.notNullOf(supUpper);
                    SimpleType target;
                    // When sup's upper bound is a not-null wrapper, its original type is the one
                    // examined for a capture; otherwise the upper bound itself is used.
                    if (notNull == null || (target = context.originalOf(notNull)) == null) {
                        target = supUpper;
                    }
                    CapturedType captured = context.capturedOf(target);
                    TypeMarker capturedLower;
                    if (captured != null) {
                        capturedLower = context.lowerTypeOf(captured);
                    } else {
                        capturedLower = null;
                    }
                    // A captured super type with a lower type accepts sub if sub fits that lower
                    // type, after the lower type takes sup's nullable or definitely-not-null form;
                    // failing this test leaves result open for the checks below.
                    if (captured != null && capturedLower != null) {
                        if (context.isNullable(supUpper)) {
                            capturedLower = context.makeNullable(capturedLower);
                        } else if (context.isDefinitelyNotNull(supUpper)) {
                            capturedLower = context.makeNotNull(capturedLower);
                        }
                        if (isSubtypeOf(subtypeCheck, state, subLower, capturedLower)) {
                            result = Boolean.TRUE;
                            break quickCheck;
                        }
                    }
                    TypeConstructor supConstructor = context.simpleConstructorOf(supUpper);
                    // For an intersection super type the answer is final either way: true only if
                    // subLower fits every component.
                    if (context.isIntersection(supConstructor)) {
                        context.isNullable(supUpper);
                        // A subtype of an intersection must be a subtype of every component
                        boolean all = true;
                        for (TypeMarker component : (Iterable<TypeMarker>) context.supertypesOf(supConstructor)) {
                            if (!isSubtypeOf(subtypeCheck, state, subLower, component)) {
                                all = false;
                                break;
                            }
                        }
                        result = all;
                    } else {
                        TypeConstructor subConstructor = context.simpleConstructorOf(subLower);
                        // Unless sub is captured, or is an intersection whose components are all
                        // captured, the quick check stays undecided.
                        if (!(subLower instanceof CapturedType)) {
                            if (!context.isIntersection(subConstructor)) {
                                result = null;
                                break quickCheck;
                            }
                            for (TypeMarker component : (Iterable<TypeMarker>) context.supertypesOf(subConstructor)) {
                                if (!(component instanceof CapturedType)) {
                                    result = null;
                                    break quickCheck;
                                }
                            }
                        }
                        // A super argument that refers back to sub through a parameter with
                        // recursive bounds is accepted; anything else stays undecided.
                        TypeParameter parameter = findSuperTypeMatch(context, supUpper, subLower);
                        if (parameter != null && context.hasRecursiveBounds(parameter, context.simpleConstructorOf(supUpper))) {
                            result = Boolean.TRUE;
                        } else {
                            result = null;
                        }
                    }
                } else if (state.errorsMatchAnything) {
                    result = Boolean.TRUE;
                } else if (context.isNullable(subLower) && !context.isNullable(supUpper)) {
                    // With error types involved and errors not matching everything, a nullable sub
                    // never fits a non-nullable sup.
                    result = Boolean.FALSE;
                } else {
                    // Otherwise nullability is stripped from both and TypeEquality.compareStrict
                    // decides, and its result may also be null.
                    SimpleType subNotNull = context.withNullability(subLower, false);
                    SimpleType supNotNull = context.withNullability(supUpper, false);
                    result = TypeEquality.compareStrict(context, subNotNull, supNotNull);
                }
            }
            // A definite quick answer ends the method; null continues to the nullability phase.
            if (result != null) {
                return result;
            }
            // Bounds are taken again from the prepared types; the nullability and later phases
            // work on lower and upper.
            SimpleType lower = context.lowerBound(subType);
            SimpleType upper = context.upperBound(supType);
            SupertypePolicy none = SupertypePolicies.NONE;
            SupertypePolicy lowerPolicy = SupertypePolicies.LOWER_IF_FLEXIBLE;
            // This phase runs only when upper is not nullable and lower might still be: lower is
            // not definitely not-null, not error-like, not a captured star projection, and has no
            // supertype matching LOWER_IF_FLEXIBLE.
            if (!context.isNullable(upper) && !context.isDefinitelyNotNull(lower) && !context.isErrorLike(lower)
                    && (!(lower instanceof CapturedType) || !context.isFromStar((CapturedType) lower))
                    && !CoroutineScopes.hasSupertypeMatching(state, lower, lowerPolicy)) {
                // In that situation a definitely-not-null upper, an upper with a supertype
                // matching UPPER_IF_FLEXIBLE, or a class-typed lower makes the answer false.
                if (context.isDefinitelyNotNull(upper)
                        || CoroutineScopes.hasSupertypeMatching(state, upper, SupertypePolicies.UPPER_IF_FLEXIBLE)
                        || context.isClassType(lower)) {
                    return false;
                }
                TypeConstructor upperConstructor = context.simpleConstructorOf(upper);
                // When lower already reaches upper's constructor the search is skipped and the
                // method goes on to the stub check.
                if (!CoroutineScopes.reachesConstructor(state, lower, upperConstructor)) {
                    // initialize prepares the shared deque and visited set; the search must start
                    // with an initialized state.
                    state.initialize();
                    ArrayDeque deque = state.supertypeDeque;
                    VisitedSet visited = state.supertypeSet;
                    deque.push(lower);
                    // Breadth-first walk from lower; an empty deque means upper's constructor is
                    // unreachable, so the answer is false.
                    search: while (true) {
                        if (deque.isEmpty()) {
                            state.clear();
                            return false;
                        }
                        // More than 1000 visited types reports the type and its collected
                        // supertypes through Errors.fail and answers false.
                        if (visited.count() > 1000) {
                            Errors.fail(new StringBuilder("Too many supertypes for type: ").append(lower), ". Supertypes = ",
                                    CollectionUtils.joinToString(visited, null, null, null, null, 63));
                            return false;
                        }
                        // Types already in the visited set are popped and dropped, so cycles in
                        // the supertype graph end.
                        SimpleTypeMarker current = (SimpleTypeMarker) deque.pop();
                        if (visited.add(current)) {
                            SupertypePolicy policy;
                            // Nullable types are not expanded further; non-nullable types expand
                            // with LOWER_IF_FLEXIBLE.
                            if (context.isNullable(current)) {
                                policy = none;
                            } else {
                                policy = lowerPolicy;
                            }
                            // NONE is turned into null so that one test below skips expansion.
                            if (policy.equals(none)) {
                                policy = null;
                            }
                            if (policy == null) {
                                continue;
                            }
                            // Each supertype of the current constructor is mapped through the
                            // policy before it is tested and queued.
                            for (TypeMarker supertype : (Collection<TypeMarker>) context.supertypesOf(context.simpleConstructorOf(current))) {
                                SimpleTypeMarker next = policy.apply(state, supertype);
                                // Reaching upper's constructor clears the state and leaves only
                                // this phase; the stub check and argument check still follow.
                                if (CoroutineScopes.reachesConstructor(state, next, upperConstructor)) {
                                    state.clear();
                                    break search;
                                }
                                deque.add(next);
                            }
                        }
                    }
                }
            }
            // The stub phase works on the bounds of lower and upper.
            SimpleType lowerStub = context.lowerBound(lower);
            SimpleType upperStub = context.upperBound(upper);
            Boolean stubResult;
            stubCheck: {
                // The stub rules apply only when at least one side is a stub type; otherwise
                // stubResult stays null.
                if (context.isStubType(lowerStub) || context.isStubType(upperStub)) {
                    // Two sides that both pass isCapturedStar are accepted at once.
                    if (isCapturedStar(context, lowerStub) && isCapturedStar(context, upperStub)) {
                        stubResult = Boolean.TRUE;
                    } else if (context.isStubType(lowerStub)) {
                        // A stub on the lower side is accepted when one of its related types has
                        // upper's constructor; otherwise undecided.
                        if (hasMatchingSupertype(context, state, lowerStub, upperStub, false)) {
                            stubResult = Boolean.TRUE;
                        } else {
                            stubResult = null;
                        }
                    } else if (context.isStubType(upperStub)) {
                        // A literal constructor on the lower side is accepted when any of its
                        // supertypes is itself a stub.
                        TypeConstructor lowerConstructor = context.simpleConstructorOf(lowerStub);
                        if (lowerConstructor instanceof LiteralConstructor) {
                            for (TypeMarker component : (Iterable<TypeMarker>) context.supertypesOf(lowerConstructor)) {
                                SimpleType simple = context.asSimpleType(component);
                                if (simple != null && context.isStubType(simple)) {
                                    stubResult = Boolean.TRUE;
                                    break stubCheck;
                                }
                            }
                        }
                        // Otherwise a stub upper is accepted when a related type has lower's
                        // constructor or lower fits a related type.
                        if (!hasMatchingSupertype(context, state, upperStub, lowerStub, true)) {
                            stubResult = null;
                        } else {
                            stubResult = Boolean.TRUE;
                        }
                    } else {
                        stubResult = null;
                    }
                } else {
                    stubResult = null;
                }
            }
            if (stubResult != null) {
                return stubResult;
            }
            // The argument phase is skipped, and the method returns true, when lower and upper
            // share a constructor that has no parameters, or when upper's constructor is the Any
            // constructor.
            TypeConstructor targetConstructor = context.simpleConstructorOf(upper);
            if ((!context.sameConstructor(context.simpleConstructorOf(lower), targetConstructor)
                    || context.parameterCount(targetConstructor) != 0)
                    && !context.isAnyConstructor(context.simpleConstructorOf(upper))) {
                List list;
                // Candidates are supertypes of lower carrying upper's constructor: a class-typed
                // lower uses the unique-supertype filter, a target that is neither class nor
                // literal takes every match, and other cases gather class types first.
                if (context.isClassType(lower)) {
                    list = collectUniqueSupertypes(state, lower, targetConstructor);
                } else if (!context.isClassConstructor(targetConstructor) && !context.isLiteralConstructor(targetConstructor)) {
                    // For non-class, non-literal targets every match is kept without filtering
                    // type variables.
                    list = collectSupertypes(state, lower, targetConstructor);
                } else {
                    // Collects every class type reachable from lower through non-class supertypes,
                    // then gathers unique matches from each of them.
                    ModTrackedList classTypes = new ModTrackedList();
                    state.initialize();
                    ArrayDeque deque = state.supertypeDeque;
                    VisitedSet visited = state.supertypeSet;
                    deque.push(lower);
                    while (!deque.isEmpty()) {
                        if (visited.count() > 1000) {
                            Errors.fail(new StringBuilder("Too many supertypes for type: ").append(lower), ". Supertypes = ",
                                    CollectionUtils.joinToString(visited, null, null, null, null, 63));
                            return false;
                        }
                        SimpleTypeMarker current = (SimpleTypeMarker) deque.pop();
                        if (visited.add(current)) {
                            SupertypePolicy policy;
                            // A class type is recorded and not expanded; its supertypes are
                            // searched later through collectUniqueSupertypes.
                            if (context.isClassType(current)) {
                                classTypes.add(current);
                                policy = none;
                            } else {
                                policy = lowerPolicy;
                            }
                            if (policy.equals(none)) {
                                policy = null;
                            }
                            if (policy == null) {
                                continue;
                            }
                            for (TypeMarker supertype : (Collection<TypeMarker>) context.supertypesOf(context.simpleConstructorOf(current))) {
                                deque.add(policy.apply(state, supertype));
                            }
                        }
                    }
                    state.clear();
                    ArrayList collected = new ArrayList<>();
                    // Matches from each class type are appended in the order those class types
                    // were found.
                    for (SimpleTypeMarker classType : (Iterable<SimpleTypeMarker>) classTypes) {
                        MutableCollections.addAll(collectUniqueSupertypes(state, classType, targetConstructor), collected);
                    }
                    list = collected;
                }
                list.size();
                // Each candidate is prepared; if preparation does not yield a simple type, the
                // unprepared candidate is kept.
                ArrayList<SimpleTypeMarker> prepared = new ArrayList<>(CollectionSizesKt.sizeOrDefault(list, 10));
                for (SimpleTypeMarker candidate : (List<SimpleTypeMarker>) list) {
                    SimpleType simple = context.asSimpleType(state.prepareType(candidate));
                    if (simple != null) {
                        candidate = simple;
                    }
                    prepared.add(candidate);
                }
                // Zero candidates fall to the Nothing checks below, one candidate decides
                // directly, and several are first combined argument by argument.
                int size = prepared.size();
                if (size != 0) {
                    if (size == 1) {
                        // With a single candidate its arguments alone decide the result.
                        return isSubtypeArguments(state, context.argumentsOf((SimpleTypeMarker) CollectionUtils.first(prepared)), upper);
                    }
                    // Intersect the arguments of all candidates while every parameter so far is covariant
                    ArgumentArrayList intersected = new ArgumentArrayList(context.parameterCount(targetConstructor));
                    int parameterCount = context.parameterCount(targetConstructor);
                    boolean nonCovariant = false;
                    // Once a parameter is not OUT, nonCovariant stays true and the remaining
                    // iterations add nothing.
                    for (int index = 0; index < parameterCount; index++) {
                        nonCovariant = nonCovariant
                                || context.parameterVariance(context.parameterAt(targetConstructor, index)) != Variance.OUT;
                        if (!nonCovariant) {
                            ArrayList argumentTypes = new ArrayList<>(CollectionSizesKt.sizeOrDefault(prepared, 10));
                            for (SimpleTypeMarker candidate : prepared) {
                                // For a covariant position every candidate must have an invariant
                                // projection with a type there; anything else throws
                                // IllegalStateException naming the candidate, lower and upper.
                                TypeArgument argument = context.argumentOrNull(candidate, index);
                                if (argument != null) {
                                    if (context.varianceOf(argument) != Variance.INV) {
                                        argument = null;
                                    }
                                    if (argument != null) {
                                        ResolvedType argumentType = context.typeOf(argument);
                                        if (argumentType != null) {
                                            argumentTypes.add(argumentType);
                                            continue;
                                        }
                                    }
                                }
                                throw new IllegalStateException(("Incorrect type: " + candidate + ", subType: " + lower
                                        + ", superType: " + upper).toString());
                            }
                            // Example: candidates with arguments A and B at an OUT position
                            // contribute the single argument intersect(A, B).
                            intersected.add(context.asArgument(context.intersect(argumentTypes)));
                        }
                    }
                    // Any non-covariant parameter, or a failing intersected check, falls back to
                    // accepting when any single candidate's arguments fit; a passing intersected
                    // check on all-covariant parameters leaves the method to return true.
                    if (nonCovariant || !isSubtypeArguments(state, intersected, upper)) {
                        boolean anyMatches = false;
                        for (SimpleTypeMarker candidate : prepared) {
                            // After the first matching candidate the rest are skipped.
                            if (anyMatches) {
                                continue;
                            }
                            anyMatches = isSubtypeArguments(state, context.argumentsOf(candidate), upper);
                        }
                        return anyMatches;
                    }
                } else {
                    TypeConstructor lowerConstructor = context.simpleConstructorOf(lower);
                    // Without any candidate, a class-typed lower fits only when its constructor is
                    // the Nothing constructor.
                    if (context.isClassConstructor(lowerConstructor)) {
                        return context.isNothingConstructor(lowerConstructor);
                    }
                    // A non-class lower that is not Nothing is searched through its supertypes for
                    // the Nothing constructor; a lower that is Nothing itself skips the search and
                    // the method returns true.
                    if (!context.isNothingConstructor(context.simpleConstructorOf(lower))) {
                        state.initialize();
                        ArrayDeque deque = state.supertypeDeque;
                        VisitedSet visited = state.supertypeSet;
                        deque.push(lower);
                        while (!deque.isEmpty()) {
                            if (visited.count() > 1000) {
                                Errors.fail(new StringBuilder("Too many supertypes for type: ").append(lower), ". Supertypes = ",
                                        CollectionUtils.joinToString(visited, null, null, null, null, 63));
                                return false;
                            }
                            SimpleTypeMarker current = (SimpleTypeMarker) deque.pop();
                            if (visited.add(current)) {
                                SupertypePolicy policy;
                                if (context.isClassType(current)) {
                                    policy = none;
                                } else {
                                    policy = lowerPolicy;
                                }
                                if (policy.equals(none)) {
                                    policy = null;
                                }
                                if (policy == null) {
                                    continue;
                                }
                                for (TypeMarker supertype : (Collection<TypeMarker>) context.supertypesOf(context.simpleConstructorOf(current))) {
                                    SimpleTypeMarker next = policy.apply(state, supertype);
                                    // Finding the Nothing constructor among the supertypes answers
                                    // true at once, after clearing the shared state.
                                    if (context.isNothingConstructor(context.simpleConstructorOf(next))) {
                                        state.clear();
                                        return true;
                                    }
                                    deque.add(next);
                                }
                            }
                        }
                        // The deque ran empty without finding Nothing, so the answer is false.
                        state.clear();
                        return false;
                    }
                }
            }
        }
        // Reached for identical references and for every path that no phase rejected.
        return true;
    }

    /**
     * Acts only when subtype is a non-nullable captured type whose constructor projects a star and
     * whose capture status is FOR_SUBTYPING; in that case the shown body reads the supertype's
     * constructor and discards it.
     */
    public static void propagateVariance(TypeContext context, TypeMarker subtype, TypeMarker supertype) {
        SimpleType simple = context.asSimpleType(subtype);
        if (simple instanceof CapturedType) {
            CapturedType captured = (CapturedType) simple;
            // All three conditions must hold; otherwise nothing happens.
            if (!context.isCapturedNullable(captured)
                    && context.isStarProjection(context.projectionOf(context.capturedConstructor(captured)))
                    && context.captureStatusOf(captured) == CaptureStatus.FOR_SUBTYPING) {
                context.constructorOf(supertype);
            }
        }
    }

    /**
     * Maps a modality kind to Modality through a lookup table indexed by the kind's ordinal; a
     * null kind gives -1, and unmapped values fall to FINAL, as does table entry 1.
     */
    public static Modality toModality(ModalityKind kind) {
        switch (kind == null ? -1 : we4.$SwitchMap$com$skirmish$game$a$nd4[kind.ordinal()]) {
            case 1:
                return Modality.FINAL;
            case 2:
                return Modality.OPEN;
            case 3:
                return Modality.ABSTRACT;
            case 4:
                return Modality.SEALED;
            default:
                return Modality.FINAL;
        }
    }

    /**
     * Casts the annotated object to ValueProvider and wraps it; an object of any other type throws
     * ClassCastException.
     */
    public static LabeledValue wrapAsFunction(Annotated annotated) {
        return new LabeledValue((ValueProvider) annotated);
    }

    /**
     * Builds a smooth mesh of the surface where a density field crosses zero, inside a box
     * centered at the given point. Values below zero count as inside. The box is split into cubic
     * cells, each cell with a sign change gets one vertex placed by a least-squares solve over the
     * field's crossing points and normals, and faces between neighboring cell vertices are emitted
     * with shared indices. Returns an empty mesh when the size or resolution is unusable or no
     * vertex results.
     */
    public static BakedMesh generateIsoMesh(DensityField isoField, int maxResolution, float centerX, float centerY, float centerZ,
            float sizeX, float epsilon, float sizeY, float sizeZ, int defaults) {
        // Bit 0x40 of defaults replaces epsilon with 0.02.
        float eps = (defaults & 0x40) != 0 ? 0.02F : epsilon;
        float depth = -1.0F;
        // Bit 0x100 discards sizeY so it falls back to sizeX below; a clear bit 0x200 takes sizeZ
        // as the depth, while a set one leaves -1 so depth also falls back to sizeX.
        if ((defaults & 0x100) != 0) {
            sizeY = -1.0F;
        }
        if ((defaults & 0x200) == 0) {
            depth = sizeZ;
        }
        // A shared empty result returned from every early exit.
        BakedMesh emptyMesh = new BakedMesh(new float[0], new int[0]);

        // Missing extents fall back to the X extent
        if (!(sizeY > 0.0F)) {
            sizeY = sizeX;
        }
        if (!(depth > 0.0F)) {
            depth = sizeX;
        }
        // The largest extent sets the cell size, so cells stay cubic and shorter axes get fewer
        // cells.
        float maxSize = Math.max(sizeX, Math.max(sizeY, depth));
        // A non-positive size or fewer than 2 requested cells skips all work and returns the empty
        // mesh.
        if (!(maxSize <= 0.0F) && maxResolution >= 2) {
            // Resolution is capped at 160. Example: extents 8, 4, 8 with resolution 16 give step
            // 0.5 and 16, 8 and 16 cells.
            float step = maxSize / (maxResolution > 160 ? 160 : maxResolution);
            // Cell counts are clamped to 2..160 per axis, so even a very thin axis has at least
            // two cells.
            int cellsX = MathUtils.clampInt((int) (float) Math.ceil(sizeX / step), 2, 160);
            int cellsY = MathUtils.clampInt((int) (float) Math.ceil(sizeY / step), 2, 160);
            int cellsZ = MathUtils.clampInt((int) (float) Math.ceil(depth / step), 2, 160);
            // Grid points exceed cells by one along each axis; the example gives a 17 by 9 by 17
            // grid.
            int gridX = cellsX + 1;
            int gridY = cellsY + 1;
            int gridZ = cellsZ + 1;
            // The box is centered on the given point, so the minimum corner lies half an extent
            // below the center.
            float minX = centerX - sizeX / 2.0F;
            float minY = centerY - sizeY / 2.0F;
            float minZ = centerZ - depth / 2.0F;
            // The gradient offset is at most 0.35 of a cell and at least 0.0001. Example: step 0.5
            // and eps 0.02 keep 0.02.
            float safeEps = Math.min(eps, 0.35F * step);
            if (safeEps < 0.0001F) {
                safeEps = 0.0001F;
            }

            // 1. Sample the density field at every grid point
            float[] field = new float[gridX * gridY * gridZ];
            // Samples are stored x-major as (x * gridY + y) * gridZ + z; every later lookup into
            // field depends on this order.
            int fieldIndex = 0;
            for (int x = 0; x < gridX; x++) {
                float worldX = x * step + minX;
                for (int y = 0; y < gridY; y++) {
                    float worldY = y * step + minY;
                    int z = 0;
                    while (z < gridZ) {
                        field[fieldIndex] = isoField.sample(worldX, worldY, z * step + minZ);
                        z++;
                        fieldIndex++;
                    }
                }
            }

            // 2. Mark cells whose corners lie on both sides of the surface
            int voxelCount = cellsX * cellsY * cellsZ;
            // -1 marks cells without a surface crossing; active cells get consecutive slots in x,
            // y, z order.
            int[] cellVertexMap = new int[voxelCount];
            for (int i = 0; i < voxelCount; i++) {
                cellVertexMap[i] = -1;
            }
            int activeCount = 0;
            for (int ix = 0; ix < cellsX; ix++) {
                for (int iy = 0; iy < cellsY; iy++) {
                    for (int iz = 0; iz < cellsZ; iz++) {
                        // The cell's lowest corner sets the reference side; any corner on the
                        // other side marks the cell as crossing.
                        float corner = field[(ix * gridY + iy) * gridZ + iz];
                        boolean inside = corner < 0.0F;
                        boolean crossing = false;
                        for (int dx = 0; dx < 2; dx++) {
                            for (int dy = 0; dy < 2; dy++) {
                                for (int dz = 0; dz < 2; dz++) {
                                    if ((field[iz + dz + (iy + dy + (ix + dx) * gridY) * gridZ] < 0.0F) != inside) {
                                        crossing = true;
                                    }
                                }
                            }
                        }
                        if (crossing) {
                            // The slot numbers the cell's 13-float block in edgeData.
                            cellVertexMap[(ix * cellsY + iy) * cellsZ + iz] = activeCount;
                            activeCount++;
                        }
                    }
                }
            }

            // With no crossing cells there is nothing to solve and the empty mesh is returned.
            if (activeCount != 0) {
                // 13 sums per active cell; slots 9-11 hold position sums and slot 12 the crossing count
                float[] edgeData = new float[activeCount * 13];
                // One pass per axis feeds each crossing edge, with its field normal, into the
                // accumulator for the cells sharing that edge.
                for (int axis = 0; axis < 3; axis++) {
                    CellAccumulator accumulator = new CellAccumulator(axis, cellsX, cellsY, cellsZ, cellVertexMap, edgeData);
                    emitEdgeCrossings(cellsX, gridX, cellsY, gridY, cellsZ, gridZ, field, minX, step, minY, minZ, isoField,
                            safeEps, axis, true, accumulator);
                }

                // 3. Solve one vertex per cell and compute its normal
                float[] verts = new float[activeCount * 6];
                // Maps cell index to final vertex number; -1 means the cell produced no vertex.
                int[] vMap = new int[voxelCount];
                for (int i = 0; i < voxelCount; i++) {
                    vMap[i] = -1;
                }
                int finalCount = 0;
                int vIdx = 0;
                for (int ix = 0; ix < cellsX; ix++) {
                    for (int iy = 0; iy < cellsY; iy++) {
                        for (int iz = 0; iz < cellsZ; iz++) {
                            int cell = (ix * cellsY + iy) * cellsZ + iz;
                            int slot = cellVertexMap[cell];
                            // Only cells marked active have accumulated data.
                            if (slot >= 0) {
                                int tIdx = slot * 13;
                                // The solver reads slots 0 to 5 as the upper triangle of a
                                // symmetric 3 by 3 matrix and slots 6 to 8 as the right-hand side.
                                float cnt = edgeData[tIdx + 12];
                                float normalY = 1.0F;
                                // A cell with fewer than one recorded crossing gets no vertex and
                                // keeps -1 in vMap.
                                if (!(cnt < 1.0F)) {
                                    float massX = edgeData[tIdx + 9] / cnt;
                                    float massY = edgeData[tIdx + 10] / cnt;
                                    float massZ = edgeData[tIdx + 11] / cnt;
                                    // Bias the solution towards the mass point
                                    float bias = cnt * 0.06F;
                                    // The bias grows with the crossing count. Example: 4 crossings
                                    // add 0.24 to each diagonal entry and 0.24 times the mass
                                    // point to the right side, pulling the solution towards the
                                    // average crossing position.
                                    float a00 = edgeData[tIdx] + bias;
                                    float a01 = edgeData[tIdx + 1];
                                    float a02 = edgeData[tIdx + 2];
                                    float a11 = edgeData[tIdx + 3] + bias;
                                    float a12 = edgeData[tIdx + 4];
                                    float a22 = edgeData[tIdx + 5] + bias;
                                    float b0 = bias * massX + edgeData[tIdx + 6];
                                    float b1 = bias * massY + edgeData[tIdx + 7];
                                    float b2 = bias * massZ + edgeData[tIdx + 8];
                                    // Cofactors of the first row, shared by the determinant and
                                    // the solution below.
                                    float t0 = a11 * a22 - a12 * a12;
                                    float t1 = a01 * a22 - a02 * a12;
                                    float t2 = a01 * a12 - a02 * a11;
                                    // A determinant near zero means the system has no stable
                                    // solution, so the mass point is used instead.
                                    float det = a02 * t2 + (a00 * t0 - a01 * t1);
                                    float cellX;
                                    float cellY;
                                    float cellZ;
                                    if (!(Math.abs(det) < 1e-09F)) {
                                        // Cramer's rule
                                        float u0 = a22 * b1 - b2 * a12;
                                        // The solution coordinates reuse the cofactors t0 to t2
                                        // and the partial products u0 to u3.
                                        float u1 = a12 * b1;
                                        float u2 = a11 * b2;
                                        cellX = ((u1 - u2) * a02 + (t0 * b0 - a01 * u0)) / det;
                                        float u3 = b2 * a01 - b1 * a02;
                                        cellY = (a02 * u3 + (u0 * a00 - t1 * b0)) / det;
                                        cellZ = (b0 * t2 + ((u2 - u1) * a00 - a01 * u3)) / det;
                                        // The negated comparisons are also true for NaN, so
                                        // infinite or NaN results fall back to the mass point.
                                        if (!(Math.abs(cellX) <= Float.MAX_VALUE) || !(Math.abs(cellY) <= Float.MAX_VALUE)
                                                || !(Math.abs(cellZ) <= Float.MAX_VALUE)) {
                                            cellX = massX;
                                            cellY = massY;
                                            cellZ = massZ;
                                        }
                                    } else {
                                        // Same fallback when the determinant is too small.
                                        cellX = massX;
                                        cellY = massY;
                                        cellZ = massZ;
                                    }

                                    // Clamp vertex to the cell bounds
                                    float cellMinX = ix * step + minX;
                                    float cellMinY = iy * step + minY;
                                    float cellMinZ = iz * step + minZ;
                                    // The vertex is kept inside its own cell so it cannot jump
                                    // past neighboring cells.
                                    float px = MathUtils.clamp(cellX, cellMinX, cellMinX + step);
                                    float py = MathUtils.clamp(cellY, cellMinY, cellMinY + step);
                                    float pz = MathUtils.clamp(cellZ, cellMinZ, cellMinZ + step);

                                    // Vertex normal from the field gradient
                                    float gx = isoField.sample(px + safeEps, py, pz) - isoField.sample(px - safeEps, py, pz);
                                    // Central differences with safeEps on each axis; the vector
                                    // points towards increasing density.
                                    float gy = isoField.sample(px, py + safeEps, pz) - isoField.sample(px, py - safeEps, pz);
                                    float gz = isoField.sample(px, py, pz + safeEps) - isoField.sample(px, py, pz - safeEps);
                                    float nLen = (float) Math.sqrt(gz * gz + (gy * gy + gx * gx));
                                    float normalX;
                                    float normalZ;
                                    // A near-zero gradient leaves the normal as (0, 1, 0), since
                                    // normalY starts at 1.
                                    if (nLen > 1e-06F) {
                                        normalX = gx / nLen;
                                        normalY = gy / nLen;
                                        normalZ = gz / nLen;
                                    } else {
                                        normalX = 0.0F;
                                        normalZ = 0.0F;
                                    }

                                    // Add vertex (position + normal = 6 floats)
                                    int neededCap = vIdx + 6;
                                    // Capacity grows from at least 64, doubling until six more
                                    // floats fit.
                                    if (neededCap > verts.length) {
                                        int newCap = verts.length;
                                        if (newCap < 64) {
                                            newCap = 64;
                                        }
                                        while (newCap < neededCap) {
                                            newCap *= 2;
                                        }
                                        verts = Arrays.copyOf(verts, newCap);
                                    }
                                    verts[vIdx] = px;
                                    verts[vIdx + 1] = py;
                                    verts[vIdx + 2] = pz;
                                    verts[vIdx + 3] = normalX;
                                    verts[vIdx + 4] = normalY;
                                    verts[vIdx + 5] = normalZ;
                                    // Final vertex numbers follow the x, y, z cell order and skip
                                    // cells without a vertex.
                                    vMap[cell] = finalCount;
                                    vIdx = neededCap;
                                    finalCount++;
                                }
                            }
                        }
                    }
                }

                // Active cells that all lacked crossings leave no vertex, and the empty mesh is
                // returned.
                if (finalCount != 0) {
                    // 4. Emit faces for all 3 axes using shared vertices
                    BakedIndices indicesBuilder = new BakedIndices(0, (byte) 0);
                    // Starting index capacity of six per vertex.
                    indicesBuilder.data = new int[finalCount * 6];
                    // The second pass over the same edges passes no normals; the emitter uses the
                    // vertex map to join neighboring cell vertices into faces.
                    for (int axis = 0; axis < 3; axis++) {
                        FaceEmitter emitter = new FaceEmitter(axis, gridY, gridZ, gridX, vMap, cellsY, cellsZ, verts, indicesBuilder);
                        emitEdgeCrossings(cellsX, gridX, cellsY, gridY, cellsZ, gridZ, field, minX, step, minY, minZ, isoField,
                                safeEps, axis, false, emitter);
                    }
                    // Both arrays are trimmed to their used length.
                    return new BakedMesh(Arrays.copyOf(verts, vIdx), Arrays.copyOf(indicesBuilder.data, indicesBuilder.size));
                }
            }
        }
        return emptyMesh;
    }

    /**
     * Appends one triangle to indices. Vertices are stored six floats each, position then normal;
     * if the face normal from the edge cross product points against the sum of the three vertex
     * normals, B and C are swapped. Example: A(0,0,0), B(1,0,0), C(0,1,0) give (0,0,1), so normals
     * summing to (0,0,-3) emit A, C, B.
     */
    public static final void emitTriangle(float[] mesh, BakedIndices indices, int vA, int vB, int vC) {
        // Vertex numbers times six give the start of each vertex's floats.
        int iA = vA * 6;
        int iB = vB * 6;
        int iC = vC * 6;

        // Edge 1: B - A
        float e1x = mesh[iB + 0] - mesh[iA + 0];
        float e1y = mesh[iB + 1] - mesh[iA + 1];
        float e1z = mesh[iB + 2] - mesh[iA + 2];

        // Edge 2: C - A
        float e2x = mesh[iC + 0] - mesh[iA + 0];
        float e2y = mesh[iC + 1] - mesh[iA + 1];
        float e2z = mesh[iC + 2] - mesh[iA + 2];

        float crossX = e1y * e2z - e1z * e2y;
        float crossY = e1z * e2x - e1x * e2z;
        float crossZ = e1x * e2y - e1y * e2x;

        // Summing the normals without normalizing is enough, because only the sign of the dot
        // product is used.
        float sumNX = mesh[iA + 3] + mesh[iB + 3] + mesh[iC + 3];
        float sumNY = mesh[iA + 4] + mesh[iB + 4] + mesh[iC + 4];
        float sumNZ = mesh[iA + 5] + mesh[iB + 5] + mesh[iC + 5];

        // Flip the winding when the face points against the averaged normals
        float dot = crossX * sumNX + crossY * sumNY + crossZ * sumNZ;
        // A dot product of exactly zero keeps the original order.
        boolean flip = dot < 0.0f;

        // A always stays first; only the order of B and C changes.
        indices.add(vA);
        indices.add(flip ? vC : vB);
        indices.add(flip ? vB : vC);
    }

    /**
     * Visits every grid edge along one axis whose two end samples lie on different sides of zero,
     * in ascending index order. For each crossing it passes the edge's lower grid indices, the
     * interpolated crossing point and a normal to the visitor. Normals come from the field only
     * when isCollecting is true; otherwise they are (0, 1, 0).
     */
    public static final void emitEdgeCrossings(int cellsX, int gridX, int cellsY, int gridY, int cellsZ, int gridZ,
            float[] field, float minX, float step, float minY, float minZ,
            DensityField isoField, float eps, int axis, boolean isCollecting, EdgeVisitor visitor) {

        // Along the chosen axis only cell counts are iterated, since each edge spans one cell; the
        // other two axes cover every grid line.
        int c0 = (axis == 0) ? cellsX : gridX;
        int c1 = (axis == 1) ? cellsY : gridY;
        int c2 = (axis == 2) ? cellsZ : gridZ;

        // i0, i1 and i2 always index x, y and z whatever the axis.
        for (int i0 = 0; i0 < c0; ++i0) {
            for (int i1 = 0; i1 < c1; ++i1) {
                for (int i2 = 0; i2 < c2; ++i2) {
                    // Grid point at the far end of the edge along the axis
                    int ix1 = (axis == 0) ? i0 + 1 : i0;
                    int iy1 = (axis == 1) ? i1 + 1 : i1;
                    int iz1 = (axis == 2) ? i2 + 1 : i2;

                    // Both samples use the same x-major layout as generateIsoMesh; the far end is
                    // one grid step further along the axis.
                    float v0 = field[(i0 * gridY + i1) * gridZ + i2];
                    float v1 = field[(ix1 * gridY + iy1) * gridZ + iz1];

                    boolean in0 = v0 < 0.0f;
                    boolean in1 = v1 < 0.0f;

                    // Only a change of sign marks a crossing; two samples on the same side are
                    // skipped.
                    if (in0 != in1) {
                        float denom = v0 - v1;
                        float ny = 1.0F;
                        float t;
                        // Linear interpolation of the zero point. Example: v0 = -0.2 and v1 = 0.6
                        // give t = 0.25, a quarter of the way along the edge.
                        if (Math.abs(denom) > 1.0e-9f) {
                            // Clamping keeps the point on the edge; a near-zero difference uses
                            // the midpoint instead.
                            t = MathUtils.clamp(v0 / denom, 0.0f, 1.0f);
                        } else {
                            t = 0.5f;
                        }

                        // The fraction t is added only along the edge's axis.
                        float px = ((float) i0 + ((axis == 0) ? t : 0.0f)) * step + minX;
                        float py = ((float) i1 + ((axis == 1) ? t : 0.0f)) * step + minY;
                        float pz = ((float) i2 + ((axis == 2) ? t : 0.0f)) * step + minZ;

                        float nx;
                        float nz;
                        // The collecting pass samples the field six times for a central-difference
                        // gradient with offset eps.
                        if (isCollecting) {
                            float gx = isoField.sample(px + eps, py, pz) - isoField.sample(px - eps, py, pz);
                            float gy = isoField.sample(px, py + eps, pz) - isoField.sample(px, py - eps, pz);
                            float gz = isoField.sample(px, py, pz + eps) - isoField.sample(px, py, pz - eps);
                            float len = (float) Math.sqrt(gz * gz + (gy * gy + gx * gx));
                            if (len > 1.0e-6f) {
                                nx = gx / len;
                                ny = gy / len;
                                nz = gz / len;
                            } else {
                                nz = 0.0f;
                                nx = 0.0f;
                            }
                        } else {
                            // The face pass needs no normal and sends (0, 1, 0).
                            nz = 0.0f;
                            nx = 0.0f;
                        }

                        // The visitor receives the edge's lower grid indices, not a cell index.
                        visitor.visit(i0, i1, i2, px, py, pz, nx, ny, nz);
                    }
                }
            }
        }
    }

    /**
     * Turns a local grid position into a block of type 3: x and z are centered on 8 and every axis
     * is scaled by 0.12. Example: lx 10 gives x 0.24, and ly is used without an offset.
     */
    public static final void addBlock(int lx, int ly, int lz, ArrayList blocks) {
        float x = (lx - 8) * 0.12f;
        float y = (float) ly * 0.12f;
        float z = (lz - 8) * 0.12f;
        blocks.add(new VoxelBlock(x, y, z, 3, 0));
    }

    /**
     * Same mapping as addBlock but with a caller-chosen type and rotation 0.
     */
    public static final void addTile(ArrayList tiles, int lx, int ly, int lz, int type) {
        float x = (lx - 8) * 0.12f;
        float y = (float) ly * 0.12f;
        float z = (lz - 8) * 0.12f;
        tiles.add(new VoxelBlock(x, y, z, type, 0));
    }

    /**
     * Same mapping and arguments as addTile.
     */
    public static final void addWallTile(ArrayList tiles, int lx, int ly, int lz, int type) {
        float x = (lx - 8) * 0.12f;
        float y = (float) ly * 0.12f;
        float z = (lz - 8) * 0.12f;
        tiles.add(new VoxelBlock(x, y, z, type, 0));
    }

    /**
     * Same mapping and arguments as addTile.
     */
    public static final void addPanelTile(ArrayList tiles, int lx, int ly, int lz, int type) {
        float x = (lx - 8) * 0.12f;
        float y = (float) ly * 0.12f;
        float z = (lz - 8) * 0.12f;
        tiles.add(new VoxelBlock(x, y, z, type, 0));
    }

    /**
     * Same mapping, with both type and rotation supplied by the caller.
     */
    public static final void addTileWithData(ArrayList tiles, int lx, int ly, int lz, int type, int rotation) {
        float x = (lx - 8) * 0.12f;
        float y = (float) ly * 0.12f;
        float z = (lz - 8) * 0.12f;
        tiles.add(new VoxelBlock(x, y, z, type, rotation));
    }

    /**
     * Builds a list of VoxelBlock entries for an item type, using digits from hexToDigits to size
     * the parts. Most shapes are centered on local x = 8 and z = 8, and each digit is 0 to 15,
     * which bounds every derived size. Unknown types fall to the default shape.
     */
    public static ArrayList buildVoxelShape(String itemType, String hex) {
        // The type is lowercased with Locale.ROOT, so matching ignores case and does not depend on
        // the device locale.
        switch (itemType.toLowerCase(Locale.ROOT)) {
            case "station":
            {
                // Only digits 0 and 24 shape this variant.
                int[] d = hexToDigits(hex);
                ArrayList result = new ArrayList();
                // Arm length runs 6 to 9, so the plate is 7 or 9 blocks wide. Example: digit 15
                // gives 9, half 4, and a plate from x 4 to 12.
                int armLength = d[0] / 4 + 6;
                int spineExtra = d[24] / 2;
                int halfArm = armLength / 2;
                int left = 8 - halfArm;
                int right = halfArm + 8;
                // Two-layer base plate
                for (int y = 0; y < 2; y++) {
                    // Both bounds are inclusive, so the plate is square around (8, 8).
                    for (int x = left; x <= right; x++) {
                        for (int z = left; z <= right; z++) {
                            addPanelTile(result, x, y, z, 3);
                        }
                    }
                }
                // Central spine
                int spineTop = spineExtra + 10;
                // The spine rises from y 2 to below spineExtra + 10, a height of 8 to 15 blocks.
                for (int y = 2; y < spineTop; y++) {
                    // A type 1 core with type 2 blocks on its four sides forms a cross section.
                    addPanelTile(result, 8, y, 8, 1);
                    addPanelTile(result, 7, y, 8, 2);
                    addPanelTile(result, 9, y, 8, 2);
                    addPanelTile(result, 8, y, 7, 2);
                    addPanelTile(result, 8, y, 9, 2);
                }
                return result;
            }
            case "bunker":
            {
                // The bunker ignores the hex digits, so every seed gives the same shape.
                ArrayList result = new ArrayList();
                for (int y = 0; y < 5; y++) {
                    for (int x = 0; x <= 8; x++) {
                        for (int z = 0; z <= 8; z++) {
                            // Walls fill the border of a 9 by 9 footprint, and the roof fills the
                            // whole top layer.
                            boolean edge = x == 0 || x == 8 || z == 0 || z == 8;
                            boolean roof = y == 4;
                            // A three-block opening at z 8, y 2, x 3 to 5 is left empty.
                            boolean door = z == 8 && y == 2 && x <= 5 && 3 <= x;
                            if ((edge || roof) && !door) {
                                // Coordinates are centered on 4 instead of 8; roof blocks use type
                                // 2 and walls type 3.
                                result.add(new VoxelBlock((x - 4) * 0.12F, y * 0.12F, (z - 4) * 0.12F, roof ? 2 : 3, 0));
                            }
                        }
                    }
                }
                return result;
            }
            case "tank":
            case "goliath":
            {
                // Digits 0 to 2 shape the tracks, 8 to 10 the hull, 16 and 17 the turret, and 24
                // and 26 the barrel.
                int[] t = hexToDigits(hex);
                ArrayList result = new ArrayList();
                // Ranges: track width 1 to 4, height 2 to 4, length 10 to 17; hull width 4 to 9;
                // turret size 3 to 6 and height 2 to 5; barrel length 5 to 12.
                int trackWidth = t[0] / 5 + 1;
                int trackHeight = t[1] / 6 + 2;
                int trackLength = t[2] / 2 + 10;
                int hullWidth = t[8] / 3 + 4;
                int hullExtra = t[9] / 5;
                int hullLengthExtra = t[10] / 2;
                int hullOffset = hullLengthExtra + 8;
                int turretSize = t[16] / 4 + 3;
                int turretHeight = t[17] / 5 + 2;
                int barrelLength = t[24] / 2 + 5;
                // Digits 9 to 15 give two barrels.
                boolean twinBarrel = t[26] > 8;
                // Tracks on both sides
                for (int z = 0; z < trackLength; z++) {
                    for (int y = 0; y < trackHeight; y++) {
                        for (int k = 0; k < trackWidth; k++) {
                            // Tracks mirror each other around x 7.5, with rotation 2 on one side
                            // and 3 on the other.
                            addTileWithData(result, k + 1, y, z, 2, 2);
                            addTileWithData(result, 14 - k, y, z, 2, 3);
                        }
                    }
                }
                // Hull
                int halfHull = hullWidth / 2;
                // The hull is clamped to x 0 to 15.
                int hullLeft = Math.max(0, 8 - halfHull);
                int hullRight = Math.min(15, 8 + halfHull);
                int hullTop = hullExtra + 3;
                int hullEnd = hullLengthExtra + 10;
                // The hull covers z 2 to hullEnd - 1 and sits one layer up, from y 1 to below
                // hullTop.
                for (int z = 2; z < hullEnd; z++) {
                    for (int y = 1; y < hullTop; y++) {
                        for (int x = hullLeft; x <= hullRight; x++) {
                            addTileWithData(result, x, y, z, 3, 0);
                        }
                    }
                }
                // Turret
                int halfTurret = turretSize / 2;
                int turretLeft = 8 - halfTurret;
                int turretRight = 8 + halfTurret;
                int turretTop = hullTop + turretHeight;
                // The turret front moves back with the hull length and forward with turret size.
                // Example: a hull extra of 0 and turret size 4 give 8 / 2 + 2 - 2 = 4.
                int turretFront = hullOffset / 2 + 2 - halfTurret;
                int turretBack = turretSize + turretFront;
                // The turret sits on the hull from hullTop upward, spanning turretSize + 1 rows in
                // z.
                for (int z = turretFront; z <= turretBack; z++) {
                    for (int y = hullTop; y < turretTop; y++) {
                        for (int x = turretLeft; x <= turretRight; x++) {
                            addTileWithData(result, x, y, z, 3, 1);
                        }
                    }
                }
                // Gun barrel
                int barrelY = turretHeight / 2 + hullTop;
                // The barrel starts right behind the turret's last row at mid turret height.
                int barrelStart = turretBack + 1;
                int barrelEnd = barrelLength + barrelStart;
                // Twin barrels sit at x 7 and 9, a single barrel at x 8; the last block of each
                // barrel is type 1 and the rest type 2.
                if (twinBarrel) {
                    for (int z = barrelStart; z < barrelEnd; z++) {
                        boolean tip = z == barrelEnd - 1;
                        addTileWithData(result, 7, barrelY, z, tip ? 1 : 2, 1);
                        addTileWithData(result, 9, barrelY, z, tip ? 1 : 2, 1);
                    }
                } else {
                    for (int z = barrelStart; z < barrelEnd; z++) {
                        addTileWithData(result, 8, barrelY, z, z == barrelEnd - 1 ? 1 : 2, 1);
                    }
                }
                return result;
            }
            case "harvester":
            case "missile":
            {
                // Only digits 0, 1 and 24 shape this variant.
                int[] d = hexToDigits(hex);
                ArrayList result = new ArrayList();
                // Ranges: hull size 8 to 13, height 1 to 3, mast length 4 to 11.
                int hullSize = d[0] / 3 + 8;
                int hullHeight = d[1] / 6 + 1;
                int mastLength = d[24] / 2 + 4;
                int halfHull = hullSize / 2;
                // Example: hull size 8 gives half 4 and a slab from 4 to 12 on both x and z.
                int low = 8 - halfHull;
                int high = halfHull + 8;
                for (int y = 0; y < hullHeight; y++) {
                    for (int x = low; x <= high; x++) {
                        for (int z = low; z <= high; z++) {
                            addWallTile(result, x, y, z, 3);
                        }
                    }
                }
                // Mast with a tip block
                int mastTop = mastLength + hullHeight;
                // The mast starts on top of the slab, at y hullHeight.
                for (int y = hullHeight; y < mastTop; y++) {
                    addWallTile(result, 8, y, 8, 2);
                    // The type 1 tip goes one block above the last mast block.
                    if (y == mastTop - 1) {
                        addWallTile(result, 8, y + 1, 8, 1);
                    }
                }
                return result;
            }
            case "fighter":
            case "air":
            case "interceptor":
            {
                // Digits 0, 1, 8 and 10 shape the body, wings and fin.
                int[] d = hexToDigits(hex);
                ArrayList result = new ArrayList();
                // Ranges: body width 2 or 3, length extra 0 to 7, wing span 5 to 12, fin height 3
                // to 6.
                int bodyWidth = d[0] / 8 + 2;
                int bodyLengthExtra = d[1] / 2;
                int wingSpan = d[8] / 2 + 5;
                int finHeight = d[10] / 5 + 3;
                int halfW = bodyWidth / 2;
                int left = 8 - halfW;
                int right = halfW + 8;
                int bodyEnd = bodyLengthExtra + 12;
                // The flat body sits at y 4, running from z 2 to below bodyEnd.
                for (int z = 2; z < bodyEnd; z++) {
                    for (int x = left; x <= right; x++) {
                        addBlock(x, 4, z, result);
                    }
                }
                // Wings
                for (int wi = 1; wi <= wingSpan; wi++) {
                    // Wings sit at 45 percent of bodyEnd. Example: bodyEnd 12 gives 5.4, truncated
                    // to z 5.
                    int wingZ = (int) (bodyEnd * 0.45F);
                    addBlock(left - wi, 4, wingZ, result);
                    addBlock(right + wi, 4, wingZ, result);
                }
                // Tail fin
                for (int z = 3; z < 7; z++) {
                    // Each higher fin block moves half a step back, so the fin leans towards lower
                    // z.
                    for (int i = 1; i <= finHeight; i++) {
                        addBlock(8, 4 + i, z - i / 2, result);
                    }
                }
                return result;
            }
            default:
            {
                // The default shape is a two-legged figure; any item type not matched above uses
                // it.
                int[] d = hexToDigits(hex);
                ArrayList result = new ArrayList();
                // Digits 0, 1, 8, 9, 10, 16, 17 and 24 set legs, spread, torso, arms and head.
                int legBase = d[0] / 4;
                int legHeight = legBase + 4;
                int legSpread = d[1] / 8;
                int torsoWidth = d[8] / 5 + 3;
                int torsoHeight = d[9] / 4 + 4;
                int torsoDepth = d[10] / 8 + 2;
                int armExtra = d[16] / 6;
                int armLength = armExtra + 1;
                int armDrop = d[17] / 4 + 3;
                int headSize = d[24] / 8 + 2;
                // Legs spread symmetrically: spread 0 places them at x 6 and x 10.
                int leftLeg = 8 - (legSpread + 2);
                int rightLeg = legSpread + 10;
                // Legs with feet
                for (int y = 0; y < legHeight; y++) {
                    addTile(result, leftLeg, y, 8, 2);
                    addTile(result, rightLeg, y, 8, 2);
                    // The bottom layer adds a block in front and behind each leg as a foot.
                    if (y == 0) {
                        addTile(result, leftLeg, y, 9, 2);
                        addTile(result, rightLeg, y, 9, 2);
                        addTile(result, leftLeg, y, 7, 2);
                        addTile(result, rightLeg, y, 7, 2);
                    }
                }
                // Hip bar
                for (int x = leftLeg; x <= rightLeg; x++) {
                    // The hip bar lies at y legHeight, one above the top leg block.
                    addTile(result, x, legHeight, 8, 2);
                }
                // Torso
                int halfTorso = torsoWidth / 2;
                int torsoLeft = 8 - halfTorso;
                int torsoRight = 8 + halfTorso;
                // legBase + 5 equals legHeight + 1, so the torso starts just above the hip bar.
                int torsoBottom = legBase + 5;
                int torsoTop = torsoBottom + torsoHeight;
                int halfDepth = torsoDepth / 2;
                int front = 8 - halfDepth;
                int back = 8 + halfDepth;
                // The torso is centered on x 8 and z 8 with inclusive bounds.
                for (int y = torsoBottom; y < torsoTop; y++) {
                    for (int x = torsoLeft; x <= torsoRight; x++) {
                        for (int z = front; z <= back; z++) {
                            addTile(result, x, y, z, 3);
                        }
                    }
                }
                // Shoulders
                int shoulderY = torsoTop - 1;
                // Shoulders start one block outside the torso on each side, at its top row.
                int leftShoulder = 7 - halfTorso;
                int rightShoulder = halfTorso + 9;
                // Shoulders extend outward by armLength blocks across the full torso depth.
                for (int k = 0; k < armLength; k++) {
                    for (int z = front; z <= back; z++) {
                        addTile(result, leftShoulder - k, shoulderY, z, 3);
                        addTile(result, rightShoulder + k, shoulderY, z, 3);
                    }
                }
                // Arms hanging down
                int leftArm = leftShoulder - armExtra;
                int rightArm = rightShoulder + armExtra;
                // Arms hang at the shoulders' outer ends, from one below the shoulder row down
                // armDrop blocks.
                for (int k = 1; k <= armDrop; k++) {
                    int y = shoulderY - k;
                    addTile(result, leftArm, y, 8, 2);
                    addTile(result, rightArm, y, 8, 2);
                }
                // Head
                int headBottom = torsoTop + 1;
                // The head starts one block above the torso, leaving an empty row between them.
                int headTop = headBottom + headSize;
                int halfHead = headSize / 2;
                int headLeft = 8 - halfHead;
                int headRight = 8 + halfHead;
                for (int y = headBottom; y < headTop; y++) {
                    for (int x = headLeft; x <= headRight; x++) {
                        for (int z = 7; z <= 9; z++) {
                            // The type 1 block on the head's second row at z 9 marks the face; the
                            // rest is type 3.
                            addTile(result, x, y, z, y == torsoTop + 2 && z == 9 ? 1 : 3);
                        }
                    }
                }
                return result;
            }
        }
    }

    /**
     * Returns true for any stub type, and for a captured type whose projection is not a star and
     * whose projected type has a stub upper bound; every other type gives false.
     */
    public static final boolean isCapturedStar(TypeContext context, SimpleTypeMarker type) {
        if (context.isStubType(type)) {
            return true;
        }
        // Non-captured, non-stub types are rejected before the projection is read.
        if (!(type instanceof CapturedType)) {
            return false;
        }
        TypeArgument projection = context.projectionOf(context.capturedConstructor((CapturedType) type));
        return !context.isStarProjection(projection) && context.isStubType(context.upperBound(context.typeOf(projection)));
    }

    /**
     * Walks the related types of type and returns true on the first one whose constructor equals
     * otherType's constructor, or, when checkAssignability is set, the first one that otherType is
     * a subtype of.
     */
    public static final boolean hasMatchingSupertype(TypeContext context, CheckerState state, SimpleTypeMarker type,
            SimpleTypeMarker otherType, boolean checkAssignability) {
        Iterable related = (Iterable) context.relatedTypes(type);
        for (TypeMarker other : (Iterable<TypeMarker>) related) {
            // The constructor comparison runs first and needs no subtype check.
            if (ObjectEquality.areEqual(context.constructorOf(other), context.simpleConstructorOf(otherType))) {
                return true;
            }
            // The subtype check runs only when checkAssignability is set; isSubtypeOf sets it for
            // a stub on the upper side.
            if (checkAssignability && isSubtypeOf(subtypeCheck, state, otherType, other)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects the supertypes of sub, captured where possible, whose constructor is
     * superConstructor. A class-typed sub with a non-class super constructor gives an empty list.
     * A final super constructor can only be sub itself; otherwise a breadth-first walk gathers
     * every match. Returns null if the walk passes 1000 types.
     */
    public static List collectSupertypes(CheckerState state, SimpleTypeMarker sub, ConstructorMarker superConstructor) {
        SupertypePolicy none = SupertypePolicies.NONE;
        TypeContext context = state.context;
        // Runs before any check on sub and superConstructor.
        context.prepareLookup(sub, superConstructor);
        // Fails straight to the empty list when sub is a class type and the super constructor is
        // not a class.
        if (context.isClassConstructor(superConstructor) || !context.isClassType(sub)) {
            // Non-final constructors can be reached through many paths, so the full walk is
            // needed.
            if (!context.isFinalConstructor(superConstructor)) {
                ModTrackedList modTrackedList = new ModTrackedList();
                state.initialize();
                ArrayDeque deque = state.supertypeDeque;
                VisitedSet supertypesSet = state.supertypeSet;
                deque.push(sub);
                while (!deque.isEmpty()) {
                    // Past 1000 visited types the type and its supertypes are reported through
                    // Errors.fail and null is returned.
                    if (supertypesSet.count() > 1000) {
                        Errors.fail(new StringBuilder("Too many supertypes for type: ").append(sub), ". Supertypes = ",
                                CollectionUtils.joinToString(supertypesSet, null, null, null, null, 63));
                        return null;
                    }
                    SimpleTypeMarker current = (SimpleTypeMarker) deque.pop();
                    if (supertypesSet.add(current)) {
                        // Captured arguments are used when available; a null capture keeps the
                        // type as is.
                        SimpleTypeMarker captured = context.captureArguments(current);
                        if (captured == null) {
                            captured = current;
                        }
                        SupertypePolicy policy;
                        // A match is recorded and not expanded, so supertypes above a match are
                        // not searched.
                        if (context.sameConstructor(context.simpleConstructorOf(captured), superConstructor)) {
                            modTrackedList.add(captured);
                            policy = none;
                        } else if (context.argumentsCount(captured) == 0) {
                            // Types without arguments need no substitution and expand with
                            // LOWER_IF_FLEXIBLE.
                            policy = SupertypePolicies.LOWER_IF_FLEXIBLE;
                        } else {
                            // Types with arguments expand with a policy supplied by the context.
                            policy = context.substitutionPolicy(captured);
                        }
                        if (policy.equals(none)) {
                            policy = null;
                        }
                        if (policy == null) {
                            continue;
                        }
                        // Supertypes come from the current type's constructor, not the captured
                        // one, but are mapped through the captured type's policy.
                        for (TypeMarker supertype : (Collection<TypeMarker>) context.supertypesOf(context.simpleConstructorOf(current))) {
                            deque.add(policy.apply(state, supertype));
                        }
                    }
                }
                state.clear();
                return modTrackedList;
            }
            // For a final constructor sub matches only if it has that exact constructor.
            if (context.sameConstructor(context.simpleConstructorOf(sub), superConstructor)) {
                SimpleType captured = context.captureArguments(sub);
                return ListFactory.listOf(captured != null ? captured : sub);
            }
        }
        // Also reached for a final constructor that sub does not share.
        return EmptyList3.INSTANCE;
    }

    /**
     * Filters the result of collectSupertypes: with two or more matches, those whose arguments
     * include a type variable are dropped, unless that would drop all of them, in which case every
     * match is kept.
     */
    public static List collectUniqueSupertypes(CheckerState state, SimpleTypeMarker sub, ConstructorMarker superConstructor) {
        List supertypes = collectSupertypes(state, sub, superConstructor);
        TypeContext context = state.context;
        // Zero or one match is returned without filtering.
        if (supertypes.size() >= 2) {
            // Prefer supertypes whose arguments contain no type variables
            ArrayList withoutVariables = new ArrayList<>();
            candidates:
            for (Object candidate : supertypes) {
                ArgumentList arguments = context.argumentsOf((SimpleTypeMarker) candidate);
                int size = context.sizeOf(arguments);
                for (int i = 0; i < size; i++) {
                    // One argument that is a type variable is enough to reject the candidate.
                    if (context.asTypeVariable(context.typeOf(context.argumentOf(arguments, i))) != null) {
                        continue candidates;
                    }
                }
                withoutVariables.add(candidate);
            }
            // An empty filtered list falls back to all matches.
            if (!withoutVariables.isEmpty()) {
                return withoutVariables;
            }
        }
        return supertypes;
    }

    /**
     * Reads the color scheme from its composition local and returns buildDefaultStyle's cached
     * config inside its own replace group.
     */
    public static TextFieldConfig defaultMaterialStyle(Composer composer, int changed) {
        Composer composerImpl = (Composer) composer;
        composerImpl.startReplaceGroup(-471651810);
        // changed is not consulted; the result depends only on the current scheme.
        TextFieldConfig config = buildDefaultStyle((ColorScheme) composerImpl.consume(ColorTokens.LOCAL_SCHEME), composerImpl);
        composerImpl.endReplaceGroup();
        return config;
    }

    /**
     * Starts from the cached default config and copies it with up to seven overrides. Each of bits
     * 1, 2, 0x10, 0x20 and 0x100 in defaults resets optional to optional5 in turn to UNSPECIFIED,
     * while optional6 and optional7 are always used as passed. All other copy slots receive
     * UNSPECIFIED.
     */
    public static TextFieldConfig copyStyle(long optional, long optional2, long optional3, long optional4, long optional5,
            long optional6, long optional7, Composer composer, int defaults) {
        Composer composerImpl = (Composer) composer;
        composerImpl.startReplaceGroup(1767617725);
        // Bits 1 and 2 apply to the first two values, bits 0x10, 0x20 and 0x100 to the third to
        // fifth.
        if ((defaults & 1) != 0) {
            optional = ColorValue.UNSPECIFIED;
        }
        if ((defaults & 2) != 0) {
            optional2 = ColorValue.UNSPECIFIED;
        }
        long unspecified = ColorValue.UNSPECIFIED;
        if ((defaults & 0x10) != 0) {
            optional3 = unspecified;
        }
        if ((defaults & 0x20) != 0) {
            optional4 = unspecified;
        }
        if ((defaults & 0x100) != 0) {
            optional5 = unspecified;
        }
        // The overrides fill copy positions 1, 2, 5, 6, 9, 11 and 12; every other position is
        // UNSPECIFIED.
        TextFieldConfig config = buildDefaultStyle((ColorScheme) composerImpl.consume(ColorTokens.LOCAL_SCHEME), composerImpl)
                .copy(optional, optional2, unspecified, unspecified, optional3, optional4, unspecified, unspecified, optional5,
                        unspecified, optional6, optional7,
                        unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified,
                        unspecified, unspecified,
                        unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified,
                        unspecified, unspecified,
                        unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified,
                        unspecified, unspecified);
        composerImpl.endReplaceGroup();
        return config;
    }

    /**
     * Looks up the descriptor's unsafe name in READ_ONLY_TO_MUTABLE and returns the built-ins
     * class registered under the mapped name.
     */
    public static ClassDescriptor toReadOnlyClass(ClassDescriptor descriptor) {
        UnsafeName name = DescriptorNames.unsafeNameOf(descriptor);
        SafeName mutableClassId = (SafeName) ReadOnlyMappings.READ_ONLY_TO_MUTABLE.get(name);
        if (mutableClassId != null) {
            // The mapped class is resolved from the same built-ins as the input descriptor.
            return DescriptorUtils.builtInsOf(descriptor).classByName(mutableClassId);
        }
        // A class absent from the map is reported through Preconditions.failArgument with a
        // message naming the descriptor; if that call returns, the result is null.
        Preconditions.failArgument(descriptor, " is not a read-only collection", "Given class ");
        return null;
    }

    /**
     * Draws a box with an animated border and a container color inside a restart group. Change
     * flags for each argument are folded into one int, and the body is skipped when the flags
     * match the fixed pattern and the composer is skipping. A restart lambda with the resolved
     * arguments is stored so the composer can run it again.
     */
    public void renderCard(boolean enabled, ChannelSink interactionSource, TextFieldConfig colors, ShapeSpec shape,
            float focusedWidth, float unfocusedWidth, Composer composer, int changed, int defaults) {
        Composer composerImpl = (Composer) composer;
        // Paired with endRestartGroup below; every path reaches that call.
        composerImpl.startRestartGroup(1461761386);
        // Each argument adds one of two bits depending on whether the composer reports it changed;
        // the literal false is checked as well.
        int flags = changed | (composerImpl.changed(enabled) ? 4 : 2) | (composerImpl.changed(false) ? 32 : 16)
                | (composerImpl.changed(interactionSource) ? 256 : 128) | (composerImpl.changed(colors) ? 2048 : 1024);
        int shapeFlag;
        ShapeSpec resolvedShape;
        // Bit 0x10 of defaults means no shape was supplied; the shape is then resolved in the
        // defaults block.
        if ((defaults & 0x10) == 0) {
            resolvedShape = shape;
            if (composerImpl.changed(shape)) {
                shapeFlag = 16384;
            } else {
                shapeFlag = 8192;
            }
        } else {
            resolvedShape = shape;
            shapeFlag = 8192;
        }
        int allFlags = flags | shapeFlag | 0x90000;
        // The skip test needs both the fixed flag pattern and a skipping composer.
        if ((0x492493 & allFlags) == 4793490 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            composerImpl.startDefaults();
            int resolvedFlags;
            // Bit 1 of changed with valid defaults keeps the previous defaults; otherwise defaults
            // are recomputed.
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                resolvedFlags = ((defaults & 0x10) != 0 ? allFlags & ~0xe000 : allFlags) & ~0x3f0000;
            } else {
                // A missing shape is read from LocalContentColor.current; its change bits are
                // cleared since the value came from defaults.
                if ((defaults & 0x10) != 0) {
                    resolvedShape = LocalContentColor.current(composerImpl, 3);
                    allFlags &= ~0xe000;
                }
                resolvedFlags = allFlags & ~0x3f0000;
                // When defaults are recomputed the border widths become 2.0 focused and 1.0
                // unfocused, replacing the passed values.
                focusedWidth = 2.0F;
                unfocusedWidth = 1.0F;
            }
            composerImpl.endDefaults();
            // Only the low flag bits are passed on to the animation and color calls.
            int stateFlags = resolvedFlags & 0x1ffe;
            // The border state is animated from enabled, the interaction source and the colors;
            // its current value supplies width and brush.
            MutableState borderState = BorderAnimations.animate(enabled, interactionSource, colors, focusedWidth, unfocusedWidth,
                    composerImpl, stateFlags);
            ModifierFactory modifier = Modifier.Companion;
            BorderValues border = (BorderValues) borderState.getValue();
            // The container color is drawn behind the border with the same resolved shape, so both
            // follow one outline.
            BoxLayout2.draw(androidx.compose.foundation.a.b(BorderModifier.border(modifier, border.width, border.brush, resolvedShape),
                    ((ColorValue) colors.containerColor(enabled, interactionSource, composerImpl, stateFlags).getValue()).value,
                    resolvedShape), composerImpl, 0);
        }
        // A null update scope means no restart is needed, and no lambda is stored.
        ScopeUpdateScope updateScope = composerImpl.endRestartGroup();
        if (updateScope != null) {
            updateScope.block = new RenderCardRestart(this, enabled, interactionSource, colors, resolvedShape, focusedWidth,
                    unfocusedWidth, changed, defaults);
        }
    }

    /**
     * Draws an outlined text field through DecorationBox.render. Change flags are computed for
     * each argument the caller did not already mark, the body is skipped when the flag patterns
     * match and the composer is skipping, and a restart lambda with the same arguments is stored.
     */
    public void renderButton(String text, ComposableSlot innerField, boolean enabled, boolean singleLine,
            VisualTransform transform, ChannelSink interactionSource, ComposableSlot label, ComposableSlot placeholder,
            ComposableSlot leading, TextFieldConfig colors, ContentPadding padding, ComposableLambda4 container,
            Composer composer, int changed) {
        Composer composerImpl = (Composer) composer;
        composerImpl.startRestartGroup(-350442135);
        int flags;
        // An argument is compared through the composer only when its bits in changed are zero;
        // otherwise the caller's bits are kept.
        if ((changed & 6) == 0) {
            flags = (composerImpl.changed(text) ? 4 : 2) | changed;
        } else {
            flags = changed;
        }
        if ((changed & 0x30) == 0) {
            flags |= composerImpl.changedInstance(innerField) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            flags |= composerImpl.changed(enabled) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            flags |= composerImpl.changed(singleLine) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            flags |= composerImpl.changed(transform) ? 16384 : 8192;
        }
        if ((changed & 0x30000) == 0) {
            flags |= composerImpl.changed(interactionSource) ? 131072 : 65536;
        }
        if ((changed & 0x180000) == 0) {
            flags |= composerImpl.changed(false) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            flags |= composerImpl.changedInstance(label) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            flags |= composerImpl.changedInstance(placeholder) ? 67108864 : 33554432;
        }
        if ((changed & 0x30000000) == 0) {
            flags |= composerImpl.changedInstance(null) ? 536870912 : 268435456;
        }
        // The second flag word covers the leading slot and colors; the three null slots are
        // compared too, and fixed bits are set.
        int flags2 = 0xd80000 | (composerImpl.changedInstance(leading) ? 4 : 2) | (composerImpl.changedInstance(null) ? 32 : 16)
                | (composerImpl.changedInstance(null) ? 256 : 128) | (composerImpl.changedInstance(null) ? 2048 : 1024)
                | (composerImpl.changed(colors) ? 16384 : 8192) | 0x10000;
        ContentPadding contentPadding;
        // Both flag words must match their patterns for the skip; otherwise the body runs.
        if ((0x12492493 & flags) == 306783378 && (0x492493 & flags2) == 4793490 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
            contentPadding = padding;
        } else {
            composerImpl.startDefaults();
            int flags3;
            // Previous defaults are reused when bit 1 of changed is set and defaults are valid;
            // otherwise padding defaults to DEFAULT_PADDING on all four sides.
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                flags3 = flags2 & ~0x70000;
                contentPadding = padding;
            } else {
                // Passed padding is ignored whenever defaults are recomputed.
                float inset = DecorationBox.DEFAULT_PADDING;
                contentPadding = new ContentPadding(inset, inset, inset, inset);
                flags3 = flags2 & ~0x70000;
            }
            composerImpl.endDefaults();
            // The flag words are shifted and masked to match the parameter order that
            // DecorationBox.render expects.
            int shiftedLeft = flags << 3;
            int shiftedRight = flags >> 3;
            int shifted9 = flags >> 9;
            int shifted21 = flags3 << 21;
            // Always renders with FieldKind.Outlined, and the extra fixed flag bits are added to
            // the first mask.
            DecorationBox.render(FieldKind.Outlined, text, innerField, transform, label, placeholder, leading, singleLine,
                    enabled, interactionSource, contentPadding, colors, container, composerImpl,
                    shiftedRight & 0x1c00 | (shiftedLeft & 0x380 | (shiftedLeft & 0x70 | 6)) | shifted9 & 0xe000
                    | shifted9 & 0x70000 | shifted9 & 0x380000 | shifted21 & 0x1c00000 | shifted21 & 0xe000000
                    | shifted21 & 0x70000000,
                    flags3 >> 9 & 0xe | flags >> 6 & 0x70 | flags & 0x380 | shifted9 & 0x1c00 | shiftedRight & 0xe000
                    | flags3 << 6 & 0x380000 | 0xc00000);
        }
        // The stored lambda receives the resolved content padding, not the passed one.
        ScopeUpdateScope updateScope = composerImpl.endRestartGroup();
        if (updateScope != null) {
            updateScope.block = new RenderButtonRestart(this, text, innerField, enabled, singleLine, transform, interactionSource,
                    label, placeholder, leading, colors, contentPadding, container, changed);
        }
    }

    /**
     * Delegates straight to the collection's own clear.
     */
    @Override
    public void clearCollection(CollectionSource collection) {
        collection.clear();
    }

    /**
     * Reports every pair of values as not equal, including identical ones.
     */
    @Override
    public boolean neverEqual(Object value, Object value2) {
        return false;
    }

    /**
     * Ordinal 6 maps a constructor to the originals of the constructors it overrides; every other
     * ordinal lazily maps a class's supertypes through SwitchFunction2.CASE_5.
     */
    @Override
    public Iterable flattenElements(Object element) {
        // Only ordinal 6 has its own branch; all other ordinals share the default.
        switch (ordinal) {
            case 6:
                {
                    // The element must be a ClassConstructorImpl here, or the cast throws.
                    ClassConstructorImpl member = (ClassConstructorImpl) element;
                    Collection collection = member.overridden();
                    ArrayList list = new ArrayList<>(CollectionSizesKt.sizeOrDefault(collection, 10));
                    for (ClassConstructorImpl overridden : (Collection<ClassConstructorImpl>) collection) {
                        list.add(overridden.original());
                    }
                    return list;
                }
            default:
                {
                    // The element must be a ClassDescriptor, or the cast throws.
                    ClassifierDescriptor classifier = (ClassDescriptor) element;
                    Collection collection = classifier.typeConstructor().supertypes();
                    LazySequence sequence = SequenceUtils.map(new ObjectIterable(collection, 1), SwitchFunction2.CASE_5);
                    return new IterableAdapter(sequence, 2);
                }
        }
    }

    /**
     * Returns the bounds of the word around index in the laid-out text, packed into one long by
     * MathUtils.packRange.
     */
    @Override
    public long getSeed(int index, TextHolder holder) {
        // The text comes from the holder's layout result, which must be a TextLayoutResult.
        String str = ((TextLayoutResult) holder.layoutResult).layoutInput.text.content;
        return MathUtils.packRange(ParcelWriter.wordStart(str, index), ParcelWriter.wordEnd(str, index));
    }

    /**
     * Matches only the same reference; equal but distinct objects do not match.
     */
    @Override
    public boolean matches2(Object any, Object any2) {
        return any == any2;
    }

    /**
     * Grants access for every descriptor and context.
     */
    @Override
    public boolean allowsAccess(ClassDescriptor descriptor, AccessContext context) {
        return true;
    }

    /**
     * Always reports enabled.
     */
    @Override
    public Boolean isEnabled() {
        return Boolean.TRUE;
    }

    /**
     * Ordinal 27 names itself ReferentialEqualityPolicy; every other ordinal uses Object's default
     * form.
     */
    @Override
    public String toString() {
        switch (ordinal) {
            case 27:
                return "ReferentialEqualityPolicy";
            default:
                return super.toString();
        }
    }

    /**
     * Delegates straight to the state's own reset.
     */
    @Override
    public void resetState(ResettableState state) {
        state.reset();
    }
}
