/*
 * Decodes binary record payloads from a record stream into a workbook and its data connections.
 * Each reader method switches on kind: 0 fills the connection held in target, and any other value
 * updates workbook-level settings, the sheet list or the package parts. For kind 0,
 * readConnectionOrWorkbookProperties must run first, because it creates the connection that the
 * other kind-0 readers cast target to and fill in. Every method loads its payload into the shared
 * data field and reads fixed offsets from it. Several methods then loop over nested records until
 * an end type, skipping unknown records by their length so the stream stays on record boundaries.
 */
package app.layout;

import app.state.BaseState;
import app.bytes.LittleEndian;
import com.google.android.gms.internal.ads.ll;
import com.google.android.gms.internal.measurement.y0_2;
import ids.Guid;
import java.util.ArrayList;
import app.util.ListUtil;
import app.lookup.EnumMaps;
import query.QuerySource;
import records.RecordStream;

public final class RecordHandler
{
    /**
     * Holds the payload of the most recent record read. Each readBytes call overwrites it, so
     * after a nested read, later offsets in the same method point into the nested record, not the
     * outer one.
     */
    public byte[] data;
    /**
     * Must be assigned before any read method runs; no method checks it for null.
     */
    public RecordStream stream;
    /**
     * Current connection for kind 0. readConnectionOrWorkbookProperties sets it, and the other
     * kind-0 readers cast it and read its fields, so calling them before it is set fails.
     */
    public Object target;
    // 0 reads connection records, 1 reads workbook records
    public final int kind;
    /**
     * Used only for its package parts, when sheet records are registered as parts.
     */
    public final WorkbookReader context;
    public final Workbook book;
    /**
     * Typed as Object and cast where it is used: the constructor stores the sheet list for kind 1
     * and the reader's package parts for any other kind.
     */
    public final Object holder;

    /**
     * Caches the reader's workbook in a final field, so later reassignment of reader.workbook does
     * not change which workbook this handler writes to.
     */
    public RecordHandler(WorkbookReader reader, int start)
    {
        this.kind = start;
        this.context = reader;
        this.book = reader.workbook;

        // Only the value 1 selects the sheet list; 0 and every other value select the package
        // parts.
        if (start != 1)
        {
            this.holder = reader.packageParts;
        }
        else
        {
            this.holder = reader.workbook.sheetList;
        }
    }

    /**
     * Decodes web-connection properties into the connection returned by ensureWebConnection, then
     * consumes records up to an end marker. hasPrefix true shifts every fixed field by 4 bytes,
     * e.g. options is read at 4 instead of 0 and the code page at 8 instead of 4.
     */
    public final void readWebProperties(boolean hasPrefix) {
        this.data = this.stream.readBytes();
        int offset;
        if (hasPrefix) {
            offset = 4;
        } else {
            offset = 0;
        }
        WebConnection web = ensureWebConnection();
        web.options = LittleEndian.readInt(offset, this.data);
        // Bits 2 through 11 of options form the format code: mask with 0xffc, then shift right by
        // 2, e.g. options 0x14 gives code 5.
        web.format = WebConnection.formatFromCode((web.options & 0xffc) >> 2);
        int afterFlags = offset + 4;
        // The code page is stored only when bit 0x400000 is set, but its two bytes are always part
        // of the layout, so pos advances by 2 either way.
        if ((web.options & 0x400000) != 0) {
            web.codePage = (char) LittleEndian.readShort(afterFlags, this.data);
        }
        int pos = afterFlags + 2;
        web.refreshFlags = LittleEndian.readInt(pos, this.data);
        pos += 4;
        byte[] bytes = this.data;
        // Single bytes are masked with 0xff so values above 127 stay positive, e.g. byte 0xC8
        // becomes char 200 rather than 0xFFC8.
        web.hint = (char) (bytes[pos] & 0xff);
        pos++;
        web.label = (char) (bytes[pos] & 0xff);
        // Without the prefix the text starts at 12, after options (0), code page (4), refresh
        // flags (6) and the two single bytes (10, 11); with the prefix it starts at 16.
        web.text = y0_2.readWideString(pos + 1, bytes);
        // A fresh list replaces any earlier one, so only the size pairs from this call remain.
        web.points = new RecordList3(3);
        // Types 539 and 2130 end the loop, 542 and 2133 carry a size pair, and any other record is
        // skipped by its length to keep the stream aligned.
        while (true) {
            int type = this.stream.readRecordType();
            if (type == 539) {
                break;
            }
            if (type != 542) {
                if (type == 2130) {
                    break;
                }
                if (type != 2133) {
                    int length = this.stream.readRecordLength();
                    this.stream.skip(length);
                    continue;
                }
            }
            byte[] record = this.data = this.stream.readBytes();
            ItemList5 tables = web.points;
            // Width and height are read from the nested record at afterFlags and offset, i.e.
            // bytes 4 and 0 without the prefix, or 8 and 4 with it.
            int width = LittleEndian.readInt(afterFlags, record);
            int height = LittleEndian.readInt(offset, this.data);
            Size2 size2 = new Size2();
            size2.width = width;
            size2.height = height;
            ListUtil.add(size2, tables.items);
        }
        // Only the end marker's type has been consumed, so its length and body are read and
        // skipped here to leave the stream at the next record.
        int length = this.stream.readRecordLength();
        this.stream.skip(length);
    }

