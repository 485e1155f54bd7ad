package gesture;

import android.graphics.PointF;

/** A touch position (x, y), as the page gesture handler keeps the start and middle of a pinch. */
public class TouchPoint extends PointF {
}
