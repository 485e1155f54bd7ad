/*
 * Turns the binary token stream of a spreadsheet formula back into formula text. parseFormula
 * walks the tokens through tokenReader. Each operand token pushes the current output length onto
 * stack and writes a one-character placeholder; operators and function calls later pop those
 * positions and overwrite or insert text around the placeholders, so the text is built in
 * reverse-Polish order without a tree. Sheet prefixes, external-workbook prefixes, defined names
 * and structured table references are formatted by helper methods and memoised in refCache and
 * longKeyCache for the lifetime of the instance. parseTokens and parseToString reset the reader
 * and then call parseFormula, which turns the one remaining placeholder into '='.
 */
package app.layout;

import app.text.StringUtil;
import android.support.v4.media.b_2;
import app.bytes.LittleEndian;
import app.codec.ByteTextCodec;
import app.formula.FunctionNameTable;
import app.util.ListUtil;
import app.lookup.EnumMaps;
import app.io.PathNames;
import app.helpers.SnackbarHelper;
import java.util.HashMap;
import java.util.Stack;

/**
 * Decompiles binary formula tokens back into formula strings.
 */
public final class FormulaDecompiler extends AbstractNumberFormat {

    // Cache maps
    public HashMap refCache;
    /**
     * Memoises defined-name text. Plain name tokens store it under an Integer name index, and
     * external name tokens under a Long key packing range and name index. Since an Integer never
     * equals a Long in a HashMap, the two kinds of key cannot collide.
     */
    public HashMap longKeyCache;
    /**
     * Offset for refCache keys of single-sheet prefixes. refCache holds range-index keys from 0
     * up, sheet keys from refKeyBase (the number of ref ranges) up, and the self prefix at
     * textKeyBase. With 3 ranges and 2 sheets the keys are 0-2, 3-4 and 5.
     */
    public final int refKeyBase;
    /**
     * Key for getSelfSheetPrefix's entry in refCache, one past the last sheet key.
     */
    public final int textKeyBase;

    /**
     * Built only for format type 2 with string types 6 to 9. It maps each external-link index to
     * its 1-based number among the links kept, and to 0 for dropped ones; formatSheetPrefix writes
     * that number as [n] for grouped prefixes.
     */
    public int[] columnMap;
    /**
     * Output positions (Integer) of operand placeholders, increasing from bottom to top. The code
     * here only inserts text at or after the top entry, so the lower entries keep pointing at
     * their placeholders.
     */
    public final Stack stack;
    /**
     * Built once by getSelfSheetPrefix and then reused for the instance.
     */
    public String sheetPrefix = null;
    /**
     * Chosen by the constructor argument, not by the useExtendedSyntax field that is set
     * afterwards; parseTokens and parseToString reset it before each parse.
     */
    public final CodeIterator tokenReader;
    /**
     * Fixed by formatType and stringType in the constructor: true only for format type 2 with
     * string types 6 to 9. It selects columnMap numbering for grouped prefixes and keeps sheet
     * names for self links.
     */
    public final boolean useExtendedSyntax;
    /**
     * The builder parseFormula writes into. It is the caller's builder, so any text before the
     * start length is kept.
     */
    public StringBuilder output;
    /**
     * Cleared only for format type 2 with string type 15.
     */
    public boolean enabled = true;
    /** Set while the formatter serves a walker (ReferenceWalker.formatter binds it on each call). */
    public boolean bound = false;
    /**
     * Read by the constructor while it is still false, because field initializers run before the
     * constructor body. The link numbering there therefore keeps only links with a non-blank name.
     */
    public boolean keepLinks = false;
    /** The sheets and names references are looked up in, as the token readers name them. */
    public final Workbook2 workbook = this.settings;

    /**
     * Formats against the worksheet's workbook with format type 0 and string type 255. It records
     * the sheet, which table references and attribute lookups read.
     */
    public FormulaDecompiler(Worksheet worksheet) {
        this(worksheet.workbook.workbook, 0, 255);
        this.sheet = worksheet;
    }

    /**
     * Same as the three-argument form with string type 255.
     */
    public FormulaDecompiler(int formatType, Workbook context) {
        this(context, formatType, 255);
    }

    /**
     * Extended syntax for the reader and base class is the opposite of the context's strict mode.
     */
    public FormulaDecompiler(Workbook context, int formatType, int stringType) {
        this(context, formatType, stringType, !context.isStrictMode());
    }

    public FormulaDecompiler(Workbook context, int formatType, int stringType, boolean useExtendedSyntax) {
        super(context, formatType, false, stringType, useExtendedSyntax);
        this.stack = new Stack();
        this.refKeyBase = settings.refRanges.size();
        this.textKeyBase = settings.getSheetCount() + refKeyBase;
        // ParsedTokenReader for extended syntax, InstructionReader otherwise; both are read
        // through CodeIterator.
        this.tokenReader = useExtendedSyntax ? new ParsedTokenReader() : new InstructionReader();

        // Every branch below assigns the final field exactly once, as Java requires for a final
        // field set in a constructor.
        if (formatType == 2) {
            if (stringType == 15) {
                this.useExtendedSyntax = false;
                enabled = false;
            } else if (stringType != 16) {
                switch (stringType) {
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        this.useExtendedSyntax = true;
                        // Number the external links, skipping the ones that are left out
                        ValueList colorPalette = settings.colorPalette;
                        if (colorPalette.size() > 0) {
                            columnMap = new int[colorPalette.size()];
                            // offset counts the dropped links minus one, so kept links get
                            // consecutive numbers from 1. With the links kept, dropped, kept, the
                            // map is 1, 0, 2.
                            int offset = -1;
                            for (int i = 0; i < columnMap.length; i++) {
                                ExternalLink link = colorPalette.getRecord(i);
                                // A link is kept when it is not deleted and either has a non-blank
                                // name or, with keepLinks set, has a non-zero type.
                                if (!link.isDeleted()
                                        && (link.type != 0
                                        && keepLinks
                                        || link.getName() != null
                                        && !"".equals(link.getName().trim()))) {
                                    columnMap[i] = i - offset;
                                } else {
                                    offset++;
                                }
                            }
                        }
                        break;
                    default:
                        this.useExtendedSyntax = false;
                        break;
                }
            } else {
                this.useExtendedSyntax = false;
            }
        } else {
            this.useExtendedSyntax = false;
        }
    }

    /**
     * Error code byte to its text via ErrorValue; used for error literal tokens.
     */
    public final String functionName(byte funcId) {
        return ErrorValue.codeToString(funcId);
    }

    /**
     * Builds the text of an external-name token: either a name in another workbook through
     * formatOperand, or a workbook-defined name with the sheet or file prefix its definition
     * needs.
     */
    public final String formatReference(int rangeIndex, int nameIndex) {
        RefRange refRange = settings.refRanges.getRefRange(rangeIndex);
        // Return #REF! for invalid or deleted references
        if (refRange == null || category == 2 && (refRange.firstSheet & 0xffff) == 65535) {
            return "#REF!";
        }

        // Check if we have an external link
        ItemList5 linkTable = settings.colorPalette;
        ExternalLink externalLink = null;
        // bookIndex is masked to unsigned 16 bits. Only an in-range, undeleted link counts as
        // external; otherwise the internal branch runs.
        if (linkTable != null && (refRange.bookIndex & 0xffff) < linkTable.size()) {
            ExternalLink candidate = settings.colorPalette.getRecord(refRange.bookIndex & 0xffff);
            if (!candidate.isDeleted()) {
                externalLink = candidate;
            }
        }

        if (externalLink != null) {
            // External workbook reference
            if (localized) {
                ExternalNameRef externalRef = (ExternalNameRef) externalLink.names.get(nameIndex);
                int linkType = externalLink.type;
                return formatOperand(externalRef.isRelative()
                        ? externalRef.header.text
                        : externalRef.header.text, rangeIndex, linkType);
            } else {
                int linkType = externalLink.type;
                return formatOperand(((ExternalNameRef) externalLink.names.get(nameIndex)).header.text, rangeIndex, linkType);
            }
        } else {
            // Internal workbook reference
            NameDefinition nameDef = settings.definedNameTable.getDefinition(nameIndex);
            // A header offset of 0 takes the fixed prefixes below. When the range's first sheet is
            // 65534, a non-zero offset minus one is used as the sheet index.
            int baseRow = nameDef.header.offset;

            String sheetRef;
            // With offset 0, grouped output writes [0]!, type 3 writes no prefix, and any other
            // type gets the self prefix from getSelfSheetPrefix.
            if (baseRow == 0) {
                if (grouped || type != 3) {
                    sheetRef = grouped
                            ? "[0]!"
                            : getSelfSheetPrefix();
                } else {
                    sheetRef = "";
                }
            } else if ((refRange.firstSheet & 0xffff) == 65534) {
                baseRow--;
                sheetRef = getCachedRef(baseRow);
            } else {
                // Any other range takes its prefix from the range itself via getRefName.
                sheetRef = getRefName(rangeIndex);
            }

            StreamHeader nameHeader = nameDef.header;
            if (localized && nameDef.getScope() == 0) {
                return android.support.v4.media.a_2.newBuilder(sheetRef).append(nameHeader.text).toString();
            } else {
                return android.support.v4.media.a_2.newBuilder(sheetRef).append(nameHeader.text).toString();
            }
        }
    }

