package app.layout;

/** The rotation of a 3-D scene's camera about the x, y and z axes, in 60000ths of a degree. */
public final class SceneRotation {
    public int rotationX;
    public int rotationY;
    public int rotationZ;
}
