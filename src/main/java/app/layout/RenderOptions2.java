package app.layout;

public final class RenderOptions2 {
	public boolean bold;
	public boolean italic;
	public String name;
	public int index;
	public int maxLength;

	public RenderOptions2() {
		this.bold = false;
		this.italic = false;
		// name stays null and index 0 until set, while maxLength starts at 60.
		this.maxLength = 60;
	}

	/** Which conditions the options hold, one bit each (the pivot area's flags set and clear them). */
	public int conditionsMask;
}
