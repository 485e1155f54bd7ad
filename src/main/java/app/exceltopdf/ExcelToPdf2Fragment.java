package app.exceltopdf;

/**
 * What stands of the second Excel screen: the flag ConfigLogRunnable sets to have it fill its list
 * of online files.
 */
public final class ExcelToPdf2Fragment {
    public static boolean fillOnlineFileList;

    private ExcelToPdf2Fragment() {
    }
}
