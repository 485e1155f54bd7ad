/*
 * Serializes a StyleBuilder and the ShapeNode2 linked to it into a PacketWriter as a sequence of
 * records, each opened with writeHeader and closed with finish. The four-argument constructor
 * finds the shape whose depth equals the builder's offset. writeSymbol then writes, in a fixed
 * order, the style, shape, chunked-text, per-value, 0x0802 and 0x0803 records, an optional 0x0805
 * record, and an optional 0x0806 range record followed by 0x0807 items. writeShapeRecord writes
 * one self-contained 2166 record for a shape. Both paths share writeFlags, writeVisibility and
 * writeTypeRecord, which read the mutable entry field, so entry must be set before any of them
 * runs.
 */
package app.layout;

import app.bytes.LittleEndian;
import app.chart.ChartUtils;
import app.geometry.PathFactory;
import app.text.StringUtil;
import app.util.ListUtil;
import app.text.ViewFinder;

/**
 * Writes the records that describe a {@link StyleBuilder} and its {@link ShapeNode2}
 * to a {@link PacketWriter}.
 */
public final class RecordWriter2 {
  /**
   * Supplies the helper list searched by the four-argument constructor and the sheet list searched
   * by writeShapeRecord.
   */
  public final Workbook context;

  /**
   * The {@link StyleBuilder} to write.
   */
  public StyleBuilder descriptor;
  
  /**
   * The {@link PacketWriter} to write to.
   */
  public final PacketWriter output;
  
  /**
   * Only its low byte is read, by writeSymbol's range record: 3 or more adds a 4-byte zero field,
   * and 4 or more adds a priority field to each 0x0807 item. With the default 3, only the zero
   * field is written.
   */
  public byte flags = 3;
  /**
   * Shape read by writeFlags, writeVisibility and writeTypeRecord; set by the four-argument
   * constructor or replaced by each writeShapeRecord call.
   */
  public ShapeNode2 entry;

  /**
   * Constructs an {@code RecordWriter2} for the given context and output stream.
   *
   * @param context   the Workbook context
   * @param output    the {@link PacketWriter} to write to
   */
  public RecordWriter2(Workbook context, PacketWriter output) {
    // Leaves descriptor and entry null, so writeSymbol cannot run on this instance until both are
    // assigned; writeShapeRecord sets entry itself.
    this.context = context;
    this.output = output;
  }
  
  public RecordWriter2(Workbook context, StyleBuilder descriptor, PacketWriter output, byte flags) {
  	this.descriptor = descriptor;
  	this.context = context;
  	this.output = output;
  	
  	// Linear scan for the first item whose depth equals descriptor.offset; every item is cast to
  	// ShapeNode2. If nothing matches, entry stays null, and writeSymbol requires a match because
  	// it reads entry.flags right away.
  	ItemList5 list = context.getHelper();
  	// Find shape.
		ShapeNode2 node = null;
		int depth = descriptor.offset;
		
		for (int i = 0; i < list.size(); i++) {
			ShapeNode2 candidate = (ShapeNode2) list.items.get(i);
			if (candidate.depth == depth) {
				node = candidate;
				break;
			}
		}
		
		entry = node;
		this.flags = flags;
	}

