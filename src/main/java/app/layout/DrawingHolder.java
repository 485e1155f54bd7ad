package app.layout;

/**
 * Drawing state of a sheet: the owner, the owning Chart, the relationship
 * store and the drawing context.
 *
 * @see DrawingContext
 */
public final class DrawingHolder {

	/** The owner passed to the constructor. */
	public final SheetOwner owner;

	/** The owning Chart. */
	public Chart sheet = null;

	/** RelationshipStore for this sheet. */
	public final RelationshipStore relations = new RelationshipStore();

	public String drawingPath = null;

	/** The drawing context, or null when it has no content type. */
	public DrawingContext drawing = null;

	/** The id of the relationship the drawing that anchors the chart reaches its chart part by. */
	public String name;

	public DrawingHolder(SheetOwner owner, Chart chart) {
		this.owner = owner;
		this.sheet = chart;
		// owner and sheet are already set when this holder is handed to DrawingContext.
		DrawingContext drawingContext = new DrawingContext(this);
		this.drawing = drawingContext;
		String contentType = drawingContext.contentType;
		// Without a content type, drawing is reset to null and no relationship is created.
		if (contentType == null) {
			drawing = null;
		} else {
			// resolve the drawing part relative to the owner's document part
			drawingContext.path = relations.createRelationship(drawingContext.relationType, "../drawings/".concat(contentType), null).target;
		}
	}
}
