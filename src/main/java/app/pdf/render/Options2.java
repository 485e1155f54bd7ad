package app.pdf.render;

import app.graphics.Point3;
import java.util.ArrayList;

/**
 * A run of straight lines in a path figure: the points it draws to in turn, read as x, y pairs.
 */
public final class Options2 extends ContentOperation {
    public final ArrayList points = new ArrayList();

    public Options2(float[] coordinates) {
        for (int i = 0; i + 1 < coordinates.length; i += 2) {
            this.points.add(new Point3(coordinates[i], coordinates[i + 1]));
        }
    }

    @Override
    public final void accept(ElementVisitor visitor) {
        visitor.visitTransform(this);
    }
}