	/**
	 * Requires both descriptor and entry to be set. The records come out in a fixed sequence, and
	 * each one depends on counts or flags computed earlier in the same method.
	 */
	public final void writeSymbol() {
		output.writeHeader(0x01AD);
		
		// Write style record.
		short flags3 = 0;
		// Bits 0x01 to 0x20 keep their positions, mode 1 adds 0x40, builder bit 0x100 moves to
		// 0x80, closed sets 0x100, bits 0x200 and 0x400 stay, and mode 2 adds 0x1000. For example,
		// flags 0x0101 with closed false and mode 0 gives 0x0081.
		int tmp = descriptor.flags;

		if ((tmp & 0x0001) != 0) {
			flags3 |= 0x0001;
		}

		if ((tmp & 0x0002) != 0) {
			flags3 |= 0x0002;
		}

		if ((tmp & 0x0004) != 0) {
			flags3 |= 0x0004;
		}

		if ((tmp & 0x0008) != 0) {
			flags3 |= 0x0008;
		}

		if ((tmp & 0x0010) != 0) {
			flags3 |= 0x0010;
		}

		if ((tmp & 0x0020) != 0) {
			flags3 |= 0x0020;
		}

		if (descriptor.getMode() == 1) {
			flags3 |= 0x0040;
		}

		tmp = descriptor.flags;

		if ((tmp & 0x0100) != 0) {
			flags3 |= 0x0080;
		}

		if (descriptor.closed) {
			flags3 |= 0x0100;
		}

		if ((tmp & 0x0200) != 0) {
			flags3 |= 0x0200;
		}

		if ((tmp & 0x0400) != 0) {
			flags3 |= 0x0400;
		}

		if (descriptor.getMode() == 2) {
			flags3 |= 0x1000;
		}

		output.writeBytes(flags3, 0x0002);
		output.writeBytes(descriptor.size, 0x0002);
		// Builder bits 0x4000 through 0x80000 are shifted down by 14 places into 0x01 through
		// 0x20. For example, 0x8000 becomes 0x0002.
		int flags2 = 0;
		
		tmp = descriptor.flags;
	  if ((tmp & 0x4000) != 0) {
	    flags2 |= 0x0001;
	  }

		if ((tmp & 0x8000) != 0) {
			flags2 |= 0x0002;
		}

		if ((tmp & 0x10000) != 0) {
			flags2 |= 0x0004;
		}

		if ((tmp & 0x20000) != 0) {
			flags2 |= 0x0008;
		}

		if ((tmp & 0x40000) != 0) {
			flags2 |= 0x0010;
		}
		
		if ((tmp & 0x80000) != 0) {
			flags2 |= 0x0020;
		}

		output.writeBytes(flags2, 0x0002);
		output.writePadding(4);
		output.writeString(descriptor.name);
		output.writePadding(2);
		output.finish();
		
		// Write shape record.
		output.writeHeader(0x00DC);
		// Starts from entry.flags; the presence flags below are ORed on top of it.
		short kind = (short) entry.flags;
		// The chunk counts are written into the 0x00DC header, and the matching 205 records follow
		// it, so each count must equal the number of records writeChunks will emit. For a text
		// style, primaryChunks counts hint chunks; for a page setup, it counts title2 chunks.
		int primaryChunks = 0;
		int secondaryChunks = 0;
		int alternateChunks = 0;
		int labelChunks = 0;
		boolean hasSecond = false;
		boolean hasPrimary = false;
		boolean hasThird = false;
		boolean isTextStyle = false;
		
		// Check variation.
		switch(entry.getOrientation()) {
			// A text style always counts its hint, so the hint must be non-null because chunkCount
			// reads its length. The label is counted only when it is non-empty.
			case 0x04:
				TextStyle style = (TextStyle)entry;
				
				primaryChunks = chunkCount(style.hint);

				if (!StringUtil.isEmpty(style.label)) {
					labelChunks = chunkCount(style.label);
				}

				isTextStyle = true;
				break;
			// Orientations 0x67 and 0x06 carry no chunked text, so every count stays zero and no
			// presence bit is set.
			case 0x67:
			case 0x06:
				break;
			default:
				PageSetup page = (PageSetup)entry;
			
				if (!StringUtil.isEmpty(page.title2)) {
					primaryChunks = chunkCount(page.title2);
					hasPrimary = true;
				}
			
				// Type 1 puts sheetName in the alternate slot (bit 0x08), which is written before
				// the values. Every other type uses the secondary slot (bit 0x20), which is
				// written after them. Either flag is set even when sheetName is empty.
				if (entry.flags != 1) {
					if (!StringUtil.isEmpty(page.sheetName)) {
						secondaryChunks = chunkCount(page.sheetName);
					}
					hasSecond = true;
				} else {
					if (!StringUtil.isEmpty(page.sheetName)) {
						alternateChunks = chunkCount(page.sheetName);
					}
					hasThird = true;
				}
				break;
		}
		
		if (hasThird) {
			kind |= 0x0008;
		}
		
		if (hasPrimary) {
			kind |= 0x0010;
		}
		
		if (hasSecond) {
			kind |= 0x0020;
		}
		
		if (isTextStyle) {
			kind |= 0x0040;
		}
		
		if (entry.selected) {
			kind |= 0x0080;
		}
		
		if (entry.flags == 4) {
			TextStyle style = (TextStyle)entry;
			
			if ((style.flags2 & 0x0100) != 0) {
				kind |= 0x0100;
			}
		}
		
		output.writeBytes(kind, 0x0002);
		// Number of entries in the style list, or zero when there is none. It sizes both the count
		// field here and the loop of per-value records below.
		int tmp1 = 0;

		if (entry.style != null) {
			tmp1 = entry.style.size();
		}

		output.writeBytes(tmp1, 0x0002);
		output.writeBytes(primaryChunks, 0x0002);
		output.writeBytes(labelChunks, 0x0002);
		output.writeBytes(secondaryChunks, 0x0002);
		output.writeBytes(alternateChunks, 0x0002);
		output.finish();
		
		// Continuation records follow in this order: title2, type-1 sheetName, text-style hint and
		// label, the per-value records, then the secondary sheetName.
		if (hasPrimary) {
			writeChunks(((PageSetup)entry).title2, primaryChunks);
		}
		
		if (hasThird) {
			writeChunks(((PageSetup)entry).sheetName, alternateChunks);
		}
		
		// Write style part.
		if (isTextStyle) {
			TextStyle style = (TextStyle)entry;
			writeChunks(style.hint, primaryChunks);
			if (labelChunks != 0) {
				writeChunks(style.label, labelChunks);
			}
		}

		if(tmp1 > 0) {
			RowList list = entry.getStyle();
			
			for (int i = 0; i < tmp1; i++) {
				// The key goes through writeChunks with a count of 1. A 300-character key still
				// yields two 205 records, one of 203 characters and one of 97, because the
				// trailing write in writeChunks emits the remainder.
				LazyValue value = list.getItem(i);
				
				// Write key.
				writeChunks(value.stringValue, 1);
			
				// Write data.
				output.writeHeader(0x00DC);
				// Layout is index, then cached bit 0x08 ORed with the storage code, then the type
				// code, then the boolean word. Kind 1 stores text, kind 0 stores raw bytes, and
				// every other kind stores a typed value with type code 0x0004 for Boolean, 0x0800
				// for Integer, 0x0001 for Double, and 0x0002 for anything else or null.
				output.writeBytes(value.index, 2);
				int value6 = value.cached ? 8 : 0;
				int value7 = 0;
				// Storage: 0 = text, 1 = typed value, 2 = raw bytes.
				int value8 = 0;
				int value9 = 0;

				switch(value.kind) {
					case 1:
						break;
					case 0:
						value8 = 0x0002;
						break;
					default:
						value8 = 0x0001;
						
						if (value.value != null) {
							int valueType = ChartUtils.getTypeCode(value.value.getClass());
							
							if (valueType == 3) { // Boolean
								value9 = 0x0004;
								value7 = ((Boolean)value.value).booleanValue() ? 0x0001 : 0x0000;
							} else if (valueType == 9) { // Integer
								value9 = 0x0800;
							} else if (valueType == 14) { // Double
								value9 = 0x0001;
							} else {
								value9 = 0x0002;
							}
						} else {
							value9 = 0x0002;
						}
						break;
				}
				
				// Write flags, type and data.
				output.writeBytes(value6 | value8, 2);
				output.writeBytes(value9, 2);
				output.writeBytes(value7, 2);

				if (value8 == 0) {
					String text;
					
					if (value.value != null) {
						text = ListUtil.valueToString(value.value);
					} else {
						text = "";
					}
					
					output.writeString(text);
				} else {
					// Raw bytes and doubles are copied straight into output.buffer at
					// output.position, and the position is advanced by hand instead of going
					// through writeBytes.
					byte[] data = output.buffer;
					
					if (value8 != 1) {
						byte[] raw = (byte[]) value.value;
						System.arraycopy(raw, 0, data, output.position, raw.length);
						output.position += raw.length;
					} else {
						switch(value9) {
							case 1:
								byte[] bytes = LittleEndian.doubleToBytes((Double)value.value);
								System.arraycopy(bytes, 0, data, output.position, 8);
								output.position += 8;
								break;
							// A Boolean has no payload, because its value was already written in
							// the boolean word above.
							case 4: // Boolean
								break;
							case 2:
								String text;
								
								if (value.value != null) {
									text = ListUtil.valueToString(value.value);
								} else {
									text = "";
								}
								
								output.writeString(text);
								break;
							// Only type code 0x0800 (Integer) reaches this branch, and it writes
							// four bytes.
							default: // Integer
								output.writeBytes((Integer)value.value, 4);
						}
					}
				}
					
				output.finish();
			}
		}

		if (hasSecond) {
			writeChunks(((PageSetup) entry).sheetName, secondaryChunks);
		}
		
		// Append raw record data.
		byte[] bytes = descriptor.data;
		
		// The builder's raw data is written directly to the underlying stream, outside any header
		// and finish pair, so it sits between the previous finished record and the next header.
		if (bytes != null) {
			output.output.write(bytes);
		}
		
		// Write shape record.
		output.writeHeader(0x0802);
		// The record id is repeated as a 4-byte field. The lock state follows, then flags4:
		// builder bits 0x800 to 0x01, 0x1000 to 0x02, 0x2000000 to 0x10, 0x4000000 to 0x40, and
		// 0x2000 to 0x80.
		output.writeBytes(0x0802, 0x0004);
		output.writeBytes(0, 0x0002);
		output.writeBytes(descriptor.locked ? 0x0001 : 0, 0x0002);
		int flags4 = 0;
		tmp = descriptor.flags;
		
		if ((tmp & 0x0800) != 0) {
			flags4 |= 0x0001;
		}
		
		if ((tmp & 0x1000) != 0) {
			flags4 |= 0x0002;
		}
		
		if ((tmp & 0x2000000) != 0) {
			flags4 |= 0x0010;
		}
		
		if ((tmp & 0x4000000) != 0) {
			flags4 |= 0x0040;
		}
		
		if ((tmp & 0x2000) != 0) {
			flags4 |= 0x0080;
		}
		
		output.writeBytes(flags4, 0x0004);
		output.writeBytes(0x0000, 0x0002);
		byte length = 16;
		output.writeByte(length);
		output.writeByte((byte)0);
		output.writeString(descriptor.name);
		output.writePadding(2);
		output.finish();
	
		// Write style record.
		output.writeHeader(0x0803);
		// flags5 sets 0x01 from kind bit 1 and sets 0x02 when kind bit 64 is clear, which inverts
		// that bit. A text style also maps flags2 bit 2 to 0x04 and bit 1 to 0x80.
		output.writeBytes(0x0803, 0x0004);
		output.writeBytes(entry.flags, 0x0002);
		flags3 = entry.kind;
		short flags5 = 0;
		
		if ((flags3 & 1) != 0) {
			flags5 |= 0x0001;
		}
		
		if ((flags3 & 64) == 0) {
			flags5 |= 0x0002;
		}
		
		if (entry.flags == 4) {
			TextStyle style = (TextStyle)entry;
			flags3 = style.flags2;
			
			if ((flags3 & 2) != 0) {
				flags5 |= 0x0004;
			}
			
			if ((flags3 & 1) != 0) {
				flags5 |= 0x0080;
			}
		}
		
		output.writeBytes(flags5, 0x0002);
		writeFlags();
		// 1 only for orientation 0x06, the same case that appends a 0x0805 record below.
		int variation = entry.getOrientation() != 0x06 ? 0 : 1;
		output.writeBytes(variation, 0x0002);
		output.writeByte(entry.weight);
		output.writeByte(entry.scale);
		output.writeByte(entry.phase);
		output.writePadding(3);
		output.writeBytes(0, 0x0002);
		output.writeBytes(0, 0x0002);
		output.writeBytes(entry.count, 0x0002);
		writeVisibility();
		
		// Write style data.
		ItemList5 styleList = entry.style;
		tmp1 = (styleList != null) ? styleList.size() : 0;
		
		output.writeBytes(tmp1, 0x0002);

		// Each value gets one short: kind 0 gives 2, kind 2 gives 1, and any other kind gives 0,
		// with 0x08 added when the value is dirty.
		for (int i = 0; i < tmp1; i++) {
			LazyValue value = entry.style.getItem(i);
			tmp = 0;
			
			switch(value.kind) {
				case 0:
					tmp = 0x0002;
					break;
				case 2:
					tmp = 0x0001;
					break;
				default:
					tmp = 0x0000;
					break;
			}
			
			if (value.dirty) {
				tmp |= 0x0008;
			}
			
			output.writeBytes(tmp, 0x0002);
		}
		
		output.finish();
		// The 0x0803 record is already finished here, so writeTypeRecord(false) opens and closes
		// its own 0x0805 record.
		if (entry.getOrientation() == 0x06) {
			writeTypeRecord(false);
		}
		
		// Write the optional range record.
		if ((descriptor.helper != null && descriptor.helper.visible) || descriptor.secondary != null || descriptor.primary != null) {
			// Written when the builder's helper is visible or when either item list exists; every
			// field after the range bounds is then read through getHelper().
			output.writeHeader(0x0806);
			output.writeBytes(0x0806, 0x0002);
			output.writeByte((byte)1);
			output.writeByte((byte)0);
			CellRange2 tag = descriptor.getHelper().getRange();

			output.writeBytes(tag.minRow, 0x0002);
			output.writeBytes(tag.maxRow, 2);
			output.writeBytes(tag.minColumn, 2);
			output.writeBytes(tag.maxColumn, 2);
			ItemList5 secondary = descriptor.secondary;
			int num8 = (secondary != null) ? secondary.size() : 0;
			// Fixed size 28 plus 2 and the encoded length for each secondary label. For example,
			// two labels of encoded length 5 give 28 + 7 + 7 = 42.
			int num7 = 28;
			
			if (num8 > 0) {
				for (int i = 0; i < num8; i++) {
					num7 += 2 + ViewFinder.encodedLength(descriptor.secondary.getElement(i).label);
				}
			}
			
			output.writeBytes(num7, 0x0002);
			output.writeBytes(12, 0x0002);
			flags2 = 0;
			tmp = descriptor.limit;

			if ((tmp & 0x0001) != 0) {
				flags2 |= 0x0001;
			}

			if ((tmp & 0x0002) != 0) {
				flags2 |= 0x0002;
			}

			if ((tmp & 0x0004) != 0) {
				flags2 |= 0x0004;
			}

			int tmp12 = descriptor.getHelper().visible ? 0x0010 : 0;

			if (descriptor.getHelper().locked) {
				tmp12 |= 0x0020;
			}
			
			if (descriptor.getHelper().hidden) {
				tmp12 |= 0x0040;
			}
			
			tmp = descriptor.limit;
				
			if ((tmp & 0x0008) != 0) {
				tmp12 |= 0x0080;
			}
				
			if ((tmp & 0x0010) != 0) {
				tmp12 |= 0x0200;
			}
				
			// Limit bits 5 to 9 move to bits 10 to 14. For example, limit 0x60 gives (0x60 >> 5) &
			// 0x1F = 3, which becomes 3 << 10 = 0xC00.
			int num12 = (tmp >> 5) & 0x1F;
			tmp12 |= num12 << 10;
			output.writeBytes(flags2, 0x0002);
			output.writeBytes(tmp12, 0x0002);
			output.writeBytes(descriptor.getHelper().format & 0xFF, 0x0004);
				
			ItemList5 primary = descriptor.primary;
			int num10 = (primary != null) ? primary.size() : 0;
				
			output.writeBytes(num10, 0x0004);
			output.writeBytes(num8, 0x0004);
			output.writeBytes(descriptor.lastIndex, 0x0004);
			output.writeBytes(descriptor.count, 0x0002);
			output.writeBytes(descriptor.mark, 0x0002);
				
			// Reads the instance field flags, masked to its unsigned low byte.
			int num13 = flags & 0xFF;
				
			if (num13 >= 3) {
				output.writeBytes(0, 0x0004);
			}
				
			if (num8 > 0) {
				for (int i = 0; i < num8; i++) {
					output.writeString(descriptor.secondary.getElement(i).label);
				}
			}
			
			output.finish();
				
			// Each primary item gets its own 0x0807 record, written after the 0x0806 record is
			// finished.
			if (num10 > 0) {
				for (int i = 0; i < num10; i++) {
					ParseCursor cars3 = descriptor.primary.getElement(i);
					output.writeHeader(0x0807);
					output.writeBytes(0x0807, 0x0004);
					// Offset bits are repacked: 0x1 to 1, 0x2 to 2, 0x20 to 4, bits 8 to 15 to
					// bits 3 to 10, 0x4 to 0x800, 0x10 to 0x2000, and 0x8 to 0x8000. For example,
					// 0x0305 gives 1 | (3 << 3) | 0x800 = 0x819.
					int tmp14 = cars3.offset;
					tmp = (tmp14 & 0x0001) != 0 ? 1 : 0;
					
					if ((tmp14 & 0x0002) != 0) {
						tmp |= 0x0002;
					}
					
					if ((tmp14 & 0x0020) != 0) {
						tmp |= 0x0004;
					}
					
					num12 = (tmp14 >> 8) & 255;
					tmp |= num12 << 3;
					
					if ((tmp14 & 0x0004) != 0) {
						tmp |= 0x0800;
					}
					
					if ((tmp14 & 0x0010) != 0) {
						tmp |= 0x2000;
					}
					
					if ((tmp14 & 0x0008) != 0) {
						tmp |= 0x8000;
					}
					
					output.writeBytes(tmp, 0x0004);
					output.writeBytes(cars3.count, 0x0004);
					
					if (num13 >= 4) {
						int indexs3 = cars3.priority;
					
						// A priority of -1 falls back to the item's count.
						if (indexs3 == -1) {
							indexs3 = cars3.count;
						}
					
						output.writeBytes(indexs3, 0x0004);
					}
				
					output.writeString(cars3.label);
					output.finish();
				}
			}
		}
	}

