/*
 * Adapts a RenderableSource to sceneview's AnimatableModel using Filament entities. The
 * constructor validates the transform provider and the renderable, then creates a root entity with
 * a transform component. When the source's transform data has a scale other than 1 or a non-zero
 * offset, it also builds a scale-and-translation Matrix and creates a child entity, parented to
 * the root, with that matrix as its local transform. The animation accessors read the animations
 * list, and applyAnimationChange declines every change.
 */
package com.zenmefen.game.support;

import com.google.android.filament.Engine;
import com.google.android.filament.EntityManager;
import com.google.android.filament.TransformManager;
import com.google.android.filament.gltfio.Animator;
import com.google.android.filament.gltfio.AssetLoader;
import com.google.android.filament.gltfio.FilamentAsset;
import com.google.android.filament.gltfio.ResourceLoader;

import io.github.sceneview.animation.AnimatableModel;
import io.github.sceneview.animation.ModelAnimation;
import io.github.sceneview.collision.Matrix;
import io.github.sceneview.collision.Preconditions;
import io.github.sceneview.collision.Vector3;
import io.github.sceneview.node.ViewNode;

import java.util.ArrayList;

public final class FilamentModel implements AnimatableModel {
    public final AssetLoader assetLoader;
    public Animator animator;
    public FilamentAsset asset;
    public final Engine engine;
    public int entity;
    public final RenderableSource renderable;
    public int transformEntity;
    public final ViewNode transformProvider;
    public final ArrayList<ModelAnimation> animations = new ArrayList<>();
    public int playbackState = 0;
    public final int animationMode = 4;
    public Matrix transform = null;

    public FilamentModel(Engine engine, AssetLoader assetLoader, ResourceLoader resourceLoader, ViewNode viewNode, RenderableSource renderable) {
        this.entity = 0;
        this.transformEntity = 0;
        this.engine = engine;
        this.assetLoader = assetLoader;
        // Both checks throw before any entity is created, so a rejected argument creates no
        // entities.
        Preconditions.checkNotNull(viewNode, "Parameter \"transformProvider\" was null.");
        Preconditions.checkNotNull(renderable, "Parameter \"renderable\" was null.");
        this.transformProvider = viewNode;
        this.renderable = renderable;
        ArrayList arrayList = new ArrayList(renderable.primaryList);
        TransformData transformData = renderable.transformData;
        ArrayList arrayList2 = new ArrayList(renderable.secondaryList);
        // The root needs a transform component before it can serve as the parent instance looked
        // up below.
        int entityId = EntityManager.get().create();
        engine.getTransformManager().create(entityId);
        this.entity = entityId;
        // The field initializer has already set transform to null, so the scale and offset test
        // below always decides whether a matrix exists.
        Matrix matrix = this.transform;
        if (matrix == null) {
            float f = transformData.scale;
            Vector3 vector3 = new Vector3(transformData.offset);
            // Only an actual scale or offset needs an extra transform.
            if (f != 1.0f || !Vector3.equals(vector3, Vector3.zero())) {
                // Example: scale 1.0 with offset (0,0,0) gives no matrix and transformEntity stays
                // 0; scale 2.0 with offset (0,1,0) gives a matrix that scales by 2 and translates
                // by 1 on y.
                this.transform = new Matrix();
                this.transform.makeScale(f);
                this.transform.setTranslation(vector3);
                matrix = this.transform;
            } else {
                matrix = null;
            }
        }
        if (matrix != null) {
            int i = this.entity;
            int childEntity = EntityManager.get().create();
            TransformManager transformManager = engine.getTransformManager();
            // getInstance(i) resolves the root's transform component, so the child hangs under the
            // root with matrix.data as its local transform.
            transformManager.create(childEntity, transformManager.getInstance(i), matrix.data);
            this.transformEntity = childEntity;
        }
    }

    @Override // io.github.sceneview.animation.AnimatableModel
    public final int getAnimationCount() {
        return this.animations.size();
    }

    @Override // io.github.sceneview.animation.AnimatableModel
    public final ModelAnimation getAnimation(int i) {
        // Throws with this message when i is negative or not below the list size.
        Preconditions.checkElementIndex(i, this.animations.size(), "No animation found at the given index");
        return this.animations.get(i);
    }

    @Override // io.github.sceneview.animation.AnimatableModel
    public final boolean applyAnimationChange(ModelAnimation modelAnimation) {
        // Returns false for every animation passed in.
        return false;
    }
}
