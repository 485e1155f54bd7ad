package ah;

/** Linear steps of the shape code: lerp moves from d by c times the way from b to a. */
public final class SnackbarHelper {
    private SnackbarHelper() {
    }

    public static float lerp(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }
}
