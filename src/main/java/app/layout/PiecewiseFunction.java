/*
 * Formats a value by choosing one of several sections whose conditions test it, falling back to an
 * optional section and otherwise to empty text in the shared result buffer. evaluateConstant
 * dispatches on a type hint: integers and doubles go through evaluateNumber, dates are turned into
 * numbers and tested, literal strings are copied as they are, and other values go to the section
 * findBranch picks. evaluateBranch formats a chosen section as a double, while adjust and
 * getFormat defer to the sections that carry digit or date formats.
 */
package app.layout;

import app.util.ListUtil;

/**
 * Format node that picks one of several sections by their conditions, with an optional fallback.
 */
public final class PiecewiseFunction extends ExpressionEvaluator {
    /**
     * components and conditions are parallel arrays: conditions[i] selects components[i], and the
     * first match wins.
     */
    public final FormatNode[] components;
    public final NumericComparator[] conditions;
    public final FormatNode fallback;

    public PiecewiseFunction(MarkupParser2 tagContext, FormatNode[] components, NumericComparator[] conditions, FormatNode fallback) {
        super(tagContext);
        this.components = components;
        this.conditions = conditions;
        this.fallback = fallback;
    }

    /**
     * Get the node type.
     *
     * @return Node type.
     */
    @Override
    public final int getType() {
        return 6;
    }

    @Override
    public final RichTextBuffer evaluateConstant(Pair2 ctx, int typeHint, Object value) {
        RichTextBuffer result;

        switch (typeHint) {
            case 9:
                // Integers are widened to double and share the numeric path.
                result = evaluateNumber(ctx, ((Integer) value).intValue());
                break;
            case 14:
                result = evaluateNumber(ctx, ((Double) value).doubleValue());
                break;
            case 16: {
                result = this.result;
                CalendarSystem date = (CalendarSystem) value;
                // The date becomes a number so the conditions can test it; a chosen section of
                // type 3 formats the date itself, any other formats only the number.
                double num = toNumber(date);
                FormatNode fmt = findBranchFor(num);
                if (fmt != null) {
                    if (fmt.getType() == 3) {
                        result = ((PatternFormatBase)fmt).evaluateDate(ctx, date, num, true);
                        break;
                    } else {
                        result = evaluateBranch(fmt, ctx, num);
                        break;
                    }
                }
                // No section and no fallback matched, so the shared result becomes empty text.
                result.reset();
                result.setText("", 1);
                break;
            }
            case 18: {
                // Only literal strings are copied verbatim; other strings fall through to the
                // default branch.
                if (TextRules.isLiteral((String) value)) {
                    result = this.result;
                    result.reset();
                    result.setText(ListUtil.asText(value), 1);
                    break;
                }
            }
            // Other strings are handled like the remaining types.
            default: {
                FormatNode fmt = findBranch(typeHint, value);
                if (fmt != null) {
                    // With exactly three sections plus a fallback, a chosen type-1 section formats
                    // through its own evaluate with the last argument true instead of
                    // evaluateConstant.
                    if ((this.components.length == 3) &&
                        (this.fallback != null) &&
                        (fmt.getType() == 1)
                    ) {
                        FractionDigitFormat numFmt = (FractionDigitFormat) fmt;
                        result = numFmt.evaluate(ctx, typeHint, value, true);
                        break;
                    }

                    result = fmt.evaluateConstant(ctx, typeHint, value);
                    break;
                }

                result = this.result;
                result.reset();
                result.setText("", 1);
            }
        }

        return result;
    }

    public final RichTextBuffer evaluateNumber(Pair2 ctx, double num) {
        for (int idx = 0; idx < this.components.length; idx++) {
            if (this.conditions[idx].test(num))
            {
                // Negative numbers are passed on as their absolute value, unless the only
                // section has a condition of kind 6.
                final double d = num;
                // A negative number is passed on as its absolute value: -5 matched by the second
                // of two sections is formatted as 5, while a lone section with condition kind 6
                // keeps -5.
                if (d < 0.0D && (
                    this.components.length != 1 ||
                    this.conditions[idx].op != 6))
                {
                    num = -num;
                }
                return evaluateBranch(this.components[idx], ctx, num); 
            }
        }
        // The fallback receives the number unchanged, sign included.
        if (this.fallback != null) {
            return evaluateBranch(this.fallback, ctx, num);
        }
        RichTextBuffer result = this.result;
        result.reset();
        result.setText("", 1);
        return result;
    }

