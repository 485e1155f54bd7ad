/*
 * Turns drawing-property blocks into a fill and keeps that fill as one state object whose kind
 * picks its behaviour: 1 set for an invalid entry, 2 solid, 3 gradient, 4 picture, 5 pattern (0
 * also stands for no state at all). parseBlocks reads a property table, and any complex data after
 * it, into an AttributeStore wrapped in a ParsedEntry. applyEntry reads such an entry's attributes
 * and calls setState, then fills in the new state through the kind-specific getters. Those getters
 * return null unless the current kind matches, so setState must run before them. The remaining
 * methods read the fill back as a colour, transparency, opacity or pattern level, often under
 * several alias names.
 */
package app.layout;

import app.bytes.LittleEndian;
import java.util.ArrayList;
import app.billing.AttributeStore;
import app.escher.ParsedEntry;
import app.chart2.AxisRenderer;
import app.state.BaseState;
import app.pdf.render.DisplayInfo;

public class EffectHolder {
    /**
     * The current fill state; null reads as kind 0 through getStateType, and setState replaces it
     * only when the kind changes.
     */
    public BaseState state;
    /**
     * May be null; every use checks it, and states are then built with a null text entry.
     */
    public final Owner owner;

    public EffectHolder(Owner owner) {
        this.owner = owner;
    }

    /**
     * The first block holds an 8-byte header followed by the table of 6-byte entries. Complex data
     * starts in that same block right after the table and may continue at offset 0 of later
     * blocks. Simple entries and complex entries are both written to the store the returned entry
     * wraps.
     */
    public final ParsedEntry parseBlocks(ArrayList arrayList) {
        AttributeStore attributeStore = new AttributeStore(this);
        ParsedEntry parsedEntry = new ParsedEntry(null, attributeStore, this.owner == null ? null : this.owner.textEntry);
        byte[] header = (byte[]) arrayList.get(0);
        LittleEndian.readUnsignedShort(2, header);
        // The entry count is the first short shifted past its low 4 bits: 0x0053 gives 5. The
        // short is read signed, so a set top bit gives a negative count and the loop never runs.
        int count = LittleEndian.readShort(0, header) >> 4;
        // 6-byte property entries follow an 8-byte header; complex data follows the table and may span blocks
        int entryOffset = 8;
        // Complex data begins right after the table, so 3 entries put it at 3 * 6 + 8 = 26.
        int dataOffset = count * 6 + 8;
        int blockIndex = 0;
        // Stops after count entries, or earlier if the next 6-byte entry would run past the first
        // block.
        for (int n = 0; n < count && entryOffset + 6 <= header.length; n++) {
            int id = LittleEndian.readUnsignedShort(entryOffset, header);
            int value = LittleEndian.readInt(entryOffset + 2, header);
            // Bit 0x8000 of the id marks a complex property whose value is the byte length of its
            // data; the id is stored with that bit still set.
            if ((65535 & id & 32768) != 0) {
                // A zero-length complex property uses no data bytes and stores nothing.
                if (value == 0) {
                    entryOffset += 6;
                    continue;
                }
                // A negative length, or one larger than all bytes left in the blocks, ends
                // parsing, and the entries already stored are kept; remainingBytes returns -1 for
                // an offset past its block, which any positive length exceeds.
                if (value < 0 || value > remainingBytes(arrayList, blockIndex, dataOffset)) {
                    break;
                }
                byte[] data = new byte[value];
                int filled = 0;
                // Copies from the current block; when the rest does not fit, its tail is copied
                // and reading moves to the next block at offset 0. For a length of 10 with 4 bytes
                // left, 4 bytes come from this block, 6 from the next, and dataOffset ends at 6.
                while (blockIndex < arrayList.size()) {
                    byte[] block = (byte[]) arrayList.get(blockIndex);
                    int available = block.length - dataOffset;
                    int remaining = value - filled;
                    if (remaining <= block.length - dataOffset) {
                        System.arraycopy(block, dataOffset, data, filled, remaining);
                        dataOffset += remaining;
                        break;
                    }
                    System.arraycopy(block, dataOffset, data, filled, available);
                    filled += available;
                    blockIndex++;
                    dataOffset = 0;
                }
                // Byte data is stored with tag 4 and a plain int value with tag 0.
                attributeStore.put4(id, 4, data);
            } else {
                attributeStore.put4(id, 0, value);
            }
            entryOffset += 6;
        }
        return parsedEntry;
    }

