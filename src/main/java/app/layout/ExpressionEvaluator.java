/*
 * Formats values into text runs for a format node and scans number-format pattern characters.
 * `evaluate` turns the value's runtime class into a type code and passes it to `evaluateConstant`,
 * which writes into the single `result` buffer owned by the instance. The static scanners treat a
 * quoted literal, a bracketed section, or a backslash, `*` or `_` plus the next character as one
 * token. `appendChar` hands bracketed sections to the parser held in `context`.
 */
package app.layout;

import app.chart2.AxisRenderer;
import app.chart.ChartUtils;
import app.io.CharWriter;
import app.util.ListUtil;
import app.bytes.LittleEndian;

public abstract class ExpressionEvaluator implements FormatNode {

    public final MarkupParser2 context;
    /**
     * Reset at the start of every `evaluateConstant` call, so a buffer returned earlier is emptied
     * by the next call and must be read first.
     */
    public final RichTextBuffer result = new RichTextBuffer();

    public ExpressionEvaluator(MarkupParser2 registry) {
        this.context = registry;
    }

    public static void appendBoolean(Pair2 config, boolean flag, RichTextBuffer runBuilder) {
        // The output depends only on flag: TRUE when set, FALSE otherwise, written with run value
        // 1.
        String str = (null == config.second) ? (!flag) ? "FALSE" : "TRUE" : (!flag) ? "FALSE" : "TRUE";
        runBuilder.setText(str, 1);
    }

    /**
    * Appends the runs of a second RichTextBuffer to a target, adding the given offset
    * to each appended run.
    */
    public static void appendArray(RichTextBuffer runBuilder, RichTextBuffer array, int offset) {
        int srcRuns = array.size();
        if (srcRuns > 0) {
            // A new array of baseIdx + srcRuns entries receives the old runs first, so existing
            // runs keep their positions. For example, 3 target runs and 2 source runs give 5
            // entries, with the source at 3 and 4; an empty source leaves the target untouched.
            int baseIdx = runBuilder.size();
            // Expand the destination buffer to accommodate the new source runs
            int[] runs = new int[baseIdx + srcRuns];
            if (baseIdx > 0) {
                System.arraycopy(runBuilder.runs, 0, runs, 0, baseIdx);
            }
            runBuilder.runs = runs;
            // Append the run data and shift the appended values by the provided offset
            System.arraycopy(array.runs, 0, runs, baseIdx, srcRuns);
            for (int i = 0; i < srcRuns; i++) {
                // Each appended entry is rewritten as the source run length plus offset, on top of
                // the plain copy above.
                runBuilder.setRunLength(baseIdx + i, array.getRunLength(i) + offset);
            }
        }
    }

    public final double toNumber(CalendarSystem systemType) {
        // The result depends on the context's 1904 flag as well as on systemType.
        return ErrorValues.toSerial(systemType, context.tagContext.is1904);
    }

    @Override
    public abstract int getType();

    @Override
    public double adjust(double cellAddress) {
        return cellAddress;
    }

    @Override
    public final RichTextBuffer evaluate(Pair2 prefix, Object value) {
        // Calls getClass, so a null value throws NullPointerException before any formatting
        // happens.
        return this.evaluateConstant(prefix, ChartUtils.getTypeCode(value.getClass()), value);
    }

    /**
    * Clears the shared buffer and writes the text of an error value (type code 18) into it.
    */
    @Override
    public RichTextBuffer evaluateConstant(Pair2 data, int type, Object value) {
        RichTextBuffer runBuilder = result;
        // Resetting first keeps text from the previous call out of this result.
        runBuilder.reset();

        // The String cast is reached only for type 18. A type 18 value that is not an error string
        // falls through and returns the buffer empty.
        if (type == 18 && ErrorValues.isError((String) value)) {
            Options options = data.second;
            String text;
            if (options == null) {
                text = ListUtil.toText(value);
            } else {
                text = ListUtil.toText(value);
            }
            runBuilder.setText(text, 1);
            return runBuilder;
        }

        if (!AxisRenderer.isNullOrFlagged(context.color)) {
            Color2 style = context.color;
        }
        return runBuilder;
    }

