/*
 * Holds a grid of TextCursor cells as rows and answers shape queries on it, with the row count
 * from elements.length and the column count always from the first row. splitAt, joinWith and
 * withMapping each take an index from the caller and pick one row, one column or one cell. They
 * write the matching extent back into the indices array and broadcast a grid that is only one row
 * or one column wide. appendTo prints the grid in braces, readValue copies it to plain values, and
 * vector builds the one-row or one-column grids that the picking methods return.
 */
package app.layout;

public final class ArrayGrid extends AbstractPtg {
    /**
     * Cell elements[r][c] is row r, column c. appendTo, readValue and merge tolerate null or empty
     * rows, but the shape methods read elements[0] directly and so need at least one row.
     */
    public final TextCursor[][] elements;

    @Override
    public final int getMinArgs() {
        return this.elements.length;
    }

    @Override
    public final int getMaxArgs() {
        // Width comes from the first row only, so a 2-row, 3-column grid gives 2 from getMinArgs
        // and 3 here.
        return this.elements[0].length;
    }

    @Override
    public final TextCursor[] getOperands(int i) {
        // The index is ignored, and the first row is returned whatever i is.
        return this.elements[0];
    }

    @Override
    public final boolean isBoundary(ReferenceWalker walker) {
        // True for a single row of any length.
        return this.elements.length == 1;
    }

    @Override
    public final boolean isValid(ReferenceWalker walker) {
        // True for a single column, that is, when the first row holds one cell.
        return this.elements[0].length == 1;
    }

    @Override
    public final int advanceBy(int i, ReferenceWalker walker) {
        // For the value 96 the grid never advances. Otherwise it advances by 1 when it holds more
        // than one cell, judged by row count and first-row width, and by 0 for a 1×1 grid.
        if (i == 96) {
            return 0;
        }
        TextCursor[][] rows = this.elements;
        return (rows.length > 1 || rows[0].length > 1) ? 1 : 0;
    }

    @Override
    public final TextCursor slice(ReferenceWalker walker) {
        // The top-left cell is returned whatever the grid's size.
        return this.elements[0][0];
    }

    @Override
    public final void appendTo(StringBuilder sb, FormulaDecompiler decompiler) {
        TextCursor[][] rows = this.elements;
        // A null or row-less grid prints as "{}". Every path below appends at least one character
        // per row, so the setCharAt calls never overwrite the opening brace.
        if (rows == null || rows.length < 1) {
            sb.append("{}");
            return;
        }
        sb.append('{');
        char columnSeparator = decompiler == null ? ',' : decompiler.arraySeparator;
        char rowSeparator = decompiler == null ? ';' : decompiler.rowSeparator;
        for (TextCursor[] row : rows) {
            // An empty or null row still emits one separator, which then becomes its row
            // separator, so the row count survives printing.
            if (row != null && row.length > 0) {
                for (TextCursor cell : row) {
                    // A null cell leaves an empty slot between separators.
                    if (cell != null) {
                        cell.appendTo(sb, decompiler);
                    }
                    sb.append(columnSeparator);
                }
            } else {
                sb.append(columnSeparator);
            }
            // The trailing column separator becomes the row separator.
            sb.setCharAt(sb.length() - 1, rowSeparator);
        }
        // Example: rows {1,2} and {3,4} build "{1,2," then "{1,2;", then "{1,2;3,4;", and this
        // last replacement gives "{1,2;3,4}".
        sb.setCharAt(sb.length() - 1, '}');
    }

    @Override
    public final boolean hasNext(ReferenceWalker walker) {
        TextCursor[][] rows = this.elements;
        // True only for a 1×1 grid, where both isBoundary and isValid hold.
        return rows.length == 1 && rows[0].length == 1;
    }

    @Override
    public final Context2 scan(ReferenceWalker walker, boolean z) {
        TextCursor[][] rows = this.elements;
        // A 1×1 grid yields a single fixed node and a single row yields a cursor over that row.
        // Anything larger gets a two-dimensional cursor sized rows.length by the first row's
        // width.
        if (rows.length == 1) {
            TextCursor[] row = rows[0];
            if (row.length == 1) {
                return new FixedTypeNode(5, row[0]);
            }
            return new RangeCursor3(row, false, 0, row.length, 5, ArrayFlags.DEFAULT, 0, false);
        }
        TextCursor[] firstRow;
        return new ArrayRangeCursor(rows, 0, 0, null, rows.length, (firstRow = rows[0]).length, 5, ArrayFlags.DEFAULT, 0, 0,
                false, false, firstRow.length);
    }

    @Override
    public final TextCursor splitAt(ReferenceWalker walker, int[] indices) {
        TextCursor[][] rows = this.elements;
        // For a single row, the method reports an extent of 1 and returns the whole grid, so every
        // requested row sees the same values.
        if (rows.length == 1) {
            indices[0] = 1;
            return this;
        }
        // indices[0] comes in as the wanted row and goes out as the row count. For example, 3 rows
        // and a request for row 5 set indices[0] to 3 and return the not-available value.
        int i = indices[0];
        indices[0] = rows.length;
        if (i >= rows.length) {
            return ErrorConstants.NOT_AVAILABLE_PARAM;
        }
        TextCursor[] row = rows[i];
        // The row comes back as a one-row grid that shares the same cell array.
        return vector(row, false);
    }

