/*
 * Border settings defaulting to weight 2, no paint and visible.
 */
package app.layout;

import app.graphics.Paint2;

public final class BorderSpec { 
	
	public int weight=2;
	public Paint2 color=null;
	public boolean visible=true;
	
    public Color2 startBorder;

    public Color2 endBorder;
}