    /**
     * Sums the bytes from dataOffset in block blockIndex to the end of the list. The sum is a long
     * so large blocks cannot overflow it, and -1 marks an offset already past the current block.
     */
    private static long remainingBytes(ArrayList blocks, int blockIndex, int dataOffset) {
        long total = 0;
        for (int i = blockIndex; i < blocks.size(); i++) {
            int length = ((byte[]) blocks.get(i)).length;
            if (i == blockIndex) {
                if (dataOffset > length) {
                    return -1;
                }
                length -= dataOffset;
            }
            total += length;
        }
        return total;
    }

    /**
     * Takes a transparency and stores its complement (the opacity) on the state for the current
     * kind; kinds other than 2, 4 and 5 are left unchanged.
     */
    public final void setTransparency(double transparency) {
        if (getStateType() == 2) {
            ShapeBinding solidState = getSolidState();
            solidState.fillPaint = Colour.withTransparency(solidState.fillPaint, 1.0d - transparency);
            return;
        }
        if (getStateType() == 4) {
            ImageState imageState = getImageState();
            double opacity = 1.0d - transparency;
            imageState.getClass();
            // Only the picture kind checks the range; out-of-range values throw error code 6
            // before anything is changed.
            if (opacity < 0.0d || opacity > 1.0d) {
                throw new ErrorCodeException("Transparency must between 0.0 (opaque) and 1.0 (clear)", 6);
            }
            // Stores the transparency in thousandths of a percent: transparency 0.25 gives opacity
            // 0.75, so (100 - 75) * 1000 = 25000, which getOpacityPercent reads back as 25.
            imageState.maxSize = (100 - ((int) (opacity * 100.0d))) * 1000;
            return;
        }
        if (getStateType() == 5) {
            CellStyleNode borderState = getBorderState();
            borderState.secondaryPaint = Colour.withTransparency(borderState.secondaryPaint, 1.0d - transparency);
        }
    }

