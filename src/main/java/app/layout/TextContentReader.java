/*
 * Reads a text element into NamedEntry2 entries, each holding the element's joined character
 * content and the style named by its style-name attribute. applyText then joins the entries into
 * one PieceTable, giving each entry a piece that starts at the text length so far, so the pieces
 * follow one another without overlap.
 */
package app.layout;

import java.util.ArrayList;
import app.lookup.EnumMaps;
import app.util.ListUtil;

public final class TextContentReader {

    public static final EnumMaps TEXT_ATTRIBUTES = new EnumMaps(
            "display", "style-name", "text-style-name", "x", "y", "width", "height", "p", "span");

    public StringCursor reader;

    public final DrawingState styles;

    public TextContentReader(DrawingState styles) {
        super();
        this.styles = styles;
    }

    public static void applyText(ArrayList created, PieceTable table, TextStyle3 fallbackStyle) {
        StringBuilder text = new StringBuilder();
        Object localPtPair;

        int i;
        for (i = 0; i < created.size(); ++i) {
            localPtPair = created.get(i);
            // The piece is added before its text, so its start is the length so far: entries "ab"
            // and "cde" give pieces (0, 2) and (2, 3).
            CellBase piece = table.appendPiece(text.length(), ((NamedEntry2) localPtPair).name.length());
            text.append(((NamedEntry2) localPtPair).name);
            if (((NamedEntry2) localPtPair).payload == null) {
                piece.getFormatter().apply(fallbackStyle, null);
            } else {
                piece.getFormatter().apply(((NamedEntry2) localPtPair).payload, null);
            }
        }

        table.text = ListUtil.toText(text);
        // The style from table.getHead() is then set to the fallback, even when the first entry
        // named its own style.
        table.getHead().style = fallbackStyle;
    }

    public final void collectText(ArrayList created) {
        if (!this.reader.isEnd()) {
            NamedEntry2 pair = new NamedEntry2();
            if (this.reader.isOpen()) {
                while (this.reader.hasMore()) {
                    String tag = this.reader.current.localName;
                    int id = TextContentReader.TEXT_ATTRIBUTES.lookup(tag);

                    switch (id) {
                        case 1: {  // style-name
                            TextStyle3 style =
                                    (TextStyle3) this.styles.styles.get(this.reader.current.alias);
                            pair.payload = style;
                            continue;
                        }
                        default: {
                            continue;
                        }
                    }
                }
                this.reader.endAttributes();
            }

            if (!this.reader.isEnd()) {
                this.reader.mark();
                // Reads until a node with refCount 4, appending the alias of each refCount 3 node
                // to the name in order.
                while (this.reader.current.refCount != 4) {
                    this.reader.readNext();
                    if (this.reader.current.refCount == 3) {
                        pair.name = pair.name == null
                                ? this.reader.current.alias
                                : (new StringBuilder(pair.name)).append(this.reader.current.alias).toString();
                    }
                    this.reader.advance();
                }

                this.reader.mark();
                // Elements with no character content add no entry.
                if (pair.name != null) {
                    ListUtil.addItem(pair, created);
                }
                return;
            }
        }

        // When the reader is already at the end, the only step taken is to advance it.
        this.reader.advance();
    }

}
