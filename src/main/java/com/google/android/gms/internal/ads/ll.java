package com.google.android.gms.internal.ads;

import app.drawing.PathData;

/**
 * Engine helpers the build tool moved here: record sizes of counted strings, joined texts and the
 * vertical coordinate of a point on a circle.
 */
public final class ll {
    private ll() {
    }

    /** {@code center - sin(angle) * radius}: the y of a point at {@code angle} (y grows downwards). */
    public static double circleY(double angle, double radius, double center) {
        return center - Math.sin(angle) * radius;
    }

    /**
     * Size of a record holding {@code text} at {@code bytesPerChar} bytes a character behind a
     * {@code countSize}-byte character count, after {@code size} bytes.
     */
    public static int countedTextRecordSize(String text, int bytesPerChar, int countSize, int size) {
        return text.length() * bytesPerChar + countSize + size;
    }

    /** The three texts joined. */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Closes a box whose top edge ends at {@code right}: lines down to the bottom right, across to
     * the bottom left, and back to the start.
     */
    public static void closeBoxOutline(float top, float height, PathData path, float right, float left) {
        float bottom = top + height;
        path.lineTo(right, bottom);
        path.lineTo(left, bottom);
        path.closeFigure();
    }
}
