/*
 * Holds a cell's rich text and parses its formatting, when first needed, from a little-endian byte
 * block into an EncodingSettings: a font index, a flags byte and a list of RichRun entries, each
 * with a start, a length and a slice of the decoded text. parseFormat builds the settings once and
 * caches them in settings, and copyFrom and sameContent both read formatting through it. A
 * constructor that receives an EncodingSettings skips parsing entirely, because parseFormat
 * returns any non-null settings unchanged.
 */
package app.layout;

import app.text.StringUtil;
import app.bytes.LittleEndian;
import app.util.ListUtil;


public final class RichText extends StyleRuns
{
	public EncodingSettings settings = null;
	public byte[] extension;
	
	public RichText(String text) 
	{
		this.text = text;
	}

	/**
	 * style chooses where the formatting comes from: a byte array is kept for later parsing, and
	 * anything else is cast to EncodingSettings, so a style of another type throws
	 * ClassCastException. A null style passes the cast and leaves settings null.
	 */
	public RichText(String str, byte[] spans, Object style) 
	{
		text = str;
		if (style instanceof byte[]) 
		{
			this.extension = (byte[]) style;
		} 
		else 
		{
			settings = (EncodingSettings) style;
		}
		encodedSpans = spans;
	}
	
	@Override
	public final boolean isLinear()
	{
		return (encodedSpans != null) || (spans != null && spans.size() > 0);
	}
	
	@Override
	public final void copyFrom(Cell2 owner, StyleRuns the, Cell2 range, SheetCopier ole)
	{
		super.copyFrom(owner, the, range, ole);

		// Runs after the base copy and replaces settings with a fresh object, filled from the
		// source's parsed format; the source must be a RichText or the cast fails, and each run is
		// copied into a new RichRun.
		settings = new EncodingSettings();
		EncodingSettings encoding = ((RichText) the).parseFormat();

		// the font index is mapped into the target's font table unless the callback reports the same target
		int id = ole.isSameTarget() ? encoding.count 
				: range.owner.workbook.importFont(owner.owner.workbook.cellStyles.styleAt(encoding.count));
		settings.count= id;
		settings.flags= encoding.flags;
		for(RichRun current :(Iterable<RichRun>) encoding.tracker) 
		{
			RichRun add = new RichRun();
			add.start = current.start;
			add.length = current.length;
			add.text = current.text;
			ListUtil.append(add, settings.tracker.items);
		}
	}
	
	@Override
	public final boolean sameContent(StyleRuns other) 
	{
		if(!(other instanceof RichText)) 
			return false;
		if(!super.sameContent(other)) 
			return false;
		// Both sides go through parseFormat, so comparing also parses and caches the formatting of
		// either object that had not been parsed yet.
		EncodingSettings format = parseFormat();
		EncodingSettings theirs = ((RichText) other).parseFormat();
		if(! (format.count == theirs.count) ) 
			return false;
		if(! (format.flags == theirs.flags) ) 
			return false;
		if(! (format.tracker.size() == theirs.tracker.size()) ) 
			return false;
		for(int c = 0; c < theirs.tracker.size(); c++) 
		{
			RichRun ours = theirs.tracker.get(c);
			RichRun mine = format.tracker.get(c);
			if(!(ours.start == mine.start)) 
				return false;
			if(!(ours.length == mine.length)) 
				return false;
			if(!(StringUtil.sameText(ours.text, mine.text))) 
				return false;
		}
		return true;
	}

	public final EncodingSettings parseFormat() 
	{
		// Parsing happens only while settings is null, and the new object is stored before any
		// early return, so a missing block or one shorter than 12 bytes caches an empty result and
		// later calls never re-read extension.
		if(settings == null) 
		{
			EncodingSettings settings = new EncodingSettings();
			this.settings = settings;
			byte[] format = extension;
			int textLength = text.length();
			
			if(format == null || format.length < 12) 
				return settings;
			
			// header: font index at 4, flags at 6, run count at 8, character count at 10, text from 14
			int pos = 4;

			settings.count = LittleEndian.readUnsignedShort(pos, format) & 0xffff;
			pos += 2;

			// Flags take the single byte at offset 6; the byte after it is skipped.
			settings.flags = format[pos];
			pos += 2;
			int runs = LittleEndian.readUnsignedShort(pos, format) & 0xffff;
			pos += 2;
			int charCount = LittleEndian.readUnsignedShort(pos, format) & 0xffff;
			pos += 4;
			// Text is decoded only when the character count is non-zero and all 2 * charCount
			// bytes fit in the block; otherwise no runs are added and the settings hold only the
			// font index and flags.
			if (charCount != 0 && pos + 2 * charCount <= format.length) 
			{
				ByteEncoder enc = ByteEncoder.getInstance();
				String str = enc.decode(pos, format, 2 * charCount);
				pos += 2 * charCount;

				RichRun textRun = null;
				int textStart = 0;
				if(runs != 0) 
				{
					// Each run record is 6 bytes: an index into the decoded text, the run start
					// and the run's last position, so the length is last - start + 1 (start 3,
					// last 7 gives 5). Reading stops early and keeps the runs already added when
					// fewer than 6 bytes remain or the index is past the text or below the
					// previous index.
					for (int c = 0; c < runs; c++) 
					{
						if (pos + 6 > format.length) 
						{
							break;
						}
						int codeStart = LittleEndian.readUnsignedShort(pos, format) & 0xffff;
						if(codeStart >= str.length() || codeStart < textStart) 
						{
							break;
						}
						pos += 2;
						int runStart = LittleEndian.readUnsignedShort(pos, format) & 0xffff;
						pos += 2;
						int codeEnd = LittleEndian.readUnsignedShort(pos, format) & 0xffff;
						pos += 2;

						RichRun run = new RichRun();
						run.start = runStart;
						run.length = codeEnd - runStart + 1;
						ListUtil.append(run, settings.tracker.items);
						if (textRun != null) 
						{
							// The end argument reduces to codeStart + 1, so the previous run's
							// text runs up to and including the current index: indexes 0 and then
							// 5 give the first run str.substring(0, 6).
							textRun.text = str.substring(textStart, codeStart - textStart + 1 + textStart);
						}
						textStart = codeStart;
						textRun = run;
					}
					if(textRun != null) 
					{
						// The last run read takes everything from its own index to the end of the
						// decoded text.
						textRun.text = str.substring(textStart);
					}
				} 
				else 
				{
					// With no run records, the whole decoded text becomes one run starting at 0,
					// and its length comes from this object's text rather than from the decoded
					// string.
					textRun = new RichRun();
					textRun.start = 0;
					textRun.length = textLength;
					textRun.text = str;
					ListUtil.append(textRun, settings.tracker.items);
				}
			}

		}
		return settings;
	}
}
