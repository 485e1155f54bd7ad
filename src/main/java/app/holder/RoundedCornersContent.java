/*
 * Rounds the sharp corners of a shape's curve list by an animated radius. The constructor
 * registers the radius animation with the layer and listens to it, so each change invalidates the
 * drawable and the next draw runs modifyShape again. modifyShape counts the output points in one
 * pass, then fills them into cachedPath in a second, reusing that buffer while the count stays the
 * same. wrapIndex gives both passes their circular neighbour indices.
 */
package app.holder;

import android.graphics.PointF;

import app.helpers.SnackbarHelper;

import app.shape.Repeater;
import app.shape.ShapeData;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.CubicCurveData;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;

public final class RoundedCornersContent implements ShapeModifier, BaseKeyframeAnimation.AnimationListener {
    public final LottieDrawable drawableCallback;
    public final BaseKeyframeAnimation<Float, Float> radiusAnimation;
    public final String name;
    /**
     * Reused buffer: each call that rounds anything returns this same object, so a result kept by
     * a caller is overwritten by the next call.
     */
    public ShapeData cachedPath;

    public RoundedCornersContent(LottieDrawable drawableCallback, BaseLayer layer, Repeater rc) {
        this.drawableCallback = drawableCallback;
        this.name = rc.name;
        this.radiusAnimation = rc.radius.createAnimation();
        layer.addAnimation(radiusAnimation);
        radiusAnimation.addUpdateListener(this);
    }