    /**
     * For kind 0, decodes a parameter record and appends it to the current connection's parameter
     * list. For any other kind, decodes display, offset and tolerance values into the workbook
     * settings.
     */
    public final void readParameterOrCalcProperties() {
        switch (kind) {
            case 0:
                {
                    this.data = this.stream.readBytes();
                    ShapeNode2 connection;
                    LazyValue parameter = new LazyValue(connection = (ShapeNode2) this.target);
                    // The list is created on the first parameter, so connections without
                    // parameters keep a null style.
                    if (connection.style == null) {
                        connection.style = new RowList(0, connection);
                    }
                    ((ShapeNode2) this.target).style.addItem(parameter);
                    byte[] bytes = this.data;
                    // The low three bits of byte 0 select the kind, mapping 0→1, 1→2 and 2→0;
                    // values 3–7 leave kind unset. Bit 3 is the dirty flag, so e.g. header 0x09
                    // gives kind 2 with dirty true.
                    int header = bytes[0] & 0xff;
                    int type = header & 7;
                    if (type != 0) {
                        if (type != 1) {
                            if (type == 2) {
                                parameter.kind = 0;
                            }
                        } else {
                            parameter.kind = 2;
                        }
                    } else {
                        parameter.kind = 1;
                    }
                    parameter.dirty = (header & 8) != 0;
                    parameter.index = ConnectionTypes.dataTypeOf(bytes[2] & 0xff);
                    byte[] bytes2 = this.data;
                    int valueType = bytes2[4] & 0xff;
                    // The first string starts at byte 8, and pos is set to the offset where an
                    // optional value follows it.
                    parameter.stringValue = y0_2.readWideString(8, bytes2);
                    int pos = ll.countedTextRecordSize(parameter.stringValue, 2, 4, 8);
                    // Type 0 stores a string value only for value type 1. Type 1 switches on value
                    // type: 2 reads a string, 1 reads an 8-byte double, 4 reads a one-byte
                    // boolean, and any other leaves value unset.
                    if (type == 0 && valueType == 1) {
                        String s = y0_2.readWideString(pos, this.data);
                        parameter.value = s;
                        pos = ll.countedTextRecordSize(s, 2, 4, pos);
                    }
                    if (type == 1) {
                        if (valueType == 2) {
                            String s = y0_2.readWideString(pos, this.data);
                            parameter.value = s;
                            pos = ll.countedTextRecordSize(s, 2, 4, pos);
                        } else if (valueType != 1 && valueType != 32768) {
                            if (valueType == 4) {
                                // Only the byte value 1 counts as true; every other byte maps to
                                // the false value.
                                parameter.value = this.data[pos] == 1 ? UnitTable.trueValue : UnitTable.falseValue;
                                pos++;
                            }
                        } else {
                            parameter.value = LittleEndian.readDouble(pos, this.data);
                            pos += 8;
                        }
                    }
                    if (type == 2) {
                        // formula: length-prefixed token block followed by length-prefixed extra data
                        int n = LittleEndian.readInt(pos, this.data);
                        // The total covers both 4-byte length prefixes and both blocks, e.g. n =
                        // 10 and a second length of 6 give 10 + 6 + 8 = 24 bytes copied from pos.
                        int total = LittleEndian.readInt(pos + n + 4, this.data) + n + 8;
                        byte[] buffer = new byte[total];
                        // The copy keeps both prefixes, so the stored array starts with the token
                        // length rather than the tokens.
                        System.arraycopy(this.data, pos, buffer, 0, total);
                        parameter.value = buffer;
                    }
                    return;
                }
            default:
                {
                    // Flags are the 16-bit value at offset 24; the payload is read inside the same
                    // expression, so data is current before the other offsets are read.
                    short flags = LittleEndian.readShort(24, this.data = this.stream.readBytes());
                    SheetSettings settings = book.settings;
                    // When bit 0 is set, only the display flag is turned on and the int at offset
                    // 0 is ignored. When it is clear, the flag is turned off and the default key
                    // is built from that int.
                    if ((flags & 1) != 0) {
                        settings.setDisplayFlag(true);
                    } else {
                        settings.setDisplayFlag(false);
                        settings.defaultKey = FontUtil.toKey(LittleEndian.readInt(0, this.data));
                    }
                    byte[] bytes = this.data;
                    // The mode byte at offset 4 maps 0→2, 1→0 and 2→1; any other value leaves
                    // offset unchanged.
                    byte mode = bytes[4];
                    if (mode != 0) {
                        if (mode != 1) {
                            if (mode == 2) {
                                settings.offset = 1;
                            }
                        } else {
                            settings.offset = 0;
                        }
                    } else {
                        settings.offset = 2;
                    }
                    // Bit 2 guards the column width int at 8 and the tolerance double at 12. When
                    // it is clear, those two fields keep their earlier values and only readOnly is
                    // reset.
                    if ((flags & 4) != 0) {
                        settings.readOnly = true;
                        settings.columnWidth = LittleEndian.readInt(8, bytes);
                        settings.tolerance = LittleEndian.readDouble(12, this.data);
                    } else {
                        settings.readOnly = false;
                    }
                    // Bits 1 and 3 are inverted and one-way: a clear bit sets autoFormat or
                    // visible to true, and a set bit leaves them untouched instead of setting
                    // false. showHeaders on bit 5 is likewise only ever set to true.
                    if ((flags & 2) == 0) {
                        settings.autoFormat = true;
                    }
                    if ((flags & 8) == 0) {
                        settings.visible = true;
                    }
                    if ((flags & 0x20) != 0) {
                        settings.showHeaders = true;
                    }
                    return;
                }
        }
    }

