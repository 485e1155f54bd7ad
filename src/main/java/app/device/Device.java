package app.device;

import app.pdf.render.DisplayInfo;

/** The output device the export measures lengths against. */
public final class Device {
    private Device() {
    }

    /** Pixels per inch of the device. */
    public static float dpi() {
        return DisplayInfo.getDpi();
    }
}