    @Override
    public final TextCursor joinWith(ReferenceWalker walker, int[] indices) {
        TextCursor[][] rows = this.elements;
        // Works like splitAt but for columns, with the column count taken from the first row.
        if (rows[0].length == 1) {
            indices[0] = 1;
            return this;
        }
        int i = indices[0];
        indices[0] = rows[0].length;
        if (i >= rows[0].length) {
            return ErrorConstants.NOT_AVAILABLE_PARAM;
        }
        // Collects column i across all rows.
        int length = rows.length;
        // A null row leaves a null cell at its position in the column.
        TextCursor[] column = new TextCursor[length];
        int length2 = rows.length;
        for (int i2 = 0; i2 < length2; i2++) {
            TextCursor[] row = this.elements[i2];
            if (row != null) {
                column[i2] = row[i];
            }
        }
        // vertical=true puts each collected cell in a row of its own.
        return vector(column, true);
    }

    @Override
    public final Object readValue(ReferenceWalker walker) {
        TextCursor[][] rows = this.elements;
        // The result keeps the grid's shape: a null row stays null, and a null cell leaves a null
        // value.
        Object[][] values = new Object[rows.length][];
        for (int i = 0; i < this.elements.length; i++) {
            TextCursor[] row = this.elements[i];
            if (row != null) {
                values[i] = new Object[row.length];
                for (int i2 = 0; i2 < this.elements[i].length; i2++) {
                    TextCursor cell = this.elements[i][i2];
                    if (cell != null) {
                        values[i][i2] = cell.readValue(walker);
                    }
                }
            }
        }
        return values;
    }

    /**
     * Two-index lookup: indices[0] picks the row and indices[1] the column, and both are
     * overwritten with the extents used. A single row or single column is broadcast as in splitAt
     * and joinWith.
     */
    @Override
    public final TextCursor withMapping(int[] indices, ReferenceWalker walker, boolean z) {
        TextCursor[] row;
        TextCursor[][] rows = this.elements;
        if (rows.length == 1) {
            indices[0] = 1;
            row = rows[0];
        } else {
            int i = indices[0];
            indices[0] = rows.length;
            if (i >= rows.length) {
                // When the row is out of range, indices[1] still receives the first row's width,
                // so the caller gets both extents along with the not-available value.
                indices[1] = rows[0].length;
                return ErrorConstants.NOT_AVAILABLE_PARAM;
            }
            row = rows[i];
        }
        if (row.length == 1) {
            indices[1] = 1;
            return row[0];
        }
        // Example: a 2×3 grid with indices {1, 2} leaves indices as {2, 3} and returns
        // elements[1][2].
        int i2 = indices[1];
        indices[1] = row.length;
        if (i2 >= row.length) {
            return ErrorConstants.NOT_AVAILABLE_PARAM;
        }
        return row[i2];
    }

    public ArrayGrid(TextCursor[][] elements) {
        this.elements = elements;
    }

    /** One row or one column of an array as an array of its own. */
    public static ArrayGrid vector(TextCursor[] cells, boolean vertical) {
        if (!vertical) {
            // The given array becomes the single row itself, not a copy.
            return new ArrayGrid(new TextCursor[][] {cells});
        }
        // Each cell gets a row of its own, so three cells make a 3×1 grid.
        TextCursor[][] rows = new TextCursor[cells.length][];
        for (int i = 0; i < cells.length; i++) {
            rows[i] = new TextCursor[] {cells[i]};
        }
        return new ArrayGrid(rows);
    }

    // The value an array walk gives where an array has no element, and the one a row or column
    // past the array's edge gives.
    static final class ArrayFlags {
        static final TextCursor DEFAULT = ErrorValue.NOT_AVAILABLE;
    }

    /**
     * The value that splitAt, joinWith and withMapping return for a row, column or cell index past
     * the grid's edge.
     */
    static final class ErrorConstants {
        static final TextCursor NOT_AVAILABLE_PARAM = ErrorValue.NOT_AVAILABLE;
    }

    @Override
    public final TextCursor merge(TextCursor other) {
        // An equal grid merges to itself. Otherwise the first cell, in row order and then column
        // order, whose own merge with other is non-null decides the result. Null comes back when
        // no cell gives one or the grid has no rows.
        if (sameAs(other)) {
            return this;
        }
        TextCursor[][] rows = this.elements;
        if (rows == null || rows.length <= 0) {
            return null;
        }
        int i = 0;
        while (true) {
            TextCursor[][] rows2 = this.elements;
            if (i >= rows2.length) {
                return null;
            }
            if (rows2[i] != null && rows2[i].length > 0) {
                int i2 = 0;
                while (true) {
                    TextCursor[] row = this.elements[i];
                    if (i2 >= row.length) {
                        break;
                    }
                    if (row[i2] != null) {
                        TextCursor merge = row[i2].merge(other);
                        if (merge != null) {
                            return merge;
                        }
                    }
                    i2++;
                }
            }
            i++;
        }
    }

    @Override
    public final Object snapshot() {
        // Returns the live backing array, so changes made through it change this grid.
        return this.elements;
    }

    @Override
    public final boolean sameAs(TextCursor other) {
        // Only another ArrayGrid whose countHits is 5 can match.
        if (other.countHits() == 5 && other instanceof ArrayGrid) {
            ArrayGrid grid = (ArrayGrid) other;
            TextCursor[][] rows = this.elements;
            TextCursor[][] otherRows = grid.elements;
            // Two grids match when both have no rows, or when they have equal row counts and every
            // row pair passes the row comparison. A null grid and an empty one count as equal.
            if (rows != null && rows.length >= 1) {
                if (otherRows == null || otherRows.length < 1 || rows.length != otherRows.length) {
                    return false;
                }
                // Compares the grids row by row.
                for (int i = 0; i < rows.length; i++) {
                    if (!android.support.v4.media.c_2.rowsEqual(rows[i], grid.elements[i])) {
                        return false;
                    }
                }
            } else if (otherRows != null && otherRows.length > 0) {
                return false;
            }
            return true;
        }
        return false;
    }
}
