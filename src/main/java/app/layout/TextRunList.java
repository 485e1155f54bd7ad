package app.layout;

import java.util.ArrayList;

/** The runs of a rich text, in order. */
public final class TextRunList extends ArrayList<TextRun> {
}
