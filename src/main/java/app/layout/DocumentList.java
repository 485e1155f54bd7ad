/*
 * A typed list whose getters cast the stored item to the type asked for, so they fail on an item
 * of another type. Its lookup object depends on the constructor: a HashMap that caches text runs,
 * or an owner object that pictures and new child nodes are attached to.
 */
package app.layout;

import app.util.ListUtil;
import helpers.PackageUtil;
import java.util.ArrayList;
import java.util.HashMap;
import app.io.SeekableStream;
import app.io.StreamSource;
import app.text.StringUtil;

public final class DocumentList extends ItemList5 implements StackSink {
	public final Object lookup;

	public LabelBinding findByName(String s) {
		ArrayList<LabelBinding> list = items;
		for (LabelBinding f : list) if (StringUtil.matches(f.groupName, s)) return f;
		return null;
	}

	public FontRef findByCode(int code) {
		for (int i=0; i<size(); i++)
			if (getCell(i).slot == code) return getCell(i);
		return null;
	}

	public FontRef getCell(int i) {
		return (FontRef)items.get(i);
	}

	public PageImageLoader getItem(int i) {
		return (PageImageLoader)items.get(i);
	}

	public LabelBinding getEntry(int i) {
		return (LabelBinding)items.get(i);
	}

	/**
	 * Runs are cached under a key such as "true_3_5" (italic, slot, bg). A new run is appended and
	 * named "ro" plus the new size, so the first is "ro1". The HashMap cast needs the no-argument
	 * constructor.
	 */
	public TextRun getOrCreateOp(int slot, int bg, boolean italic) {
		String k = italic+"_"+slot+"_"+bg;
		TextRun f = (TextRun) ((HashMap)lookup).get(k);
		if (f==null) {
			((HashMap)lookup).put(k, f = new TextRun(slot, bg, italic));
			ArrayList<TextRun> list = items;
			ListUtil.append(f, list);
			f.text = "ro"+list.size();
		}
		return f;
	}

	@Override
	public TreeNode getNode(int i) {
		return (TreeNode)items.get(i);
	}

	@Override
	public void remove(int ptr) {
		items.remove(ptr);
	}

	@Override
	public void addAll(ArrayList list) {
		items.addAll(0, list);
	}

	@Override
	public void move(int from, int to) {
		ListUtil.move(items, from, to);
	}

	/**
	 * Throws ErrorCodeException with code 6 for a missing path, and the stream is closed even when
	 * reading fails. Returns this list's last index, or -1 when it is empty.
	 */
	public int loadFile(String path, int t, int t2) {
		if (!PackageUtil.exists(path)) throw new ErrorCodeException("File does not exist.", 6);
		StreamSource stream = new StreamSource(path, 3, 1);
		try {
			appendTo(t, t2, stream);
		} finally {
			stream.close();
		}
		return size()-1;
	}

	public int appendTo(int t, int t2, SeekableStream source) {
		addPicture((Worksheet)lookup, t, t2, source);
		return size()-1;
	}

	@Override
	public TreeNode find(Object ns) {
		CellValueNode m = new CellValueNode((CellValueNode)lookup, ns);
		ListUtil.append(m, items);
		return m;
	}

	@Override
	public void put3(int idx, TreeNode e) {
		items.add(idx, e);
	}

	/**
	 * The style argument is not stored; the methods later cast the store to the type they need.
	 */
	public DocumentList(int style, Object store) {
		this.lookup = store;
	}
	public DocumentList(DefinedName owner) {
		this.lookup = owner;
	}
	public DocumentList() {
		this.lookup = new HashMap();
	}

	/** Adds the picture the stream holds at a cell (row, column) of the sheet, in its own size. */
	private static void addPicture(Worksheet sheet, int row, int column, SeekableStream source) {
		byte[] data = app.text.ViewFinder.readAll(source, false);
		app.image.RasterImage image = new app.image.RasterImage(data);
		// Passes the column before the row, each with a zero offset, and the image's height before
		// its width.
		sheet.getCellTable().addPicture(column, 0, row, 0, image.getHeight(), image.getWidth(), data);
	}
}