    /**
     * For kind 0, decodes a record into the TextStyle held in target, then collects field entries
     * from the following records until type 262. For any other kind, fills the workbook page info
     * with a flag, a code and a label.
     */
    public final void readTextWizardOrFileSharing() {
        switch (kind) {
            case 0:
                {
                    byte[] bytes = this.stream.readBytes();
                    this.data = bytes;
                    // Here target must hold a TextStyle; a connection of another class fails this
                    // cast.
                    TextStyle style = (TextStyle) this.target;
                    // The level byte maps 0→1, 1→2 and 2→0; other values leave level unchanged.
                    byte level = bytes[0];
                    if (level != 0) {
                        if (level != 1) {
                            if (level == 2) {
                                style.level = 0;
                            }
                        } else {
                            style.level = 2;
                        }
                    } else {
                        style.level = 1;
                    }
                    style.flags2 = LittleEndian.readShort(1, bytes);
                    byte[] bytes2 = this.data;
                    // Bits of the options byte gate three strings read in fixed order: hint (4),
                    // caption (1), label (2). Each present string advances pos by its 4-byte count
                    // plus two bytes per character, e.g. a 3-character hint moves pos from 5 to
                    // 15.
                    int options = bytes2[4] & 0xff;
                    int pos = 5;
                    if ((options & 4) != 0) {
                        String s = y0_2.readWideString(5, bytes2);
                        style.hint = s;
                        pos = 5 + ((s == null ? 0 : s.length() * 2) + 4);
                    }
                    if ((options & 1) != 0) {
                        String s = y0_2.readWideString(pos, this.data);
                        style.caption = s;
                        pos += (s == null ? 0 : s.length() * 2) + 4;
                    }
                    if ((options & 2) != 0) {
                        style.label = y0_2.readWideString(pos, this.data);
                    }
                    // Type 20 adds an entry marked empty, 24 adds one holding a string and 26 one
                    // holding an int. Type 262 skips its body and ends the method, and any other
                    // record is skipped.
                    while (true) {
                        int type = this.stream.readRecordType();
                        FieldEntry entry;
                        if (type != 20) {
                            Object value;
                            if (type != 24) {
                                if (type != 26) {
                                    if (type != 262) {
                                        int length = this.stream.readRecordLength();
                                        this.stream.skip(length);
                                        continue;
                                    }
                                    int length = this.stream.readRecordLength();
                                    this.stream.skip(length);
                                    return;
                                }
                                // Each field record's payload is read in full even when only its
                                // start is used, so the stream moves past the whole record.
                                this.data = this.stream.readBytes();
                                entry = new FieldEntry();
                                value = LittleEndian.readInt(0, this.data);
                            } else {
                                this.data = this.stream.readBytes();
                                entry = new FieldEntry();
                                value = y0_2.readWideString(0, this.data);
                            }
                            entry.value = value;
                        } else {
                            this.data = this.stream.readBytes();
                            entry = new FieldEntry();
                            entry.empty = true;
                        }
                        ItemList5 fields = style.getFieldList();
                        ListUtil.add(entry, fields.items);
                        fields.size();
                    }
                }
            default:
                {
                    this.data = this.stream.readBytes();
                    CellBuffer sharing = book.settings.getPageInfo();
                    byte[] bytes = this.data;
                    // The flag is true only when the first byte is exactly 1. The code at offset 2
                    // is read as unsigned and the label starts at 4.
                    sharing.dirty = bytes[0] == 1;
                    sharing.setCode(LittleEndian.readUnsignedShort(2, bytes));
                    sharing.label = y0_2.readWideString(4, this.data);
                    return;
                }
        }
    }

