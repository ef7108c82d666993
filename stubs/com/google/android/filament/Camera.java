// Stand-in for the Filament renderer (com.google.android.filament), which no registry serves here.
// It keeps the scene's entities, transforms, parameters and buffers as data and draws nothing.
package com.google.android.filament;

public class Camera {
    public enum Fov { VERTICAL }

    private final int entity;
    private final double[] projection = new double[4];
    private final double[] lookAt = new double[9];
    private final float[] exposure = {16f, 1f / 125f, 100f};

    Camera(int entity) {
        this.entity = entity;
    }

    public int getEntity() {
        return entity;
    }

    public void setProjection(double fovInDegrees, double aspect, double near, double far, Fov direction) {
        projection[0] = fovInDegrees;
        projection[1] = aspect;
        projection[2] = near;
        projection[3] = far;
    }

    public void lookAt(double eyeX, double eyeY, double eyeZ, double centerX, double centerY, double centerZ,
                       double upX, double upY, double upZ) {
        double[] v = {eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ};
        System.arraycopy(v, 0, lookAt, 0, 9);
    }

    public double[] getLookAt() {
        return lookAt;
    }

    public void setExposure(float aperture, float shutterSpeed, float sensitivity) {
        exposure[0] = aperture;
        exposure[1] = shutterSpeed;
        exposure[2] = sensitivity;
    }

    /**
     * The distance is ignored in this stub, unlike Filament, where it sets the focus distance that
     * depth of field uses.
     */
    public void setFocusDistance(float distance) {
    }
}
