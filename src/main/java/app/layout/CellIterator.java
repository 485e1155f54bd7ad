package app.layout;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** The cells a row stores, in the order it stores them. */
public final class CellIterator implements Iterator {
    public final Row row;
    public int position;

    public CellIterator(Row row) {
        this.row = row;
    }

    @Override
    public boolean hasNext() {
        return position < row.getCellCount();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return row.getCell(position++);
    }
}
