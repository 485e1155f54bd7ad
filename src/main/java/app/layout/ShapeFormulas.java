package app.layout;

import app.chart3.CommonUtils;
import graphics.compat.Point2;
import app.layout.Bounds;

/**
 * Holds one shape's path, guide formulas, adjust values and size, and evaluates the guides against
 * them.
 */
public final class ShapeFormulas {
	
	public final Point2[] pathList;
    public final PathEntry[] guideList;
    public final int[] adjustValues;
    public final int[] guideOrder;
    /** The path's segment codes, as the path renderer walks them (the order the points are used in). */
    public final int[] segments;
    public final int shapeWidth;
    public final int shapeHeight;
    
    public ShapeFormulas(Point2[] path, int[] adjValues, PathEntry[] guides, 
    		int[] order, int width, int height) {
    	this.pathList = path;
        this.adjustValues = adjValues;
        this.guideList = guides;
        this.guideOrder = order;
        this.segments = order;
        this.shapeWidth = width;
        this.shapeHeight = height;
    }

	/**
	 * Only the path, adjust values, guides, order and the first size pair (i, i1) are kept;
	 * connection sites, i2, i3 and textRect are not stored.
	 */
	public ShapeFormulas(Point2[] pointList, int[] ints, PathEntry[] guides, int[] ints0, Bounds[] connectionSites,
			int i, int i1, int i2, int i3, Point2[] textRect) {
		this(pointList, ints0, guides, ints, i, i1);
	}

	/**
	 * Evaluates a guide formula (PathEntry) and returns the result
	 * @param guideIdx formula index
	 * @param gvl adjust values
	 * @param vv receives flags for the referenced shape bounds
	 */
	public final float evaluateGuide(final short guideIdx, final int[] gvl, final byte[] vv) {
		if (guideList == null) throw new IllegalStateException("Autoshape haven't calculation data");
		// A fresh flag array per top-level call tracks which guides are on the current evaluation
		// path.
		return evaluateGuide(guideIdx, gvl, vv, new boolean[guideList.length]);
	}

