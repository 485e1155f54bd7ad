/*
 * Composite layout that joins an array of child contexts into one flat sequence of count times
 * children.length positions, each child covering count of them. The constructor drops children
 * whose getLimit is negative and derives the start, first offset and index range from the rest.
 * Navigation keeps index and current on one child and delegates to it. Flat position p maps to
 * child p / count and local position p % count. Slicing, copying and createRenderer build new
 * GridSpans over per-child results.
 */
package app.layout;

public final class GridSpan extends AbstractLayout{
	public final Context2[] children;
	public int index;
	public final int count;
	public final int startPos;
	public final int firstOffset;
	public final int minValue;
	public final int maxValue;
	public final int rowCount;
	public Context2 current;
	public GridSpan(Context2[] tree, int count, int rowCount){
		this.children= tree;
		this.count= count;
		this.rowCount= rowCount;
		int minValue= Integer.MAX_VALUE;
		int maxValue= -1;
		int startPos= -1;
		int firstOffset= -1;
		int i=0, j;
		int maxHeight= rowCount-1;
		for(;i<tree.length; i++){
			current= tree[i];
			if(current!= null){
				j= current.getLimit();
				// A negative limit marks a child as empty; it is nulled in the passed-in array
				// itself, which is the same array kept as children.
				if(j> -1){
					// startPos ends as the last non-empty child's limit shifted by count*i; e.g.
					// count 4 and child 2 with limit 1 give 9.
					j+= count*i;
					startPos= j;
					// firstOffset comes from the first non-empty child only. minValue stops being
					// lowered once it is 0 or below, and maxValue stops rising once it reaches
					// rowCount-1.
					if(firstOffset<0) firstOffset= current.getStep() + count*i;
					if(minValue>0) minValue= Math.min(current.getFirstIndex(), minValue);
					if(maxValue<maxHeight) maxValue= Math.max(current.getLastIndex(), maxValue);
				}else tree[i]= null; // remove empty child
			}
		}
		// When every child was empty, all four summary values are -1, and rewind then leaves the
		// span untouched.
		if(startPos<0){
			// no child has a start position
			this.startPos= -1;
			this.firstOffset= -1;
			this.maxValue= -1;
			this.minValue= - 1;
		}else{ 
			this.startPos= startPos;
			this.firstOffset= firstOffset;
			this.maxValue= maxValue;
			this.minValue= minValue;
		}
		// index starts past the end, so advance returns false until rewind or moveTo has placed it
		// on a child.
		index= tree.length;
	}
    @Override
    public int getColumn() {
        // Needs a current child. It yields (count*index + row) * rowCount + width; e.g. count 4,
        // index 1, row 2, rowCount 3 and width 1 give (4+2)*3+1 = 19.
        return (count * index + this.current.getRow()) * rowCount
        		+current.getWidth();
    }
	@Override
	public boolean isOpen() {
		return rowCount<2;
	}
	@Override
	public boolean isComposite() {
		return true;
	}
	@Override
	public int getFirstIndex() {
		return this.minValue;
	}
	@Override
	public int getRow() {
		return count * index + this.current.getRow();
	}
	@Override
	public int getKind(){
		return 8;
	}

	/**
	 * Steps to each following non-null child, rewinds it and returns true as soon as its advance
	 * succeeds. Children whose advance fails are passed over, and false means index has reached
	 * children.length.
	 */
	public boolean advanceToNext() {
        for (;;) {
        	index++;
            if (index == children.length) {
                return false;
            }
            current= children[ index];
            if(current!= null){ 
            	current.rewind();
	            if(current.advance())
	                return true;
            }
        }
    }
	@Override
	public Context2 sliceFrom(int index) {
		// E.g. count 4 and index 9 slice child 2 from local position 1; an empty slot gets a fresh
		// SingleTileLayout so a slice is still returned.
		int i= index/count;
		Context2 context= children[i];
		if(context== null){
			return new SingleTileLayout(null, 8, 1, rowCount);
		}
		return context.sliceFrom( index %count);
	}
	@Override
	public boolean isEmpty() {
		return false;
	}
	@Override
	public int getDepth() {
		return size()* rowCount;
	}
	@Override
	public int size() {
		return count * children.length;
	}
	@Override
	public boolean isDone() {
		return false;
	}
	@Override
	public void rewind() {
		// Otherwise lands on the first non-null child and rewinds it; unlike advanceToNext, it
		// does not advance that child.
		if (startPos< 0) {
			return;
		}
		index =0;
		current= children[0];
		if(current!= null) {
			 current.rewind();
			 return;
		}
		for( ;;){
			index ++;
			if (index == children.length) {
				break;
			}
			current= children [index];
			if(current!=null){ 
				current.rewind();
				break;
			}
		}
	}
	@Override
	public Context2 sliceTo(int offset) {
		// Every child is sliced at the same offset, and the new span has rowCount 1 whatever this
		// one has. Its constructor again drops children whose sliced limit is negative.
		int len= this.children.length;
		Context2[] children= new Context2[len];
		for(int i=0; i< len; i++){
			Context2 n= this.children[i];
			if(n!= null)
				children[i]= n.sliceTo(offset);
		}
		return new GridSpan(children, count, 1);
	}
	@Override
	public boolean isFinished() {
		for(int i=0; i<children.length; i++) {
			RenderTask n= children[i];
			if (n!= null&& !n.isFinished()) return false;
		}
		return true;
	}
	@Override
	public void setEnabled(boolean enable) {
		for(int i=0; i<children.length; i++) {
			RenderTask n= children[i];
			if (n!= null) n.setEnabled(enable);
		}
	}

