/*
 * Reads one pivot table from a record stream into a new SheetModel and registers it with the
 * worksheet's pivot table list. readSheet decodes the table's header record first. For cache
 * entries of type 1 or 4, it parses that cache's frame, taken from the session's "_SX_DB_CUR"
 * ResourceCache, into fields, items, grouping and calculated items; for other types it copies the
 * table's records as raw byte arrays. In the normal path it sends each following opcode to its own
 * branch or helper until it meets an opcode it does not handle, which it pushes back with skip(-2)
 * for the caller. All helpers read from the shared data buffer that loadRecord refills, and
 * readRanges and readDataItem use the counters and data level that readSheet sets from the header
 * first.
 */
package app.layout;

import app.bytes.LittleEndian;
import java.util.ArrayList;
import app.lookup.EnumMaps;
import app.formula.FunctionNameTable;
import app.io.ByteArrayBuffer;
import app.layout.RecordReader;
import app.util.ListUtil;
import app.text.ViewFinder;

/**
 * Keeps its parse state in public fields that the helpers share; the helpers rely on readSheet
 * having set context, reader, book, workbook and sheet, and on the header counters it reads.
 */
public final class SheetReader
{
	/**
	 * Supplies record bodies: context.readRecord fills context.record, and the session's caches
	 * hold the pivot cache frames.
	 */
	public WorkbookContext context;
	public RecordStreamReader reader;
	/**
	 * Body of the record loaded most recently; every offset in the read methods is relative to it,
	 * and each loadRecord call replaces it.
	 */
	public byte[] data;
	public SheetModel sheet;
	public Workbook2 book;
	public Worksheet workbook;
	/**
	 * The data level, created only when the header count at offset 30 is above 1. Negative indices
	 * in opcode 180 lists use it and need it set; readDataItem checks it for null.
	 */
	public AxisLevel lastRow;
	/**
	 * Entry count for the first opcode 181 record, from header offset 32; rowInfoCount, from
	 * offset 34, serves the later ones.
	 */
	public int columnInfoCount;
	public int rowInfoCount;
	/**
	 * From header offset 24: when non-zero, the first opcode 180 list goes to the row fields, and
	 * this value plus 4 is the number of shorts in each entry of the first range list.
	 * lastRowIndex, from offset 26, gives that width for later range lists.
	 */
	public int firstRowIndex;
	public int lastRowIndex;
	/**
	 * From header offset 30; a value above 1 creates the data level in lastRow.
	 */
	public int sheetCount;
	/**
	 * Two-byte scratch buffer handed to readOpcode for each opcode read from reader.
	 */
	public final byte[] opcodeBuffer = new byte[2];

