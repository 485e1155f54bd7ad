/*
 * Holds a tokenizer result for one cell along with layout numbers, and sorts cells by position.
 * getValue maps the tokenizer's position code and source to a value.
 */
package app.layout;

import app.graphics.Rect2;
import app.util.ListUtil;

public final class SortableCell implements Comparable {
    public Rect2 bounds;
    public int kind;
    public PathTokenizer tokenizer;
    public float baseline;
    public float position;

    @Override
    public final int compareTo(Object o) {
        // Orders by position alone, ascending. A NaN position compares equal to everything,
        // because every test fails and 0 is returned.
        SortableCell info = (SortableCell) (SortableCell.class.isInstance(o) ? o : null);
        float f = this.position;
        float f2 = info.position;
        if (f < f2) {
            return -1;
        }
        if (f == f2) {
            return 0;
        }
        return f > f2 ? 1 : 0;
    }

    public SortableCell() {
        this.kind = 0;
        this.bounds = Rect2.zero();
    }

    public SortableCell(int kind, PathTokenizer tokenizer) {
        this.kind = 0;
        this.bounds = Rect2.zero();
        this.baseline = 0.0f;
        this.position = 0.0f;
        this.kind = kind;
        this.tokenizer = tokenizer;
    }

    // Error values ("#N/A") yield null, other numeric kinds a zero placeholder.
    public final Object getValue() {
        PathTokenizer tokenizer = this.tokenizer;
        if (tokenizer == null) {
            return null;
        }
        // Code 5 always gives 0.0. Code 2 gives null for "#N/A" text and 0.0 otherwise. Code 3
        // gives 0.0 only when kind is 1, and null otherwise. Any other code returns source
        // unchanged.
        int i = tokenizer.position;
        if (i != 5) {
            if (i == 2) {
                if ("#N/A".equals(ListUtil.asText(tokenizer.source))) {
                    return null;
                }
            } else {
                if (i != 3) {
                    return tokenizer.source;
                }
                if (this.kind != 1) {
                    return null;
                }
            }
            return Double.valueOf(0.0d);
        }
        return Double.valueOf(0.0d);
    }
}