	/**
	 * Replaces entry, so later helper calls describe this shape. Writes one 2166 record with all
	 * strings inline through the length-prefixed writeString.
	 */
	public final void writeShapeRecord(ShapeNode2 shape) {
		this.entry = shape;
		Object reference = shape.link;
		boolean named = false;
		
		// Use the qualified name of the style that points at this shape, if any.
		search:
		for (int i = 0; i < context.sheetList.size(); i++) {
			// Sheets without styles are skipped. The first builder whose offset equals the shape's
			// depth supplies a "sheet!builder" reference and sets named, and the labeled break
			// leaves both loops at once.
			StyleList styles = context.sheetList.getSheet(i).styles;
			
			if (styles == null) {
				continue;
			}
			
			for (int j = 0; j < styles.size(); j++) {
				if (styles.getBuilder(j).offset == shape.depth) {
					StyleBuilder builder = styles.getBuilder(j);
					Worksheet sheet = context.sheetList.getSheet(i);
					reference = PathFactory.concat(sheet.name, "!").append(builder.name).toString();
					named = true;
					break search;
				}
			}
		}
		
		output.writeHeader(2166);
		output.writeBytes(2166, 0x0004);
		output.writeBytes(entry.flags, 0x0002);
		// Options bits are: selected 0x01, text-style flags2 bit 0x100 to 0x02, non-empty caption
		// 0x04, and kind bits 0x04, 0x80, 0x08, 0x10, 0x20 and 0x40 to 0x08 through 0x100.
		int options = shape.selected ? 1 : 0;
		boolean hasCaption;
		
		if (shape.flags == 4) {
			TextStyle style = (TextStyle) shape;
			
			if ((style.flags2 & 0x0100) != 0) {
				options |= 0x0002;
			}
			
			hasCaption = !StringUtil.isEmpty(style.caption);
			
			if (hasCaption) {
				options |= 0x0004;
			}
		} else {
			hasCaption = false;
		}
		
		short kind = shape.kind;
		
		if ((kind & 0x0004) != 0) {
			options |= 0x0008;
		}
		
		if ((kind & 0x0080) != 0) {
			options |= 0x0010;
		}
		
		if ((kind & 0x0008) != 0) {
			options |= 0x0020;
		}
		
		if ((kind & 0x0010) != 0) {
			options |= 0x0040;
		}
		
		if ((kind & 0x0020) != 0) {
			options |= 0x0080;
		}
		
		if ((kind & 0x0040) != 0) {
			options |= 0x0100;
		}
		
		output.writeBytes(options, 0x0002);
		ItemList5 styleList = entry.style;
		int valueCount = (styleList != null) ? styleList.size() : 0;
		
		// Values are written only when kind bit 0x80 is set; otherwise the count is forced to zero
		// and the loop below is skipped.
		if ((entry.kind & 0x0080) == 0) {
			valueCount = 0;
		}
		
		output.writeBytes(valueCount, 0x0004);
		kind = shape.kind;
		int flags3 = 0;
		
		if ((kind & 0x0001) != 0) {
			flags3 |= 0x0001;
		}
		
		if ((kind & 0x0002) != 0) {
			flags3 |= 0x0002;
		}
		
		if (shape.flags == 4) {
			short styleFlags = ((TextStyle) shape).flags2;
			
			if ((styleFlags & 0x0002) != 0) {
				flags3 |= 0x0004;
			}
			
			if ((styleFlags & 0x0001) != 0) {
				flags3 |= 0x0080;
			}
		}
		
		// Locked adds 0x10 to the kind-derived flags.
		output.writeBytes(shape.locked ? flags3 | 0x0010 : flags3, 0x0002);
		writeFlags();
		output.writeByte(entry.weight);
		output.writeByte(entry.scale);
		output.writeByte(entry.phase);
		output.writeBytes(entry.count, 0x0002);
		writeVisibility();
		
		int alignment;
		
		// Alignment 2 is written as 1, 3 as 2, and every other value as 0.
		switch (entry.alignment) {
			case 2:
				alignment = 1;
				break;
			case 3:
				alignment = 2;
				break;
			default:
				alignment = 0;
				break;
		}
		
		output.writeBytes(alignment, 0x0004);
		int direction;
		
		// Order 2 and 3 are swapped on output (2 to 3, 3 to 2), 1 stays 1, and anything else
		// becomes 0.
		switch (entry.order) {
			case 1:
				direction = 1;
				break;
			case 2:
				direction = 3;
				break;
			case 3:
				direction = 2;
				break;
			default:
				direction = 0;
				break;
		}
		
		output.writeByte((byte) direction);
		output.writePadding(1);
		writeString(entry.title);
		writeString(entry.tag);
		writeString(entry.text);
		writeString(entry.description);
		writeString(entry.altText);
		
		if (hasCaption) {
			writeString(entry.flags == 4 ? ((TextStyle) entry).caption : null);
		}
		
		if (valueCount > 0 && (entry.kind & 0x0080) != 0) {
			RowList list = entry.getStyle();
			
			for (int i = 0; i < valueCount; i++) {
				LazyValue value = list.getItem(i);
				writeString(value.stringValue);
				int boolValue;
				int typeCode;
				int storage;
				
				// Every kind except 1 is written as typed storage. Each value then takes an 8-byte
				// slot: a Double fills all 8, an Integer takes 4 plus 4 padding, a Boolean takes 1
				// plus 7 padding, and any other type takes 8 padding followed by its text.
				if (value.kind != 1) {
					if (value.value != null) {
						int valueType = ChartUtils.getTypeCode(value.value.getClass());
						
						if (valueType == 3) { // Boolean
							boolValue = ((Boolean) value.value).booleanValue() ? 1 : 0;
							typeCode = 4;
						} else if (valueType == 9) { // Integer
							boolValue = 0;
							typeCode = 2048;
						} else if (valueType == 14) { // Double
							boolValue = 0;
							typeCode = 1;
						} else {
							boolValue = 0;
							typeCode = 2;
						}
					} else {
						boolValue = 0;
						typeCode = 2;
					}
					
					storage = 1;
				} else {
					value.getStringValue();
					boolValue = 0;
					typeCode = 0;
					storage = 0;
				}
				
				output.writeByte((byte) storage);
				output.writePadding(1);
				output.writeBytes(value.index, 0x0002);
				output.writeBytes(value.cached ? 1 : 0, 0x0002);
				
				if (value.kind == 1) {
					writeString(value.getStringValue());
				} else if (typeCode == 1) {
					byte[] bytes = LittleEndian.doubleToBytes((Double) value.value);
					System.arraycopy(bytes, 0, output.buffer, output.position, 8);
					output.position += 8;
				} else if (typeCode == 2048) {
					output.writeBytes((Integer) value.value, 0x0004);
					output.writePadding(4);
				} else if (typeCode == 4) {
					output.writeByte((byte) boolValue);
					output.writePadding(7);
				} else {
					output.writePadding(8);
					output.writeString(value.value == null ? "" : ListUtil.valueToString(value.value));
				}
			}
		}
		
		ShapeNode2 current = entry;
		int type = current.flags;
		
		// Type 6 embeds the type data through writeTypeRecord(true), with no header or finish of
		// its own, so it lands inside this record.
		if (type == 1) {
			PageSetup page = (PageSetup) current;
			writeString(named ? null : page.sheetName);
		} else if (type == 4) {
			TextStyle style = (TextStyle) current;
			writeNullableString(style.hint);
			writeNullableString(style.caption);
		} else if (type == 5) {
			PageSetup page = (PageSetup) current;
			output.writeBytes(current.getAnchor().index, 0x0004);
			output.writeBytes(1, 0x0002);
			output.writeBytes(0, 0x0002);
			output.writePadding(6);
			output.writePadding(2);
			writeString(page.sheetName);
		} else if (type == 6) {
			writeTypeRecord(true);
		}
		
		type = entry.flags;
		// When a qualified name was found, title2 and sheetName are replaced with empty markers,
		// because the reference carries the name instead.
		writeNullableString((type == 1 || type == 5) && !named ? ((PageSetup) entry).title2 : null);
		writeNullableString(entry.flags == 1 && !named ? ((PageSetup) entry).sheetName : null);
		writeNullableString(entry.flags == 4 ? ((TextStyle) entry).label : null);
		
		// Tag byte 1 is followed by a string, tag 2 by a 2-byte integer, and tag 0 means no
		// reference.
		if (reference instanceof String) {
			output.writeByte((byte) 1);
			writeString((String) reference);
		} else if (reference instanceof Integer) {
			output.writeByte((byte) 2);
			output.writeBytes((Integer) reference, 0x0002);
		} else {
			output.writeByte((byte) 0);
		}
		
		output.finish();
	}
	
