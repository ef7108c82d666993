/*
 * Destroys Filament entities whose ids have been queued, in one batch on the caller's thread,
 * using the engine, scene and managers passed in. The ids sit in static ConcurrentLinkedQueues, so
 * other threads can add to them while a batch runs. Each batch polls until the id queue is empty.
 */
package com.zenmefen.game.support;

import android.util.Log;

import com.google.android.filament.Engine;
import com.google.android.filament.RenderableManager;
import com.google.android.filament.Scene;
import com.google.android.filament.TransformManager;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class FilamentEntityCleaner {

    /**
     * Holds boxed Integer entity ids; poll removes each one as it is taken, so an id is handled at
     * most once per add.
     */
    public static final ConcurrentLinkedQueue pendingEntityIds = new ConcurrentLinkedQueue<>();
    public static final ConcurrentLinkedQueue deferredQueue = new ConcurrentLinkedQueue<>();

    /**
     * Removes every queued entity from the scene and destroys its renderable
     * and transform components and the entity itself.
     */
    public static void destroyPendingEntities(Engine engine, Scene scene, RenderableManager renderableManager,
            TransformManager transformManager) {
        // A non-empty deferredQueue makes the method throw what ThrowHelper.forIterator builds,
        // before any pending id is touched.
        Iterator iterator = deferredQueue.iterator();
        if (iterator.hasNext()) {
            throw ThrowHelper.forIterator(iterator);
        }

        Integer pendingEntityId;
        // Ids added while the loop runs are handled in the same batch, since poll reads the live
        // queue until it returns null.
        while ((pendingEntityId = (Integer) pendingEntityIds.poll()) != null) {
            int entityId = pendingEntityId.intValue();
            try {
                // The entity leaves the scene before its components go, and the entity itself is
                // destroyed last; each component is destroyed only if its manager reports one,
                // since an entity may lack either.
                scene.removeEntity(entityId);

                if (renderableManager.hasComponent(entityId)) {
                    renderableManager.destroy(entityId);
                }

                if (transformManager.hasComponent(entityId)) {
                    transformManager.destroy(entityId);
                }

                engine.destroyEntity(entityId);
            } catch (Exception e) {
                // A failure is logged with the id and the loop moves on; the id is already polled,
                // so it is not retried.
                Log.e("FilamentQueue", "Failed native destruction for entity " + entityId, e);
            }
        }
    }
}