	@Override
	public int getCount() { 
		return rowCount;
	}
	@Override
	public boolean advance() {
		// Delegates to the current child first and only moves on to later children when that child
		// is exhausted.
		if (index < children.length){
			if(current.advance()) return true;
			return advanceToNext();
		}
		return false;
	}
	@Override
	public int getStep() { 
		return firstOffset;
	}
	@Override
	public boolean skipTo(int index) {
		// Splits a flat cell number by rowCount; e.g. rowCount 3 and index 10 give moveTo(3, 1).
		return moveTo(index / rowCount, index % rowCount);
	}
	@Override
	public boolean moveTo(int start, int offset) {
		// If the target child is empty or cannot move there, navigation continues from the start
		// of the next child through advanceToNext.
		index= start/count;
		current= children[index];
		if(current!= null && current.moveTo(start%count, offset))
			return true;
		return advanceToNext();
	}
	@Override
	public int getLastIndex() {
		return maxValue;
	}
	@Override
	public int getLimit() {
		return startPos;
	}
	@Override
	public boolean hasNext() {
		for(int i=0; i<children.length; i++) {
			Context2 n = children[i];
			if (n!= null&& !n.hasNext()) {
				return true;
			}
		}
		return false;
	}
	@Override
	public boolean isColReversed() {
		for(int i=0; i<children.length; i++) {
			Context2 n= children[i];
			if (n!= null && !n.isColReversed()) {
				return true;
			}
		}
		return false;
	}
	@Override
	public int getWidth() {
		return  current.getWidth();
	}
	/**
	 * Summary fields are copied rather than recomputed, and each child is copied with the given
	 * walker; empty slots stay null.
	 */
	public GridSpan(GridSpan other, ReferenceWalker style) {
		this.children= new Context2[other.children.length];
		for(int i=0; i< this.children.length; i++){
			this.children[i]= other.children[i] == null ? null : other.children[i].copy(style);
		}
		this.count= other.count;
		this.rowCount= other.rowCount;
		this.firstOffset= other.firstOffset;
		this.startPos= other.startPos;
		this.minValue= other.minValue;
		this.maxValue= other.maxValue;
	}
	@Override
	public Context2 copyWith(ReferenceWalker style) {
		return new GridSpan(this, style);
	}
	@Override
	public Context2 createRenderer(ReferenceWalker style) {
		// Returns this when every child returns itself. From the first child that returns another
		// object, it keeps the earlier children as they are and builds renderers for the rest. The
		// new GridSpan then recomputes the summary values.
		Context2[] buf= this.children;
		Context2 r;
		Context2 c;
		for(int i=0; i< buf.length; i++){
			r= buf[i];
			if (r!= null){
				c= r.createRenderer(style);
				if(c!= buf[i]){
					Context2[] cells= new Context2[buf.length];
					System.arraycopy(buf, 0, cells, 0, i);
					cells[i]= c;
					for(int j= i+1; j< buf.length; j++){
						r= buf[j];
						if (r!= null){
							cells[j]= r.createRenderer(style);
						}
					}
					return new GridSpan(cells, this.count, this.rowCount);
				}
			}
		}
		return this;
	}
	@Override
	public TextCursor getCurrent() {
		return current.getCurrent();
	}
	@Override
	public TextCursor cellAt(int index, int top) {
		// An empty child slot gives null instead of a cursor.
		int i= index/count;
		Context2 item= children[i];
		if(item== null) {
			return null;
		}
		return item.cellAt(index%count, top);
	}
}