    /**
     * For kind 0, starts a new connection: it is created from the type at offset 10, appended to
     * the list from getHelper and made the target that the other kind-0 readers fill in. For any
     * other kind, decodes workbook properties: the 1904 date flag, drawing-host bits, update mode,
     * theme values and user name.
     */
    public final void readConnectionOrWorkbookProperties() {
        Workbook workbook = book;
        switch (kind) {
            case 0:
                {
                    // The type is read before anything else so the connection class can be chosen
                    // before any field is stored.
                    short type = LittleEndian.readShort(10, this.data = this.stream.readBytes());
                    this.target = ConnectionTypes.createConnection(type, workbook.getHelper());
                    ItemList5 connections = workbook.getHelper();
                    ListUtil.add((ShapeNode2) this.target, connections.items);
                    connections.size();
                    ShapeNode2 connection = (ShapeNode2) this.target;
                    byte[] bytes = this.data;
                    // Fixed layout: single bytes at 0–2, shorts at 4 and 6, the option byte at 8,
                    // the type at 10, the credential byte at 14, an int at 18, the reconnection
                    // byte at 22 and optional strings from 23.
                    connection.scale = bytes[0];
                    connection.phase = bytes[1];
                    connection.selected = bytes[2] == 1;
                    connection.mode = LittleEndian.readShort(4, bytes);
                    ((ShapeNode2) this.target).kind = LittleEndian.readShort(6, this.data);
                    byte[] bytes2 = this.data;
                    int flags = bytes2[8] & 0xff;
                    ShapeNode2 connection2 = (ShapeNode2) this.target;
                    connection2.flags = type;
                    // Credential bytes 1, 2 and 3 map to the same count; 0 and other values leave
                    // count unchanged.
                    byte credentials = bytes2[14];
                    if (credentials != 1) {
                        if (credentials != 2) {
                            if (credentials == 3) {
                                connection2.count = 3;
                            }
                        } else {
                            connection2.count = 2;
                        }
                    } else {
                        connection2.count = 1;
                    }
                    connection2.depth = LittleEndian.readInt(18, bytes2);
                    byte[] bytes3 = this.data;
                    // The reconnection byte maps 0→0, 1→1, 2→3 and 3→2; other values leave order
                    // unchanged.
                    byte reconnection = bytes3[22];
                    if (reconnection != 0) {
                        if (reconnection != 1) {
                            if (reconnection != 2) {
                                if (reconnection == 3) {
                                    ((ShapeNode2) this.target).order = 2;
                                }
                            } else {
                                ((ShapeNode2) this.target).order = 3;
                            }
                        } else {
                            ((ShapeNode2) this.target).order = 1;
                        }
                    } else {
                        ((ShapeNode2) this.target).order = 0;
                    }
                    // optional strings, each stored as a 4-byte length followed by UTF-16 characters
                    int pos = 23;
                    // Five flag bits gate the strings in fixed order: title, tag, text,
                    // description, altText. pos moves only for a present string, so absent ones
                    // take no space, e.g. with flags 0x05 the text starts directly after the
                    // title.
                    if ((flags & 1) != 0) {
                        ((ShapeNode2) this.target).title = y0_2.readWideString(23, bytes3);
                        String title = ((ShapeNode2) this.target).title;
                        pos = 23 + ((title == null ? 0 : title.length() * 2) + 4);
                    }
                    if ((flags & 2) != 0) {
                        ((ShapeNode2) this.target).tag = y0_2.readWideString(pos, this.data);
                        String description = ((ShapeNode2) this.target).tag;
                        pos += (description == null ? 0 : description.length() * 2) + 4;
                    }
                    if ((flags & 4) != 0) {
                        ((ShapeNode2) this.target).text = y0_2.readWideString(pos, this.data);
                        String sourceFile = ((ShapeNode2) this.target).text;
                        pos += (sourceFile == null ? 0 : sourceFile.length() * 2) + 4;
                    }
                    if ((flags & 8) != 0) {
                        ((ShapeNode2) this.target).description = y0_2.readWideString(pos, this.data);
                        String singleSignOnId = ((ShapeNode2) this.target).description;
                        pos += (singleSignOnId != null ? singleSignOnId.length() * 2 : 0) + 4;
                    }
                    if ((flags & 0x10) != 0) {
                        ((ShapeNode2) this.target).altText = y0_2.readWideString(pos, this.data);
                        String odcFile = ((ShapeNode2) this.target).altText;
                    }
                    return;
                }
            default:
                {
                    // Bit 0 of byte 0 marks the 1904 date system and also sets loaded; a clear bit
                    // leaves both as they were.
                    ThemeInfo theme = workbook.documentInfo.themeInfo;
                    byte[] bytes = this.stream.readBytes();
                    this.data = bytes;
                    byte first = bytes[0];
                    if ((first & 0xff & 1) != 0) {
                        SheetSettings settings = workbook.settings;
                        settings.loaded = true;
                        settings.dateValue.is1904 = true;
                    }
                    SheetSettings settings = workbook.settings;
                    boolean firstFlag = (first & 0xff & 8) != 0;
                    if (settings.drawingHost == null) {
                        settings.drawingHost = new DrawingHost();
                    }
                    DrawingHost options = settings.drawingHost;
                    // Bit 3 of byte 0 is copied into bit 2 of the drawing-host flags, and the bit
                    // is cleared when absent so an earlier value does not persist.
                    options.flags = firstFlag ? options.flags | 4 : options.flags & ~4;
                    byte second = bytes[1];
                    // The low two bits of byte 1 give the update mode: 1 and 2 keep their value,
                    // while 0 and 3 become 0.
                    int updateBits = second & 0xff & 3;
                    int mode;
                    if (updateBits != 0) {
                        if (updateBits == 1) {
                            mode = 1;
                        } else if (updateBits == 2) {
                            mode = 2;
                        } else {
                            mode = 0;
                        }
                    } else {
                        mode = 0;
                    }
                    // Bits 0x20 and 0x40 of zoomLevel are cleared first, then mode 1 sets 0x20 and
                    // mode 2 sets 0x40, e.g. zoomLevel 0x64 with mode 2 becomes 0x44.
                    short zoom = (short) (settings.zoomLevel & ~0x60);
                    settings.zoomLevel = zoom;
                    if (mode != 1) {
                        if (mode == 2) {
                            settings.zoomLevel = (short) (zoom | 0x40);
                        }
                    } else {
                        settings.zoomLevel = (short) (zoom | 0x20);
                    }
                    // Bit 2 of byte 1 maps to bit 1 of the drawing-host flags, and bit 3 maps to
                    // theme.enabled.
                    boolean secondFlag = (second & 0xff & 4) != 0;
                    if (options == null) {
                        settings.drawingHost = new DrawingHost();
                    }
                    DrawingHost options2 = settings.drawingHost;
                    options2.flags = secondFlag ? 2 | options2.flags : options2.flags & ~2;
                    theme.enabled = (second & 0xff & 8) >> 3 != 0;
                    // The int at offset 4 is stored as decimal text, e.g. 124226 becomes "124226".
                    theme.version = Integer.toString(LittleEndian.readInt(4, bytes));
                    // The user name is read starting at offset 8, with the position passed in a
                    // one-element array.
                    int[] position = {8};
                    String userName = y0_2.nextWideString(this.data, position);
                    // An empty name leaves any existing userName in place.
                    if (userName.length() > 0) {
                        workbook.sheetList.userName = userName;
                    }
                    return;
                }
        }
    }

