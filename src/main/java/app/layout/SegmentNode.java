package app.layout;

public final class SegmentNode extends BaseShape {
    public final FlagHolder state;

    @Override
    public final BaseShape derive(int offsetV, int offsetH, SheetCopier transferOffset) {
        SegmentNode n = new SegmentNode(offsetV, offsetH, new FlagHolder());
        n.inherit(this);
        n.formulaBytes = CodeRewriter2.rewriteCode(this.formulaBytes, -1, 0, 0, transferOffset);
        // The remaining state fields are assigned from the source node as they are.
        FlagHolder state = n.state;
        state.owner = new CellRange2();
        state.owner.minRow = offsetV;
        state.owner.maxRow = offsetV + this.state.owner.maxRow - this.state.owner.minRow;
        state.owner.minColumn = offsetH;
        state.owner.maxColumn = offsetH + this.state.owner.maxColumn - this.state.owner.minColumn;
        state.start = this.state.start;
        state.mark = this.state.mark;
        state.end = this.state.end;
        state.extra = this.state.extra;
        state.flags = this.state.flags;

        return n;
    }

    public SegmentNode(int r, int c, FlagHolder state) {
        super(r, c);
        this.state = state;
    }

    public SegmentNode(int r, int c, FlagHolder state, byte[] d) {
        super(r, d, c);
        this.state = state;
    }

    @Override
    public final FlagHolder getGeometry() {
        return state;
    }

    /**
     * isRoot and canEnter always return true, and canExit always returns false.
     */
    @Override
    public final boolean isRoot() {
        return true;
    }

    @Override
    public final CellRange2 getBounds() {
        return state.owner;
    }

    @Override
    public final boolean canEnter(Worksheet2 sheet) {
        return true;
    }

    @Override
    public final boolean canExit(Worksheet2 sheet) {
        return false;
    }
}
