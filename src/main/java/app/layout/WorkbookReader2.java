package app.layout;

import app.text.StringUtil;
import app.engine.Engine;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Part reader state for a {@link Workbook}: the parse context used to read
 * parts and the collections filled while loading.
 *
 * @see Workbook
 */
public final class WorkbookReader2 implements Engine {

	public HashMap sheetsByName;

	/** Parse context used to read parts, created on first use. */
	public ParseContext reader;

	public String sheetPath;

	public String currentPath;

	public ArrayList parts = new ArrayList<>();

	public ArrayList sheets;

	public HashMap sheetById;

	public HashMap relations;

	public TextStyle2 options;

	/** Row limit taken from the options, or Integer.MAX_VALUE without options. */
	public int limit;

	public Workbook workbook;

	/** Index mapping read by {@link #mapIndex(int)}. */
	public int[] mapping;

	public String workbookPath = "xl/workbook.xml";

	public boolean useCache = true;

	public HashMap namesByKey = new HashMap<>();

	public HashMap pending = new HashMap<>();

	public ArrayList warnings = new ArrayList<>();

	public ArrayList definedNames;

	public boolean[] hidden;

	public WorkbookReader2(Workbook workbook, TextStyle2 options) {
		this.workbook = workbook;
		sheets = new ArrayList<>();
		sheetById = new HashMap<>();
		relations = new HashMap<>();
		this.options = options;
		// Without options the row limit is effectively unlimited.
		limit = options == null ? Integer.MAX_VALUE : options.config.maxRows;
	}

	/**
	 * Returns -1 when there is no mapping or i lies outside it.
	 */
	public final int mapIndex(int i) {
		int[] mapping = this.mapping;
		if (mapping != null && i >= 0 && i < mapping.length) {
			return mapping[i];
		}
		return -1;
	}

	/**
	 * Reads the bytes of the part at {@code uri} for the given shape.
	 *
	 * @param xref the shape the part belongs to
	 * @param uri  the part path
	 * @return the part bytes, or null when {@code uri} is blank
	 */
	public final byte[] loadPart(DrawingShape2 xref, String uri) {
		if (StringUtil.isBlank(uri))
			return null;
		// The ParseContext is created on first use and then reused for every part.
		if (reader == null)
			initReader();

		ParseContext reader = this.reader;
		// The sheet and the shape are set anew on every call, around the reset.
		reader.setOwner(xref.container.sheetContext);
		reader.reset();
		reader.part = xref;
		return this.reader.readBytes(uri, true);
	}

	public final void initReader() {
		reader = new ParseContext(workbook, 1, workbook.mode);
		// Errors in the parts' formulas do not throw.
		reader.suppressed = false;
	}

	@Override
	public final void release() {
		sheetsByName = null;
		options = null;
		parts = null;
		relations = null;
		warnings = null;
		pending = null;
		hidden = null;
		sheetById = null;
		sheets = null;
		definedNames = null;
		workbook = null;
		mapping = null;
		namesByKey = null;
	}

}
