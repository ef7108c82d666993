// Stand-in for SceneView (io.github.sceneview), which no registry serves here: only the members the
// project calls, doing their plain work; nothing is drawn.
package io.github.sceneview.collision;

public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) throw new NullPointerException(String.valueOf(message));
        return reference;
    }

    public static void checkElementIndex(int index, int size, String message) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException(message + " (" + index + " of " + size + ")");
    }
}
