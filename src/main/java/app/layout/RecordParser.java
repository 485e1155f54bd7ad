package app.layout;

import app.billing.ImageBufferReader;
import app.bytes.LittleEndian;
import app.chart3.CellAddressFormatter;
import ids.Guid;
import app.util.ListUtil;
import java.util.ArrayList;

public final class RecordParser {
	public final WorkbookReader2 lookup;
	public final Workbook book;
	public Worksheet document;
	public PartRegistry registry;
	public byte[] buffer;
	public ImageBufferReader reader;
	public boolean hasExtendedHeader;
	public final LayoutSource2 styleTable;
	public Worksheet2 context;

	public RecordParser(WorkbookReader workbookReader) {
		this.book = workbookReader.workbook;
		this.lookup = workbookReader.lookup;
		this.styleTable = this.book.sheetList.styleTable;
	}

	// Reads the filter range and its filter columns until the closing record (162).
	public static void readRecords(CellRecord cellRecord, ImageBufferReader reader) {
		byte[] buffer = reader.readBytes();
		int startRow = LittleEndian.readInt(0, buffer);
		int endRow = LittleEndian.readInt(4, buffer);
		int startColumn = LittleEndian.readInt(8, buffer);
		int endColumn = LittleEndian.readInt(12, buffer);
		cellRecord.data = CellAddressFormatter.format(startRow, startColumn, endRow, endColumn);
		cellRecord.range.minRow = startRow;
		cellRecord.range.maxRow = endRow;
		cellRecord.range.minColumn = startColumn;
		cellRecord.range.maxColumn = endColumn;

		outer:
		while(true) {
			int varint = reader.readVarint();
			switch(varint) {
				case 162:
					reader.skip(1L);
					return;
				case 163: {
					byte[] header = reader.readBytes();
					int columnId = LittleEndian.readInt(0, header);
					int flags = header[4] & 255;
					boolean hiddenButton = (flags & 1) == 1;
					boolean showButton = (flags & 2) == 0;
					Criteria shape = null;

					while(true) {
						int inner = reader.readVarint();
						switch(inner) {
							case 164:
								reader.skip(1L);
								if(shape != null) {
									cellRecord.shapes.add(shape);
								}
								continue outer;
							case 165: {
								shape = new Criteria(cellRecord.shapes, columnId, hiddenButton, showButton);
								shape.type = 3;
								StringList list = new StringList();
								shape.criteria = list;
								byte[] data = reader.readBytes();
								list.ordered = data[0] == 1;
								int calendar = LittleEndian.readInt(4, data);
								String calendarName;
								switch(calendar) {
									case 1:
										calendarName = "gregorian";
										break;
									case 2:
										calendarName = "gregorianUs";
										break;
									case 3:
										calendarName = "japan";
										break;
									case 4:
										calendarName = "taiwan";
										break;
									case 5:
										calendarName = "korea";
										break;
									case 6:
										calendarName = "hijri";
										break;
									case 7:
										calendarName = "thai";
										break;
									case 8:
										calendarName = "hebrew";
										break;
									case 9:
										calendarName = "gregorianMeFrench";
										break;
									case 10:
										calendarName = "gregorianArabic";
										break;
									case 11:
										calendarName = "gregorianXlitEnglish";
										break;
									case 12:
										calendarName = "gregorianXlitFrench";
										break;
									default:
										calendarName = "none";
								}

								list.prefix = calendarName;

								while(true) {
									int tag = reader.readVarint();
									if(tag == 166) {
										break;
									}

									if(tag == 167) {
										list.addItem(com.google.android.gms.internal.measurement.y0_2.readWideString(0, reader.readBytes()));
										continue;
									}

									if(tag != 175) {
										reader.skip((long)reader.getOffset());
										continue;
									}

									byte[] itemData = reader.readBytes();
									PatternSpec spec = new PatternSpec();
									ListUtil.add(spec, list.items);
									spec.code = LittleEndian.readShort(0, itemData);
									spec.subCode = (byte)LittleEndian.readShort(2, itemData);
									spec.flagsD = (byte)LittleEndian.readInt(4, itemData);
									spec.paramE = (byte)LittleEndian.readShort(8, itemData);
									spec.paramF = (byte)LittleEndian.readShort(10, itemData);
									spec.paramG = (byte)LittleEndian.readShort(12, itemData);
									int grouping = LittleEndian.readInt(20, itemData);

									int groupingType;
									switch(grouping) {
										case 0:
											groupingType = 5;
											break;
										case 1:
											groupingType = 3;
											break;
										case 3:
											groupingType = 1;
											break;
										case 4:
											groupingType = 2;
											break;
										case 5:
											groupingType = 4;
											break;
										default:
											groupingType = 0;
									}

									spec.kind = groupingType;
								}

								reader.skip(1L);
								break;
							}
							case 168: {
								byte[] data = reader.readBytes();
								shape = new Criteria(cellRecord.shapes, columnId, hiddenButton, showButton);
								shape.type = 0;
								Options options = new Options();
								shape.criteria = options;
								options.enabled = data[4] == 1;
								options.count = LittleEndian.readInt(0, data);
								break;
							}
							case 169: {
								byte[] data = reader.readBytes();
								int kind = LittleEndian.readInt(0, data);
								int index = LittleEndian.readInt(4, data);
								shape = new Criteria(cellRecord.shapes, columnId, hiddenButton, showButton);
								shape.type = 4;
								IndexPair pair = new IndexPair();
								shape.criteria = pair;
								pair.start = FormatMappings.mapCfOperator(kind);
								pair.end = index;
								break;
							}
							case 170: {
								byte[] data = reader.readBytes();
								shape = new Criteria(cellRecord.shapes, columnId, hiddenButton, showButton);
								shape.type = 5;
								int options = data[0] & 255;
								boolean top = (options & 1) != 0;
								boolean percent = (options & 2) != 0;
								boolean hasCount = (options & 4) != 0;
								double countValue = LittleEndian.readDouble(1, data);
								double threshold = LittleEndian.readDouble(9, data);
								int count;
								if(hasCount) {
									count = (int)countValue;
								} else {
									count = 10;
								}

								FlagHolder3 holder = new FlagHolder3(count, top, percent);
								shape.criteria = holder;
								holder.tag = threshold;
								break;
							}
							case 171: {
								byte[] data = reader.readBytes();
								shape = new Criteria(cellRecord.shapes, columnId, hiddenButton, showButton);
								shape.type = 2;
								TileRule rule = new TileRule();
								shape.criteria = rule;
								int code = LittleEndian.readInt(0, data);
								int kind;
								switch(code) {
									case 1:
										kind = 0;
										break;
									case 2:
										kind = 1;
										break;
									case 8:
										kind = 32;
										break;
									case 9:
										kind = 31;
										break;
									case 10:
										kind = 34;
										break;
									case 11:
										kind = 20;
										break;
									case 12:
										kind = 29;
										break;
									case 13:
										kind = 4;
										break;
									case 14:
										kind = 18;
										break;
									case 15:
										kind = 27;
										break;
									case 16:
										kind = 2;
										break;
									case 17:
										kind = 19;
										break;
									case 18:
										kind = 28;
										break;
									case 19:
										kind = 3;
										break;
									case 20:
										kind = 21;
										break;
									case 21:
										kind = 30;
										break;
									case 22:
										kind = 5;
										break;
									case 23:
										kind = 33;
										break;
									case 24:
										kind = 23;
										break;
									case 25:
										kind = 24;
										break;
									case 26:
										kind = 25;
										break;
									case 27:
										kind = 26;
										break;
									case 28:
										kind = 6;
										break;
									case 29:
										kind = 10;
										break;
									case 30:
										kind = 11;
										break;
									case 31:
										kind = 12;
										break;
									case 32:
										kind = 13;
										break;
									case 33:
										kind = 14;
										break;
									case 34:
										kind = 15;
										break;
									case 35:
										kind = 16;
										break;
									case 36:
										kind = 17;
										break;
									case 37:
										kind = 7;
										break;
									case 38:
										kind = 8;
										break;
									case 39:
										kind = 9;
										break;
									default:
										kind = 22;
								}

								rule.ruleId = kind;
								boolean hasMaximum = data[4] == 1;
								double value = LittleEndian.readDouble(5, data);
								double maximum = LittleEndian.readDouble(13, data);
								if(hasMaximum) {
									rule.second = maximum;
								}

								rule.first = value;
								break;
							}
							case 172: {
								shape = new Criteria(cellRecord.shapes, columnId, hiddenButton, showButton);
								shape.type = 1;
								SelectableEntry entry = new SelectableEntry();
								shape.criteria = entry;
								entry.active = reader.readBytes()[0] == 1;

								while(true) {
									int tag = reader.readVarint();
									if(tag == 173) {
										break;
									}

									if(tag != 174) {
										continue;
									}

									byte[] data = reader.readBytes();
									byte valueKind = data[0];
									int code = data[1] & 255;
									CellValueHolder holder = new CellValueHolder();
									ListUtil.add(holder, entry.entries);
									int operator;
									switch(code) {
										case 1:
											operator = 1;
											break;
										case 3:
											operator = 0;
											break;
										case 4:
											operator = 3;
											break;
										case 5:
											operator = 4;
											break;
										case 6:
											operator = 5;
											break;
										default:
											operator = 2;
									}

									if(valueKind == 6) {
										holder.setCriterion(operator, 4, com.google.android.gms.internal.measurement.y0_2.readWideString(10, data));
									} else {
										holder.setCriterion(operator, 1, LittleEndian.readDouble(2, data));
									}
								}

								reader.skip(1L);
								break;
							}
							default:
								reader.skip((long)reader.getOffset());
						}
					}
				}
				default:
					reader.skip((long)reader.getOffset());
			}
		}
	}

