// Stand-in for SceneView (io.github.sceneview), which no registry serves here: only the members the
// project calls, doing their plain work; nothing is drawn.
package io.github.sceneview.animation;

public interface AnimatableModel {
    int getAnimationCount();

    ModelAnimation getAnimation(int index);

    boolean applyAnimationChange(ModelAnimation animation);
}