	/**
	 * Builds the model in this order: register the table, load the header, resolve the cache,
	 * decode the header fields, then either copy raw records or parse the table's records.
	 * loadRecord runs first without reading an opcode, so the caller must already have read the
	 * header record's opcode. On return the reader is positioned at the opcode that ended the
	 * table.
	 */
	public final void readSheet(RecordStreamReader reader, Worksheet worksheet, Workbook2 book, WorkbookContext context)
	{
		this.workbook = worksheet;
		this.book = book;
		this.reader = reader;
		this.context = context;
		// The table joins the list before any parsing, so it stays registered on every return
		// path.
		sheet = new SheetModel(worksheet.getPivotTables());
		sheet.layoutReady = true;
		worksheet.getPivotTables().addTable(sheet);
		loadRecord();

		// Header offset 14 indexes the cache entry in the book's getThemeColors list. When that
		// list is empty, no cache is resolved, dataSource stays unset and the records are parsed
		// normally.
		int cacheIndex = LittleEndian.readUnsignedShort(14, data) & 0xffff;
		// only caches of type 1 and 4 are parsed, any other pivot table is kept as raw records
		boolean keepRaw;
		if (this.book.getThemeColors().size() > 0)
		{
			EncodedRecord cache = this.book.getThemeColors().itemAt(cacheIndex);
			byte type = cache.getType();
			if (type != 1 && type != 4)
			{
				// The frame is looked up by the name FunctionNameTable.nameOf gives for
				// cache.rowNo. For a type that is not parsed, its bytes move into cache.extraBytes
				// and the frame is removed from the store.
				ResourceCache store = (ResourceCache) context.session.caches.get("_SX_DB_CUR");
				if (store != null)
				{
					String frameName = FunctionNameTable.nameOf(cache.rowNo);
					ByteArrayBuffer frame = store.findFrame(frameName);
					if (frame != null)
					{
						store.removeFrame(frameName);
						cache.extraBytes = frame.toByteArray();
					}
				}

				store = (ResourceCache) context.session.caches.get("_SX_DB_CUR");
				if (store != null)
				{
					String frameName = FunctionNameTable.nameOf(cache.rowNo);
					if (store.findFrame(frameName) != null) store.removeFrame(frameName);
				}
				keepRaw = true;
			}
			else
			{
				// The parser gets its own RecordStreamReader over the frame bytes and loads
				// records into parser.data through its own loadRecord; the frame is removed from
				// the store once taken.
				PivotCacheParser parser = new PivotCacheParser();
				Worksheet owner = this.workbook;
				ResourceCache store = (ResourceCache) context.session.caches.get("_SX_DB_CUR");
				if (store != null)
				{
					String frameName = FunctionNameTable.nameOf(cache.rowNo);
					ByteArrayBuffer frame = store.findFrame(frameName);
					if (frame != null)
					{
						parser.cache = cache;
						store.removeFrame(frameName);
						parser.worksheet = owner;
						parser.reader = new RecordStreamReader(frame);
						// Top-level loop over the cache frame. It ends at the frame's end, at
						// opcode 10, or after an opcode 200 block. Opcode 290 falls past the
						// switch to the refresh-info code and then loops again. cachedPart is
						// created only on the end-of-frame exit.
						while (true)
						{
							RecordStreamReader cacheReader = parser.reader;
							if (cacheReader.atEnd)
							{
								EncodedRecord parsed = parser.cache;
								if (parsed.cachedPart == null) parsed.cachedPart = new ColumnState(parsed);
								break;
							}
							byte[] cacheBuffer = parser.opcodeBuffer;
							int opcode = cacheReader.readOpcode(cacheBuffer);
							parser.opcode = opcode;
							if (opcode == 10)
							{
								parser.reader.skip(2);
								break;
							}
							// The current field. Only the nested 199 branch assigns it, so item,
							// range and group records depend on a field record coming before them.
							Column field = null;
							if (opcode != 290)
							{
								switch (opcode)
								{
								// Cache header layout: record count at 0, rowNo at 4, styleIndex
								// at 6, records per block at 8, field count at 10; offset 12 is
								// read and discarded.
								case 198:
								{
									parser.loadRecord();
									parser.recordCount = LittleEndian.readInt(0, parser.data);
									parser.cache.rowNo = LittleEndian.readUnsignedShort(4, parser.data) & 0xffff;
									parser.cache.styleIndex = LittleEndian.readUnsignedShort(6, parser.data);
									parser.cache.recordsPerBlock = LittleEndian.readUnsignedShort(8, parser.data) & 0xffff;
									parser.fieldCount = LittleEndian.readUnsignedShort(10, parser.data) & 0xffff;
									LittleEndian.readUnsignedShort(12, parser.data);
									// The name at offset 21 is present unless the short at 18 is
									// -1. Byte 20 selects Latin-1 when zero and UTF-16 otherwise,
									// and the name runs to the record's end.
									if (LittleEndian.readShort(18, parser.data) != -1)
									{
										String refreshedBy;
										byte[] raw = parser.data;
										if (raw[20] == 0)
											refreshedBy = ByteEncoder.latin1().decode(21, raw, raw.length - 21);
										else
											refreshedBy = ByteEncoder.utf16().decode(21, raw, raw.length - 21);
										parser.cache.refreshedBy = refreshedBy;
									}
									continue;
								}

								case 199:
								{
									// Rewinding the opcode lets the inner loop read this 199 again
									// and handle it as its first field record.
									parser.reader.skip(-2);
									// Reads field records and the records that belong to each.
									// Unknown opcodes fall through to the length skip after the
									// switch; only the frame's end or opcode 10 leaves the loop.
									fieldLoop:
									while (true)
									{
										RecordStreamReader fieldReader = parser.reader;
										if (fieldReader.atEnd) break;
										int next = fieldReader.readOpcode(cacheBuffer);
										parser.opcode = next;
										if (next == 10)
										{
											parser.reader.skip(2);
											break;
										}
										switch (next)
										{
										case 246:
										{
											// Each 246 record appends three bounds values to
											// field.entries, which the field's 249 record creates.
											parser.loadRecord();
											ViewBounds entry = new ViewBounds();
											ListUtil.addTo(entry, field.entries);
											entry.minValue = LittleEndian.readUnsignedShort(0, parser.data);
											entry.maxValue = LittleEndian.readUnsignedShort(2, parser.data);
											entry.limit = LittleEndian.readUnsignedShort(4, parser.data);
											continue;
										}

										case 249:
										{
											parser.loadRecord();
											// The byte count is the size declared at offset 0, cut
											// down to the bytes after the four-byte head: a
											// declared 10 in an 8-byte record copies 4 bytes. The
											// record also starts a fresh entries list for the 246
											// records that follow.
											int size = Math.min(LittleEndian.readUnsignedShort(0, parser.data) & 0xffff, Math.max(0, parser.data.length - 4));
											byte[] payload = field.payload = new byte[size];
											System.arraycopy(parser.data, 4, payload, 0, size);
											field.entries = new ArrayList<>();
											continue;
										}

										case 443:
										{
											parser.loadRecord();
											field.propertyFlags = LittleEndian.readUnsignedShort(0, parser.data);
											continue;
										}

										case 216:
										{
											// Without grouping options the record is not loaded
											// here; the break sends it to the generic length skip.
											if (field.options != null)
											{
												parser.loadRecord();
												ChartOptions options = field.options;
												byte[] rangeData = parser.data;
												// Bit 0 is visible, bit 1 enabled, and bits 2-4 the
												// group-by kind; the switch maps 1 to 7 onto
												// themselves and everything else to 0. For flags
												// 0x0D: visible true, enabled false, and (0x0D &
												// 0x1F) >> 2 = 3.
												int groupFlags = rangeData[0] & 0xff;
												options.visible = (groupFlags & 1) != 0;
												options.enabled = (groupFlags & 2) != 0;
												EnumMaps groupMaps = FormatMappings.enumMaps;
												int groupBy;
												switch ((groupFlags & 0x1f) >> 2)
												{
												case 1:
													groupBy = 1;
													break;
												case 2:
													groupBy = 2;
													break;
												case 3:
													groupBy = 3;
													break;
												case 4:
													groupBy = 4;
													break;
												case 5:
													groupBy = 5;
													break;
												case 6:
													groupBy = 6;
													break;
												case 7:
													groupBy = 7;
													break;
												default:
													groupBy = 0;
													break;
												}
												options.index = groupBy;
												// The first two record bytes are kept unchanged in
												// options.buffer.
												System.arraycopy(rangeData, 0, options.buffer, 0, 2);

												// the values that follow are start, end and step, then the group items
												int position = 0;
												// position counts accepted value records. Numbers at
												// positions 0, 1 and 2 set minValue, maxValue and
												// scaleFactor; dates at 0 and 1 set the two axes;
												// later values become field items. A short (204)
												// advances position but is stored only at position
												// 2. Any other opcode is pushed back to fieldLoop,
												// and the frame's end also returns there.
												while (true)
												{
													RecordStreamReader rangeReader = parser.reader;
													if (rangeReader.atEnd) continue fieldLoop;
													int valueOpcode = rangeReader.readOpcode(cacheBuffer);
													parser.opcode = valueOpcode;
													if (valueOpcode == 201)
													{
														parser.loadRecord();
														Binding binding = new Binding();
														Double number = LittleEndian.readDouble(0, parser.data);
														binding.value = number;
														if (position == 0)
															field.options.minValue = number;
														else if (position == 1)
															field.options.maxValue = number;
														else if (position == 2)
															field.options.scaleFactor = number;
														else
														{
															ArrayList fieldItems = field.items;
															if (fieldItems != null) ListUtil.addTo(binding, fieldItems);
														}
													}
													else if (valueOpcode == 204)
													{
														parser.loadRecord();
														short step = LittleEndian.readShort(0, parser.data);
														if (position == 2)
															field.options.scaleFactor = step;
													}
													else if (valueOpcode == 206)
													{
														parser.loadRecord();
														Binding binding = new Binding();
														CalendarSystem date = parser.readDate();
														binding.value = date;
														if (position == 0)
															field.options.primaryAxis = date;
														else if (position == 1)
															field.options.secondaryAxis = date;
														else
														{
															ArrayList fieldItems = field.items;
															if (fieldItems != null) ListUtil.addTo(binding, fieldItems);
														}
													}
													else
													{
														parser.reader.skip(-2);
														continue fieldLoop;
													}
													position++;
												}
											}
											break;
										}

										case 217:
										{
											// Keeps the whole record raw: the first two bytes of
											// the opcode's intToBytes, two length bytes, then the
											// body, so a 6-byte body gives a 10-byte array.
											parser.loadRecord();
											field.rawRecord = new byte[parser.data.length + 4];
											System.arraycopy(LittleEndian.intToBytes(parser.opcode), 0, field.rawRecord, 0, 2);
											System.arraycopy(LittleEndian.shortToBytes((short) parser.data.length), 0, field.rawRecord, 2, 2);
											byte[] record = parser.data;
											System.arraycopy(record, 0, field.rawRecord, 4, record.length);
											field.preserveRaw = true;
											continue;
										}

										case 199:
										{
											// A field record starts a new Column and appends it to
											// the cache's children, a list created on the first
											// field.
											parser.loadRecord();
											EncodedRecord fieldOwner;
											field = new Column(fieldOwner = parser.cache);
											if (fieldOwner.children == null) fieldOwner.children = new ArrayList<>();
											ListUtil.addTo(field, parser.cache.children);
											// Layout: flags at 0, start index at 2, end index at
											// 4, extra flags at 12, name from 14.
											field.flags = LittleEndian.readUnsignedShort(0, parser.data);
											field.startIndex = LittleEndian.readUnsignedShort(2, parser.data) & 0xffff;
											field.endIndex = LittleEndian.readUnsignedShort(4, parser.data) & 0xffff;
											field.extraFlags = LittleEndian.readUnsignedShort(12, parser.data) & 0xffff;
											field.name = ViewFinder.readString(14, parser.data);
											// Only fields with flag bit 0 get an items list. When
											// hasOptions also holds, they get grouping options
											// whose firstRow is the end index, or computeKind()
											// when that index is 0. Flag bit 3 adds the start
											// index as parentIndex. Item records for a field
											// without a list are dropped by the null checks below.
											if ((field.flags & 0xffff & 1) != 0)
											{
												field.items = new ArrayList<>();
												field.setPending(false);
												if (field.hasOptions())
												{
													(field.options = new ChartOptions()).seriesList = new ArrayList<>();
													int baseIndex = field.endIndex;
													if (baseIndex != 0)
														field.options.firstRow = baseIndex;
													else
														field.options.firstRow = field.computeKind();
													if ((field.flags & 0xffff & 8) != 0)
														field.options.parentIndex = field.startIndex;
												}
											}
											continue;
										}

										case 200:
										{
											// skipBlock starts from the block's own opcode, so the
											// opcode is rewound first; the field loop then goes
											// on.
											parser.reader.skip(-2);
											parser.skipBlock();
											continue;
										}

										// Value records 201 to 207 each make one Binding: a
										// double, a boolean from byte 0, an error text, a short, a
										// string, a date, or null. Each goes to the grouping list
										// when the field hasOptions and both options and list
										// exist; otherwise it goes to field.items when that list
										// exists.
										case 201:
										{
											parser.loadRecord();
											Binding binding = new Binding();
											binding.value = LittleEndian.readDouble(0, parser.data);
											if (field.hasOptions())
											{
												ChartOptions options = field.options;
												if (options != null)
												{
													ArrayList groupItems = options.seriesList;
													if (groupItems != null) ListUtil.addTo(binding, groupItems);
												}
												continue;
											}
											ArrayList fieldItems = field.items;
											if (fieldItems != null) ListUtil.addTo(binding, fieldItems);
											continue;
										}

										case 202:
										{
											parser.loadRecord();
											Binding binding = new Binding();
											binding.value = parser.data[0] != 0;
											if (field.hasOptions())
											{
												ChartOptions options = field.options;
												if (options != null)
												{
													ArrayList groupItems = options.seriesList;
													if (groupItems != null) ListUtil.addTo(binding, groupItems);
												}
												continue;
											}
											ArrayList fieldItems = field.items;
											if (fieldItems != null) ListUtil.addTo(binding, fieldItems);
											continue;
										}

										case 203:
										{
											parser.loadRecord();
											Binding binding = new Binding();
											// Each error code maps to its display text; any other
											// code leaves value as the Binding constructor set it.
											switch (parser.data[0])
											{
											case 0:
												binding.value = "#NULL!";
												break;
											case 7:
												binding.value = "#DIV/0!";
												break;
											case 15:
												binding.value = "#VALUE!";
												break;
											case 23:
												binding.value = "#REF!";
												break;
											case 29:
												binding.value = "#NAME?";
												break;
											case 36:
												binding.value = "#NUM!";
												break;
											case 42:
												binding.value = "#N/A";
												break;
											default:
												break;
											}
											if (field.hasOptions())
											{
												ChartOptions options = field.options;
												if (options != null)
												{
													ArrayList groupItems = options.seriesList;
													if (groupItems != null) ListUtil.addTo(binding, groupItems);
												}
												continue;
											}
											ArrayList fieldItems = field.items;
											if (fieldItems != null) ListUtil.addTo(binding, fieldItems);
											continue;
										}

										case 204:
										{
											parser.loadRecord();
											Binding binding = new Binding();
											binding.value = LittleEndian.readShort(0, parser.data);
											if (field.hasOptions())
											{
												ChartOptions options = field.options;
												if (options != null)
												{
													ArrayList groupItems = options.seriesList;
													if (groupItems != null) ListUtil.addTo(binding, groupItems);
												}
												continue;
											}
											ArrayList fieldItems = field.items;
											if (fieldItems != null) ListUtil.addTo(binding, fieldItems);
											continue;
										}

										case 205:
										{
											parser.loadRecord();
											byte[] stringData = parser.data;
											String text;
											// Byte 2 zero means one byte per character from offset
											// 3. Each byte becomes the first byte of a two-byte
											// unit, with the second byte left zero, before UTF-16
											// decoding, so 3 characters give 6 bytes. Otherwise
											// the UTF-16 text runs from offset 3 to the record's
											// end.
											if (stringData[2] == 0)
											{
												int count = stringData.length - 3;
												int size = count * 2;
												byte[] chars = new byte[size];
												for (int n = 0; n < count; n++)
													chars[n * 2] = parser.data[n + 3];
												text = ByteEncoder.utf16().decode(0, chars, size);
											}
											else
											{
												byte[] raw = parser.data;
												text = ByteEncoder.utf16().decode(3, raw, raw.length - 3);
											}
											Binding binding = new Binding();
											binding.value = text;
											if (field.hasOptions())
											{
												ChartOptions options = field.options;
												if (options != null)
												{
													ArrayList groupItems = options.seriesList;
													if (groupItems != null) ListUtil.addTo(binding, groupItems);
												}
											}
											else
											{
												ArrayList fieldItems = field.items;
												if (fieldItems != null) ListUtil.addTo(binding, fieldItems);
											}
											// A string item on a field without grouping sets the
											// field pending again, undoing the false its field
											// record set.
											if (!field.hasOptions())
												field.setPending(true);
											continue;
										}

										case 206:
										{
											parser.loadRecord();
											Binding binding = new Binding();
											binding.value = parser.readDate();
											if (field.hasOptions())
											{
												ChartOptions options = field.options;
												if (options != null)
												{
													ArrayList groupItems = options.seriesList;
													if (groupItems != null) ListUtil.addTo(binding, groupItems);
												}
												continue;
											}
											ArrayList fieldItems = field.items;
											if (fieldItems != null) ListUtil.addTo(binding, fieldItems);
											continue;
										}

										case 207:
										{
											parser.loadRecord();
											Binding binding = new Binding();
											binding.value = null;
											if (field.hasOptions())
											{
												ChartOptions options = field.options;
												if (options != null)
												{
													ArrayList groupItems = options.seriesList;
													if (groupItems != null) ListUtil.addTo(binding, groupItems);
												}
												continue;
											}
											ArrayList fieldItems = field.items;
											if (fieldItems != null) ListUtil.addTo(binding, fieldItems);
											continue;
										}

										default:
											break;
										}
										// For unknown records, the two bytes after the opcode are
										// read as the length, kept in recordLength, and skipped; a
										// length of 8 skips an 8-byte body.
										int length = parser.recordLength = parser.reader.readOpcode(cacheBuffer);
										parser.reader.skip(length & 0xffff);
									}
									// After the field records, a column that has grouping values
									// but no items of its own is kept raw, and its firstRow is
									// reset to its end index.
									for (int x = 0; x < parser.cache.children.size(); x++)
									{
										Column column = (Column) parser.cache.children.get(x);
										ArrayList columnItems = column.items;
										boolean noItems = columnItems == null || columnItems.size() == 0;
										ChartOptions options;
										ArrayList groupItems;
										boolean grouped = column.hasOptions() && (options = column.options) != null && (groupItems = options.seriesList) != null && groupItems.size() > 0;
										if (noItems && grouped)
										{
											column.preserveRaw = true;
											column.options.firstRow = column.endIndex;
										}
									}
									continue;
								}

								// At top level a 200 block is skipped, and the break after the
								// switch then ends the whole frame loop.
								case 200:
								{
									parser.reader.skip(-2);
									parser.skipBlock();
									break;
								}

								default:
									continue;
								}
								break;
							}

							// opcode 290
							parser.loadRecord();
							// Refresh info: a non-negative double at offset 0 is kept as amount
							// and converted to a date using the workbook's 1904 setting; a
							// negative value leaves both unset.
							double refreshed = LittleEndian.readDouble(0, parser.data);
							if (refreshed >= 0.0)
							{
								parser.cache.anchor = DateUtil.toDate(refreshed, parser.worksheet.document.settings.dateValue.is1904);
								parser.cache.amount = refreshed;
							}
							// A non-zero short at offset 8 means calculated items follow. This
							// loop reads them until opcode 10, 199 or 200, which it pushes back
							// for the outer loop.
							if ((LittleEndian.readUnsignedShort(8, parser.data) & 0xffff) != 0)
							{
								NameReference formula = null;
								FlagSet2 rule = null;
								StyleFlags2 filter = null;
								ViewBounds pivotName = null;
								while (true)
								{
									int next = parser.reader.readOpcode(cacheBuffer);
									parser.opcode = next;
									if (next != 10)
									{
										if (next == 240)
										{
											parser.loadRecord();
											// Rules hang on the current calculated item from a 249
											// record, so a 240 must follow one; a 242 needs a 240
											// before it, and a 245 needs a 242. Rule flags keep
											// bits 0-3 and 8-15 of the short at 2 and take bits
											// 4-7 from byte 0; alignment is bits 4-7 of that
											// short. For byte 0 = 0x03 and short 0x0125: flags =
											// 0x0105 | 0x30 = 0x0135, and alignment = 2.
											rule = formula.flagSet;
											rule.tabStops.clear(); // the file's filters take the default one's place
											byte[] ruleData = parser.data;
											int ruleFlags = LittleEndian.readUnsignedShort(2, ruleData);
											rule.level = ruleData[1];
											rule.flags = ruleFlags & 0xFF0F | (ruleData[0] & 15) << 4;
											rule.alignment = (byte) (ruleFlags >> 4 & 15);
											continue;
										}
										if (next == 242)
										{
											parser.loadRecord();
											filter = new StyleFlags2();
											ListUtil.addTo(filter, rule.tabStops);
											filter.mask = LittleEndian.readUnsignedShort(0, parser.data);
											filter.bits = LittleEndian.readUnsignedShort(2, parser.data);
											filter.setItemCount(LittleEndian.readUnsignedShort(4, parser.data));
											continue;
										}
										if (next == 259)
										{
											parser.loadRecord();
											// Sets the calculated item's column index from the
											// short at offset 2.
											formula.columnIndex = LittleEndian.readShort(2, parser.data);
											continue;
										}
										if (next != 199 && next != 200)
										{
											if (next == 245)
											{
												parser.loadRecord();
												if (filter.indices == null) filter.indices = new ArrayList<>();
												ArrayList itemIndexes = filter.indices;
												// Each 245 record adds one item index, read as
												// unsigned.
												ListUtil.addTo(LittleEndian.readUnsignedShort(0, parser.data) & 0xffff, itemIndexes);
												continue;
											}
											if (next == 246)
											{
												parser.loadRecord();
												// Bounds go into the calculated item's columns list,
												// created as ValueList(1) on first use. Later 248
												// records append to the latest bounds' cache items,
												// so they need a 246 before them.
												pivotName = new ViewBounds();
												if (formula.columns == null) formula.columns = new ValueList(1);
												ListUtil.addTo(pivotName, formula.columns.items);
												pivotName.minValue = LittleEndian.readUnsignedShort(0, parser.data);
												pivotName.maxValue = LittleEndian.readUnsignedShort(2, parser.data);
												pivotName.limit = LittleEndian.readUnsignedShort(4, parser.data);
												continue;
											}
											if (next == 248)
											{
												parser.loadRecord();
												Counts pair = new Counts();
												ListUtil.addTo(pair, pivotName.getCache().items);
												pair.first = LittleEndian.readUnsignedShort(0, parser.data);
												pair.second = LittleEndian.readUnsignedShort(2, parser.data);
												// Offsets 0, 2 and 6 fill the three counts; bytes
												// 4-5 are not read.
												pair.third = LittleEndian.readUnsignedShort(6, parser.data);
												continue;
											}
											if (next == 249)
											{
												parser.loadRecord();
												// Each 249 record starts a new calculated item in
												// the cache's CalculatedItems list, and its bytes
												// are clamped as for the field payload.
												formula = new NameReference(parser.cache);
												EncodedRecord formulaOwner = parser.cache;
												if (formulaOwner.worksheet == null) formulaOwner.worksheet = new CalculatedItems();
												ListUtil.addTo(formula, parser.cache.worksheet.items);
												int size = Math.min(LittleEndian.readUnsignedShort(0, parser.data) & 0xffff, Math.max(0, parser.data.length - 4));
												byte[] formulaBytes = formula.data = new byte[size];
												System.arraycopy(parser.data, 4, formulaBytes, 0, size);
												continue;
											}
											// Other records among the calculated items are skipped
											// by their length.
											int length = parser.recordLength = parser.reader.readOpcode(cacheBuffer);
											parser.reader.skip(length & 0xffff);
											continue;
										}
									}
									parser.reader.skip(-2);
									break;
								}
							}
						}
					}
				}
				// dataSource is set to the cache entry even when no frame was found; in that case
				// it holds no parsed fields.
				sheet.dataSource = cache;
				keepRaw = false;
			}
		}
		else
		{
			keepRaw = false;
		}

		// Fixed defaults, set regardless of what the header holds.
		sheet.autoFormat = true;
		sheet.updateOnOpen = true;
		sheet.showDrill = false;
		sheet.showZeros = false;
		// Header layout: row range at 0 and 2, column bytes at 4 and 6, options at 8, first column
		// at 10, a byte at 12, counts at 24 to 34, pivotModel flags at 36 and version at 38.
		// Offset 28 is read and discarded.
		sheet.startRow = LittleEndian.readUnsignedShort(0, data) & 0xffff;
		sheet.endRow = LittleEndian.readUnsignedShort(2, data) & 0xffff;
		sheet.startCol = data[4] & 0xFF;
		sheet.endCol = data[6] & 0xFF;
		sheet.headerOptions = LittleEndian.readUnsignedShort(8, data) & 0xffff;
		sheet.firstColumn = LittleEndian.readUnsignedShort(10, data) & 0xffff;
		sheet.lastColumn = data[12] & 0xFF;
		firstRowIndex = LittleEndian.readUnsignedShort(24, data) & 0xffff;
		lastRowIndex = LittleEndian.readUnsignedShort(26, data) & 0xffff;
		LittleEndian.readUnsignedShort(28, data);
		sheetCount = LittleEndian.readUnsignedShort(30, data) & 0xffff;
		columnInfoCount = LittleEndian.readUnsignedShort(32, data) & 0xffff;
		rowInfoCount = LittleEndian.readUnsignedShort(34, data) & 0xffff;
		sheet.pivotModel.flags = LittleEndian.readUnsignedShort(36, data);
		sheet.pivotModel.version = LittleEndian.readShort(38, data);
		// Character counts of the font name and the tag; the name's encoding byte is at 44.
		int x1 = LittleEndian.readUnsignedShort(40, data);
		int y1 = LittleEndian.readUnsignedShort(42, data);

		int nameBytes;
		// Encoding byte 0 means one byte per character, widened into two-byte units for UTF-16
		// decoding; otherwise x1 UTF-16 units are read from offset 45. In both cases nameBytes is
		// the name's size within the record.
		if (data[44] == 0)
		{
			nameBytes = x1 & 0xffff;
			int size = nameBytes * 2;
			byte[] chars = new byte[size];
			for (int n = 0; n < nameBytes; n++)
				chars[n * 2] = data[45 + n];
			sheet.pivotModel.fontName = ByteEncoder.utf16().decode(0, chars, size);
		}
		else
		{
			nameBytes = (x1 & 0xffff) * 2;
			sheet.pivotModel.fontName = ByteEncoder.utf16().decode(45, data, nameBytes);
		}
		// The tag's encoding byte follows the name: with x1 = 5, p is 50 for one-byte characters
		// and 55 for UTF-16. The tag is then y1 Latin-1 bytes or y1 UTF-16 units.
		int p = nameBytes + 1 + 44;

		if (data[p] == 0)
			sheet.pivotModel.tag = ByteEncoder.latin1().decode(p + 1, data, y1 & 0xffff);
		else sheet.pivotModel.tag = ByteEncoder.utf16().decode(p + 1, data, (y1 & 0xffff) * 2);

		if (sheetCount > 1)
		{
			// The data level has index -2, points to itself as its source field, and uses the
			// table's field list without being added to it; it becomes the table's dataField.
			AxisLevel level = new AxisLevel();
			lastRow = level;
			level.index = -2;
			SheetModel table = sheet;
			level.table = table;
			level.fieldList = table.pivotModel.fields;
			level.sourceField = level;
			table.dataField = level;
		}

		if (keepRaw)
		{
			// Raw mode keeps the header as an opcode 176 record (two opcode bytes, two length
			// bytes, then the body). Each later record follows as context.record returns it, up to
			// opcode 10, 176 or 574, which is pushed back. No fields or lists are built in this
			// mode.
			byte[] var8 = new byte[this.data.length + 4];
			System.arraycopy(LittleEndian.intToBytes(176), 0, var8, 0, 2);
			System.arraycopy(LittleEndian.shortToBytes((short) this.data.length), 0, var8, 2, 2);
			System.arraycopy(this.data, 0, var8, 4, this.data.length);
			ArrayList aa = new ArrayList<>();
			ListUtil.addTo(var8, aa);
			sheet.rawRecords = aa;

			for (;;)
			{
				int opcode = this.reader.readOpcode(opcodeBuffer);
				if (opcode == 10 || opcode == 176 || opcode == 574)
					break;
				context.readRecord(this.reader, opcode & 0xffff);
				ListUtil.addTo(data = context.record, aa);
			}
			this.reader.skip(-2);
			return;
		}

		// The first 180 list and the first 181 ranges are handled differently from later ones.
		boolean firstList = true;
		boolean firstRanges = true;
		for (;;)
		{
			int opcode = this.reader.readOpcode(opcodeBuffer);
			switch (opcode)
			{
			case 177:
			{
				// Each field record gets the next index in the field list. It is linked to the
				// cache column at that index when the cache has that many children.
				AxisLevel p2 = new AxisLevel(sheet.pivotModel.fields);
				p2.table = sheet;
				int index = p2.index = sheet.pivotModel.fields.size();
				EncodedRecord cache = sheet.dataSource;
				if (cache != null)
				{
					ArrayList children = cache.children;
					if (children != null && index < children.size())
						p2.column = (Column) sheet.dataSource.children.get(sheet.pivotModel.fields.size());
				}
				sheet.pivotModel.fields.add(p2);

				loadRecord();
				LittleEndian.readUnsignedShort(2, data);
				int x8 = data[0] & 0xff;

				// Flag byte 0: bit 3 sets usedAsData on the source field, and the lowest set bit
				// among bits 0-3 picks the axis, so 0x06 gives axis 2. With none set, the axis
				// stays as constructed. Bit 3 alone both sets usedAsData and gives axis 8.
				p2.sourceField.usedAsData = (x8 & 8) != 0;

				int x7 = x8 & 0xf;
				if ((x7 & 1) != 0)
					p2.axis = 1;
				else if ((x7 & 2) != 0)
					p2.axis = 2;
				else if ((x7 & 4) != 0)
					p2.axis = 4;
				else if ((x7 & 8) != 0)
					p2.axis = 8;

				// Subtotals are at 4, the item count at 6, and the name at 8 unless that short is
				// 0xFFFF.
				int x4 = LittleEndian.readUnsignedShort(4, data);
				AxisLevel ai = p2;
				ai.subtotals = x4;
				int x5 = LittleEndian.readUnsignedShort(6, data) & 0xffff;

				if ((LittleEndian.readUnsignedShort(8, data) & 0xffff) != 65535)
					ai.name = ViewFinder.readString(8, data);
				// Up to x5 opcode 178 item records follow; any other opcode is pushed back and
				// ends the list early. Only records whose byte 0 is 0 create an item. A hidden
				// item also marks the cache item with the same index hidden, when that index is in
				// range.
				for (int k = 0; k < x5; k++)
				{
					if ((0xffff & this.reader.readOpcode(opcodeBuffer)) != 178)
					{
						this.reader.skip(-2);
						break;
					}

					loadRecord();
					if (data[0] == 0)
					{
						CellList levelItems;
						CellState ic = new CellState(levelItems = p2.items);
						levelItems.add(ic);
						ic.flags = LittleEndian.readUnsignedShort(2, data);
						ic.index = LittleEndian.readUnsignedShort(4, data);
						if (ic.isHidden() && p2.column != null && p2.column.items != null
								&& ic.index >= 0 && ic.index < p2.column.items.size())
							((Binding) p2.column.items.get(ic.index)).hidden = true;
						if ((LittleEndian.readUnsignedShort(6, data) & 0xffff) != 65535)
							ic.name = ViewFinder.readString(6, data);
					}
				}
				// An optional opcode 256 record after the items holds extended settings; any other
				// opcode is pushed back.
				if ((this.reader.readOpcode(opcodeBuffer) & 0xffff) == 256)
				{
					loadRecord();
					FlagSet3 g12 = p2.settings;
					g12.flags = LittleEndian.readUnsignedShort(0, data);
					g12.extraFlags = data[2];
					g12.autoShowCount = data[3];
					g12.sortField = LittleEndian.readShort(4, data);
					g12.autoShowField = LittleEndian.readShort(6, data);
					// The format id at 8 is kept and resolved to a number format through the book.
					short x3 = (short) (g12.formatId = LittleEndian.readShort(8, data));
					p2.numberFormat = book.getNumberFormat(x3);

					// A subtotal name is present when the record is longer than 10 bytes and the
					// length at 10 is not -1. When the name fits from offset 21, it is read one
					// byte per character. If it does not start with '?', it stays in subtotalName
					// and continue resumes the record loop at once. For a leading '?', a builder
					// seeded with the field's name is passed to appendFrom with start 1. A name
					// that does not fit is read as UTF-16 from offset 20.
					if (data.length > 10)
					{
						short nameLength = LittleEndian.readShort(10, data);
						if (nameLength != -1)
						{
							String name;
							if (nameLength + 21 <= data.length)
							{
								int size = nameLength * 2;
								byte[] y2 = new byte[size];
								for (int z = 0; z < nameLength; z++)
									y2[z * 2] = data[z + 21];

								if ((g12.subtotalName = ByteEncoder.utf16().decode(0, y2, size)).charAt(0) != '?')
									continue;
								// a leading '?' stands for the field name
								StringBuilder builder = new StringBuilder().append(ai.name);
								name = androidx.fragment.app.y0_2.appendFrom(g12.subtotalName, 1, builder);
							}
							else name = ByteEncoder.utf16().decode(20, data, nameLength * 2);
							g12.subtotalName = name;
						}
					}
				}
				else this.reader.skip(-2);
				continue;
			}

			case 180:
			{
				loadRecord();
				ShapeNodeList target;
				// The first list goes to the row fields when firstRowIndex is non-zero; every
				// other list goes to the column fields.
				if (firstList && this.firstRowIndex != 0)
					target = sheet.pivotModel.rowFields;
				else
					target = sheet.pivotModel.columnFields;
				for (int pos = 0; pos < data.length; pos += 2)
				{
					// Each short is a field index. A negative one adds the data level and sets its
					// axis to the list's depth after the add. For bytes 00 00 FE FF 02 00, the
					// list gets field 0, the data level, then field 2.
					short index = LittleEndian.readShort(pos, data);
					if (index < 0)
					{
						target.add(lastRow);
						lastRow.axis = target.depth;
					}
					else target.add(sheet.pivotModel.fields.get(index));
				}
				firstList = false;
				continue;
			}

			case 181:
				readRanges(firstRanges);
				firstRanges = false;
				continue;

			case 182:
			{
				loadRecord();
				// Page fields come in six-byte entries: field index, selected item, object id. For
				// each entry, the first worksheet drawing matching its id is removed from the
				// drawing list.
				for (int pos = 0; pos < data.length; pos += 6)
				{
					AxisLevel level = sheet.pivotModel.fields.get(LittleEndian.readUnsignedShort(pos, data) & 0xffff);
					sheet.pivotModel.symbolFont.add(level);
					level.selection.index = LittleEndian.readShort(pos + 2, data);
					int objectId = LittleEndian.readUnsignedShort(pos + 4, data) & 0xffff;
					// the page fields' drop-downs are numbered on from the first one's id, as the view writer numbers them
					if (pos == 0) sheet.pivotModel.symbolFont.startIndex = objectId;
					DrawingList objects = this.workbook.getDrawings();
					for (DrawingShape2 object : (Iterable<DrawingShape2>) objects)
					{
						if (DrawingList.matchesId(objectId, object))
						{
							objects.removeElement(object);
							break;
						}
					}
				}
				continue;
			}

			case 197:
				readDataItem();
				continue;

			case 241:
				readExtendedInfo();
				continue;

			case 2050:
				readViewExtension();
				continue;

			case 2064:
				readStyleInfo();
				continue;

			case 2148:
				readAdditionalInfo();
				continue;

			// Any opcode without a branch ends the table and is pushed back for the caller.
			default:
				this.reader.skip(-2);
				return;
			}
		}
	}