    /**
     * For kind 0, decodes database command settings, but only when target is a PageSetup;
     * otherwise the payload is consumed and ignored. For any other kind, reads records up to type
     * 136 and applies each type 158 record to the workbook settings and the sheet list.
     */
    public final void readDatabaseOrBookViews() {
        switch (kind) {
            case 0:
                {
                    byte[] bytes = this.stream.readBytes();
                    this.data = bytes;
                    ShapeNode2 connection = (ShapeNode2) this.target;
                    if (connection instanceof PageSetup) {
                        PageSetup database = (PageSetup) connection;
                        // The command code maps 0→0, 1→1, 3→3, 4→4 and 5→5; 2 and every other
                        // value map to 2.
                        int code = bytes[0] & 0xff;
                        EnumMaps typeMap = ConnectionTypes.typeMap;
                        int commandType;
                        if (code != 0) {
                            if (code != 1) {
                                commandType = 3;
                                if (code != 3) {
                                    commandType = code != 4 ? code != 5 ? 2 : 5 : 4;
                                }
                            } else {
                                commandType = 1;
                            }
                        } else {
                            commandType = 0;
                        }
                        database.commandType = commandType;
                        byte options = bytes[4];
                        // The title starts at byte 5, after the command code at 0 and the options
                        // byte at 4; bytes 1–3 are not read.
                        database.title2 = y0_2.readWideString(5, bytes);
                        int pos = ll.countedTextRecordSize(database.title2, 2, 4, 5);
                        int flags = options & 0xff;
                        // Option bit 1 gates the sheet name and bit 0 the password. The password
                        // is read last, so pos is not advanced after it.
                        if ((flags & 2) != 0) {
                            String s = y0_2.readWideString(pos, this.data);
                            database.sheetName = s;
                            pos += (s != null ? s.length() * 2 : 0) + 4;
                        }
                        if ((1 & flags) != 0) {
                            database.password = y0_2.readWideString(pos, this.data);
                        }
                    }
                    return;
                }
            default:
                this.stream.skip(1L);
                while (true) {
                    int type = this.stream.readRecordType();
                    if (type == 136) {
                        break;
                    }
                    // Records other than 158 are skipped by their length; the loop stops only at
                    // type 136.
                    if (type != 158) {
                        int length = this.stream.readRecordLength();
                        if (length != 0) {
                            this.stream.skip(length);
                        }
                        continue;
                    }
                    byte[] bytes = this.data = this.stream.readBytes();
                    Workbook2 sheets = (Workbook2) this.holder;
                    // Each type 158 record overwrites the same settings, so when there are
                    // several, the last one wins. The layout is ints at 0 through 24 in steps of
                    // 4, then a flag byte at 28.
                    sheets.owner.settings.minHeight = LittleEndian.readInt(0, bytes);
                    Workbook owner = sheets.owner;
                    owner.settings.dpi = LittleEndian.readInt(4, this.data);
                    owner.settings.maxTextWidth = LittleEndian.readInt(8, this.data);
                    owner.settings.maxPixels = LittleEndian.readInt(12, this.data);
                    // The int at 16 is narrowed to short, so e.g. 70000 becomes 4464.
                    owner.settings.maxIterations = (short) LittleEndian.readInt(16, this.data);
                    sheets.firstVisibleSheet = LittleEndian.readInt(20, this.data);
                    sheets.activeSheetIndex = LittleEndian.readInt(24, this.data);
                    SheetSettings settings = owner.settings;
                    // Flag bits 0, 2, 3, 4 and 5 map to the five booleans; bit 1 is not read.
                    int flags = this.data[28] & 0xff;
                    settings.skipEmpty = (flags & 1) != 0;
                    settings.overwrite = (flags & 4) != 0;
                    settings.hasBorders = (flags & 8) != 0;
                    settings.wrapText = (flags & 0x10) != 0;
                    settings.showFormulas = (flags & 0x20) != 0;
                }
                this.stream.skip(1L);
                return;
        }
    }

