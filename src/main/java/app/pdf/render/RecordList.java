package app.pdf.render;

import app.graphics.SizeF2;
import java.util.ArrayList;

/** The records of a metafile in the order they are played, and the extent its picture covers. */
public class RecordList {
    public final ArrayList<RecordEntry> records = new ArrayList<>();
    public SizeF2 extent = new SizeF2(1024.0F, 1024.0F);

    public SizeF2 getExtent() {
        return extent;
    }
}
