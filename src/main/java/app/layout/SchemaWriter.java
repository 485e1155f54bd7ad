/*
 * Builds the payload that PayloadWriter.write copies into an archive entry. write allocates the
 * buffer, calls prepare, then streams the buffer out, so prepare depends on buffer being set
 * first. A fixed sequence of blocks is appended from the workbook model and the chunk list's
 * tables. Most list blocks open with a header code, a four-byte item count and one record per
 * item, then close with the next code up, and a list that is empty is skipped entirely. The whole
 * payload is bracketed by codes 278 and 279, and the palette block by 473 and 474.
 */
package app.layout;

import app.bytes.LittleEndian;
import app.chart3.ChartHelper;
import app.io.ByteArrayBuffer;
import app.helpers.SnackbarHelper;
import java.util.ArrayList;

/**
 * Writes the workbook's tables into the buffer as framed record lists.
 */
public final class SchemaWriter extends PayloadWriter {

	/**
	 * The workbook is taken from the chunk list at construction, so both fields refer to the same
	 * workbook.
	 */
	public final Workbook config;
	public final ChunkList source;
	
	public SchemaWriter(ChunkList r) {
		super();
		source = r;
		config = r.workbook;
	}

	@Override
	public final void prepare() {
		
		{
			byte[] h = new byte[8];
			// 22 + 256 is code 278, and its partner 279 is the last record written.
			SnackbarHelper.writeHeader(h, 0, 22 + 256, 1, buffer, h, 0);
		}
		{
			ArrayList table = config.model.strings;
			if (table.size() != 0) {
				// The count is encoded once and written right after the 615 header. The 616 record
				// after the loop closes the list.
				byte[] b = LittleEndian.intToBytes(table.size());
				ByteArrayBuffer f = buffer;
				byte[] h = new byte[8];
				androidx.activity.d0_2.writeRecordHeader(h, 0, 615, h, 4, f, h, 0);
				buffer.write(b, 0, 4);
				for (int i = 0; i < table.size(); i++) {
					StringEntry item = (StringEntry)table.get(i);
					PacketBuffer te = new RecordPacket(4);
					int ix = item.getHash();
					String te_str = item.getText();
					// Each string record holds only the first two encoded bytes of the hash at 0,
					// with the text written as a wide string from 2.
					te.data = new byte[androidx.appcompat.widget.a_2.textRecordSize(te_str, 2, 6)];
					System.arraycopy(LittleEndian.intToBytes(ix), 0, te.data, 0, 2);
					com.google.android.gms.internal.measurement.y0_2.writeWideString(2, te_str, te.data);
					te.writeTo(buffer);
				}
				h = new byte[8];
				SnackbarHelper.writeHeader(h, 0, 616, 1, buffer, h, 0);
			}
		}
		{
			ItemList5 table = config.model.styles;
			if (table.size() != 0) {
				byte[] b = LittleEndian.intToBytes(table.size());
				ByteArrayBuffer f = buffer;
				byte[] h = new byte[8];
				androidx.activity.d0_2.writeRecordHeader(h, 0, 611, h, 4, f, h, 0);
				buffer.write(b, 0, 4);
				for (TextStyle3 te : (ItemList5<TextStyle3>) table) {
					PacketBuffer se = new BinaryRecordWriter(5, 0);
					// The size is two bytes per name character plus 25, and the name starts at 21,
					// so the name "Arial" gives a 35-byte record. Bytes 7 and 11 are never set and
					// stay zero.
					se.data = new byte[te.getName().length() * 2 + 25];
					System.arraycopy(LittleEndian.intToBytes(te.getHeight()), 0, se.data, 0, 2);
					int m = 0;
					// Italic adds 2 and strikeout adds 8; bold is the weight at 4.
					if (te.isItalic()) { m |= 2; }
					if (te.isStrikeout()) { m |= 8; }
					System.arraycopy(LittleEndian.intToBytes(m), 0, se.data, 2, 2);
					// Height, flags and weight each keep only the first two bytes of their
					// four-byte encoding.
					System.arraycopy(LittleEndian.intToBytes(te.weight), 0, se.data, 4, 2);
					se.data[6] = FormatMappings.mapScript(te.verticalAlign);
					se.data[8] = (byte)FormatMappings.fromFormatFlags(te.getUnderline());
					se.data[9] = te.family;
					se.data[10] = te.charset;
					PacketBuffer.writePaintParams(se.data, 12, te.getColor(), 64, config);
					se.data[20] = FormatMappings.parseFontScheme(te.getScheme());
					com.google.android.gms.internal.measurement.y0_2.writeWideString(21, te.getName(), se.data);
					se.writeTo(buffer);
				}
				h = new byte[8];
				SnackbarHelper.writeHeader(h, 0, 612, 1, buffer, h, 0);
			}
		}
		{
			ArrayList table = source.tables.fills;
			if (table.size() != 0) {
				byte[] b = LittleEndian.intToBytes(table.size());
				ByteArrayBuffer f = buffer;
				byte[] h = new byte[8];
				androidx.activity.d0_2.writeRecordHeader(h, 0, 603, h, 4, f, h, 0);
				buffer.write(b, 0, 4);
				for (int i = 0; i < table.size(); i++) {
					FillStyleFactory te = (FillStyleFactory)table.get(i);
					DimensionRecord2 sc = new DimensionRecord2(config);
					GradientFill gl = te.gradient;
					// A gradient record is 68 fixed bytes plus 16 per stop (8 colour, 8 position).
					// Two stops give 100 bytes, with the stops at 68 and 84. colors needs at
					// least as many entries as stops.
					sc.data = new byte[(gl != null ? gl.stops.length * 16 + 68 : 68)];
					if (gl != null) {
						// A gradient record sets bytes 0, 5 and 13 to fixed values. Byte 20 is 1
						// only for type "path" and 0 for any other type.
						sc.data[0] = 40;
						sc.data[5] = 64;
						sc.data[13] = 64;
						sc.data[20] = (byte)(("path".equals(gl.type) ? 1 : 0));
						{
							// Five doubles fill 24 to 63: the angle, then the path's left,
							// right, top and bottom. The stop count follows at 64.
							byte[] b_left = LittleEndian.doubleToBytes(gl.angle);
							int offset = 24;
							System.arraycopy(b_left, 0, sc.data, offset, 8);
							byte[] b_top = LittleEndian.doubleToBytes(gl.startX);
							System.arraycopy(b_top, 0, sc.data, offset + 8, 8);
							byte[] b_right = LittleEndian.doubleToBytes(gl.startY);
							System.arraycopy(b_right, 0, sc.data, offset + 16, 8);
							byte[] b_bottom = LittleEndian.doubleToBytes(gl.endX);
							System.arraycopy(b_bottom, 0, sc.data, offset + 24, 8);
							byte[] b_rotation = LittleEndian.doubleToBytes(gl.endY);
							System.arraycopy(b_rotation, 0, sc.data, offset + 32, 8);
						}
						int num = gl.stops.length;
						System.arraycopy(LittleEndian.intToBytes(num), 0, sc.data, 64, 4);
						int offset = 68;
						// Each stop writes its colour at offset and its position 8 bytes later, so
						// stop j starts at 68 + 16 * j.
						for (int j = 0; j < num; j++) {
							PacketBuffer.writePaintParams(sc.data, offset, gl.colors[j], 64, sc.sheet);
							offset += 8;
							{
								byte[] b_pos = LittleEndian.doubleToBytes(gl.stops[j]);
								System.arraycopy(b_pos, 0, sc.data, offset, 8);
								offset += 8;
							}
						}
					}
					else {
						// A solid fill stores its class at 0. The foreground goes to 4 unless the pattern
						// is "none", and the background goes to 12 only when the kind is not 1.
						int fillClass = FormatMappings.mapPatternIndex(
								FontUtil.parseKind((String)te.solidFill.v));
						System.arraycopy(LittleEndian.intToBytes(fillClass), 0, sc.data, 0, 4);
						if (!"none".equals((String)te.solidFill.v)) {
							PacketBuffer.writePaintParams(sc.data, 4, 
									(Colour)te.solidFill.x, 64, sc.sheet);
							if (FontUtil.parseKind((String)te.solidFill.v) != 1) {
								PacketBuffer.writePaintParams(sc.data, 12, 
										(Colour)te.solidFill.w, 64, sc.sheet);
							}
						}
					}
					sc.writeTo(buffer);
				}
				h = new byte[8];
				SnackbarHelper.writeHeader(h, 0, 604, 1, buffer, h, 0);
			}
		}
		{
			ArrayList table = source.tables.timelines;
			if (table.size() != 0) {
				byte[] b = LittleEndian.intToBytes(table.size());
				ByteArrayBuffer f = buffer;
				byte[] h = new byte[8];
				androidx.activity.d0_2.writeRecordHeader(h, 0, 613, h, 4, f, h, 0);
				buffer.write(b, 0, 4);
				for (int i = 0; i < table.size(); i++) {
					TimelineEntry outline = new TimelineEntry((BorderRecord) table.get(i));
					EntryWriter lb = new EntryWriter(config);
					// Timeline records are 51 bytes: a flag byte at 0, four 10-byte entries at 1,
					// 11, 21 and 31, and a fifth entry at 41.
					lb.data = new byte[51];
					// hasFlagA sets 2 and hasFlagB sets 1, so both flags give 3.
					lb.data[0] = (outline.hasFlagA ? (byte)2 : (byte)0);
					lb.data[0] |= (outline.hasFlagB ? 1 : 0);
					lb.writeEntry(1, outline.left);
					lb.writeEntry(11, outline.right);
					lb.writeEntry(21, outline.top);
					lb.writeEntry(31, outline.bottom);
					// When neither flag is set, the extra entry is not written and bytes 41 to 50
					// stay zero.
					if (outline.hasFlagA || outline.hasFlagB) {
						lb.writeEntry(41, outline.extra);
					}
					lb.writeTo(buffer);
				}
				h = new byte[8];
				SnackbarHelper.writeHeader(h, 0, 614, 1, buffer, h, 0);
			}
		}
		{
			ArrayList table = source.tables.formats;
			if (table.size() != 0) {
				byte[] b = LittleEndian.intToBytes(table.size());
				ByteArrayBuffer f = buffer;
				byte[] h = new byte[8];
				androidx.activity.d0_2.writeRecordHeader(h, 0, 626, h, 4, f, h, 0);
				buffer.write(b, 0, 4);
				for (int i = 0; i < table.size(); i++) {
					XfEntry f_o = (XfEntry) table.get(i);
					// This table and the next one use the same record encoding. They differ only
					// in their codes, 626/627 here and 617/618 below.
					BinaryRecord3 ra = new BinaryRecord3(9, 0);
					ra.writeFormat(f_o);
					ra.writeTo(buffer);
				}
				h = new byte[8];
				SnackbarHelper.writeHeader(h, 0, 627, 1, buffer, h, 0);
			}
		}
		{
			ArrayList table = source.tables.others;
			if (table.size() != 0) {
				byte[] b = LittleEndian.intToBytes(table.size());
				ByteArrayBuffer f = buffer;
				byte[] h = new byte[8];
				androidx.activity.d0_2.writeRecordHeader(h, 0, 617, h, 4, f, h, 0);
				buffer.write(b, 0, 4);
				for (int i = 0; i < table.size(); i++) {
					XfEntry f_o = (XfEntry) table.get(i);
					BinaryRecord3 ra = new BinaryRecord3(9, 0);
					ra.writeFormat(f_o);
					ra.writeTo(buffer);
				}
				h = new byte[8];
				SnackbarHelper.writeHeader(h, 0, 618, 1, buffer, h, 0);
			}
		}
		{
			ArrayList view = source.tables.names;
			if (view.size() != 0) {
				byte[] b = LittleEndian.intToBytes(view.size());
				ByteArrayBuffer f = buffer;
				byte[] h = new byte[8];
				androidx.activity.d0_2.writeRecordHeader(h, 0, 619, h, 4, f, h, 0);
				buffer.write(b, 0, 4);
				for (int i = 0; i < view.size(); i++) {
					DefinedName tr = (DefinedName)view.get(i);
					PacketBuffer eu = new RecordHeader(5, 0);
					String baseName = tr.name;
					int layer = 0;
					// The size is computed from the full name, before any suffix is split off.
					eu.data = new byte[androidx.appcompat.widget.a_2.textRecordSize(baseName, 2, 12)];
					{
						// a short numeric "_N" suffix is split off as the layer
						int pos = baseName.lastIndexOf('_');
						// pos != 0 stops a leading underscore from counting as a separator. For
						// "Heading_12", the suffix "12" is numeric, shorter than four characters
						// and has no dot, so layer becomes 12 and the lookup uses "Heading". For
						// "Heading_1.5", the dot blocks the split and layer stays 0.
						if (pos != -1 && pos != 0) {
							String layer_str = baseName.substring(pos + 1);
							if (baseName.length() - pos - 1 < 4) {
								if (ChartHelper.isNumeric(layer_str)) {
									if (layer_str.indexOf('.') == -1) {
										layer = androidx.activity.e0.parseInt(layer_str);
										baseName = baseName.substring(0, pos);
									}
								}
							}
						}
					}
					// Lookup codes 12 to 16 are shifted up by three to 15 to 19, and codes 0 to 11
					// pass through. Anything else becomes -1, which means no type byte is written
					// and force stays 0.
					int type = FormatMappings.ERROR_AND_BUILTIN_STYLE_NAMES.lookup(baseName);
					int force = 0;
					switch (type) {
					case 12: {
						type = 15;
						break;
					}
					case 13: {
						type = 16;
						break;
					}
					case 14: {
						type = 17;
						break;
					}
					case 15: {
						type = 18;
						break;
					}
					case 16: {
						type = 19;
						break;
					}
					default: {
						if (type < 0 || type > 11) {
							type = -1;
						}
						break;
					}
					}
					if (type != -1) {
						force = 1;
					}
					// The record holds the index in four bytes at 0, the force flag at 4, the type
					// at 6 only when one was found, and the layer at 7 cast to a byte. The full
					// original name, suffix included, is written from 8.
					System.arraycopy(LittleEndian.intToBytes(tr.index), 0, eu.data, 0, 4);
					eu.data[4] = (byte)force;
					if (type != -1) {
						eu.data[6] = (byte)type;
					}
					eu.data[7] = (byte)layer;
					com.google.android.gms.internal.measurement.y0_2.writeWideString(8, tr.name, eu.data);
					eu.writeTo(buffer);
				}
				h = new byte[8];
				SnackbarHelper.writeHeader(h, 0, 620, 1, buffer, h, 0);
			}
		}
		{
			NodeList nodes = config.model.nodes;
			int count = nodes.size();
			if (count != 0) {
				byte[] b = LittleEndian.intToBytes(count);
				ByteArrayBuffer f = buffer;
				byte[] h = new byte[8];
				androidx.activity.d0_2.writeRecordHeader(h, 0, 505, h, 4, f, h, 0);
				buffer.write(b, 0, 4);
				for (int i = 0; i < nodes.size(); i++) {
					CellFormat2 view = nodes.getNode(i);
					RecordEncoder ed = new RecordEncoder();
					// Each node is encoded by its own RecordEncoder, with false and the workbook,
					// between the 505 and 506 codes.
					ed.writeRecords(view, false, config);
					ed.writeTo(buffer);
				}
				h = new byte[8];
				SnackbarHelper.writeHeader(h, 0, 506, 1, buffer, h, 0);
			}
		}
		{
			StyleCollection table = config.model.dataValidation;
			// Unlike the list blocks, this block is written whenever the collection exists, even
			// when it holds no styles, and it ends with code 509.
			if (table != null) {
				int ncolors = table.size();
				BinaryRecordWriter hl = new BinaryRecordWriter(table);
				hl.writeTo(buffer);
				// The loop index is advanced by the return value of writeEmptyRecord, not by the
				// loop header. Each style writes its own record, then one record per cell in its
				// list, then the 511 record.
				for (int i = 0; i < ncolors; ) {
					CollectionHolder color = table.getStyle(i);
					new RecordPacket(color).writeTo(buffer);
					int len = color.list.size();
					for (int j = 0; j < len; j++) {
						FontRef fts = color.list.getCell(j);
						new PacketHeader2(fts).writeTo(buffer);
					}
					byte[] h = new byte[8];
					// writes the closing record and returns the next index
					i = androidx.fragment.app.o_2.writeEmptyRecord(h, 0, 511, 1, buffer, h, 0, i, 1);
				}
				byte[] h = new byte[8];
				SnackbarHelper.writeHeader(h, 0, 509, 1, buffer, h, 0);
			}
		}
		{
			byte[] h = new byte[8];
			SnackbarHelper.writeHeader(h, 0, 473, 1, buffer, h, 0);
		}
		{
			byte[] h = new byte[8];
			SnackbarHelper.writeHeader(h, 0, 565, 1, buffer, h, 0);
			// Exactly 64 palette entries are written. Each is built from alpha, red, green and the
			// low 8 bits of argb.
			for (int i = 0; i < 64; i++) {
				Color2 color = config.model.getPalette().getPaletteColor(i);
				BinaryRecord3 iab = new BinaryRecord3(color.getAlpha(), color.getRed(), 
						color.getGreen(), (byte)(color.argb & 0xff));
				iab.writeTo(buffer);
			}
			h = new byte[8];
			SnackbarHelper.writeHeader(h, 0, 566, 1, buffer, h, 0);
		}
		{
			byte[] h = new byte[8];
			SnackbarHelper.writeHeader(h, 0, 474, 1, buffer, h, 0);
		}
		{
			byte[] h = new byte[8];
			// 279 closes the payload that 278 opened at the start.
			SnackbarHelper.writeHeader(h, 0, 279, 1, buffer, h, 0);
		}
	}

}
