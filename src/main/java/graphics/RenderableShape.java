package graphics;

/** What a fill gives for a path: a paint (a colour, a picture, a pattern or a gradient). */
public interface RenderableShape {
}
