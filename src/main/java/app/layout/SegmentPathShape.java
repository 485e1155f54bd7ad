/*
 * Builds a shape's outline as one closed polygon whose form is set by the kind fixed at
 * construction. newPaint first works out four adjust lengths. Each length comes either from the
 * owner's style entries, turned into a distance along the width or height, or from a fixed
 * default. It then places every corner from those lengths. Kind 0 gives an 11-corner outline with
 * one point, facing up or down by the owner's depth. Every other kind gives an 18-corner outline
 * with a point at both top and bottom.
 */
package app.layout;

import android.support.v4.media.a_2;
import app.chart3.CommonUtils;
import app.drawing.Path2;
import app.graphics.Point2;
import app.graphics.Rect2;
import app.util.AdjustValue;

public final class SegmentPathShape extends ShapeBase2 {
	/**
	 * Picks the outline: 0 gives the single-pointed shape and any other value the double-pointed
	 * one. Being final, the form cannot change after construction.
	 */
	public final int kind;
	
	public SegmentPathShape(AbstractCanvas canvas, float x, float y, FormWidget owner, int kind) {
		super(canvas, x, y, owner);
		this.kind = kind;
	}

	/**
	 * Builds a new Path2 holding one polygon on each call; only the double-pointed branch reads
	 * the bounds argument.
	 */
	@Override
	public final Path2 newPaint(Rect2 bounds) {
		switch (kind) {
		case 0: 
		{
		Path2 path = new Path2();
		Point2[] points = new Point2[11];
		
		// Sizes here come from the owner's bounds, and the position from originX and originY, so
		// this outline follows the owner's box even when another rectangle is passed in.
		float width = owner.getBounds().width;
		float height = owner.getBounds().height;
		// The count of angle items decides how many style entries are read below; styleRef.values
		// is indexed up to that count, so it must hold at least that many entries or get throws.
		int size = owner.angles.items.size();
		// adjust values are scaled against 21600; an unknown combination of types gives a flat shape
		float adj1, adj2, adj3, adj4;
		// With one entry, its id picks the adjust it overrides: 327 sets adj1 from height, 328
		// adj2 from width, 329 adj3 from height, 330 adj4 from width. The others keep their
		// defaults; on a 216 by 216 owner these are adj1 142.94, adj2 52.33, adj3 181.06 and adj4
		// 79.05.
		if( size == 1)
		{
			if (owner.styleRef.values.get(0).id == 327){
				adj1 = AdjustValue.scale(owner.styleRef.values.get(0).value, 21600, height);
				adj2 = 5233 * width / 21600;
				adj3 = 18106 * height / 21600;
				adj4 = 7905 * width / 21600;
			}
			else if( owner.styleRef.values.get(0).id == 328){
				adj1 = 14294 * height / 21600;
				adj2 = a_2.scaleValue(owner.styleRef.values.get(0).value, width, 21600);
				adj3 = 18106 * height / 21600;
				adj4 = 7905 * width / 21600;
			}
			else if( owner.styleRef.values.get(0).id == 329){
				adj1 = 14294 * height / 21600;
				adj2 = 5233 * width / 21600;
				adj3 = a_2.scaleValue(owner.styleRef.values.get(0).value, height, 21600);
				adj4 = 7905 * width / 21600;
			}
			else if( owner.styleRef.values.get(0).id == 330){
				adj1 = 14294 * height / 21600;
				adj2 = 5233 * width / 21600;
				adj3 = 18106 * height / 21600;
				adj4 = a_2.scaleValue(owner.styleRef.values.get(0).value, width, 21600);
			}
			else
			{
				// An id outside 327 to 330 zeroes all four adjusts instead of keeping the
				// defaults.
				adj1 = 0;
				adj2 = 0;
				adj3 = 0;
				adj4 = 0;
			}
		}
		else if( size == 2)
		{
			// Pairs match only in ascending id order, so entries listed as 328 then 327, or a
			// repeated id, fall through to the zero branch.
			if (owner.styleRef.values.get(0).id == 327 && owner.styleRef.values.get(1).id == 328){
				adj1 = AdjustValue.scale(owner.styleRef.values.get(0).value, 21600, height);
				adj2 = a_2.scaleValue(owner.styleRef.values.get(1).value, width, 21600);
				adj3 = 18106 * height / 21600;
				adj4 = 7905 * width / 21600;
			}
			else if (owner.styleRef.values.get(0).id == 327 && owner.styleRef.values.get(1).id == 329){
				adj1 = AdjustValue.scale(owner.styleRef.values.get(0).value, 21600, height);
				adj2 = 5233 * width / 21600;
				adj3 = a_2.scaleValue(owner.styleRef.values.get(1).value, height, 21600);
				adj4 = 7905 * width / 21600;
			}
			else if (owner.styleRef.values.get(0).id == 327 && owner.styleRef.values.get(1).id == 330){
				adj1 = AdjustValue.scale(owner.styleRef.values.get(0).value, 21600, height);
				adj2 = 5233 * width / 21600;
				adj3 = 18106 * height / 21600;
				adj4 = a_2.scaleValue(owner.styleRef.values.get(1).value, width, 21600);
			}
			else if (owner.styleRef.values.get(0).id == 328 && owner.styleRef.values.get(1).id == 329){
				adj1 = 14294 * height / 21600;
				adj2 = a_2.scaleValue(owner.styleRef.values.get(0).value, width, 21600);
				adj3 = a_2.scaleValue(owner.styleRef.values.get(1).value, height, 21600);
				adj4 = 7905 * width / 21600;
			}
			else if (owner.styleRef.values.get(0).id == 328 && owner.styleRef.values.get(1).id == 330){
				adj1 = 14294 * height / 21600;
				adj2 = a_2.scaleValue(owner.styleRef.values.get(0).value, width, 21600);
				adj3 = 18106 * height / 21600;
				adj4 = a_2.scaleValue(owner.styleRef.values.get(1).value, width, 21600);
			}
			else if( owner.styleRef.values.get(0).id == 329 && owner.styleRef.values.get(1).id == 330)
			{
				adj1 = 14294 * height / 21600;
				adj2 = 5233 * width / 21600;
				adj3 = a_2.scaleValue(owner.styleRef.values.get(0).value, height, 21600);
				adj4 = a_2.scaleValue(owner.styleRef.values.get(1).value, width, 21600);
			}
			else
			{
				adj1 = 0;
				adj2 = 0;
				adj3 = 0;
				adj4 = 0;
			}
		}
		else if( size == 3)
		{
			// Three entries must form one of the four ascending triples; any other set zeroes
			// everything.
			if( owner.styleRef.values.get(0).id == 327 && owner.styleRef.values.get(1).id == 328
					&& owner.styleRef.values.get(2).id == 329)
			{
				adj1 = AdjustValue.scale(owner.styleRef.values.get(0).value, 21600, height);
				adj2 = a_2.scaleValue(owner.styleRef.values.get(1).value, width, 21600);
				adj3 = a_2.scaleValue(owner.styleRef.values.get(2).value, height, 21600);
				adj4 = 7905 * width / 21600;
			}
			else if( owner.styleRef.values.get(0).id == 327 && owner.styleRef.values.get(1).id == 328
					&& owner.styleRef.values.get(2).id == 330)
			{
				adj1 = AdjustValue.scale(owner.styleRef.values.get(0).value, 21600, height);
				adj2 = a_2.scaleValue(owner.styleRef.values.get(1).value, width, 21600);
				adj3 = 18106 * height / 21600;
				adj4 = a_2.scaleValue(owner.styleRef.values.get(2).value, width, 21600);
			}
			else if( owner.styleRef.values.get(0).id == 327 && owner.styleRef.values.get(1).id == 329
					&& owner.styleRef.values.get(2).id == 330)
				{
				adj1 = AdjustValue.scale(owner.styleRef.values.get(0).value, 21600, height);
				adj2 = 5233 * width / 21600;
				adj3 = a_2.scaleValue(owner.styleRef.values.get(1).value, height, 21600);
				adj4 = a_2.scaleValue(owner.styleRef.values.get(2).value, width, 21600);
				}
			else if( owner.styleRef.values.get(0).id == 328 && owner.styleRef.values.get(1).id == 329
					&& owner.styleRef.values.get(2).id == 330)
			{
				adj1 = 14294 * height / 21600;
				adj2 = a_2.scaleValue(owner.styleRef.values.get(0).value, width, 21600);
				adj3 = a_2.scaleValue(owner.styleRef.values.get(1).value, height, 21600);
				adj4 = a_2.scaleValue(owner.styleRef.values.get(2).value, width, 21600);
			}
			else
			{
				adj1 = 0;
				adj2 = 0;
				adj3 = 0;
				adj4 = 0;
			}		
		}
		else if( size == 4)
		{
			// With four entries the ids are not checked: positions 0 to 3 become adj1 to adj4 in
			// that order.
			adj1 = AdjustValue.scale(owner.styleRef.values.get(0).value, 21600, height);
			adj2 = a_2.scaleValue(owner.styleRef.values.get(1).value, width, 21600);
			adj3 = a_2.scaleValue(owner.styleRef.values.get(2).value, height, 21600);
			adj4 = a_2.scaleValue(owner.styleRef.values.get(3).value, width, 21600);

		}
		else
		{
			// No entries, or more than four, leave every adjust at its fixed default.
			adj1 = 14294 * height / 21600;
			adj2 = 5233 * width / 21600;
			adj3 = 18106 * height / 21600;
			adj4 = 7905 * width / 21600;
		}

		float pageWidth = originX + width;
		float x = originX;
		float y = originY;
		
		float centerH = width / 2;
		float bottomH = height - adj3;
		float bottomH2 = height - bottomH;
		// These reduce to simpler terms: pos1_H equals adj2, pos1_H2 equals adj4, bottomH2 equals
		// adj3 and bottomH is height - adj3. So the stem runs from x + adj4 to x + width - adj4,
		// and the head from x + adj2 to x + width - adj2.
		float pos1_H = centerH - (centerH - adj2);
		float pos1_H2 = centerH - ((width - adj4 * 2) / 2);
		// Depth 1 or 4 puts a band of height adj1 along the top and the point at bottom centre;
		// depth 2 or 3 mirrors that vertically.
		switch (owner.depth) {
		case 1:
		case 4:
			// Tracing the 216 by 216 defaults: the band spans y to y + 142.94, the stem narrows to
			// x + 79.05 to x + 136.95 down to y + 181.06, and it widens there to x + 52.33 to x +
			// 163.67. It then meets the point at (x + 108, y + 216).
			points[0] = new Point2( x, y );
			points[1] = new Point2( x, y + adj1);
			points[2] = new Point2( x + pos1_H2, y + adj1 );
		
			points[3] = new Point2( x + pos1_H2, y + bottomH2);
			points[4] = new Point2( x + pos1_H, y + bottomH2);
	
			points[5] = new Point2( x + centerH, y + height );
			points[6] = new Point2( x + width - pos1_H, y + bottomH2);
			points[7] = new Point2( x + width - pos1_H2, y + bottomH2 );
			points[8] = new Point2( x + width - pos1_H2, y + adj1);
			points[9] = new Point2(pageWidth, y + adj1 );
			points[10] = new Point2( pageWidth, y );
			break;			

		case 2:
		case 3:
			// Vertical mirror of the case above: the band lies between y + height - adj1 and the
			// bottom edge, the head's base sits at y + height - adj3, and the point is at top
			// centre. The last corner closes the outline back along the bottom edge.
			points[0] = new Point2( x, y + height - adj1);
			points[1] = new Point2( x + pos1_H2, y + height - adj1 );
		
			points[2] = new Point2( x + pos1_H2, y + bottomH);
			points[3] = new Point2( x + pos1_H, y + bottomH);
	
			points[4] = new Point2( x + centerH, y );
			points[5] = new Point2( x + width - pos1_H, y + bottomH);
			points[6] = new Point2( x + width - pos1_H2, y + bottomH );
			points[7] = new Point2( x + width - pos1_H2, y + height - adj1);
			points[8] = new Point2(pageWidth, y + height - adj1 );
			points[9] = new Point2( pageWidth, y  + height );	
			points[10] = new Point2( x, y + height );
			break;
		}
		
		// The array order is the outline order, so the corners are listed as they follow each
		// other around the edge.
		path.addPolygon(points);
		return path;
		}
		default: 
		{
		Path2 path = new Path2();
		Point2[] points = new Point2[18];
		
		int size = owner.angles.items.size();
		
		// This branch measures the bounds argument and starts at bounds.x and bounds.y, unlike
		// kind 0.
		float width = bounds.width;
		float height = bounds.height;
		float adj1, adj2, adj3, adj4;
		// Ids map to adjusts as in kind 0, but the defaults differ: on a 216 by 216 box adj1 is
		// about 55.0, adj2 52, adj3 26.3 and adj4 81.93.
		if( size == 1)
		{
			if( owner.styleRef.values.get(0).id == 327)
			{
				adj1 = AdjustValue.scale(owner.styleRef.values.get(0).value, 21600, height);
				adj2 = 5200 * width / 21600;
				adj3 = height * 2630 / 21600;
				adj4 = width * 8193 / 21600;
				
			}
			else if( owner.styleRef.values.get(0).id == 328)
			{
				adj1 = height * 0.25462964F;
				adj2 = a_2.scaleValue(owner.styleRef.values.get(0).value, width, 21600);
				adj3 = height * 2630 / 21600;
				adj4 = width * 8193 / 21600;
			}
			else if( owner.styleRef.values.get(0).id == 329)
			{
				adj1 = height * 0.25462964F;
				adj2 = width * 5200 / 21600;
				adj3 = a_2.scaleValue(owner.styleRef.values.get(0).value, height, 21600);
				adj4 = width * 8193 / 21600;
			}
			else
			{
				// A single entry whose id is not 327, 328 or 329 is taken as adj4 without checking
				// for 330, where kind 0 would zero everything.
				adj1 = 0.25462964F * height;
				adj2 = 5200 * width / 21600;
				adj3 = height * 2630 / 21600;
				// Here adj4 is converted with CommonUtils.toFloat and scaled by width / 21600
				// directly, not through a_2.scaleValue; the same holds wherever this branch reads
				// adj4 from an entry.
				adj4 = CommonUtils.toFloat(owner.styleRef.values.get(0).value) * width / 21600;
			}
		}
		else if( size == 2)
		{			
			// Pairs again need ascending ids; any other pair, including a repeated id, ends in the
			// zero branch.
			if( owner.styleRef.values.get(0).id == 327 && owner.styleRef.values.get(1).id == 328)
			{
				adj1 = AdjustValue.scale(owner.styleRef.values.get(0).value, 21600, height);
				adj2 = a_2.scaleValue(owner.styleRef.values.get(1).value, width, 21600);
				adj3 = height * 2630 / 21600;
				adj4 = width * 8193 / 21600;	
			}
			else if( owner.styleRef.values.get(0).id == 327 && owner.styleRef.values.get(1).id == 329)
			{
				adj1 = AdjustValue.scale(owner.styleRef.values.get(0).value, 21600, height);
				adj2 = width * 5200 / 21600;
				adj3 = a_2.scaleValue(owner.styleRef.values.get(1).value, height, 21600);
				adj4 = width * 8193 / 21600;
								
			}
			else if( owner.styleRef.values.get(0).id == 327 && owner.styleRef.values.get(1).id == 330)
				{
				adj1 = AdjustValue.scale(owner.styleRef.values.get(0).value, 21600, height);
				adj2 = 5200 * width / 21600;
				adj3 = height * 2630 / 21600;
				adj4 = a_2.scaleValue(owner.styleRef.values.get(1).value, width, 21600);				
				}
			else if( owner.styleRef.values.get(0).id == 328 && owner.styleRef.values.get(1).id == 329)
			{
				adj1 = height * 0.25462964F;
				adj2 = a_2.scaleValue(owner.styleRef.values.get(0).value, width, 21600);
				adj3 = a_2.scaleValue(owner.styleRef.values.get(1).value, height, 21600);
				adj4 = width * 8193 / 21600;				
			}
			else if( owner.styleRef.values.get(0).id == 328 && owner.styleRef.values.get(1).id == 330)
			{
				adj1 = height * 0.25462964F;
				adj2 = a_2.scaleValue(owner.styleRef.values.get(0).value, width, 21600);
				adj3 = height * 2630 / 21600;
				adj4 = CommonUtils.toFloat(owner.styleRef.values.get(1).value) * width / 21600;
								
			}
			else if( owner.styleRef.values.get(0).id == 329 && owner.styleRef.values.get(1).id == 330)
			{
				adj1 = 0.25462964F * height;
				adj2 = width * 5200 / 21600;
				adj3 = a_2.scaleValue(owner.styleRef.values.get(0).value, height, 21600);
				adj4 = CommonUtils.toFloat(owner.styleRef.values.get(1).value) * width / 21600;
							
			}
			else
			{
				adj1 = 0;
				adj2 = 0;
				adj3 = 0;
				adj4 = 0;
			}
		}
		else if( size == 3)
		{
			// The four ascending triples are tested in a different order from kind 0, but the
			// tests exclude one another, so the order does not change the result.
			if( owner.styleRef.values.get(0).id == 327 && owner.styleRef.values.get(1).id == 328
					&& owner.styleRef.values.get(2).id == 329)
			{
				adj1 = AdjustValue.scale(owner.styleRef.values.get(0).value, 21600, height);
				adj2 = a_2.scaleValue(owner.styleRef.values.get(1).value, width, 21600);
				adj3 = a_2.scaleValue(owner.styleRef.values.get(2).value, height, 21600);
				adj4 = width * 8193 / 21600;
			}
			else if( owner.styleRef.values.get(0).id == 327 && owner.styleRef.values.get(1).id == 329
					&& owner.styleRef.values.get(2).id == 330)
			{
				adj1 = AdjustValue.scale(owner.styleRef.values.get(0).value, 21600, height);
				adj2 = width * 5200 / 21600;
				adj3 = a_2.scaleValue(owner.styleRef.values.get(1).value, height, 21600);
				adj4 = CommonUtils.toFloat(owner.styleRef.values.get(2).value) * width / 21600;	
			}
			else if( owner.styleRef.values.get(0).id == 328 && owner.styleRef.values.get(1).id == 329
					&& owner.styleRef.values.get(2).id == 330)
				{
				adj1 = height * 0.25462964F;
				adj2 = a_2.scaleValue(owner.styleRef.values.get(0).value, width, 21600);
				adj3 = a_2.scaleValue(owner.styleRef.values.get(1).value, height, 21600);
				adj4 = CommonUtils.toFloat(owner.styleRef.values.get(2).value) * width / 21600;	
				}
			else if( owner.styleRef.values.get(0).id == 327 && owner.styleRef.values.get(1).id == 328
				&& owner.styleRef.values.get(2).id == 330)
			{
				adj1 = AdjustValue.scale(owner.styleRef.values.get(0).value, 21600, height);
				adj2 = a_2.scaleValue(owner.styleRef.values.get(1).value, width, 21600);
				adj3 = height * 2630 / 21600;
				adj4 = CommonUtils.toFloat(owner.styleRef.values.get(2).value) * width / 21600;
			}
			else
			{
				adj1 = 0;
				adj2 = 0;
				adj3 = 0;
				adj4 = 0;
				}
		}
		else if( size == 4)
		{
			// Four entries are again read by position, with no id checks.
			adj1 = AdjustValue.scale(owner.styleRef.values.get(0).value, 21600, height);
			adj2 = a_2.scaleValue(owner.styleRef.values.get(1).value, width, 21600);
			adj3 = a_2.scaleValue(owner.styleRef.values.get(2).value, height, 21600);
			adj4 = CommonUtils.toFloat(owner.styleRef.values.get(3).value) * width / 21600;
		}
		else
		{
			// The fallback for no entries or more than four entries: every adjust takes its
			// default.
			adj1 = 0.25462964F * height;
			adj2 = 5200 * width / 21600;
			adj3 = height * 2630 / 21600;
			adj4 = width * 8193 / 21600;
		}
		
		float pageWidth = bounds.x + width;
		float x = bounds.x;
		float y = bounds.y;
		

		// The helper terms reduce as follows. pos4_H is centerH - adj4, so x + centerH + pos4_H is
		// x + width - adj4, and pos5_H is x + adj4. lowerH is y + height - adj1, and lowerH2 is y
		// + height - adj3.
		float centerH = width / 2;
		float pos1_H = centerH - adj2;

		float pos4_H = (width - (adj4 * 2)) / 2;
		float pos5_H = pos1_H + (adj2 + x) - pos4_H;
		float lowerH = height - 2 * adj1 + (y + adj1);
		float lowerH2 = adj1 + lowerH - adj3;

		// Corners run from the top point around the right side. They pass the upper head between y
		// and y + adj3, the stem between x + adj4 and x + width - adj4, and a full-width band
		// between y + adj1 and y + height - adj1. The lower head is its mirror. With the
		// 216-square defaults the band spans 55 to 161, the stem 81.93 to 134.07, and each head 52
		// to 164, with its base 26.3 from its edge.
		points[0] = new Point2(x + centerH  , y ); // UP
		points[1] = new Point2(pageWidth - adj2 , y + adj3 ); 
		points[2] = new Point2(x + centerH + pos4_H , y + adj3);
		
		points[3] = new Point2(x + centerH + pos4_H, y + adj1 );
		points[4] = new Point2(pageWidth, y + adj1 ); // RIGHT
		points[5] = new Point2( pageWidth, lowerH );
		points[6] = new Point2(x + centerH + pos4_H, lowerH );
		
		points[7] = new Point2(x + centerH + pos4_H, lowerH2 );
		
		points[8] = new Point2(pageWidth - adj2, lowerH2);						
		points[9] = new Point2(x + centerH  , y + height ); // DOWN
					
		// The left half mirrors the right: corners 10 to 17 use x + adj2 and x + adj4 where the
		// right side used pageWidth - adj2 and x + width - adj4.
		points[10] = new Point2(x + adj2 , lowerH2); 
		points[11] = new Point2(pos5_H, lowerH2 );
		points[12] = new Point2(pos5_H, lowerH );
		points[13] = new Point2( x, lowerH ); // LEFT
		
		points[14] = new Point2( x, y + adj1);
		
		points[15] = new Point2(x + adj4, y + adj1);
		points[16] = new Point2(x + adj4 , y + adj3);
		points[17] = new Point2(x + adj2 , y + adj3); 

		path.addPolygon(points);		
		return path;
		}
		}
		
		
	}

}