	/**
	 * Stores each record body, minus its first four bytes, in additionalInfo, then reads a few
	 * settings chosen by the kind byte at 4 and the sub-kind byte at 5.
	 */
	public final void readAdditionalInfo()
	{
		loadRecord();
		byte[] record = data;
		int size = record.length - 4;
		byte[] body = new byte[size];
		System.arraycopy(record, 4, body, 0, size);
		ListUtil.addTo(body, sheet.additionalInfo.items);
		byte[] info = data;
		byte kind = info[4];
		if (kind == 0)
		{
			byte subKind = info[5];
			if (subKind == 30)
			{
				// View name: the character count is at 14, and UTF-16 text starts at 16 with no
				// encoding byte, unlike readString.
				short length = LittleEndian.readShort(14, info);
				if (length > 0)
				{
					int[] offset = {16};
					SheetModel table = sheet;
					ByteEncoder encoder = ByteEncoder.utf16();
					byte[] raw = data;
					int start = offset[0];
					int byteCount = length * 2;
					String name = encoder.decode(start, raw, byteCount);
					offset[0] += byteCount;
					table.setViewName(name);
				}
			}
			else if (subKind == 2)
			{
				// Bit 2 of byte 7 clears defaultLayout; otherwise defaultLayout is set.
				if ((info[7] & 0xff & 4) != 0)
					sheet.defaultLayout = false;
				else
					sheet.defaultLayout = true;
			}
		}
		else if (kind == 23)
		{
			if (info[5] == 0)
			{
				// A field name at 14, with its encoding byte, finds the level. The settings come
				// in the next 2148 record, which is read and stored here too. If the next opcode
				// differs, it is pushed back and no flags are set.
				short length = LittleEndian.readShort(12, info);
				AxisLevel level;
				if (length > 0)
				{
					String name = readString(new int[]{14}, length);
					level = sheet.pivotModel.fields.find(name);
				}
				else
				{
					level = null;
				}
				if (this.reader.readOpcode(this.opcodeBuffer) != 2148)
				{
					this.reader.skip(-2);
					return;
				}
				loadRecord();
				byte[] next = data;
				int nextSize = next.length - 4;
				byte[] nextBody = new byte[nextSize];
				System.arraycopy(next, 4, nextBody, 0, nextSize);
				ListUtil.addTo(nextBody, sheet.additionalInfo.items);
				byte[] fieldInfo = data;
				// Only a follow-up with sub-kind 25 and a found level sets flags: 0x20 hides the
				// field and 0x08 marks it.
				if (fieldInfo[5] == 25 && level != null)
				{
					int flags = fieldInfo[6] & 0xff;
					if ((flags & 0x20) != 0)
						level.shown = false;
					else
						level.shown = true;
					if ((flags & 8) != 0)
						level.marked = true;
					else
						level.marked = false;
				}
				return;
			}
		}
		else if (kind == 29)
		{
			byte subKind = info[5];
			if (subKind == 56)
			{
				// Sub-kind 56 selects the current field by the int at 6. A later sub-kind 60 sets
				// that field's extent from the double at 26, truncated toward zero, and is ignored
				// when no field has been selected.
				int index = LittleEndian.readInt(6, info);
				SheetModel table = sheet;
				table.currentField = table.pivotModel.fields.get(index);
			}
			else if (subKind == 60)
			{
				double value = LittleEndian.readDouble(26, info);
				AxisLevel current = sheet.currentField;
				if (current != null)
					current.extent = (int) value;
			}
		}
	}

