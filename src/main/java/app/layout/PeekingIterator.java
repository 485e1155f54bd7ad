package app.layout;

import java.util.Iterator;

import app.state.BaseState;

/**
 * Iterator over a {@link BaseState} cursor with a single-element lookahead, so that
 * {@link #hasNext()} can be answered without losing an element.
 *
 * @see Iterator
 */
public final class PeekingIterator implements Iterator {
    public final AbstractEditor source;

    public boolean peeked;

    /**
     * Constructs a peeking iterator.
     *
     * @param source Source iterator.
     */
    public PeekingIterator(AbstractEditor source) {
        this.peeked = false;
        this.source = source;
    }

    /**
     * Removal is not supported by this iterator.
     */
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    /**
     * Tests whether there is an element in the sequence.
     *
     * @return True if the iteration isn't exhausted.
     */
    @Override
    public final boolean hasNext() {
        // A pending element means the source was already advanced, so moving it again here would
        // skip that element.
        if (this.peeked) {
            return true;
        }
        // Only the lookahead advances the source; the element stays available through current()
        // until next() consumes it.
        if (this.source.moveNext()) {
            this.peeked = true;
            return true;
        }
        return false;
    }

    /**
     * Returns the next element of the iteration.
     * If no elements are available anymore, null is returned.
     *
     * @return Next element.
     */
    @Override
    public final Object next() {
        // Once the source is exhausted this returns null rather than throwing
        // NoSuchElementException.
        Object result = null;
        if (this.peeked) {
            this.peeked = false;
            result = this.source.current();
        }
        else if (this.source.moveNext()) {
            result = this.source.current();
        }
        return result;
    }
}
