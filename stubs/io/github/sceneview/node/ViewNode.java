// Stand-in for SceneView (io.github.sceneview), which no registry serves here: only the members the
// project calls, doing their plain work; nothing is drawn.
package io.github.sceneview.node;

/** Only named as a type by the project's models. */
public class ViewNode {
}
