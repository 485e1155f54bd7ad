package app.layout;

import app.lookup.EnumMaps;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Caches resolved line styling for drawing shapes.
 */
public final class LineStyleCache
{
	/**
	 * Lookup of dash pattern names.
	 */
	public static final EnumMaps dashPatterns = new EnumMaps("pattern", "du", "d");
	
	public final HashMap strokes = new HashMap();
	public Workbook options = null;
	public final HashMap markers = new HashMap();
	public final HashMap shapeById = new HashMap();
	public final HashMap styleCache = new HashMap();
	public final HashMap fillCache = new HashMap();
	public final HashMap opacityCache = new HashMap();
	public final HashMap gradients = new HashMap();
	public final HashMap textures = new HashMap();
	public SheetCopier layout = null;
	public final HashMap imageCache = new HashMap();
	public final HashMap patterns = new HashMap();
	
	/**
	 * Resolves stroke styling for a shape based on its dash and marker settings.
	 *
	 * @param shapeId shape identifier
	 * @return resolved stroke state or null
	 */
	public final ViewState getStroke(String shapeId)
	{
		// A cached state is returned without looking at the shape's link again.
		ViewState s = (ViewState)this.styleCache.get(shapeId);
		if (s != null)
		{
			return s;
		}
		
		LinkHolder link = (LinkHolder) this.shapeById.get(shapeId);
		if (link != null && link.link != null)
		{
			ShapeProps props = link.link;
			
			s = new ViewState(null);
			// The state is cached before its level is set, so the cache holds the same object that
			// is configured below.
			this.styleCache.put(shapeId, s);
			
			// A missing stroke or "none" leaves the dash level unset.
			if (props.stroke != null && props.stroke.x != null && !"none".equals(props.stroke.x))
			{
				int dash = 0;
				double scale = props.scale;
				// Line dash
				if (dashPatterns.lookup((String)props.stroke.x) != 0)
				{
					// Named patterns depend on scale: 1 up to scale 1, 2 up to scale 2, otherwise
					// 5. A scale of 1.5 gives 2.
					dash = scale <= 1 ? 1 : (scale <= 2 ? 2 : 5);
				}
				// Custom dash
				else if (props.stroke.v != null && ((ArrayList)props.stroke.v).size() > 0)
				{
					// Custom dashes give 4 with a round join, otherwise 3, which becomes 8 when
					// scale exceeds 1.
					dash = "round".equals(props.join) ? 4 : 3;
					
					if (scale > 1 && dash == 3)
					{
						dash = 8;
					}
				}
				s.setLevel(dash);
			}
			
			if (props.dashed)
			{
				s.sink.apply(2, props.source.v);
			}
			
			return s;
		}
		
		// Nothing is cached on this path, so a later call looks the shape up again.
		return null;
	}	

	/**
	 * Creates a line style cache for a workbook.
	 *
	 * @param options workbook metadata
	 */
public LineStyleCache(Workbook options)
	{
		this.options = options;
		// The workbook is passed as both arguments.
		layout = new SheetCopier(options, options);
	}
}