	public final Cell2 readEntry(byte[] bytes, int column) {
		int row = LittleEndian.readInt(0, bytes);
		int styleId = LittleEndian.readInt(4, bytes) & 16777215;
		int styleIndex = this.lookup.mapIndex(styleId);
		Cell2 cell = this.context.cellGrid.createCell(column, row, false, false, false);
		cell.setStyleIndex(styleIndex);
		return cell;
	}

	public final Cell2 readChildEntry(byte[] bytes, Cell2 previous) {
		int styleId = LittleEndian.readInt(0, bytes) & 16777215;
		int styleIndex = this.lookup.mapIndex(styleId);
		Cell2 cell = this.context.cellGrid.createCell(previous.getRow(), previous.getColumnIndex() + 1, false, false, false);
		cell.setStyleIndex(styleIndex);
		return cell;
	}

	public final void readFlags(TextFormat format) {
		byte[] data = this.reader.readBytes();
		this.buffer = data;
		byte flags = data[0];
		format.bold = (flags & 255 & 1) != 0;
		format.italic = (flags & 255 & 2) != 0;
		format.strike = (flags & 255 & 4) != 0;
		format.hidden = (flags & 255 & 24) == 24;
	}

	public final void readLayout(TextFormat format, LayoutSettings settings) {
		byte[] data = this.reader.readBytes();
		this.buffer = data;
		if((data[32] & 255 & 4) == 0) {
			format.setFontHeight(LittleEndian.readInt(0, data));
			if(this.hasExtendedHeader) {
				format.setMarginLeft(LittleEndian.readInt(24, this.buffer));
				format.setMarginTop(LittleEndian.readInt(28, this.buffer));
			} else {
				int zoom = LittleEndian.readInt(4, this.buffer);
				if(zoom < 10) {
					zoom = 10;
				} else if(zoom > 400) {
					zoom = 400;
				}

				format.setZoom(zoom);
			}

			format.fontIndex = LittleEndian.readInt(8, this.buffer);
			Worksheet sheet = format.sheet;
			if(sheet != null) {
				sheet.columnWidths = null;
			}

			format.colorIndex = LittleEndian.readInt(12, this.buffer);
			if(sheet != null) {
				sheet.columnWidths = null;
			}

			int flags = this.buffer[32] & 255;
			if((flags & 64) == 0) {
				format.setAlignment((flags & 2) != 0 ? 0 : 1);
			}
		}

		if((this.buffer[32] & 255 & 128) != 0) {
			format.setIndent(LittleEndian.readInt(20, this.buffer));
			format.setWrapped(false);
		}

		byte[] current = this.buffer;
		int flags = current[32] & 255;
		format.underline = (flags & 1) != 0;
		format.shrink = (flags & 8) != 0;
		format.locked = (flags & 16) != 0;
		if((flags & 32) != 0) {
			format.horizontalAlign = 0;
		}

		int moreFlags = current[33] & 255;
		if((moreFlags & 1) != 0) {
			format.horizontalAlign = 2;
		}

		switch((moreFlags & 6) >> 1) {
			case 0:
				format.verticalAlign = 2;
				break;
			case 1:
				format.verticalAlign = 0;
				break;
			case 2:
				format.verticalAlign = 1;
				break;
			case 3:
				format.verticalAlign = 3;
		}

		String name = com.google.android.gms.internal.measurement.y0_2.nextWideString(current, new int[]{34});
		if(settings == null) {
			this.registry.defaultFontName = name;
		} else {
			settings.label = name;
		}
	}

	public final void readMetrics(PathBuilder metrics) {
		this.buffer = this.reader.readBytes();
		metrics.yCoord = (int)LittleEndian.readDouble(0, this.buffer);
		metrics.xCoord = (int)LittleEndian.readDouble(8, this.buffer);
		metrics.horizontalMode = LittleEndian.readInt(16, this.buffer);
		metrics.verticalMode = (short)LittleEndian.readInt(20, this.buffer);
		metrics.pathKind = (byte)LittleEndian.readInt(24, this.buffer);
		this.document.setHidden((this.buffer[28] & 255 & 1) != 0);
		if((this.buffer[28] & 255 & 2) != 0) {
			this.document.setShowZeros(false);
		}
	}