    /**
     * Skipped in strict mode unless forced. An invalid entry always becomes kind 1. Type 100 is
     * handled at the end, and other types are either set directly (solid, pattern, picture) or
     * built up into a gradient below.
     */
    public final void applyEntry(ParsedEntry parsedEntry, boolean force) {
        if (((Workbook) parsedEntry.workbook).isStrictMode() && !force) {
            return;
        }
        // Angle comes from attribute 395 and focus from attribute 396, both truncated to int;
        // focus 50 passes through / 100 * 100 as 50.
        int angle = (int) parsedEntry.attributes.getFloat(395, 0.0f);
        int focus = (int) (parsedEntry.attributes.getInt(396, 0) / 100.0f * 100.0f);
        if (!parsedEntry.isValid()) {
            setState(1);
            return;
        }
        int type = parsedEntry.getType();
        if (type != 100) {
            int level = 45;
            int fillType;
            switch (type) {
                // Solid fill: foreground becomes the fill, background the line, and the entry's
                // amount sets the fill's transparency.
                case 0:
                    if (!parsedEntry.isValid()) {
                        setState(1);
                    } else {
                        setState(2);
                        getSolidState().updateFill(parsedEntry.getForeground());
                        getSolidState().updateLine(parsedEntry.getBackground());
                        ShapeBinding solidState = getSolidState();
                        double amount = parsedEntry.getAmount();
                        solidState.fillPaint = Colour.withTransparency(solidState.fillPaint, amount);
                    }
                    return;
                case 1: {
                    // Pattern fill: the pattern id is byte 24 of the identifier bytes, or the tag
                    // of an image store entry. Attribute 16774 holds that image's 1-based index.
                    // Fewer than 25 bytes, or index 0, leave level 50.
                    byte[] identifierBytes = parsedEntry.attributes.getIdentifierBytes();
                    patternLookup:
                    {
                        byte patternId;
                        if (identifierBytes != null) {
                            if (identifierBytes.length < 25) {
                                level = 50;
                                break patternLookup;
                            }
                            patternId = identifierBytes[24];
                        } else {
                            int imageIndex = parsedEntry.attributes.getInt(16774, 0);
                            if (imageIndex == 0) {
                                level = 50;
                                break patternLookup;
                            }
                            ImageStore imageStore = ((Workbook) parsedEntry.workbook).sheetList.getDrawingGroup().getImageStore();
                            imageIndex--;
                            patternId = imageStore.getEntry(imageIndex).getTag();
                        }
                        // Map the pattern identifier to a preset level
                        switch (patternId & 255) {
                            case 196:
                                level = 2;
                                break;
                            case 197:
                                level = 7;
                                break;
                            case 198:
                                level = 14;
                                break;
                            case 199:
                                level = 20;
                                break;
                            case 200:
                                level = 26;
                                break;
                            case 201:
                                level = 32;
                                break;
                            case 202:
                                level = 38;
                                break;
                            case 203:
                                level = 44;
                                break;
                            case 204:
                                level = 3;
                                break;
                            case 205:
                                level = 8;
                                break;
                            case 206:
                                level = 15;
                                break;
                            case 207:
                                level = 21;
                                break;
                            case 208:
                                level = 27;
                                break;
                            case 209:
                                level = 33;
                                break;
                            case 210:
                                level = 39;
                                break;
                            case 211:
                                break;
                            case 212:
                                level = 4;
                                break;
                            case 213:
                                level = 9;
                                break;
                            case 214:
                                level = 16;
                                break;
                            case 215:
                                level = 22;
                                break;
                            case 216:
                                level = 29;
                                break;
                            case 217:
                                level = 34;
                                break;
                            case 218:
                                level = 40;
                                break;
                            case 219:
                                level = 46;
                                break;
                            case 220:
                                level = 13;
                                break;
                            case 221:
                                level = 10;
                                break;
                            case 222:
                                level = 17;
                                break;
                            case 223:
                                level = 23;
                                break;
                            case 224:
                                level = 28;
                                break;
                            case 225:
                                level = 35;
                                break;
                            case 226:
                                level = 41;
                                break;
                            case 227:
                                level = 47;
                                break;
                            case 228:
                                level = 5;
                                break;
                            case 229:
                                level = 11;
                                break;
                            case 230:
                                level = 18;
                                break;
                            case 231:
                                level = 24;
                                break;
                            case 232:
                                level = 30;
                                break;
                            case 233:
                                level = 36;
                                break;
                            case 234:
                                level = 42;
                                break;
                            case 235:
                                level = 48;
                                break;
                            case 236:
                                level = 6;
                                break;
                            case 237:
                                level = 12;
                                break;
                            case 238:
                                level = 19;
                                break;
                            case 239:
                                level = 25;
                                break;
                            case 240:
                                level = 31;
                                break;
                            case 241:
                                level = 37;
                                break;
                            case 242:
                                level = 43;
                                break;
                            case 243:
                                level = 49;
                                break;
                            default:
                                level = 50;
                                break;
                        }
                    }
                    // Level 50 is ignored by setLevel, so the state is changed only for a
                    // recognised pattern.
                    setLevel(level);
                    // Also runs when no level was set but the state was already kind 5. The
                    // foreground goes to the secondary paint and the background to the primary
                    // paint, each with type 2 and the colour's argb, and a Drawable2 source has
                    // its modified mark cleared after each.
                    if (getBorderState() != null) {
                        CellStyleNode borderState = getBorderState();
                        Color2 foreground = parsedEntry.getForeground();
                        borderState.secondaryPaint.setType(2, foreground.argb);
                        if (borderState.getSource() instanceof Drawable2) {
                            ((Drawable2) borderState.getSource()).clearModified();
                        }
                        CellStyleNode borderState2 = getBorderState();
                        Color2 background = parsedEntry.getBackground();
                        borderState2.primaryPaint.setType(2, background.argb);
                        if (borderState2.getSource() instanceof Drawable2) {
                            ((Drawable2) borderState2.getSource()).clearModified();
                        }
                    }
                    return;
                }
                case 2:
                // Picture fill: a nonzero attribute 16774 gives a 1-based index into the image
                // store. Otherwise the identifier bytes are parsed as a WMF image at the display's
                // DPI, added to the image store, and its index and format recorded. With neither,
                // the fill becomes kind 1.
                case 3: {
                    int imageIndex = parsedEntry.attributes.getInt(16774, 0);
                    byte[] identifierBytes = parsedEntry.attributes.getIdentifierBytes();
                    if (imageIndex != 0) {
                        setState(4);
                        getImageState().blockIndex = imageIndex - 1;
                    } else if (identifierBytes != null) {
                        setState(4);
                        ImageState imageState = getImageState();
                        imageState.getClass();
                        WmfImage wmfImage = new WmfImage();
                        wmfImage.parseHeader((int) DisplayInfo.getDpi(), identifierBytes);
                        imageState.blockIndex = imageState.document.sheetList.getDrawingGroup().getImageStore().addImage(wmfImage, true);
                        imageState.formatId = ImageState.mapType(wmfImage);
                    } else {
                        setState(1);
                    }
                    // Only type 2, not type 3, gets a fresh Dimensions2 content.
                    if (getStateType() == 4 && parsedEntry.getType() == 2) {
                        getImageState().content = new Dimensions2();
                    }
                    return;
                }
                case 4:
                case 7: {
                    // Linear gradient: angles in 45-degree steps map to fill types 0, 1, 4 and 5,
                    // and any other angle gives 6.
                    if (angle == -135) {
                        fillType = 1;
                    } else if (angle == -90) {
                        fillType = 5;
                    } else if (angle == -45) {
                        fillType = 0;
                    } else if (angle == 0) {
                        fillType = 4;
                    } else if (angle == 45) {
                        fillType = 1;
                    } else if (angle == 90) {
                        fillType = 5;
                    } else if (angle == 135) {
                        fillType = 0;
                    } else if (angle == 180) {
                        fillType = 4;
                    } else if (angle == 270) {
                        fillType = 5;
                    } else {
                        fillType = 6;
                    }
                    // Turns the angle into a rotation measured from 90 degrees and wraps it into
                    // 0..359: 45 gives 45, 180 gives 270, and -45 gives -45 + 360 = 315. A
                    // negative angle also negates focus unless it is 100.
                    int rotated;
                    if (angle < 0) {
                        rotated = -90 - angle;
                        if (focus != 100) {
                            focus = -focus;
                        }
                    } else {
                        rotated = 90 - angle;
                    }
                    angle = (rotated < 0 ? rotated + 360 : rotated) % 360;
                    break;
                }
                // Types 5 and 6 set fill types 3 and 2, which take the position-key branch below;
                // any other type returns and leaves the state unchanged.
                case 5:
                    fillType = 3;
                    break;
                case 6:
                    fillType = 2;
                    break;
                default:
                    return;
            }
            setState(3);
            GradientState gradient = getGradient();
            ItemList3 gradientStops = gradient.stops;
            Color2 foreground = parsedEntry.getForeground();
            double amount = parsedEntry.getAmount();
            // backAmount is 1 minus attribute 388, rounded half-even to 2 places; the default 1.0
            // gives 0.
            double backAmount = com.google.android.gms.internal.measurement.oa_2.roundHalfEven(1.0d - parsedEntry.attributes.getFloat(388, 1.0f), 2);
            Color2 endColor = new Color2();
            byte[] stopData;
            int gradientKind;
            int presetIndex;
            double scale;
            // Flags 8, or flags 1073741835 with all of bits 268435696 set in attribute 387, give a
            // one-colour ramp (kind 1). Otherwise stop data from attribute 49559 gives kind 2, and
            // without it a two-colour gradient from foreground to background gives kind 3.
            if (parsedEntry.getFlags() != 8
                    && (parsedEntry.getFlags() != 1073741835 || (parsedEntry.attributes.getInt(387, 276169200) & 268435696) != 268435696)) {
                if (parsedEntry.attributes.getBytes(49559) != null) {
                    byte[] customData = parsedEntry.attributes.getBytes(49559);
                    // Look for a preset whose stop data matches the custom data
                    presetSearch:
                    {
                        // Finds the first of presets 0 to 24 whose data has the same length and
                        // equal bytes from position 6 onward. With no match, presetIndex is 24,
                        // which marks custom data; a matched 24 is treated the same way.
                        if (customData != null && customData.length > 6) {
                            int[] presets = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21,
                                    22, 23, 24};
                            for (int n = 0; n < 25; n++) {
                                presetIndex = presets[n];
                                byte[] presetData = ParsedEntry.getBytes(presetIndex);
                                if (presetData != null && presetData.length == customData.length) {
                                    boolean matches = true;
                                    for (int pos = 6; pos < presetData.length; pos++) {
                                        if (presetData[pos] != customData[pos]) {
                                            matches = false;
                                            break;
                                        }
                                    }
                                    if (matches) {
                                        break presetSearch;
                                    }
                                }
                            }
                        }
                        presetIndex = 24;
                    }
                    stopData = parsedEntry.attributes.getBytes(49559);
                    if (presetIndex != 24) {
                        // A matched preset supplies its own bytes, whose first 6 header bytes may
                        // differ from the custom data.
                        stopData = ParsedEntry.getBytes(presetIndex);
                    }
                    scale = 0.5d;
                    gradientKind = 2;
                } else {
                    endColor = parsedEntry.getBackground();
                    scale = 0.5d;
                    gradientKind = 3;
                    presetIndex = 24;
                    stopData = null;
                }
            } else {
                // Bits 16 to 23 of attribute 387, divided by 512, give the scale; without bit 256
                // the scale is 1 minus that value.
                int flags = parsedEntry.attributes.getInt(387, 276169200);
                if ((flags & 256) != 0) {
                    scale = ((flags & 16711680) >> 16) / 512.0d;
                } else {
                    scale = 1.0d - (((flags & 16711680) >> 16) / 512.0d);
                }
                int red = foreground.getRed() & 255;
                int green = foreground.getGreen() & 255;
                int blue = ((byte) (foreground.argb & 255)) & 255;
                // Below 0.5 the colour darkens toward black and above 0.5 it lightens toward
                // white. For red 200: byte 64 with bit 256 gives scale 0.125, factor 0.25 and red
                // 50; without bit 256 the scale is 0.875, factor 0.75 and red 200 + 55 * 0.75 =
                // 241. Exactly 0.5 keeps the foreground.
                if (scale < 0.5d) {
                    double factor = scale * 2.0d;
                    endColor = Color2.fromRgb((int) (red * factor), (int) (green * factor), (int) (blue * factor));
                } else if (!(scale > 0.5d)) {
                    endColor = foreground;
                } else {
                    double factor = (scale - 0.5d) * 2.0d;
                    endColor = Color2.fromRgb((int) (((255 - red) * factor) + red), (int) (((255 - green) * factor) + green), (int) (((255 - blue) * factor) + blue));
                }
                gradientKind = 1;
                presetIndex = 24;
                stopData = null;
            }
            // Stop data has a 6-byte header with the stop count at 0 and the stop size at 4. A
            // size other than 8 must match the data length exactly, and every stop must fit in 8
            // bytes, or no stops are read.
            if (stopData != null) {
                boolean reversed = focus <= 0;
                int stopCount = LittleEndian.readUnsignedShort(0, stopData) & 65535;
                int stopSize = LittleEndian.readUnsignedShort(4, stopData) & 65535;
                stopsRead:
                {
                    int pos;
                    if (stopSize != 8) {
                        int length = stopData.length;
                        pos = 6;
                        if (stopSize * stopCount != length - 6) {
                            break stopsRead;
                        }
                    } else {
                        pos = 6;
                    }
                    if ((long) stopCount * 8 > stopData.length - 6) {
                        break stopsRead;
                    }
                    for (int n = 0; n < stopCount; n++) {
                        TimerState timerState = new TimerState(gradientStops);
                        // Each stop stores its colour bytes in order as R, G, B, then at offset 4
                        // a 16.16 position: fraction 0x8000 with integer byte 0 gives 0.5, or 50
                        // percent.
                        timerState.data.setType(2, ((stopData[pos] & 255) << 16) + ((stopData[pos + 1] & 255) << 8) + (stopData[pos + 2] & 255));
                        int positionOffset = pos + 4;
                        timerState.setSeconds(((LittleEndian.readUnsignedShort(positionOffset, stopData) & 65535) / 65536.0f + (stopData[positionOffset + 2] & 255)) * 100.0f);
                        pos = positionOffset + 4;
                        // With focus at or below 0, each position becomes 100 minus itself and the
                        // stop goes to the front, so stops read in ascending order stay ascending.
                        if (reversed) {
                            timerState.setSeconds(100.0d - timerState.getSeconds());
                            gradientStops.items.add(0, timerState);
                        } else {
                            gradientStops.addEntry(timerState);
                        }
                    }
                }
                short version = LittleEndian.readShort(0, stopData);
                // Custom data, not a preset, whose leading short reads 2 is reclassified as kind
                // 3.
                if (gradientKind == 2 && presetIndex == 24 && version == 2) {
                    gradientKind = 3;
                }
            } else {
                gradientStops = gradient.stops;
                // Builds two stops at 0 and 100. With focus at or below 0 the end colour comes
                // first and takes backAmount, and the foreground comes last and takes amount; a
                // positive focus swaps both colours and amounts.
                Colour startPaint = new Colour(true);
                Colour endPaint = new Colour(true);
                startPaint.setType(2, foreground.argb);
                endPaint.setType(2, endColor.argb);
                TimerState firstStop = new TimerState(gradientStops);
                Colour firstPaint = focus <= 0 ? endPaint : startPaint;
                firstStop.data = firstPaint;
                firstStop.data = Colour.withTransparency(firstPaint, focus <= 0 ? backAmount : amount);
                firstStop.setSeconds(0.0d);
                gradientStops.addEntry(firstStop);
                TimerState lastStop = new TimerState(gradientStops);
                if (focus > 0) {
                    startPaint = endPaint;
                }
                lastStop.data = startPaint;
                lastStop.data = Colour.withTransparency(startPaint, focus <= 0 ? amount : backAmount);
                lastStop.setSeconds(100.0d);
                gradientStops.addEntry(lastStop);
            }
            // Direction is 2 for focus at or below 0, otherwise 1. A negative focus is moved into
            // range, so -30 becomes 70.
            int direction = focus <= 0 ? 2 : 1;
            if (focus < 0) {
                focus += 100;
            }
            int size = gradientStops.size();
            // A focus inside the range mirrors the stops around it
            if (focus > 0 && focus < 100) {
                direction += 2;
                for (int n = 0; n < size; n++) {
                    TimerState entry = gradientStops.getEntry(n);
                    double seconds = entry.getSeconds();
                    entry.setSeconds(entry.getSeconds() * focus / 100.0d);
                    if (n != size - 1) {
                        TimerState mirrored = new TimerState(gradientStops);
                        mirrored.copyFrom(entry, null);
                        mirrored.setSeconds(100.0d - seconds * (100 - focus) / 100.0d);
                        gradientStops.items.add(size, mirrored);
                    }
                }
            }
            // Linear fills store the rotation in 60000ths of a degree (45 gives 2,700,000),
            // enabled only for entry type 7.
            if (fillType != 3 && fillType != 2) {
                Extent2 extent = new Extent2();
                gradient.spec = extent;
                extent.enabled = parsedEntry.getType() == 7;
                float rotation = angle;
                Object spec = gradient.spec;
                if (spec != null && spec instanceof Extent2) {
                    Extent2 linearSpec = (Extent2) spec;
                    linearSpec.xFactor = (int) (rotation * 60000);
                }
            } else {
                // Position-key fills read attributes 397 to 400 as left, top, right and bottom
                // fractions. When all four are 0.5 the fill type becomes 2.
                fillType = parsedEntry.attributes.getFloat(397, 0.0f) == 0.5d && parsedEntry.attributes.getFloat(398, 0.0f) == 0.5d
                        && parsedEntry.attributes.getFloat(399, 0.0f) == 0.5d && parsedEntry.attributes.getFloat(400, 0.0f) == 0.5d ? 2 : fillType;
                PositionKey positionKey = new PositionKey();
                positionKey.type = 1;
                gradient.spec = positionKey;
                double left = parsedEntry.attributes.getFloat(397, 0.0f);
                // Edges are in 100000ths, with right and bottom measured from the far side: left
                // 0.2 gives 20000, and right 0.2 gives 80000.
                double unit = 100000;
                positionKey.left = (int) (left * unit);
                positionKey.top = (int) (parsedEntry.attributes.getFloat(398, 0.0f) * unit);
                positionKey.right = 100000 - (int) (parsedEntry.attributes.getFloat(399, 0.0f) * unit);
                positionKey.bottom = 100000 - (int) (parsedEntry.attributes.getFloat(400, 0.0f) * unit);
            }
            // Alignment is the gradient kind (1 ramp, 2 stop data, 3 two-colour), and precision is
            // the fill type; fillIndex is the matched preset, or 24 for none or custom.
            ExportOptions options = new ExportOptions();
            gradient.options = options;
            options.alignment = gradientKind;
            options.scale = scale;
            gradient.fillIndex = presetIndex;
            options.precision = fillType;
            options.direction = direction;
            return;
        }
        int newState;
        if (!parsedEntry.isValid()) {
            newState = 1;
        } else {
            // Type 100 becomes solid when the colour in attribute 385 is not flagged by
            // AxisRenderer.isNullOrFlagged or the amount is nonzero; otherwise it becomes kind 0.
            if (!AxisRenderer.isNullOrFlagged(parsedEntry.attributes.getColor(385, new Color2())) || parsedEntry.getAmount() != 0.0d) {
                setState(2);
                getSolidState().updateFill(parsedEntry.getForeground());
                getSolidState().updateLine(parsedEntry.getBackground());
                ShapeBinding solidState = getSolidState();
                double amount = parsedEntry.getAmount();
                solidState.fillPaint = Colour.withTransparency(solidState.fillPaint, amount);
                return;
            }
            newState = 0;
        }
        setState(newState);
    }

    /**
     * Default colour for kinds that carry none; it is not final, so a subclass can supply another.
     */
    public Color2 createColor() {
        return new Color2();
    }

    /**
     * Solid fills build their style colour, gradients use their first stop, and patterns use their
     * secondary paint; all other kinds fall back to createColor.
     */
    public final Color2 currentColor() {
        int stateType = getStateType();
        if (stateType == 2) {
            return getSolidState().buildStyle();
        }
        if (stateType == 3) {
            return getGradient().stops.getEntry(0).createEntry().getColor();
        }
        if (stateType != 5) {
            return createColor();
        }
        return getBorderState().resolveSecondary();
    }

    /**
     * setState first makes the kinds match, notifying the owner only if the kind changes, and then
     * the content is copied. Nothing is copied when either state is null, as when the source has
     * no state and this holder has none yet.
     */
    public final void copyStateFrom(EffectHolder source, SheetCopier callback) {
        setState(source.getStateType());
        if (source.state == null || this.state == null) {
            return;
        }
        this.state.copyFrom(source.state, callback);
    }

    /**
     * This getter and the other typed getters return the state cast to their type only when the
     * kind matches, and null otherwise.
     */
    public final GradientState getGradient() {
        if (getStateType() == 3) {
            return (GradientState) this.state;
        }
        return null;
    }

    public final CellStyleNode getBorderState() {
        if (getStateType() == 5) {
            return (CellStyleNode) this.state;
        }
        return null;
    }

    /** The fill's kind (4 a picture) and its picture, under the names the ODS writer reads. */
    public final int getFillType() {
        return getStateType();
    }

    public final ImageState getImage() {
        return getImageState();
    }

    public final ImageState getImageState() {
        if (getStateType() == 4) {
            return (ImageState) this.state;
        }
        return null;
    }

    /**
     * 50 for any non-pattern kind, the same value setLevel ignores.
     */
    public final int getLevel() {
        if (getStateType() != 5) {
            return 50;
        }
        return getBorderState().mode;
    }

    /**
     * An opacity percent of 25 gives (100 - 25) / 100 = 0.75.
     */
    public final double getOpacity() {
        return com.google.android.gms.internal.measurement.oa_2.roundHalfEven((100 - getOpacityPercent()) / 100.0d, 2);
    }

    /**
     * Solid and pattern fills read their paint's percent, pictures convert stored thousandths back
     * to a percent, and any other kind gives 100.
     */
    public final int getOpacityPercent() {
        if (getStateType() == 2) {
            return Colour.getPercent(getSolidState().fillPaint);
        }
        if (getStateType() == 4) {
            return getImageState().maxSize / 1000;
        }
        if (getStateType() == 5) {
            return Colour.getPercent(getBorderState().secondaryPaint);
        }
        return 100;
    }

    public final ShapeBinding getSolidState() {
        if (getStateType() == 2) {
            return (ShapeBinding) this.state;
        }
        return null;
    }

    public final int getStateType() {
        BaseState current = this.state;
        if (current == null) {
            return 0;
        }
        return current.getKind();
    }

    /**
     * Pictures give back the value setTransparency stored: 25000 gives 1 - 0.75 = 0.25. Kinds
     * other than 2, 4 and 5 give 1.0.
     */
    public final double getTransparency() {
        if (getStateType() == 2) {
            return 1.0d - getSolidState().getMeasure();
        }
        if (getStateType() == 4) {
            return 1.0d - com.google.android.gms.internal.measurement.oa_2.roundHalfEven((100 - (getImageState().maxSize / 1000)) / 100.0d, 2);
        }
        if (getStateType() != 5) {
            return 1.0d;
        }
        return 1.0d - Colour.getTransparency(getBorderState().secondaryPaint);
    }

    /**
     * Switches to the pattern kind when needed and then sets its mode. The owner is told after the
     * mode changes, in addition to any call setState already made, so one call can notify it
     * twice.
     */
    public final void setLevel(int level) {
        if (level == 50) {
            return;
        }
        setState(5);
        getBorderState().mode = level;
        Owner owner = this.owner;
        if (owner != null) {
            owner.onChange(this);
        }
    }

    /**
     * Keeps the current state and its content when the kind already matches. With no state, asking
     * for 0 does nothing. Otherwise the owner is notified before the state is replaced, and an
     * unknown kind notifies it but leaves the state as it was.
     */
    public final void setState(int stateType) {
        if (getStateType() == stateType) {
            return;
        }
        Owner owner = this.owner;
        if (owner != null) {
            owner.onChange(this);
        }
        switch (stateType) {
            case 0:
                this.state = new PathFallbackNode();
                return;
            case 1:
                this.state = new FocusCallback();
                return;
            case 2:
                this.state = new ShapeBinding(this, owner == null ? null : owner.textEntry);
                return;
            case 3:
                this.state = new GradientState(owner == null ? null : owner.textEntry, this);
                return;
            case 4:
                this.state = new ImageState(owner == null ? null : owner.textEntry);
                return;
            case 5:
                this.state = new CellStyleNode(this, owner != null ? owner.textEntry : null);
                return;
            case 6:
                this.state = new FixedSizeRecord();
                return;
            default:
                return;
        }
    }

    /**
     * Same value as getStateType, including 0 when there is no state.
     */
    public final int getType() {
        return getStateType();
    }

    /** The pattern of a pattern fill (kind 5): its level. */
    public final int getPattern() {
        return getLevel();
    }

    /** The fill's kind, picture and colour under the names the ODF writer reads (getType, getImage, currentColor). */
    public final int type() {
        return getType();
    }

    /**
     * Null unless the fill is a picture.
     */
    public final ImageState bitmap() {
        return getImage();
    }

    /**
     * Goes through currentColor, so kinds without a colour give createColor's default.
     */
    public final Color2 color() {
        return currentColor();
    }

    /** The fill's kind, as the drawing list tests it (4 a picture). */
    public final int getKind() {
        return getStateType();
    }

    /** The picture of a picture fill, as the drawing list renumbers it. */
    public final ImageState resolveState() {
        return getImageState();
    }

    /** The fill's kind (getStateType: 4 a picture), as the chart's record writer reads it. */
    public final int getDepthValue() {
        return getStateType();
    }

    /** The pattern of a pattern fill (kind 5, getBorderState), as the .xls drawing writer reads its fill. */
    public final CellStyleNode getTexture() {
        return getBorderState();
    }

    /** The picture of a picture fill (kind 4, getImageState), as the .xls drawing writer reads its fill. */
    public final ImageState getPicture() {
        return getImageState();
    }
}
