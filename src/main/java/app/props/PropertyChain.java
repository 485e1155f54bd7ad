package app.props;

import app.billing.AttributeStore;
import app.layout.ChunkBuffer;

/** Sets shape properties one after another (the drawing writer chains them through put). */
public final class PropertyChain {
    private PropertyChain() {
    }

    /** Sets the integer property key (of that type) of the shape's property table and gives the table back for the next one. */
    public static AttributeStore put(int value, AttributeStore store, int key, int type, ChunkBuffer shape) {
        store.putInt(key, type, value);
        return shape.getExifIfd();
    }
}
