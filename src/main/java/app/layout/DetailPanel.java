package app.layout;

public final class DetailPanel extends DrawingShape2 {
	public final LayerRef options;
	public DetailPanel( DrawingList owner, LayerRef _options) {
		super(owner, 25, owner);
		options = _options;
		// Each panel gets its own text body on the owner's sheet, created after the base record is
		// set up.
		textBody = new PieceTable(owner.sheet, this);
	}
}
