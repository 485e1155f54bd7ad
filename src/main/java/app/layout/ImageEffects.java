package app.layout;

import app.collections.Pair;
import java.util.ArrayList;

/**
 * The adjustments an ODS frame's picture style gives (graphic properties, each a Pair of attribute
 * name and value): draw:luminance and draw:contrast as percentages, draw:color-mode "greyscale",
 * draw:image-opacity as a percentage, fo:clip as "rect(top, right, bottom, left)" in centimetres
 * of the picture's size given by svg:width and svg:height.
 */
public final class ImageEffects {
    private ImageEffects() {
    }

    /**
     * Puts the adjustments into the picture's format. The workbook's default style gives nothing
     * they need.
     */
    public static void apply(ArrayList effects, ShapeProperties properties, CellFormat2 defaultStyle) {
        RenderParams format = properties.pictureFormat != null ? properties.pictureFormat : new RenderParams();
        String clip = null;
        double width = 0;
        double height = 0;
        for (Object item : effects) {
            Pair effect = (Pair) item;
            String value = (String) effect.value;
            switch ((String) effect.key) {
                case "draw:luminance":
                    format.brightness = percent(value);
                    break;
                case "draw:contrast":
                    format.contrast = percent(value);
                    break;
                case "draw:color-mode":
                    format.grayscale = "greyscale".equals(value);
                    break;
                case "draw:image-opacity":
                    format.transparency = 1 - percent(value);
                    break;
                case "fo:clip":
                    clip = value;
                    break;
                case "svg:width":
                    width = centimetres(value);
                    break;
                case "svg:height":
                    height = centimetres(value);
                    break;
                default:
            }
        }
        if (clip != null && clip.startsWith("rect(") && width > 0 && height > 0) {
            String[] sides = clip.substring(5, clip.length() - 1).split("[ ,]+");
            if (sides.length == 4) {
                format.cropTop = centimetres(sides[0]) / height;
                format.cropRight = centimetres(sides[1]) / width;
                format.cropBottom = centimetres(sides[2]) / height;
                format.cropLeft = centimetres(sides[3]) / width;
            }
        }
        properties.pictureFormat = format;
    }

    /** "35%" as 0.35. */
    private static double percent(String value) {
        return Double.parseDouble(value.trim().replace("%", "")) / 100;
    }

    /** A length ("2.5cm", "10mm", "1in", "72pt") in centimetres. */
    private static double centimetres(String value) {
        String text = value.trim();
        int unit = text.length();
        while (unit > 0 && Character.isLetter(text.charAt(unit - 1))) {
            unit--;
        }
        double number = Double.parseDouble(text.substring(0, unit));
        switch (text.substring(unit)) {
            case "mm":
                return number / 10;
            case "in":
                return number * 2.54;
            case "pt":
                return number * 2.54 / 72;
            default:
                return number;
        }
    }
}
