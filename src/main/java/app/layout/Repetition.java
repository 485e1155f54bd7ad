package app.layout;

public final class Repetition extends GridView {

    public Repetition(Context2 cursor, int repCount, int maxRepWidth) {
        super(cursor, repCount, maxRepWidth);
    }

    @Override
    public final boolean isComputed() {
        return cursor.isComputed();
    }

    @Override
    public final int getFirstIndex() {
        int idx = cursor.getFirstIndex();
        // A negative index from the wrapped cursor maps to maxHeight.
        return idx < 0 ? maxHeight : idx;
    }

    @Override
    public final TextCursor getSpan() {
        return cursor.getSpan();
    }

    @Override
    public final int getLastIndex4() {
        return height - 1;
    }

    @Override
    public final boolean seekPair(int targetIdx, int maxWidth) {
        // Rows at or beyond rowLimit never enter the span and record no next row. The method
        // always returns true.
        if (targetIdx < rowLimit) {
            if (maxWidth < maxHeight) {
                if (cursor.seekPair(targetIdx, maxWidth)) {
                    hasNextRow = true;
                    rowIndex = cursor.getRow();
                    colIndex = cursor.getWidth();
                    // If the cursor landed on a later row, the target row has no span; that row is
                    // kept as the next row to resume at.
                    if (rowIndex == targetIdx) {
                        rowPos = rowIndex;
                        colPos = colIndex;
                        inSpan = true;
                    } else {
                        rowPos = targetIdx;
                        colPos = maxHeight;
                        inSpan = false;
                    }
                } else {
                    hasNextRow = false;
                    inSpan = false;
                    rowPos = targetIdx;
                    colPos = maxHeight;
                }
            } else {
                inSpan = false;
                rowPos = targetIdx;
                colPos = maxWidth;
                // Look ahead for the next row that the wrapped cursor can reach.
                int nextRow = targetIdx + 1;
                if (nextRow < rowLimit && cursor.seekPair(nextRow, 0)) {
                    hasNextRow = true;
                    rowIndex = cursor.getRow();
                    colIndex = cursor.getWidth();
                } else {
                    hasNextRow = false;
                }
            }
        } else {
            inSpan = false;
            rowPos = targetIdx;
            colPos = maxWidth;
            hasNextRow = false;
        }
        return true;
    }

    @Override
    public final TextCursor getSpanRef() {
        return cursor.getSpanRef();
    }

    @Override
    public final int getMaxLength() {
        return width - 1;
    }

    @Override
    public final int getMinLength() {
        return 0;
    }

    @Override
    public final Context2 copyWith(ReferenceWalker ctx) {
        return new Repetition(cursor.copyWith(ctx), width, height);
    }

    @Override
    public final int getFirst() {
        int idx = cursor.getFirst();
        return idx < 0 ? maxHeight : idx;
    }

    @Override
    public final TextCursor getCurrentSpan() {
        return inSpan ? cursor.getCurrentSpan() : ErrorValue.NOT_AVAILABLE;
    }

    @Override
    public final boolean advance() {
        if (inSpan) {
            if (cursor.advance()) {
                rowIndex = cursor.getRow();
                colIndex = cursor.getWidth();
                if (rowIndex == rowPos) {
                    colPos = cursor.getWidth();
                    return true;
                }
            } else {
                hasNextRow = false;
            }
            inSpan = false;
            colPos = maxHeight;
            return true;
        } else {
            // Outside the span, columns step up to height and then move to the next row. That row
            // resumes the span at the recorded column only if it is the row the cursor reached.
            ++colPos;
            if (colPos < height) {
                return true;
            } else {
                ++rowPos;
                if (rowPos >= width) {
                    return false;
                } else {
                    if (hasNextRow && rowPos == rowIndex) {
                        colPos = colIndex;
                        inSpan = true;
                    } else {
                        colPos = maxHeight;
                    }
                    return true;
                }
            }
        }
    }

    @Override
    public final int getLast() {
        // width 3 and height 4 give 11.
        return width * height - 1;
    }
}
