package app.layout;

public class TextStyle2 {
	public boolean shown;
	public boolean visible;
	public boolean bold;
	public boolean italic;
	public Texture registry;
	public IntWriter writer;
	public RenderFlags renderFlags;
	public boolean strike;
	public boolean underline;
	public int offset;
	public boolean wrap;
	public boolean shadow;
	public String family;
	public int size;
	public int index;
	public String label;
	public boolean tag;
	public app.format.LocaleSettings locale;
	public int defaultValue;
	public int group;

	/**
	 * group ends as 0, overriding the 14 set by TextStyle2(int).
	 */
	public TextStyle2() {
		this(0);
		this.group = 0;
	}

	public TextStyle2(int n) {
		this.visible = true;
		this.shown = true;
		this.bold = false;
		this.italic = false;
		this.family = "Arial";
		// size 200 is the default for new styles.
		this.size = 200;
		this.strike = false;
		this.underline = false;
		this.wrap = true;
		this.shadow = false;
		this.writer = new IntWriter(0);
		this.defaultValue = Constants.DEFAULT_VALUE;
		this.registry = null;
		this.renderFlags = null;
		this.group = 14;
		this.index = -1;
		this.offset = 0;
	}

	/**
	 * Copies every field. registry, renderFlags, writer and locale end up shared with ref. A null
	 * ref leaves this unchanged.
	 */
	public final void copyFrom(TextStyle2 ref) {
		if (ref == null)
			return;
		this.shown = ref.shown;
		this.bold = ref.bold;
		this.italic = ref.italic;
		this.registry = ref.registry;
		this.renderFlags = ref.renderFlags;
		this.wrap = ref.wrap;
		this.locale = ref.locale;
		this.underline = ref.underline;
		this.strike = ref.strike;
		this.shadow = ref.shadow;
		this.offset = ref.offset;
		this.writer = ref.writer;
		this.group = ref.group;
		this.visible = ref.visible;
		this.tag = ref.tag;
		this.label = ref.label;
		this.defaultValue = ref.defaultValue;
		this.family = ref.family;
		this.size = ref.size;
		this.index = ref.index;
	}

	public boolean isShown() {
		return this.shown;
	}

	/*
	 * The load options a workbook's settings are built from (SheetSettings(Workbook, TextStyle2,
	 * FontProvider)): the date settings, render quality, compression level (order, -1 for none
	 * given), the sheet to load, the default font and column width, and the output flags.
	 */
	public DateValue dateOptions;
	public int renderQuality = Constants.DEFAULT_QUALITY;
	public int order = -1;
	public String sheetName;
	public boolean lockAspect = true;
	public int precision;
	public boolean hasFontName;
	public String fontName;
	public boolean hasDefaultWidth;
	public int defaultWidth;
	public boolean compact;
	public boolean saveFormat;
	public boolean allowResize = true;

	/**
	 * What of the file is loaded (LoadFilter.flags; 8388608: the document properties only, so a
	 * save rewrites them and copies every other part as read; and how many rows), under the names
	 * the writers read.
	 */
	public final LoadFilter info = new LoadFilter();
	public final LoadFilter properties = info;
	/** The same filter, as the package reader reads its row limit. */
	public final LoadFilter config = info;

	/** The file format the options load (1 a text file with separators); 0 while none is given. */
	public int mode;
	/** The switch a format's options answer through isEnabled. */
	public boolean enabled;

	public boolean isEnabled() {
		return this.enabled;
	}
}
