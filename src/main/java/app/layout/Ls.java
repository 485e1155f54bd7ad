package app.layout;

import app.shapetext.Decoration;

/**
 * Reads a text warp's markup (a:prstTxWarp) into its Decoration: the preset's shape id, numbered as
 * ShapeDrawingWriter writes them (136 textPlain to 175 textCanDown).
 */
public final class Ls {
    private static final String[] PRESETS = {"textPlain", "textStop", "textTriangle", "textTriangleInverted",
            "textChevron", "textChevronInverted", "textRingInside", "textRingOutside", "textArchUp",
            "textArchDown", "textCircle", "textButton", "textArchUpPour", "textArchDownPour",
            "textCirclePour", "textButtonPour", "textCurveUp", "textCurveDown", "textCascadeUp", "textCascadeDown",
            "textWave1", "textWave2", "textDoubleWave1", "textWave4", "textInflate", "textDeflate",
            "textInflateBottom", "textDeflateBottom", "textInflateTop", "textDeflateTop", "textDeflateInflate",
            "textDeflateInflateDeflate", "textFadeRight", "textFadeLeft", "textFadeUp", "textFadeDown",
            "textSlantUp", "textSlantDown", "textCanUp", "textCanDown"};

    private Ls() {
    }

    /** An unknown preset leaves the id as it was. */
    public static void parseInto(StringCursor cursor, Decoration decoration) {
        cursor.readRoot();
        String preset = cursor.getAttribute("prst");
        for (int i = 0; i < PRESETS.length; i++) {
            if (PRESETS[i].equals(preset)) {
                decoration.size = 136 + i;
                return;
            }
        }
    }
}
