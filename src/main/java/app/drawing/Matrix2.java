package app.drawing;

import app.geometry.Transform2D;
import app.graphics.Point3;

/**
 * A 3x2 affine matrix over an android Matrix (through Transform2D). Order 0 prepends an operation
 * (it acts on points before the present matrix), order 1 appends it (after).
 */
public final class Matrix2 {
    /** One transform; the callers read it as transform, delegate or affine. */
    public final Transform2D transform;
    public final Transform2D delegate;
    public final Transform2D affine;
    /** The transform, as the label renderer reads it. */
    public final Transform2D matrix;

    public Matrix2() {
        this(new Transform2D());
    }

    /** The elements m11, m12, m21, m22, dx, dy: x' = m11*x + m21*y + dx, y' = m12*x + m22*y + dy. */
    public Matrix2(float m11, float m12, float m21, float m22, float dx, float dy) {
        this(new Transform2D(m11, m12, m21, m22, dx, dy));
    }

    private Matrix2(Transform2D transform) {
        this.transform = transform;
        this.delegate = transform;
        this.affine = transform;
        this.matrix = transform;
    }

    /** The matrix as the transform a bitmap fill is placed by. */
    public Matrix2 toTransform() {
        return this;
    }

    public Matrix2 copy() {
        return new Matrix2(new Transform2D(transform));
    }

    /** m11, m12, m21, m22, dx, dy. */
    public float[] getCoefficients() {
        float[] v = new float[9];
        transform.matrix.getValues(v);
        return new float[] {v[0], v[3], v[1], v[4], v[2], v[5]};
    }

    public float getScaleX() {
        return (float) transform.getScaleX();
    }

    public void multiply(Matrix2 other, int order) {
        if (order == 1) {
            transform.matrix.postConcat(other.transform.matrix);
        } else {
            transform.matrix.preConcat(other.transform.matrix);
        }
    }

    public void concat(Matrix2 other, int order) {
        multiply(other, order);
    }

    public void append(Matrix2 other, int order) {
        multiply(other, order);
    }

    public void translate(float dx, float dy) {
        translateTo(dx, dy, 0);
    }

    public void translate(float dx, float dy, int order) {
        translateTo(dx, dy, order);
    }

    public void translateTo(float dx, float dy, int order) {
        if (order == 1) {
            transform.matrix.postTranslate(dx, dy);
        } else {
            transform.matrix.preTranslate(dx, dy);
        }
    }

    public void scale(float sx, float sy) {
        transform.matrix.preScale(sx, sy);
    }

    /** Replaces the matrix by a plain scale. */
    public void setScale(float sx, float sy) {
        transform.matrix.setScale(sx, sy);
    }

    /** Rotates by degrees, clockwise on a y-down page. */
    public void rotate(float degrees) {
        transform.matrix.preRotate(degrees);
    }

    public void applyToPoints(Point3[] points) {
        transformPoints(points);
    }

    /** Maps the points in place. */
    public void transformPoints(Point3[] points) {
        float[] xy = new float[points.length * 2];
        for (int i = 0; i < points.length; i++) {
            xy[2 * i] = points[i].x;
            xy[2 * i + 1] = points[i].y;
        }
        transform.matrix.mapPoints(xy);
        for (int i = 0; i < points.length; i++) {
            points[i].x = xy[2 * i];
            points[i].y = xy[2 * i + 1];
        }
    }
}