    /**
     * Builds the prefix for a reference into external link sheetIndex, such as
     * 'C:\dir\[Book.xlsx]Sheet1'!, or [n]Sheet1! in grouped mode. A firstSheet of 65534 leaves the
     * sheet name empty, so only the workbook part is written.
     */
    public final String formatSheetPrefix(int sheetIndex, int firstSheet, int lastSheet) {
        ExternalLink link = settings.colorPalette.getRecord(sheetIndex);
        StringBuilder resultBuffer = new StringBuilder();

        boolean requiresQuote;
        String sheetName;
        boolean usesExtendedSyntax = this.useExtendedSyntax;

        // Values 65535 and 65534 and out-of-range indexes are settled first, and none of them is
        // quoted.
        if (firstSheet == 65535) {
            sheetName = "#REF";
            requiresQuote = false;
        } else if (firstSheet == 65534) {
            sheetName = "";
            requiresQuote = false;
        } else if (link.sheetNames == null || firstSheet < 0 || firstSheet >= link.sheetNames.length) {
            sheetName = "#REF";
            requiresQuote = false;
        } else if (!usesExtendedSyntax && link.isSelfLink()) {
            sheetName = "";
            requiresQuote = false;
        } else {
            String[] sheetNames = link.sheetNames;
            sheetName = sheetNames[firstSheet];
            if (sheetName == null) {
                sheetName = "";
                requiresQuote = false;
            } else {
                // Handle sheet range references
                if (firstSheet != lastSheet && lastSheet > -1 && lastSheet < sheetNames.length) {
                    sheetName = ListUtil.toText(new StringBuilder(sheetName.length() << 1)
                            .append(sheetName).append(':').append(link.sheetNames[lastSheet]));
                }

                // Determine if quoting is needed
                requiresQuote = formatId == 14
                        ? b_2.containsSpace(sheetName)
                        : b_2.sheetNameNeedsQuotes(sheetName, this);
                if (requiresQuote) {
                    resultBuffer.append('\'');
                    sheetName = StringUtil.replaceText(sheetName, "'", "''");
                }
            }
        }

        // Ungrouped output: link types 3 and 4 write a two-part pair joined by '|', type 5 writes
        // no workbook part, and other types write a file path.
        if (!grouped) {
            int linkType = link.type;
            if (linkType == 3 || linkType == 4) {
                String[] sheetPair = link.getSheetPair();
                resultBuffer.append(sheetPair[0]).append("|");
                if (b_2.needsQuotes(sheetPair[1], this)) {
                    resultBuffer.append('\'').append(StringUtil.replaceText(sheetPair[1], "'", "''")).append('\'');
                } else {
                    resultBuffer.append(sheetPair[1]);
                }
            } else if (linkType != 5) {
                // File reference
                String linkPath = link.resolvePath(context);
                if (StringUtil.isBlank(linkPath)) {
                    // A blank path with a blank sheet name gives an empty prefix, without even the
                    // '!'.
                    if ("".equals(sheetName)) {
                        return "";
                    }
                } else {
                    // A file path forces quoting; the quote is opened here if the sheet name did
                    // not already open it.
                    if (!requiresQuote) {
                        resultBuffer.append('\'');
                        requiresQuote = true;
                    }

                    // Normalize path separators
                    linkPath = StringUtil.replaceText(linkPath, "'", "''").replace('/', '\\');
                    // 65534 asks for the workbook alone, so the whole path is written without
                    // brackets.
                    if (firstSheet == 65534) {
                        resultBuffer.append(linkPath);
                    } else {
                        // The file name after the last backslash is bracketed: C:\a\B.xlsx becomes
                        // C:\a\[B.xlsx].
                        int lastSlash = linkPath.lastIndexOf('\\');
                        if (lastSlash > -1) {
                            resultBuffer.append(linkPath, 0, lastSlash + 1);
                            resultBuffer.append('[').append(linkPath.substring(lastSlash + 1)).append(']');
                        } else if (linkPath.length() > 2 && linkPath.charAt(1) == ':') {
                            resultBuffer.append(linkPath, 0, 3);
                            resultBuffer.append('[').append(linkPath.substring(3)).append(']');
                        } else if (!StringUtil.isBlank(sheetName)) {
                            resultBuffer.append('[').append(linkPath).append(']');
                            // Check xlPathMissing special case
                            if (requiresQuote && "http://schemas.microsoft.com/office/2006/relationships/xlExternalLinkPath/xlPathMissing".equals(link.relationship)) {
                                requiresQuote = false;
                                char[] pathChars = linkPath.toCharArray();
                                for (int i = 0; i < pathChars.length; i++) {
                                    char ch = pathChars[i];
                                    if (ch == ' ' || ch == '!' || ch == '\'' || ch == '+' || ch == '-' || ch == '[' || ch == ']') {
                                        requiresQuote = true;
                                        break;
                                    }
                                }
                                if (!requiresQuote) {
                                    // Remove quotes if not needed
                                    resultBuffer.delete(0, 1);
                                }
                            }
                        } else {
                            // A bare file name without a sheet name is written unbracketed and
                            // keeps its quote only if needsQuotes still asks for it.
                            resultBuffer.append(linkPath);
                            if (requiresQuote) {
                                requiresQuote = b_2.needsQuotes(linkPath, this);
                                if (!requiresQuote) {
                                    resultBuffer.delete(0, 1);
                                }
                            }
                        }
                    }
                }
            }
        } else if (link.type != 5) {
            // Grouped sheet reference
            int refIndex = useExtendedSyntax
                    ? columnMap[sheetIndex]
                    : sheetIndex + 1;
            resultBuffer.append('[').append(refIndex).append(']');
        }

        // Append sheet name and suffix
        resultBuffer.append(sheetName);
        // The closing quote is written only if quoting is still on after the path branches.
        if (requiresQuote) {
            resultBuffer.append('\'');
        }
        resultBuffer.append('!');
        return ListUtil.toText(resultBuffer);
    }

