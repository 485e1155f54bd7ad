/*
 * Abstract layout span of kind 8 that holds a style cell, a done flag and a level. It builds its
 * TextCursor through android.support.v4.media.c_2.storedCellValue from the worksheet, style, done
 * flag and walker. getCurrent builds that cursor once and caches it. reset only sets done, so a
 * cursor already cached is not rebuilt.
 */
package app.layout;

abstract public class BaseSpan extends AbstractLayout{
	public final ReferenceWalker context;
	public CellValue4 style;
	public TextCursor cachedResult;
	public boolean done= false;
	public final Worksheet metrics;
	public int level;
	public BaseSpan(ReferenceWalker style, Worksheet metrics) {
		this.level= 5;
		this.metrics= metrics;
		this.context = style;
	}
	/**
	 * Copies the mutable state only; context and metrics are final and stay as set at
	 * construction, and the cached cursor object is shared rather than rebuilt.
	 */
	public final void copyFrom(BaseSpan other){
		this.done= other.done;
		this.level= other.level;

		this.style= other.style;
		this.cachedResult= other.cachedResult;
	}
	@Override
	public final boolean isDone(){
		return done;
	}
	public final TextCursor createResult(){
		return android.support.v4.media.c_2.storedCellValue(metrics, style, done, context);
	}
	@Override
	public final int getKind() {
		return 8;
	}
	@Override 
	public final void reset() {
		done= true;
	}
	public final TextCursor createResultWith(CellValue4 broker) {
		return android.support.v4.media.c_2.storedCellValue(metrics, broker, done, context);
	}
	
	@Override
	public final TextCursor getCurrent() {
		if(cachedResult==null)
			cachedResult= createResult();
		return cachedResult;
	}
	
}
