/*
 * Turns a control's raw binary content into a typed control record and caches it in part. loadPart
 * takes a generic record, either the one already in part or one left there by
 * RecordParser2.parseControl. It matches the first 16 bytes of that record's content against
 * eleven candidate ids from zi and creates the matching record class. It then decodes the rest of
 * the content into that record's formatInfo. One RecordParser2 acts as the cursor throughout: base
 * marks the start of the current block and pos the read position inside it. Each block holds an
 * options word whose bits decide which fields follow, so fields must be read in exactly the order
 * shown.
 */
package app.layout;

import app.bytes.LittleEndian;
import com.google.android.gms.internal.ads.gk1;
import com.google.android.gms.internal.ads.zi;

/**
 * Control properties part. Loads the control record from the part's binary
 * data.
 */
public final class ControlProperties extends ControlBase
{
    /**
     * Relationship type of this part.
     */
    public String relationshipType = null;

    public String title = null;

    public String altText = null;

    public boolean visible = true;

    public byte[] payload = null;

    /**
     * Cached control record.
     */
    public SheetRecord part = null;

    /**
     * Creates a control properties handler.
     *
     * @param doc flag passed to the base part
     */
    public ControlProperties(boolean doc)
    {
        // Hands the flag straight to ControlBase; nothing else is set up here, so relationshipType
        // starts as null and part as null.
        super(doc);
    }

    /**
     * Determines whether this is a control-properties part relationship.
     *
     * @return true when the relationship is {@code ctrlProp}
     */
    public final boolean isCtrlProp()
    {
        // Calling equals on the constant means a null relationshipType gives false instead of
        // throwing, which lets loadPart go on to parse.
        return "http://schemas.openxmlformats.org/officeDocument/2006/relationships/ctrlProp".equals(relationshipType);
    }

