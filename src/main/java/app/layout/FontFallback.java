package app.layout;

import androidx.datastore.preferences.protobuf.f_2;
import java.util.ArrayList;

/** Gives the runs whose font cannot draw their text a font that can, when measuring cell text. */
public final class FontFallback {
    // measuring names no font of the user's: the registered fonts are searched
    private static final f_2 NO_USER_FONT = new f_2(0) {
    };

    private FontFallback() {
    }

    public static void apply(ArrayList<StyledText> runs, Workbook workbook) {
        TextMetrics.applyFallbackFonts(runs, workbook, false, NO_USER_FONT);
    }
}
