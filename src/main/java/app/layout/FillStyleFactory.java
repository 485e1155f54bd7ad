/*
 * Converts a cell format's fill into one of two output forms: a gradient description when the
 * format reports a gradient, or otherwise a pattern fill holding two colours and a pattern name.
 * fromStyle picks the branch, and createGradient maps the gradient type and direction onto an
 * angle, stop positions and colours, or onto a path fill with a focus rectangle. Only one of
 * gradient and solidFill is set on a returned factory, and mode is never written here.
 */
package app.layout;

import androidx.fragment.app.k0_2;

public final class FillStyleFactory {
    public int mode;
    public GradientFill gradient;
    public k0_2 solidFill;

    public static FillStyleFactory fromStyle(CellFormat2 style) {
        FillStyleFactory factory = new FillStyleFactory();
        if (style.isGradient()) {
            factory.gradient = createGradient(style);
        } else {
            // The k0_2 holder carries the first colour in x, the second in w and the pattern name
            // in v.
            k0_2 solidFill = new k0_2(2);
            ((Colour) solidFill.x).copyFrom(style.firstColour);
            // When the first colour is none, it is set to type 1 with the format's first index
            // instead of being left empty; the second colour is handled the same way with the
            // second index.
            if (style.firstColour.isNone()) {
                ((Colour) solidFill.x).setType(1, style.getFirstIndex());
            }
            ((Colour) solidFill.w).copyFrom(style.secondColour);
            if (style.secondColour.isNone()) {
                ((Colour) solidFill.w).setType(1, style.getSecondIndex());
            }
            String pattern;
            // Pattern codes 0 to 18 map to fixed names, for example 5 gives darkHorizontal and 17
            // gray125; any other code throws InvalidValueException.
            switch (style.getPatternType()) {
                case 0:
                    pattern = "none";
                    break;
                case 1:
                    pattern = "solid";
                    break;
                case 2:
                    pattern = "mediumGray";
                    break;
                case 3:
                    pattern = "darkGray";
                    break;
                case 4:
                    pattern = "lightGray";
                    break;
                case 5:
                    pattern = "darkHorizontal";
                    break;
                case 6:
                    pattern = "darkVertical";
                    break;
                case 7:
                    pattern = "darkDown";
                    break;
                case 8:
                    pattern = "darkUp";
                    break;
                case 9:
                    pattern = "darkGrid";
                    break;
                case 10:
                    pattern = "darkTrellis";
                    break;
                case 11:
                    pattern = "lightHorizontal";
                    break;
                case 12:
                    pattern = "lightVertical";
                    break;
                case 13:
                    pattern = "lightDown";
                    break;
                case 14:
                    pattern = "lightUp";
                    break;
                case 15:
                    pattern = "lightGrid";
                    break;
                case 16:
                    pattern = "lightTrellis";
                    break;
                case 17:
                    pattern = "gray125";
                    break;
                case 18:
                    pattern = "gray0625";
                    break;
                default:
                    throw new InvalidValueException("Invalid BackgroundType value", 6);
            }
            solidFill.v = pattern;
            factory.solidFill = solidFill;
        }
        return factory;
    }

    private static GradientFill createGradient(CellFormat2 style) {
        // Returns null for a non-gradient format, though fromStyle calls it only after checking
        // isGradient.
        if (!style.isGradient()) {
            return null;
        }
        Colour second = style.secondColour;
        Colour first = style.firstColour;
        int type = style.getGradientType();
        int direction = style.getGradientDirection();
        GradientFill fill = new GradientFill();
        // Linear types set the angle from the direction: types 0, 1, 4 and 5 give 135, 45, 90 and
        // 0 for directions 1 and 3, and 180 more for direction 2, so type 4 with direction 2 gives
        // 270. Other directions leave the angle at its default.
        switch(type) {
            case 0:
                switch(direction) {
                    case 1:
                        fill.angle = 135;
                        break;
                    case 2:
                        fill.angle = 315;
                        break;
                    case 3:
                        fill.angle = 135;
                }
                break;
            case 1:
                switch(direction) {
                    case 1:
                        fill.angle = 45;
                        break;
                    case 2:
                        fill.angle = 225;
                        break;
                    case 3:
                        fill.angle = 45;
                }
                break;
            case 4:
                switch(direction) {
                    case 1:
                        fill.angle = 90;
                        break;
                    case 2:
                        fill.angle = 270;
                        break;
                    case 3:
                        fill.angle = 90;
                }
                break;
            case 5:
                switch(direction) {
                    case 1:
                        fill.angle = 0;
                        break;
                    case 2:
                        fill.angle = 180;
                        break;
                    case 3:
                        fill.angle = 0;
                }
        }

        // Directions 1 and 2 give a two-stop fill from the second colour to the first; direction 3
        // mirrors it with three stops at 0, 0.5 and 1 coloured second, first, second. Any other
        // direction leaves stops and colours unset.
        switch(type) {
            case 0:
            case 1:
            case 4:
            case 5:
                switch(direction) {
                    case 1:
                    case 2:
                        fill.stops = new double[]{0.0D, 1.0D};
                        fill.colors = new Colour[]{second, first};
                        break;
                    case 3:
                        fill.stops = new double[]{0.0D, 0.5D, 1.0D};
                        fill.colors = new Colour[]{second, first, second};
                }
                break;
            // Types 2 and 3 make a path fill from the second colour to the first, with the focus
            // rectangle given by the start and end points.
            case 2:
            case 3:
                // Type 2 collapses the rectangle to the centre point (0.5, 0.5). Type 3 moves
                // corners to 1.0 by direction: 2 the start, 3 the end, 4 both; any other direction
                // keeps the defaults.
                if (type == 2) {
                    fill.endY = 0.5D;
                    fill.startX = 0.5D;
                    fill.startY = 0.5D;
                    fill.endX = 0.5D;
                } else if (direction == 2) {
                    fill.startX = 1.0D;
                    fill.startY = 1.0D;
                } else if (direction == 3) {
                    fill.endX = 1.0D;
                    fill.endY = 1.0D;
                } else if (direction == 4) {
                    fill.endY = 1.0D;
                    fill.startX = 1.0D;
                    fill.startY = 1.0D;
                    fill.endX = 1.0D;
                }

                fill.type = "path";
                fill.stops = new double[]{0.0D, 1.0D};
                fill.colors = new Colour[]{second, first};
        }

        return fill;
    }
}