    @Override
    public void onValueChanged() {
        drawableCallback.invalidateSelf();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {

    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ShapeData modifyShape(ShapeData shape) {
        List<CubicCurveData> shapeData = shape.curves;
        // Two or fewer curves, or a zero radius below, return the input itself, not cachedPath.
        if (shapeData.size() <= 2) {
            return shape;
        }
        float radius = radiusAnimation.getValue();

        if (radius == 0f) {
            return shape;
        }

        List<CubicCurveData> vertices = shape.curves;
        boolean closed = shape.closed;

        int newPointCount = 0;
        // A vertex whose previous curve has both control points on the vertex is a sharp corner
        // and counts two points; any other vertex counts one, and the ends of an open path never
        // count two. Example: four sharp vertices give 8 when closed and 1+2+2+1 = 6 when open.
        for (int i = vertices.size() - 1; i >= 0; i--) {
            CubicCurveData currentV = vertices.get(i);
            CubicCurveData lastV = vertices.get(wrapIndex(i - 1, vertices.size()));
            PointF lastOutTangent = i == 0 && !closed ? shape.initialPoint : lastV.getControlPoint2();
            PointF lastInTangent = i == 0 && !closed ? lastOutTangent : lastV.getControlPoint1();
            PointF currentPoint = currentV.getVertex();

            boolean shouldRound = !shape.closed && (i == 0 || i == vertices.size() - 1);
            if (lastInTangent.equals(lastOutTangent) && currentPoint.equals(lastOutTangent) && !shouldRound) {
                newPointCount += 2;
            } else {
                newPointCount += 1;
            }
        }
        if (cachedPath == null || cachedPath.curves.size() != newPointCount) {
            List<CubicCurveData> vs = new ArrayList<>(newPointCount);
            for (int i = 0; i < newPointCount; i++) {
                vs.add(new CubicCurveData());
            }
            cachedPath = new ShapeData(new PointF(0f, 0f), false, vs);
        }
        cachedPath.closed = closed;

        int index = 0;
        cachedPath.setInitialPoint(shape.initialPoint.x, shape.initialPoint.y);

        List<CubicCurveData> outCurves = cachedPath.curves;
        // This pass must use the same split test as the counting pass, so index ends at exactly
        // newPointCount and every get below stays in range.
        for (int i = 0; i < vertices.size(); i++) {
            CubicCurveData currentV = vertices.get(i);
            CubicCurveData prevV = vertices.get(wrapIndex(i - 1, vertices.size()));
            CubicCurveData prevPrevV = vertices.get(wrapIndex(i - 2, vertices.size()));

            PointF lastOutTangent = i == 0 && !closed ? shape.initialPoint : prevV.getControlPoint2();
            PointF lastInTangent = i == 0 && !closed ? lastOutTangent : prevV.getControlPoint1();
            PointF currentPoint = currentV.getVertex();
            PointF prevPrevPoint = prevPrevV.getControlPoint2();

            boolean shouldRound = !shape.closed && (i == 0 || i == vertices.size() - 1);
            if (lastInTangent.equals(lastOutTangent) && currentPoint.equals(lastOutTangent) && !shouldRound) {
                // Vector 0 runs from the second control point of the curve two entries back to the
                // corner, and vector 1 from the corner to this curve's second control point.
                float offsetVector0X = lastOutTangent.x - prevPrevPoint.x;
                float offsetVector0Y = lastOutTangent.y - prevPrevPoint.y;

                float offsetVector1X = currentV.getControlPoint2().x - lastOutTangent.x;
                float offsetVector1Y = currentV.getControlPoint2().y - lastOutTangent.y;

                float offsetVector0Length = (float) Math.hypot(offsetVector0X, offsetVector0Y);
                float offsetVector1Length = (float) Math.hypot(offsetVector1X, offsetVector1Y);

                // Each scale is the radius over the side length, capped at 0.5 so a cut never
                // passes a side's midpoint. Example: radius 10 gives 0.25 on a side of 40 and 0.5
                // on a side of 10; a zero-length side gives Infinity, which the cap also turns
                // into 0.5.
                float offsetVector0Scale = Math.min(radius / offsetVector0Length, 0.5f);
                float offsetVector1Scale = Math.min(radius / offsetVector1Length, 0.5f);


                float outTangentX = SnackbarHelper.lerp(prevPrevPoint.x, lastOutTangent.x, offsetVector0Scale, lastOutTangent.x);
                float outTangentY = SnackbarHelper.lerp(prevPrevPoint.y, lastOutTangent.y, offsetVector0Scale, lastOutTangent.y);
                float inTangentX = SnackbarHelper.lerp(currentV.getControlPoint2().x, lastOutTangent.x, offsetVector1Scale, lastOutTangent.x);
                float inTangentY = SnackbarHelper.lerp(currentV.getControlPoint2().y, lastOutTangent.y, offsetVector1Scale, lastOutTangent.y);


                float outTangentRelativeX = androidx.fragment.app.a_2.g(outTangentX, lastOutTangent.x, 0.5519f, outTangentX);
                float outTangentRelativeY = androidx.fragment.app.a_2.g(outTangentY, lastOutTangent.y, 0.5519f, outTangentY);
                float inTangentRelativeX = androidx.fragment.app.a_2.g(inTangentX, lastOutTangent.x, 0.5519f, inTangentX);
                float inTangentRelativeY = androidx.fragment.app.a_2.g(inTangentY, lastOutTangent.y, 0.5519f, inTangentY);

                // A corner fills two slots. The slot before gets both control points at
                // (outTangentX, outTangentY), this slot gets its vertex and control points from
                // the values above, and the next slot gets (inTangentX, inTangentY) as its vertex.
                // At index 0 the slot before wraps to the last one.
                CubicCurveData startVertex = outCurves.get(wrapIndex(index - 1, outCurves.size()));
                CubicCurveData startVertex2 = outCurves.get(index);
                startVertex.setControlPoint1(outTangentX, outTangentY);
                startVertex.setControlPoint2(outTangentX, outTangentY);

                // Only a closed path can split vertex 0, and the initial point then moves to the
                // new start.
                if (i == 0) {
                    cachedPath.setInitialPoint(outTangentX, outTangentY);
                }

                startVertex2.setVertex(outTangentRelativeX, outTangentRelativeY);

                // This covers the second slot; the increment at the end of the loop covers the
                // first.
                index++;

                CubicCurveData nextVertex = outCurves.get(index);
                startVertex2.setControlPoint1(inTangentRelativeX, inTangentRelativeY);
                startVertex2.setControlPoint2(inTangentX, inTangentY);
                nextVertex.setVertex(inTangentX, inTangentY);
            } else {
                // An unsplit vertex copies the previous curve's control points into the slot
                // before and its own vertex into this slot.
                CubicCurveData startVertex = outCurves.get(wrapIndex(index - 1, outCurves.size()));
                CubicCurveData startVertex2 = outCurves.get(index);
                startVertex.setControlPoint1(prevV.getControlPoint1().x, prevV.getControlPoint1().y);
                startVertex.setControlPoint2(prevV.getControlPoint2().x, prevV.getControlPoint2().y);
                startVertex2.setVertex(currentV.getVertex().x, currentV.getVertex().y);
            }
            index++;
        }
        return cachedPath;
    }

    // Floor modulo: maps negative indices back into [0, size).
    public static int wrapIndex(int index, int size) {
        // Example: wrapIndex(-1, 4): division gives 0, the signs differ and 0*4 != -1, so quotient
        // becomes -1 and the result is 3; wrapIndex(5, 4) gives 1.
        int quotient = index / size;
        if ((index ^ size) < 0 && quotient * size != index) {
            quotient--;
        }
        return index - quotient * size;
    }
}