    /**
     * Writes a double without exponent notation, building it from one leading digit and a power of
     * ten. Values at or above 1E21, and values whose magnitude is at most 1E-21, go through
     * toFullString instead, with the localized decimal separator swapped in.
     */
    public final void appendNumber(double value, StringBuilder output) {
        char decimalSep = decimalSeparator;

        if (value >= 1E21 || Math.abs(value) <= 1E-21) {
            output.append(localized && decimalSep != '.'
                    ? FunctionNameTable.toFullString(value).replace('.', decimalSep)
                    : FunctionNameTable.toFullString(value));
        } else if (value == 0) {
            output.append('0');
        } else {
            boolean isNegative = false;
            if (value < 0) {
                value = -value;
                isNegative = true;
            }

            // exponent places the leading digit: for 123.45 it is 2, so scaled is 1.2345 and the
            // sign has already been taken off.
            int exponent = (int) Math.floor(Math.log10(value));
            int adjExponent = -exponent;
            double scaled = value * Math.pow(10, adjExponent);

            // Digits of the value scaled to one leading digit
            String shortStr = FunctionNameTable.toShortString(scaled);
            char[] digits = shortStr.toCharArray();

            // Below 1 the text is 0, the separator, exponent minus one zeros, then the digits. For
            // 0.0123 the exponent is -2, so one zero gives 0.0123.
            if (exponent < 0) {
                // Leading zeros after the decimal separator
                adjExponent = adjExponent - 1;
                if (isNegative) {
                    output.append('-');
                }
                output.append('0');
                output.append(decimalSep);
                for (int i = 0; i < adjExponent; i++) {
                    output.append('0');
                }
                output.append(digits[0]);
                // A scaled text of two characters or fewer has no further digits to add.
                if (digits.length <= 2) {
                    return;
                }
            } else {
                // sigIndex is where the decimal separator falls within digits. For 123.45 the
                // digits 1.2345 give sigIndex 4, written as 1, 23, the separator and 45.
                int sigIndex = 2 + exponent;
                if (sigIndex < digits.length) {
                    if (isNegative) {
                        output.append('-');
                    }
                    output.append(digits[0]);
                    output.append(digits, 2, sigIndex - 2);
                    output.append(decimalSep);
                    output.append(digits, sigIndex, digits.length - sigIndex);
                    return;
                } else if (sigIndex != digits.length) {
                    // Need zeros after the digits
                    if (isNegative) {
                        output.append('-');
                    }
                    output.append(digits[0]);
                    if (digits.length > 2) {
                        output.append(digits, 2, digits.length - 2);
                        for (int length = digits.length; length < sigIndex; length++) {
                            output.append('0');
                        }
                    } else {
                        for (int i = 2; i < sigIndex; i++) {
                            output.append('0');
                        }
                    }
                    return;
                } else {
                    if (isNegative) {
                        output.append('-');
                    }
                    output.append(digits[0]);
                }
            }
            // The digits after the leading one, shared by the below-1 path and the whole-number
            // path.
            output.append(digits, 2, digits.length - 2);
        }
    }

    /**
     * With no arguments a new placeholder is pushed and the call is written as an operand. With
     * one argument the name and '(' go right after the top placeholder, and ')' is appended.
     */
    public final void appendFunctionCall(String funcName, int argCount) {
        if (argCount == 0) {
            stack.push(output.length());
            output.append(listSeparator);
            output.append(funcName);
            output.append("()");
        } else if (argCount == 1) {
            output.insert((Integer) stack.peek() + 1, new StringBuilder().append(funcName).append("(").toString());
            output.append(')');
        } else {
            // arg_count > 1
            while (argCount > 1) {
                stack.pop();
                argCount--;
            }
            output.insert((Integer) stack.peek() + 1, new StringBuilder().append(funcName).append("(").toString());
            output.append(')');
        }
    }

    /**
     * Formats the text of an external name by link type. Types 0, 3 and 4 get the sheet prefix
     * from getRefName: type 3 is always quoted, and types 0 and 4 only when needsQuotes asks. Type
     * 2 strips function prefixes, and any other type is the text alone, quoted if needed. Embedded
     * apostrophes are doubled whenever quotes are added.
     */
    public final String formatOperand(String operandText, int refIndex, int linkType) {
        int categoryId = category;
        String libPrefix;

        switch (linkType) {
            case 0:
                libPrefix = getRefName(refIndex);
                if (categoryId != 2 && operandText.startsWith("")) {
                    return androidx.fragment.app.y0_2.appendFrom(
                        operandText, 6,
                        android.support.v4.media.a_2.newBuilder(libPrefix)
                    );
                }
                if (!b_2.needsQuotes(operandText, this)) {
                    return SnackbarHelper.concat(libPrefix, operandText);
                }
                return ListUtil.toText(
                    new StringBuilder(libPrefix.length() + operandText.length() + 8)
                        .append(libPrefix).append('\'').append(StringUtil.replaceText(operandText, "'", "''"))
                        .append('\'')
                );

            case 3:
                libPrefix = getRefName(refIndex);
                return ListUtil.toText(
                    new StringBuilder(libPrefix.length() + operandText.length() + 8)
                        .append(libPrefix).append('\'').append(StringUtil.replaceText(operandText, "'", "''"))
                        .append('\'')
                );

            case 4:
                libPrefix = getRefName(refIndex);
                if (!b_2.needsQuotes(operandText, this)) {
                    return SnackbarHelper.concat(libPrefix, operandText);
                }
                return ListUtil.toText(
                    new StringBuilder(libPrefix.length() + operandText.length() + 8)
                        .append(libPrefix).append('\'').append(StringUtil.replaceText(operandText, "'", "''"))
                        .append('\'')
                );

            case 2: {
                // Case-insensitive prefix check, where |0x20 folds upper-case letters to lower
                // case. Outside category 2, _xlfn. (six characters) or _xll. (five) is stripped,
                // so _xlfn.CONCAT becomes CONCAT.
                if (operandText.length() > 5
                        && operandText.charAt(0) == '_'
                        && (operandText.charAt(1) | 0x20) == 'x'
                        && (operandText.charAt(2) | 0x20) == 'l') {
                    // "_xlfn." and "_xll." prefixes
                    if (operandText.length() > 6
                            && operandText.charAt(5) == '.'
                            && (operandText.charAt(3) | 0x20) == 'f'
                            && (operandText.charAt(4) | 0x20) == 'n') {
                        return categoryId != 2 ? operandText.substring(6) : operandText;
                    }
                    if (operandText.charAt(4) == '.'
                            && (operandText.charAt(3) | 0x20) == 'l') {
                        return categoryId != 2 ? operandText.substring(5) : operandText;
                    }
                }
                // Check if operand text is a built-in function name
                if (categoryId == 2) {
                    FunctionCatalog fn = FunctionCatalog.findByName(operandText);
                    if (fn != null && fn.getId() < 485) {
                        return operandText;
                    }
                    operandText = "".concat(operandText);
                }
                return operandText;
            }

            default:
                if (!b_2.needsQuotes(operandText, this)) {
                    return operandText;
                }
                return ListUtil.toText(
                    new StringBuilder(operandText.length() + 8)
                        .append('\'').append(StringUtil.replaceText(operandText, "'", "''"))
                        .append('\'')
                );
        }
    }


    /**
     * Returns the sheet prefix for ref range rangeIndex, memoised in refCache under the index
     * itself. A range into another book whose link type is not 1 goes through formatSheetPrefix.
     * Otherwise a single sheet goes through the per-sheet cache and a span of sheets through
     * formatSheetRef.
     */
    public final String getRefName(int rangeIndex) {
        if (refCache == null) {
            refCache = new HashMap();
        } else {
            String cachedRef = (String) refCache.get(rangeIndex);
            if (cachedRef != null) {
                return cachedRef;
            }
        }

        RefRange refRange = settings.refRanges.getRefRange(rangeIndex);
        int sheetIndex = refRange.bookIndex & 0xffff;
        String refName = sheetIndex != settings.firstSheetIndex
                && settings.colorPalette != null
                && sheetIndex < settings.colorPalette.size()
                && settings.colorPalette.getRecord(sheetIndex).type != 1
                ? formatSheetPrefix(sheetIndex, refRange.firstSheet & 0xffff, refRange.lastSheet & 0xffff)
                : ((refRange.firstSheet & 0xffff) == (refRange.lastSheet & 0xffff)
                ? getCachedRef(refRange.firstSheet & 0xffff)
                : formatSheetRef(refRange.firstSheet & 0xffff, refRange.lastSheet & 0xffff));

        refCache.put(rangeIndex, refName);
        return refName;
    }

    public final String boolText(boolean value) {
        return value ? "TRUE" : "FALSE";
    }

