package app.pdf.render;

import java.util.ArrayList;

/**
 * Where a metafile's gradient fill draws: the elements of the picture being played (figures) and
 * the playback state whose transform places them.
 */
public final class TextRecord {
    public final ArrayList figures;
    private final Context2 state;

    public TextRecord(PathOperation picture, Context2 state) {
        this.figures = picture.children;
        this.state = state;
    }

    public Context2 getState() {
        return state;
    }
}