	public final void readBounds(RecordList records) {
		byte[] data = this.buffer = this.reader.readBytes();
		RegionTracker tracker = new RegionTracker(LittleEndian.readInt(0, data));
		tracker.row = LittleEndian.readInt(4, this.buffer);
		tracker.column = (short)LittleEndian.readInt(8, this.buffer);
		tracker.regionIndex = (short)LittleEndian.readInt(12, this.buffer);
		tracker.regions = com.google.android.gms.internal.measurement.y0_2.readCellRanges(16, this.buffer);
		ListUtil.add(tracker, records);
	}

	public final void readPageBreak(boolean vertical, VerticalPageBreakRecord verticalBreaks, PageBreakList breaks) {
		this.buffer = this.reader.readBytes();
		int id = LittleEndian.readInt(0, this.buffer);
		int first = LittleEndian.readInt(4, this.buffer);
		int last = LittleEndian.readInt(8, this.buffer);
		if(last < first) {
			int swap = last;
			last = first;
			first = swap;
		}

		if(vertical) {
			LinkEntry entry = new LinkEntry(id);
			entry.start = first;
			entry.end = last;
			ListUtil.add(entry, verticalBreaks.entries);
		} else {
			ByteRange2 range = new ByteRange2(id);
			range.min = first;
			range.max = last;
			ListUtil.add(range, breaks.entries);
		}
	}

	public final void readItemCatalog() {
		this.buffer = this.reader.readBytes();
		ItemCatalog catalog = this.document.getItemCatalog();
		catalog.version = LittleEndian.readShort(0, this.buffer);
		catalog.count = LittleEndian.readShort(2, this.buffer);
		catalog.ranges = com.google.android.gms.internal.measurement.y0_2.readCellRanges(4, this.buffer);

		outer:
		while(true) {
			ItemGroup group = null;
			while(true) {
				switch(this.reader.readVarint()) {
					case 501:
						this.reader.skip(1L);
						return;
					case 502: {
						this.buffer = this.reader.readBytes();
						group = new ItemGroup();
						ArrayList groups = catalog.groups;
						ListUtil.add(group, groups);
						groups.size();
						byte[] data = this.buffer;
						group.enabled = data[2] == 1;
						group.selected = data[6] == 1;
						String name = com.google.android.gms.internal.measurement.y0_2.readWideString(10, data);
						group.name = name;
						// Strings are stored as a 4-byte length followed by UTF-16 characters.
						int titleOffset = (name == null ? 0 : name.length() * 2) + 4 + 10;
						String title = com.google.android.gms.internal.measurement.y0_2.readWideString(titleOffset, this.buffer);
						group.title = title;
						group.comment = com.google.android.gms.internal.measurement.y0_2.readWideString((title == null ? 0 : title.length() * 2) + 4 + titleOffset, this.buffer);
						break;
					}
					case 503:
						this.reader.skip(1L);
						continue outer;
					case 504: {
						this.buffer = this.reader.readBytes();
						ItemDetail detail = new ItemDetail();
						ListUtil.add(detail, group.details.items);
						detail.start = LittleEndian.readInt(0, this.buffer);
						detail.end = LittleEndian.readInt(4, this.buffer);
						detail.kind = LittleEndian.readShort(16, this.buffer);
						detail.text = com.google.android.gms.internal.measurement.y0_2.readWideString(18, this.buffer);
						break;
					}
					default:
						this.reader.skip((long)this.reader.getOffset());
				}
			}
		}
	}

	public final void readRect(TextFormat format) {
		this.buffer = this.reader.readBytes();
		format.leftMargin = LittleEndian.readDouble(0, this.buffer);
		format.rightMargin = LittleEndian.readDouble(8, this.buffer);
		format.topMargin = LittleEndian.readDouble(16, this.buffer);
		format.bottomMargin = LittleEndian.readDouble(24, this.buffer);
		format.headerMargin = LittleEndian.readDouble(32, this.buffer);
		format.footerMargin = LittleEndian.readDouble(40, this.buffer);
	}

	public final CellValue readValue(FormatRule rule) {
		CellValue cellValue = new CellValue(rule);
		this.buffer = this.reader.readBytes();
		cellValue.setType(FormatMappings.mapConditionType(LittleEndian.readInt(0, this.buffer)));
		cellValue.value = LittleEndian.readDouble(4, this.buffer);
		byte[] data = this.buffer;
		if(data[12] == 1) {
			if(data[16] == 1) {
				cellValue.greaterOrEqual = true;
			} else {
				cellValue.greaterOrEqual = false;
			}
		}

		if(LittleEndian.readInt(20, data) > 0) {
			byte[] current = this.buffer;
			int length = current.length - 24;
			byte[] raw = new byte[length];
			System.arraycopy(current, 24, raw, 0, length);
			cellValue.setRawBytes(raw);
		}

		return cellValue;
	}

	public final void readNames(TextFormat format) {
		byte[] data = this.reader.readBytes();
		this.buffer = data;
		format.headerFlags = data[0];
		int[] offset = new int[]{2};
		String names = com.google.android.gms.internal.measurement.y0_2.nextWideString(data, offset);
		int next = offset[0];
		if(names != null && !"".equals(names)) {
			String[] parts = com.google.android.gms.internal.measurement.y0_2.splitHeaderFooter(names);

			for(int index = 0; index < 3; ++index) {
				String part = parts[index];
				if(part != null) {
					format.setLabelAt(part, index);
				}
			}
		}

		offset[0] = next;
		names = com.google.android.gms.internal.measurement.y0_2.nextWideString(this.buffer, offset);
		next = offset[0];
		if(names != null && !"".equals(names)) {
			String[] parts = com.google.android.gms.internal.measurement.y0_2.splitHeaderFooter(names);

			for(int index = 0; index < 3; ++index) {
				String part = parts[index];
				if(part != null) {
					format.setTitleAt(part, index);
				}
			}
		}

		offset[0] = next;
		names = com.google.android.gms.internal.measurement.y0_2.nextWideString(this.buffer, offset);
		next = offset[0];
		if(names != null && !"".equals(names)) {
			String[] parts = com.google.android.gms.internal.measurement.y0_2.splitHeaderFooter(names);

			for(int index = 0; index < 3; ++index) {
				String part = parts[index];
				if(part != null) {
					format.setNoteAt(part, index);
				}
			}
		}

		offset[0] = next;
		names = com.google.android.gms.internal.measurement.y0_2.nextWideString(this.buffer, offset);
		next = offset[0];
		if(names != null && !"".equals(names)) {
			String[] parts = com.google.android.gms.internal.measurement.y0_2.splitHeaderFooter(names);

			for(int index = 0; index < 3; ++index) {
				String part = parts[index];
				if(part != null) {
					format.setCaptionAt(part, index);
				}
			}
		}

		offset[0] = next;
		names = com.google.android.gms.internal.measurement.y0_2.nextWideString(this.buffer, offset);
		next = offset[0];
		if(names != null && !"".equals(names)) {
			String[] parts = com.google.android.gms.internal.measurement.y0_2.splitHeaderFooter(names);

			for(int index = 0; index < 3; ++index) {
				String part = parts[index];
				if(part != null) {
					if(format.secondaryNames == null) {
						format.secondaryNames = new String[3];
					}

					TextFormat.putAt(index, part, format.secondaryNames);
				}
			}
		}

		offset[0] = next;
		names = com.google.android.gms.internal.measurement.y0_2.nextWideString(this.buffer, offset);
		if(names != null && !"".equals(names)) {
			String[] parts = com.google.android.gms.internal.measurement.y0_2.splitHeaderFooter(names);

			for(int index = 0; index < 3; ++index) {
				String part = parts[index];
				if(part != null) {
					if(format.primaryNames == null) {
						format.primaryNames = new String[3];
					}

					TextFormat.putAt(index, part, format.primaryNames);
				}
			}
		}
	}