    public final FormatNode findBranch(int typeHint, Object value) {
        MarkupParser2 context = this.context;
        NumericComparator[] conditions = this.conditions;
        FormatNode fallback = this.fallback;
        switch (typeHint) {
            case 9:
                return findBranchFor(((Integer) value).intValue());
            case 14:
                return findBranchFor(((Double) value).doubleValue());
            // For hint 3 and for strings (18) the fallback, when present, wins before any
            // condition is tried.
            case 3:
                if (fallback != null)
                    return fallback;
                for (int i = 0; i < this.components.length; i++)
                    if (conditions[i].matches(typeHint, value, context.tagContext.is1904))
                        return this.components[i];
                return fallback;
            case 16:
                // Dates use the numeric test; the local fallback is replaced by the first matching
                // section, so the real fallback is returned only when nothing matches.
                double num = toNumber((CalendarSystem)value);
                for (int j = 0; j < this.components.length; j++) {
                    if (conditions[j].test(num)) {
                        fallback = this.components[j];
                        break;
                    }
                }
                return fallback;
            case 18:
                if (fallback != null)
                    return fallback;
                for (int i = 0; i < this.components.length; i++)
                    if (conditions[i].matches(typeHint, value, context.tagContext.is1904))
                        return this.components[i];
                return fallback;
        }
        // Other hints ask each condition, passing the context's 1904 date setting.
        for (int k = 0; k < this.components.length; k++)
            if (conditions[k].matches(typeHint, value, context.tagContext.is1904))
                return this.components[k];
        return fallback;
    }

    @Override
    public final int getFormat() {
        // Returns the format of the first section of type 2 to 5, then of the fallback if it has
        // such a type, and otherwise of the first section, which therefore must exist.
        for (int idx = 0; idx < this.components.length; idx++) {
            int nodeType = this.components[idx].getType();
            if ((nodeType == 2) || (nodeType == 3) || (nodeType == 4) || (nodeType == 5)) {
                return this.components[idx].getFormat();
            }
        }

        if (this.fallback != null) {
            int nodeType = this.fallback.getType();
            if ((nodeType == 2) || (nodeType == 3) || (nodeType == 4) || (nodeType == 5)) {
                return this.fallback.getFormat();
            }
        }
        return this.components[0].getFormat();
    }

    public final FormatNode findBranchFor(double num) {
        for (int i = 0; i < this.components.length; i++) {
            if (this.conditions[i].test(num)) {
                return this.components[i];
            }
        }
        return this.fallback;
    }

    @Override
    public final double adjust(double num) {
        // Zero is returned unchanged before any section is consulted.
        if (num == 0.0D) {
            return 0.0D;
        }
        // With two or more sections, positive numbers use the first and negative ones the second;
        // sections of type 2, 4 or 5 adjust the number, while type 3, other types and fewer than
        // two sections leave it as is.
        if (this.components.length >= 2) {
            FormatNode d =num > 0.0D ? this.components[0] : this.components[1];

            switch (d .getType()) {
            case 2:
            case 4:
            case 5:
                num = ((DigitFormat)d ).adjust(num);
            case 3:
            }
        }
        return num;
    }

    public static RichTextBuffer evaluateBranch(FormatNode node, Pair2 ctx, Double num) {
        // Type-1 sections format through their own evaluate with hint 14; every other type uses
        // evaluateConstant with hint 14, so the number is always treated as a double.
        if (node.getType() == 1) {
            FractionDigitFormat simple = (FractionDigitFormat) node;
            return simple.evaluate(ctx, 14, num, true);
        }

        return node.evaluateConstant(ctx, 14, num);
    }
}
