/*
 * Fills in the accessibility node for one LayoutNode after the default delegate has run. It may
 * hide the node, then sets its parent to the nearest qualifying ancestor's semantics id under the
 * parent view, using -1 for the root or no ancestor. It then applies traversal-before and
 * traversal-after links from AccessibilityHelper's id maps. Each link targets an interop view
 * holder when one exists for the id, falls back to a virtual id under the parent view, and also
 * records extra data through DebugOptions.addExtraData.
 */
package com.zenmefen.game.support;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class TraversalAccessibilityDelegate extends AccessibilityDelegateBase {
    public final DebugOptions ownerView;
    public final LayoutNode layoutNode;
    public final DebugOptions parent;

    public TraversalAccessibilityDelegate(DebugOptions debugOptions, LayoutNode layoutNode, DebugOptions debugOptions2) {
        super();
        this.ownerView = debugOptions;
        this.layoutNode = layoutNode;
        this.parent = debugOptions2;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper nodeInfoWrapper) {
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfoWrapper.info;
        this.defaultDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        DebugOptions debugOptions = this.ownerView;
        AccessibilityHelper helper = debugOptions.accessibilityHelper;
        if (helper.shouldHideNodes()) {
            accessibilityNodeInfo.setVisibleToUser(false);
        }
        LayoutNode layoutNode = this.layoutNode;
        // Nearest ancestor that carries semantics
        LayoutNode v = layoutNode.parentNode();
        while (true) {
            if (v == null) {
                v = null;
                break;
            } else if (v.nodes.has(8)) {
                break;
            } else {
                v = v.parentNode();
            }
        }
        // Both the root semantics node's id and a missing ancestor become -1; for example,
        // ancestor id 12 stays 12 when the root id is 1.
        Integer valueOf = v != null ? Integer.valueOf(v.semanticsId) : null;
        if (valueOf != null) {
            if (valueOf != null && valueOf.intValue() == debugOptions.getSemanticsOwner().rootNode().id) {
                valueOf = -1;
            }
        } else {
            valueOf = -1;
        }
        int intValue = valueOf.intValue();
        nodeInfoWrapper.parentNodeId = intValue;
        DebugOptions parent = this.parent;
        accessibilityNodeInfo.setParent(parent, intValue);
        int i2 = layoutNode.semanticsId;
        // A value of -1 from traversalBeforeIds means no before-link is set for this node.
        int d = helper.traversalBeforeIds.get(i2);
        if (d != -1) {
            // Links to an embedded view holder when one is registered for target id d, and
            // otherwise to virtual node d under the parent view.
            InteropViewHolder holder = MathUtils.findViewHolder(debugOptions.getAndroidViewsHandler$ui_release(), d);
            if (holder != null) {
                accessibilityNodeInfo.setTraversalBefore(holder);
            } else {
                accessibilityNodeInfo.setTraversalBefore(parent, d);
            }
            DebugOptions.addExtraData(debugOptions, i2, accessibilityNodeInfo, helper.beforeExtraKey);
        }
        // The after-link follows the same rules as the before-link, using traversalAfterIds and
        // afterExtraKey.
        int d2 = helper.traversalAfterIds.get(i2);
        if (d2 != -1) {
            InteropViewHolder holder2 = MathUtils.findViewHolder(debugOptions.getAndroidViewsHandler$ui_release(), d2);
            if (holder2 != null) {
                accessibilityNodeInfo.setTraversalAfter(holder2);
            } else {
                accessibilityNodeInfo.setTraversalAfter(parent, d2);
            }
            DebugOptions.addExtraData(debugOptions, i2, accessibilityNodeInfo, helper.afterExtraKey);
        }
    }
}