	public final CellValue readBlockAligned(FormatRule rule) {
		CellValue cellValue = new CellValue(rule);
		this.buffer = this.reader.readBytes();
		PackedMessage message = new PackedMessage(0);
		int start = message.parse(this.buffer);
		cellValue.setType(FormatMappings.mapConditionType(LittleEndian.readInt(start, this.buffer)));
		int position = start + 4;
		cellValue.value = LittleEndian.readDouble(position, this.buffer);
		int flagOffset = position + 8;
		byte[] data = this.buffer;
		if(data[flagOffset] == 1) {
			if(data[flagOffset + 4] == 1) {
				cellValue.greaterOrEqual = true;
			} else {
				cellValue.greaterOrEqual = false;
			}
		}

		flagOffset += 8;
		if(LittleEndian.readInt(flagOffset, data) > 0) {
			cellValue.setRawBytes(((byte[][])message.blobs)[0]);
		}

		return cellValue;
	}

	public final void readLine() {
		this.buffer = this.reader.readBytes();
		ShapeState line = new ShapeState(this.document.getCommentList());
		ItemList5 comments = this.document.getCommentList();
		ListUtil.add(line, comments.items);
		comments.markChanged();
		line.weight = 0;
		line.setMode(1);
		PackedMessage message = new PackedMessage(0);
		int start = message.parse(this.buffer);
		short flags = (short)(line.flags = LittleEndian.readShort(start, this.buffer));
		int position = start + 2;
		if((flags & 1) != 0) {
			byte[][] blobs = (byte[][])message.blobs;
			if(blobs != null && blobs.length > 0) {
				line.text = blobs[0];
			}
		}

		// Each colour slot takes 8 bytes; a flagged slot is left unset.
		boolean[] lineMissing = new boolean[]{false};
		Colour lineColour = ShapeReader.readSource(this.buffer, position, lineMissing);
		position += 8;
		if(!lineMissing[0]) {
			line.leftBorder = new ItemWriter(this.registry.styleSheet.owner, lineColour);
		}

		boolean[] fillMissing = new boolean[]{false};
		Colour fillColour = ShapeReader.readSource(this.buffer, position, fillMissing);
		position += 8;
		if(!fillMissing[0]) {
			line.topBorder = new ItemWriter(this.registry.styleSheet.owner, fillColour);
		}

		boolean[] shadowMissing = new boolean[]{false};
		Colour shadowColour = ShapeReader.readSource(this.buffer, position, shadowMissing);
		position += 8;
		if(!shadowMissing[0]) {
			line.rightBorder = new ItemWriter(this.registry.styleSheet.owner, shadowColour);
		}

		boolean[] textMissing = new boolean[]{false};
		Colour textColour = ShapeReader.readSource(this.buffer, position, textMissing);
		position += 8;
		if(!textMissing[0]) {
			line.bottomBorder = new ItemWriter(this.registry.styleSheet.owner, textColour);
		}

		boolean[] borderMissing = new boolean[]{false};
		Colour borderColour = ShapeReader.readSource(this.buffer, position, borderMissing);
		position += 8;
		if(!borderMissing[0]) {
			line.leftPadding = new ItemWriter(this.registry.styleSheet.owner, borderColour);
		}

		boolean[] backgroundMissing = new boolean[]{false};
		Colour backgroundColour = ShapeReader.readSource(this.buffer, position, backgroundMissing);
		position += 8;
		if(!backgroundMissing[0]) {
			line.topPadding = new ItemWriter(this.registry.styleSheet.owner, backgroundColour);
		}

		boolean[] startMissing = new boolean[]{false};
		Colour startColour = ShapeReader.readSource(this.buffer, position, startMissing);
		position += 8;
		if(!startMissing[0]) {
			line.rightPadding = new ItemWriter(this.registry.styleSheet.owner, startColour);
		}

		boolean[] endMissing = new boolean[]{false};
		Colour endColour = ShapeReader.readSource(this.buffer, position, endMissing);
		position += 8;
		if(!endMissing[0]) {
			line.bottomPadding = new ItemWriter(this.registry.styleSheet.owner, endColour);
		}

		if(line.getStartMode() == 2) {
			line.width = LittleEndian.readDouble(position, this.buffer);
		}

		position += 8;
		if(line.getEndMode() == 2) {
			line.height = LittleEndian.readDouble(position, this.buffer);
		}

		position += 8;
		double weight = LittleEndian.readDouble(position, this.buffer);
		if(weight < 0.0D) {
			throw new ErrorCodeException("Line weight must greater than zero.", 6);
		}

		line.ratio = weight;
		position += 8;
		byte dash = this.buffer[position];
		switch(dash) {
			case 0:
				line.weight = 0;
				break;
			case 1:
				line.weight = 1;
				break;
			case 2:
				line.weight = 2;
		}

		while(true) {
			int tag = this.reader.readVarint();
			switch(tag) {
				case 1043: {
					this.buffer = this.reader.readBytes();
					CellValue3 anchor = new CellValue3(line.anchors);
					ListUtil.add(anchor, line.anchors.items);
					PackedMessage anchorMessage = new PackedMessage(0);
					anchorMessage.parse(this.buffer);
					CellRange2 range = (CellRange2)anchorMessage.getRanges().get(0);
					anchor.row = range.minRow;
					anchor.col = (short)range.minColumn;
					anchor.formula = ((byte[][])anchorMessage.blobs)[0];
					break;
				}
				case 1059:
					this.reader.skip((long)this.reader.getOffset());
					return;
				default:
					this.reader.skip((long)this.reader.getOffset());
			}
		}
	}

