package app.layout;

import app.chart3.CellAddressFormatter;
import app.text.StringUtil;
import strings.StringBuilderUtil;

/**
 * A rectangle of cells with inclusive 0-based bounds. The fields are public and mutable, and
 * nothing keeps min below max; DEFAULT_AREA is deliberately inverted. compareTo casts its
 * argument, so comparing with any other type throws ClassCastException.
 */
public final class CellRange2 implements Comparable {
    public int maxRow;    // inclusive max row (0-based)
    public int maxColumn; // inclusive max column (0-based)
    public int minRow;    // inclusive min row (0-based)
    public int minColumn; // inclusive min column (0-based)

    /** Inverted area: start at row 1, column 1 and end at row 0, column 0. */
    public static final CellRange2 DEFAULT_AREA = of(1, 1, 0, 0);

    public CellRange2() {
    }

    public final String toString() {
        StringBuilder sb = android.support.v4.media.a_2.newBuilder("Aspose.Cells.CellArea(");
        CellAddressFormatter.appendRange(sb, this.minRow, this.minColumn, this.maxRow, this.maxColumn);
        sb.append(")");
        // The bracketed suffix lists the raw bounds in field order min row, min column, max row,
        // max column; rows 0..4 and columns 0..1 give "[0,0,4,1]".
        sb.append("[").append(minRow).append(",").append(minColumn).append(",").append(maxRow).append(",").append(maxColumn).append("]");
        return StringBuilderUtil.build(sb);
    }

    /**
     * Parses a range string such as "A1:B5" or a single cell "A1".
     */
    public static CellRange2 parseRange(String range) {
        // Only the first two parts are used, so anything after a second colon is ignored. Unlike
        // parseArea there is no null check here.
        String[] parts = StringUtil.split(':', range);
        if (parts.length > 1) {
            return parseBounds(parts[0], parts[1]);
        }
        return parseBounds(parts[0], null);
    }

    /**
     * Parses an area string like "A1:B2" or "A1" or "$A$1:$B$2".
     * Returns null on null or empty input and an all-zero area on invalid input.
     */
    public static CellRange2 parseArea(String area) {
        // Null or empty input yields null, but unparseable input yields a new all-zero area, which
        // is also what "A1" yields. The return value alone cannot tell the two apart.
        if (area == null || "".equals(area)) return null;

        char[] chars = area.toCharArray();
        CellRange2 result = new CellRange2();
        CellRange2 empty = new CellRange2();

        int colonIndex = area.indexOf(':');
        if (colonIndex == -1) {
            // Single reference - start and end are the same
            int[] cellRef = CellAddressFormatter.parseCellReference(chars, 0, chars.length - 1, false);
            if (cellRef == null) return empty;
            result.minColumn = result.maxColumn = cellRef[1];
            result.minRow = result.maxRow = cellRef[0];
            return result;
        }

        // Parse start reference (before colon)
        int[] startRef = CellAddressFormatter.parseCellReference(chars, 0, colonIndex - 1, true);
        if (startRef == null) return empty;
        result.minColumn = startRef[1];
        result.minRow = startRef[0];

        // Parse end reference (after colon)
        int[] endRef = CellAddressFormatter.parseCellReference(chars, colonIndex + 1, chars.length - 1, true);
        if (endRef == null) return empty;
        result.maxColumn = endRef[1];
        result.maxRow = endRef[0];

        // Handle unbounded start
        if (result.minColumn == -1) {
            if (result.maxColumn != -1) return empty;
            result.minColumn = 0;
            result.maxColumn = 0x3fff; // 16383
        } else if (result.maxColumn == -1) {
            return empty;
        }

        if (result.minRow == -1) {
            if (result.maxRow != -1) return empty;
            result.minRow = 0;
            result.maxRow = 0xfffff; // 1048575
        } else if (result.maxRow == -1) {
            return empty;
        }

        // Ensure min <= max
        int min, max;
        if ((min = result.minColumn) > (max = result.maxColumn)) {
            result.minColumn = max;
            result.maxColumn = min;
        }
        if ((min = result.minRow) > (max = result.maxRow)) {
            result.minRow = max;
            result.maxRow = min;
        }

        return result;
    }

    /**
     * Argument order is minRow, minColumn, maxRow, maxColumn, so of(1, 1, 0, 0) has minRow 1 and
     * maxRow 0.
     */
    public static CellRange2 of(int minRow, int minColumn, int maxRow, int maxColumn) {
        CellRange2 area = new CellRange2();
        area.minRow = minRow;
        area.minColumn = minColumn;
        area.maxRow = maxRow;
        area.maxColumn = maxColumn;
        return area;
    }