	/**
	 * With force false, this writes a complete 0x0805 record. With force true, it skips the header
	 * and finish and appends to whatever record the caller has open. It requires entry to be a
	 * ChartNode.
	 */
	public final void writeTypeRecord(boolean force) {
		ChartNode node = (ChartNode)entry;
		
		if (!force) {
			output.writeHeader(0x0805);
		}
		
		output.writeBytes(0x0805, 0x0004);
		int tmp = node.options;
		// Starts at 3 when options bit 0x1000 is set and at 1 otherwise. Low option bits 0 map to
		// mode 0, 2 to mode 2, and 1 or 3 to mode 1.
		int num1 = ((tmp & 0x1000) != 0 ? 1 : 0) != 0 ? 3 : 1;
		int num3 = tmp & 0x0003;
		int num2 = 0;
		
		switch (num3) {
		case 0:
			num2 = 0;
			break;
		case 2:
			num2 = 2;
			break;
			default:
				num2 = 1;
				break;
		}

		switch (num2) {
		case 1:
			num1 |= 0x0004;
			break;
		case 2:
			num1 |= 0x0008;
			// Writing also changes the node: mode 2 calls setOptions(2), and the options are
			// re-read afterwards.
			node.setOptions(2);
			break;
		}

		// Options may have changed above.
		tmp = node.options;

		// Merge type.
		num1 |= ((tmp & 0x00200000) != 0 ? 1 : 0) != 0 ? 0x0010 : 0;
		// For example, options 0x1002 gives num1 = 3, then mode 2 adds 0x08, then this line adds
		// 0x8000, giving 0x800B before the kind bits are shifted in at bit 5.
		num1 |= 0x8000;
		int kind = node.chartType;
		num1 |= ChartNode.encodeKind(kind) << 5;
		output.writeBytes(num1, 0x0004);
		output.writeBytes(node.codePage, 0x0004);
		
		int flags2 = 0;
		// Option bits 0x2000, 0x4000, 0x8000, 0x10000, 0x400000 and 0x20000 map in that order to
		// 0x01 through 0x20.
		flags2 |= ((tmp & 0x00002000) != 0 ? 1 : 0) != 0 ? 0x0001 : 0;
		flags2 |= ((tmp & 0x00004000) != 0 ? 1 : 0) != 0 ? 0x0002 : 0;
		flags2 |= ((tmp & 0x00008000) != 0 ? 1 : 0) != 0 ? 0x0004 : 0;
		flags2 |= ((tmp & 0x00010000) != 0 ? 1 : 0) != 0 ? 0x0008 : 0;
		flags2 |= ((tmp & 0x00400000) != 0 ? 1 : 0) != 0 ? 0x0010 : 0;
		flags2 |= ((tmp & 0x00020000) != 0 ? 1 : 0) != 0 ? 0x0020 : 0;
		output.writeBytes(flags2, 0x0004);
		
		ItemList5 points = node.points;
		int depth = (points != null) ? points.size() : 0;
		
		output.writeBytes(depth, 0x0004);
		output.writeByte((byte)node.hint);
		output.writeByte((byte)node.label);
		
		if (depth > 0) {
			for (int i = 0; i < depth; i++) {
				if (node.points == null) {
					node.points = new RecordList3(3);
				}
				
				Size2 point = node.points.items.get(i);
				// Each point is written as height then width, four bytes each.
				output.writeBytes(point.height, 0x0004);
				output.writeBytes(point.width, 0x0004);
			}
		}
		
		output.writeString(node.text);
		
		if (!force) {
			output.finish();
		}
	}
	
