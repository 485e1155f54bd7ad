/*
 * Lays out and draws a pie chart as a list of PieSlice objects built from an array of values,
 * colors and labels. The constructor stores the chart's origin, size, values, colors, labels and
 * data set. layoutSlices turns each child's percent into an explode fraction, gives each value a
 * sweep equal to its share of 360 degrees, and pushes slices outward along their mid-angle. It
 * also reorders them into slices, recording their value indices in sliceIndices. drawLabels reads
 * slices and fractions, so it must run after layoutSlices. It places each label by its step mode
 * and can draw a leader line from the label to its slice.
 */
package app.layout;

import androidx.datastore.preferences.protobuf.t0_2;
import androidx.fragment.app.y0_2;
import app.chart3.ChartHelper;
import app.util.ListUtil;
import app.chart2.AxisRenderer;
import com.google.android.gms.internal.ads.gk1;
import com.google.android.gms.internal.ads.zi;
import app.drawing.ColorUtil;
import app.graphics.Point3;
import app.graphics.Rect3;
import app.graphics.SizeF2;
import app.drawing.SystemColor;
import app.drawing.GraphicsPath;
import app.text.FontTypes;
import app.helpers.SnackbarHelper;
import numeric.MathHelper;
import app.pdf.render.Brush;
import app.engine.Engine;

import java.util.ArrayList;