	public final void readFormatBlocks() {
		this.reader.skip(1L);
		FormatRule rule = null;
		Table group = null;

		outer:
		while(true) {
			int tag = this.reader.readVarint();
			switch(tag) {
				case 507: {
					byte[] data = this.buffer = this.reader.readBytes();
					rule.reference = ShapeReader.readRef(4, this.document.workbook, data).value;
					break;
				}
				case 1136:
					this.reader.skip(1L);
					return;
				case 1046: {
					this.buffer = this.reader.readBytes();
					group = new Table(this.document.getMergedRegions());
					PackedMessage message = new PackedMessage(0);
					int start = message.parse(this.buffer);
					group.pivot = this.buffer[start + 4] == 1;
					group.ranges = message.getRanges();
					break;
				}
				case 1047:
					if(group.size() > 0) {
						this.document.getMergedRegions().add(group);
					}

					this.reader.skip(1L);
					group = null;
					rule = null;
					break;
				case 1048: {
					this.buffer = this.reader.readBytes();
					PackedMessage message = new PackedMessage(0);
					int start = message.parse(this.buffer);
					byte[] data = this.buffer;
					int guidOffset = start + 46;
					boolean hasGuid = data[guidOffset + 16] == 1;
					boolean isNew;
					if(hasGuid) {
						byte[] guidBytes = new byte[16];
						System.arraycopy(data, guidOffset, guidBytes, 0, 16);
						Guid guid = new Guid(guidBytes);
						int groupCount = this.document.getMergedRegions().size();
						if(groupCount > 0 && hasGuid) {
							rule = null;
							isNew = true;
							// Reuse an existing rule that carries the same id.
							for(int groupIndex = 0; groupIndex < groupCount; ++groupIndex) {
								Table existing = this.document.getMergedRegions().get(groupIndex);
								for(int ruleIndex = 0; ruleIndex < existing.size(); ++ruleIndex) {
									FormatRule candidate = existing.get(ruleIndex);
									if(guid.equals(candidate.guid)) {
										rule = candidate;
										isNew = false;
										break;
									}
								}

								if(rule != null) {
									break;
								}
							}
						} else {
							rule = null;
							isNew = true;
						}
					} else {
						rule = null;
						isNew = true;
					}

					if(rule == null) {
						rule = new FormatRule(group);
					}

					byte[] header = this.buffer;
					int kind = header[start] & 255;
					int formatIndex = LittleEndian.readInt(start + 4, header);
					int styleId = LittleEndian.readInt(start + 8, this.buffer);
					short priority = LittleEndian.readShort(start + 12, this.buffer);
					if(priority != -1) {
						rule.priority = priority;
					}

					int operator = LittleEndian.readInt(start + 16, this.buffer);
					FormatMappings.readConditionalFormat(this.buffer, kind, formatIndex, operator, rule);
					rule.operator = FormatMappings.mapBorderType(operator);
					if(styleId >= 0 && styleId < this.book.sheetList.sheetStore.size()) {
						rule.getFormat().apply(this.book.sheetList.sheetStore.get(styleId), null);
					}

					byte[] flags = this.buffer;
					rule.stopIfTrue = (flags[start + 28] & 255 & 2) != 0;
					LittleEndian.readInt(start + 30, flags);
					LittleEndian.readInt(start + 34, this.buffer);
					LittleEndian.readInt(start + 38, this.buffer);
					byte[][] blobs = (byte[][])message.blobs;
					if(blobs != null) {
						for(int index = 0; index < blobs.length; ++index) {
							if(index == 0) {
								rule.formula1 = blobs[0];
							} else {
								rule.formula2 = blobs[index];
							}
						}
					}

					guidOffset += 20;
					int textStart = guidOffset + 4;
					byte[] textData = this.buffer;
					if(textStart <= textData.length) {
						int length = LittleEndian.readInt(guidOffset, textData);
						String text;
						if(length >= 0) {
							if(length == 0) {
								text = "";
							} else {
								int byteCount = length * 2;
								if(byteCount + textStart <= textData.length) {
									text = StringDecoder.getInstance().decode(textStart, textData, byteCount);
								} else {
									text = null;
								}
							}
						} else {
							text = null;
						}

						rule.setText(text);
					}

					if(isNew) {
						group.add(rule);
					}
					break;
				}
				case 1049:
					this.reader.skip(1L);
					rule = null;
					break;
				case 1051: {
					ChartState dataBar = rule.obtainDataBar();
					byte[] data = this.reader.readBytes();
					this.buffer = data;
					dataBar.lowerBound = data[4];
					dataBar.upperBound = data[5];
					dataBar.autoScale = data[6] == 1;
					switch(data[7] & 255) {
						case 1:
							dataBar.offset = 1;
							break;
						case 2:
							dataBar.offset = 2;
							break;
						default:
							dataBar.offset = 0;
					}

					switch(data[8] & 255) {
						case 1:
							dataBar.level = 1;
							break;
						case 2:
							dataBar.level = 2;
							break;
						default:
							dataBar.level = 0;
					}

					int flags = data[9] & 255;
					if((flags & 1) != 0) {
						dataBar.border.mode = 1;
					} else {
						dataBar.border.mode = 0;
					}

					if((flags & 2) != 0) {
						dataBar.kind = 1;
					} else {
						dataBar.kind = 0;
					}

					if((flags & 4) != 0) {
						dataBar.axis.lineWidth = 0;
					}

					if((flags & 8) != 0) {
						dataBar.axis.textSize = 0;
					}

					// Colours that follow are applied in this order.
					ArrayList colours = new ArrayList();
					if(dataBar.border.mode == 1) {
						ListUtil.add(dataBar.border.color, colours);
					}

					if(dataBar.axis.lineWidth == 0) {
						ListUtil.add((Colour)dataBar.axis.linePaint, colours);
					}

					if(dataBar.axis.textSize == 0) {
						ListUtil.add((Colour)dataBar.axis.textPaint, colours);
					}

					if(dataBar.level != 2) {
						ListUtil.add(dataBar.fillColor, colours);
					}

					int colourIndex = 0;

					while(true) {
						int inner = this.reader.readVarint();
						switch(inner) {
							case 1050: {
								CellValue cellValue = this.readBlockAligned(rule);
								if(dataBar.minValue == null) {
									dataBar.minValue = cellValue;
								} else {
									dataBar.maxValue = cellValue;
								}
								break;
							}
							case 1055: {
								Colour colour = ShapeReader.readSource(this.buffer = this.reader.readBytes(), 4, new boolean[]{false});
								if(colourIndex < colours.size()) {
									((Colour)colours.get(colourIndex)).copyFrom(colour);
								}

								++colourIndex;
								break;
							}
							case 1156:
								this.reader.skip(1L);
								rule.dataBar = dataBar;
								continue outer;
							default:
								this.reader.skip((long)this.reader.getOffset());
						}
					}
				}
				case 1052: {
					IconSet iconSet = new IconSet(rule);
					iconSet.iconType = FormatMappings.mapCfOperator(LittleEndian.readInt(4, this.buffer = this.reader.readBytes()));
					int flags = this.buffer[8] & 255;
					if((flags & 2) == 0) {
						iconSet.showValue = true;
					} else {
						iconSet.showValue = false;
					}

					if((flags & 4) != 0) {
						iconSet.reversed = true;
					}

					rule.iconSet = iconSet;
					int iconIndex = 0;

					while(true) {
						int inner = this.reader.readVarint();
						switch(inner) {
							case 1050: {
								CellValue cellValue = this.readBlockAligned(rule);
								iconSet.values.add(cellValue);
								break;
							}
							case 1112: {
								int iconType = LittleEndian.readInt(4, this.buffer = this.reader.readBytes());
								IntPoint icon = iconSet.getIcons().get(iconIndex);
								icon.x = FormatMappings.mapCfOperator(iconType);
								icon.y = LittleEndian.readInt(8, this.buffer);
								++iconIndex;
								break;
							}
							case 1155:
								this.reader.skip(1L);
								continue outer;
							default:
								this.reader.skip((long)this.reader.getOffset());
						}
					}
				}
				case 1157: {
					ColorScale scale = new ColorScale(this.book, rule);
					ArrayList values = new ArrayList();
					ArrayList colours = new ArrayList(3);
					this.buffer = this.reader.readBytes();

					while(true) {
						int inner = this.reader.readVarint();
						switch(inner) {
							case 1050:
								ListUtil.add(this.readBlockAligned(rule), values);
								break;
							case 1055:
								ListUtil.add(ShapeReader.readSource(this.buffer = this.reader.readBytes(), 4, new boolean[]{false}), colours);
								break;
							case 1158:
								this.reader.skip(1L);
								if(values.size() == 2) {
									scale.minValue = (CellValue)values.get(0);
									scale.maxValue = (CellValue)values.get(1);
									scale.minColor = (Colour)colours.get(0);
									scale.maxColor = (Colour)colours.get(1);
								} else if(values.size() == 3) {
									scale.minValue = (CellValue)values.get(0);
									scale.midValue = (CellValue)values.get(1);
									scale.maxValue = (CellValue)values.get(2);
									scale.minColor = (Colour)colours.get(0);
									scale.midColor = (Colour)colours.get(1);
									scale.maxColor = (Colour)colours.get(2);
								}

								rule.colorScale = scale;
								continue outer;
							default:
								this.reader.skip((long)this.reader.getOffset());
						}
					}
				}
				case 1171: {
					byte[] data = this.buffer = this.reader.readBytes();
					rule.reference = ShapeReader.readRef(4, this.document.workbook, data).value;
					break;
				}
				default:
					this.reader.skip((long)this.reader.getOffset());
			}
		}
	}