	private float evaluateGuide(final short guideIdx, final int[] gvl, final byte[] vv, final boolean[] active) {
		final PathEntry g = guideList[guideIdx];
		// Marked before its operands are resolved, so a reference back to this guide (directly or
		// through others) reads as 0 instead of recursing without end.
		active[guideIdx] = true;
		int type = g.flags;
		final int[] raw = new int[] { g.param1, g.param2, g.param3 };
		double[] val = new double[] { raw[0], raw[1], raw[2] };
		
		//retrieve the parameter values
		for (int i = 0; i < 3; i++) {
			// Flag bits 0x2000, 0x4000 and 0x8000 mark param1..param3 as references; an unflagged
			// parameter is used as its literal value.
			if ((type & (0x2000 << i)) != 0) {
				final int retr = raw[i];
				if ((retr & 0x0400) != 0) { //guide reference
					// The low 8 bits give the guide index; an index out of range, or one already
					// on the path, yields 0.
					final int ref = retr & 0xFF;
					if (ref < guideList.length && !active[ref]) {
						val[i] = evaluateGuide((short) ref, gvl, vv, active);
					} else {
						val[i] = 0;
					}
				} else {
					switch (retr) {
						//constants
					case 0x0140: val[i] = 0; vv[0] |= 0x01; break;
					case 0x0141: val[i] = 0; vv[0] |= 0x04; break;
					case 0x0142: val[i] = shapeWidth; vv[0] |= 0x02; break;
					case 0x0143: val[i] = shapeHeight; vv[0] |= 0x08; break;
					case 0x0147: //adjust values adj, adj2, adj3, adj4, adj5...
					case 0x0148:
					case 0x0149:
					case 0x014A:
					case 0x014B: 
					case 0x014C: 
					case 0x014D:
					case 0x014E:
					case 0x014F: 
					case 0x0150: {
						try { 
							// Codes 0x0147..0x0150 map to gvl[0..9], e.g. 0x0149 reads gvl[2]. If
							// gvl is too short the exception is swallowed and val[i] is 0.
							val[i] = gvl[retr - 0x0147]; 
						} catch (IndexOutOfBoundsException ignore) { val[i] = 0; }
					} break;
					// Any other code counts as 0.
					default: val[i] = 0;
					}
				}
			}
		}
		
		// The low byte picks the operation and the result is left in val[0]; an unlisted operation
		// returns the first operand unchanged.
		switch (type & 0xFF) {
		case 0x0000: // x + y - z
            final double x = val[0], y = val[1];
            final double z = val[2]; 
            val[0] = y - z + x; 
            break;
		case 0x0001: // x * y / z
	         // A zero y or z skips that step instead of giving 0 or infinity: x=6, y=0, z=2 gives
	         // 3.
	         if (val[1] != 0) val[0] = val[0] * val[1];
             if (val[2] != 0) val[0] = val[0] / val[2];
             break;
		case 0x0002: // (x + y) / 2
			val[0] = (val[0] + val[1]) / 2; 
			break;
		case 0x0003: // |x|
			val[0] = Math.abs(val[0]);
			break;
		case 0x0004: // min(x, y)
			if (val[0] > val[1]) val[0] = val[1];
			break;
		case 0x0005: // max(x, y)
			if (val[0] < val[1]) val[0] = val[1];
			break;
		case 0x0006: // x > 0 ? y : z
			val[0] = (val[0] > 0) ? val[1] : val[2];
			break;
		case 0x0007: // sqrt(x^2 + y^2 + z^2)
			val[0] = Math.sqrt(val[2] * val[2] + (val[1] * val[1] + val[0] * val[0]));
			break;
		case 0x0008: // atan2 in degrees * 65536
			// Result is degrees times 65536, e.g. atan2(1, 0) gives 90 * 65536 = 5898240.
			val[0] = CommonUtils.toDegrees(Math.atan2(val[1], val[0])) * 65536;
			break;
		case 0x0009: // x * sin(y)
			// y is degrees times 65536: y=5898240 gives sin(90 degrees) = 1, so the result is x.
			val[0] = val[0] * Math.sin(CommonUtils.toRadians(val[1]) / 65536);
			break;
		case 0x000A: // x * cos(y)
			val[0] = val[0] * Math.cos(CommonUtils.toRadians(val[1]) / 65536);
			break;
		case 0x000B: // x * cos(atan2(z, y))
			// Only the direction of (y, z) matters here, not its length.
			val[0] = val[0] * Math.cos(Math.atan2(val[2], val[1]));
			break;
		case 0x000C: // x * sin(atan2(z, y))
			val[0] = val[0] * Math.sin(Math.atan2(val[2], val[1]));
			break;
		case 0x000D: // sqrt(x)
			val[0] = Math.sqrt(val[0]);
			break;
		case 0x000E:
			val[0] = androidx.appcompat.widget.a_2.differenceTimesPlus(val[1], val[2], 65536.0, val[0]);
			break;
		case 0x000F: // z * sqrt(1 - (x / y)^2)
			// With y zero, x is returned unchanged; |x/y| above 1 gives NaN.
			if (val[1] != 0) {
				val[0] = val[0] / val[1];
				val[0] = val[2] * Math.sqrt(1 - val[0] * val[0]);
			}
			break;
		case 0x0010: // x * tan(y)
			// Unlike the sin and cos cases, y goes to Math.tan as is, in radians.
			val[0] = val[0] *  Math.tan(val[1]);
			break;
		case 0x0080:
			// With z zero this is sqrt(x^2 + y^2); otherwise a zero x is replaced by y and the
			// result is sqrt(z^2 - x^2).
			if (val[2] == 0) val[0] = Math.sqrt(val[0]*val[0]+val[1]*val[1]);
			else {
				if (val[0] == 0) val[0] = val[1];
				val[0] = Math.sqrt(val[2] * val[2] - (val[0] * val[0]));
			}
			break;
		case 0x0081: {
			// The factor is pi/1800, so z is read as tenths of a degree (z=900 gives pi/2). val[2]
			// is overwritten so the later sin uses radians.
			final double cos = Math.cos(val[2] *= 0.0017453292519943296);
			final double part = androidx.appcompat.widget.a_2.differenceTimesPlus(val[0], 10800.0, cos, 10800.0);
			final double sin = Math.sin(val[2]);
			val[0] = androidx.appcompat.widget.a_2.differenceTimesPlus(val[1], 10800.0, sin, part);
			break;
		}
		case 0x0082: {
			final double sin = Math.sin(val[2] *= 0.0017453292519943296);
			final double part = 10800.0 - (val[0] - 10800.0) * sin;
			final double cos = Math.cos(val[2]);
			val[0] = androidx.appcompat.widget.a_2.differenceTimesPlus(val[1], 10800.0, cos, part);
			break;
		}
		}
		// Cleared on return so sibling operands may reuse this guide; only guides on the current
		// path are blocked.
		active[guideIdx] = false;
		return (float) val[0];
	}
}