    /**
     * Finds where the function name proper starts within the text written at startPos: 6
     * characters in past _xlfn., 5 past _xll., otherwise at startPos. The prefix itself is left in
     * output.
     */
    public final void stripXlPrefix(int startPos, int length) {
        if (length > 5
                && output.charAt(startPos) == '_'
                && (output.charAt(startPos + 1) | 0x20) == 'x'
                && (output.charAt(startPos + 2) | 0x20) == 'l') {
            if (length > 6
                    && output.charAt(startPos + 5) == '.'
                    && (output.charAt(startPos + 3) | 0x20) == 'f'
                    && (output.charAt(startPos + 4) | 0x20) == 'n') {
                String stripped = output.substring(startPos + 6, startPos + 6 + length - 6);
                if (!StringUtil.sameText(stripped, stripped)) {
                    output.replace(startPos + 6, startPos + 6 + stripped.length(), stripped);
                }
                return;
            }
            if (output.charAt(startPos + 4) == '.'
                    && (output.charAt(startPos + 3) | 0x20) == 'l') {
                String stripped = output.substring(startPos + 5, startPos + 5 + length - 5);
                if (!StringUtil.sameText(stripped, stripped)) {
                    output.replace(startPos + 5, startPos + 5 + stripped.length(), stripped);
                }
                return;
            }
        }
        String func = output.substring(startPos, startPos + length);
        if (!StringUtil.sameText(func, func)) {
            output.replace(startPos, startPos + func.length(), func);
        }
    }

    /**
     * Builds the prefix for a sheet or sheet span in this workbook. The second argument is the
     * last sheet of the span: 65535 gives #REF!, 65534 gives the self prefix, and a first sheet
     * past the sheet count gives #REF!.
     */
    public final String formatSheetRef(int firstSheet, int sheetCount) {
        if (firstSheet == 65535) {
            return "#REF!";
        }
        if (firstSheet == 65534) {
            return getSelfSheetPrefix();
        }

        Workbook2 workbook = settings;
        if (firstSheet >= workbook.getSheetCount()) {
            return "#REF!";
        }

        StringBuilder refBuffer = new StringBuilder();
        String sheetName = workbook.getSheet(firstSheet).name;
        boolean requiresQuote;

        // Format 14 quotes only names with spaces and, for type 2, starts the prefix with $.
        if (formatId == 14) {
            if (type == 2) {
                refBuffer.append('$');
            }
            requiresQuote = b_2.containsSpace(sheetName);
        } else {
            requiresQuote = b_2.sheetNameNeedsQuotes(sheetName, this);
        }

        // A last sheet equal to the first, or past the sheet count, writes the first sheet alone.
        // Otherwise either name needing quotes quotes the whole span, as in 'Q1 Data:Q4'!.
        if (firstSheet != sheetCount && sheetCount < workbook.getSheetCount()) {
            String lastSheetName = workbook.getSheet(sheetCount).name;
            if (!requiresQuote) {
                requiresQuote = formatId == 14
                        ? b_2.containsSpace(lastSheetName)
                        : b_2.sheetNameNeedsQuotes(lastSheetName, this);
            }
            sheetName = com.google.android.gms.internal.ads.ll.concat(sheetName, ":", lastSheetName);
        }

        // Apostrophes inside a quoted name are doubled.
        if (requiresQuote) {
            refBuffer.append('\'').append(
                    StringUtil.replaceText(sheetName, "'", "''")
            ).append('\'');
        } else {
            refBuffer.append(sheetName);
        }

        refBuffer.append('!');
        return ListUtil.toText(refBuffer);
    }

    /**
     * Called before each #REF! and each array error item is written; the body records nothing.
     */
    public final void noteUnsupported(String description) {
        // Nothing is recorded for the given text.
    }

