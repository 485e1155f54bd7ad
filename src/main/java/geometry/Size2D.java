package geometry;

/** The base of the engine's size types; callers read the width and height of the subclasses. */
public abstract class Size2D implements java.io.Serializable {
}
