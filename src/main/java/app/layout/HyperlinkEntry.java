/*
 * Holds one hyperlink's target, location, resolved URL, type and position. The four-argument
 * constructor turns external drive-letter paths into file URLs, and getPosition advances an
 * attached stream by one before it returns.
 */
package app.layout;

public final class HyperlinkEntry {
	public String target;
	public String location;
	public byte[] data;
	public String resolvedUrl;
	public int index = -1;
	public int position;
	public String label;
	public ByteStream progressListener;
	public String linkType;
	public boolean dirty;
	
	public final int getPosition() {
		ByteStream listener = this.progressListener;
		if(listener != null) {
			listener.skip(1);
		}
	
		return this.position;
	}

	public HyperlinkEntry() {
		this.target = null;
		this.location = null;
		this.resolvedUrl = null;
		this.linkType = null;
		this.position = -1;
	}

	/**
	 * position keeps the int default 0 here, while the no-argument constructor sets -1.
	 */
	public HyperlinkEntry(String target, String location, String url, String linkType) {
		this.target = target;
		this.location = location;
		// External links given as a drive path ("C:/..." or "C:\...") become file URLs.
		if(linkType != null && linkType.equals("External") && url != null && url.length() > 3 && url.charAt(1) == 58 && (url.charAt(2) == 47 || url.charAt(2) == 92) && (url.charAt(0) >= 97 && url.charAt(0) <= 122 || url.charAt(0) >= 65 && url.charAt(0) <= 90)) {
			this.resolvedUrl = "file:///".concat(url);
		} else {
			this.resolvedUrl = url;
		}

		this.linkType = linkType;
	}
}
