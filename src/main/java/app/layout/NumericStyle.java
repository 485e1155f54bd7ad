/*
 * A sheet record of type 2 whose format info is a ShapeRecord. It defers option masks to
 * ShapeRecord and shares a static "1"/"0" pair.
 */
package app.layout;

import app.lookup.EnumMaps;

public final class NumericStyle extends app.layout.SheetRecord {

	public static final EnumMaps defaultPair;

	public NumericStyle(DrawingShape2 dr) {
		super(dr);
		this.formatInfo = new ShapeRecord();
	}

	@Override
	public final int getRecordType() {
		return 2;
	}

	@Override
	public final int getOptionMask(int n) {
		return ShapeRecord.getOptionMask(n);
	}

	static {
		defaultPair = new EnumMaps("1", "0");
	}
}
