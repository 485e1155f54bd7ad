/*
 * Interprets a stream of binary drawing records, keeping graphics state and an object table, and
 * forwards the resulting shapes, text and images to a drawing callback; the same class also parses
 * spreadsheet formula text into a node tree and renders it to bytes. Its five Object fields change
 * type with the constructor: the FontResolver/Callback constructor prepares play and
 * drawEmbeddedBitmap, while the Workbook2 constructor prepares parseFormula, renderFormulaBytes
 * and the header and token helpers. During play one ByteArrayBuffer is both output and the source
 * of the TextRun input, so every record case reads its fields from the same shared position.
 */
package app.pdf.render;

import app.bytes.LittleEndian;
import app.chart.ChartUtils;
import app.graphics.Bitmap2;
import app.graphics.ImageWriter;
import app.graphics.Point3;
import app.graphics.Rect3;
import app.graphics.SizeF2;
import app.io.ByteArrayBuffer;
import app.io.DataReader;
import app.io.OutputTarget;
import app.layout.Color2;
import app.layout.ErrorCodeException;
import app.layout.FormulaBuilder;
import app.layout.FormulaParser;
import app.layout.FormulaTokenWriter;
import app.layout.SparseFlagSet;
import app.layout.TypeNode;
import app.layout.Workbook2;
import util.BytecodeUtils;
import com.google.android.gms.internal.measurement.oa_2;

import java.util.ArrayList;
import java.util.Stack;

public final class MetafileInterpreter {
    /**
     * Holds the Workbook2 or the FontResolver passed to the constructor; player code casts it to
     * FontResolver for state, saved stacks, bounds and the object table, while formula code casts
     * it to Workbook2.
     */
    public final Object context;
    /**
     * Used in two ways: a FormulaParser after the Workbook2 constructor, and during play a lazily
     * created ByteArrayBuffer that collects chunks taken from type 1574 escape records, which
     * drawEmbeddedBitmap may draw in place of an image that fails to render.
     */
    public Object bitmapDecoder;
    /**
     * A FormulaTokenWriter in formula mode; in play, the ByteArrayBuffer into which each record's
     * bytes are copied before its case runs, closed once every record has been handled.
     */
    public Object output;
    /**
     * A SparseFlagSet in formula mode; in play, a TextRun over the same buffer as output, so its
     * reads start wherever play rewinds the position.
     */
    public Object input;
    /**
     * The drawing target: a ChartUtils in formula mode, otherwise the Callback that receives every
     * shape, text and image produced by play.
     */
    public final Object vectorSurface;

    /**
     * Draws the image carried by the rest of the current record, expecting input to sit just after
     * the fields the calling case skipped. It discards one rectangle, keeps the next as the
     * destination, takes all bytes left in the buffer as compressed image data and decompresses
     * them. When escape records have filled bitmapDecoder, the decompressed image is decoded and
     * rendered as a test, and if that throws, the gathered escape bytes are drawn instead.
     */
    public final void drawEmbeddedBitmap() {
        ((TextRun) input).readRect();
        // The rectangle read just before is consumed only to advance past it; this second one is
        // where the image is drawn.
        Rect3 rect = ((TextRun) input).readRect();
        // Everything from the current position to the end of the buffer belongs to the image; a
        // 120-byte buffer read up to 40 leaves 80.
        int dataSize = (int) (((TextRun) input).buffer.size() - ((TextRun) input).buffer.position());
        
        // A record with no trailing bytes draws nothing and the callback is not called.
        if (dataSize < 1) return;
        
        byte[] rawData = ((TextRun) input).readBytes(dataSize);
        byte[] imageData;
        
        // The buffer is closed in finally, so it is released even when decompression throws; the
        // exception still propagates out of play.
        ByteArrayBuffer decompressedBuffer = new ByteArrayBuffer(rawData);
        try {
            imageData = ImageParsers.decompress(new DataReader(decompressedBuffer), rawData.length);
        } finally {
            decompressedBuffer.close();
        }
        
        ByteArrayBuffer bitmapBuffer = (ByteArrayBuffer) bitmapDecoder;
        // A null or empty escape buffer skips the test render, so the decompressed data is drawn
        // as it is.
        if (bitmapBuffer != null && bitmapBuffer.size() > 0L) {
            ByteArrayBuffer imageBuffer = new ByteArrayBuffer(imageData);
            try {
                // The rendered result is discarded; the call only tests whether the decompressed
                // bytes decode and render without throwing.
                ImageWriter.decode(imageBuffer).render();
            } catch (Exception ex) {
                // Fall back to the data collected from escape records
                imageData = ((ByteArrayBuffer) bitmapDecoder).toByteArray();
            } finally {
                imageBuffer.close();
            }
        }
        
        ((Callback) vectorSurface).drawImage(rect, imageData);
    }