    public final void parseFormula(StringBuilder result) {
        // Positions left from an earlier parse would point into another builder, so the stack
        // starts empty.
        stack.clear();
        CodeIterator tokens = tokenReader;
        byte[] formulaData = tokens.data;
        boolean isShared = tokens.isShared;
        output = result;
        // baseIndex is where this formula's first placeholder lands. It becomes '=' at the end,
        // and a failed parse truncates back to it.
        int baseIndex = result.length();

        while (tokens.hasMore()) {
            byte ptgId = tokens.readOp();
            // posisition holds formatId, read by the union and id-215 cases.
            int posisition = formatId;
            char listSep = listSeparator;

            switch (ptgId) {
                // Tokens 1 and 2 drop everything written for this formula and stop.
                case 1:
                case 2:
                    output.setLength(baseIndex);
                    return;

                // Binary operators overwrite the right operand's placeholder with the operator:
                // ,A1,B1 becomes ,A1+B1. The left placeholder remains as the placeholder of the
                // whole expression.
                case 3:
                    popAndSetOp('+');
                    continue;

                case 4:
                    popAndSetOp('-');
                    continue;

                case 5:
                    popAndSetOp('*');
                    continue;

                case 6:
                    popAndSetOp('/');
                    continue;

                case 7:
                    popAndSetOp('^');
                    continue;

                case 8:
                    popAndSetOp('&');
                    continue;

                case 9:
                    popAndSetOp('<');
                    continue;

                // Two-character comparisons: popAndWrapOp writes <=, >= or <>.
                case 10:
                    popAndWrapOp('<', '=');
                    continue;

                case 11:
                    popAndSetOp('=');
                    continue;

                case 12:
                    popAndWrapOp('>', '=');
                    continue;

                case 13:
                    popAndSetOp('>');
                    continue;

                case 14:
                    popAndWrapOp('<', '>');
                    continue;

                // Intersection writes a space.
                case 15:
                    popAndSetOp(' ');
                    continue;

                // Union uses the list separator, or a space in format 14 with type 3.
                case 16:
                    if (posisition == 14 && type == 3) {
                        popAndSetOp(' ');
                        continue;
                    }
                    popAndSetOp(listSep);
                    continue;

                case 17:
                    popAndSetOp(':');
                    continue;

                // Unary plus and minus are inserted just after the top placeholder, in front of
                // their operand.
                case 18:
                    output.insert((Integer) stack.peek() + 1, '+');
                    tokens.advance(1);
                    continue;

                case 19:
                    output.insert((Integer) stack.peek() + 1, '-');
                    tokens.advance(1);
                    continue;

                // Percent follows its operand directly, so no placeholder is popped.
                case 20:
                    output.append('%');
                    tokens.advance(1);
                    continue;

                // Parentheses wrap the top operand just after its placeholder.
                case 21:
                    output.insert((Integer) stack.peek() + 1, '(');
                    output.append(')');
                    tokens.advance(1);
                    continue;

                // Token 22 pushes a placeholder with no text after it.
                case 22:
                    stack.push(output.length());
                    output.append(listSep);
                    tokens.advance(1);
                    continue;

                case 23: {
                    stack.push(output.length());
                    output.append(listSep);
                    output.append('"');
                    // Quotes inside the literal are doubled, so a"b is written as "a""b".
                    String strVal = StringUtil.replaceText(tokens.readOptionalString(), "\"", "\"\"");
                    if (useExtendedSyntax) {
                        EnumMaps maps = FontUtil.defaultMaps;
                    }
                    output.append(strVal);
                    output.append('"');
                    continue;
                }

                // Attribute tokens push a placeholder, then branch on the subtype byte after the
                // opcode. Every subtype advances six bytes except table references, which advance
                // 14.
                case 24: {
                    int attrPos = tokens.pos;
                    stack.push(output.length());
                    output.append(listSep);
                    byte attrType = formulaData[attrPos + 1];

                    switch (attrType) {
                        case 6: {
                            attrPos += 2;
                            // Subtype 6 writes n:n, where n is the stored 16-bit value plus one,
                            // so a stored 4 gives 5:5.
                            String number = Integer.toString((LittleEndian.readUnsignedShort(attrPos, formulaData) & 0xffff) + 1);
                            output.append(number);
                            output.append(':');
                            output.append(number);
                            break;
                        }
                        case 7: {
                            // Subtype 7 looks the stored index up in the sheet's layout source. It
                            // writes text values, and shape values of kind 4, as they are;
                            // anything else leaves only the placeholder.
                            CellValue4 header = new CellValue4(formulaData[attrPos + 4] & 0xff & 0xff);
                            LayoutSource source = sheet.table.store.layoutSource;
                            attrPos += 2;
                            CellValue4 found = source.lookup(LittleEndian.readUnsignedShort(attrPos, formulaData) & 0xffff, 4, header);
                            if (found != null) {
                                int valueType = found.type;
                                if (valueType == 4) {
                                    output.append(((TextValue) found.value).text);
                                } else if (valueType == 5) {
                                    BaseShape shape = (BaseShape) found.value;
                                    if (shape.kind == 4) {
                                        output.append((String) shape.value);
                                    }
                                }
                            }
                            break;
                        }
                        case 25:
                            appendTableRef();
                            tokens.advance(14);
                            continue;
                        // Subtype 29 hands a 32-bit index to the value object, as a
                        // ReferenceWriter for type 9 or a ReferencePrinter for type 8.
                        case 29: {
                            int kind = type;
                            if (kind == 9) {
                                attrPos += 2;
                                int tableIndex = LittleEndian.readInt(attrPos, formulaData);
                                ((ReferenceWriter) value).write(output, tableIndex);
                            } else if (kind == 8) {
                                attrPos += 2;
                                int tableIndex = LittleEndian.readInt(attrPos, formulaData);
                                ((ReferencePrinter) value).print(tableIndex, output);
                            }
                            break;
                        }
                        default:
                            tokens.advance(6);
                            continue;
                    }
                    tokens.advance(6);
                    continue;
                }

                case 25:
                    // Token 25 with 16 in its next byte is written as SUM around the top operand;
                    // any other form is skipped.
                    if (formulaData[tokens.pos + 1] == 16) {
                        appendFunctionCall("SUM", 1);
                        tokens.advance(4);
                        continue;
                    }
                    tokens.skipFormulaRef();
                    continue;

                // Error literal from the code byte, two bytes in all.
                case 28:
                    stack.push(output.length());
                    output.append(listSep);
                    output.append(functionName(formulaData[tokens.pos + 1]));
                    tokens.advance(2);
                    continue;

                case 29:
                    stack.push(output.length());
                    output.append(listSep);
                    output.append(boolText(formulaData[tokens.pos + 1] != 0));
                    tokens.advance(2);
                    continue;

                // Unsigned 16-bit integer literal written in decimal, three bytes in all.
                case 30:
                    stack.push(output.length());
                    output.append(listSep);
                    output.append(LittleEndian.readUnsignedShort(tokens.pos + 1, formulaData));
                    tokens.advance(3);
                    continue;

                // Number literal: an 8-byte little-endian double after the opcode.
                case 31:
                    stack.push(output.length());
                    output.append(listSep);
                    appendNumber(LittleEndian.readDouble(tokens.pos + 1, formulaData), output);
                    tokens.advance(9);
                    continue;

                // Array literal: after eight skipped bytes, a long gives the column count in its
                // low 32 bits and the row count in the high 32 bits.
                case 32:
                case 64:
                case 96: {
                    stack.push(output.length());
                    output.append(listSep);
                    tokens.skipEight();
                    long array_size = tokens.readLong();
                    int col_count = (int) (array_size & 0xffffffffL);
                    int row_count = (int) (array_size >> 32 & 0xffffffffL);
                    output.append('{');

                    while (row_count > 0 && col_count > 0) {
                        int cn3 = col_count;
                        while (cn3 > 0) {
                            TextCursor item = tokens.readValue();
                            // countHits picks the item kind: 0 error, 1 boolean, 2 string, 3
                            // number, 10 written as empty; any other kind goes to errorWrap.
                            switch (item.countHits()) {
                                case 0: {
                                    String errText = ((ErrorValue) item).getText();
                                    noteUnsupported(errText);
                                    output.append(errText);
                                    break;
                                }
                                case 1:
                                    output.append(boolText(((BooleanLiteral) item).isTrue()));
                                    break;
                                case 2:
                                    output.append('"');
                                    output.append(StringUtil.replaceText(((Range) item).text, "\"", "\"\""));
                                    output.append('"');
                                    break;
                                case 3:
                                    appendNumber(((NumberValue) item).value, output);
                                    break;
                                case 10:
                                    break;
                                default: {
                                    StringBuilder errMsg = new StringBuilder();
                                    errMsg.append("Invalid item of array[");
                                    item.appendTo(errMsg, this);
                                    errorWrap(errMsg.append(']'));
                                    break;
                                }
                            }
                            // Each item is followed by arraySeparator. The last separator of a row
                            // becomes rowSeparator, and the very last character becomes '}', so a
                            // 2-by-2 array of 1 to 4 reads {1,2;3,4} with ',' and ';'.
                            output.append(arraySeparator);
                            cn3--;
                        }
                        output.setCharAt(output.length() - 1, rowSeparator);
                        row_count--;
                    }
                    output.setCharAt(output.length() - 1, '}');
                    continue;
                }

                case 33:
                case 65:
                case 97: {
                    // Function with a fixed argument count
                    int funcId = LittleEndian.readUnsignedShort(tokens.pos + 1, formulaData) & 0xffff;
                    FunctionCatalog identityFn = FunctionCatalog.fromId(funcId);
                    if (identityFn == null) {
                        output.setLength(baseIndex);
                        output.append('=');
                        return;
                    }

                    String funcName;
                    int argCount2;
                    // Id 215 always takes one argument; its name depends on category, format and
                    // context.mode.
                    if (identityFn.getId() == 215) {
                        argCount2 = 1;
                        funcName = category == 2 && posisition == 14
                                ? ""
                                : this.context.mode == 5 ? "WIDECHAR" : "";
                    } else {
                        argCount2 = identityFn.argSpec.count();
                        // Having fewer operands than the catalogued argument count is reported
                        // through errorFrom. The count is then clamped to the stack size, so the
                        // call still wraps what is there.
                        if (stack.size() < argCount2) {
                            errorFrom(new StringBuilder()
                                    .append(ByteTextCodec.decode(new byte[]{}))
                                    .append(identityFn.name)
                                    .append(" function: expected ")
                                    .append(argCount2)
                                    .append(" but was ")
                                    .append(stack.size()));
                            argCount2 = stack.size();
                        }
                        funcName = identityFn.name;
                    }
                    appendFunctionCall(funcName, argCount2);
                    tokens.advance(3);
                    continue;
                }

                case 34:
                case 66:
                case 98: {
                    // Function with a variable argument count
                    int tempShort = tokens.pos;
                    // Variable-arity function: an argument-count byte at pos+1 and a 16-bit id at
                    // pos+2, four bytes in all.
                    int argCount = formulaData[tempShort + 1] & 0xff;
                    int funcId2 = LittleEndian.readUnsignedShort(tempShort + 2, formulaData) & 0xffff;
                    if (stack.size() < argCount) {
                        errorFrom(new StringBuilder()
                                .append(ByteTextCodec.decode(new byte[]{}))
                                .append(funcId2)
                                .append("]: expected ")
                                .append(argCount)
                                .append(" but was ")
                                .append(stack.size()));
                        argCount = stack.size();
                    }

                    String funcName2;
                    // The high bit marks a macro call, written as MACRO.
                    if ((funcId2 & 0x8000) != 0) {
                        funcName2 = "MACRO";
                    } else {
                        // Id 255: the first operand is the function's name and the rest are its
                        // arguments.
                        if (funcId2 == 255) {
                            // The function name is the first argument
                            if (argCount == 1) {
                                if (localized) {
                                    int startPos2 = (Integer) stack.peek() + 1;
                                    int len2 = output.length() - startPos2;
                                    stripXlPrefix(startPos2, len2);
                                }
                                tokens.advance(4);
                                output.append("()");
                                continue;
                            } else {
                                // Extra argument entries are popped, leaving their placeholders as
                                // separators. The first argument's placeholder is then popped and
                                // turned into '(', so name,a,b becomes name(a,b) and the name's
                                // own placeholder stays on the stack.
                                if (argCount > 2) {
                                    do {
                                        stack.pop();
                                    } while (--argCount != 2);
                                }
                                int pos = (Integer) stack.pop();
                                output.setCharAt(pos, '(');
                                if (localized) {
                                    int startPos2 = (Integer) stack.peek() + 1;
                                    int len2 = pos - startPos2;
                                    stripXlPrefix(startPos2, len2);
                                }
                                output.append(')');
                                tokens.advance(4);
                                continue;
                            }
                        } else {
                            // The id is looked up without the macro bit; unknown ids are written
                            // as UNKNOWN.
                            FunctionCatalog fn2 = FunctionCatalog.fromId(funcId2 & 0x7FFF);
                            funcName2 = fn2 == null
                                    ? "UNKNOWN"
                                    : fn2.name;
                        }
                    }
                    appendFunctionCall(funcName2, argCount);
                    tokens.advance(4);
                    continue;
                }

                case 35:
                case 67:
                case 99: {
                    stack.push(output.length());
                    output.append(listSep);

                    // Defined-name token; for shared formulas the reader writes the name itself.
                    if (isShared) {
                        tokens.appendRef(output, this);
                        continue;
                    }

                    // The name index is read at pos+1, and the token is five bytes in all.
                    int array_size = tokens.readRowAt(tokens.pos + 1);
                    tokens.advance(5);

                    Object value;
                    // The cache is created on first use, so the first lookup skips straight to the
                    // definition.
                    if (longKeyCache == null) {
                        longKeyCache = new HashMap();
                    } else {
                        value = longKeyCache.get(array_size);
                        if (value != null) {
                            output.append(value);
                            continue;
                        }
                    }

                    NameDefinition def = settings.definedNameTable.getDefinition(array_size);
                    if (localized && def.getScope() == 0) {
                        value = def.header.text;
                    } else if (category != 2 && def.header.text.startsWith("")) {
                        value = def.header.text.substring(6);
                    } else {
                        value = def.header.text;
                    }

                    // The chosen text is cached per name index, so a later token with the same
                    // index reuses it.
                    longKeyCache.put(array_size, value);
                    output.append(value);
                    continue;
                }

                case 36:
                case 68:
                case 100:
                    appendOperand(tokens.readRef());
                    continue;

                case 37:
                case 69:
                case 101:
                    appendOperand(tokens.readAreaRaw());
                    continue;

                // Deleted single reference: writes #REF! and skips the token by the value
                // readLong2 returns plus three bytes.
                case 42:
                case 74:
                case 106: {
                    stack.push(output.length());
                    output.append(listSep);
                    noteUnsupported("#REF!");
                    output.append("#REF!");
                    int tpos = tokens.pos;
                    int tempShort = tokens.readLong2();
                    tokens.pos = tempShort + 3 + tpos;
                    continue;
                }

                // Deleted area: same as above, with the readLong2 value doubled plus five.
                case 43:
                case 75:
                case 107: {
                    stack.push(output.length());
                    output.append(listSep);
                    noteUnsupported("#REF!");
                    output.append("#REF!");
                    int tpos = tokens.pos;
                    int tempShort = tokens.readLong2() << 1;
                    tokens.pos = tempShort + 5 + tpos;
                    continue;
                }

                case 44:
                case 76:
                case 108:
                    appendOperand(tokens.readRefRelative(this));
                    continue;

                case 45:
                case 77:
                case 109:
                    appendOperand(tokens.readAreaRelative(this));
                    continue;

                // External name token: a range index at pos+1 and a name index at pos+3, seven
                // bytes in all; shared formulas write it through the reader.
                case 57:
                case 89:
                case 121: {
                    stack.push(output.length());
                    output.append(listSep);

                    if (isShared) {
                        tokens.appendReference(output, this);
                        continue;
                    }

                    int tpos = tokens.pos;
                    int rangeIndex = LittleEndian.readUnsignedShort(tpos + 1, formulaData) & 0xffff;
                    int nameIndex = tokens.readRowAt(tpos + 3);
                    tokens.advance(7);
                    // The key packs the range into the high 32 bits, so range 2 with name 5 gives
                    // 0x200000005.
                    long key = (long) rangeIndex << 32 | nameIndex;
                    if (longKeyCache == null) {
                        longKeyCache = new HashMap();
                    } else {
                        Object cached = longKeyCache.get(key);
                        if (cached != null) {
                            output.append(cached);
                            continue;
                        }
                    }
                    String text = formatReference(rangeIndex, nameIndex);
                    longKeyCache.put(key, text);
                    output.append(text);
                    continue;
                }

                case 58:
                case 90:
                case 122: {
                    // 3D reference: normal formulas read it whole. Shared ones write the sheet
                    // name, skip two bytes and append a plain reference.
                    if (!isShared) {
                        appendOperand(tokens.readArea3D(this));
                        continue;
                    }
                    // Sheet-level ref
                    stack.push(output.length());
                    output.append(listSep);
                    tokens.appendSheetName(output, this);
                    tokens.advance(2);
                    FormulaReference ref6 = tokens.readRef();
                    ref6.appendFormula(output, this);
                    continue;
                }

                case 59:
                case 91:
                case 123: {
                    // 3D area, with the same split as the 3D reference: shared formulas write the
                    // sheet name and then a plain area.
                    if (isShared) {
                        // Sheet-level ref
                        stack.push(output.length());
                        output.append(listSep);
                        tokens.appendSheetName(output, this);
                        tokens.advance(2);
                        FormulaReference ref12 = tokens.readAreaRaw();
                        ref12.appendFormula(output, this);
                        continue;
                    }
                    appendOperand(tokens.readAreaWithSheet(this));
                    continue;
                }

                case 60:
                case 92:
                case 124: {
                    // Deleted 3D reference: the range's sheet prefix, then #REF!. The token length
                    // is the readLong2 value plus five.
                    stack.push(output.length());
                    output.append(listSep);
                    if (!isShared) {
                        int idx = LittleEndian.readUnsignedShort(tokens.pos + 1, formulaData) & 0xffff;
                        tokens.advance(tokens.readLong2() + 5);
                        // A deleted range (none at idx) writes no sheet prefix, only #REF!.
                        RefRange range = settings.refRanges.getRefRange(idx);
                        // Same rule as formatReference: a missing range, or category 2 with first
                        // sheet 65535, writes no prefix.
                        if (range != null && (category != 2 || (range.firstSheet & 0xffff) != 65535)) {
                            output.append(getRefName(idx));
                        }
                    } else {
                        tokens.advance(tokens.readLong2() + 5);
                        tokens.appendSheetName(output, this);
                    }
                    noteUnsupported("#REF!");
                    output.append("#REF!");
                    continue;
                }

                case 61:
                case 93:
                case 125: {
                    // Deleted 3D area: same as above, with the readLong2 value doubled plus seven.
                    stack.push(output.length());
                    output.append(listSep);
                    if (isShared) {
                        tokens.advance((tokens.readLong2() << 1) + 7);
                        tokens.appendSheetName(output, this);
                    } else {
                        int idx = LittleEndian.readUnsignedShort(tokens.pos + 1, formulaData) & 0xffff;
                        tokens.advance((tokens.readLong2() << 1) + 7);
                        RefRange range = settings.refRanges.getRefRange(idx);
                        if (range != null && (category != 2 || (range.firstSheet & 0xffff) != 65535)) {
                            output.append(getRefName(idx));
                        }
                    }
                    noteUnsupported("#REF!");
                    output.append("#REF!");
                    continue;
                }

                default:
                    // Unknown token - return partial parsing result
                    if (!tokens.skipPtg()) {
                        errorFrom(new StringBuilder()
                                .append(ByteTextCodec.decode(new byte[]{}))
                                .append(Byte.toString(tokens.readOp()))
                                .append("]"));
                        if (output.length() > baseIndex) {
                            output.setCharAt(baseIndex, '=');
                        }
                        return;
                    }
                    continue;
            }
        }

        // Validate stack state
        if (stack.size() == 1) {
            output.setCharAt(baseIndex, '=');
        } else if (stack.size() < 1) {
            return;
        } else {
            reportError(ByteTextCodec.decode(new byte[]{}));
            output.setCharAt(baseIndex, '=');
        }
    }

