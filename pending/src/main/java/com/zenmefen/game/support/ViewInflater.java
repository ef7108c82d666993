/*
 * Creates views during layout inflation. Typed factory methods build the themed widgets.
 * createViewByName builds any other View subclass reflectively through its (Context, AttributeSet)
 * constructor. Found constructors go into a static cache shared by all instances, so lookups by
 * name repeat only until one succeeds.
 */
package com.zenmefen.game.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zenmefen.game.R;

import java.lang.reflect.Constructor;

public class ViewInflater {
    public static final Class[] VIEW_CONSTRUCTOR_SIGNATURE = {Context.class, AttributeSet.class};
    public static final int[] ONCLICK_ATTRS = {android.R.attr.onClick};
    public static final int[] ACCESSIBILITY_HEADING_ATTRS = {android.R.attr.accessibilityHeading};
    public static final int[] ACCESSIBILITY_PANE_TITLE_ATTRS = {android.R.attr.accessibilityPaneTitle};
    public static final int[] SCREEN_READER_FOCUSABLE_ATTRS = {android.R.attr.screenReaderFocusable};
    public static final String[] WIDGET_PACKAGE_PREFIXES = {"android.widget.", "android.view.", "android.webkit."};
    public static final ConstructorCache CONSTRUCTOR_CACHE = new ConstructorCache(0);
    /**
     * Argument array for the reflected constructor, in the order VIEW_CONSTRUCTOR_SIGNATURE gives.
     */
    public final Object[] constructorArgs = new Object[2];

    public ThemedEditText createEditText(Context theme, AttributeSet attrs) {
        return new ThemedEditText(theme, attrs);
    }

    public ThemedButton createButton(Context theme, AttributeSet attrs) {
        return new ThemedButton(theme, attrs, R.attr.buttonStyle);
    }

    public ThemedCheckBox createCheckBox(Context theme, AttributeSet attrs) {
        return new ThemedCheckBox(theme, attrs, R.attr.checkboxStyle);
    }

    public ThemedTextView createTextView(Context theme, AttributeSet attrs) {
        return new ThemedTextView(theme, attrs);
    }

    public ThemedImageView createImageView(Context theme, AttributeSet attrs) {
        return new ThemedImageView(theme, attrs);
    }

    public final View createViewByName(Context context, String name, String prefix) {
        ConstructorCache constructorCache = CONSTRUCTOR_CACHE;
        // The cache key is the bare name without the prefix, so one name given with different
        // prefixes shares a single entry.
        Constructor constructor = (Constructor) constructorCache.get(name);
        try {
            if (constructor == null) {
                // Loads the class through the context's class loader without initializing it,
                // putting the prefix in front of the name when one is given. asSubclass rejects
                // classes that are not Views.
                constructor = Class.forName(prefix != null ? prefix.concat(name) : name, false, context.getClassLoader())
                        .asSubclass(View.class).getConstructor(VIEW_CONSTRUCTOR_SIGNATURE);
                constructorCache.put(name, constructor);
            }
            constructor.setAccessible(true);
            return (View) constructor.newInstance(this.constructorArgs);
        } catch (Exception e) {
            // Any failure yields null instead of an exception and leaves the cache as it was. That
            // includes a missing class or constructor, a non-View class and a constructor that
            // throws.
            return null;
        }
    }
}
