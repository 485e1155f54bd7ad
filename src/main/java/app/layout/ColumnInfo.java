package app.layout;

/**
 * Drawing shape subtype bound to anchor kind {@code 35}.
 */
public final class ColumnInfo extends DrawingShape2 {

	/** Anchor index, always -1. */
	public final int anchorIndex;

	public String hyperlink;

	public String tooltip;

	public String formula;

	public String comment;

	public String reference;

	public String label;

	public String macro;

	public String url;

	public String altText;

	public PageImageLoader imageLoader;

	public String title;

	/**
	 * Returns the string of tag 49413 when any of the bits 0xA of tag 262
	 * are set, else null.
	 *
	 * @return shape description or null
	 */
	public String getDescription() {
		ChunkBuffer data = this.shapeData;

		// A missing tag 262 reads as 0, so there is no description.
		if ((data.getExifIfd().getInt(262, 0) & 10) != 0) {
			return data.getExifIfd().getString(49413);
		}

		return null;
	}

	public ColumnInfo(DrawingList parent) {
		// Anchor kind is 35, and parent is passed as both first and last argument.
		super(parent, 35, parent);
		this.anchorIndex = -1;
	}
}
