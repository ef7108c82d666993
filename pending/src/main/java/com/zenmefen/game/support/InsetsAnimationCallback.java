/*
 * Adapts platform window-insets animation callbacks to a ViewHandler. Each platform animation gets
 * one ViewContext, which getState creates on first use and caches in animationStates until onEnd
 * removes it. Its wrapper carries the fraction copied in onProgress. onPrepare, onStart,
 * onProgress and onEnd pass these contexts to the owner's onDetach, onDispatchEvent, onApplyState
 * and onAttach.
 */
package com.zenmefen.game.support;

import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class InsetsAnimationCallback extends WindowInsetsAnimation.Callback {
    public List activeAnimations;
    public ArrayList animationList;
    public final HashMap animationStates = new HashMap();
    public final ViewHandler owner;

    public InsetsAnimationCallback(ViewHandler viewHandler) {
        // The dispatch mode passed to the platform comes from the owner.
        super(viewHandler.mode);
        this.owner = viewHandler;
    }

    public final ViewContext getState(WindowInsetsAnimation windowInsetsAnimation) {
        HashMap hashMap = this.animationStates;
        ViewContext viewContext = (ViewContext) hashMap.get(windowInsetsAnimation);
        if (viewContext != null) {
            return viewContext;
        }
        ViewContext viewContext2 = new ViewContext(0, null, 0L);
        viewContext2.wrapper = new InsetsAnimationImpl(windowInsetsAnimation);
        hashMap.put(windowInsetsAnimation, viewContext2);
        return viewContext2;
    }

    public final void onEnd(WindowInsetsAnimation windowInsetsAnimation) {
        // The owner is told before the entry is removed; an animation never seen before gets a
        // fresh context here that is dropped right after.
        this.owner.onAttach(getState(windowInsetsAnimation));
        this.animationStates.remove(windowInsetsAnimation);
    }

    public final void onPrepare(WindowInsetsAnimation windowInsetsAnimation) {
        this.owner.onDetach(getState(windowInsetsAnimation));
    }

    public final WindowInsets onProgress(WindowInsets windowInsets, List list) {
        ArrayList arrayList = this.animationList;
        // The list and its unmodifiable view are made once, sized to the first call's list, then
        // cleared and refilled on each call, so the view handed to the owner stays the same
        // object.
        if (arrayList == null) {
            ArrayList arrayList2 = new ArrayList(list.size());
            this.animationList = arrayList2;
            this.activeAnimations = Collections.unmodifiableList(arrayList2);
        } else {
            arrayList.clear();
        }
        // Walks the platform list from last to first, so the owner sees the animations in reverse
        // order.
        for (int size = list.size() - 1; size >= 0; size--) {
            WindowInsetsAnimation windowInsetsAnimation = (WindowInsetsAnimation) list.get(size);
            ViewContext state = getState(windowInsetsAnimation);
            state.wrapper.setFraction(windowInsetsAnimation.getFraction());
            this.animationList.add(state);
        }
        return this.owner.onApplyState(ViewState.of(null, windowInsets), this.activeAnimations).toWindowInsets();
    }

    public final WindowInsetsAnimation.Bounds onStart(WindowInsetsAnimation windowInsetsAnimation, WindowInsetsAnimation.Bounds bounds) {
        ViewContext state = getState(windowInsetsAnimation);
        InputEvent inputEvent = new InputEvent(bounds);
        InputEvent onDispatchEvent = this.owner.onDispatchEvent(state, inputEvent);
        onDispatchEvent.getClass();
        InsetsBoundsFactory.init();
        return InsetsBoundsFactory.create(((InsetsValue) onDispatchEvent.lower).toInsets(), ((InsetsValue) onDispatchEvent.upper).toInsets());
    }
}
