// Stand-in for SceneView (io.github.sceneview), which no registry serves here: only the members the
// project calls, doing their plain work; nothing is drawn.
package io.github.sceneview.collision;

/** A column-major 4x4 matrix. */
public class Matrix {
    public final float[] data = new float[16];

    public Matrix() {
        data[0] = data[5] = data[10] = data[15] = 1f;
    }

    public void makeScale(float scale) {
        java.util.Arrays.fill(data, 0f);
        data[0] = data[5] = data[10] = scale;
        data[15] = 1f;
    }

    public void setTranslation(Vector3 t) {
        data[12] = t.x;
        data[13] = t.y;
        data[14] = t.z;
    }
}