    /**
     * Parses first and second cell reference strings into an area.
     * When second is null, area represents a single cell.
     */
    public static CellRange2 parseBounds(String first, String second) {
        // If first cannot be parsed, the start stays at row 0, column 0. An absent start part
        // stays 0, while an absent end part becomes the last index. "1:3" gives rows 0..2 and
        // columns 0..16383. Unlike parseArea, bounds are not reordered.
        first = StringUtil.replace(first, "$", "");

        CellRange2 area = new CellRange2();
        char[] firstChars = first.toCharArray();
        int[] firstRef = CellAddressFormatter.parseCellReference(firstChars, 0, firstChars.length - 1, true);
        if (firstRef != null) {
            if (firstRef[0] != -1) area.minRow = firstRef[0];
            if (firstRef[1] != -1) area.minColumn = firstRef[1];
        }

        if (second != null) {
            char[] secondChars = second.toCharArray();
            int[] secondRef = CellAddressFormatter.parseCellReference(secondChars, 0, secondChars.length - 1, true);
            // An unparseable second part returns the area with both max bounds still 0.
            if (secondRef == null) return area;
            area.maxRow = secondRef[0] == -1 ? 0xfffff : secondRef[0];
            area.maxColumn = secondRef[1] == -1 ? 0x3fff : secondRef[1];
        } else {
            area.maxRow = area.minRow;
            area.maxColumn = area.minColumn;
        }

        return area;
    }

    public static CellRange2 copy(CellRange2 src) {
        CellRange2 area = new CellRange2();
        area.minRow = src.minRow;
        area.minColumn = src.minColumn;
        area.maxRow = src.maxRow;
        area.maxColumn = src.maxColumn;
        return area;
    }

    /**
     * Compares by minRow then minColumn.
     */
    public final int compareTo(Object other) {
        CellRange2 otherArea = (CellRange2) other;
        int minRow = this.minRow;
        int otherMinRow = otherArea.minRow;
        if (minRow > otherMinRow) {
            return 1;
        } else if (minRow < otherMinRow) {
            return -1;
        }

        minRow = this.minColumn;
        otherMinRow = otherArea.minColumn;
        if (minRow > otherMinRow) {
            return 1;
        } else if (minRow < otherMinRow) {
            return -1;
        }

        return 0;
    }

    /**
     * Converts to A1 reference string using default limits.
     */
    public final String toReference() {
        // 0xfffff and 0x3fff are the last row and column indexes, the same values parseArea and
        // parseBounds use for whole rows and whole columns.
        return formatReference(0xfffff, 0x3fff, false);
    }

    /**
     * Converts to an A1-style reference string.
     *
     * @param maxRow the last row index; areas from row 0 reaching it are written as whole columns
     * @param maxCol the last column index; areas from column 0 reaching it are written as whole rows
     * @param absolute whether to use absolute references ($A$1)
     */
    public final String formatReference(int maxRow, int maxCol, boolean absolute) {
        if (absolute) {
            StringBuilder sb = new StringBuilder();

            if (this.minRow == this.maxRow && this.minColumn == this.maxColumn) {
                sb.append("$");
                CellAddressFormatter.appendColumnName(this.minColumn, sb);
                sb.append("$").append(this.minRow + 1);
            } else if (this.minRow == 0 && this.maxRow >= maxRow) {
                sb.append("$");
                CellAddressFormatter.appendColumnName(this.minColumn, sb);
                sb.append(":$");
                CellAddressFormatter.appendColumnName(this.maxColumn, sb);
            } else {
                if (this.minColumn == 0 && this.maxColumn >= maxCol) {
                    // Whole rows get no column letters; rows 0..4 give "$1:$5", with the end row
                    // appended below.
                    sb.append("$").append(this.minRow + 1).append(":$");
                } else {
                    sb.append("$");
                    CellAddressFormatter.appendColumnName(this.minColumn, sb);
                    sb.append("$").append(this.minRow + 1).append(":");
                    sb.append("$");
                    CellAddressFormatter.appendColumnName(this.maxColumn, sb);
                    sb.append("$");
                }
                sb.append(this.maxRow + 1);
            }
            return StringBuilderUtil.build(sb);
        }

        if (this.minRow == this.maxRow && this.minColumn == this.maxColumn) {
            return CellAddressFormatter.cellName(this.minRow, this.minColumn);
        } else if (this.minRow == 0 && this.maxRow >= maxRow) {
            StringBuilder sb = new StringBuilder();
            CellAddressFormatter.appendColumnName(this.minColumn, sb);
            sb.append(":");
            CellAddressFormatter.appendColumnName(this.maxColumn, sb);
            return StringBuilderUtil.build(sb);
        } else if (this.minColumn == 0 && this.maxColumn >= maxCol) {
            return (this.minRow + 1) + ":" + (this.maxRow + 1);
        } else {
            return CellAddressFormatter.rangeName(this.minRow, this.minColumn, this.maxRow, this.maxColumn);
        }
    }

