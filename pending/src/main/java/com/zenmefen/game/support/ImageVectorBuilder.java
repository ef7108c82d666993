/*
 * Assembles a vector image from paths held in a stack of groups, then freezes it into one
 * ParticleStyle. The constructor fixes a 24 by 24 size and viewport and an unspecified tint, and
 * seeds the stack with an empty root group. addPath appends to whichever group is on top. build
 * folds any remaining nested groups into their parents and wraps the root. The builder is single
 * use: after build, both addPath and build raise.
 */
package com.zenmefen.game.support;

import java.util.ArrayList;

public final class ImageVectorBuilder {
    public boolean built;
    public final String name;
    public final float defaultWidth;
    public final float defaultHeight;
    public final float viewportWidth;
    public final float viewportHeight;
    public final long tintColor;
    public final int tintBlendMode;
    public final boolean autoMirror;
    public final ArrayList groupStack;
    public final GroupBuilder rootGroup;

    public ImageVectorBuilder(String name, boolean autoMirror) {
        Color3.Companion.getClass();
        long unspecified = Color3.UNSPECIFIED;
        BlendModes.Companion.getClass();
        this.name = name;
        this.defaultWidth = 24f;
        this.defaultHeight = 24f;
        this.viewportWidth = 24f;
        this.viewportHeight = 24f;
        this.tintColor = unspecified;
        this.tintBlendMode = 5;
        this.autoMirror = autoMirror;
        this.groupStack = new ArrayList();
        int fillType = VectorDefaults.FILL_TYPE;
        ArrayList arrayList = new ArrayList<>();
        GroupBuilder groupBuilder = new GroupBuilder();
        groupBuilder.clipPath = EmptyValues.EMPTY_LIST;
        groupBuilder.children = arrayList;
        this.rootGroup = groupBuilder;
        // The root sits at the bottom of the stack and is never popped, so addPath always has a
        // group to add to.
        this.groupStack.add(this.rootGroup);
    }

    public static void addPath(ImageVectorBuilder imageVectorBuilder, ArrayList pathData, PathFill fill) {
        if (imageVectorBuilder.built)
            StateErrors.raise("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
        // Paths always go to the last element of the stack, which is the innermost open group.
        ArrayList arrayList2 = imageVectorBuilder.groupStack;
        ((GroupBuilder) arrayList2.get(arrayList2.size() - 1)).children.add(new VectorPath(pathData, fill));
    }

    public final ParticleStyle build() {
        if (built)
            StateErrors.raise("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
        // Pops until only the root remains, wrapping each popped group into its parent's children.
        // For example, with the stack [root, A, B], B is added to A, and then A is added to root.
        while (true) {
            ArrayList arrayList = groupStack;
            if (arrayList.size() <= 1)
                break;
            if (built)
                StateErrors.raise("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
            GroupBuilder remove = (GroupBuilder) arrayList.remove(arrayList.size() - 1);
            ArrayList parent = ((GroupBuilder) arrayList.get(arrayList.size() - 1)).children;
            remove.getClass();
            parent.add(new PathSegments(remove.children, remove.clipPath));
        }
        GroupBuilder root = rootGroup;
        root.getClass();
        // The root is wrapped last, after every nested group has been folded into it.
        PathSegments rootSegments = new PathSegments(root.children, root.clipPath);
        ParticleStyle result = new ParticleStyle(name, defaultWidth, defaultHeight, viewportWidth, viewportHeight, rootSegments, tintColor, tintBlendMode, autoMirror);
        // built is set only after the result exists; from then on, every entry point raises.
        built = true;
        return result;
    }
}
