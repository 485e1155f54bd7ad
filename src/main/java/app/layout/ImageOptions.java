package app.layout;

import app.lookup.EnumMaps;

/**
 * Encapsulates several options for embedded images.
 */
public final class ImageOptions {

    /**
     * Set only by setImageFormat; assigning imageType directly leaves this flag unchanged.
     */
    public boolean modified = false;

    /** A document with no pages is written as one blank page instead of failing. */
    public boolean flagR;

    /**
     * Horizontal resolution in pixels per inch.
     * <p>
     * Default value is <code>96</code>.
     * </p>
     */
    public int dpiX = 96;

    /**
     * Vertical resolution in pixels per inch.
     * <p>
     * Default value is <code>96</code>.
     * </p>
     */
    public int dpiY = 96;

    /**
     * The image type code, see {@link #getImageFormat()}.
     * <p>
     * Default value is <code>7</code> (<b>{@link ImageFormat#PNG}</b>).
     * </p>
     */
    public int imageType = 7;

    /**
     * Default is <b>true</b>.
     */
    public boolean enabled = true;

    /**
     * Default is <b>false</b>.
     */
    public boolean compressed = false;

    /**
     * Default is <b>false</b>.
     */
    public boolean progressive = false;

    /**
     * Default is <code>0</code>.
     */
    public int quality = 0;

    /**
     * Default is <b>false</b>.
     */
    public boolean transparent = false;

    /**
     * Kept apart from imageType: setImageFormat does not change it, so the two can disagree.
     */
    public ImageFormat outputFormat = ImageFormat.JPEG;

    /**
     * Holds the path to the temporary folder.
     * <p>
     * Default is <b>"c:\\xpsEmbeded"</b>
     * </p>
     */
    public final String tempPath = "c:\\xpsEmbeded";
    public boolean auxiliaryFlag = false;
    public boolean secondaryFlag = false;
    public int seed = 2498570;
    public final boolean defaultOn = true;
    public final int maxCount = Integer.MAX_VALUE;
    public final boolean fixedEnabled = true;
    public boolean pendingFlag = false;
    public final int minCount = 1;
    /** Text a cell's font cannot show is tried in the workbook's default font first. */
    public boolean flagQ = true;
    /** The number of pages written at most. */
    public int maxPages = Integer.MAX_VALUE;
    /** The image type code a page is drawn for (as imageType: 7 PNG); formats without alpha get a white page. */
    public int format = 7;
    /** The render setting an XPS package is written with. */
    public int renderSetting;
    /** Cleared when a rendering starts. */
    public boolean completed;

    /**
     * Maps the imageType code to a format. Only codes 2, 3, 5, 6, 7, 66 and 67 are accepted; any
     * other value throws IllegalStateException.
     */
    public final ImageFormat getImageFormat() {

        EnumMaps formatMap = ImageFormats.supportedExtensions;
        ImageFormat id;

        switch (imageType) {
            default:
                throw new IllegalStateException("Unexpected image type.");
            case 2:
                id = ImageFormat.JPEG;
                break;
            case 3:
                id = ImageFormat.BMP;
                break;
            case 5:
                id = ImageFormat.GIF;
                break;
            case 6:
                id = ImageFormat.TIFF;
                break;
            case 7:
                id = ImageFormat.PNG;
                break;
            case 66:
                id = ImageFormat.EMF;
                break;
            case 67:
                id = ImageFormat.WMF;
                break;
        }

        return id;
    }

    /**
     * Stores the code that ImageFormats.codeForFormat gives and marks the options modified.
     * getImageFormat can read back only codes listed in its switch.
     */
    public final void setImageFormat(ImageFormat value) {

        imageType = ImageFormats.codeForFormat(value);
        modified = true;
    }

    /** dpiX and dpiY were set by the caller rather than taken from the device. */
    public boolean customResolution;
    /** Only the print area (or the range set as the sheet's address) is drawn, clipped to it, without page margins. */
    public boolean drawRange;
    public boolean clipToRange;
    public boolean skipMargins;
    /** Shapes and text are drawn smoothed. */
    public boolean highQuality;
    public boolean antiAlias;
}