    /**
     * Writes a structured table reference such as Table1[[#Data],[Price]] from the table token at
     * the reader position. It writes #REF! when the token, range, table or column cannot be
     * resolved. The caller advances the reader past the token.
     */
    public final void appendTableRef() {
        boolean unusedFlag;
        byte itemType;
        String tableName;
        String firstCol;
        String lastCol;
        int itemSpecifier;
        boolean isCurrentRow;
        byte[] tokenData = tokenReader.data;
        int tokenPos = tokenReader.pos;

        int flagsOffset = tokenPos + 5;
        // The flag byte at pos+5 uses bit 0x10 to mark a deleted reference.
        if ((tokenData[flagsOffset] & 0xff & 0x10) != 0) {
            // Deleted reference
            output.append("#REF!");
            return;
        }

        // The 16-bit range index at pos+2 must be within refRanges.
        int refIndex = LittleEndian.readUnsignedShort(tokenPos + 2, tokenData) & 0xffff;
        if (refIndex >= settings.refRanges.size()) {
            // Invalid reference
            output.append("#REF!");
            return;
        }

        RefRange refRange = settings.refRanges.getRefRange(refIndex);
        if (refRange == null) {
            // Deleted reference
            output.append("#REF!");
            return;
        }

        int sheetIndex = refRange.bookIndex & 0xffff;
        // Another book's table is read from the trailing value data at tokenReader.valuePos. That
        // applies when flag bits 0x30 equal 0x20 or when the link is external.
        if (sheetIndex != settings.firstSheetIndex
                && ((tokenData[flagsOffset] & 0xff & 0x30) == 32
                || settings.colorPalette.getRecord(sheetIndex).isExternal())) {
            // Cross-workbook table reference
            output.append(formatSheetPrefix(sheetIndex, 65534, 65534));

            int refOffset = tokenReader.valuePos;
            unusedFlag = tokenData[refOffset] != 0;
            // The item type is the low five bits of the second byte.
            itemType = (byte) (tokenData[refOffset + 1] & 0xff & 0x1F);
            refOffset += 3;

            // Read table name
            int nameLen = (LittleEndian.readUnsignedShort(refOffset, tokenData) & 0xffff) << 1;
            refOffset += 2;
            tableName = ByteEncoder.getInstance().decodeString(refOffset, tokenData, nameLen);
            refOffset += nameLen;

            // Column names follow only when the first byte is non-zero; a specifier of 2 adds a
            // second column name.
            if (unusedFlag) {
                refOffset += 2;
                itemSpecifier = tokenData[refOffset] & 0xff;
                refOffset += 4;

                nameLen = (LittleEndian.readUnsignedShort(refOffset, tokenData) & 0xffff) << 1;
                refOffset += 2;
                firstCol = ByteEncoder.getInstance().decodeString(refOffset, tokenData, nameLen);
                refOffset += nameLen;

                if (itemSpecifier == 2) {
                    refOffset += 3;
                    nameLen = (LittleEndian.readUnsignedShort(refOffset, tokenData) & 0xffff) << 1;
                    refOffset += 2;
                    lastCol = ByteEncoder.getInstance().decodeString(refOffset, tokenData, nameLen);
                    refOffset += nameLen;
                } else {
                    lastCol = null;
                }
            } else {
                lastCol = null;
                itemSpecifier = 0;
                firstCol = null;
            }

            // valuePos moves past everything read here, so the next value read starts after this
            // table.
            tokenReader.valuePos = refOffset;
            isCurrentRow = false;
        } else {
            // Standard table reference
            int linkIndex = refRange.firstSheet & 0xffff;
            // A local table is looked up by the 32-bit id at pos+6 among the first sheet's
            // getHyperlinks() entries.
            if (linkIndex < 0 || linkIndex >= settings.getSheetCount()) {
                // Invalid reference
                output.append("#REF!");
                return;
            }

            DefinedName tableHeader = settings.getSheet(linkIndex).getHyperlinks()
                    .findById(LittleEndian.readInt(tokenPos + 6, tokenData));
            // Flag bit 0x20 also gives #REF! here.
            if (tableHeader == null || (tokenData[flagsOffset] & 0xff & 0x20) != 0) {
                // Deleted reference
                output.append("#REF!");
                return;
            }

            tableName = tableHeader.getName();
            // Byte pos+4: the low two bits are the column specifier (0 none, 1 one column, 2 a
            // span), and the next five bits are the item type.
            int itemFlags = tokenData[tokenPos + 4] & 0xff;
            itemSpecifier = itemFlags & 3;
            itemType = (byte) (itemFlags >> 2 & 0x1F);

            // Whether the formula cell lies inside the table
            isCurrentRow = sheet != null
                    && sheet.sheetIndex == linkIndex
                    && row >= tableHeader.startRow
                    && row <= tableHeader.endRow
                    && column >= tableHeader.startCol
                    && column <= tableHeader.endCol;

            if (itemSpecifier == 1) {
                int colIndex = LittleEndian.readUnsignedShort(tokenPos + 10, tokenData) & 0xffff;
                if (colIndex >= tableHeader.records.size()) {
                    output.append("#REF!");
                    return;
                }

                lastCol = tableHeader.records.getEntry(colIndex).name;
                firstCol = lastCol;
            } else if (itemSpecifier == 2) {
                int startIndex = LittleEndian.readUnsignedShort(tokenPos + 10, tokenData) & 0xffff;
                int endIndex = LittleEndian.readUnsignedShort(tokenPos + 12, tokenData) & 0xffff;
                if (startIndex >= tableHeader.records.size()) {
                    output.append("#REF!");
                    return;
                }

                // An end column past the table's columns falls back to the start column, so the
                // span names one column twice.
                if (endIndex >= tableHeader.records.size()) {
                    endIndex = startIndex;
                }

                firstCol = tableHeader.records.getEntry(startIndex).name;
                lastCol = tableHeader.records.getEntry(endIndex).name;
            } else {
                lastCol = null;
                firstCol = null;
            }
        }

        // Build reference string
        String specialRow;

        // The item type picks the special item: 1 #All (none for type 11), 2 #Headers, 4 #Data, 6
        // headers with data, 8 #Totals, 12 data with totals, 16 this row.
        if (itemType == 1) {
            specialRow = type != 11 ? "#All" : null;
        } else if (itemType == 2) {
            specialRow = "#Headers";
        } else if (itemType == 4) {
            specialRow = "#Data";
        } else if (itemType == 6) {
            specialRow = "#Headers],[#Data";
        } else if (itemType == 8) {
            specialRow = "#Totals";
        } else if (itemType == 12) {
            specialRow = "#Data],[#Totals";
        } else if (itemType == 16) {
            // This row outside category 2 uses the @ form: Table1[@Price] (just [@Price] inside
            // the table), or Table1[@[From]:[To]] for a span.
            if (category != 2) {
                if (!isCurrentRow || itemSpecifier != 1) {
                    output.append(tableName);
                }
                output.append('[');
                output.append('@');
                if (itemSpecifier != 0) {
                    if (itemSpecifier == 1) {
                        appendEscapedName(firstCol, 0x2);
                    } else {
                        output.append('[');
                        appendEscapedName(firstCol, 0x0);
                        output.append(']');
                        output.append(':');
                        output.append('[');
                        appendEscapedName(lastCol, 0x0);
                        output.append(']');
                    }
                }
                output.append(']');
                return;
            }
            specialRow = "#This Row";
        } else {
            specialRow = null;
        }

        if (specialRow != null) {
            // Table reference with special row
            if (itemSpecifier == 0) {
                output.append(tableName).append('[').append(specialRow);
            } else {
                output.append(tableName).append('[').append('[').append(specialRow).append("],[");
                appendEscapedName(firstCol, 0x0);
                output.append("]");
                if (itemSpecifier != 1) {
                    output.append(":[");
                    appendEscapedName(lastCol, 0x0);
                    output.append("]");
                }
            }
            output.append("]");
            return;
        }

        // With no item and no columns, the bare table name is written, with [] added in category
        // 2.
        if (itemSpecifier == 0) {
            output.append(tableName);
            if (category == 2) {
                output.append("[]");
            }
            return;
        }

        // Table reference with column or column range
        if (!isCurrentRow || itemSpecifier != 1) {
            output.append(tableName);
        }
        output.append('[');
        if (itemSpecifier == 1) {
            appendEscapedName(firstCol, 0x1);
        } else {
            output.append('[');
            appendEscapedName(firstCol, 0x0);
            output.append("]:[");
            appendEscapedName(lastCol, 0x0);
            output.append(']');
        }
        output.append(']');
    }

