package app.layout;

import app.io.ByteSink;

/**
 * The scenario manager record (SCENMAN) of a sheet's scenarios: the scenario count, the current
 * and the shown scenario and the result cells, laid out by EncodedRecord2's scenario manager form
 * from the model the readers fill (ItemCatalog).
 */
public final class ShapeRecordWriter {
    private final EncodedRecord2 record;

    public ShapeRecordWriter(ItemCatalog scenarios) {
        Group manager = new Group();
        manager.items.addAll(scenarios.items);
        manager.start = scenarios.version;
        manager.end = scenarios.count;
        manager.items2 = scenarios.ranges;
        this.record = new EncodedRecord2(manager);
    }

    public void writeTo(ByteSink sink) {
        this.record.writeTo(sink);
    }
}
