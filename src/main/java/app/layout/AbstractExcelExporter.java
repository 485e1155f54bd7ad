package app.layout;

import app.text.StringUtil;
import app.formula.CellTextLayout;
import app.io.EntryStream;
import app.io.SeekableStream;
import archive.ArchiveEntry;
import archive.ArchiveFile;
import archive.ArchiveWriter;
import app.util.ListUtil;
import app.text.ViewFinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class AbstractExcelExporter implements HyperlinkCallback {
	public BaseSettings sharedStrings;
	public Workbook book;
	public boolean isNewFormat;
	public SeekableStream output = null;
	public ArchiveWriter zip = null;
	public WorkbookPart exportContext = null;
	public boolean prefixMode = false;
	public ArchiveFile entries = null;
	public int compressionLevel = 6;

	public AbstractExcelExporter(Workbook book) {
		this.book = book;
		// This is an exact equality test, so any other bit set alongside 8388608 selects the old
		// path.
		isNewFormat = book.settings.style != null && book.settings.style.properties.flags == 8388608;
	}

	public final void copyEntries(String filter, String target, boolean useOriginalName) {
		ArchiveEntry src;
		ArchiveEntry dest;
		EntryStream fin;
		int rc;
		byte[] buf;
		Iterator localIterator = entries.iterator();
		while (localIterator.hasNext()) {
			src =(ArchiveEntry)localIterator.next();
			String name = src.name;
			// Without useOriginalName, every pattern match is written under the single target
			// name.
			if(!useOriginalName && !StringUtil.matchesPattern(name, filter))
				continue;
			if(useOriginalName && !name.startsWith(filter))
				continue;
			// With useOriginalName, prefix matches keep their own names.
			if (useOriginalName)
				target = name;
			dest = zip.createEntry(target);
			dest.time = CalendarSystem.currentTime();
			zip.putEntry(dest);
            // Stored entries get an entry header but no bytes are copied.
            if(!src.stored) {
				buf = new byte[0x400];
				fin = entries.openEntry(src);
				// Copies in 1024-byte chunks until read returns 0 or less.
				do {
					rc = fin.read(buf, 0, buf.length);
					zip.write(buf, 0, rc);
				} while (rc > 0);
				fin.close();
			}
			zip.flush();
		}
	}

	public final void save(SeekableStream out) {
		output = out;
		int index;
		StringCursor cur;
		Object filter;
		String typeName;
		String fileName;
		String ext;
		Iterator localIterator;
		boolean found;
		EntryStream fin;
		int rc;
		byte[] buf;
		if(isNewFormat) {
            RecordRegistry parts = new RecordRegistry(this);
            // These two parts are regenerated below, so the pass-through copy skips them.
            parts.byName.put("[Content_Types].xml", UnitTable.MARKER);
            parts.byName.put("_rels/.rels", UnitTable.MARKER);
            // Property parts of these content and relationship types are rewritten, so existing
            // entries of these kinds are dropped.
            parts.byIndex.put("application/vnd.openxmlformats-officedocument.extended-properties+xml", UnitTable.MARKER);
            parts.byIndex.put("application/vnd.openxmlformats-package.core-properties+xml", UnitTable.MARKER);
            parts.byIndex.put("application/vnd.openxmlformats-officedocument.custom-properties+xml", UnitTable.MARKER);
            parts.byIndex.put("http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties", UnitTable.MARKER);
            parts.byIndex.put("http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties", UnitTable.MARKER);
            parts.byIndex.put("http://schemas.openxmlformats.org/officeDocument/2006/relationships/custom-properties", UnitTable.MARKER);
            parts.byIndex.put("http://purl.oclc.org/ooxml/officeDocument/relationships/extendedProperties", UnitTable.MARKER);
            parts.byIndex.put("http://purl.oclc.org/ooxml/officeDocument/relationships/customProperties", UnitTable.MARKER);
            cur = com.google.android.gms.internal.ads.zi.xmlPartReader(parts.source, "[Content_Types].xml", true);
            if(!cur.isAtEnd()) {
                cur.skipHeader();
                typeName = null;
                fileName = null;
                ext = null;
                found = false;
                cur.enterRoot();
                while(ViewFinder.hasNextEntry(cur)) {
                    // Index 0 is Override and 1 is Default. Any other element clears the pending
                    // values.
                    index = RecordRegistry.OVERRIDE_DEFAULT.lookup(cur.cursor.name);
                    switch(index) {
                        case 0: // Override
                            fileName = cur.attribute("PartName");
                            typeName = cur.attribute("ContentType");
                            ext = null;
                            found = false;
                            break;

                        case 1: // Default
                            fileName = null;
                            // Extensions are lowercased before being recorded.
                            ext = cur.attribute("Extension").toLowerCase();
                            typeName = cur.attribute("ContentType");
                            found = true;
                            break;

                        default:
                            fileName = typeName = null;
                            ext = null;
                            found = false;
                            break;
                    }
                    // Types that are not regenerated are kept. Overrides of regenerated types
                    // instead mark their part, minus the leading "/", so the raw copy skips it.
                    if(typeName != null)
                        if(parts.byIndex.get(typeName) == null)
                            parts.addRecord(fileName, typeName, ext, found);
                        else
                        if(fileName != null)
                            parts.byName.put(fileName.substring(1), UnitTable.MARKER);
                    cur.nextElement();
                }
            }
            if(parts.source.indexOf("_rels/.rels")!=-1){
                cur = com.google.android.gms.internal.ads.zi.xmlPartReader(parts.source, "_rels/.rels", true);
                filter = RelationshipParser.parse(cur);
                cur.finishReading();
                HashMap map = parts.cache;
                for(Iterator iterator1 = ((HashMap) (filter)).values().iterator(); iterator1.hasNext();) {
                    HyperlinkEntry rel = (HyperlinkEntry)iterator1.next();
                    // Relationships of regenerated types are dropped; the rest are kept by target.
                    if(parts.byIndex.get(rel.location) == null)
                        map.put(rel.target, rel);
                }
            }
            // Every entry not marked above is copied byte for byte.
            for(localIterator = parts.source.iterator(); localIterator.hasNext();) {
                ArchiveEntry ze = (ArchiveEntry)localIterator.next();
                if(parts.byName.get(ze.name) == null) {
                    ArchiveWriter zip = parts.owner.zip;
                    ArchiveEntry entry = zip.createEntry(ze.name);
                    entry.time = CalendarSystem.currentTime();
                    zip.putEntry(entry);
                    buf = new byte[0x400];
                    fin = parts.source.openEntry(ze);
                    do {
                        rc = fin.read(buf, 0, buf.length);
                        zip.write(buf, 0, rc);
                    } while(rc > 0);
                    fin.close();
                    zip.flush();
                }
            }
            XmlWriter writer = com.google.android.gms.internal.ads.zi.openXmlPart("docProps/core.xml", parts.registry, false);
            new CorePropsWriter(parts.owner.exportContext).write(writer);
            writer.close();
            writer = com.google.android.gms.internal.ads.zi.openXmlPart("docProps/app.xml", parts.registry, true);
            new AppPropsWriter(parts.owner.exportContext).write(writer);
            writer.close();
            parts.owner.exportContext.styles.prepare();
            // Each putUnique call returns the next index, so the chained calls keep relationship
            // numbers distinct.
            index = RecordRegistry.putUnique(parts.cache, 1, "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties", "docProps/core.xml");
            index = RecordRegistry.putUnique(parts.cache, index, parts.owner.exportContext.styles.count(), "docProps/app.xml");
            parts.addRecord("/docProps/core.xml", "application/vnd.openxmlformats-package.core-properties+xml", null, false);
            parts.addRecord("/docProps/app.xml", "application/vnd.openxmlformats-officedocument.extended-properties+xml", null, false);
            // custom.xml and its type and relationship are produced only when custom properties
            // exist.
            if(parts.owner.exportContext.book.sheetList.getCustomProperties().size() > 0) {
                parts.addRecord("/docProps/custom.xml", "application/vnd.openxmlformats-officedocument.custom-properties+xml", null, false);
                index = RecordRegistry.putUnique(parts.cache, index, parts.owner.exportContext.styles.customRoot(), "docProps/custom.xml");
                writer = com.google.android.gms.internal.ads.zi.openXmlPart("docProps/custom.xml", parts.registry, true);
                new CustomPropsWriter(parts.owner.exportContext).write(writer);
                writer.close();
            }
            parts.owner.exportContext.pendingParts = parts.pending;
            // Written after every addRecord call so the content types list covers all parts.
            writer = com.google.android.gms.internal.ads.zi.openXmlPart("[Content_Types].xml", parts.registry, true);
            new ContentTypesWriter(parts.owner.exportContext).write(writer);
            writer.close();
            writer = com.google.android.gms.internal.ads.zi.openXmlPart("_rels/.rels", parts.owner.zip, true);
            filter = new ArrayList();
            ((ArrayList) (filter)).addAll(parts.cache.values());
            ListUtil.writeRelationships(writer, ((ArrayList) (filter)));
            writer.close();
            parts.owner.zip.finish();
        } else {
            // Creates exportContext and zip, which the steps below need.
            prepareExport();
            try {
                writeSheets();
                new WorkbookWriter(exportContext, zip).write();
                ArchiveWriter zipWriter = zip;
                ArrayList chunks = exportContext.chunks;
                int i;
                Chunk wrapper;
                // Non-deferred chunks are written first and deferred ones after, so deferred
                // chunks always follow in the archive.
                for (i = 0; i < chunks.size(); i++) {
                    wrapper = (Chunk) chunks.get(i);
                    if (!wrapper.isDeferred())
                        wrapper.write(zipWriter);
                }
                for (i = 0; i < chunks.size(); i++) {
                    wrapper = (Chunk) chunks.get(i);
                    if (wrapper.isDeferred())
                        wrapper.write(zipWriter);
                }
                zip.finish();
                return;
            } finally {
                // The text layout is reset even when writing throws.
                book.sheetList.getTextLayout().reset();
            }
        }
    }

	public void prepareExport() {
		CellTextLayout state = book.sheetList.getTextLayout();
		int count;
		int deletedCount = 0;
		if(!((Workbook) state.workbook).isStrictMode()) {
			FormulaDecoder owner = (FormulaDecoder) state.owner;
			owner.mode = 1;
			owner.indexMap = new HashMap();
			// Maps palette index to a 1-based position that skips dropped links. With links 0..2
			// and link 1 hidden, the map is 0→1 and 2→2.
			for(count = 0; count < owner.book.colorPalette.size(); count++) {
				ExternalLink link = owner.book.colorPalette.get(count);
				// On this path, a blank target drops a link only when its scope is 0.
				if(link.isHidden() || link.type == 0 && (link.getTarget() == null || "".equals(link.getTarget().trim())))
					deletedCount++;
				else
					owner.indexMap.put(count, count + 1 - deletedCount);
			}

		} else {
			SecondaryFormulaDecoder helper = (SecondaryFormulaDecoder) state.helper;
			helper.mode = 1;
			helper.indexMap = new HashMap();
			// In mode 16 every link is kept.
			if(helper.book.settings.mode == 16) {
				for(count = 0; count < helper.book.colorPalette.size(); count++)
					helper.indexMap.put(count, count + 1);

			} else {
				for(count = 0; count < helper.book.colorPalette.size(); count++) {
					ExternalLink link = helper.book.colorPalette.get(count);
					if(link.isHidden() || link.getTarget() == null || "".equals(link.getTarget().trim()))
						deletedCount++;
					else
						helper.indexMap.put(count, count + 1 - deletedCount);
				}

			}
		}
		android.support.v4.media.b_2.F(book.sheetList);
		// entries changes only when a backup exists.
		if(book.backup != null)
			entries = book.backup.source.file;
		exportContext = new WorkbookPart(book, entries, prefixMode, compressionLevel, sharedStrings, isNewFormat);
		// Error code 6 is raised and no zip is created.
		if(!isNewFormat && exportContext.sheets.size() == 0)
			throw new ErrorCodeException("Dot not support export a wbook without normal worksheet to excel 2007 format", 6);
		else
			zip = new ArchiveWriter(output);
	}
	
	public abstract void writeSheets();

    @Override
    public final void reset(){
    	release();
    }

	public final void release(){
		if(exportContext!=null){
			exportContext.release();
		}
        // After release, book is null, so a later save needs these fields set again.
        exportContext = null;
        zip = null;
        sharedStrings = null;
        output = null;
        book = null;
        entries = null;
    }

	/** Whether the file was loaded with its document properties only (the same test as isNewFormat, from the load options). */
	public boolean isXlsx;
}