    /**
     * For kind 0, decodes a range record into the connection's range: a type byte, a size int at
     * 1, and a name at 6 only when bit 0 of byte 5 is set. For any other kind, appends a new
     * CustomView to the sheet list's views and decodes its window, identifier and display flags.
     */
    public final void readRangeOrCustomView() {
        switch (kind) {
            case 0:
                {
                    this.data = this.stream.readBytes();
                    ShapeNode2 connection = (ShapeNode2) this.target;
                    // The cast requires target to be a PageSetup for this record.
                    PageSetup database = (PageSetup) connection;
                    ConnectionRange range = connection.getRange();
                    byte[] bytes = this.data;
                    range.type = bytes[0] & 0xff;
                    range.size = LittleEndian.readInt(1, bytes);
                    byte[] bytes2 = this.data;
                    if ((bytes2[5] & 0xff & 1) != 0) {
                        range.name = y0_2.readWideString(6, bytes2);
                    }
                    return;
                }
            default:
                {
                    this.data = this.stream.readBytes();
                    // The view is appended before any field is decoded, so a failure partway
                    // through leaves a partly filled view in the list.
                    CustomView view = new CustomView();
                    Workbook2 sheets = (Workbook2) this.holder;
                    if (sheets.customViews == null) {
                        // The view list is created on the first custom view.
                        sheets.customViews = new ViewList(3);
                    }
                    ArrayList views = sheets.customViews.items;
                    ListUtil.add(view, views);
                    views.size();
                    // window rectangle is stored as left, right, top, bottom
                    view.left = LittleEndian.readInt(0, this.data);
                    // Width is right minus left, e.g. left 100 and right 900 give width 800;
                    // height is likewise bottom minus top.
                    view.width = LittleEndian.readInt(4, this.data) - view.left;
                    view.top = LittleEndian.readInt(8, this.data);
                    view.height = LittleEndian.readInt(12, this.data) - view.top;
                    view.activeTab = LittleEndian.readInt(16, this.data);
                    view.autoUpdateInterval = LittleEndian.readInt(20, this.data);
                    // Bytes 24 through 39 form the 16-byte view identifier.
                    byte[] guidBytes = new byte[16];
                    System.arraycopy(this.data, 24, guidBytes, 0, 16);
                    view.guid = new Guid(guidBytes);
                    view.tabRatio = LittleEndian.readShort(40, this.data);
                    // The flags int at 42 maps bit by bit onto view properties: bits 2 and 3 to
                    // 0x10 and 0x20, bits 5 and 6 to 0x01 and 0x02, and bits 11 through 16 to
                    // 0x100, 0x200, 0x800, 0x1000, 0x2000 and 0x4000. Each bit is set or cleared,
                    // so no earlier value survives.
                    int flags = LittleEndian.readInt(42, this.data);
                    view.setIconic((flags & 1) != 0);
                    view.setShowHorizontalScroll((flags & 2) != 0);
                    int bits;
                    // view.flags is read again after the setter calls, so any bits those setters
                    // change are kept.
                    if ((flags & 4) != 0) {
                        bits = 0x10 | view.flags;
                    } else {
                        bits = view.flags & ~0x10;
                    }
                    view.flags = bits;
                    view.flags = (flags & 8) != 0 ? bits | 0x20 : bits & ~0x20;
                    view.setMaximized((flags & 0x10) != 0);
                    int bits2;
                    if ((flags & 0x20) != 0) {
                        bits2 = view.flags | 1;
                    } else {
                        bits2 = view.flags & ~1;
                    }
                    view.flags = bits2;
                    view.flags = (flags & 0x40) != 0 ? bits2 | 2 : bits2 & ~2;
                    // Bits 7 and 8 select comment display: none→2, 0x80→1 and 0x100→0; both bits
                    // set leave it unchanged.
                    int commentBits = flags & 0x180;
                    if (commentBits != 0) {
                        if (commentBits != 128) {
                            if (commentBits == 256) {
                                view.setCommentDisplay(0);
                            }
                        } else {
                            view.setCommentDisplay(1);
                        }
                    } else {
                        view.setCommentDisplay(2);
                    }
                    // Bits 9 and 10 select object display: none→0, 0x200→2 and 0x400→1; both bits
                    // set leave it unchanged.
                    int objectBits = flags & 0x600;
                    if (objectBits != 0) {
                        if (objectBits != 512) {
                            if (objectBits == 1024) {
                                view.setObjectDisplay(1);
                            }
                        } else {
                            view.setObjectDisplay(2);
                        }
                    } else {
                        view.setObjectDisplay(0);
                    }
                    int bits3;
                    if ((flags & 0x800) != 0) {
                        bits3 = view.flags | 0x100;
                    } else {
                        bits3 = view.flags & ~0x100;
                    }
                    view.flags = bits3;
                    int bits4;
                    if ((flags & 0x1000) != 0) {
                        bits4 = bits3 | 0x200;
                    } else {
                        bits4 = bits3 & ~0x200;
                    }
                    view.flags = bits4;
                    int bits5;
                    if ((flags & 0x2000) != 0) {
                        bits5 = bits4 | 0x800;
                    } else {
                        bits5 = bits4 & ~0x800;
                    }
                    view.flags = bits5;
                    int bits6;
                    if ((flags & 0x4000) != 0) {
                        bits6 = bits5 | 0x1000;
                    } else {
                        bits6 = bits5 & ~0x1000;
                    }
                    view.flags = bits6;
                    int bits7;
                    if ((0x8000 & flags) != 0) {
                        bits7 = bits6 | 0x2000;
                    } else {
                        bits7 = bits6 & ~0x2000;
                    }
                    view.flags = bits7;
                    view.flags = (flags & 0x10000) != 0 ? bits7 | 0x4000 : bits7 & ~0x4000;
                    // The name starts at 46, directly after the four-byte flags int.
                    view.name = y0_2.readWideString(46, this.data);
                    return;
                }
        }
    }

