package app.layout;

/**
 * A shape's 3-D scene: its 3-D shape effect (effectInfo; type 0 none), the camera it is seen
 * through (fillInfo; kind 27 draws the shape flat), an extension of the scene, and the camera's
 * rotation (getBorder). A shape with any of them is drawn turned by the rotation.
 */
public final class StyleFilter {
    public EffectInfo effectInfo;
    public FillInfo fillInfo;
    public Object extension;
    public final SceneRotation rotation = new SceneRotation();

    public SceneRotation getBorder() {
        return rotation;
    }
}
