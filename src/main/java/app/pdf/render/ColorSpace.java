/*
 * Pairs a color space name with a short abbreviation and provides shared constants for the gray,
 * RGB, indexed and pattern spaces; the pattern constant has an empty abbreviation.
 */
package app.pdf.render;

public final class ColorSpace {
	public static final ColorSpace GRAY = new ColorSpace("DeviceGray", "G");
	public static final ColorSpace RGB = new ColorSpace("DeviceRGB", "RGB");
	public static final ColorSpace INDEXED = new ColorSpace("Indexed", "I");
	public static final ColorSpace PATTERN = new ColorSpace("Pattern", "");
	public final String name;
	public final String abbreviation;

	public ColorSpace(String name, String abbreviation) {
		this.name = name;
		this.abbreviation = abbreviation;
	}
}