    /**
     * Builds a prefix from PathNames.directoryOf(context.filePath), followed by '!'. It is quoted,
     * with apostrophes doubled, when needsQuotes asks, and empty when the result is blank. It is
     * computed once into sheetPrefix and cached in refCache under textKeyBase.
     */
    public final String getSelfSheetPrefix() {
        if (refCache == null) {
            refCache = new HashMap();
        } else {
            String cachedText = (String) refCache.get(textKeyBase);
            if (cachedText != null) {
                return cachedText;
            }
        }

        if (sheetPrefix == null) {
            String filePath = sheetPrefix = PathNames.directoryOf(context.filePath);
            if (StringUtil.isBlank(filePath)) {
                filePath = "";
            } else if (b_2.needsQuotes(filePath, this)) {
                filePath = ListUtil.toText(
                    new StringBuilder(filePath.length() + 8).append('\'').append(StringUtil.replaceText(filePath, "'", "''"))
                        .append("'!")
                );
            } else {
                filePath = androidx.fragment.app.a_2.appendAndGet(new StringBuilder(), filePath, "!");
            }
            sheetPrefix = filePath;
        }

        refCache.put(textKeyBase, sheetPrefix);
        return sheetPrefix;
    }

    /**
     * Returns the single-sheet prefix from formatSheetRef(sheet, sheet), cached under refKeyBase +
     * sheet so it cannot meet a range-index key.
     */
    public final String getCachedRef(int sheet) {
        if (refCache == null) {
            refCache = new HashMap();
        } else {
            String cachedText = (String) refCache.get(refKeyBase + sheet);
            if (cachedText != null) {
                return cachedText;
            }
        }

        String text = formatSheetRef(sheet, sheet);
        refCache.put(refKeyBase + sheet, text);
        return text;
    }

