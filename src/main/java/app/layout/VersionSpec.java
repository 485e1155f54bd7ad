/*
 * Builds four AdCallback values from a drawing shape, choosing their starting strings and payload
 * settings by the shape's class and kind. A CompositeGlyph gets 0, 0, 0 and minor with payloads
 * left as created. Other shapes get the same patch and label, but major and minor start at 1 and 0
 * for kinds 19, 20, 32, 85 to 88, 185 and 186, and at 2 and 1 for any other kind. A null shape
 * leaves all four fields null.
 */
package app.layout;

import app.util.ListUtil;
import app.lookup.EnumMaps;

public final class VersionSpec {
	public static final EnumMaps VERSION_KEY_PAIR = new EnumMaps("major", "minor");
	public final DrawingShape2 source;
	public SpecOwner owner;
	public AdCallback major;
	public AdCallback minor;
	public AdCallback patch;
	public AdCallback label;

	public VersionSpec(DrawingShape2 shape) {
		this.source = shape;
		if(shape instanceof CompositeGlyph) {
			this.major = new AdCallback("0");
			this.minor = new AdCallback("0");
			this.patch = new AdCallback("0");
			this.label = new AdCallback("minor");
		} else {
			if(shape != null) {
				int kind = shape.getShapeKind();
				if(kind != 19 && kind != 20 && kind != 32 && kind != 185 && kind != 186 && kind != 85 && kind != 86 && kind != 87 && kind != 88) {
					this.major = new AdCallback("2");
					((Colour)this.major.payload).setType(4, 4);
					PageBreakList effects = ((Colour)this.major.payload).getEffects();
					// For the other kinds, major's payload also gets a BreakEntry(1, 50000)
					// appended to its effects.
					ListUtil.append(new BreakEntry(1, 50000), effects.items);
					effects.size();
					this.minor = new AdCallback("1");
					((Colour)this.minor.payload).setType(4, 4);
					this.patch = new AdCallback("0");
					((Colour)this.patch.payload).setType(4, 4);
					// Label payloads take type (4, 1), while the other three take (4, 4).
					this.label = new AdCallback("minor");
					((Colour)this.label.payload).setType(4, 1);
				} else {
					this.major = new AdCallback("1");
					((Colour)this.major.payload).setType(4, 4);
					this.minor = new AdCallback("0");
					((Colour)this.minor.payload).setType(4, 4);
					this.patch = new AdCallback("0");
					((Colour)this.patch.payload).setType(4, 4);
					this.label = new AdCallback("minor");
					((Colour)this.label.payload).setType(4, 1);
				}
			}

		}
	}

	/** The font the font reference (label) gives the shape's text, made by DrawingList.applyStyles on first use. */
	public BaseStyle style;
}