    /**
     * For kind 0, attaches a query source made of a connection string and a command text to the
     * current connection. For any other kind, rebuilds the sheet list from sheet records up to
     * type 144 and registers each sheet as a package part with its relation id.
     */
    public final void readQueryOrSheets() {
        switch (kind) {
            case 0:
                {
                    byte[] bytes = this.data = this.stream.readBytes();
                    QuerySource query = new QuerySource();
                    String s = y0_2.readWideString(4, bytes);
                    query.connectionString = s;
                    // The command text starts after the connection string (at 4), its 4-byte count
                    // and two bytes per character, e.g. a 10-character string puts the command
                    // text at 28.
                    query.commandText = y0_2.readWideString((s != null ? s.length() * 2 : 0) + 4 + 4, this.data);
                    ((ShapeNode2) this.target).querySource = query;
                    return;
                }
            default:
                {
                    this.stream.skip(1L);
                    Workbook2 sheets = (Workbook2) this.holder;
                    android.support.v4.media.b_2.s(sheets.owner);
                    Workbook workbook = book;
                    // The list is cleared first so the sheets read here replace any existing ones.
                    workbook.sheetList.clear();
                    int maxSheetId = 1;
                    int index = 0;
                    while (true) {
                        int type = this.stream.readRecordType();
                        if (type == 144) {
                            break;
                        }
                        if (type != 156) {
                            // Unlike the other loops, an unexpected record type is an error here,
                            // so only sheet records may appear before the end marker.
                            throw new ErrorCodeException("Invalid workbook setting in the xlsb workbook.", 6);
                        }
                        // The sheet id is at 4, the relation id starts at 8, and the name follows
                        // it directly.
                        int sheetId = LittleEndian.readInt(4, this.data = this.stream.readBytes());
                        int[] position = {8};
                        String relationId = y0_2.nextWideString(this.data, position);
                        position[0] = position[0];
                        String name = y0_2.nextWideString(this.data, position);
                        Worksheet sheet = workbook.sheetList.addSheetNamed(name);
                        sheet.selectionState = new SelectionState(1);
                        sheet.sheetId = sheetId;
                        Workbook2 owner = sheet.workbook;
                        // The maximum id is tracked on the sheet's workbook and also in a local
                        // value starting at 1. The local value is assigned to sheets.maxSheetId
                        // after the loop, so with no sheet records it is 1.
                        if (sheetId > owner.maxSheetId) {
                            owner.maxSheetId = sheetId;
                        }
                        if (sheetId > maxSheetId) {
                            maxSheetId = sheetId;
                        }
                        // State bytes 1 and 2 pass different second arguments to
                        // setVisibilityFlags; 0 and other values leave the sheet's visibility as
                        // created.
                        byte state = this.data[0];
                        if (state == 1) {
                            sheet.setVisibilityFlags(false, false);
                        } else if (state == 2) {
                            sheet.setVisibilityFlags(false, true);
                        }
                        PackageReader reader;
                        // Each sheet gets a Registry entry, appended to the part list and mapped
                        // by its zero-based position, e.g. the third sheet record is stored under
                        // index 2.
                        Registry entry = new Registry((reader = this.context).packageParts, sheet);
                        entry.sheet = sheet;
                        Integer.toString(sheetId);
                        entry.relationId = relationId;
                        ListUtil.add(entry, reader.packageParts.partList);
                        reader.packageParts.partsByIndex.put(index, entry);
                        index++;
                    }
                    sheets.maxSheetId = maxSheetId;
                    this.stream.skip(1L);
                    return;
                }
        }
    }

    /**
     * For kind 0, attaches a fill (type byte at 4, name from 5) to the connection, then reads
     * nested records until 2110, passing web properties, web options and source files to the other
     * readers. For any other kind, stores the string at offset 0 as the sheet list password.
     */
    public final void readSourceOrPassword() {
        switch (kind) {
            case 0:
                {
                    byte[] bytes = this.stream.readBytes();
                    this.data = bytes;
                    TypedValue2 fill = new TypedValue2();
                    ((ShapeNode2) this.target).fill = fill;
                    fill.type = bytes[4];
                    fill.name = y0_2.readWideString(5, bytes);
                    while (true) {
                        int type = this.stream.readRecordType();
                        if (type == 2110) {
                            break;
                        }
                        // Types 2111, 2113, 2117 and 2120 share the path value. 2111 stores its
                        // string with count 0 and 2113 with count 1, while 2117 and 2120 consume
                        // their payload without storing the string.
                        int count = 1;
                        if (type != 2111 && type != 2113 && type != 2120) {
                            if (type == 2129) {
                                // Nested web properties use the layout with the 4-byte prefix.
                                readWebProperties(true);
                                continue;
                            }
                            switch (type) {
                                case 2115:
                                    readWebOptionOrRevision();
                                    continue;
                                case 2116:
                                    readSourceFileOrSharingHash();
                                    continue;
                                case 2117:
                                    break;
                                default:
                                    {
                                        int length = this.stream.readRecordLength();
                                        this.stream.skip(length);
                                        continue;
                                    }
                            }
                        }
                        // The path is created on first need and reused afterwards; the cast
                        // requires any existing value to be a PathShape4.
                        BaseState value = ((ShapeNode2) this.target).fill.value;
                        PathShape4 path;
                        if (value != null) {
                            path = (PathShape4) value;
                        } else {
                            path = new PathShape4();
                            ((ShapeNode2) this.target).fill.value = path;
                        }
                        if (type != 2111) {
                            if (type != 2113) {
                                if (type != 2117 && type != 2120) {
                                    continue;
                                }
                                y0_2.readWideString(4, this.data = this.stream.readBytes());
                                continue;
                            }
                        } else {
                            count = 0;
                        }
                        path.count = count;
                        path.text = y0_2.readWideString(4, this.data = this.stream.readBytes());
                    }
                    // The end record's body is skipped so the stream stops on a record boundary.
                    int length = this.stream.readRecordLength();
                    this.stream.skip(length);
                    return;
                }
            default:
                {
                    String s = y0_2.readWideString(0, this.data = this.stream.readBytes());
                    book.sheetList.password = s;
                    return;
                }
        }
    }

