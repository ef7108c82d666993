/*
 * Two unrelated sets of behaviour share one class, and the int mode fixed at construction selects
 * some of it. sampleDistance returns a signed distance to one of several solid shapes centred on
 * the origin. get builds a scheduling configuration with one constraint per priority. toString
 * gives a fixed label for one mode. Static helpers build a one-segment Path, map a View's alpha
 * and visibility to a small state code, and choose a type projection from a flexibility setting.
 * The instance resolvers rewrite callable descriptors: resolveMembers drives resolveCallable for
 * the receiver, each parameter and the return type, and resolveCallable hands each type and its
 * overridden types to resolveAnnotatedType.
 */
package com.zenmefen.game.support;

import android.graphics.Path;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Only sampleDistance and toString read mode; the constructors set it to the given int, to 18 or
 * to 5, and the resolution methods never consult it.
 */
public class DistanceField implements Clock2, StateListener, DistanceField2, Measurable3, ElementKey {

    public static DistanceField instance;

    /**
     * Assigned once by a constructor: values 9 to 16 pick a dedicated shape in sampleDistance,
     * every other value falls through to its wedge shape, and 20 alone changes toString.
     */
    public final int mode;

    /**
     * Builds a SchedulerConfig from an SdfShape2 scene and a map from Priority to Constraint, with
     * one entry each for DEFAULT, HIGHEST and VERY_LOW; the three entries differ in their first
     * argument (30000, 1000 and 86400000) and share the second.
     */
    @Override
    public Object get() {
        SdfShape2 scene = new SdfShape2(26);
        HashMap constraints = new HashMap<>();
        Set flags = Collections.EMPTY_SET;
        if (flags != null) {
            Constraint defaultConstraint = new Constraint(30000L, 86400000L, flags);
            constraints.put(Priority.DEFAULT, defaultConstraint);
            if (flags != null) {
                Constraint highestConstraint = new Constraint(1000L, 86400000L, flags);
                constraints.put(Priority.HIGHEST, highestConstraint);
                if (flags != null) {
                    // VERY_LOW is the only priority whose constraint carries a flag, wrapped in an
                    // unmodifiable one-element set holding DEVICE_IDLE; the other two get the
                    // empty set.
                    DeviceFlag[] idleFlags = {DeviceFlag.DEVICE_IDLE};
                    Set flags2 = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(idleFlags)));
                    if (flags2 != null) {
                        Constraint veryLowConstraint = new Constraint(86400000L, 86400000L, flags2);
                        constraints.put(Priority.VERY_LOW, veryLowConstraint);
                        // The map has to cover every Priority constant; three distinct keys are
                        // put, so the config comes back only if Priority declares at most three
                        // values, and otherwise StateChecks.fail runs and null is returned.
                        if (constraints.keySet().size() >= Priority.values().length) {
                            new HashMap<>();
                            return new SchedulerConfig(scene, constraints);
                        }
                        StateChecks.fail("Not all priorities have been configured");
                        return null;
                    }
                    NullChecks.fail("Null flags");
                    return null;
                }
                NullChecks.fail("Null flags");
                return null;
            }
            NullChecks.fail("Null flags");
            return null;
        }
        NullChecks.fail("Null flags");
        return null;
    }

    /**
     * Rejects every input, null included, because the argument is never read.
     */
    public boolean accepts(CharSequence chars) {
        return false;
    }

    // Signed distance from (x, y, z) to the shape selected by mode.
    @Override
    public float sampleDistance(float x, float y, float z) {
        switch (mode) {
            // Capsule along the y axis: clamping y into [-0.15, 0.15] gives the nearest point on
            // the inner segment, and the radius 0.35 is subtracted. At (0, 0.5, 0), dy = 0.35, so
            // the result is 0 and the point lies on the surface.
            case 9: {
                float dx = x;
                float dy = y - MathUtil.clamp(y, -0.15f, 0.15f);
                float dz = z;
                return (float) Math.sqrt(dx * dx + dy * dy + dz * dz) - 0.35f;
            }
            case 10: {
                // Capped cylinder about the y axis with radius 0.5 and half-height 0.5. ax and ay
                // are how far the point lies past the side and the caps. Inside, both are negative
                // and the larger one is the distance to the nearest face. Outside, the length of
                // their positive parts is added. At (1, 0, 0): ax = 0.5, ay = -0.5, giving 0 + 0.5
                // = 0.5.
                float ax = (float) Math.sqrt(x * x + z * z) - 0.5f;
                float ay = Math.abs(y) - 0.5f;
                return Math.min(Math.max(ax, ay), 0.0f) + (float) Math.sqrt(
                        Math.max(ax, 0.0f) * Math.max(ax, 0.0f) +
                                Math.max(ay, 0.0f) * Math.max(ay, 0.0f));
            }
            case 11: {
                // Same capped cylinder as case 10: radius 0.5, half-height 0.5.
                float ax = (float) Math.sqrt(x * x + z * z) - 0.5f;
                float ay = Math.abs(y) - 0.5f;
                return Math.min(Math.max(ax, ay), 0.0f) + (float) Math.sqrt(
                        Math.max(ax, 0.0f) * Math.max(ax, 0.0f) +
                                Math.max(ay, 0.0f) * Math.max(ay, 0.0f));
            }
            case 12: {
                // A sphere of radius 0.5, cut by max with -y so that only the y >= 0 half stays
                // solid. At (0, -0.2, 0) the sphere term is -0.3 but -y is 0.2, so the point is
                // reported 0.2 outside.
                float dist = (float) Math.sqrt(x * x + y * y + z * z) - 0.5f;
                return Math.max(dist, -y);
            }
            case 13: {
                // A ring with its axis along z: rx stretches the xy circle by 0.22 on each side
                // along y. ry is the distance from the centre line of major radius 0.18, and the
                // tube radius is 0.1. At (0.18, 0, 0), rx = 0 and ry = 0, giving -0.1, the tube's
                // centre.
                float rx = Math.max(Math.abs(y) - 0.22f, 0.0f);
                float ry = (float) Math.sqrt(rx * rx + x * x) - 0.18f;
                return (float) Math.sqrt(ry * ry + z * z) - 0.1f;
            }
            case 14: {
                // Shifts the base plane to py = 0 at y = -0.5. The abs calls fold the point into
                // the positive x and z quarter, so only that quarter is handled.
                float py = (y + 0.5f) * 1.0f;
                float px = Math.abs(x * 1.0f);
                float pz = Math.abs(z * 1.0f);
                // Swapping keeps px >= pz, so the later formulas only handle the half of the
                // quarter on one side of the diagonal.
                if (pz > px) {
                    final float t = px;
                    px = pz;
                    pz = t;
                }
                px -= 0.5f;
                pz -= 0.5f;
                // x1 and y1 are coordinates along the unnormalised directions (1, -0.5) and (0.5,
                // 1). Each has squared length 1.25, which is why the squared sum below is divided
                // by 1.25.
                float x1 = 1.0f * py - px * 0.5f;
                float y1 = py * 0.5f + px * 1.0f;
                float nz = -pz;
                float h = Math.max(nz, 0.0f);
                final float v = MathUtil.clamp(FormatUtil.mix(pz, 0.5f, x1, 1.5f), 0f, 1f);
                float x2 = h + pz;
                float y2 = v * 0.5f + pz;
                float x3 = x1 - v * 1.25f;
                // The squared term is zero when min(x1, 1.25*nz - 0.5*x1) is positive; otherwise
                // it is the smaller of two weighted squared distances built from x2, y2 and x3.
                float d = (float) Math.sqrt((y1 * y1 + (!(Math.min(x1, nz * 1.25f - 0.5f * x1) > 0.0f)
                        ? Math.min(x1 * x1 + 1.25f * x2 * x2, x3 * x3 + 1.25f * y2 * y2) : 0.0f)) / 1.25f);
                // The sign comes from max(y1, -py), so a point counts as inside only when y1 < 0
                // and it is above the base plane. At the origin: px = pz = -0.5 after the shift,
                // x1 = 0.75, y1 = -0.25, and max(-0.25, -0.5) is negative.
                d = Math.signum(Math.max(y1, -py)) * d / 1.0f;

                return d;
            }
            case 15: {
                // Rounded box: the half-size 0.5 shrinks by the rounding radius 0.125 to 0.375,
                // the box distance is taken, and 0.125 is subtracted again. At (0.5, 0, 0): dx =
                // 0.125, the rest are negative, and 0.125 - 0.125 = 0 on the surface.
                float dx = Math.abs(x) - 0.5f + 0.125f;
                float dy = Math.abs(y) - 0.5f + 0.125f;
                float dz = Math.abs(z) - 0.5f + 0.125f;
                return Math.min(Math.max(dx, Math.max(dy, dz)), 0f) + (float) Math.sqrt(
                        Math.max(dx, 0f) * Math.max(dx, 0f) +
                                Math.max(dy, 0f) * Math.max(dy, 0f) +
                                Math.max(dz, 0f) * Math.max(dz, 0f)) - 0.125f;
            }
            case 16: {
                // Torus lying in the xz plane with major radius 0.35 and tube radius 0.15. At
                // (0.5, 0, 0), radial = 0.15, giving 0.15 - 0.15 = 0.
                float radial = (float) Math.sqrt(x * x + z * z) - 0.35f;
                return (float) Math.sqrt(y * y + radial * radial) - 0.15f;
            }

        }


        // Reached for every mode outside 9 to 16, including the 5 and 18 set by the dedicated
        // constructors. It gives a box of half-size 0.5 intersected by max with the plane distance
        // (y + z)/sqrt(2), so only the y + z <= 0 half is solid. At (0, -0.25, -0.25), the box
        // term is -0.25 and the plane term is about -0.354, giving -0.25.
        float dx = Math.abs(x) - 0.5f;
        float dy = Math.abs(y) - 0.5f;
        float dz = Math.abs(z) - 0.5f;
        return Math.max(Math.min(Math.max(dx, Math.max(dy, dz)), 0f) + (float) Math.sqrt(
                Math.max(dx, 0f) * Math.max(dx, 0f) +
                        Math.max(dy, 0f) * Math.max(dy, 0f) +
                        Math.max(dz, 0f) * Math.max(dz, 0f)
        ), ((y * 0.5f) + (z * 0.5f)) / (float) Math.sqrt(0.5f * 0.5f + 0.5f * 0.5f));

    }


    /**
     * Intentionally empty: resetting changes nothing, so mode and every other piece of state stay
     * as constructed.
     */
    @Override
    public void onReset() {

    }

    /**
     * Empty body: binding to a CartridgeView has no effect for any mode.
     */
    public void onBind(CartridgeView cartridgeView, int i, int i1) {

    }

    /**
     * Empty body: every event code and payload is ignored.
     */
    @Override
    public void onEvent(int i, Object o) {

    }

    @Override
    public String toString() {
        // Mode 20 returns a fixed label; every other mode falls back to Object's
        // class-name-and-hash text, as the class extends no other type.
        switch (mode) {
            case 20:
                return "SharingStarted.Lazily";
            default:
                return super.toString();
        }
    }

    public DistanceField(final int mode) {
        this.mode = mode;
    }

    /**
     * Fixes mode at 18, so sampleDistance uses the wedge-shaped default branch and toString the
     * Object text.
     */
    public DistanceField(final Substitutor substitutor) {
        this.mode = 18;
    }

    public DistanceField(Settings settings) {

        // Mode 5 likewise falls through to the default wedge in sampleDistance.
        this.mode = 5;
        String label = Settings.label;
        {
            ConcurrentHashMap<Object, Object> concurrentHashMap = new ConcurrentHashMap<>(3, 1.0F, 2);

        }
    }


    /**
     * Each call returns a fresh Path holding one open segment: moveTo sets the start, so the line
     * never joins earlier geometry.
     */
    static public Path createLine(float x1, float y1, float x2, float y2) {

        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        return path;
    }

    public static int stateOf(View view) {
        // getClass serves as a null check: a null view throws NullPointerException here, before
        // any property is read.
        view.getClass();
        // A fully transparent but visible view counts as invisible.
        if (view.getAlpha() == 0.0F && view.getVisibility() == 0) {
            // 4 is also the code stateOfVisibility returns for View.INVISIBLE, so a transparent
            // view reports the same state as a hidden one.
            return 4;
        }
        return stateOfVisibility(view.getVisibility());
    }

    /**
     * Maps Android's visibility constants: VISIBLE (0) gives 2, INVISIBLE (4) gives 4 and GONE (8)
     * gives 3. Any other value goes to ArgumentChecks.fail, and if that call returns, the result
     * is 0.
     */
    public static int stateOfVisibility(int visibility) {
        if (visibility != 0) {
            if (visibility != 4) {
                if (visibility == 8) {
                    return 3;
                }
                ArgumentChecks.fail(TextFormat.join(visibility, "Unknown visibility "));
                return 0;
            }
            return 4;
        }
        return 2;
    }

    /**
     * The flexibility ordinal decides the result. Ordinal 2 returns the type itself as an
     * invariant projection, and ordinals above 2 reach Unreachable.fail. Ordinals 0 and 1 go on to
     * the variance checks below.
     */
    public static TypeArgument computeProjection(TypeRef parameter, TypeAttributes attributes, BoundContext boundContext, SimpleType type) {
        attributes.getClass();
        boundContext.getClass();
        // When flexible attributes are not allowed, a copy marked INFLEXIBLE replaces them, so the
        // ordinal read next comes from the copy, not the caller's object.
        if (!attributes.allowsFlexible) {
            attributes = TypeAttributes.copy(attributes, Flexibility.INFLEXIBLE, false, null, null, 61);
        }
        int ordinal = attributes.flexibility.ordinal();
        Variance invariant = Variance.INVARIANT;
        if (ordinal != 0 && ordinal != 1) {
            if (ordinal == 2) {
                return new TypeProjection(type, invariant);
            }
            Unreachable.fail();
            return null;
        }
        // A parameter that cannot appear in out position gets the built-ins default type,
        // invariant, whatever type was passed.
        if (!parameter.getVariance().allowsOutPosition) {
            return new TypeProjection(TypeRefs.builtInsOf(parameter).getDefaultType(), invariant);
        }
        Collection parameters = type.getConstructor().getParameters();
        parameters.getClass();
        // Only a type whose constructor declares parameters is projected with OUT variance; one
        // with none falls back to defaultArgument.
        if (!parameters.isEmpty()) {
            return new TypeProjection(type, Variance.OUT_VARIANCE);
        }
        return TypeUtilities.defaultArgument(parameter, attributes);
    }


    /**
     * getType picks which type of a callable is being enhanced; it is applied first to the
     * function and then to each overridden descriptor. The overridden types keep the iteration
     * order of getOverriddenDescriptors, which resolveAnnotatedType relies on when it matches
     * positions by index.
     */
    public SimpleType resolveCallable(
            final FunctionLike function,
            final DeclarationLike declaration,
            final boolean flexible,
            final ViewModelLazy context,
            final TargetKind target,
            final ParamInfo paramInfo,
            final boolean suppressNullability,
            final UnaryFunction getType
    ) {
        // The context bundles the annotation source declaration, whether the head position may be
        // treated flexibly, the annotation-extended lazy context and the target kind that
        // resolveAnnotatedType reads.
        final ResolutionContext resolutionContext = new ResolutionContext(declaration, flexible, context, target, false);
        final SimpleType simpleType = (SimpleType) getType.invoke(function);
        final Collection overriddenDescriptors = function.getOverriddenDescriptors();
        overriddenDescriptors.getClass();
        final Iterable iterable = (Iterable) overriddenDescriptors;
        final ArrayList collection = new ArrayList<>(CollectionSizesKt.collectionSizeOrDefault(iterable, 10));

        for (CallableDescriptor overridden : (Iterable<CallableDescriptor>) iterable) {
            overridden.getClass();
            collection.add((SimpleType) getType.invoke(overridden));
        }

        return this.resolveAnnotatedType(resolutionContext, simpleType, collection, paramInfo, suppressNullability);
    }

    /**
     * Returns a new list with the same length and order as the input. Each element is either the
     * original descriptor or a copy from withSignature with enhanced receiver, parameter and
     * return types. Breaking out of the labelled block keeps the original.
     */
    public ArrayList resolveMembers(final ViewModelLazy context, final Collection collection) {
        final SwitchFunction2 typeCheck = SwitchFunction2.CASE_28;
        context.getClass();
        final Iterable iterable = (Iterable) collection;
        final ArrayList collection2 = new ArrayList<>(CollectionSizesKt.collectionSizeOrDefault(iterable, 10));

        for (CallableDescriptor descriptor : (Iterable<CallableDescriptor>) iterable) {
            enhance: {
                // Only FunctionLike descriptors are rewritten, and of those not the ones whose
                // kind is 2 while their owner has exactly one parameter; everything else goes to
                // the output unchanged.
                if (descriptor instanceof FunctionLike
                        && (descriptor.getKind() != 2 || descriptor.getOwner().getParameters().size() != 1)) {
                    final Classifier owner = EffectHelper.ownerOf(descriptor);
                    AnnotationsSet annotations;
                    // Without an owner, only the descriptor's own annotations apply. With a
                    // JavaClassLike owner that has declared annotations, each raw annotation is
                    // wrapped and appended after the descriptor's own.
                    if (owner == null) {
                        annotations = ((AnnotatedDescriptor) descriptor).getAnnotations();
                    } else {
                        final JavaClassLike javaClass = (owner instanceof JavaClassLike) ? (JavaClassLike) owner : null;
                        final List declared = (javaClass != null) ? (List) javaClass.declaredAnnotations.getValue() : null;
                        if (declared != null && !declared.isEmpty()) {
                            final ArrayList wrapped = new ArrayList<>(CollectionSizesKt.collectionSizeOrDefault(declared, 10));
                            for (RawAnnotation raw : (List<RawAnnotation>) declared) {
                                wrapped.add(new AnnotationWrapper(context, raw, true));
                            }
                            final AnnotationsFactory companion = AnnotationsSet.Companion;
                            final ArrayList plus = CollectionUtil.plus(((AnnotatedDescriptor) descriptor).getAnnotations(), wrapped);
                            companion.getClass();
                            annotations = AnnotationsFactory.fromList(plus);
                        } else {
                            annotations = ((AnnotatedDescriptor) descriptor).getAnnotations();
                        }
                    }

                    // wrap layers the chosen annotations over the caller's context, and every
                    // resolveCallable call below starts from it.
                    final ViewModelLazy wrap = ListFactory.wrap(context, annotations);

                    // A property with a non-default getter is enhanced through its getter.
                    GetterRef getter;
                    final DeclarationLike propertyOrDeclaration;
                    if (descriptor instanceof ValueParamLike
                            && (getter = ((PropertyHolder) descriptor).getter) != null && !getter.isDefault) {
                        propertyOrDeclaration = getter;
                    } else {
                        propertyOrDeclaration = descriptor;
                    }

                    // A dispatch receiver is resolved with the RECEIVER_TYPE selector, in the
                    // receiver parameter's own annotation context when the declaration stores one
                    // under KEY_RECEIVER.
                    final ReceiverRef receiver = descriptor.getDispatchReceiver();
                    final TargetKind valueParameterTarget = TargetKind.VALUE_PARAMETER;
                    SimpleType receiverType;
                    if (receiver != null) {
                        final ValueParamCarrier carrier = (propertyOrDeclaration instanceof ValueParamCarrier)
                                ? (ValueParamCarrier) propertyOrDeclaration : null;
                        final ValueParameter receiverParameter = (carrier != null)
                                ? (ValueParameter) carrier.getUserData(Declaration.KEY_RECEIVER) : null;
                        final SwitchFunction2 receiverSelector = SwitchFunction2.RECEIVER_TYPE;
                        receiverType = this.resolveCallable(
                                (FunctionLike) descriptor,
                                receiverParameter,
                                false,
                                (receiverParameter != null) ? ListFactory.wrap(wrap, receiverParameter.getAnnotations()) : wrap,
                                valueParameterTarget,
                                null,
                                false,
                                receiverSelector);
                    } else {
                        receiverType = null;
                    }

                    // The member's signature, built from its containing class and JVM descriptor,
                    // looks up per-member ParamInfo in PlatformAnnotators.methodSpecs; no match
                    // leaves objectSpec null and all ParamInfo null.
                    final Declaration member = (descriptor instanceof Declaration) ? ((Declaration) descriptor) : null;

                    final ObjectSpec objectSpec;
                    if (member != null) {
                        final DeclarationOwner containing = member.getContainingDeclaration();
                        containing.getClass();
                        final String signature = SignatureBuilder.memberSignature((ClassLike) containing, JvmDescriptors.descriptorOf(member, 3));
                        objectSpec = (ObjectSpec) PlatformAnnotators.methodSpecs.get(signature);
                    } else {
                        objectSpec = null;
                    }

                    if (objectSpec != null) {
                        objectSpec.parameters.size();
                        ((Declaration) descriptor).getValueParameters().size();
                    }

                    ((ResolverComponents) context.module).settings.getClass();
                    // Under the STRICT policy, a parameter carrier whose KEY_HAS_DEFAULT data is
                    // TRUE suppresses nullability on every value parameter; any other policy never
                    // suppresses.
                    final Object policyMode = ConfigProperty.getter.invoke(ModeKey.INSTANCE);
                    final ErrorPolicy strict = ErrorPolicy.STRICT;
                    // i is reused below as the running index while the resolved parameter types
                    // are merged with the declared ones.
                    int i = 0;
                    boolean suppressNullability;

                    if (policyMode == strict) {
                        if (descriptor instanceof ValueParamCarrier
                                && Strings.equal(((ValueParamCarrier) descriptor).getUserData(Declaration.KEY_HAS_DEFAULT), Boolean.TRUE)) {
                            suppressNullability = true;
                        } else {
                            suppressNullability = false;
                        }
                    } else {
                        ((ResolverComponents) wrap.module).typeConfig.getClass();
                        suppressNullability = false;
                    }

                    final Iterable valueParameters = propertyOrDeclaration.getValueParameters();
                    valueParameters.getClass();
                    final ArrayList collection3 = new ArrayList<>(CollectionSizesKt.collectionSizeOrDefault(valueParameters, 10));
                    // Each parameter gets the ParamInfo at its own index, and getOrNull yields
                    // null when the spec lists fewer parameters than the declaration.
                    for (ValueParameter next : (Iterable<ValueParameter>) valueParameters) {
                        ParamInfo paramInfo;
                        if (objectSpec != null) {
                            final ArrayList parameters = objectSpec.parameters;
                            paramInfo = (ParamInfo) CollectionUtil.getOrNull(next.index, parameters);
                        } else {
                            paramInfo = null;
                        }

                        final NullabilityResult1 nullabilityResult1 = new NullabilityResult1(next, 24);
                        collection3.add(this.resolveCallable(
                                (FunctionLike) descriptor,
                                next,
                                false,
                                (next != null) ? ListFactory.wrap(wrap, next.getAnnotations()) : wrap,
                                valueParameterTarget,
                                paramInfo,
                                suppressNullability,
                                nullabilityResult1));
                    }

                    final AccessorDescriptor accessor = (descriptor instanceof AccessorDescriptor) ? (AccessorDescriptor) descriptor : null;
                    // A backing-field accessor resolves its result with the FIELD target, and
                    // anything else with METHOD_RETURN_TYPE. Only this call passes flexible =
                    // true, so only return types can have enhancement limited to the head
                    // position.
                    final TargetKind target2 = (accessor != null && DescriptorUtils.isBackingField(accessor))
                            ? TargetKind.FIELD : TargetKind.METHOD_RETURN_TYPE;
                    final ParamInfo info = (objectSpec != null) ? objectSpec.info : null;

                    final SwitchFunction2 function2_2 = SwitchFunction2.CASE_26;
                    final FunctionLike function = (FunctionLike) descriptor;

                    SimpleType resolveCallable = this.resolveCallable(
                            function,
                            propertyOrDeclaration,
                            true,
                            wrap,
                            target2,
                            info,
                            false,
                            function2_2
                    );

                    final SimpleType returnType = descriptor.getReturnType();
                    returnType.getClass();

                    // Marks signatures that mention a type accepted by the type check.
                    boolean marked = TypeUtilities.containsTypeOf(returnType, typeCheck, null);
                    // Checks go in order: return type, then dispatch receiver, then each parameter
                    // type; the first hit stops the search.
                    if (!marked) {
                        final ReceiverRef receiver2 = descriptor.getDispatchReceiver();
                        marked = receiver2 != null && TypeUtilities.containsTypeOf(receiver2.getType(), typeCheck, null);
                    }
                    if (!marked) {
                        final List parameters = descriptor.getValueParameters();
                        parameters.getClass();
                        for (Object parameter : parameters) {
                            final SimpleType type = ((ValueParameter) parameter).getType();
                            type.getClass();
                            if (TypeUtilities.containsTypeOf(type, typeCheck, null)) {
                                marked = true;
                                break;
                            }
                        }
                    }
                    final ExtraData extraData;
                    // A marked signature carries ExtraData pairing DescriptorUtils.DEFAULT_KEY
                    // with a new MarkerValue into withSignature.
                    if (marked) {
                        final DataKey key = DescriptorUtils.DEFAULT_KEY;
                        final MarkerValue marker = new MarkerValue();
                        extraData = new ExtraData(key, marker);
                    } else {
                        extraData = null;
                    }

                    // When nothing resolved to a non-null type and no marker is needed, the
                    // descriptor is kept as is rather than rebuilt.
                    if (receiverType == null && resolveCallable == null) {
                        boolean anyParameter = false;
                        for (Object parameterType : collection3) {
                            if (parameterType != null) {
                                anyParameter = true;
                                break;
                            }
                        }
                        if (!anyParameter && extraData == null) {
                            break enhance;
                        }
                    }

                    // An unresolved receiver falls back to the dispatch receiver's existing type,
                    // so withSignature never loses a receiver that was there.
                    if (receiverType == null) {
                        final ReceiverRef receiver3 = descriptor.getDispatchReceiver();
                        if (receiver3 != null) {
                            receiverType = receiver3.getType();
                        } else {
                            receiverType = null;
                        }
                    }

                    final ArrayList collection5 = new ArrayList<>(CollectionSizesKt.collectionSizeOrDefault(collection3, 10));
                    final Iterator iterator5 = collection3.iterator();
                    while (true) {
                        final int n22 = i;
                        if (!iterator5.hasNext()) {
                            break;
                        }
                        final Object next = iterator5.next();
                        i = n22 + 1;
                        // The counter turns negative only after int overflow. throwIndexOverflow
                        // reports that, and `throw null` makes the branch end with a
                        // NullPointerException if that call returns.
                        if (n22 < 0) {
                            ListFactory.throwIndexOverflow();
                            throw null;
                        }
                        SimpleType type = (SimpleType) next;
                        // A parameter whose resolution gave null keeps the declared type of the
                        // descriptor's parameter at the same index.
                        if (type == null) {
                            type = ((ValueParameter) descriptor.getValueParameters().get(n22)).getType();
                            type.getClass();
                        }
                        collection5.add(type);
                    }

                    // Likewise an unresolved return type keeps the descriptor's declared return
                    // type.
                    if (resolveCallable == null) {
                        resolveCallable = descriptor.getReturnType();
                        resolveCallable.getClass();
                    }
                    descriptor = function.withSignature(receiverType, collection5, resolveCallable, extraData);
                }
            }
            collection2.add(descriptor);
        }
        return collection2;
    }

    /**
     * collectTypes flattens the type into indexed positions, with the head at 0. One
     * ResolvedNullability is computed for each enhanced position from the type's own annotations,
     * defaults and bounds, then merged with the overridden types at the same index. The
     * Substitutor applies the array to the unwrapped type.
     */
    public SimpleType resolveAnnotatedType(
            final ResolutionContext resolutionContext,
            final SimpleType simpleType,
            final List list,
            final ParamInfo paramInfo,
            final boolean suppressNullability
    ) {
        final AnnotationSource source = resolutionContext.source;
        final ViewModelLazy context = resolutionContext.lazy;
        final TypeSystem typeSystem = TypeSystem.INSTANCE;
        final boolean flexible = resolutionContext.flexible;
        simpleType.getClass();
        final ArrayList p = resolutionContext.collectTypes(simpleType);
        final ArrayList list2 = new ArrayList<>(CollectionSizesKt.collectionSizeOrDefault(list, 10));
        final Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            list2.add(resolutionContext.collectTypes((ParamRef) iterator.next()));
        }

        // Only the head is enhanced when some overridden type is not a subtype of this one.
        int n;
        counted: {
            // Example: a return type with 3 positions and one overridden type that is not a
            // supertype gives n = 1, so the array holds only the head's qualifier. Without
            // flexible, or with no overridden types, n equals all positions.
            if (flexible && !list.isEmpty()) {
                final Iterator overriddenIterator = list.iterator();
                while (overriddenIterator.hasNext()) {
                    final ParamRef p2 = (ParamRef) overriddenIterator.next();
                    p2.getClass();
                    final SubtypeChecker checker = ((ResolverComponents) context.module).checker;
                    if (!((DefaultSubtypeChecker) checker).isSubtype(simpleType, (SimpleType) p2)) {
                        n = 1;
                        break counted;
                    }
                }
            }
            n = p.size();
        }

        final ResolvedNullability[] array = new ResolvedNullability[n];

        for (int i = 0; i < n; i++) {
            final ParamEntry w = (ParamEntry) p.get(i);
            final TargetKind target = resolutionContext.target;
            final ParamRef a = w.type;
            final TypeRef typeRef = w.typeParameter;

            final Nullability forced = Nullability.FORCE_FLEXIBILITY;
            final Mutability mutable = Mutability.MUTABLE;
            final Mutability readOnly = Mutability.READ_ONLY;
            final Nullability nullable = Nullability.NULLABLE;
            final Nullability notNull = Nullability.NOT_NULL;

            ResolvedNullability b4;
            resolve: {
                // A position with no type whose type parameter maps to IN variance gets
                // ResolvedNullability.NONE and skips annotation lookup.
                if (a == null) {
                    final Position position;
                    if (typeRef != null) {
                        final Variance variance = typeRef.getVariance();
                        variance.getClass();
                        position = VarianceMapper.toPosition(variance);
                    } else {
                        position = null;
                    }
                    if (position == Position.IN) {
                        ResolvedNullability.Companion.getClass();
                        b4 = ResolvedNullability.NONE;
                        break resolve;
                    }
                }
                final boolean typeNull = (typeRef == null);

                final Iterable empty = EmptyValues.EMPTY;
                Iterable iterable;
                if (a != null) {
                    iterable = ((SimpleType) a).getAnnotations();
                } else {
                    iterable = empty;
                }

                TypeParameterMarker marker;
                final TypeRef annotatedSimpleType;
                // annotatedSimpleType is set only when the position's type is itself a type
                // parameter; it later drives definitelyNotNull.
                if (a != null && (marker = typeSystem.typeParameterOf(a)) != null) {
                    annotatedSimpleType = DescriptorUtils.toTypeRef(marker);
                } else {
                    annotatedSimpleType = null;
                }

                final boolean b3 = target == TargetKind.TYPE_PARAMETER_BOUNDS;
                // Only a position without a type parameter, such as the head, also sees the
                // declaration's annotations, placed before the type's own.
                if (typeNull) {
                    if (!b3) {
                        ((ResolverComponents) context.module).typeConfig.getClass();
                    }
                    Iterable sourceAnnotations;
                    if (source == null || (sourceAnnotations = source.getAnnotations()) == null) {
                        sourceAnnotations = empty;
                    }
                    iterable = CollectionUtil.plus(sourceAnnotations, iterable);
                }

                final ElementResolver xg = ((ResolverComponents) context.module).elementResolver;
                xg.getClass();
                final Iterator iterator4 = iterable.iterator();
                Mutability mutability = null;

                // Conflicting mutability annotations cancel each other.
                while (iterator4.hasNext()) {
                    final ElementRef g = xg.toElementRef(iterator4.next());
                    final Mutability mutability2;
                    // Read-only annotations are checked first, and annotations in neither list are
                    // skipped. Example: a read-only annotation followed by a mutable one sets
                    // mutability to null and stops the scan.
                    if (AnnotationLists.readOnlyAnnotations.contains(g)) {
                        mutability2 = readOnly;
                    } else {
                        if (!AnnotationLists.mutableAnnotations.contains(g)) {
                            continue;
                        }
                        mutability2 = mutable;
                    }
                    if (mutability == null || mutability == mutability2) {
                        mutability = mutability2;
                        continue;
                    }
                    mutability = null;
                    break;
                }

                final AnnotationResolver elementResolver2 = ((ResolverComponents) context.module).elementResolver;
                final ResolveLambda resolveLambda2 = new ResolveLambda(0, resolutionContext, w);
                elementResolver2.getClass();
                NullabilityMigrationStatus nullabilityMigrationStatus = null;
                for (Object o : iterable) {
                    // An annotation that gives no qualifier directly may act through its default
                    // qualifier. The policy comes from the annotation or, failing that, the config
                    // default. IGNORE drops it, and WARN marks the copied status forWarningOnly.
                    NullabilityMigrationStatus useDeclaredNullability = elementResolver2.resolveQualifier(o, (Boolean) resolveLambda2.invoke(o));
                    if (useDeclaredNullability == null) {
                        final Object defaultQualifier = elementResolver2.getDefaultQualifier(o);
                        if (defaultQualifier != null) {
                            ErrorPolicy errorPolicy = elementResolver2.getPolicy(o);
                            if (errorPolicy == null) {
                                errorPolicy = elementResolver2.settings.config.defaultPolicy;
                            }
                            if (errorPolicy == ErrorPolicy.IGNORE) {
                                useDeclaredNullability = null;
                            } else {
                                final NullabilityMigrationStatus a3 = elementResolver2.resolveQualifier(defaultQualifier, (Boolean) resolveLambda2.invoke(defaultQualifier));
                                if (a3 != null) {
                                    useDeclaredNullability = NullabilityMigrationStatus.copy(a3, null, errorPolicy == ErrorPolicy.WARN, 1);
                                } else {
                                    useDeclaredNullability = null;
                                }
                            }
                        } else {
                            useDeclaredNullability = null;
                        }
                    }
                    // Merging: the first status found is kept. A later null or equal status
                    // changes nothing. A warning-only status never replaces a firm one. A firm
                    // status replaces a warning-only one. Two differing statuses of the same kind
                    // conflict, giving null and ending the scan.
                    if (nullabilityMigrationStatus != null) {
                        final boolean c = nullabilityMigrationStatus.forWarningOnly;
                        if (useDeclaredNullability == null || useDeclaredNullability.equals(nullabilityMigrationStatus)) {
                            continue;
                        }
                        final boolean c2 = useDeclaredNullability.forWarningOnly;
                        if (c2 && !c) {
                            continue;
                        }
                        if (c2 || !c) {
                            nullabilityMigrationStatus = null;
                            break;
                        }
                    }
                    nullabilityMigrationStatus = useDeclaredNullability;
                }

                if (nullabilityMigrationStatus != null) {
                    final Nullability nullability = nullabilityMigrationStatus.nullability;
                    b4 = new ResolvedNullability(nullability, mutability,
                            nullability == notNull && annotatedSimpleType != null, nullabilityMigrationStatus.forWarningOnly);
                    break resolve;
                }

                // Nested positions outside type-parameter bounds look up defaults under TYPE_USE;
                // the head and bounds use the context's own target.
                final TargetKind qualifierTarget = !typeNull && !b3 ? TargetKind.TYPE_USE : target;
                final DefaultQualifiers defaults = w.defaults;
                final QualifierDefault qualifierDefault;
                if (defaults != null) {
                    qualifierDefault = (QualifierDefault) defaults.byTarget.get(qualifierTarget);
                } else {
                    qualifierDefault = null;
                }
                final NullabilityMigrationStatus boundStatus;
                if (annotatedSimpleType != null) {
                    boundStatus = ResolutionContext.boundNullability(annotatedSimpleType);
                } else {
                    boundStatus = null;
                }
                NullabilityMigrationStatus defaultStatus;
                if (boundStatus != null) {
                    defaultStatus = NullabilityMigrationStatus.copy(boundStatus, notNull, false, 2);
                } else if (qualifierDefault != null) {
                    defaultStatus = qualifierDefault.status;
                } else {
                    defaultStatus = null;
                }
                // True when the type parameter's bound status is NOT_NULL, or when a default for
                // this target covers type parameters and the position is a type parameter.
                final boolean definitelyNotNull = (boundStatus != null ? boundStatus.nullability : null) == notNull
                        || annotatedSimpleType != null && qualifierDefault != null && qualifierDefault.coversTypeParameters;
                NullabilityMigrationStatus parameterStatus;
                // A NULLABLE bound on the declaring type parameter is turned into
                // FORCE_FLEXIBILITY through copy before it competes with the default.
                if (typeRef != null && (parameterStatus = ResolutionContext.boundNullability(typeRef)) != null) {
                    if (parameterStatus.nullability == nullable) {
                        parameterStatus = NullabilityMigrationStatus.copy(parameterStatus, forced, false, 2);
                    }
                } else {
                    parameterStatus = null;
                }
                if (parameterStatus != null) {
                    final Nullability a5 = parameterStatus.nullability;
                    if (defaultStatus != null) {
                        final Nullability a6 = defaultStatus.nullability;
                        final boolean defaultWarning = defaultStatus.forWarningOnly;
                        final boolean parameterWarning = parameterStatus.forWarningOnly;
                        // The parameter status wins over the default when it is firm and the
                        // default is warning-only. When both have the same warning flag, it wins
                        // when its nullability comes later in Nullability's declaration order. A
                        // warning-only parameter status never replaces a firm default.
                        if ((!parameterWarning || defaultWarning)
                                && (!parameterWarning && defaultWarning || a5.compareTo(a6) >= 0 && a5.compareTo(a6) > 0)) {
                            defaultStatus = parameterStatus;
                        }
                    } else {
                        defaultStatus = parameterStatus;
                    }
                }
                b4 = new ResolvedNullability(defaultStatus != null ? defaultStatus.nullability : null, mutability,
                        definitelyNotNull, defaultStatus != null && defaultStatus.forWarningOnly);
            }

            final ArrayList overriddenQualifiers = new ArrayList<>();
            for (List overriddenList : (ArrayList<List>) list2) {
                // Overridden types are matched by position index; an overridden list shorter than
                // i, or one without a type at i, adds no qualifier.
                final ParamEntry overriddenEntry = (ParamEntry) CollectionUtil.getOrNull(i, overriddenList);
                ParamRef overriddenType;
                final ResolvedNullability qualifier;
                if (overriddenEntry != null && (overriddenType = overriddenEntry.type) != null) {
                    final Nullability direct = ResolutionContext.nullabilityOf(overriddenType);
                    final Nullability nullability;
                    // Nullability read only after unwrapping an enhanced type is marked
                    // forWarningOnly, because it differs from the direct value.
                    if (direct == null) {
                        final SimpleType enhanced = TypeWrappers.unwrapEnhanced((SimpleType) overriddenType);
                        if (enhanced != null) {
                            nullability = ResolutionContext.nullabilityOf(enhanced);
                        } else {
                            nullability = null;
                        }
                    } else {
                        nullability = direct;
                    }
                    final String mappingsName = MutabilityMappings.NAME;
                    final SimpleType lower = typeSystem.lowerBoundOf(overriddenType);
                    final Sentinel sentinel = TypeUtilities.SENTINEL;
                    final Classifier lowerClassifier = lower.getConstructor().getDeclarationDescriptor();
                    final ClassLike lowerClass = (lowerClassifier instanceof ClassLike) ? (ClassLike) lowerClassifier : null;
                    final QualifiedName lowerName = lowerClass != null ? ClassNames.nameOf(lowerClass) : null;
                    final Mutability overriddenMutability;
                    // Mutability comes from the lower bound's class name in readOnlyTypes first,
                    // and only then from the upper bound's class name in mutableTypes.
                    if (MutabilityMappings.readOnlyTypes.containsKey(lowerName)) {
                        overriddenMutability = readOnly;
                    } else {
                        final Classifier upperClassifier = typeSystem.upperBoundOf(overriddenType).getConstructor().getDeclarationDescriptor();
                        final ClassLike upperClass = (upperClassifier instanceof ClassLike) ? (ClassLike) upperClassifier : null;
                        final QualifiedName upperName = upperClass != null ? ClassNames.nameOf(upperClass) : null;
                        overriddenMutability = MutabilityMappings.mutableTypes.containsKey(upperName) ? mutable : null;
                    }
                    final boolean notNullType = typeSystem.isDefinitelyNonNull(overriddenType)
                            || ((SimpleType) overriddenType).unwrap() instanceof NotNullType;
                    qualifier = new ResolvedNullability(nullability, overriddenMutability, notNullType, nullability != direct);
                } else {
                    qualifier = null;
                }
                if (qualifier != null) {
                    overriddenQualifiers.add(qualifier);
                }
            }

            final boolean first = i == 0 && flexible;
            final boolean vararg = i == 0 && source instanceof ValueParameter && ((ValueParameter) source).elementType != null;
            final Nullability ownNullability = b4.nullability;

            final ArrayList trusted = new ArrayList<>();
            // Only firm qualifiers count as trusted; a firm FORCE_FLEXIBILITY on this type
            // overrides any selection.
            for (ResolvedNullability qualifier : (ArrayList<ResolvedNullability>) overriddenQualifiers) {
                final Nullability trustedNullability = qualifier.forWarningOnly ? null : qualifier.nullability;
                if (trustedNullability != null) {
                    trusted.add(trustedNullability);
                }
            }
            final Set trustedSet = CollectionUtil.toSet(trusted);
            final Nullability ownTrusted = b4.forWarningOnly ? null : ownNullability;
            final Nullability trustedResult;
            if (ownTrusted == forced) {
                trustedResult = forced;
            } else {
                trustedResult = (Nullability) Qualifiers.select(trustedSet, notNull, nullable, ownTrusted, first);
            }

            Nullability nullability = forced;
            // Without a trusted result, selection is repeated over all qualifiers, warning-only
            // ones included, unless this type's own nullability is FORCE_FLEXIBILITY, which then
            // stays.
            if (trustedResult == null) {
                final ArrayList all = new ArrayList<>();
                for (ResolvedNullability qualifier : (ArrayList<ResolvedNullability>) overriddenQualifiers) {
                    final Nullability any = qualifier.nullability;
                    if (any != null) {
                        all.add(any);
                    }
                }
                final Set allSet = CollectionUtil.toSet(all);
                if (ownNullability != forced) {
                    nullability = (Nullability) Qualifiers.select(allSet, notNull, nullable, ownNullability, first);
                }
            } else {
                nullability = trustedResult;
            }

            final ArrayList mutabilities = new ArrayList<>();
            for (ResolvedNullability qualifier : (ArrayList<ResolvedNullability>) overriddenQualifiers) {
                final Mutability overriddenMutability = qualifier.mutability;
                if (overriddenMutability != null) {
                    mutabilities.add(overriddenMutability);
                }
            }
            final Mutability resultMutability = (Mutability) Qualifiers.select(CollectionUtil.toSet(mutabilities), mutable, readOnly, b4.mutability, first);

            final Nullability finalNullability;
            // Suppression drops nullability entirely, and so does a NULLABLE result on the head of
            // a vararg parameter.
            if (nullability != null && !suppressNullability && (!vararg || nullability != nullable)) {
                finalNullability = nullability;
            } else {
                finalNullability = null;
            }

            boolean definitelyNotNull = false;
            if (finalNullability == notNull) {
                if (b4.definitelyNotNull) {
                    definitelyNotNull = true;
                } else {
                    for (ResolvedNullability qualifier : (ArrayList<ResolvedNullability>) overriddenQualifiers) {
                        if (qualifier.definitelyNotNull) {
                            definitelyNotNull = true;
                            break;
                        }
                    }
                }
            }
            // Since a non-null trusted result becomes nullability, migrated is true exactly when
            // the final value came from the fallback that counted warning-only qualifiers.
            final boolean migrated = finalNullability != null && trustedResult != nullability;
            array[i] = new ResolvedNullability(finalNullability, resultMutability, definitelyNotNull, migrated);
        }

        // Positions at index n or beyond have no array entry; substitution starts at index 0 and
        // honours the context's shallow flag.
        final ResolveLambda resolveLambda = new ResolveLambda(1, paramInfo, array);
        final boolean shallow = resolutionContext.shallow;
        return (SimpleType) Substitutor.substitute(simpleType.unwrap(), resolveLambda, 0, shallow).result;
    }

}
