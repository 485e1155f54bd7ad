/*
 * Records one parsed entry's strings and attributes, numbering the entries from the reader's
 * counter.
 */
package app.layout;

import java.util.ArrayList;
import java.util.HashMap;

public final class ParsedEntry {
	/**
	 * Pre-increments the reader's state, so a reader at 0 gives serial 1 and each later entry the
	 * next number.
	 */
	public ParsedEntry(ListReader io) {
		text = (String)io.source;
		serial = ++io.state;
	}
	public String text;
	public String name;
	public String type;
	public String value;
	public String source;
	public int serial;
	public String unit = null;
	public HashMap extras = null;
	public String format = null;
	public String prefix = null;
	public String label;
	public final ArrayList attributes = new ArrayList();

	/** The image format the bytes' signature names (ImageFormats' codes). */
	public static int detectFormat(byte[] bytes) {
		return ImageFormats.detectFormat(bytes);
	}
}