	/**
	 * Writes a 16-bit flag word whose meaning depends on entry.flags; types not listed write 0.
	 */
	public final void writeFlags() {
		int tmp = 0;
		
		switch(entry.flags) {
			case 7:
				if (entry.flipped) {
					tmp |= 0x0001;
				}
				break;
			case 1:
				tmp |= 0x0002;
				break;
			case 4:
				TextStyle style = (TextStyle)entry;
				int value6 = style.flags2;
		
				// Text-style flags2 bits 0x04 through 0x80 are shifted down two places into 0x01
				// through 0x20.
				if ((value6 & 0x0004) != 0) {
					tmp |= 0x0001;
				}
		
				if ((value6 & 0x0008) != 0) {
					tmp |= 0x0002;
				}
		
				if ((value6 & 0x0010) != 0) {
					tmp |= 0x0004;
				}
		
				if ((value6 & 0x0020) != 0) {
					tmp |= 0x0008;
				}
		
				if ((value6 & 0x0040) != 0) {
					tmp |= 0x0010;
				}
		
				if ((value6 & 0x0080) != 0) {
					tmp |= 0x0020;
				}
		
				break;
			case 5:
				// Layout modes 1 to 5 are stored as the same number in the low three bits.
				switch (((PageSetup)entry).layoutMode) {
					case 1:
						tmp |= 0x0001;
						break;
					case 2:
						tmp |= 0x0002;
						break;
					case 3:
						tmp |= 0x0003;
						break;
					case 4:
						tmp |= 0x0004;
						break;
					case 5:
						tmp |= 0x0005;
						break;
					}
		
				RenderOptions2 options6 = entry.properties;
		
				if (options6 != null) {
					if (options6.italic) {
						tmp |= 0x0008;
					}
		
					int value8 = options6.maxLength;
		
					// maxLength bit 0x02 is inverted: 0x10 is set when that bit is clear.
					if ((value8 & 0x0002) == 0) {
						tmp |= 0x0010;
					}
		
					if (options6.bold) {
						tmp |= 0x0020;
					}
		
					if ((value8 & 0x0020) != 0) {
						tmp |= 0x0040;
					}
		
					if ((value8 & 0x0004) != 0) {
						tmp |= 0x0080;
					}
		
					if ((value8 & 0x0008) != 0) {
						tmp |= 0x0100;
					}
		
					if ((value8 & 0x0010) != 0) {
						tmp |= 0x0200;
					}
		
					if ((value8 & 0x0040) != 0) {
						tmp |= 0x0400;
					}
		
					if ((value8 & 0x0001) != 0) {
						tmp |= 0x0800;
					}
				}
		
				break;
		}
		
		output.writeBytes(tmp, 0x0002);
	}