	public final void readFormatBlock() {
		this.buffer = this.reader.readBytes();
		int lastIndex = this.document.getMergedRegions().lastIndex();
		Table group = this.document.getMergedRegions().get(lastIndex);
		byte[] header = this.buffer;
		group.pivot = header[4] == 1;
		group.ranges = com.google.android.gms.internal.measurement.y0_2.readCellRanges(8, header);
		FormatRule rule = null;

		while(true) {
			int tag = this.reader.readVarint();
			if(tag == 462) {
				break;
			}

			switch(tag) {
				case 463: {
					this.buffer = this.reader.readBytes();
					rule = new FormatRule(group);
					group.add(rule);
					byte[] data = this.buffer;
					int kind = data[0] & 255;
					int formatIndex = LittleEndian.readInt(4, data);
					int operator = LittleEndian.readInt(16, this.buffer);
					FormatMappings.readConditionalFormat(this.buffer, kind, formatIndex, operator, rule);
					rule.operator = FormatMappings.mapBorderType(LittleEndian.readInt(16, this.buffer));
					int styleId = LittleEndian.readInt(8, this.buffer);
					if(styleId != -1 && styleId < this.book.sheetList.sheetStore.size()) {
						rule.getFormat().apply(this.book.sheetList.sheetStore.get(styleId), null);
					}

					byte[] flags = this.buffer;
					rule.stopIfTrue = (flags[28] & 255 & 2) != 0;
					rule.priority = LittleEndian.readShort(12, flags);
					int firstLength = LittleEndian.readInt(30, this.buffer);
					int secondLength = LittleEndian.readInt(34, this.buffer);
					LittleEndian.readInt(38, this.buffer);
					rule.setText(com.google.android.gms.internal.measurement.y0_2.readWideString(42, this.buffer));
					if(rule.getExtension() != null) {
						break;
					}

					int position = 46;
					if(firstLength != 0) {
						int size = LittleEndian.readInt(46, this.buffer) + 8;
						byte[] formula = rule.formula1 = new byte[size];
						System.arraycopy(this.buffer, 46, formula, 0, size);
						position = 46 + rule.formula1.length;
					}

					if(secondLength != 0) {
						int size = LittleEndian.readInt(position, this.buffer) + 8;
						byte[] formula = rule.formula2 = new byte[size];
						System.arraycopy(this.buffer, position, formula, 0, size);
					}
					break;
				}
				case 465: {
					IconSet iconSet = new IconSet(rule);
					iconSet.iconType = FormatMappings.mapCfOperator(LittleEndian.readInt(0, this.buffer = this.reader.readBytes()));
					int flags = this.buffer[4] & 255;
					if((flags & 2) == 0) {
						iconSet.showValue = true;
					} else {
						iconSet.showValue = false;
					}

					if((flags & 4) != 0) {
						iconSet.reversed = true;
					}

					rule.iconSet = iconSet;

					while(true) {
						int inner = this.reader.readVarint();
						if(inner == 466) {
							break;
						}

						if(inner != 471) {
							this.reader.skip((long)this.reader.getOffset());
							continue;
						}

						CellValue cellValue = this.readValue(rule);
						iconSet.values.add(cellValue);
					}

					this.reader.skip(1L);
					break;
				}
				case 467: {
					ChartState dataBar = new ChartState(this.book, rule);
					byte[] data = this.reader.readBytes();
					this.buffer = data;
					dataBar.lowerBound = data[0];
					dataBar.upperBound = data[1];
					dataBar.autoScale = data[2] == 1;

					while(true) {
						int inner = this.reader.readVarint();
						if(inner == 468) {
							break;
						}

						if(inner == 471) {
							CellValue cellValue = this.readValue(rule);
							if(dataBar.minValue == null) {
								dataBar.minValue = cellValue;
							} else {
								dataBar.maxValue = cellValue;
							}
						} else if(inner == 564) {
							dataBar.color = ShapeReader.readSource(this.buffer = this.reader.readBytes(), 0, new boolean[]{false});
						} else {
							this.reader.skip((long)this.reader.getOffset());
						}
					}

					this.reader.skip(1L);
					rule.dataBar = dataBar;
					break;
				}
				case 469: {
					ColorScale scale = new ColorScale(this.book, rule);
					ArrayList values = new ArrayList();
					ArrayList colours = new ArrayList(3);
					this.buffer = this.reader.readBytes();

					while(true) {
						int inner = this.reader.readVarint();
						if(inner == 470) {
							break;
						}

						if(inner == 471) {
							ListUtil.add(this.readValue(rule), values);
						} else if(inner == 564) {
							ListUtil.add(ShapeReader.readSource(this.buffer = this.reader.readBytes(), 0, new boolean[]{false}), colours);
						} else {
							this.reader.skip((long)this.reader.getOffset());
						}
					}

					this.reader.skip(1L);
					if(values.size() == 2) {
						scale.minValue = (CellValue)values.get(0);
						scale.maxValue = (CellValue)values.get(1);
						scale.minColor = (Colour)colours.get(0);
						scale.maxColor = (Colour)colours.get(1);
					} else if(values.size() == 3) {
						scale.minValue = (CellValue)values.get(0);
						scale.midValue = (CellValue)values.get(1);
						scale.maxValue = (CellValue)values.get(2);
						scale.minColor = (Colour)colours.get(0);
						scale.midColor = (Colour)colours.get(1);
						scale.maxColor = (Colour)colours.get(2);
					}

					rule.colorScale = scale;
					break;
				}
				case 1146: {
					byte[] data = this.buffer = this.reader.readBytes();
					byte[] guidBytes = new byte[16];
					System.arraycopy(data, 4, guidBytes, 0, 16);
					rule.guid = new Guid(guidBytes);
					break;
				}
				default:
					this.reader.skip((long)this.reader.getOffset());
			}
		}

		this.reader.skip(1L);
	}