    /**
     * Resolves the control properties part.
     *
     * @param parent owning drawing shape
     * @param model workbook model used for resolution
     * @return parsed control record or null
     */
    public final SheetRecord loadPart(DrawingShape2 parent, Workbook model)
    {
        // A fresh parser on every call, so its cursor state (bytes, base, pos, record) never
        // carries over from an earlier call.
        RecordParser2 parser = new RecordParser2();

        // Parsing runs only when the relationship type is not ctrlProp; for a ctrlProp
        // relationship the cached part, possibly null, is returned untouched.
        if (!isCtrlProp())
        {
        	// parseControl is called only while nothing is cached. part is checked again
        	// afterwards, so if the call leaves it null the method returns null.
        	if (part == null)
        	{
        		RecordParser2.parseControl(this, parent, model);
        	}

        	// Only a record of type 11 is still generic and gets resolved; a record of another
        	// type already in part fails this test and is returned as cached. The cast below
        	// relies on type 11 records being KeyRecord instances.
        	if (part != null && part.getRecordType() == 11)
        	{
        		// rec starts as the generic record, so it is kept when no candidate id matches.
        		SheetRecord rec = part;
        		KeyRecord cont = (KeyRecord) part;
        		
        		// Resolution needs kind 3 and at least 16 bytes of content, because the first 16
        		// bytes are taken as the class id. Null or shorter content leaves part as it is.
        		if (cont.kind == 0x3 && cont.content != null && cont.content.length >= 0x10)
        		{
            		// blip holds only the class id; the decoder later reads the same content array
            		// from offset 16 onwards.
            		byte[] blip = new byte[16];
            		System.arraycopy(cont.content, 0, blip, 0, 0x10);
            		
            		// Match the class id against the known control ids; 11 when none matches
            		int id;
            		// The labelled break exits both loops on a full match, so id keeps the index
            		// of the first matching candidate.
            		search: for (id = 0; id < 11; id++)
            		{
            			byte[] arr;
            			// Each index selects one candidate array from zi, in the same order as the
            			// record classes created after the loop. The default branch is never
            			// reached, because id stays below 11 inside the loop.
            			switch (id)
            			{
            				case(0x0): arr = zi.Y; break;
            				case(0x1): arr = zi.Z; break;
            				case(0x2): arr = zi.a0_3; break;
            				case(0x3): arr = zi.b0; break;
            				case(0x4): arr = zi.c0; break;
            				case(0x5): arr = zi.d0; break;
            				case(0x6): arr = zi.e0_2; break;
            				case(0x7): arr = zi.f0; break;
            				case(0x8): arr = zi.g0; break;
            				case(0x9): arr = zi.h0; break;
            				case(0xA): arr = zi.i0; break;
            				default: arr = null; break;
            			}
            			
            			// Comparing the first and last byte rejects a candidate early, before the
            			// byte-by-byte comparison of the whole array.
            			if (arr[0] != blip[0] || arr[15] != blip[15])
            			{
            				continue;
            			}
            			
            			boolean eq = true;
            			// The comparison covers arr.length bytes, checked against the 16-byte
            			// blip.
            			for (int i = 0; i < arr.length; i++)
            			{
            				if (arr[i] != blip[i])
            				{
            					eq = false;
            					break;
            				}
            			}
            			
            			if (eq)
            			{
            				break search;
            			}
            		}
            		
            		// Indices 0 and 7 both build a KeyMapper, told apart by the first argument, 0
            		// or 1. When id is 11, no case applies and rec stays the generic record.
            		switch(id)
            		{
            			case(0x0): rec = new KeyMapper(0, parent); break;
            			case(0x1): rec = new ShapeStyle(parent); break;
            			case(0x2): rec = new NumericStyle(parent); break;
            			case(0x3): rec = new IntSpanAdapter(parent); break;
            			case(0x4): rec = new ValueRecord(parent); break;
            			case(0x5): rec = new FlagBitmapper(parent); break;
            			case(0x6): rec = new MaxTypeMarker(parent); break;
            			case(0x7): rec = new KeyMapper(1, parent); break;
            			case(0x8): rec = new FlagMapper2(parent); break;
            			case(0x9): rec = new BooleanValue(parent); break;
            			case(0xA): rec = new FlagMapper(parent); break;
            		}
            		
            		// The class id is kept on whichever record results, including the generic one
            		// when nothing matched.
            		rec.data = blip;
            		parser.record = rec;

            		// The new record's type picks the decoder below. A type of 11, as with an
            		// unmatched id, skips decoding and the record is stored as it is.
            		if (parser.record.getRecordType() != 11)
            		{
                        parser.bytes = cont.content;
                        // Decoding starts right after the 16-byte class id, so the first block
                        // begins at offset 16 of the content.
                        parser.base = 0x10;

                        try
                        {
                        // Types 0 and 7, types 1, 2, 3, 4, 6 and 9, and types 5 and 10 each share
                        // one block layout. Type 8 is skipped as a whole, and any other type
                        // decodes nothing.
                        switch (parser.record.getRecordType())
                        {
                            case 0:
                            case 7:
                            {
                                // For types 0 and 7 the formatInfo is treated as LayoutOptions and
                                // filled in place.
                                LayoutOptions spin = parser.record.formatInfo;
                                // The first two bytes of a block are passed over. Bytes 2 to 3
                                // hold the block size, and bytes 4 to 7 hold the options word
                                // whose bits decide which fields follow.
                                parser.pos = parser.base + 2;
                                int size = LittleEndian.readShort(parser.pos, parser.bytes);
                                parser.pos += 2;
                                parser.record.options = LittleEndian.readInt(parser.pos, parser.bytes);
                                parser.pos += 4;

                                // The fixed 4-byte fields come first, in option order 3, 4, 14,
                                // 16, 12, with no alignment between them. Each present field moves
                                // pos by 4, so a cleared bit shifts every later field forward.
                                if (parser.record.hasOption(3))
                                {
                                    spin.midValue = LittleEndian.readInt(parser.pos, parser.bytes);
                                    parser.pos += 4;
                                }

                                if (parser.record.hasOption(4))
                                {
                                    spin.maxValue = LittleEndian.readInt(parser.pos, parser.bytes);
                                    parser.pos += 4;
                                }

                                if (parser.record.hasOption(14))
                                {
                                    spin.maxDepth = LittleEndian.readInt(parser.pos, parser.bytes);
                                    parser.pos += 4;
                                }

                                // Only the label length is read here. The label bytes come after
                                // the 4-byte alignment further down, so this count must be kept
                                // until then.
                                int labelSize = 0;

                                if (parser.record.hasOption(16))
                                {
                                    labelSize = LittleEndian.readInt(parser.pos, parser.bytes);
                                    parser.pos += 4;
                                }

                                if (parser.record.hasOption(12))
                                {
                                    spin.mask = LittleEndian.readInt(parser.pos, parser.bytes);
                                    parser.pos += 4;
                                }

                                if (parser.record.hasOption(5))
                                {
                                    // A single byte, so pos may now be unaligned; the reads that
                                    // follow realign through plusPadding.
                                    spin.flagG = parser.bytes[parser.pos];
                                    parser.pos++;
                                }

                                // Three more fields exist only for type 7, placed between the byte
                                // field and fillChar.
                                if (parser.record.getRecordType() == 7)
                                {
                                    if (parser.record.hasOption(2))
                                    {
                                        parser.pos = gk1.plusPadding(parser.pos, parser.base, 4, parser.pos);
                                        spin.minValue = LittleEndian.readInt(parser.pos, parser.bytes);
                                        parser.pos += 4;
                                    }

                                    if (parser.record.hasOption(1))
                                    {
                                        parser.pos = gk1.plusPadding(parser.pos, parser.base, 2, parser.pos);
                                        // One byte is stored but the cursor moves by 2, so only
                                        // the first byte of this 2-byte slot is kept.
                                        spin.flagD = parser.bytes[parser.pos];
                                        parser.pos += 2;
                                    }

                                    if (parser.record.hasOption(7))
                                    {
                                        parser.pos = gk1.plusPadding(parser.pos, parser.base, 2, parser.pos);
                                        // Same 2-byte slot handling as flagD: the first byte is
                                        // stored and the second is skipped.
                                        spin.flagF = parser.bytes[parser.pos];
                                        parser.pos += 2;
                                    }
                                }

                                if (parser.record.hasOption(9))
                                {
                                    // Option 9's slot is passed over without storing anything. pos
                                    // moves by what zi.paddingTo returns for the offset from base
                                    // and 2, plus two bytes.
                                    parser.pos += zi.paddingTo(parser.pos - parser.base, 2) + 2;
                                }

                                if (parser.record.hasOption(0))
                                {
                                    parser.pos = gk1.plusPadding(parser.pos, parser.base, 2, parser.pos);
                                    // The mask keeps the unsigned 16-bit value, so the char covers
                                    // the range 0 to 65535.
                                    spin.fillChar = (char)(0xffff & LittleEndian.readUnsignedShort(parser.pos, parser.bytes));
                                    parser.pos += 2;
                                }

                                if (parser.record.hasOption(15))
                                {
                                    parser.pos += zi.paddingTo(parser.pos - parser.base, 2) + 2;
                                }

                                // Aligns pos before the label and timestamps; both are read from
                                // this position.
                                parser.pos = gk1.plusPadding(parser.pos, parser.base, 4, parser.pos);

                                if (parser.record.hasOption(16))
                                {
                                	// readIndexed takes the cursor in a one-element array and
                                	// moves it past the label. Copying it back keeps parser.pos in
                                	// step.
                                	int[] posArr = new int[1];
                                	posArr[0] = parser.pos;
                                    spin.label = RecordParser2.readIndexed(parser.bytes, posArr, parser.base, labelSize);
                                    parser.pos = posArr[0];
                                }

                                if (parser.record.hasOption(8))
                                {
                                    // Two consecutive 4-byte ints are read at pos and pos + 4,
                                    // followed by a single 8-byte advance.
                                    spin.firstTimestamp = LittleEndian.readInt(parser.pos, parser.bytes);
                                    spin.secondTimestamp = LittleEndian.readInt(parser.pos + 4, parser.bytes);
                                    parser.pos += 8;
                                }

                                // Moves base to the next block: 4 header bytes plus size. For
                                // example, base 16 with size 40 puts the next block at 60.
                                // parseRecord and advanceBy work from there, so this step must
                                // come before them.
                                parser.base += 4 + size;
                                parser.parseRecord(parser.record);
                                parser.advanceBy(parser.record.getFont());
                                break;
                            }

                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 6:
                            case 9:
                            {
                                // These types keep a ShapeRecord in formatInfo, and the cast
                                // relies on it.
                                ShapeRecord shapeInfo = (ShapeRecord)parser.record.formatInfo;
                                parser.pos = parser.base + 2;
                                int size = LittleEndian.readShort(parser.pos, parser.bytes);
                                parser.pos += 2;
                                // The options word is read without moving pos. Option bit 41 is
                                // taken from the byte right after it, and pos then skips both
                                // 4-byte words at once.
                                parser.record.options = LittleEndian.readInt(parser.pos, parser.bytes);

                                // Option 41 follows the low bit of the byte after the options
                                SheetRecord current = parser.record;
                                // Only the lowest bit counts: a byte of 0x03 sets bit 41 and 0x02
                                // clears it. Setting or clearing through optionMask overrides
                                // whatever the options word held at that mask position.
                                boolean flag41 = (parser.bytes[parser.pos + 4] & 0xff & 1) != 0;
                                int mask = current.optionMask(41);
                                current.options = flag41 ? current.options | mask : current.options & ~mask;
                                parser.pos += 8;

                                // Unaligned 4-byte fields come in order 14, 4, 3, 25, then single
                                // bytes for 1, 26, 27 and 5. This order differs from types 0 and 7
                                // and must stay as written.
                                if (parser.record.hasOption(14))
                                {
                                    shapeInfo.option14 = LittleEndian.readInt(parser.pos, parser.bytes);
                                    parser.pos += 4;
                                }

                                if (parser.record.hasOption(4))
                                {
                                    shapeInfo.option4 = LittleEndian.readInt(parser.pos, parser.bytes);
                                    parser.pos += 4;
                                }

                                if (parser.record.hasOption(3))
                                {
                                    shapeInfo.option3 = LittleEndian.readInt(parser.pos, parser.bytes);
                                    parser.pos += 4;
                                }

                                if (parser.record.hasOption(25))
                                {
                                    shapeInfo.option25 = LittleEndian.readInt(parser.pos, parser.bytes);
                                    parser.pos += 4;
                                }

                                if (parser.record.hasOption(1))
                                {
                                    shapeInfo.option1 = parser.bytes[parser.pos];
                                    parser.pos++;
                                }

                                if (parser.record.hasOption(26))
                                {
                                    shapeInfo.option26 = parser.bytes[parser.pos];
                                    parser.pos++;
                                }

                                if (parser.record.hasOption(27))
                                {
                                    shapeInfo.option27 = parser.bytes[parser.pos];
                                    parser.pos++;
                                }

                                if (parser.record.hasOption(5))
                                {
                                    shapeInfo.option5 = parser.bytes[parser.pos];
                                    parser.pos++;
                                }

                                if (parser.record.hasOption(28))
                                {
                                    // From here on each 2-byte or 4-byte field is aligned first
                                    // with plusPadding, because the single-byte fields before it
                                    // may have left pos on an odd offset.
                                    parser.pos = gk1.plusPadding(parser.pos, parser.base, 2, parser.pos);
                                    shapeInfo.option28 = (char)(0xffff & LittleEndian.readUnsignedShort(parser.pos, parser.bytes));
                                    parser.pos += 2;
                                }

                                if (parser.record.hasOption(29))
                                {
                                    parser.pos = gk1.plusPadding(parser.pos, parser.base, 4, parser.pos);
                                    shapeInfo.option29 = LittleEndian.readInt(parser.pos, parser.bytes);
                                    parser.pos += 4;
                                }

                                if (parser.record.hasOption(30))
                                {
                                    parser.pos = gk1.plusPadding(parser.pos, parser.base, 2, parser.pos);
                                    shapeInfo.option30 = 0xffff & LittleEndian.readUnsignedShort(parser.pos, parser.bytes);
                                    parser.pos += 2;
                                }

                                if (parser.record.hasOption(31))
                                {
                                    parser.pos = gk1.plusPadding(parser.pos, parser.base, 2, parser.pos);
                                    shapeInfo.option31 = 0xffff & LittleEndian.readUnsignedShort(parser.pos, parser.bytes);
                                    parser.pos += 2;
                                }

                                if (parser.record.hasOption(32))
                                {
                                    parser.pos = gk1.plusPadding(parser.pos, parser.base, 2, parser.pos);
                                    shapeInfo.option32 = 0xffff & LittleEndian.readUnsignedShort(parser.pos, parser.bytes);
                                    parser.pos += 2;
                                }

                                if (parser.record.hasOption(33))
                                {
                                    parser.pos = gk1.plusPadding(parser.pos, parser.base, 2, parser.pos);
                                    shapeInfo.option33 = 0xffff & LittleEndian.readUnsignedShort(parser.pos, parser.bytes);
                                    parser.pos += 2;
                                }

                                if (parser.record.hasOption(34))
                                {
                                    parser.pos = gk1.plusPadding(parser.pos, parser.base, 2, parser.pos);
                                    shapeInfo.option34 = 0xffff & LittleEndian.readUnsignedShort(parser.pos, parser.bytes);
                                    parser.pos += 2;
                                }

                                // Options 35 to 39 are single unaligned bytes.
                                if (parser.record.hasOption(35))
                                {
                                    shapeInfo.option35 = parser.bytes[parser.pos];
                                    parser.pos++;
                                }

                                if (parser.record.hasOption(36))
                                {
                                    shapeInfo.option36 = parser.bytes[parser.pos];
                                    parser.pos++;
                                }

                                if (parser.record.hasOption(37))
                                {
                                    shapeInfo.option37 = parser.bytes[parser.pos];
                                    parser.pos++;
                                }

                                if (parser.record.hasOption(38))
                                {
                                    shapeInfo.option38 = parser.bytes[parser.pos];
                                    parser.pos++;
                                }

                                if (parser.record.hasOption(39))
                                {
                                    shapeInfo.option39 = parser.bytes[parser.pos];
                                    parser.pos++;
                                }

                                // countE, countF and sizeG are lengths read in this fixed part.
                                // The data they describe is read after the timestamps, in the
                                // order 40, 16, 41.
                                int countE = 0;

                                if (parser.record.hasOption(40))
                                {
                                    parser.pos = gk1.plusPadding(parser.pos, parser.base, 4, parser.pos);
                                    countE = LittleEndian.readInt(parser.pos, parser.bytes);
                                    parser.pos += 4;
                                }

                                int countF = 0;

                                if (parser.record.hasOption(16))
                                {
                                    parser.pos = gk1.plusPadding(parser.pos, parser.base, 4, parser.pos);
                                    countF = LittleEndian.readInt(parser.pos, parser.bytes);
                                    parser.pos += 4;
                                }

                                if (parser.record.hasOption(12))
                                {
                                    parser.pos = gk1.plusPadding(parser.pos, parser.base, 4, parser.pos);
                                    shapeInfo.option12 = LittleEndian.readInt(parser.pos, parser.bytes);
                                    parser.pos += 4;
                                }

                                if (parser.record.hasOption(2))
                                {
                                    parser.pos = gk1.plusPadding(parser.pos, parser.base, 4, parser.pos);
                                    shapeInfo.option2 = LittleEndian.readInt(parser.pos, parser.bytes);
                                    parser.pos += 4;
                                }

                                if (parser.record.hasOption(7))
                                {
                                    parser.pos = gk1.plusPadding(parser.pos, parser.base, 4, parser.pos);
                                    // Stores one byte of an aligned 4-byte slot and skips the
                                    // other three.
                                    shapeInfo.option7 = parser.bytes[parser.pos];
                                    parser.pos += 4;
                                }

                                // Options 15 and 9 reserve slots here that are only skipped; their
                                // contents are filled from beyond the block by readRemaining
                                // further down.
                                if (parser.record.hasOption(15))
                                {
                                    parser.pos += zi.paddingTo(parser.pos - parser.base, 2) + 2;
                                }

                                if (parser.record.hasOption(9))
                                {
                                    parser.pos += zi.paddingTo(parser.pos - parser.base, 2) + 2;
                                }

                                if (parser.record.hasOption(0))
                                {
                                    parser.pos = gk1.plusPadding(parser.pos, parser.base, 2, parser.pos);
                                    shapeInfo.option0 = (char)(0xffff & LittleEndian.readUnsignedShort(parser.pos, parser.bytes));
                                    parser.pos += 2;
                                }

                                int sizeG = 0;

                                if (parser.record.hasOption(41))
                                {
                                    parser.pos = gk1.plusPadding(parser.pos, parser.base, 4, parser.pos);
                                    sizeG = LittleEndian.readInt(parser.pos, parser.bytes);
                                    parser.pos += 4;
                                }

                                // A final alignment before the timestamps and variable data, done
                                // even when no optional field was read.
                                parser.pos = gk1.plusPadding(parser.pos, parser.base, 4, parser.pos);

                                if (parser.record.hasOption(8))
                                {
                                    shapeInfo.firstTimestamp = LittleEndian.readInt(parser.pos, parser.bytes);
                                    shapeInfo.secondTimestamp = LittleEndian.readInt(parser.pos + 4, parser.bytes);
                                    parser.pos += 8;
                                }

                                // Each readIndexed call continues where the previous one ended, so
                                // the three variable parts must be read in this order.
                                if (parser.record.hasOption(40))
                                {
                                	int[] posArr = new int[1];
                                	posArr[0] = parser.pos;
                                    shapeInfo.option40 = RecordParser2.readIndexed(parser.bytes, posArr, parser.base, countE);
                                    parser.pos = posArr[0];
                                }

                                if (parser.record.hasOption(16))
                                {
                                	int[] posArr = new int[1];
                                	posArr[0] = parser.pos;
                                    shapeInfo.option16 = RecordParser2.readIndexed(parser.bytes, posArr, parser.base, countF);
                                    parser.pos = posArr[0];
                                }

                                if (parser.record.hasOption(41))
                                {
                                	int[] posArr = new int[1];
                                	posArr[0] = parser.pos;
                                    shapeInfo.option41 = RecordParser2.readIndexed(parser.bytes, posArr, parser.base, sizeG);
                                    parser.pos = posArr[0];
                                }

                                // base is advanced before readRemaining. Option 15 data therefore
                                // fills option15 first, and option 9 data fills option9
                                // second.
                                parser.base += 4 + size;

                                if (parser.record.hasOption(15))
                                {
                                    parser.record.formatInfo.option15 = parser.readRemaining();
                                }

                                if (parser.record.hasOption(9))
                                {
                                    parser.record.formatInfo.option9 = parser.readRemaining();
                                }

                                // advanceBy is given the record's font and runs only after the
                                // option 15 and option 9 data have been read.
                                parser.advanceBy(parser.record.getFont());

                                // Types 1 and 3 may carry one more block. It is read only while
                                // base is still inside the content, so content that ends here
                                // stops without error.
                                if (parser.base < parser.bytes.length && (parser.record.getRecordType() == 1 || parser.record.getRecordType() == 3))
                                {
                                    parser.pos = parser.base + 2;
                                    size = LittleEndian.readShort(parser.pos, parser.bytes);
                                    parser.pos += 2;
                                    shapeInfo.extFlags = LittleEndian.readInt(parser.pos, parser.bytes);
                                    parser.pos += 4;
                                    // Only bit 0 of extFlags decides whether a 4-byte extValue
                                    // follows; extFlags 5 reads it, 4 does not.
                                    boolean hasValue = (shapeInfo.extFlags & 1) != 0;

                                    if (hasValue)
                                    {
                                        shapeInfo.extValue = LittleEndian.readInt(parser.pos, parser.bytes);
                                        parser.pos += 4;
                                    }

                                    // Skips the whole extra block by its size, including any bytes
                                    // not read above.
                                    parser.base += 4 + size;
                                }

                                break;
                            }

                            case 5:
                            case 10:
                            {
                                // For types 5 and 10 the formatInfo is a FrameState. Type 10, the
                                // simpleLayout variant, adds options 49 and 51, aligns options 43
                                // to 47, and reads option 5 early.
                                FrameState cell = (FrameState)parser.record.formatInfo;
                                parser.pos = parser.base + 2;
                                int size = LittleEndian.readShort(parser.pos, parser.bytes);
                                parser.pos += 2;
                                boolean simpleLayout = parser.record.getRecordType() == 10;
                                parser.record.options = LittleEndian.readInt(parser.pos, parser.bytes);
                                parser.pos += 4;

                                if (parser.record.hasOption(3))
                                {
                                    cell.option3 = LittleEndian.readInt(parser.pos, parser.bytes);
                                    parser.pos += 4;
                                }

                                if (parser.record.hasOption(4))
                                {
                                    cell.option4 = LittleEndian.readInt(parser.pos, parser.bytes);
                                    parser.pos += 4;
                                }

                                if (parser.record.hasOption(14))
                                {
                                    cell.option14 = LittleEndian.readInt(parser.pos, parser.bytes);
                                    parser.pos += 4;
                                }

                                // For type 10, option 5 sits here as one byte in a 2-byte slot.
                                // Type 5 reads it later, as a single byte after the option 15
                                // slot.
                                if (simpleLayout && parser.record.hasOption(5))
                                {
                                    cell.option5 = parser.bytes[parser.pos];
                                    parser.pos += 2;
                                }

                                if (parser.record.hasOption(43))
                                {
                                    // Type 5 reads options 43 to 47 without alignment, while type
                                    // 10 aligns each one to 4.
                                    if (simpleLayout)
                                    {
                                        parser.pos = gk1.plusPadding(parser.pos, parser.base, 4, parser.pos);
                                    }

                                    cell.option43 = LittleEndian.readInt(parser.pos, parser.bytes);
                                    parser.pos += 4;
                                }

                                if (parser.record.hasOption(44))
                                {
                                    if (simpleLayout)
                                    {
                                        parser.pos = gk1.plusPadding(parser.pos, parser.base, 4, parser.pos);
                                    }

                                    cell.option44 = LittleEndian.readInt(parser.pos, parser.bytes);
                                    parser.pos += 4;
                                }

                                if (parser.record.hasOption(45))
                                {
                                    if (simpleLayout)
                                    {
                                        parser.pos = gk1.plusPadding(parser.pos, parser.base, 4, parser.pos);
                                    }

                                    cell.option45 = LittleEndian.readInt(parser.pos, parser.bytes);
                                    parser.pos += 4;
                                }

                                if (parser.record.hasOption(46))
                                {
                                    if (simpleLayout)
                                    {
                                        parser.pos = gk1.plusPadding(parser.pos, parser.base, 4, parser.pos);
                                    }

                                    cell.option46 = LittleEndian.readInt(parser.pos, parser.bytes);
                                    parser.pos += 4;
                                }

                                if (parser.record.hasOption(47))
                                {
                                    if (simpleLayout)
                                    {
                                        parser.pos = gk1.plusPadding(parser.pos, parser.base, 4, parser.pos);
                                    }

                                    cell.option47 = LittleEndian.readInt(parser.pos, parser.bytes);
                                    parser.pos += 4;
                                }

                                if (parser.record.hasOption(48))
                                {
                                    parser.pos = gk1.plusPadding(parser.pos, parser.base, 4, parser.pos);
                                    cell.option48 = LittleEndian.readInt(parser.pos, parser.bytes);
                                    parser.pos += 4;
                                }

                                if (simpleLayout && parser.record.hasOption(49))
                                {
                                    parser.pos = gk1.plusPadding(parser.pos, parser.base, 4, parser.pos);
                                    cell.option49 = LittleEndian.readInt(parser.pos, parser.bytes);
                                    parser.pos += 4;
                                }

                                if (parser.record.hasOption(50))
                                {
                                    parser.pos = gk1.plusPadding(parser.pos, parser.base, 4, parser.pos);
                                    int flag50 = LittleEndian.readInt(parser.pos, parser.bytes);
                                    // -1 is mapped to 3, and any other value is narrowed to a
                                    // byte, so 258 becomes 2.
                                    cell.option50 = (byte)(flag50 == -1 ? 3 : flag50);
                                    parser.pos += 4;
                                }

                                if (simpleLayout && parser.record.hasOption(51))
                                {
                                    parser.pos = gk1.plusPadding(parser.pos, parser.base, 2, parser.pos);
                                    // This reads a 2-byte value and moves the cursor by 2.
                                    cell.option51 = 0xffff & LittleEndian.readUnsignedShort(parser.pos, parser.bytes);
                                    parser.pos += 2;
                                }

                                if (parser.record.hasOption(52))
                                {
                                    parser.pos = gk1.plusPadding(parser.pos, parser.base, 4, parser.pos);
                                    cell.option52 = LittleEndian.readInt(parser.pos, parser.bytes);
                                    parser.pos += 4;
                                }

                                if (parser.record.hasOption(15))
                                {
                                    parser.pos += zi.paddingTo(parser.pos - parser.base, 2) + 2;
                                }

                                // Type 5's placement of option 5: one byte with a 1-byte advance,
                                // after the option 15 slot.
                                if (!simpleLayout && parser.record.hasOption(5))
                                {
                                    cell.option5 = parser.bytes[parser.pos];
                                    parser.pos++;
                                }

                                parser.pos = gk1.plusPadding(parser.pos, parser.base, 4, parser.pos);

                                if (parser.record.hasOption(8))
                                {
                                    cell.firstTimestamp = LittleEndian.readInt(parser.pos, parser.bytes);
                                    cell.secondTimestamp = LittleEndian.readInt(parser.pos + 4, parser.bytes);
                                    parser.pos += 8;
                                }

                                // Advances base to the next block before readRemaining, so the
                                // option 15 data is taken from after this block.
                                parser.base += 4 + size;

                                if (parser.record.hasOption(15))
                                {
                                    cell.option15 = parser.readRemaining();
                                }

                                break;
                            }

                            case 8:
                            {
                                // Type 8 blocks are not decoded field by field; skipRecord handles
                                // the record.
                                parser.skipRecord();
                                break;
                            }

                            default:
                                // Other types leave formatInfo untouched, but the record is still
                                // stored in part below.
                                break;
                        }
                        }
                        catch (IndexOutOfBoundsException e)
                        {
                            // Reading past the end of the content, for example at a direct byte
                            // read, abandons decoding. The generic record stays in part and is
                            // returned, so the next call tries again, and the partly filled record
                            // is dropped.
                            return part;
                        }
                    }

                    // Stores the typed record, or the unmatched generic one with its data set.
                    // After a typed decode, later calls stop at the type 11 test and return it
                    // directly.
                    part = parser.record;
        		}
        	}
        }

        // Returns null when nothing was ever loaded into part.
        return part;
    }
}
