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
}
