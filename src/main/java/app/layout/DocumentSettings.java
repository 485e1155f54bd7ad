package app.layout;

import app.graphics.Point3;

public final class DocumentSettings extends PathSegment {
    public Point3 point;
    
    /**
     * After construction, point is never null.
     */
    public DocumentSettings() {
        point = new Point3();
        point = new Point3();
    }
}