    /**
     * For kind 0, replaces the fill value of the current connection with a TextTag holding the
     * string at 4, so the fill must already exist. For any other kind, decodes protection data
     * into the page info buffer: spin count, flag, label, a length-prefixed hash, a
     * length-prefixed salt and the algorithm name.
     */
    public final void readSourceFileOrSharingHash() {
        switch (kind) {
            case 0:
                {
                    TextTag file = new TextTag();
                    file.label = y0_2.readWideString(4, this.data = this.stream.readBytes());
                    ((ShapeNode2) this.target).fill.value = file;
                    return;
                }
            default:
                {
                    this.data = this.stream.readBytes();
                    CellBuffer sharing = book.settings.getPageInfo();
                    sharing.getBuffer().spinCount = LittleEndian.readInt(0, this.data);
                    sharing.dirty = LittleEndian.readShort(4, this.data) != 0;
                    String s = y0_2.readWideString(6, this.data);
                    sharing.label = s;
                    // Offsets chain from the label at 6: e.g. a 5-character label puts the hash
                    // length at 20 and the hash bytes at 24, and a 16-byte hash puts the salt
                    // length at 40.
                    int pos = (s != null ? s.length() * 2 : 0) + 4 + 6;
                    int hashLength = LittleEndian.readInt(pos, this.data);
                    int hashStart = pos + 4;
                    // A negative or oversized length read from the record makes the allocation or
                    // the copy throw, leaving the earlier fields already set.
                    byte[] hash = new byte[hashLength];
                    System.arraycopy(this.data, hashStart, hash, 0, hashLength);
                    int saltPos = hashStart + hashLength;
                    sharing.getBuffer().hashValue = hash;
                    int saltLength = LittleEndian.readInt(saltPos, this.data);
                    int saltStart = saltPos + 4;
                    byte[] salt = new byte[saltLength];
                    System.arraycopy(this.data, saltStart, salt, 0, saltLength);
                    sharing.getBuffer().saltValue = salt;
                    sharing.getBuffer().algorithmName = y0_2.readWideString(saltStart + saltLength, this.data);
                    return;
                }
        }
    }

    // replaces the current connection with a web connection carrying over its common settings
    public final WebConnection ensureWebConnection()
    {
        ShapeNode2 target = (ShapeNode2)this.target;

        // A connection that is already a WebConnection is returned as is, so repeated calls return
        // the same object.
        if (target instanceof WebConnection) {
            return (WebConnection)target;
        }

        Workbook workbook;
        WebConnection form = new WebConnection((workbook = this.book).getHelper());

        // The last element of the connection list is removed, and the new connection is appended
        // at the end further down, so the list length is unchanged.
        workbook.getHelper().removeAt(workbook.getHelper().size() - 1);

        ShapeNode2 source = (ShapeNode2)this.target;

        RowList destination = form.getItemList();
        RowList items = source.getItemList();

        // Parameters are copied into new LazyValue objects owned by the new connection rather than
        // moved, so the old connection's list is left intact.
        for (int k = 0; k < items.size(); k++) {
            LazyValue cell = new LazyValue(form);

            LazyValue source2 = items.getItem(k);

            cell.value = source2.value;
            cell.stringValue = source2.stringValue;
            cell.kind = source2.kind;
            cell.dirty = source2.dirty;
            cell.index = source2.index;

            destination.addItem(cell);
        }

        // Only the fields assigned here carry over; any other state of the old connection is not
        // copied.
        form.children = source.children;
        form.kind = source.kind;
        form.order = source.order;
        form.text = source.text;
        form.depth = source.depth;
        form.mode = source.mode;
        form.phase = source.phase;
        form.tag = source.tag;
        form.description = source.description;
        form.count = source.count;
        form.scale = source.scale;
        form.selected = source.selected;
        form.altText = source.altText;

        if (source.getOrientation() == 6) {
            form.title = ((WebConnection)source).text;
        } else {
            form.title = source.title;
        }

        form.flags = source.flags;

        ItemList5 connections = workbook.getHelper();
        ListUtil.add(form, connections.items);

        connections.size();

        return form;
    }

    /**
     * For kind 0, consumes the payload and converts the current connection with
     * ensureWebConnection. For any other kind, stores the cell range read from offset 0 as the
     * sheet list's revision info.
     */
    public final void readWebOptionOrRevision() {
        switch (kind) {
            case 0:
                {
                    this.data = this.stream.readBytes();
                    WebConnection form = ensureWebConnection();
                    byte fill = this.data[0];
                    return;
                }
            default:
                {
                    byte[] bytes = this.data = this.stream.readBytes();
                    ((Workbook2) holder).revisionInfo = y0_2.readCellRange(0, bytes);
                    return;
                }
        }
    }
}
