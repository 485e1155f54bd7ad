/*
 * Settings with fixed defaults: scale 13, new PDF settings, and image options with flagR on. The
 * copying constructor applies copyFrom after these defaults, so the copied values replace them.
 */
package app.layout;

import app.pdf.render.PdfSettings;

public final class ParserState extends BaseSettings {
	public ParserState(BaseSettings cs) {
		scale = 13;
		settings = new PdfSettings();
		options = new ImageOptions();
		options.flagR = true;
		copyFrom(cs);
	}
	public ParserState() {
		scale = 13;
		settings = new PdfSettings();
		options = new ImageOptions();
		options.flagR = true;
	}

	public final PdfSettings settings;
	public final ImageFormat defaultStyle = ImageFormat.DEFAULT;
	public final ImageOptions options;
}
