/*
 * Key object that pairs a Resources instance with a Theme. Two keys are equal only when they are
 * of exactly the same class, their resources are equal, and their themes are equal or both null.
 */
package com.zenmefen.game.support;

import android.content.res.Resources;

import java.util.Objects;

public final class ResourcesThemeKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ResourcesThemeKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    public int hashCode() {
        return Objects.hash(this.resources, this.theme);
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (this.getClass() != object.getClass()) {
            return false;
        }
        ResourcesThemeKey resourcesThemeKey = (ResourcesThemeKey)object;
        // resources must be non-null here, while theme may be null on either side.
        return this.resources.equals((Object)resourcesThemeKey.resources) && Objects.equals(this.theme, resourcesThemeKey.theme);
    }
}
