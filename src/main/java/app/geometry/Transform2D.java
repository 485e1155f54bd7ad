/*
 * Wraps an android.graphics.Matrix as an affine transform with double-based accessors, narrowing
 * every value to float on the way in. Coefficients are exchanged in the order m00, m10, m01, m11,
 * m02, m12, while the matrix stores them row by row. The six-value constructor and getCoefficients
 * rearrange indices the same way, so their values round-trip.
 */
package app.geometry;

import android.graphics.Matrix;

import java.io.Serializable;

public final class Transform2D implements Serializable, Cloneable {
    public final Matrix matrix;

    public Transform2D() {
        this.matrix = new Matrix();
    }

    /**
     * Writes m00, m10, m01, m11 from row-major indices 0, 3, 1, 4, and the translations from 2 and
     * 5 only when the array is longer than five; any array needs at least four slots.
     */
    public final void getCoefficients(double[] coefficients) {
        float[] values = new float[9];
        this.matrix.getValues(values);
        coefficients[0] = values[0];
        coefficients[1] = values[3];
        coefficients[2] = values[1];
        coefficients[3] = values[4];
        if (coefficients.length > 5) {
            coefficients[4] = values[2];
            coefficients[5] = values[5];
        }
    }

    public final double getScaleX() {
        float[] values = new float[9];
        this.matrix.getValues(values);
        return values[0];
    }

    public final double getTranslateX() {
        float[] values = new float[9];
        this.matrix.getValues(values);
        return values[2];
    }

    public final double getTranslateY() {
        float[] values = new float[9];
        this.matrix.getValues(values);
        return values[5];
    }

    public final void rotateAt(float degrees, float pivotX, float pivotY) {
        rotate(degrees, pivotX, pivotY);
    }

    public final void rotate(double degrees, double pivotX, double pivotY) {
        // preRotate makes this matrix M times R, so mapped points are rotated before the existing
        // transform acts.
        this.matrix.preRotate((float) degrees, (float) pivotX, (float) pivotY);
    }

    /**
     * Float copies let src and dst be the same array, as ArcPathIterator passes them; only the
     * first 2 * count values of dst are written back, and both arrays need that many slots.
     */
    public final void transform(double[] src, double[] dst, int count) {
        float[] srcValues = new float[src.length];
        float[] dstValues = new float[dst.length];
        for (int i = 0; i < src.length; i++) {
            srcValues[i] = (float) src[i];
        }
        for (int i = 0; i < dst.length; i++) {
            dstValues[i] = (float) dst[i];
        }
        this.matrix.mapPoints(dstValues, 0, srcValues, 0, count);
        for (int i = 0; i < count * 2; i++) {
            dst[i] = dstValues[i];
        }
    }

    public final void deltaTransform(float[] src, int srcOffset, float[] dst, int count) {
        // mapVectors leaves out translation, so only scale, skew and rotation act; dst is written
        // from offset 0.
        this.matrix.mapVectors(dst, 0, src, srcOffset, count);
    }

    @Override
    public final Object clone() {
        return new Transform2D(this);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof Transform2D && this.matrix.equals(((Transform2D) obj).matrix);
    }

    @Override
    public final int hashCode() {
        return this.matrix.hashCode();
    }

    @Override
    public final String toString() {
        return this.matrix.toString();
    }

    public Transform2D(float m00, float m10, float m01, float m11, float m02, float m12) {
        this.matrix = new Matrix();
        // The last row is fixed at 0, 0, 1, keeping the transform affine.
        this.matrix.setValues(new float[]{m00, m01, m02, m10, m11, m12, 0.0f, 0.0f, 1.0f});
    }

    public Transform2D(double m00, double m10, double m01, double m11, double m02, double m12) {
        this((float) m00, (float) m10, (float) m01, (float) m11, (float) m02, (float) m12);
    }

    public Transform2D(Transform2D transform) {
        this.matrix = new Matrix(transform.matrix);
    }

    /** A copy of this transform as a matrix (app.drawing.Matrix2). */
    public final app.drawing.Matrix2 getMatrix() {
        app.drawing.Matrix2 copy = new app.drawing.Matrix2();
        copy.transform.matrix.set(matrix);
        return copy;
    }
}