	/**
	 * Reads table style info: flags as an int at 8, a style id from the short at 12, and an
	 * optional name at 16 whose length is at 14.
	 */
	public final void readStyleInfo()
	{
		loadRecord();
		StyleInfo info = sheet.styleInfo;
		byte[] record = data;
		// The switch maps 4096 + k to k + 2 for k from 0 to 19; 4102 keeps this starting value of
		// 8, which fits the same rule. 4117 gives 0 and any other value gives 1, so 4110 gives 16.
		int styleId = 8;
		info.flags = LittleEndian.readInt(8, record);
		switch (LittleEndian.readUnsignedShort(12, data))
		{
		case 4096:
			styleId = 2;
			break;
		case 4097:
			styleId = 3;
			break;
		case 4098:
			styleId = 4;
			break;
		case 4099:
			styleId = 5;
			break;
		case 4100:
			styleId = 6;
			break;
		case 4101:
			styleId = 7;
			break;
		case 4102:
			break;
		case 4103:
			styleId = 9;
			break;
		case 4104:
			styleId = 10;
			break;
		case 4105:
			styleId = 11;
			break;
		case 4106:
			styleId = 12;
			break;
		case 4107:
			styleId = 13;
			break;
		case 4108:
			styleId = 14;
			break;
		case 4109:
			styleId = 15;
			break;
		case 4110:
			styleId = 16;
			break;
		case 4111:
			styleId = 17;
			break;
		case 4112:
			styleId = 18;
			break;
		case 4113:
			styleId = 19;
			break;
		case 4114:
			styleId = 20;
			break;
		case 4115:
			styleId = 21;
			break;
		case 4117:
			styleId = 0;
			break;
		default:
			styleId = 1;
			break;
		}
		info.customStyle = false;
		info.styleId = styleId;
		short length = LittleEndian.readShort(14, data);
		if (length > 0)
			info.styleName = readString(new int[]{16}, length);
	}