	public final void readLayers() {
		this.buffer = this.reader.readBytes();
		RectRegion region = this.document.drawing;

		while(true) {
			int tag = this.reader.readVarint();
			switch(tag) {
				case 64: {
					this.buffer = this.reader.readBytes();
					Layer layer = new Layer(region);
					region.normalizeLayer(layer);
					switch(this.buffer[0] & 255 & 15) {
						case 0:
							layer.setHorizontal(0);
							break;
						case 1:
							layer.setHorizontal(1);
							break;
						case 2:
							layer.setHorizontal(2);
							break;
						case 3:
							layer.setHorizontal(3);
							break;
						case 4:
							layer.setHorizontal(4);
							break;
						case 5:
							layer.setHorizontal(5);
							break;
						case 6:
							layer.setHorizontal(6);
							break;
						case 7:
							layer.setHorizontal(7);
					}

					int vertical = this.buffer[0] & 255 & 112;
					switch(vertical) {
						case 0:
							layer.setVertical(1);
							break;
						case 16:
							layer.setVertical(2);
							break;
						case 32:
							layer.setVertical(0);
					}

					int second = this.buffer[1] & 255;
					layer.setWrapped((second & 1) != 0);
					layer.setShrink((second & 2) == 0);
					byte[] data = this.buffer;
					int third = data[2] & 255;
					switch(((third & 3) << 6) + ((data[1] & 255 & 252) >> 2)) {
						case 1:
							layer.pattern = 1;
							break;
						case 2:
							layer.pattern = 2;
							break;
						case 4:
						case 5:
						case 6:
						case 7:
						case 8:
						case 9:
						case 10:
							break;
						default:
							layer.pattern = 0;
					}

					layer.setItalic((third & 4) != 0);
					layer.setUnderline((third & 8) != 0);
					int border = this.buffer[2] & 255 & 240;
					switch(border) {
						case 0:
							layer.setBorderStyle(0);
							break;
						case 16:
							layer.setBorderStyle(7);
							break;
						case 32:
							layer.setBorderStyle(1);
							break;
						case 48:
							layer.setBorderStyle(8);
							break;
						case 64:
							layer.setBorderStyle(2);
							break;
						case 80:
							layer.setBorderStyle(4);
							break;
						case 96:
							layer.setBorderStyle(3);
							break;
						case 112:
							layer.setBorderStyle(5);
					}

					int count = LittleEndian.readInt(4, this.buffer);
					int offset = 8;

					for(int index = 0; index < count; ++index) {
						CellRange2 range = new CellRange2();
						range.minRow = LittleEndian.readInt(offset, this.buffer);
						range.maxRow = LittleEndian.readInt(offset + 4, this.buffer);
						range.minColumn = LittleEndian.readInt(offset + 8, this.buffer);
						range.maxColumn = LittleEndian.readInt(offset + 12, this.buffer);
						ListUtil.add(range, layer.borders);
						offset += 16;
					}

					int[] position = new int[]{offset};
					layer.setFormat(com.google.android.gms.internal.measurement.y0_2.nextWideString(this.buffer, position));
					layer.setFont(com.google.android.gms.internal.measurement.y0_2.nextWideString(this.buffer, position));
					layer.setName(com.google.android.gms.internal.measurement.y0_2.nextWideString(this.buffer, position));
					layer.setLabel(com.google.android.gms.internal.measurement.y0_2.nextWideString(this.buffer, position));
					int next = position[0];
					int size = LittleEndian.readInt(next, this.buffer);
					if(size > 0) {
						size += 8;
						byte[] raw = layer.rawA = new byte[size];
						System.arraycopy(this.buffer, next, raw, 0, size);
						next += layer.rawA.length;
					}

					size = LittleEndian.readInt(next, this.buffer);
					if(size > 0) {
						size += 8;
						byte[] raw = layer.rawB = new byte[size];
						System.arraycopy(this.buffer, next, raw, 0, size);
					}
					break;
				}
				case 574:
					this.reader.skip(1L);
					return;
				default:
					this.reader.skip((long)this.reader.getOffset());
			}
		}
	}

