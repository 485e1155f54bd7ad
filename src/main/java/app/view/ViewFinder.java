package app.view;

import app.layout.Worksheet;

/** The zoom a sheet is shown at, as factors (1 for 100%) across and down. */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static double[] computeZoom(Worksheet sheet) {
        double zoom = sheet.getZoomScale() / 100.0;
        return new double[] {zoom, zoom};
    }
}