    /**
     * Overwrites the popped placeholder with op and steps over the one-byte token.
     */
    public final void popAndSetOp(char op) {
        int pos = (Integer) stack.pop();
        output.setCharAt(pos, op);
        tokenReader.advance(1);
    }

    /**
     * Writes right over the placeholder and inserts left before it, so '<' and '=' give <=.
     * Positions above it are already popped, so the insert shifts nothing still on the stack.
     */
    public final void popAndWrapOp(char left, char right) {
        int pos = (Integer) stack.pop();
        output.setCharAt(pos, right);
        output.insert(pos, left);
        tokenReader.advance(1);
    }

    /**
     * Writes a workbook and sheet prefix into the given builder. C:\dir\Book.xlsx with Sheet1
     * gives 'C:\dir\[Book.xlsx]Sheet1'!, a path without a sheet gives 'C:\dir\Book.xlsx'!, and a
     * blank path with a blank sheet writes nothing.
     */
    public final void appendExternalRef(String workbookPath, String sheetName, StringBuilder output) {
        boolean requiresQuote = false;
        String quotedSheet;

        if (!StringUtil.isBlank(workbookPath)) {
            output.append('\'');
            String fileName = StringUtil.replaceText(workbookPath, "'", "''").replace('/', '\\');

            if (StringUtil.isBlank(sheetName)) {
                output.append(fileName);
                output.append("'!");
                return;
            }

            int lastSlash = fileName.lastIndexOf('\\');
            if (lastSlash < 0) {
                // Without a backslash, a drive prefix stays outside the brackets: C:Book.xlsx
                // gives C:[Book.xlsx].
                if (fileName.length() > 2 && fileName.charAt(1) == ':') {
                    output.append(fileName, 0, 2);
                    fileName = fileName.substring(2);
                }
            } else {
                output.append(fileName, 0, lastSlash + 1);
                fileName = fileName.substring(lastSlash + 1);
            }

            output.append('[');
            output.append(fileName);
            output.append(']');
            requiresQuote = true;
        } else if (StringUtil.isBlank(sheetName)) {
            return;
        }

        // Without a path, quoting follows the format 14 space rule or sheetNameNeedsQuotes.
        if (!requiresQuote) {
            requiresQuote = formatId == 14
                    ? b_2.containsSpace(sheetName)
                    : b_2.sheetNameNeedsQuotes(sheetName, this);
            if (requiresQuote) {
                output.append('\'');
            }
        }

        quotedSheet = requiresQuote
                ? StringUtil.replaceText(sheetName, "'", "''")
                : sheetName;
        output.append(quotedSheet);

        if (requiresQuote) {
            output.append('\'');
        }
        output.append('!');
    }

    /**
     * Pushes a placeholder for the reference and lets the reference write itself after it.
     */
    public final void appendOperand(FormulaReference ref) {
        stack.push(output.length());
        output.append(listSeparator);
        ref.appendFormula(output, this);
    }

    /**
     * Resets the reader to formula at offset and parses into the caller's builder, after any text
     * it already holds; a null formula writes nothing.
     */
    public final void parseTokens(byte[] formula, int offset, int pseudo, StringBuilder output) {
        if (formula == null) {
            return;
        }
        tokenReader.reset(offset, formula, pseudo);
        parseFormula(output);
    }

    /** Takes the walker's sheet and cell, so relative references are written from that cell. */
    public final void bind(ReferenceWalker walker) {
        copyFrom(walker);
    }

    /**
     * Parses a whole token array from offset 0 into a fresh builder sized to the token count and
     * returns its text; null gives an empty string.
     */
    public final String parseToString(byte[] tokens, int version) {
        if (tokens == null) {
            return "";
        }
        tokenReader.reset(0, tokens, version);
        parseFormula(new StringBuilder(tokens.length));
        return ListUtil.toText(output);
    }

    /**
     * Copies a table column name into output, putting an apostrophe before #, @, [, ] and ', so
     * Total#1 becomes Total'#1. Mode 1 adds brackets only when the name has no special characters
     * but starts or ends with a space, mode 2 adds them for any space or special character, and
     * mode 0 leaves bracketing to the caller.
     */
    public final void appendEscapedName(String name, int type) {
        char[] chars = name.toCharArray();
        int nameLength = output.length();
        // Set for spaces and special characters
        boolean requiresEscape = false;
        // Set for special characters only
        boolean isNeedEscaped = false;

        for (int i = 0; i < chars.length; i++) {

            char ch2 = chars[i];
            switch (ch2) {
                case ' ':
                case '\u3000':
                    output.append(ch2);
                    requiresEscape = true;
                    break;
                case '!':
                case '"':
                case '$':
                case '%':
                case '&':
                case '(':
                case ')':
                case '+':
                case ',':
                case '-':
                case '.':
                case '/':
                case ';':
                case '<':
                case '=':
                case '>':
                case '\\':
                case '{':
                case '|':
                case '}':
                case '~':
                    output.append(ch2);
                    isNeedEscaped = true;
                    requiresEscape = true;
                    break;
                case '#':
                case '@':
                case '[':
                case ']':
                case '\'':
                    // Escape.
                    output.append('\'').append(chars[i]);
                    isNeedEscaped = true;
                    requiresEscape = true;
                    break;
                default:
                    output.append(ch2);
                    break;
            }
        }

        // nameLength is the output length before the name, so the opening bracket lands in front
        // of it: mode 2 turns Unit Price into [Unit Price].
        if (type == 0x1
                ? !isNeedEscaped && (chars[0] == ' ' || chars[chars.length - 1] == ' ')
                : type == 0x2 && requiresEscape) {
            output.insert(nameLength, '[');
            output.append(']');
        }
    }

    @Override
    public final int getCount() {
        return 2;
    }
}