public final class PieChart
    implements Engine
{
    /**
     * Scales the slice depth and removes that share of the ellipse height. With height 200, no
     * explode fraction and 0.25, slices are 150 high and 50 deep.
     */
    public float innerRatio;
    /**
     * Raw slice values; each slice's sweep is its value divided by the sum of all values, times
     * 360.
     */
    public double values[];

    /**
     * Rebuilds slices, sliceIndices, fractions and startAngle from the element's children and the
     * stored values. Slice i uses values[i], colors[i % colors.length], sliceLabels[i] and, if
     * present, the data set item at i.
     */
    public final void layoutSlices(Element element)
    {
        // Java's % keeps the sign, so the result lies in (-360, 360) and is shifted up below. For
        // example, seekMode 0 gives -90, and startAngle becomes 270.
        float rotation = (element.context.seekMode % 360 - 90) % 360.0F;
        startAngle = rotation;
        if(rotation < 0.0F)
            startAngle = rotation + 360F;
        SliceList slicelist = element.children;
        // One explode fraction per child: a percent of 25 becomes 0.25.
        float afloat[] = new float[slicelist.size()];
        for(int i = 0; i < slicelist.size(); i++)
        {
            DataPoint item = slicelist.getItem(i);
            afloat[i] = item.getPercent() / 100F;
        }

        fractions = afloat;
        element.playerState.context.getScaledFont();
        Color2 formatColor = element.playerState.context.format;
        // Sum of the raw values; when it is zero, every sweep stays 0 and every slice is empty.
        double total = 0.0D;
        for(double value : values)
        {
            total += value;
        }

        // Slices are shrunk by 1 + the largest fraction. The room this frees, offsetWidth by
        // offsetHeight, goes to MathHelper.centered with each slice's offset.
        SizeF2 sliceSize = getSliceSize();
        float maxOffset = maxFraction();
        float offsetWidth = getSliceSize().width * maxOffset;
        float offsetHeight = getSliceSize().height * maxOffset;
        // If there are fewer fractions than values, the last fraction is reused for all the
        // remaining slices.
        int lastFraction = fractions.length - 1;
        maxFraction();
        ArrayList list = new ArrayList();
        // Cleared so that repeated layouts do not pile up indices from earlier calls.
        sliceIndices.clear();
        double angle = startAngle;
        int fractionIndex = 0;
        int colorIndex = 0;
        // Stays -1 until a slice spans 270 degrees. From then on, each slice goes in at the next
        // position from the front of the list.
        int insertIndex = -1;
        double sweep = 0.0D;
        for(int index = 0; index < values.length; index++)
        {
            // With values {1, 3}, total is 4 and the sweeps are 90 and 270. When total is 0, share
            // is not finite but is never used, because sweep stays at the 0 set at the end of each
            // pass.
            double share = (values[index] / total) * 360D;
            if(total != 0.0D)
                sweep = share;
            // Offsets the slice from the centre by half its size times the fraction, along its
            // mid-angle. With width 200, fraction 0.2 and mid-angle 0, the offset is (20, 0). A
            // zero fraction gives no offset.
            float offsetX = fractions[fractionIndex];
            float offsetY;
            if(offsetX > 0.0F)
            {
                float midAngle = (float)((sweep / 2D) + angle);
                SizeF2 offset = offsetX != 0.0F ? new SizeF2((float)(getSliceSize().width * offsetX / 2.0F * Math.cos((double)midAngle * 3.1415926535897931D / 180D)), (float)(getSliceSize().height * offsetX / 2.0F * Math.sin((double)midAngle * 3.1415926535897931D / 180D))) : SizeF2.zero();
                offsetX = offset.width;
                offsetY = offset.height;
            } else
            {
                offsetY = offsetX;
            }
            PieSlice pieslice;
            // The slice at explodedIndex gets its color passed through zi.adjustLightness with
            // 0.3, and its style is set after construction instead of through the constructor.
            if(index == explodedIndex)
            {
                // Style is the data set item with the same index, or null when there is no data
                // set or it has fewer items.
                DataPoint style = dataSet == null || index >= dataSet.size() ? null : dataSet.findItem(index);
                float sliceX = MathHelper.centered(offsetWidth, 2.0F, originX, offsetX);
                float sliceY = MathHelper.centered(offsetHeight, 2.0F, originY, offsetY);
                // Depth is the chart height, shrunk the same way as the slice size, times
                // innerRatio. With height 200, largest fraction 0 and ratio 0.25, depth is 50.
                float depth = height / (maxFraction() + 1.0F) * innerRatio;
                pieslice = new PieSlice(sliceX, sliceY, sliceSize.width, sliceSize.height, depth, (float)(angle % 360D) % 360F, (float)sweep, zi.adjustLightness(colors[colorIndex], 0.3F), borderWidth, borderOpacity);
                pieslice.sliceStyle = style;
            } else
            {
                DataPoint style = dataSet == null || index >= dataSet.size() ? null : dataSet.findItem(index);
                float sliceX = MathHelper.centered(offsetWidth, 2.0F, originX, offsetX);
                float sliceY = MathHelper.centered(offsetHeight, 2.0F, originY, offsetY);
                float depth = height / (maxFraction() + 1.0F) * innerRatio;
                pieslice = new PieSlice(sliceX, sliceY, sliceSize.width, sliceSize.height, depth, (float)(angle % 360D) % 360F, (float)sweep, colors[colorIndex], borderWidth, borderOpacity, style);
            }
            // sliceLabels must have at least as many entries as values, or this indexing fails.
            pieslice.label = sliceLabels[index];
            // From the slice that crosses 270 degrees on, slices are moved to the front of the drawing order
            if(insertIndex > -1 || angle <= 270D && angle + sweep > 270D || angle >= 270D && angle + sweep > 630D)
            {
                // For example, with startAngle 0 and four equal values, slices 0 to 2 cover 0–270
                // and are added through ListUtil.addTo. Slice 3 starts at 270 and goes in at
                // position 0. If addTo appends, the order is 3, 0, 1, 2.
                list.add(++insertIndex, pieslice);
                sliceIndices.add(insertIndex, Integer.valueOf(index));
            } else
            {
                ListUtil.addTo(pieslice, list);
                ListUtil.addTo(index, sliceIndices);
            }
            if(fractionIndex < lastFraction)
                fractionIndex++;
            // Colors are used in a cycle: with 12 colors, slice 12 reuses color 0.
            colorIndex++;
            if(colorIndex >= colors.length)
                colorIndex = 0;
            // Only angles above 360 wrap, so an end angle of exactly 360 is kept. A slice starting
            // at or past 270 counts as spanning 270 only if it ends beyond 630.
            angle += sweep;
            if(angle > 360D)
                angle -= 360D;
            sweep = 0.0D;
        }

        // slices holds the drawing order, and sliceIndices gives the value index of each entry.
        slices = new PieSlice[list.size()];
        for(int i = 0; i < list.size(); i++)
            slices[i] = (PieSlice)list.get(i);

    }

    /**
     * Draws every slice's label, and for step-9 labels of connector elements also a leader line.
     * It reads slices and fractions from layoutSlices. Each labeled slice's sliceStyle supplies
     * the data point, its label settings and its owning element.
     */
    public final void drawLabels(AbstractCanvas abstractcanvas, Element element)
    {
        ChartHelper.adjustPieLabelRounding(element.children);
        ShapeNode shapenode = dataSet.node;
        // Sum of the raw values, used below to turn each point's value into a share.
        double total = 0.0D;
        double[] dvalues = values;
        int nvalues = dvalues.length;
        int ivalue = 0;
        while(ivalue < nvalues) 
        {
            total += dvalues[ivalue];
            ivalue++;
        }
        // Two open arcs go in per slice: one along the slice bounds and one moved down by the
        // slice thickness. Their joint bounds, pieBounds, decide which way each leader line's
        // pivot moves.
        GraphicsPath graphicspath = new GraphicsPath();
        int islice = 0;
        PieSlice slices[] = this.slices;
        int nslices = slices.length;
        for(; islice < nslices; islice++)
        {
            PieSlice slice = slices[islice];
            Rect3 bounds = slice.bounds;
            graphicspath.addArcOpen(bounds.x, bounds.y, bounds.width, bounds.height, slice.startAngle, slice.sweep);
            Rect3 bounds2 = slice.bounds;
            graphicspath.addArcOpen(bounds2.x, bounds2.y + slice.thickness, bounds2.width, bounds2.height, slice.startAngle, slice.sweep);
        }

        Rect3 pieBounds = FontTypes.getBounds(graphicspath);
        for(int i = 0; i < slices.length; i++)
        {
            PieSlice pieslice = slices[i];
            // Slices whose label is empty are skipped.
            if(pieslice != null && pieslice.label.length() >= 1)
            {
                DataPoint point = pieslice.sliceStyle;
                Element owner = point.owner.element;
                double share = 0.0D;
                // Share is the absolute value over the total, so 30 of 120 gives 0.25; it stays 0
                // when the total is 0.
                if(total != 0.0D)
                    share = Math.abs(point.value) / total;
                float scale;
                float factor;
                // Both branches of the condition call the same hasFileType, and the result only
                // picks the factor. For example, with getSessionId 40, the font size is 7 when
                // hasFileType is true and 8 otherwise.
                if(shapenode.clipped ? point.label.context.hitTester.hasFileType() : point.label.context.hitTester.hasFileType())
                {
                    scale = shapenode.getSessionId();
                    factor = 0.175F;
                } else
                {
                    scale = shapenode.getSessionId();
                    factor = 0.2F;
                }
                float fontSize = scale * factor;
                float rendererCount = shapenode.getRendererCount();
                SizeF2 labelSize = ChartHelper.measureLabel(abstractcanvas, shapenode.children, owner.indexInParent(), point.index(), share, fontSize, rendererCount, 0.0D);
                // The label step picks the placement. Step 1 centres the label on pointAt(0.25).
                // Step 3 pulls it back from pointAt(0.5) by its size. Step 9 puts it on a scaled
                // ellipse. Any other step pushes it off the slice edge with adjustEdgePoint.
                int step = point.label.getStep();
                float labelAngle;
                Point3 anchor;
                if(step != 1)
                {
                    if(step != 3)
                    {
                        if(step != 9)
                        {
                            // pointAt writes the angle it used into the one-element array, and
                            // that angle then drives adjustEdgePoint.
                            float angles[] = new float[1];
                            Point3[] points = {
                                pieslice.pointAt(0.5F, angles)
                            };
                            labelAngle = angles[0];
                            adjustEdgePoint(pieslice, points, labelAngle, labelSize);
                            anchor = points[0];
                        } else
                        {
                            // blend weights the move of the anchor's x toward the edge point and
                            // the thickness push on y below.
                            float blend = (float)y0_2.productOver(shapenode.delay, 3.1415926535897931D, 180D);
                            Input textbox = point.label.context;
                            int shiftAngle = 0;
                            // A manual X is added to the label angle in degrees. A manual Y over
                            // 500 sets the radius, so Y 0 gives radiusScale 0.5 and Y 500 gives
                            // 1.0 of the bounds width.
                            if(!textbox.autoX)
                                shiftAngle = textbox.getX();
                            float shiftRadius = 0.0F;
                            if(!textbox.autoY)
                                shiftRadius = textbox.getY() / 500F;
                            float angles[] = new float[1];
                            float radiusScale = shiftRadius / 2.0F + 0.5F;
                            float centerX;
                            float centerY;
                            float radiusX;
                            float ellipseAngle;
                            Rect3 sliceBounds;
                            // For sweeps under 180, the mid-angle comes from the midpoint of the
                            // chord between the outer start and end points. At 180 or more, that
                            // midpoint is at or past the centre and gives no useful direction, so
                            // half the sweep is added to the start angle instead.
                            if(pieslice.sweep >= 180F)
                            {
                                angles[0] = pieslice.sweep / 2.0F + pieslice.toEllipseAngle(pieslice.startAngle);
                                angles[0] = angles[0] + shiftAngle;
                                ellipseAngle = angles[0];
                                centerX = pieslice.center.x;
                                centerY = pieslice.center.y;
                                sliceBounds = pieslice.bounds;
                                radiusX = sliceBounds.width * radiusScale;
                            } else
                            {
                                float midX = (pieslice.startOuter.x + pieslice.endOuter.x) / 2.0F;
                                float midY = (pieslice.startOuter.y + pieslice.endOuter.y) / 2.0F;
                                // atan2 gives radians in (-π, π]; this converts them to degrees
                                // before toEllipseAngle.
                                angles[0] = pieslice.toEllipseAngle((float)(Math.atan2(midY - pieslice.center.y, midX - pieslice.center.x) * 180D / 3.1415926535897931D));
                                angles[0] = angles[0] + shiftAngle;
                                ellipseAngle = angles[0];
                                centerX = pieslice.center.x;
                                centerY = pieslice.center.y;
                                sliceBounds = pieslice.bounds;
                                radiusX = sliceBounds.width * radiusScale;
                            }
                            Point3 ellipsePoint = pieslice.pointOnEllipse(centerX, centerY, radiusX, sliceBounds.height * radiusScale, ellipseAngle);
                            // Normalised into [0, 360): for example, -30 becomes 330.
                            float normalized = angles[0] % 360F;
                            angles[0] = normalized;
                            if(normalized < 0.0F)
                                angles[0] = normalized + 360F;
                            labelAngle = angles[0];
                            Point3[] points = {
                                ellipsePoint
                            };
                            adjustEdgePoint(pieslice, points, labelAngle, labelSize);
                            anchor = points[0];
                            // The pie centre is the origin plus half the chart size. Both the
                            // anchor and the edge point are made relative to it, so the blend and
                            // the vertical push act around the centre.
                            float pieCenterX = width / 2.0F + originX;
                            float pieCenterY = height / 2.0F + originY;
                            anchor.x -= pieCenterX;
                            anchor.y -= pieCenterY;
                            // A second candidate, placed as for the default step, whose x the
                            // ellipse anchor is blended toward.
                            float edgeAngles[] = new float[1];
                            Point3[] edgePoints = {
                                pieslice.pointAt(0.5F, edgeAngles)
                            };
                            float edgeAngle = edgeAngles[0];
                            adjustEdgePoint(pieslice, edgePoints, edgeAngle, labelSize);
                            Point3 edgePoint = edgePoints[0];
                            float edgeX = edgePoint.x - pieCenterX;
                            edgePoint.x = edgeX;
                            edgePoint.y -= pieCenterY;
                            anchor.x = SnackbarHelper.interpolate(anchor.x, edgeX, blend, edgeX);
                            // Only when the manual Y is negative and the slice has no explode
                            // fraction is the anchor pushed away from the centre by thickness
                            // times blend: upward when above the centre, downward otherwise.
                            if(textbox.getY() < 0 && fractions[pieslice.sliceStyle.index()] == 0.0F)
                                if(anchor.y < 0.0F)
                                    anchor.y = anchor.y - pieslice.thickness * blend;
                                else
                                    anchor.y = pieslice.thickness * blend + anchor.y;
                            // Converts the anchor back to chart coordinates.
                            anchor.x += pieCenterX;
                            anchor.y += pieCenterY;
                        }
                    } else
                    {
                        float angles[] = new float[1];
                        anchor = pieslice.pointAt(0.5F, angles);
                        labelAngle = angles[0];
                        double radians = labelAngle * 3.1415926535897931D / 180D;
                        // In the right half, cos is positive, so x moves left by the width times
                        // cos. Between 0 and 180, sin is positive, so y moves back by the height
                        // times sin. With angle 45 and a 40 by 20 label, x drops by about 28.3 and
                        // y by about 14.1.
                        if(labelAngle > 270F || labelAngle < 90F)
                            anchor.x -= (float)(labelSize.width * Math.cos(radians));
                        if(labelAngle > 0.0F && labelAngle < 180F)
                            anchor.y = anchor.y - (float)(Math.sin(radians) * labelSize.height);
                    }
                } else
                {
                    float angles[] = new float[1];
                    anchor = pieslice.pointAt(0.25F, angles);
                    labelAngle = angles[0];
                    // Centres the label box on the point.
                    anchor.x -= labelSize.width / 2.0F;
                    anchor.y -= labelSize.height / 2.0F;
                }
                // The anchor is the box's top-left corner.
                Rect3 labelRect = new Rect3(anchor, labelSize);
                ChartHelper.placeLabel(abstractcanvas, shapenode, owner.indexInParent(), point.index(), share, labelRect, 0.0D);
                // Leader lines are drawn only for step-9 labels whose owning element has its
                // connector flag set.
                if(point.owner.element.connector && point.label.getStep() == 9)
                {
                    float targetAngles[] = new float[1];
                    targetAngles[0] = labelAngle;
                    Point3 target = pieslice.pointAt(0.5F, targetAngles);
                    float targetAngle = targetAngles[0];
                    // Angles from 0 to 180 target the lower arc, which is moved down by thickness,
                    // as in the bounds path above.
                    if(targetAngle >= 0.0F && targetAngle <= 180F)
                        target.y += pieslice.thickness;
                    LineFormat documentloader = point.owner.element.loader;
                    if(documentloader.hasFileType())
                    {
                        // The elbow sticks out 5% of the slice radius: bounds width 200 gives 5.
                        float leaderLength = (pieslice.bounds.width / 2.0F) * 0.05F;
                        float pie_center_x = pieBounds.x + pieBounds.width / 2.0F;
                        float pie_center_y = pieBounds.y + pieBounds.height / 2.0F;
                        int connectorMode = ConnectorDefaults.mode;
                        // The pivot sits one unit from the target on each axis, on the side away
                        // from the centre of pieBounds.
                        Point3 pivot = new Point3(target.x, target.y);
                        pivot.x = target.x < pie_center_x ? pivot.x - 1.0F : pivot.x + 1.0F;
                        pivot.y = target.y < pie_center_y ? pivot.y - 1.0F : pivot.y + 1.0F;
                        // Midpoints of the label box's left, top, right and bottom edges, where a
                        // leader can start.
                        Point3 left = new Point3(labelRect.x, labelRect.y + labelRect.height / 2.0F);
                        Point3 top = new Point3(labelRect.x + labelRect.width / 2.0F, labelRect.y);
                        Point3 right = new Point3(labelRect.x + labelRect.width, labelRect.y + labelRect.height / 2.0F);
                        Point3 bottom = new Point3(labelRect.x + labelRect.width / 2.0F, labelRect.y + labelRect.height);
                        // Which side of the label box the leader line starts from
                        int side;
                        // If the box is wholly left of the target, the code is 2 when its bottom
                        // is above the target's y, 8 when its top is below it, and 1 otherwise.
                        // Wholly right gives 4, 6 or 5 in the same way. Overlapping the target's x
                        // gives 3 or 7, or 0 when the box covers the target. Code 0 has no case,
                        // so nothing is drawn.
                        if(labelRect.x + labelRect.width < target.x)
                        {
                            if(labelRect.y + labelRect.height < target.y)
                                side = 2;
                            else if(labelRect.y > target.y)
                                side = 8;
                            else
                                side = 1;
                        } else
                        if(labelRect.x > target.x)
                        {
                            if(labelRect.y + labelRect.height < target.y)
                                side = 4;
                            else if(labelRect.y > target.y)
                                side = 6;
                            else
                                side = 5;
                        } else
                        if(labelRect.y + labelRect.height < target.y)
                            side = 3;
                        else if(labelRect.y > target.y)
                            side = 7;
                        else
                            side = 0;
                        GraphicsPath path;
                        Point3 point2;
                        ArrayList brushes = new ArrayList();
                        ArrayList points = new ArrayList();
                        // Each case passes an edge midpoint, an elbow leaderLength beyond it and
                        // the pivot to AxisRenderer.appendPathOperation with the line format. It
                        // then draws edge to elbow to target only if the elbow has not passed the
                        // target. Corner codes 2, 4, 6 and 8 retry from the bottom or top edge
                        // when the side elbow overshoots.
                        switch(side)
                        {
                        case 1:
                            point2 = new Point3(right.x + leaderLength, right.y);
                            points.clear();
                            ListUtil.addTo(right, points);
                            ListUtil.addTo(point2, points);
                            ListUtil.addTo(pivot, points);
                            AxisRenderer.appendPathOperation(points, documentloader, brushes);
                            if(point2.x <= target.x)
                            {
                                path = new GraphicsPath();
                                path.addLine(right, point2);
                                path.addLine(point2, target);
                                abstractcanvas.drawSmoothCurve((Brush)brushes.get(0), path);
                            }
                            break;

                        // Box left of and above the target: try the right edge first, then the
                        // bottom edge.
                        case 2:
                            point2 = new Point3(right.x + leaderLength, right.y);
                            points.clear();
                            ListUtil.addTo(right, points);
                            ListUtil.addTo(point2, points);
                            ListUtil.addTo(pivot, points);
                            AxisRenderer.appendPathOperation(points, documentloader, brushes);
                            if(point2.x <= target.x)
                            {
                                path = new GraphicsPath();
                                path.addLine(right, point2);
                                path.addLine(point2, target);
                                abstractcanvas.drawSmoothCurve((Brush)brushes.get(0), path);
                            } else
                            {
                                point2 = new Point3(bottom.x, bottom.y + leaderLength);
                                points.clear();
                                ListUtil.addTo(bottom, points);
                                ListUtil.addTo(point2, points);
                                ListUtil.addTo(pivot, points);
                                AxisRenderer.appendPathOperation(points, documentloader, brushes);
                                if(point2.y <= target.y)
                                {
                                    path = new GraphicsPath();
                                    path.addLine(bottom, point2);
                                    path.addLine(point2, target);
                                    abstractcanvas.drawSmoothCurve((Brush)brushes.get(0), path);
                                }
                            }
                            break;

                        case 3:
                            point2 = new Point3(bottom.x, bottom.y + leaderLength);
                            points.clear();
                            ListUtil.addTo(bottom, points);
                            ListUtil.addTo(point2, points);
                            ListUtil.addTo(pivot, points);
                            AxisRenderer.appendPathOperation(points, documentloader, brushes);
                            if(point2.y <= target.y)
                            {
                                path = new GraphicsPath();
                                path.addLine(bottom, point2);
                                path.addLine(point2, target);
                                abstractcanvas.drawSmoothCurve((Brush)brushes.get(0), path);
                            }
                            break;

                        case 5:
                            point2 = new Point3(left.x - leaderLength, left.y);
                            points.clear();
                            ListUtil.addTo(left, points);
                            ListUtil.addTo(point2, points);
                            ListUtil.addTo(pivot, points);
                            AxisRenderer.appendPathOperation(points, documentloader, brushes);
                            if(point2.x >= target.x)
                            {
                                path = new GraphicsPath();
                                path.addLine(left, point2);
                                path.addLine(point2, target);
                                abstractcanvas.drawSmoothCurve((Brush)brushes.get(0), path);
                            }
                            break;

                        // Box right of and above the target: try the left edge first, then the
                        // bottom edge.
                        case 4:
                            point2 = new Point3(left.x - leaderLength, left.y);
                            points.clear();
                            ListUtil.addTo(left, points);
                            ListUtil.addTo(point2, points);
                            ListUtil.addTo(pivot, points);
                            AxisRenderer.appendPathOperation(points, documentloader, brushes);
                            if(point2.x >= target.x)
                            {
                                path = new GraphicsPath();
                                path.addLine(left, point2);
                                path.addLine(point2, target);
                                abstractcanvas.drawSmoothCurve((Brush)brushes.get(0), path);
                            } else
                            {
                                point2 = new Point3(bottom.x, bottom.y + leaderLength);
                                points.clear();
                                ListUtil.addTo(bottom, points);
                                ListUtil.addTo(point2, points);
                                ListUtil.addTo(pivot, points);
                                AxisRenderer.appendPathOperation(points, documentloader, brushes);
                                if(point2.y <= target.y)
                                {
                                    path = new GraphicsPath();
                                    path.addLine(bottom, point2);
                                    path.addLine(point2, target);
                                    abstractcanvas.drawSmoothCurve((Brush)brushes.get(0), path);
                                }
                            }
                            break;

                        // Box right of and below the target: try the left edge first, then the top
                        // edge.
                        case 6:
                            point2 = new Point3(left.x - leaderLength, left.y);
                            points.clear();
                            ListUtil.addTo(left, points);
                            ListUtil.addTo(point2, points);
                            ListUtil.addTo(pivot, points);
                            AxisRenderer.appendPathOperation(points, documentloader, brushes);
                            if(point2.x >= target.x)
                            {
                                path = new GraphicsPath();
                                path.addLine(left, point2);
                                path.addLine(point2, target);
                                abstractcanvas.drawSmoothCurve((Brush)brushes.get(0), path);
                            } else
                            {
                                point2 = new Point3(top.x, top.y - leaderLength);
                                points.clear();
                                ListUtil.addTo(top, points);
                                ListUtil.addTo(point2, points);
                                ListUtil.addTo(pivot, points);
                                AxisRenderer.appendPathOperation(points, documentloader, brushes);
                                if(point2.y >= target.y)
                                {
                                    path = new GraphicsPath();
                                    path.addLine(top, point2);
                                    path.addLine(point2, target);
                                    abstractcanvas.drawSmoothCurve((Brush)brushes.get(0), path);
                                }
                            }
                            break;

                        case 7:
                            point2 = new Point3(top.x, top.y - leaderLength);
                            points.clear();
                            ListUtil.addTo(top, points);
                            ListUtil.addTo(point2, points);
                            ListUtil.addTo(pivot, points);
                            AxisRenderer.appendPathOperation(points, documentloader, brushes);
                            if(point2.y >= target.y)
                            {
                                path = new GraphicsPath();
                                path.addLine(top, point2);
                                path.addLine(point2, target);
                                abstractcanvas.drawSmoothCurve((Brush)brushes.get(0), path);
                            }
                            break;

                        // Box left of and below the target: try the right edge first, then the top
                        // edge.
                        case 8:
                            point2 = new Point3(right.x + leaderLength, right.y);
                            points.clear();
                            ListUtil.addTo(right, points);
                            ListUtil.addTo(point2, points);
                            ListUtil.addTo(pivot, points);
                            AxisRenderer.appendPathOperation(points, documentloader, brushes);
                            if(point2.x <= target.x)
                            {
                                path = new GraphicsPath();
                                path.addLine(right, point2);
                                path.addLine(point2, target);
                                abstractcanvas.drawSmoothCurve((Brush)brushes.get(0), path);
                            } else
                            {
                                point2 = new Point3(top.x, top.y - leaderLength);
                                points.clear();
                                ListUtil.addTo(top, points);
                                ListUtil.addTo(point2, points);
                                ListUtil.addTo(pivot, points);
                                AxisRenderer.appendPathOperation(points, documentloader, brushes);
                                if(point2.y >= target.y)
                                {
                                    path = new GraphicsPath();
                                    path.addLine(top, point2);
                                    path.addLine(point2, target);
                                    abstractcanvas.drawSmoothCurve((Brush)brushes.get(0), path);
                                }
                            }
                            break;
                        }
                        // The brush used for drawing is released after this label's leader line.
                        if(brushes.size() > 0 && brushes.get(0) != null)
                            ((Brush)brushes.get(0)).release();
                    }
                }
            }
        }

    }

    // Moves the point by the label size so the label lies outside the slice at the given angle
    public static void adjustEdgePoint(PieSlice pieslice, Point3 apoint3d[], float angle, SizeF2 size)
    {
        // The x shift depends on the angle band. Between 112.5 and 247.5, x moves left by the full
        // label width. In the bands around 90 and 270, x goes through gk1 or y0_2 productOverPlus
        // with the angle past the band start, the width and 45. At other angles x is unchanged.
        if((double)angle > 67.5D && (double)angle < 112.5D)
        {
            apoint3d[0].x = (float)gk1.productOverPlus((double)angle - 67.5D, size.width, 45D, (double)apoint3d[0].x);
        } else
        if((double)angle >= 112.5D && (double)angle <= 247.5D)
            apoint3d[0].x = apoint3d[0].x - size.width;
        else
        if((double)angle > 247.5D && (double)angle < 292.5D)
            apoint3d[0].x = (float)y0_2.productOverPlus((double)angle - 247.5D, size.width, 45D, apoint3d[0].x - size.width);
        // For y, angles from 0 to 180 move down by the slice thickness, and 225 to 315 move up by
        // the full height. From 315 to 360, y ramps back: at 337.5 with height 20, y ends 15 above
        // the point. Angles between 180 and 225 go through t0_2.b.
        if(angle >= 0.0F && angle <= 180F)
            apoint3d[0].y = apoint3d[0].y + pieslice.thickness;
        else
        if(angle < 225F && angle > 180F)
            apoint3d[0].y = t0_2.b(angle - 135F, size.height, 90F, apoint3d[0].y);
        else
        if(angle >= 225F && angle <= 315F)
            apoint3d[0].y = apoint3d[0].y - size.height;
        else
        if(angle > 315F && angle <= 360F)
            apoint3d[0].y = (angle - 315F) * size.height / 90F + (apoint3d[0].y - size.height);
    }

    /**
     * Set to -1 in the constructor; layoutSlices compares each slice index with it.
     */
    public final int explodedIndex;
    public final int borderWidth;
    /**
     * Set by finalize; nothing shown here reads it.
     */
    public boolean disposed;
    public final float borderOpacity;
    public final float width;
    public final float height;
    public final float originX;
    public final float originY;
    public final String sliceLabels[];
    /**
     * Slices in drawing order, rebuilt by each layoutSlices call.
     */
    public PieSlice slices[];
    /**
     * Angle of the first slice, kept in [0, 360) by layoutSlices.
     */
    public float startAngle;
    public SliceList dataSet;
    /**
     * For each position in slices, the index of the value it was built from.
     */
    public final ArrayList sliceIndices;
    public Color2 colors[];
    /**
     * Explode fraction per slice; may be shorter than values, in which case the last entry covers
     * the rest.
     */
    public float fractions[];

    /**
     * Stores the caller's arrays and list as given, without copying. The built-in color cycle and
     * the empty values array are replaced by sliceColors and sliceValues before the constructor
     * returns. Fractions start as {0}, so sizes computed before layoutSlices assume no explode.
     */
    public PieChart(float x, float y, float chartWidth, float chartHeight, double sliceValues[], Color2 sliceColors[], float ratio, String labels[], SliceList list)
    {
        innerRatio = 0.0F;
        startAngle = 0.0F;
        sliceIndices = new ArrayList();
        values = new double[0];
        dataSet = null;
        colors = (new Color2[] {
            Color2.red(), Color2.green(), Color2.blue(), ColorUtil.fromSystemColor(SystemColor.Yellow), ColorUtil.fromSystemColor(SystemColor.Purple), ColorUtil.fromSystemColor(SystemColor.Olive), ColorUtil.fromSystemColor(SystemColor.Navy), ColorUtil.fromSystemColor(SystemColor.Aqua), ColorUtil.fromSystemColor(SystemColor.Lime), ColorUtil.fromSystemColor(SystemColor.Maroon), 
            ColorUtil.fromSystemColor(SystemColor.Teal), ColorUtil.fromSystemColor(SystemColor.Fuchsia)
        });
        Color2 defaultColor = ColorDefaults.color;
        fractions = (new float[] {
            0.0F
        });
        borderWidth = 1;
        borderOpacity = 1.0F;
        explodedIndex = -1;
        disposed = false;
        originX = x;
        originY = y;
        width = chartWidth;
        height = chartHeight;
        values = sliceValues;
        innerRatio = ratio;
        colors = sliceColors;
        sliceLabels = labels;
        dataSet = list;
    }

    /**
     * Shrinks both sides by 1 + the largest fraction and cuts the height by innerRatio. With 300
     * by 200, fraction 0.5 and ratio 0.25, the result is 200 by 100.
     */
    public final SizeF2 getSliceSize()
    {
        float f = 1.0F + maxFraction();
        return new SizeF2(width / f, (height / f) * (1.0F - innerRatio));
    }

    // Largest explode fraction among the slices that have a value
    public final float maxFraction()
    {
        // Starts at 0, so negative fractions never count. Fractions beyond the number of values
        // are ignored, and the result is 0 when there are none.
        float max = 0.0F;
        for(int i = 0; i < fractions.length; i++)
        {
            if(i >= values.length)
                continue;
            float candidate = max;
            if(fractions[i] > max)
                candidate = fractions[i];
            max = candidate;
        }

        return max;
    }

    /**
     * Only raises the disposed flag; it releases nothing.
     */
    @Override
    public final void finalize()
    {
        if(!disposed)
            disposed = true;
    }
}