	/**
	 * Reads view options and up to six optional strings. Then, when visibleState plus alignment is
	 * non-zero, it reads the conditional format records that follow.
	 */
	public final void readExtendedInfo()
	{
		loadRecord();
		StyleInfo info = sheet.styleInfo;
		ViewSettings options = sheet.pivotOptions;
		options.visibleState = LittleEndian.readShort(0, data);
		// The six string lengths are at 2, 4, 6, 18, 20 and 22, and -1 means absent. Present
		// strings follow each other from offset 24, each after its encoding byte, so a 3-character
		// one-byte string at 24 puts the next at 28.
		short errorLength = LittleEndian.readShort(2, data);
		short nullLength = LittleEndian.readShort(4, data);
		short tagLength = LittleEndian.readShort(6, data);
		options.alignment = LittleEndian.readShort(8, data);
		options.scale = LittleEndian.readUnsignedShort(14, data);
		options.flags = LittleEndian.readUnsignedShort(16, data);
		short pageStyleLength = LittleEndian.readShort(18, data);
		short tableStyleLength = LittleEndian.readShort(20, data);
		short vacateStyleLength = LittleEndian.readShort(22, data);
		int offset = 24;
		if (errorLength != -1)
		{
			int[] position = {24};
			options.label = readString(position, errorLength);
			offset = position[0];
		}
		if (nullLength != -1)
		{
			int[] position = {offset};
			options.comment = readString(position, nullLength);
			offset = position[0];
		}
		if (tagLength != -1)
		{
			int[] position = {offset};
			options.formula = readString(position, tagLength);
			offset = position[0];
		}
		if (pageStyleLength != -1)
		{
			int[] position = {offset};
			options.header = readString(position, pageStyleLength);
			offset = position[0];
		}
		if (tableStyleLength != -1)
		{
			int[] position = {offset};
			options.footer = readString(position, tableStyleLength);
			offset = position[0];
		}
		if (vacateStyleLength != -1)
			options.prompt = readString(new int[]{offset}, vacateStyleLength);

		// Records are read here up to opcode 10, 176, 574 or 2050, and the stopping opcode is
		// pushed back. A 251 starts a conditional format; any other record is stored as read in
		// info.extraRecords.
		if (options.visibleState + options.alignment != 0)
		{
			ArrayList list = info.extraRecords = new ArrayList<>();
			while (true)
			{
				RecordStreamReader recordReader = this.reader;
				byte[] buffer = this.opcodeBuffer;
				int opcode = recordReader.readOpcode(buffer);
				if (opcode == 10 || opcode == 176)
					break;
				if (opcode == 251)
				{
					loadRecord();
					// A format needs a 240 rule next, then filterCount 242 filters (each followed
					// by a 245 index record when it has items), then a 244 format record. When an
					// expected opcode is missing, the opcode just read is pushed back and the
					// entry is not added to sheet.pivotFilters.items.
					CursorState entry = new CursorState(sheet.pivotFilters);
					byte[] record = data;
					entry.mode = (byte) (record[0] & 0xff & 0xf);
					LittleEndian.readUnsignedShort(2, record);
					ruleBlock:
					{
						if ((this.reader.readOpcode(buffer) & 0xffff) == 240)
						{
							loadRecord();
							// the format's pivot area: its flags keep the axis (bits 0-3) and the area flags
							// (from bit 8) of the rule's, with the dimension in bits 4-7; the rule type
							// is its alignment, the field its level, a part of the table its indents
							FlagSet2 rule = entry.state;
							byte[] ruleData = data;
							int ruleFlags = LittleEndian.readUnsignedShort(2, ruleData);
							rule.flags = ruleFlags & 0xFF0F | (ruleData[0] & 15) << 4;
							rule.alignment = (byte) (ruleFlags >> 4 & 15);
							rule.level = ruleData[1];
							int filterCount = LittleEndian.readUnsignedShort(6, data) & 0xffff;
							// A locked rule takes indents and spacing from bytes 8 to 11, but only
							// when the record is exactly 12 bytes.
							if (rule.isLocked())
							{
								byte[] area = data;
								if (area.length == 12)
								{
									rule.leftIndent = area[8];
									rule.rightIndent = area[9];
									rule.firstIndent = area[10];
									rule.spacing = area[11];
								}
							}
							for (int n = 0; n < filterCount; n++)
							{
								if ((this.reader.readOpcode(buffer) & 0xffff) != 242)
									break ruleBlock;
								loadRecord();
								StyleFlags2 filter = new StyleFlags2();
								ListUtil.addTo(filter, rule.entries);
								filter.mask = LittleEndian.readUnsignedShort(0, data);
								filter.bits = LittleEndian.readUnsignedShort(2, data);
								filter.setItemCount(LittleEndian.readUnsignedShort(4, data));
								int itemCount = LittleEndian.readUnsignedShort(6, data) & 0xffff;
								if (itemCount > 0)
								{
									if ((this.reader.readOpcode(buffer) & 0xffff) == 245)
									{
										loadRecord();
										int pos = 0;
										// Indexes are read as unsigned shorts, at most itemCount
										// of them and never past the record's end.
										for (int m = 0; m < itemCount; m++)
										{
											byte[] items = data;
											if (pos >= items.length)
												break;
											ArrayList indexes = filter.indices;
											ListUtil.addTo(LittleEndian.readUnsignedShort(pos, items) & 0xffff, indexes);
											pos += 2;
										}
										continue;
									}
									break ruleBlock;
								}
							}
							if ((this.reader.readOpcode(buffer) & 0xffff) == 244)
							{
								loadRecord();
								CellFormat2 style = new CellFormat2(book);
								byte[] dxf = data;
								if (dxf != null)
								{
									// Differential format: a 32-bit mask at 0 says which blocks
									// follow. Each present block moves pos past itself, in a fixed
									// order: number format, font (118 bytes), alignment (8),
									// border (8), fill (4), protection. pos starts at 6 when there
									// is no number format.
									long rawFlags = LittleEndian.readUnsignedInt(0, dxf);
									int formatFlags = LittleEndian.readUnsignedShort(4, dxf);
									boolean userFormat = (dxf[4] & 0xff & 1) != 0;
									long mask = rawFlags & 0xffffffffL;
									if (mask != 0L)
									{
										int pos;
										// number format
										if ((0x2000000L & mask) != 0L)
										{
											// A built-in format (bit 0 of byte 4 clear) takes its
											// index from byte 7 and the non-empty pattern of the
											// book's format with that index; index 10 is set to
											// "0.00%". A user format reads its pattern at 10 with
											// readString when the short at 6 is positive.
											if (!userFormat)
											{
												int formatIndex = dxf[7] & 0xff;
												int n = 0;
												while (n < book.numberFormats.size())
												{
													StringEntry format = (StringEntry) book.numberFormats.get(n);
													if (format.getIndex() != formatIndex)
													{
														n++;
														continue;
													}
													if (format.getPattern() != null && !"".equals(format.getPattern()))
														style.setFormat(format.getPattern());
													break;
												}
												style.setFormatIndex(formatIndex);
												if (style.getFormatIndex() == 10)
													style.setFormat("0.00%");
												pos = 8;
											}
											else if (LittleEndian.readShort(6, data) > 0)
											{
												short patternLength = LittleEndian.readShort(8, data);
												if (patternLength > 0)
												{
													int[] position = {10};
													style.setFormat(readString(position, patternLength));
													pos = position[0];
												}
												else
												{
													pos = 10;
												}
											}
											else
											{
												pos = 8;
											}
										}
										else
										{
											pos = 6;
										}
										// font
										if ((0x4000000L & mask) != 0L)
										{
											// In the font block, an int of 0 at +92, +96 or +100,
											// or a clear bit 1 or bit 7 in byte +88, means that
											// attribute applies. The height at +64 is divided by
											// 20, so 220 gives 11; -1 leaves it unset.
											boolean escapementSet = LittleEndian.readInt(pos + 92, dxf) == 0;
											boolean underlineSet = LittleEndian.readInt(pos + 96, dxf) == 0;
											boolean weightSet = LittleEndian.readInt(pos + 100, dxf) == 0;
											int fontOptions = dxf[pos + 88] & 0xff;
											boolean italicSet = (fontOptions & 2) == 0;
											boolean strikeSet = (fontOptions & 0x80) == 0;
											int height = LittleEndian.readInt(pos + 64, dxf);
											if (height != -1)
												style.getFont().setHeight((short) (height / 20));
											if (italicSet)
												style.getFont().setItalic((dxf[pos + 68] & 0xff & 2) != 0);
											if (weightSet)
												style.getFont().setWeight(LittleEndian.readUnsignedShort(pos + 72, dxf) & 0xffff);
											if (strikeSet)
												style.getFont().setStrikeout((dxf[pos + 68] & 0xff & 0x80) != 0);
											if (escapementSet)
											{
												short escapement = LittleEndian.readShort(pos + 74, dxf);
												// Escapement 1 sets superscript and 2 sets
												// subscript; other values set neither.
												if (escapement != 1)
												{
													if (escapement == 2)
														style.getFont().setSubscript(true);
												}
												else
												{
													style.getFont().setSuperscript(true);
												}
											}
											if (underlineSet)
											{
												// Underline codes 0, 1, 2, 33 and 34 become 0 to 4;
												// other codes leave it unset.
												switch (dxf[pos + 76])
												{
												case 0:
													style.getFont().setUnderline(0);
													break;
												case 1:
													style.getFont().setUnderline(1);
													break;
												case 2:
													style.getFont().setUnderline(2);
													break;
												case 33:
													style.getFont().setUnderline(3);
													break;
												case 34:
													style.getFont().setUnderline(4);
													break;
												default:
													break;
												}
											}
											int color = LittleEndian.readInt(pos + 80, dxf);
											if (color != -1)
												style.getFont().setColor(book.getPalette().getColor(color));
											pos += 118;
										}
										// alignment
										if ((0x8000000L & mask) != 0L)
										{
											// In the alignment block a clear mask bit means the
											// attribute applies. Byte 0 holds horizontal (bits
											// 0-2), wrap (bit 3) and vertical (bits 4-6); byte 1
											// holds the rotation. Byte 2 holds the indent (bits
											// 0-3), shrink (bit 4) and reading order (bits 6-7).
											// Byte 4 is a second indent, used unless it is 255.
											if ((1L & mask) == 0L)
												style.setHorizontalAlignment(AlignmentCodes.fromValue(dxf[pos] & 0xff & 7, false));
											if ((2L & mask) == 0L)
												style.setVerticalAlignment(AlignmentCodes.fromValue((dxf[pos] & 0xff & 0x70) >> 4, true));
											if ((4L & mask) == 0L)
												style.setWrapText((dxf[pos] & 0xff & 8) != 0);
											if ((8L & mask) == 0L)
												style.setRotation(dxf[pos + 1]);
											if ((0x20L & mask) == 0L)
											{
												int indent = dxf[pos + 2] & 0xff & 0xf;
												int relativeIndent = dxf[pos + 4] & 0xff;
												if (relativeIndent != 255)
													style.setIndent(relativeIndent);
												else
													style.setIndent(indent);
											}
											if ((0x40L & mask) == 0L)
												style.setShrinkToFit((dxf[pos + 2] & 0xff & 0x10) != 0);
											if ((0x80000000L & mask) == 0L)
											{
												switch ((dxf[pos + 2] & 0xff & 0xc0) >> 6)
												{
												case 0:
													style.setReadingOrder(0);
													break;
												case 1:
													style.setReadingOrder(1);
													break;
												case 2:
													style.setReadingOrder(2);
													break;
												default:
													break;
												}
											}
											pos += 8;
										}
										// borders
										if ((0x10000000L & mask) != 0L)
										{
											if ((formatFlags & 0xffff & 4) != 0)
												style.getBorder().dirty = true;
											int lineStyles = LittleEndian.readUnsignedShort(pos, dxf);
											long colors = LittleEndian.readUnsignedShort(pos + 2, dxf) & 0xffff;
											if ((0x400L & mask) == 0L)
											{
												style.getBorder().getLine(1).setStyle(0xffff & lineStyles & 0xf);
												style.getBorder().getLine(1).setColor(book.getPalette().getColor((int) (0xffffffffL & colors & 0x7fL)));
											}
											if ((0x800L & mask) == 0L)
											{
												style.getBorder().getLine(2).setStyle((0xffff & lineStyles & 0xf0) >> 4);
												style.getBorder().getLine(2).setColor(book.getPalette().getColor((int) ((colors & 0xffffffffL & 0x3f80L) >> 7)));
											}
											long colorBits = colors & 0xffffffffL;
											boolean diagonalDown = (0x4000L & colorBits) != 0L;
											boolean diagonalUp = (colorBits & 0x8000L) != 0L;
											long moreColors = LittleEndian.readUnsignedInt(pos + 4, dxf);
											if ((mask & 0x1000L) == 0L)
											{
												style.getBorder().getLine(4).setStyle((0xffff & lineStyles & 0xf00) >> 8);
												style.getBorder().getLine(4).setColor(book.getPalette().getColor((int) (moreColors & 0xffffffffL & 0x7fL)));
											}
											if ((0x2000L & mask) == 0L)
											{
												style.getBorder().getLine(8).setStyle((lineStyles & 0xffff & 0xf000) >> 12);
												style.getBorder().getLine(8).setColor(book.getPalette().getColor((int) ((moreColors & 0xffffffffL & 0x3f80L) >> 7)));
											}
											if ((0x4000L & mask) == 0L && diagonalDown)
											{
												ViewState line = style.getBorder().getLine(16);
												long bits = moreColors & 0xffffffffL;
												line.setStyle((int) ((bits & 0x1e00000L) >> 21));
												style.getBorder().getLine(16).setColor(book.getPalette().getColor((int) ((bits & 0x1fc000L) >> 14)));
											}
											if ((0x8000L & mask) == 0L && diagonalUp)
											{
												ViewState line = style.getBorder().getLine(32);
												long bits = moreColors & 0xffffffffL;
												line.setStyle((int) ((bits & 0x1e00000L) >> 21));
												style.getBorder().getLine(32).setColor(book.getPalette().getColor((int) ((bits & 0x1fc000L) >> 14)));
											}
											pos += 8;
										}
										// fill
										if ((0x20000000L & mask) != 0L)
										{
											// The pattern is byte +1 shifted right by 2. The
											// foreground is the low 7 bits of byte +2, and the
											// background is bits 7-13 of the short at +2.
											if ((0x10000L & mask) == 0L)
												style.setFillPattern((dxf[pos + 1] & 0xff) >> 2);
											if ((0x20000L & mask) == 0L)
											{
												int color = dxf[pos + 2] & 0xff & 0x7f;
												style.setForegroundColor(book.getPalette().getColor(color));
											}
											if ((0x40000L & mask) == 0L)
											{
												int color = (LittleEndian.readUnsignedShort(pos + 2, dxf) & 0xffff & 0x3f80) >> 7;
												style.setBackgroundColor(book.getPalette().getColor(color));
											}
											pos += 4;
										}
										// protection
										if ((0x40000000L & mask) != 0L)
										{
											// Locked is bit 0 and hidden is bit 1 of the block's
											// first byte, each applied when its mask bit is clear.
											if ((0x100L & mask) == 0L)
												style.setLocked((dxf[pos] & 0xff & 1) != 0);
											if ((mask & 0x200L) == 0L)
												style.setHidden((dxf[pos] & 0xff & 2) != 0);
										}
									}
									// The entry stores the style's index in the row cache of the
									// workbook that owns the table, where the style is found or
									// added.
									entry.index = ((Worksheet) ((SheetModel) entry.source.source).sheet.model).workbook.rowCache.findOrAddNode(style);
								}
								ListUtil.addTo(entry, sheet.pivotFilters.items);
								continue;
							}
						}
					}
					this.reader.skip(-2);
					continue;
				}
				if (opcode == 574 || opcode == 2050)
					break;
				context.readRecord(this.reader, opcode & 0xffff);
				ListUtil.addTo(data = context.record, list);
			}
			this.reader.skip(-2);
			return;
		}
	}

