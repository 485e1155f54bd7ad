package app.layout;

import app.graphics.Point2;
import app.graphics.Point3;

public final class DocumentSettings extends PathSegment {
    public Point3 point;
    /** The point the pen moves to. */
    public Point2 target;
    
    /**
     * After construction, point is never null.
     */
    public DocumentSettings() {
        point = new Point3();
        point = new Point3();
    }
}
