/*
 * Packs a gradient's stops into a byte block, or marks the gradient simple when it has two stops,
 * or three whose first and last colors resolve to the same RGB. A simple gradient keeps data null.
 * getSegment and getScale read the middle stop only in the simple three-stop case. getRotation and
 * getCropRatios read the owner's spec and return defaults unless it has the expected type.
 */
package app.layout;

import app.bytes.LittleEndian;


public final class ChartPointData {

    public final GradientState owner;
    public byte[] data;
    public boolean simple;

	public ChartPointData(GradientState owner) {
		this.owner = owner;
        ItemList3 segments = owner.stops;
        // Two stops, or three with matching end colors, mark the gradient simple, and data stays
        // null. Three stops with different ends are packed like any other count.
        switch (segments.size()) {
            case 2:
                simple = true;
                return;
            case 3:
                if (segments.getEntry(0).data.getRgb(owner.workbook) == segments.getEntry(2).data.getRgb(owner.workbook)) {
                    simple = true;
                    return;
                }
                break;
        }
        Workbook workbook = ((GradientState) segments.payload).workbook;
        // Layout: a 6-byte header, then 8 bytes per stop. The header holds the stop count in two
        // 2-byte fields (the first two bytes of intToBytes), then 8 at byte 4, with byte 5 left 0.
        byte[] data = new byte[(segments.size() * 8) + 6];
        System.arraycopy(LittleEndian.intToBytes(segments.size()), 0, data, 0, 2);
        System.arraycopy(LittleEndian.intToBytes(segments.size()), 0, data, 2, 2);
        data[4] = 8;
        int offset = 6;
        for (int i = 0; i < segments.size(); i++) {
            TimerState segment = segments.getEntry(i);
            // Each stop writes red, green and blue into its first three bytes, and its fourth byte
            // stays 0.
            Color2 color = segment.data.resolveColor(workbook);
            data[offset] = color.getRed();
            data[offset + 1] = color.getGreen();
            data[offset + 2] = (byte) (color.blue & 255);
            // The stop's seconds divided by 100 is split into a whole part (bytes 6-7) and its
            // fraction times 65536 (bytes 4-5). For example, 50 gives 0.5, which is stored as 0
            // and 32768.
            int seconds = (int) (segment.getSeconds() / 100.0d);
            System.arraycopy(LittleEndian.intToBytes((int) (65536.0d * ((segment.getSeconds() / 100.0d) - seconds))), 0, data, offset + 4, 2);
            System.arraycopy(LittleEndian.intToBytes(seconds), 0, data, offset + 6, 2);
            offset += 8;
        }
        this.data = data;
    }
	
	public final double getRotation() {
        Object obj = this.owner.spec;
		// Only an Extent2 spec has a rotation. It is 90 minus the owner's angle, wrapped into [0,
		// 360): angle 135 gives -45, which becomes 315.
		if (obj == null || !(obj instanceof Extent2)) {
            return 0.0d;
        }
        double angle = 90.0d - this.owner.getAngle();
        return angle < 0.0d ? angle + 360.0d : angle;
    }


	public final TimerState getSegment() {
        // A simple three-stop gradient yields its middle stop; every other gradient yields its
        // last stop.
        if (this.owner.stops.size() != 3 || !this.simple) {
            ItemList3 stops = this.owner.stops;
            return stops.getEntry(stops.size() - 1);
        } else {
            return this.owner.stops.getEntry(1);
        }
    }

	public final double[] getCropRatios() {
		double[] ratios = new double[4];
        Object object = this.owner.spec;
		if(object instanceof PositionKey) {
            PositionKey drawing = (PositionKey) object;
            // Insets are in units of 1/100000. Right and bottom are turned into the far edge's
            // position, so right 25000 gives 0.75. Any other spec leaves all four ratios 0.
            double scale = 100000;
            ratios[0] = ((double) drawing.left) / scale;
            ratios[1] = ((double) drawing.top) / scale;
            ratios[2] = 1.0d - (((double) drawing.right) / scale);
            ratios[3] = 1.0d - (((double) drawing.bottom) / scale);
        }
		return ratios;
	}

    public final int getScale() {
        // The middle stop's seconds, truncated, applies only to a simple three-stop gradient; any
        // other gradient gives 100.
        if (this.simple && this.owner.stops.size() == 3) {
            return (int) this.owner.stops.getEntry(1).getSeconds();
        } else {
            return 100;
        }
    }

}
