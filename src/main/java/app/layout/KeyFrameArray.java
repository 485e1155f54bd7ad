/*
 * A PathSegment that also carries an array of Point2 frames.
 */
package app.layout;

import app.graphics.Point2;

public final class KeyFrameArray extends PathSegment {
    public Point2[] frames;
}