	/**
	 * Emits 205 records of at most 203 characters. For example, 450 characters with depth 3 gives
	 * pieces 0 to 203, 203 to 406, and 406 to 450, then returns. A depth of 0 writes one record
	 * with the whole text.
	 */
	public final void writeChunks(String text, int depth) {
		int tmp = 0;
		int position = 0;
		
		for(int i = 0; i < depth; i++) {
			tmp = position + 203;
			
			if (tmp < text.length()) {
				String part = text.substring(position, tmp);
				position = tmp;
				output.writeHeader(205);
				output.writeString(part);
				output.finish();
			} else {
				String part = text.substring(position);
				output.writeHeader(205);
				output.writeString(part);
				output.finish();
				return;
			}
		}
		
		// Reached only when the given chunks did not cover the whole text.
		output.writeHeader(205);
		// If depth is smaller than chunkCount, this final record carries everything left over,
		// which can exceed 203 characters.
		output.writeString(text.substring(position));
		output.finish();
	}
	
	/**
	 * Ceiling of length / 203: 203 characters gives 1, 204 gives 2, and an empty string gives 0.
	 */
	public static int chunkCount(String text) {
		int tmp = text.length();
		return (tmp / 203) + ((tmp % 203) != 0 ? 1 : 0);
	}

	/**
	 * Text-style level 0 is written as 3, level 2 as 2, and any other level as 1. Other
	 * orientations write 0.
	 */
	public final void writeVisibility() {
		int value0 = 0;
		
		switch(entry.getOrientation()) {
			case 0x04:
				TextStyle style = (TextStyle)entry;
				
				value0 = style.level;
				
				switch (value0) {
					case 0:
						value0 = 0x0003;
						break;
					case 2:
						value0 = 0x0002;
						break;
					default:
						value0 = 0x0001;
						break;
				}
				break;
			default:
				value0 = 0x0000;
				break;
		}
		
		output.writeBytes(value0, 0x0002);
	}