    /**
     * Returns the index just past the token that starts at shapeType, with depth as the exclusive
     * end. For `"ab"x` from 0 with depth 5, the loop stops on the closing quote at 3 and the
     * result is 4. An unclosed quote stops the loop at depth and yields depth + 1.
     */
    public static int skipToken(char[] pattern, int shapeType, int depth) {
        switch(pattern[shapeType]) {
            default:
                return shapeType + 1;

            case 34: // '"'
                while((shapeType = shapeType + 1) < depth && pattern[shapeType] != '"');
                break;

            case 91: // '['
                while(++shapeType < depth && pattern[shapeType] != ']');
                break;

            case 42: // '*'
            case 95: // '_'
                // `*` and `_` take the following character too, so `_)` from 0 returns 2. At the
                // end of the pattern the result is depth.
                if(++shapeType >= depth)
                    return shapeType;
                break;

            case 92: // '\\'
                if(++shapeType >= depth)
                    return shapeType;
                break;

        }
        return shapeType + 1;
    }

    /**
     * Copies the token at shapeType into builder and returns the next index, with format as the
     * end. For `"ab"` from 0 it appends `"ab"` and returns 4.
     */
    public static int appendToken(int shapeType, int format, StringBuilder builder, char pattern[]) {
        switch(pattern[shapeType]) {
            default:
                builder.append(pattern[shapeType]);
                return shapeType + 1;

            case 34: // '"'
                if(shapeType + 1 >= format)
                    return format;
                // An empty pair `""` appends nothing and returns the index after the second quote:
                // from 0 the result is 2.
                if(pattern[++shapeType] != '"') {
                    builder.append('"');
                    while(true) {
                        if(shapeType >= format)
                            return shapeType;
                        builder.append(pattern[shapeType]);
                        if(pattern[shapeType] == '"')
                            break;
                        shapeType++;
                    }
                }
                break;

            case 91: // '['
                builder.append('[');
                do {
                    if(++shapeType >= format)
                        return shapeType;
                    builder.append(pattern[shapeType]);
                } while(pattern[shapeType] != ']');
                break;

            case 42: // '*'
            case 95: // '_'
                builder.append(pattern[shapeType]);
                if(++shapeType >= format)
                    return shapeType;
                builder.append(pattern[shapeType]);
                break;

            case 92: // '\\'
                builder.append('\\');
                if(++shapeType >= format)
                    return shapeType;
                builder.append(pattern[shapeType]);
                break;

        }
        return shapeType + 1;
    }

    /**
     * Replaces key with newAnchor only outside quoted literals and not where key is the character
     * after `\`, `_` or `*`. Bracketed sections are scanned like plain text here. With pattern
     * `0.".`, key `.` and format 4, only index 1 changes, because the quote runs to the end.
     * Returns whether any character was replaced.
     */
    public static boolean replaceChar(char[] pattern, int format, char key, char newAnchor) {
        boolean registered = false;
        int index = 0;
        while(index < format) 
            switch(pattern[index]) {

                case 34: // '"'
                    while(++index < format) 
                        if(pattern[index] == '"')
                            break;
                    index++;
                    break;
    
                case 92: // '\\'
                case 95: // '_'
                case 42: // '*'
                    if(++index < format)
                        index++;
                    break;
    
                default:
                    if(pattern[index] == key) {
                        pattern[index] = newAnchor;
                        registered = true;
                    }
                    index++;
                    break;
    
            }
        return registered;
    }

    /**
     * Writes the displayed text of one token and returns the next index. Unlike `appendToken`,
     * quotes and backslashes are dropped, and `*` and `_` are copied as single characters.
     */
    public int appendChar(int shapeType, int startTemplate, StringBuilder builder, char pattern[]) {
        switch(pattern[shapeType]) {
            default:
                CharWriter.append(builder, pattern[shapeType]);
                shapeType++;
                break;
    
            case 34: // '"'
                shapeType++;
                int start = shapeType;
                for(shapeType = start; shapeType < startTemplate; shapeType++) {
                    if(pattern[shapeType] != '"')
                        continue;
                    // Copies the literal between the quotes without the quotes. With no closing
                    // quote, the copy runs to startTemplate and that index is returned.
                    CharWriter.appendRange(start, shapeType, builder, pattern);
                    return shapeType + 1;
                }
                CharWriter.appendRange(start, shapeType, builder, pattern);
                break;
    
            case 91: // '['
                // The bracketed section is parsed by the context, which supplies the index after
                // it.
                shapeType = this.context.parseTag(shapeType, startTemplate, builder, true, pattern);
                break;
    
            case 92: // '\\'
                shapeType++;
                if(shapeType < startTemplate) {
                    CharWriter.append(builder, pattern[shapeType]);
                    shapeType++;
                }
                break;
    
        }
        return shapeType;
    }

    @Override
    public final MarkupParser2 getContext() {
        return context;
    }

    /** evaluateConstant under the name the fraction format calls its parts by. */
    public final RichTextBuffer formatValue(Pair2 data, int type, Object value) {
        return evaluateConstant(data, type, value);
    }
}
