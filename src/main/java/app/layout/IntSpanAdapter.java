/*
 * Sheet record for a drawing shape that answers option-mask lookups through ShapeRecord.lookup and
 * reports record type 3.
 */
package app.layout;

/**
 * Record that delegates its lookups to ShapeRecord.
 */
public final class IntSpanAdapter extends SheetRecord {

	public IntSpanAdapter(DrawingShape2 obj) {
		super(obj);
		this.formatInfo = new ShapeRecord();
	}

	@Override
	public final int getOptionMask(int sid) {
		return ShapeRecord.lookup(sid);
	}

	@Override
	public final int getRecordType() {
		return 3;
	}
}
