/*
 * BooleanValue over a DrawingShape2 whose record type is 6.
 */
package app.layout;

public final class MaxTypeMarker extends BooleanValue {

	@Override
    public int getRecordType() {
		return 6;
	}

	public MaxTypeMarker(DrawingShape2 d) {
		super(d);
	}

}
