package k3;

import android.graphics.Path;
import android.graphics.PointF;

import com.airbnb.lottie.model.CubicCurveData;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.Keyframe;

import java.util.ArrayList;
import java.util.List;

import app.holder.ShapeModifier;

/**
 * A shape's path animation (Lottie's ShapeKeyframeAnimation) that also runs the shape through its
 * modifiers (rounded corners...) before it becomes a path, as newer versions of the library do.
 */
public class ShapeKeyframeAnimation extends com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation {
    /** The modifiers in the order they apply; none when null. */
    public List<ShapeModifier> modifiers;
    private final ShapeData tempShape = new ShapeData();
    private final Path tempPath = new Path();

    public ShapeKeyframeAnimation(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    @Override
    public Path getValue(Keyframe<ShapeData> keyframe, float progress) {
        if (modifiers == null || modifiers.isEmpty()) {
            return super.getValue(keyframe, progress);
        }
        ShapeData end = keyframe.endValue != null ? keyframe.endValue : keyframe.startValue;
        tempShape.interpolateBetween(keyframe.startValue, end, progress);
        app.shape.ShapeData shape = toModifierShape(tempShape);
        for (int i = modifiers.size() - 1; i >= 0; i--) {
            shape = modifiers.get(i).modifyShape(shape);
        }
        MiscUtils.getPathFromData(toLibraryShape(shape), tempPath);
        return tempPath;
    }

    private static app.shape.ShapeData toModifierShape(ShapeData data) {
        List<CubicCurveData> curves = new ArrayList<>();
        for (CubicCurveData curve : data.getCurves()) {
            CubicCurveData vertex = new CubicCurveData();
            vertex.getControlPoint1().set(curve.getControlPoint1());
            vertex.getControlPoint2().set(curve.getControlPoint2());
            vertex.getVertex().set(curve.getVertex());
            curves.add(vertex);
        }
        return new app.shape.ShapeData(new PointF(data.getInitialPoint().x, data.getInitialPoint().y), data.isClosed(), curves);
    }

    private static ShapeData toLibraryShape(app.shape.ShapeData shape) {
        List<CubicCurveData> curves = new ArrayList<>();
        for (Object item : shape.curves) {
            CubicCurveData vertex = (CubicCurveData) item;
            curves.add(new CubicCurveData(new PointF(vertex.getControlPoint1().x, vertex.getControlPoint1().y),
                    new PointF(vertex.getControlPoint2().x, vertex.getControlPoint2().y), new PointF(vertex.getVertex().x, vertex.getVertex().y)));
        }
        return new ShapeData(shape.initialPoint, shape.closed, curves);
    }
}