	/**
	 * Adds one data item to the data field list, taking its source field from the index at 0. The
	 * aggregate kind at byte 2 is copied for values 0 to 10 and otherwise left as constructed.
	 * Start is at 4, end at 6, style at 8, format at 10, and the name at 12 unless that short is
	 * 0xFFFF. When the data level exists, it gets a cell holding this item's index, so its cells
	 * list the data items in record order.
	 */
	public final void readDataItem()
	{
		loadRecord();
		ShapeNodeList dataFields = sheet.pivotModel.strikeFont;
		AxisLevel level = new AxisLevel();
		level.fieldList = dataFields;
		level.index = dataFields.size();
		dataFields.add(level);
		byte[] record = data;
		int fieldIndex = LittleEndian.readUnsignedShort(0, record) & 0xffff;
		level.sourceField = sheet.pivotModel.fields.get(fieldIndex);
		LevelSettings info = level.valueSettings;
		byte[] item = data;
		switch (item[2])
		{
		case 0:
			info.kind = 0;
			break;
		case 1:
			info.kind = 1;
			break;
		case 2:
			info.kind = 2;
			break;
		case 3:
			info.kind = 3;
			break;
		case 4:
			info.kind = 4;
			break;
		case 5:
			info.kind = 5;
			break;
		case 6:
			info.kind = 6;
			break;
		case 7:
			info.kind = 7;
			break;
		case 8:
			info.kind = 8;
			break;
		case 9:
			info.kind = 9;
			break;
		case 10:
			info.kind = 10;
			break;
		default:
			break;
		}
		info.start = item[4] & 0xff;
		info.end = LittleEndian.readShort(6, item);
		info.style = LittleEndian.readShort(8, data);
		short formatIndex = (short) (level.formatIndex = LittleEndian.readShort(10, data));
		level.numberFormat = book.getNumberFormat(formatIndex);
		if (LittleEndian.readUnsignedShort(12, data) != 65535)
			level.name = ViewFinder.readString(12, data);
		AxisLevel dataLevel = this.lastRow;
		if (dataLevel != null)
		{
			CellList items;
			CellState cell = new CellState(items = dataLevel.items);
			items.add(cell);
			cell.index = level.index;
			cell.parent = level;
		}
	}