    /**
     * Returns the graphics state that record cases change; case 295 replaces this object, so
     * callers read it again instead of keeping it across records.
     */
    public final Context2 currentState() {
        return (Context2) ((FontResolver) context).current;
    }

    /**
     * Multiplies a size by two ratios read from the current record, in the order y denominator, y
     * numerator, x denominator, x numerator. For a 1000 by 500 size with x ratio 3/4 and y ratio
     * 2/1, the result is 750 by 1000. A zero denominator throws, and the checked Exception is
     * rethrown unchanged through sneakyThrow, so it leaves play without a throws clause.
     */
    public final SizeF2 scaleSize(SizeF2 size) {
        try {
            short yDenominator = ((TextRun) input).readShort();
            short yNumerator = ((TextRun) input).readShort();
            short xDenominator = ((TextRun) input).readShort();
            short xNumerator = ((TextRun) input).readShort();
            if (yDenominator == 0 || xDenominator == 0) {
                throw new Exception("Invalid scale values.");
            }
            return new SizeF2(
                size.width * xNumerator / xDenominator,
                size.height * yNumerator / yDenominator
            );
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    /**
     * Turns formula text into a TypeNode tree; usable only after the Workbook2 constructor,
     * because bitmapDecoder is cast to FormulaParser. A single left-to-right scan gathers operand
     * characters in accumulator and, at each operator, hands the pending text and the operator to
     * a FormulaBuilder; quoted, bracketed, braced and parenthesised parts are consumed by helpers.
     * Returns null when no element was produced, the lone node for one, otherwise a tree built
     * over all of them.
     */
    public final TypeNode parseFormula(String formula) {
        int charIndex = 0;
        // An empty string throws from charAt here; a leading '=' is skipped, so "=A1+1" and "A1+1"
        // parse the same.
        char firstChar = formula.charAt(0);
        if (firstChar == '=') {
            charIndex++;
        }
        
        FormulaParser parser = (FormulaParser) bitmapDecoder;
        FormulaBuilder builder = new FormulaBuilder(2);
        char[] charArray = formula.toCharArray();
        StringBuilder accumulator = new StringBuilder();
        
        while (charIndex < charArray.length) {
            char currentChar = charArray[charIndex];
            
            switch (currentChar) {
                // Line breaks are dropped and do not separate operands.
                case '\n':
                case '\r':
                    break;
                case ' ':
                    int nextNonSpace;
                    // Finds the first non-space after a run of spaces; in "A1   B1" with charIndex
                    // 2 it stops at 5.
                    for (nextNonSpace = charIndex + 1; nextNonSpace < charArray.length && charArray[nextNonSpace] == ' '; nextNonSpace++) ;
                    
                    // A space counts as leading when it opens the formula or follows a line break,
                    // a space, either parenthesis or an operator character; such spaces are only
                    // padding.
                    boolean atStart = (charIndex == 0);
                    if (!atStart) {
                        char prevChar = charArray[charIndex - 1];
                        switch (prevChar) {
                            case '\n':
                            case '\r':
                            case ' ':
                            case '%':
                            case '&':
                            case '(':
                            case ')':
                            case '*':
                            case '+':
                            case ',':
                            case '-':
                            case '/':
                            case ':':
                            case '<':
                            case '=':
                            case '>':
                            case '^':
                                atStart = true;
                                break;
                            default:
                                atStart = false;
                        }
                    }
                    
                    // The space is trailing when only spaces remain or the next non-space is an
                    // operator or ')'; '(' is not listed, so "A1 (B1)" still yields an operator.
                    boolean atEnd = (nextNonSpace == charArray.length);
                    if (!atStart && !atEnd) {
                        char nextChar = charArray[nextNonSpace];
                        switch (nextChar) {
                            case ' ':
                            case '%':
                            case '&':
                            case ')':
                            case '*':
                            case '+':
                            case ',':
                            case '-':
                            case '/':
                            case ':':
                            case '<':
                            case '=':
                            case '>':
                            case '^':
                                atEnd = true;
                                break;
                            default:
                                atEnd = false;
                        }
                    }
                    
                    // A space between two operands is the intersection operator
                    if (!(atStart || atEnd)) {
                        // For "A1:B2 C3" the space follows '2' and precedes 'C', so one operator
                        // with number 15 is added; "A1 + B1" adds none.
                        builder.appendOperator(accumulator, " ", 15, null);
                    }
                    // Points at the last space so the loop's increment lands on the next
                    // non-space, collapsing the whole run.
                    charIndex = nextNonSpace - 1;
                    break;
                case '"':
                    // Helpers like this return the index of the last character they consumed; the
                    // shared charIndex++ then moves past it.
                    charIndex = FormulaParser.parseStringLiteral(charArray, accumulator, charIndex);
                    break;
                case '#':
                    // '#' opens an error literal only when no operand text is pending; inside a
                    // name it is kept as an ordinary character.
                    if (accumulator.length() == 0) {
                        charIndex = FormulaParser.parseErrorLiteral(accumulator, charArray, charIndex);
                    } else {
                        accumulator.append(charArray[charIndex]);
                    }
                    break;
                case '&':
                    // Each appendOperator call passes the pending text, the operator text, a
                    // number and an oa_2 entry or null; the numbers run from 1 for comparisons to
                    // 17 for ':', and only the builder and buildTree give them their effect.
                    builder.appendOperator(accumulator, "&", 2, oa_2.concatOperator);
                    break;
                case '\'':
                    charIndex = FormulaParser.parseSingleQuoted(accumulator, charArray, charIndex);
                    break;
                case '(':
                    TypeNode parenNode = new TypeNode();
                    // The parser fills parenNode from the group and returns its closing index; the
                    // whole group then enters the builder as one node.
                    charIndex = parser.parseParenthesized(parenNode, accumulator, charArray, charIndex);
                    builder.addNode(parenNode);
                    break;
                case '*':
                    builder.appendOperator(accumulator, "*", 4, oa_2.multiplyOperator);
                    break;
                case '+':
                    // When isOperandContext reports false the sign goes to the builder; otherwise
                    // a '+' is dropped, unlike '-', which is kept in the accumulator.
                    if (!FormulaParser.isOperandContext(accumulator, charArray, charIndex)) {
                        builder.appendSign(accumulator, "+", true);
                    }
                    break;
                case ',':
                    builder.appendOperator(accumulator, ",", 9, null);
                    break;
                case '-':
                    if (!FormulaParser.isOperandContext(accumulator, charArray, charIndex)) {
                        builder.appendSign(accumulator, "-", false);
                    } else {
                        accumulator.append(charArray[charIndex]);
                    }
                    break;
                case '/':
                    builder.appendOperator(accumulator, "/", 4, oa_2.divideOperator);
                    break;
                case ':':
                    // A colon becomes the range operator when nothing is pending or isRangeColon
                    // accepts it; otherwise it stays part of the operand text.
                    if (accumulator.length() == 0 || parser.isRangeColon(charArray, charIndex, accumulator)) {
                        builder.appendOperator(accumulator, ":", 17, null);
                    } else {
                        accumulator.append(charArray[charIndex]);
                    }
                    break;
                case '<':
                    // A '<' that is the last character adds nothing. Otherwise the next character
                    // chooses between "<=", "<>" and "<", and the two-character forms advance
                    // charIndex once more to skip their second character.
                    if (charIndex + 1 != charArray.length) {
                        switch (charArray[charIndex + 1]) {
                            case '=':
                                builder.appendOperator(accumulator, "<=", 1, oa_2.lessEqualOperator);
                                charIndex++;
                                break;
                            case '>':
                                builder.appendOperator(accumulator, "<>", 1, oa_2.notEqualOperator);
                                charIndex++;
                                break;
                            default:
                                builder.appendOperator(accumulator, "<", 1, oa_2.lessOperator);
                        }
                    }
                    break;
                case '=':
                    builder.appendOperator(accumulator, "=", 1, oa_2.equalOperator);
                    break;
                case '>':
                    // ">=" needs a following '='; a '>' at the end or before any other character
                    // is plain greater-than.
                    if (charIndex + 1 == charArray.length || charArray[charIndex + 1] != '=') {
                        builder.appendOperator(accumulator, ">", 1, oa_2.greaterOperator);
                    } else {
                        builder.appendOperator(accumulator, ">=", 1, oa_2.greaterEqualOperator);
                        charIndex++;
                    }
                    break;
                case '[':
                    charIndex = FormulaParser.parseBracketed(accumulator, charArray, charIndex);
                    break;
                case '^':
                    builder.appendOperator(accumulator, "^", 5, oa_2.powerOperator);
                    break;
                case '{':
                    // An array constant may not follow pending operand text: "A{1}" throws with
                    // code 5.
                    if (accumulator.length() != 0) {
                        throw new ErrorCodeException("Invalid formula:", 5);
                    } else {
                        TypeNode braceNode = new TypeNode();
                        charIndex = FormulaParser.parseBraces(braceNode, charArray, charIndex);
                        builder.addNode(braceNode);
                    }
                    break;
                case '%':
                    // '%' goes to appendPercent with the pending text instead of through
                    // appendOperator.
                    builder.appendPercent(accumulator);
                    break;
                default:
                    accumulator.append(currentChar);
            }
            charIndex++;
        }
        
        // Text after the last operator, such as "B1" in "A1+B1", is still pending and must be
        // flushed here or it would be lost.
        if (accumulator.length() != 0) {
            builder.flush(accumulator);
        }
        
        int elementCount = builder.size();
        if (elementCount == 0) return null;
        
        ArrayList nodeList = builder.nodes;
        // One node needs no tree; two or more are copied into an array and buildTree spans indices
        // 0 to size - 1.
        if (elementCount == 1) return (TypeNode) nodeList.get(0);
        
        TypeNode[] nodeArray = new TypeNode[builder.size()];
        for (int k = 0; k < nodeArray.length; k++) {
            nodeArray[k] = (TypeNode) nodeList.get(k);
        }
        return FormulaParser.buildTree(nodeArray, 0, nodeArray.length - 1, 1);
    }

    /**
     * Replays every record in the FontResolver's record list against the Callback; meant for the
     * FontResolver constructor. The record type selects a case that reads the record's fields in
     * layout order and then updates graphics state, registers or removes a drawing object, or
     * calls a drawing method. Types without a case are ignored.
     */
    public final void play(Point3 origin, SizeF2 size) {
        Callback callback = (Callback) vectorSurface;
        Object state = context;
        // With the callback enabled, window and viewport both start at the record list's extent,
        // before any record can change them.
        if (callback.enabled) {
            FontResolver resolver = (FontResolver) state;
            resolver.setViewportExtent(resolver.recordList.getExtent());
            currentState().setWindowExtent(resolver.recordList.getExtent());
        }
        ByteArrayBuffer buffer = new ByteArrayBuffer();
        output = buffer;
        input = new TextRun(buffer);
        callback.begin(origin, size);

        for (int i = 0; i < (((FontResolver) state).recordList).records.size(); i++) {
            RecordEntry playerEntry = (((FontResolver) state).recordList).records.get(i);

            if (playerEntry.length > 0) {
                ((ByteArrayBuffer) output).write(playerEntry.buffer, 0, playerEntry.length);
                ByteArrayBuffer recordBuffer = (ByteArrayBuffer) output;
                // Writing advanced the position by the record length; subtracting it puts the
                // position back on the record's first byte, e.g. 10 bytes written at 0 leave 10,
                // and setPosition(0) starts the reads.
                recordBuffer.setPosition(recordBuffer.position() - playerEntry.length);
            }
            switch (playerEntry.recordType) {
                // Type 30 pushes the current state; type 295 below restores it.
                case 30:
                    ((FontResolver) state).saveState();
                    break;
                case 247:
                    // Registers a PenRecord with default fields without reading anything from the
                    // record.
                    registerObject(new PenRecord());
                    break;
                case 258: {
                    Context2 current = currentState();
                    // Stores the background mode and refreshes the font state; case 513 pairs its
                    // colour change with updateFont the same way.
                    current.backgroundMode = ((TextRun) input).readUnsignedShort() & 0xffff;
                    current.updateFont();
                    break;
                }
                case 259: {
                    Context2 current = currentState();
                    current.mapMode = ((TextRun) input).readShort();
                    // Setting a mapping mode resets the scale to 1024 by -1024 and clears
                    // windowExtentSet until a type 524 record sets the window extent again.
                    current.mapScale = new SizeF2(1024.0F, -1024.0F);
                    current.windowExtentSet = false;
                    currentState().recalc();
                    break;
                }
                case 262:
                    currentState().polyFillMode = ((TextRun) input).readUnsignedShort() & 0xffff;
                    break;
                case 264:
                    currentState().charSpacing = ((TextRun) input).readShort();
                    break;
                case 295: {
                    FontResolver resolver = (FontResolver) state;
                    // Pops the state first and then the bounds, so the saved stack holds the state
                    // on top with the bounds beneath; a restore with nothing saved throws
                    // EmptyStackException out of play.
                    resolver.current = (Context2) ((Stack) resolver.saved).pop();
                    resolver.bounds = (Rect3) ((Stack) resolver.saved).pop();
                    break;
                }
                case 301: {
                    // The index is an unsigned 16-bit value, 0 to 65535, widened to long.
                    long objectIndex = ((TextRun) input).readUnsignedShort() & 0xffff;
                    currentState().selectObject(objectIndex);
                    break;
                }
                case 302:
                    currentState().textAlign = ((TextRun) input).readUnsignedShort() & 0xffff;
                    break;
                case 322: {
                    ((TextRun) input).readLong();
                    // The long read just before is skipped; the rest of the record is decompressed
                    // and decoded into a pattern brush with style 240.
                    BrushRecord brush = new BrushRecord();
                    DataReader reader = (TextRun) input;
                    brush.style = 240;
                    int remaining = (int) (reader.buffer.size() - reader.buffer.position());
                    brush.pattern = (Bitmap2) ImageWriter.decode(new ByteArrayBuffer(ImageParsers.decompress(reader, remaining)));
                    registerObject(brush);
                    break;
                }
                case 496: {
                    long objectIndex = ((TextRun) input).readUnsignedShort() & 0xffff;
                    ((Reference) ((FontResolver) state).objects).deleteObject(objectIndex);
                    break;
                }
                case 505: {
                    BrushRecord brush = new BrushRecord();
                    DataReader reader = (TextRun) input;
                    brush.style = 240;
                    // The decoded image becomes the pattern only if it is a Bitmap2; any other
                    // image leaves the pattern null while the brush is still registered.
                    Class<Bitmap2> bitmapClass = Bitmap2.class;
                    ImageWriter image = ImageWriter.decode(reader.buffer);
                    if (!bitmapClass.isInstance(image)) {
                        image = null;
                    }
                    brush.pattern = image;
                    registerObject(brush);
                    break;
                }
                case 513: {
                    Context2 current = currentState();
                    current.bkColor = ((TextRun) input).readColor();
                    current.updateFont();
                    break;
                }
                case 521:
                    currentState().textColor = ((TextRun) input).readColor();
                    break;
                case 523: {
                    Context2 current = currentState();
                    Point3 localPoint3 = ((TextRun) input).readPoint();
                    Rect3 window = current.window;
                    // Sets only the window origin; the size set by types 524 or 1040 stays, and
                    // recalc refreshes the mapping afterwards.
                    window.x = localPoint3.x;
                    window.y = localPoint3.y;
                    currentState().recalc();
                    break;
                }
                case 524: {
                    Context2 current = currentState();
                    DataReader reader = (TextRun) input;
                    // The record stores height before width, so the first short read is the
                    // height.
                    short height = reader.readShort();
                    float width = reader.readShort();
                    Rect3 window = current.window;
                    window.width = width;
                    window.height = height;
                    current.windowExtentSet = true;
                    currentState().recalc();
                    break;
                }
                case 525: {
                    FontResolver resolver = (FontResolver) state;
                    Point3 localPoint3 = ((TextRun) input).readPoint();
                    // Viewport values live in the resolver's bounds rather than in the Context2
                    // window; recalc on the current state still follows each change.
                    Rect3 viewport = (Rect3) resolver.bounds;
                    viewport.x = localPoint3.x;
                    viewport.y = localPoint3.y;
                    currentState().recalc();
                    break;
                }
                case 526: {
                    FontResolver resolver = (FontResolver) state;
                    DataReader reader = (TextRun) input;
                    short height = reader.readShort();
                    float width = reader.readShort();
                    Rect3 viewport = (Rect3) resolver.bounds;
                    viewport.width = width;
                    viewport.height = height;
                    currentState().recalc();
                    break;
                }
                case 527: {
                    Point3 localPoint3 = currentState().window.getOrigin();
                    Point3 localPoint3d = ((TextRun) input).readPoint();
                    Context2 current = currentState();
                    // Offsets rather than replaces the origin: a window at (100, 50) with offset
                    // (10, -5) moves to (110, 45).
                    float x = localPoint3.x + localPoint3d.x;
                    float y = localPoint3.y + localPoint3d.y;
                    Rect3 window = current.window;
                    window.x = x;
                    window.y = y;
                    currentState().recalc();
                    break;
                }
                case 529: {
                    Point3 localPoint3 = ((Rect3) ((FontResolver) state).bounds).getOrigin();
                    Point3 localPoint3d = ((TextRun) input).readPoint();
                    FontResolver resolver = (FontResolver) state;
                    float x = localPoint3.x + localPoint3d.x;
                    float y = localPoint3.y + localPoint3d.y;
                    Rect3 viewport = (Rect3) resolver.bounds;
                    viewport.x = x;
                    viewport.y = y;
                    currentState().recalc();
                    break;
                }
                case 531: {
                    Point3 localPoint3 = ((TextRun) input).readPoint();
                    // The line is drawn before its end point becomes the current position; type
                    // 532 moves the position without drawing.
                    callback.lineTo(localPoint3);
                    ((FontResolver) state).currentPosition = localPoint3;
                    break;
                }
                case 532:
                    ((FontResolver) state).currentPosition = ((TextRun) input).readPoint();
                    break;
                case 762: {
                    PenRecord pen = new PenRecord();
                    TextRun reader = (TextRun) input;
                    pen.style = reader.readShort();
                    // A width below 1, such as 0, is raised to 1; the short after the width is
                    // skipped.
                    pen.width = Math.max(reader.readShort(), 1);
                    reader.readShort();
                    pen.color = reader.readColor();
                    pen.update();
                    registerObject(pen);
                    break;
                }
                case 763: {
                    FontRecord font = new FontRecord();
                    TextRun reader = (TextRun) input;
                    // Fields that are not kept are read and discarded to stay aligned with the
                    // layout; the face name is 32 bytes decoded in the font's own charset and
                    // trimmed.
                    font.height = reader.readShort();
                    reader.readShort();
                    font.escapement = reader.readShort();
                    reader.readShort();
                    font.weight = reader.readShort();
                    font.italic = reader.readFlag();
                    font.underline = reader.readFlag();
                    font.strikeOut = reader.readFlag();
                    font.charset = reader.readByte() & 0xff;
                    reader.readByte();
                    reader.readByte();
                    reader.readByte();
                    reader.readByte();
                    font.faceName = reader.readString(32, font.getCharset()).trim();
                    registerObject(font);
                    break;
                }
                case 764: {
                    BrushRecord brush = new BrushRecord();
                    TextRun reader = (TextRun) input;
                    brush.style = reader.readShort();
                    brush.color = reader.readColor();
                    brush.hatch = reader.readShort();
                    registerObject(brush);
                    break;
                }
                case 804: {
                    TextRun reader = (TextRun) input;
                    // The point count is read as unsigned 16 bits and exactly that many points
                    // follow.
                    callback.drawPolygon(reader.readPoints(reader.readUnsignedShort() & 0xffff));
                    break;
                }
                case 805: {
                    TextRun reader = (TextRun) input;
                    callback.drawPolyline(reader.readPoints(reader.readUnsignedShort() & 0xffff));
                    break;
                }
                case 1040:
                    // Scales the current window size by the ratios this record carries, then
                    // stores the result as the window extent.
                    currentState().setWindowExtent(scaleSize(currentState().window.size()));
                    currentState().recalc();
                    break;
                case 1042:
                    ((FontResolver) state).setViewportExtent(scaleSize(((Rect3) ((FontResolver) state).bounds).size()));
                    currentState().recalc();
                    break;
                case 1048:
                    callback.drawEllipse(((TextRun) input).readBounds());
                    break;
                case 1051:
                    callback.drawRectangle(((TextRun) input).readBounds());
                    break;
                case 1055: {
                    Color2 color2 = ((TextRun) input).readColor();
                    // The colour comes before the point in the record, so it is read first.
                    callback.setPixel(((TextRun) input).readPoint(), color2);
                    break;
                }
                case 1313: {
                    int j = ((TextRun) input).readUnsignedShort() & 0xffff;
                    if (j != 0) {
                        // Reads j bytes of text in the current font's charset; with j = 5 one pad
                        // byte is skipped so the point that follows is read from the right offset.
                        String text3 = ((TextRun) input).readString(j, currentState().fontContext.getCharset());
                        // Strings are padded to an even byte count
                        if (j % 2 > 0) {
                            ((TextRun) input).readByte();
                        }
                        callback.drawText(((TextRun) input).readPoint(), text3);
                    }
                    break;
                }
                case 1336: {
                    TextRun reader = (TextRun) input;
                    // The record gives the polygon count, then every polygon's point count, then
                    // all points, so the counts are read in a first loop and the points in a
                    // second.
                    int polygonCount = reader.readUnsignedShort();
                    Point3[][] arrayOfPoint3 = new Point3[polygonCount][];
                    int count = polygonCount & 0xffff;
                    int[] pointCounts = new int[count];
                    for (int k = 0; k < count; k++) {
                        pointCounts[k] = reader.readShort();
                    }
                    for (int k = 0; k < count; k++) {
                        arrayOfPoint3[k] = reader.readPoints(pointCounts[k]);
                    }
                    callback.drawPolyPolygon(arrayOfPoint3);
                    break;
                }
                case 1564: {
                    DataReader reader = (TextRun) input;
                    short cornerHeight = reader.readShort();
                    short cornerWidth = reader.readShort();
                    // The corner size is stored height first while SizeF2 takes width first, hence
                    // the swapped arguments.
                    SizeF2 corner = new SizeF2(cornerWidth, cornerHeight);
                    callback.drawRoundRect(((TextRun) input).readBounds(), corner);
                    break;
                }
                case 1574: {
                    // Only escapes whose first unsigned short is 15 and whose second is at least
                    // 34 are examined; all others are skipped.
                    if (((TextRun) input).readUnsignedShort() != 15
                            || (((TextRun) input).readUnsignedShort() & 0xffff) < 34) {
                        break;
                    }
                    long l1 = ((TextRun) input).readLong();
                    long l2 = ((TextRun) input).readLong();
                    // Comment escape carrying a chunk of an embedded metafile
                    if (l1 == 1128680791L && l2 == 1L) {
                        ((TextRun) input).readLong();
                        ((TextRun) input).readUnsignedShort();
                        ((TextRun) input).readLong();
                        ((TextRun) input).readLong();
                        // Only this size and the field after it matter; the other fields are read
                        // just to skip them.
                        long chunkSize = ((TextRun) input).readLong();
                        ((TextRun) input).readLong();
                        // A zero in this field ends the case without taking any bytes.
                        if ((((TextRun) input).readLong() & 0xffffffffL) <= 0L) {
                            break;
                        }
                        long chunkLength = chunkSize & 0xffffffffL;
                        long available = ((TextRun) input).buffer.size() - ((TextRun) input).buffer.position();
                        // A chunk larger than the bytes left in the record is ignored rather than
                        // read in part; a 200-byte chunk with 150 bytes remaining adds nothing.
                        if (chunkLength > available) {
                            break;
                        }
                        if (bitmapDecoder == null) {
                            // Created on the first accepted chunk; later chunks append, so the
                            // buffer grows across all escape records of one play run.
                            bitmapDecoder = new ByteArrayBuffer();
                        }
                        byte[] arrayOfByte = ((TextRun) input).readBytes((int) chunkLength);
                        ((ByteArrayBuffer) bitmapDecoder).write(arrayOfByte, 0, arrayOfByte.length);
                    }
                    break;
                }
                case 1791:
                    registerObject(new PenRecord());
                    break;
                case 2071: {
                    Point3 localPoint3c = ((TextRun) input).readPoint();
                    Point3 localPoint3i = ((TextRun) input).readPoint();
                    callback.drawArc(((TextRun) input).readBounds(), localPoint3c, localPoint3i);
                    break;
                }
                case 2074: {
                    Point3 localPoint3e = ((TextRun) input).readPoint();
                    Point3 localPoint3k = ((TextRun) input).readPoint();
                    callback.drawPie(((TextRun) input).readBounds(), localPoint3e, localPoint3k);
                    break;
                }
                case 2096: {
                    Point3 localPoint3b = ((TextRun) input).readPoint();
                    Point3 localPoint3j = ((TextRun) input).readPoint();
                    callback.drawChord(((TextRun) input).readBounds(), localPoint3b, localPoint3j);
                    break;
                }
                case 2368: {
                    int m = playerEntry.length;
                    // Records of 12 words carry no bitmap
                    boolean hasEmbeddedBitmap = (m + 6) / 2 != 12;
                    if (hasEmbeddedBitmap) {
                        ((TextRun) input).readInt();
                        ((TextRun) input).readUnsignedShort();
                        ((TextRun) input).readUnsignedShort();
                        Rect3 localRect3 = ((TextRun) input).readRect();
                        // The image data is everything after the first 16 bytes of the record,
                        // e.g. 216 bytes for m = 232; with 16 or fewer nothing is drawn.
                        int n = m - 16;
                        if (n > 0) {
                            byte[] rawData = ((TextRun) input).readBytes(n);
                            ByteArrayBuffer rawBuffer = new ByteArrayBuffer(rawData);
                            byte[] imageData;
                            try {
                                imageData = ImageParsers.decompress(new DataReader(rawBuffer), rawData.length);
                            } finally {
                                rawBuffer.close();
                            }
                            callback.drawImage(localRect3, imageData);
                        }
                        break;
                    }
                    int j = ((TextRun) input).readInt();
                    ((TextRun) input).readUnsignedShort();
                    ((TextRun) input).readUnsignedShort();
                    ((TextRun) input).readUnsignedShort();
                    Rect3 localRect3 = ((TextRun) input).readRect();
                    // Only this one value of the leading int causes a fill; any other value reads
                    // the rectangle and draws nothing.
                    if (j == 15728673) {
                        callback.fillRect(localRect3);
                    }
                    break;
                }
                case 2610: {
                    Point3 localPoint3a = ((TextRun) input).readPoint();
                    // Unlike type 1313, the position precedes the length, and a zero length skips
                    // the options and the text entirely.
                    int i1 = ((TextRun) input).readUnsignedShort() & 0xffff;
                    if (i1 != 0) {
                        // A non-zero options short means a rectangle follows; it is read and
                        // discarded so the string starts at the right byte.
                        if (((TextRun) input).readShort() != 0) {
                            ((TextRun) input).readBounds();
                        }
                        String str2 = ((TextRun) input).readString(i1, currentState().fontContext.getCharset());
                        callback.drawText(localPoint3a, str2);
                    }
                    break;
                }
                case 2881: {
                    ((TextRun) input).readUnsignedShort();
                    ((TextRun) input).readUnsignedShort();

                    // Skips two fields before handing the rest of the record to
                    // drawEmbeddedBitmap; type 3907 below skips three.
                    drawEmbeddedBitmap();
                    break;
                }
                case 3907: {
                    ((TextRun) input).readUnsignedShort();
                    ((TextRun) input).readUnsignedShort();
                    ((TextRun) input).readUnsignedShort();

                    drawEmbeddedBitmap();
                    break;
                }
                default:
                    break;
            }
            ((ByteArrayBuffer) output).seek(2, 0L);
        }

        ((ByteArrayBuffer) output).close();
    }

    /**
     * Adds a pen, brush or font record to the resolver's object table; type 301 later selects
     * entries by index and type 496 deletes them.
     */
    public final void registerObject(MetaRecord record) {
        ((Reference) ((FontResolver) context).objects).addObject(record);
    }

    /**
     * Reads width and height fields from a header: in the extended format a 32-bit width at offset
     * 5 and a word at offset 9, otherwise an unsigned 16-bit width at offset 3 and a single byte
     * at offset 5. Results go to index 0 of the caller's arrays, so each must have length at least
     * 1.
     */
    public final void readSizeFields(byte[] bytes, int[] widthArray, int[] heightArray) {
        boolean extended = ((Workbook2) context).settings.isExtendedFormat();
        
        if (extended) {
            widthArray[0] = LittleEndian.readInt(5, bytes);
            heightArray[0] = BytecodeUtils.readWordAt(9, bytes);
        } else {
            widthArray[0] = LittleEndian.readUnsignedShort(3, bytes) & 0xFFFF;
            // Masking keeps the byte unsigned: a stored 0xC8 gives 200, not -56.
            heightArray[0] = bytes[5] & 0xFF;
        }
    }

    /**
     * Checks a fixed pattern at the start of a header, which differs between the extended and
     * plain formats; bytes beyond those tested are not looked at. Needs the Workbook2 constructor.
     */
    public final boolean isValidHeader(byte[] headerBytes) {
        Workbook2 workbook = (Workbook2) context;
        boolean extended = workbook.settings.isExtendedFormat();
        
        if (extended) {
            return LittleEndian.readInt(0, headerBytes) == 7 && headerBytes[4] == 1;
        } else {
            return headerBytes[0] == 5 && headerBytes[2] == 1;
        }
    }

    /**
     * Formula-mode constructor; every field is given a helper built from the workbook.
     */
    public MetafileInterpreter(Workbook2 workbook) {
        context = workbook;
        bitmapDecoder = new FormulaParser(workbook);
        output = new FormulaTokenWriter(workbook);
        input = new SparseFlagSet(workbook);
        vectorSurface = new ChartUtils();
    }

    /**
     * Player constructor: only context and vectorSurface are set; output and input are created by
     * play, and bitmapDecoder stays null until an escape chunk arrives.
     */
    public MetafileInterpreter(FontResolver fontResolver, Callback callback) {
        context = fontResolver;
        vectorSurface = callback;
    }

    /**
     * Parses the formula and renders its tree with the FormulaTokenWriter. fontFlag sets bit 0 and
     * percentFlag bit 1 of the flags, so both true gives 3. Any exception raised while parsing or
     * rendering is rethrown as ErrorCodeException with code 5, its message followed by the quoted
     * formula.
     */
    public final byte[] renderFormulaBytes(int totalWidth, String formulaStr, int parsedValue, int parsedWidth, int parsedHeight, int alignment, boolean fontFlag, boolean fontFlag2, boolean percentFlag) {
        try {
            TypeNode treeNode = parseFormula(formulaStr);
            FormulaTokenWriter renderer = (FormulaTokenWriter) output;
            int renderFlags = fontFlag ? 1 : 0;
            if (percentFlag) {
                renderFlags |= 2;
            }
            
            return renderer.renderNode(treeNode, totalWidth, parsedValue, parsedWidth, renderFlags, alignment, parsedHeight, fontFlag2);
        } catch (Exception ex) {
            throw new ErrorCodeException(ex.getMessage() + "\"" + formulaStr + "\".", 5);
        }
    }

    /**
     * Rethrows any Throwable, checked ones included, without wrapping; the cast to T is erased,
     * and the RuntimeException return type only lets callers write throw sneakyThrow(ex).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** The formula text of binary tokens (the workbook's CellTextLayout.decompileFormula). */
    public final String formatTokens(int start, int row, int col, boolean absRow, boolean absCol, byte[] data) {
        // Needs the Workbook2 constructor, since context is cast before the token bytes are handed
        // on.
        return ((app.layout.Workbook2) this.context).getChartHolder().decompileFormula(start, row, col, absRow, absCol, data);
    }

    /**
     * Returns exactly what formatTokens returns for the same arguments.
     */
    public final String fromBytes(int start, int row, int col, boolean absRow, boolean absCol, byte[] data) {
        return formatTokens(start, row, col, absRow, absCol, data);
    }
}
