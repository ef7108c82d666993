/*
 * Holds per-child layout settings for a coordinator-style parent: gravity, anchor, keyline, inset
 * and dodge values, flags for blocked touch and nested scroll, and an optional LayoutBehavior. The
 * attribute-set constructor reads these from the styleable array and resolves the behavior class
 * name. It builds the behavior through a reflected constructor cached per thread, and tells the
 * behavior it is attached only after the TypedArray is recycled. The copy constructors take only
 * size and margin data, so every extra field keeps its default.
 */
package com.zenmefen.game.support;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class BehaviorLayoutParams extends ViewGroup.MarginLayoutParams {
    public LayoutBehavior behavior;
    public boolean didBlockNestedScroll;
    public boolean didBlockTouch;
    public View dodgeAnchorView;
    public View anchorView;
    public int gravity = 0;
    public int anchorGravity = 0;
    public int keyline = -1;
    public int anchorId = -1;

    public int insetEdge;
    public int insetOffset;
    public int dodgeGravity = 0;

    public int insetGravity = 0;

    /**
     * Type 0 reports didBlockTouch and type 1 reports didBlockNestedScroll; any other type returns
     * false.
     */
    public final boolean isBlockingForType(int i) {
        if (i != 0) {
            return i == 1 && this.didBlockNestedScroll;
        }
        return this.didBlockTouch;
    }

    public BehaviorLayoutParams() {
        // Both dimensions are -2, the platform value for WRAP_CONTENT.
        super(-2, -2);
    }

    public BehaviorLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public BehaviorLayoutParams(BehaviorLayoutParams behaviorLayoutParams) {
        super((ViewGroup.MarginLayoutParams) behaviorLayoutParams);
    }

    public BehaviorLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }

    /**
     * Set whenever the behavior attribute is present, even when its string is empty and behavior
     * stays null.
     */
    public boolean hasBehavior = false;
    public final Rect insetsRect = new Rect();

    public BehaviorLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutBehavior obj;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, ViewStyleables.coordinatorLayoutParams);
        // Indices 0 to 6 of the styleable array are gravity, anchor id, anchor gravity, behavior
        // name, inset gravity, dodge gravity and keyline; absent attributes leave 0, or -1 for the
        // anchor id and keyline.
        this.gravity = obtainStyledAttributes.getInteger(0, 0);
        this.anchorId = obtainStyledAttributes.getResourceId(1, -1);
        this.anchorGravity = obtainStyledAttributes.getInteger(2, 0);
        this.keyline = obtainStyledAttributes.getInteger(6, -1);
        this.dodgeGravity = obtainStyledAttributes.getInt(5, 0);
        this.insetGravity = obtainStyledAttributes.getInt(4, 0);
        boolean hasValue = obtainStyledAttributes.hasValue(3);
        this.hasBehavior = hasValue;
        if (hasValue) {
            String string = obtainStyledAttributes.getString(3);
            String widgetPackage = CoordinatorLayout.WIDGET_PACKAGE_NAME;
            obj = null;
            if (!TextUtils.isEmpty(string)) {
                // Resolve relative and unqualified behavior class names
                if (string.startsWith(".")) {
                    // A leading dot makes the name relative to the app package, so
                    // ".ui.DragBehavior" under package "a.b" becomes "a.b.ui.DragBehavior".
                    string = context.getPackageName() + string;
                } else if (string.indexOf('.') < 0) {
                    // A name with no dot is placed in the widget package, unless that package name
                    // is empty.
                    String str = CoordinatorLayout.WIDGET_PACKAGE_NAME;
                    if (!TextUtils.isEmpty(str)) {
                        string = str + '.' + string;
                    }
                }
                try {
                    // Constructors are cached in a per-thread map keyed by the resolved name, so
                    // each thread does the reflective lookup once per class; the class is loaded
                    // without running static initialization.
                    ThreadLocal threadLocal2 = CoordinatorLayout.sConstructors;
                    Map map = (Map) threadLocal2.get();
                    if (map == null) {
                        map = new HashMap();
                        threadLocal2.set(map);
                    }
                    Constructor constructor = (Constructor) map.get(string);
                    if (constructor == null) {
                        constructor = Class.forName(string, false, context.getClassLoader()).getConstructor(CoordinatorLayout.CONSTRUCTOR_PARAMS);
                        constructor.setAccessible(true);
                        map.put(string, constructor);
                    }
                    // The behavior class needs a public constructor matching CONSTRUCTOR_PARAMS,
                    // and it receives the same context and attribute set.
                    obj = (LayoutBehavior) constructor.newInstance(context, attributeSet);
                } catch (Exception e) {
                    Failures.rethrow("Could not inflate Behavior subclass ".concat(string), e);
                    throw null;
                }
            }
            this.behavior = obj;
        }
        // The TypedArray is recycled before the behavior callback runs, and by then every
        // attribute field is already set.
        obtainStyledAttributes.recycle();
        LayoutBehavior obj2 = this.behavior;
        if (obj2 != null) {
            obj2.onAttachedToLayoutParams(this);
        }
    }
}
