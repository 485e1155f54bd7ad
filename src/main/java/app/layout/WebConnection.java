package app.layout;

/** A web query connection as the binary workbook reader makes it, in the workbook's connections. */
public final class WebConnection extends ChartNode {
    public WebConnection(ChildWriter connections) {
        super(connections);
    }

    /** The format the page is taken in, by its code in the web properties' option flags. */
    public static int formatFromCode(int code) {
        return code;
    }
}