	/**
   * Writes a string to the output stream with a length prefix and chunking for long strings.
   *
   * <p>If the input string is {@code null} or empty, writes a zero length.</p>
   *
   * <p>Strings are written in chunks of at most 203 characters.</p>
   *
   * @param text   the string to write, may be {@code null} or empty
   */
  public final void writeString(String text) {
    // The 4-byte prefix counts characters in the whole string. The pieces are written back to back
    // inside the current record, with no 205 headers; for example, 250 characters go out as 203
    // then 47.
    if (StringUtil.isEmpty(text)) {
      output.writeBytes(0, 0x0004);
      return;
    }
	
    output.writeBytes(text.length(), 0x0004);
    
    int pointer = 0;
    
    while (pointer < text.length()) {
    	int count = pointer + 203;
    	int start = pointer;
    	
    	if (count >= text.length()) {
    		output.writeString(text.substring(start));
    		break;
    	}
    	
    	int offset = count;
    	
    	output.writeString(text.substring(pointer, offset));
    	pointer = offset;
    }
  }

  /**
   * A 2-byte presence flag precedes the text. A non-empty value is then followed by writeString's
   * own 4-byte length, so it carries two prefixes.
   */
  public final void writeNullableString(String value) {
  	if (StringUtil.isEmpty(value)) {
  		output.writeBytes(0, 0x0002);
  		return;
  	}

  	output.writeBytes(1, 0x0002);
  	writeString(value);
  }

  /** Writes a data connection's record (writeShapeRecord), as the workbook writer calls it for each connection. */
  public final void writeEntry(ShapeNode2 connection) {
    writeShapeRecord(connection);
  }
}
