// Stand-in for the layout-node setters under the code's own names: each hands on to the real
// androidx.compose.ui.node.ComposeUiNode.Companion. NodeOps, NodeSetters, UiNodeSetters,
// UiNodeCompanion and ComposeNodeCompanion are other names of this class.
package com.zenmefen.game.support;

import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public class ComposeNodeSlots {
    private static final ComposeUiNode.Companion NODE = ComposeUiNode.Companion;

    public static final Function0 CONSTRUCTOR = NODE.getConstructor();
    public static final Function0 Constructor = CONSTRUCTOR;
    public static final Function0 NODE_CONSTRUCTOR = CONSTRUCTOR;
    public static final Function0 NODE_FACTORY = CONSTRUCTOR;
    public static final Function0 constructor = CONSTRUCTOR;
    public static final Function0 nodeConstructor = CONSTRUCTOR;
    public static final Function0 nodeFactory = CONSTRUCTOR;
    public static final Function0 b = CONSTRUCTOR;

    public static final Function2 SET_MODIFIER = NODE.getSetModifier();
    public static final Function2 SetModifier = SET_MODIFIER;
    public static final Function2 setModifier = SET_MODIFIER;
    public static final Function2 modifierSetter = SET_MODIFIER;
    public static final Function2 c = SET_MODIFIER;

    public static final Function2 SET_MEASURE_POLICY = NODE.getSetMeasurePolicy();
    public static final Function2 SetMeasurePolicy = SET_MEASURE_POLICY;
    public static final Function2 setMeasurePolicy = SET_MEASURE_POLICY;
    public static final Function2 measurePolicySetter = SET_MEASURE_POLICY;
    public static final Function2 SET_POLICY = SET_MEASURE_POLICY;
    public static final Function2 e = SET_MEASURE_POLICY;

    public static final Function2 SET_LOCALS = NODE.getSetResolvedCompositionLocals();
    public static final Function2 SET_LOCAL_MAP = SET_LOCALS;
    public static final Function2 SET_RESOLVED_COMPOSITION_LOCALS = SET_LOCALS;
    public static final Function2 SetCompositionLocalMap = SET_LOCALS;
    public static final Function2 setLocals = SET_LOCALS;
    public static final Function2 setLocalMap = SET_LOCALS;
    public static final Function2 localMapSetter = SET_LOCALS;
    public static final Function2 localsSetter = SET_LOCALS;
    public static final Function2 d = SET_LOCALS;

    public static final Function2 SET_COMPOSITE_KEY_HASH = NODE.getSetCompositeKeyHash();
    public static final Function2 SET_COMPOSITE_HASH = SET_COMPOSITE_KEY_HASH;
    public static final Function2 SET_HASH = SET_COMPOSITE_KEY_HASH;
    public static final Function2 SET_KEY_HASH = SET_COMPOSITE_KEY_HASH;
    public static final Function2 SetCompositeKeyHash = SET_COMPOSITE_KEY_HASH;
    public static final Function2 setCompositeHash = SET_COMPOSITE_KEY_HASH;
    public static final Function2 setCompositeKeyHash = SET_COMPOSITE_KEY_HASH;
    public static final Function2 setKeyHash = SET_COMPOSITE_KEY_HASH;
    public static final Function2 hashSetter = SET_COMPOSITE_KEY_HASH;
    public static final Function2 f = SET_COMPOSITE_KEY_HASH;

    public static Function0 constructor() { return CONSTRUCTOR; }
    public static Function0 nodeConstructor() { return CONSTRUCTOR; }
    public static Function2 modifierSetter() { return SET_MODIFIER; }
    public static Function2 currentModifierSetter() { return SET_MODIFIER; }
    public static Function2 setModifier() { return SET_MODIFIER; }
}
