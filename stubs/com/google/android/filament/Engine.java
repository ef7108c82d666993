// Stand-in for the Filament renderer (com.google.android.filament), which no registry serves here.
// It keeps the scene's entities, transforms, parameters and buffers as data and draws nothing.
package com.google.android.filament;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

public class Engine {
    private final TransformManager transformManager = new TransformManager();
    private final RenderableManager renderableManager = new RenderableManager();
    private final LightManager lightManager = new LightManager();
    private final Map<Integer, Camera> cameras = new HashMap<>();
    /** Every object this engine made and has not yet destroyed. */
    private final Set<Object> live = Collections.newSetFromMap(new IdentityHashMap<>());

    /**
     * Makes a plain Java object with no backend or native engine, unlike Filament, whose create
     * builds a native engine.
     */
    public static Engine create() {
        return new Engine();
    }

    synchronized <T> T track(T object) {
        live.add(object);
        return object;
    }

    private synchronized void release(Object object) {
        live.remove(object);
    }

    /** Whether the engine made the object and has not yet destroyed it. */
    public synchronized boolean isLive(Object object) {
        return live.contains(object);
    }

    /**
     * Only forgets the tracked objects, unlike Filament, where destroy also frees the native
     * engine and the resources it still holds.
     */
    public void destroy() {
        synchronized (this) {
            live.clear();
        }
    }

    public EntityManager getEntityManager() {
        return EntityManager.get();
    }

    public TransformManager getTransformManager() {
        return transformManager;
    }

    public RenderableManager getRenderableManager() {
        return renderableManager;
    }

    public LightManager getLightManager() {
        return lightManager;
    }

    public Scene createScene() {
        return track(new Scene(this));
    }

    public View createView() {
        return track(new View());
    }

    public Renderer createRenderer() {
        return track(new Renderer());
    }

    public SwapChain createSwapChain(Object surface) {
        return track(new SwapChain(surface));
    }

    public Camera createCamera(int entity) {
        Camera camera = new Camera(entity);
        cameras.put(entity, camera);
        return track(camera);
    }

    public void destroyCameraComponent(int entity) {
        release(cameras.remove(entity));
    }

    /** Drops every component of the entity: its transform, renderable and light. */
    public void destroyEntity(int entity) {
        transformManager.destroy(entity);
        renderableManager.destroy(entity);
        lightManager.destroy(entity);
    }

    public void destroyScene(Scene scene) {
        release(scene);
    }

    public void destroyView(View view) {
        release(view);
    }

    public void destroyRenderer(Renderer renderer) {
        release(renderer);
    }

    public void destroySwapChain(SwapChain swapChain) {
        release(swapChain);
    }

    public void destroyMaterial(Material material) {
        release(material);
    }

    public void destroyMaterialInstance(MaterialInstance instance) {
        release(instance);
    }

    public void destroyTexture(Texture texture) {
        release(texture);
    }

    public void destroyVertexBuffer(VertexBuffer buffer) {
        release(buffer);
    }

    public void destroyIndexBuffer(IndexBuffer buffer) {
        release(buffer);
    }

    public void destroyColorGrading(ColorGrading colorGrading) {
        release(colorGrading);
    }
}
