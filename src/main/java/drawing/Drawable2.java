package drawing;

/** Makes a new object on each call (AxisRenderer: an empty work queue). */
public interface Drawable2 {
    Object run();
}
