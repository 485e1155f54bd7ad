package app.layout;

public final class DetailPanel extends DrawingShape2 {
	public final LayerRef options;
	/** The note the panel shows (options, under the drawing list's name). */
	public final LayerRef layer;
	public DetailPanel( DrawingList owner, LayerRef _options) {
		super(owner, 25, owner);
		options = _options;
		layer = _options;
		// Each panel gets its own text body on the owner's sheet, created after the base record is
		// set up.
		textBody = new PieceTable(owner.sheet, this);
	}

	/** The note is shown all the time, not only when its cell is pointed at. */
	public boolean shown;

	public final boolean isShown() {
		return shown;
	}

	public final PieceTable getPieceTable() {
		return getTextBody();
	}
}