    /**
     * Returns true if the given cell is inside this area.
     */
    public final boolean contains(int row, int column) {
        // Bounds are inclusive on every side. An inverted area contains no cell.
        return row >= this.minRow && row <= this.maxRow && column >= this.minColumn && column <= this.maxColumn;
    }

    /**
     * Returns true if this area has the same bounds as the other.
     */
    public final boolean isSameAs(CellRange2 other) {
        return this.minRow == other.minRow && this.maxRow == other.maxRow && this.minColumn == other.minColumn && this.maxColumn == other.maxColumn;
    }

    /**
     * Returns true if this area is inverted (maxRow < minRow).
     */
    public final boolean isInverted() {
        // Only rows are checked, so an area inverted only in its columns returns false.
        return this.maxRow < this.minRow;
    }

    /**
     * Determines the overlap relationship between this area and another.
     */
    public final int relationTo(CellRange2 other) {
        // Returns 0 when disjoint, 1 for the same bounds, 2 for partial overlap, 3 when other
        // contains this, 4 when this contains other. Because bounds are inclusive, areas that
        // share only an edge row or column count as overlapping.
        int maxRow = this.maxRow;
        int otherMinRow = other.minRow;
        if (maxRow >= otherMinRow) {
            int minRow = this.minRow;
            int otherMaxRow = other.maxRow;
            if (minRow <= otherMaxRow) {
                int maxColumn = this.maxColumn;
                int otherMinColumn = other.minColumn;
                if (maxColumn >= otherMinColumn) {
                    int minColumn = this.minColumn;
                    int otherMaxColumn = other.maxColumn;
                    if (minColumn <= otherMaxColumn) {
                        // Overlap is established at this point. The cases split on which area
                        // starts higher, and ties fall through to the end row and then the
                        // columns.
                        if (minRow < otherMinRow) {
                            // this startRow < other startRow
                            if (maxRow >= otherMaxRow && minColumn <= otherMinColumn && maxColumn >= otherMaxColumn) {
                                return 4; // this contains other
                            }
                            return 2; // overlap
                        } else if (minRow == otherMinRow) {
                            if (maxRow < otherMaxRow) {
                                if (minColumn >= otherMinColumn && maxColumn <= otherMaxColumn) {
                                    return 3; // other contains this
                                }
                                return 2; // overlap
                            } else if (maxRow == otherMaxRow) {
                                if (minColumn < otherMinColumn) {
                                    if (maxColumn >= otherMaxColumn) {
                                        return 4; // this contains other
                                    }
                                    return 2; // overlap
                                } else if (minColumn == otherMinColumn) {
                                    if (maxColumn < otherMaxColumn) {
                                        return 3; // other contains this
                                    } else if (maxColumn == otherMaxColumn) {
                                        return 1; // same
                                    }
                                    return 4; // this contains other
                                } else if (maxColumn <= otherMaxColumn) {
                                    return 3; // other contains this
                                } else {
                                    return 2; // overlap
                                }
                            } else if (minColumn <= otherMinColumn && maxColumn >= otherMaxColumn) {
                                return 4; // this contains other
                            }
                            return 2; // overlap
                        } else if (maxRow <= otherMaxRow && minColumn >= otherMinColumn && maxColumn <= otherMaxColumn) {
                            return 3; // other contains this
                        }
                        return 2; // overlap
                    }
                }
            }
        }
        return 0; // no overlap
    }

    /**
     * Returns true if this area covers a single cell.
     */
    public final boolean isSingleCell() {
        return this.minRow == this.maxRow && this.minColumn == this.maxColumn;
    }

    /**
     * Returns true if this area covers a single column.
     */
    public final boolean isSingleColumn() {
        // Rows are ignored, so a tall one-column area also counts.
        return this.minColumn == this.maxColumn;
    }

    /**
     * Returns the number of rows in this area.
     */
    public final int rowCount() {
        // An inverted area gives zero or less; DEFAULT_AREA gives 0.
        return this.maxRow - this.minRow + 1;
    }

    /**
     * Returns the number of columns in this area.
     */
    public final int columnCount() {
        return this.maxColumn - this.minColumn + 1;
    }

    // The sizes under the names the formula code reads them by: rows (height) and columns (width).
    public final int rowSpan() {
        return rowCount();
    }

    public final int colSpan() {
        return columnCount();
    }

    public final int columnSpan() {
        return columnCount();
    }

    public final int getHeight() {
        return rowCount();
    }

    public final int getWidth() {
        return columnCount();
    }

    public final boolean isSingleRow() {
        return this.minRow == this.maxRow;
    }

    /** formatReference under the name the ODF writer's database ranges call. */
    public final String toReference(int maxRow, int maxCol, boolean absolute) {
        return formatReference(maxRow, maxCol, absolute);
    }
}