	/**
	 * Loads the body of the record whose opcode was just read. Callers read offsets from data
	 * right away, before any other read replaces it.
	 */
	public final void loadRecord()
	{
		context.readRecord(reader);
		data = context.record;
	}

	// reads a string with a leading encoding byte at offset[0] and moves offset[0] past it
	public final String readString(int[] offset, int length)
	{
		String s;
		// length counts characters: Latin-1 reads length bytes and UTF-16 reads twice that. With
		// offset 14 and length 4 in UTF-16, bytes 15 to 22 are read and offset becomes 23.
		if (this.data[offset[0]] == 0)
		{
			ByteEncoder encoder = ByteEncoder.latin1();
			byte[] record = this.data;
			s = encoder.decode(offset[0] + 1, record, length);
			offset[0] = length + 1 + offset[0];
		}
		else
		{
			ByteEncoder encoder = ByteEncoder.utf16();
			byte[] record = this.data;
			int start = offset[0] + 1;
			int byteCount = length * 2;
			s = encoder.decode(start, record, byteCount);
			offset[0] = byteCount + 1 + offset[0];
		}
		return s;
	}

	/**
	 * Reads range entries. The first call fills itemIndexMap with columnInfoCount entries of
	 * firstRowIndex + 4 shorts each; later calls fill filterList with rowInfoCount entries of
	 * lastRowIndex + 4 shorts. With firstRowIndex 2, each entry is 6 shorts, or 12 bytes. Values
	 * are read as signed shorts.
	 */
	public final void readRanges(boolean t)
	{
		loadRecord();
		int count;
		ArrayList list;
		int width;
		if (t)
		{
			count = this.columnInfoCount;
			SheetModel table = sheet;
			list = new ArrayList<>(count);
			table.itemIndexMap = list;
			width = this.firstRowIndex;
		}
		else
		{
			count = rowInfoCount;
			SheetModel table = sheet;
			list = new ArrayList<>(count);
			table.filterList = list;
			width = lastRowIndex;
		}
		width += 4;
		int offset = 0;
		for (int item = 0; item < count; item++)
		{
			// An entry that would run past the record's end is read up to the end, then finished
			// from the start of an opcode 60 record. Without one, the opcode is pushed back and
			// reading stops with the entry only partly filled.
			if (width * 2 + offset > this.data.length)
			{
				// the item goes on in the next record (opcode 60)
				int[] values = new int[width];
				ListUtil.addTo(values, list);
				int index = 0;
				while (true)
				{
					byte[] record = this.data;
					if (offset >= record.length)
						break;
					values[index] = LittleEndian.readShort(offset, record);
					offset += 2;
					index++;
				}
				RecordStreamReader recordReader = this.reader;
				byte[] buffer = this.opcodeBuffer;
				if ((recordReader.readOpcode(buffer) & 0xffff) != 60)
				{
					this.reader.skip(-2);
					return;
				}
				loadRecord();
				offset = 0;
				for (; index < width; index++)
				{
					values[index] = LittleEndian.readShort(offset, this.data);
					offset += 2;
				}
				// When the continuation is used up exactly and the next opcode is 181, that opcode
				// is pushed back and this list ends.
				if (offset == this.data.length && (this.reader.readOpcode(buffer) & 0xffff) == 181)
				{
					this.reader.skip(-2);
					return;
				}
				continue;
			}
			int[] values = new int[width];
			ListUtil.addTo(values, list);
			for (int index = 0; index < width; index++)
			{
				values[index] = LittleEndian.readShort(offset, this.data);
				offset += 2;
			}
		}
	}

	/**
	 * Keeps 14 bytes from offset 2 as the extension header. It then reads the name, whose length
	 * is at 16, from offset 18 with readString, and reads the flags short that follows the name.
	 */
	public final void readViewExtension()
	{
		loadRecord();
		NameEntry extension = new NameEntry();
		sheet.viewExtension = extension;
		byte[] header = extension.header = new byte[14];
		System.arraycopy(data, 2, header, 0, 14);
		short length = LittleEndian.readShort(16, data);
		int[] offset = {18};
		extension.name = readString(offset, length);
		extension.flags = LittleEndian.readUnsignedShort(offset[0], data);
	}
}