	public final void readLayerRecords() {
		this.buffer = this.reader.readBytes();
		RectRegion region = this.document.drawing;

		while(true) {
			int tag = this.reader.readVarint();
			switch(tag) {
				case 1053: {
					this.buffer = this.reader.readBytes();
					Layer layer = new Layer(region);
					region.normalizeLayer(layer);
					byte[] data = this.buffer;
					boolean extended = (data[0] & 255 & 4) != 0;
					LittleEndian.readInt(4, data);
					int count = LittleEndian.readInt(12, this.buffer);
					ArrayList borders = layer.borders;
					int offset = 16;
					if(count > 0) {
						for(int index = 0; index < count; ++index) {
							CellRange2 range = new CellRange2();
							range.minRow = LittleEndian.readInt(offset, this.buffer);
							range.maxRow = LittleEndian.readInt(offset + 4, this.buffer);
							range.minColumn = LittleEndian.readInt(offset + 8, this.buffer);
							range.maxColumn = LittleEndian.readInt(offset + 12, this.buffer);
							ListUtil.add(range, borders);
							offset += 16;
						}
					}

					if(extended) {
						offset += 4;
						offset += 4;
						int firstLength = LittleEndian.readInt(offset, this.buffer);
						offset += 4;
						int secondLength = LittleEndian.readInt(offset, this.buffer);
						offset += 4;
						ListUtil.zeroFill(layer.rawA = new byte[firstLength + 8], 0, firstLength);
						System.arraycopy(this.buffer, offset, layer.rawA, 4, firstLength);
						offset += firstLength;
						ListUtil.zeroFill(layer.rawB = new byte[secondLength + 8], 0, secondLength);
						System.arraycopy(this.buffer, offset, layer.rawB, 4, secondLength);
						offset += secondLength;
						int minRow = 1048575;

						for(int index = borders.size() - 1; index >= 0; --index) {
							int row = ((CellRange2)borders.get(index)).minRow;
							if(row < minRow) {
								minRow = row;
							}
						}
					}

					switch(this.buffer[offset] & 255 & 15) {
						case 0:
							layer.setHorizontal(0);
							break;
						case 1:
							layer.setHorizontal(1);
							break;
						case 2:
							layer.setHorizontal(2);
							break;
						case 3:
							layer.setHorizontal(3);
							break;
						case 4:
							layer.setHorizontal(4);
							break;
						case 5:
							layer.setHorizontal(5);
							break;
						case 6:
							layer.setHorizontal(6);
							break;
						case 7:
							layer.setHorizontal(7);
					}

					int vertical = this.buffer[offset] & 255 & 112;
					switch(vertical) {
						case 0:
							layer.setVertical(1);
							break;
						case 16:
							layer.setVertical(2);
							break;
						case 32:
							layer.setVertical(0);
					}

					int second = offset + 1;
					if((this.buffer[second] & 255 & 1) != 0) {
						layer.setWrapped(true);
					} else {
						layer.setWrapped(false);
					}

					if((this.buffer[second] & 255 & 2) == 0) {
						layer.setShrink(true);
					} else {
						layer.setShrink(false);
					}

					byte[] current = this.buffer;
					offset += 2;
					int third = current[offset] & 255;
					switch(((third & 3) << 6) + ((current[second] & 255 & 252) >> 2)) {
						case 1:
							layer.pattern = 1;
							break;
						case 2:
							layer.pattern = 2;
							break;
						case 4:
						case 5:
						case 6:
						case 7:
						case 8:
						case 9:
						case 10:
							break;
						default:
							layer.pattern = 0;
					}

					if((third & 4) == 0) {
						layer.setItalic(false);
					} else {
						layer.setItalic(true);
					}

					if((this.buffer[offset] & 255 & 8) == 0) {
						layer.setUnderline(false);
					} else {
						layer.setUnderline(true);
					}

					int border = this.buffer[offset] & 255 & 240;
					switch(border) {
						case 0:
							layer.setBorderStyle(0);
							break;
						case 16:
							layer.setBorderStyle(7);
							break;
						case 32:
							layer.setBorderStyle(1);
							break;
						case 48:
							layer.setBorderStyle(8);
							break;
						case 64:
							layer.setBorderStyle(2);
							break;
						case 80:
							layer.setBorderStyle(4);
							break;
						case 96:
							layer.setBorderStyle(3);
							break;
						case 112:
							layer.setBorderStyle(5);
					}
					break;
				}
				case 1154:
					this.reader.skip(1L);
					return;
				default:
					this.reader.skip((long)this.reader.getOffset());
			}
		}
	}

	public final void readProtection() {
		this.buffer = this.reader.readBytes();
		ObjectFlags protection = this.document.getProtection();
		protection.setPasswordHash(LittleEndian.readUShort(0, this.buffer));
		byte[] data = this.buffer;
		protection.visibleInTab = data[2] == 0;
		protection.printed = data[6] != 1;
		protection.snapped = data[10] != 1;
		protection.visible = data[14] != 1;
		protection.printable = data[18] != 1;
		protection.enabled = data[22] != 1;
		protection.selected = data[26] != 1;
		protection.autoSize = data[30] != 1;
		protection.protectedFlag = data[34] != 1;
		protection.readOnly = data[38] != 1;
		protection.locked = data[42] != 1;
		protection.fixedSize = data[46] != 1;
		protection.wrapped = data[50] != 1;
		protection.encrypted = data[54] != 1;
		protection.centered = data[58] != 1;
		protection.enabledMark = data[62] != 1;
	}

	public final void readBreaks(PageBreakList breaks) {
		LittleEndian.readInt(0, this.buffer = this.reader.readBytes());

		while(true) {
			int tag = this.reader.readVarint();
			switch(tag) {
				case 393:
					this.reader.skip(1L);
					return;
				case 396:
					this.readPageBreak(false, null, breaks);
					break;
				default:
					this.reader.skip((long)this.reader.getOffset());
			}
		}
	}

	public final void readVerticalBreaks(VerticalPageBreakRecord breaks) {
		LittleEndian.readInt(0, this.buffer = this.reader.readBytes());

		while(true) {
			int tag = this.reader.readVarint();
			switch(tag) {
				case 395:
					this.reader.skip(1L);
					return;
				case 396:
					this.readPageBreak(true, breaks, null);
					break;
				default:
					this.reader.skip((long)this.reader.getOffset());
			}
		}
	}

	public final void readFont() {
		byte[] data = this.buffer = this.reader.readBytes();
		Font font = new Font(false);
		font.enabled = LittleEndian.readInt(0, data) != 1;
		font.bold = (this.buffer[4] & 255 & 1) == 1;
		font.name = FontUtil.toFontName(LittleEndian.readInt(8, this.buffer));
		byte flags = this.buffer[12];
		font.hasBlob = (flags & 255 & 1) == 1;
		font.italic = (flags & 255 & 2) == 2;
		int[] offset = new int[]{14};
		font.family = com.google.android.gms.internal.measurement.y0_2.nextWideString(this.buffer, offset);
		int next = offset[0];
		if(font.hasBlob) {
			byte[] blob = new byte[LittleEndian.readInt(next, this.buffer) + 8];
			font.blob = blob;
			System.arraycopy(this.buffer, next, blob, 0, blob.length);
		} else {
			String target = com.google.android.gms.internal.measurement.y0_2.nextWideString(this.buffer, new int[]{next});
			HyperlinkEntry entry = this.registry.findFont(target);
			if(entry != null) {
				font.fallbackUrl = entry.resolvedUrl;
			}
		}

		this.registry.fonts.put("\u0000s" + font.name, font);
	}
}
