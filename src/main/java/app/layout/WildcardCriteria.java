/*
 * Text criterion that builds its matcher once, in the constructor, and then tests cell values with
 * it through the inherited operator. With wildcard support and an equal or not-equal operator, the
 * uppercased text is scanned for *, ? and ~. An unescaped * or ? yields a SparseFlagSet pattern,
 * escapes alone yield an unescaped CaseMatcher, and plain text yields a CaseMatcher on the
 * original string. The empty flag settles kind-0 values and kind-10 cells under equal and
 * not-equal.
 */
package app.layout;

import app.text.StringUtil;

public final class WildcardCriteria extends CriteriaBase {
    public final String text;
    public final boolean empty;
    public final IndexLookup matcher;

    public WildcardCriteria(ComparisonOp operator, String str, boolean wildcards) {
        super(operator);
        this.text = str;
        if ("".equals(str)) {
            this.empty = true;
            this.matcher = new CaseMatcher("");
            return;
        }
        this.empty = false;
        // Without wildcard support, or under any other operator, the text is matched literally, in
        // its original case.
        if (!wildcards || (!this.isEqual && !this.isNotEqual)) {
            this.matcher = new CaseMatcher(this.text);
            return;
        }
        // i counts the pattern's chars, and pattern is made only at the first unescaped * or ?,
        // copying the whole prefix up to it with escapes included, so chars before that point are
        // not copied one by one.
        char[] charArray = this.text.toUpperCase().toCharArray();
        int i = 0;
        boolean hasEscapes = false;
        char[] pattern = null;
        for (int i2 = 0; i2 < charArray.length; i2++) {
            switch (charArray[i2]) {
                case '*':
                    if (i >= 1) {
                        // Runs of * collapse to one: a**b? scans to the pattern A*B?, four chars,
                        // which is then trimmed from its five-char array.
                        if (charArray[i2 - 1] != '*') {
                            i++;
                            pattern[i - 1] = '*';
                            break;
                        }
                    } else {
                        pattern = new char[charArray.length];
                        System.arraycopy(charArray, 0, pattern, 0, i2 + 1);
                        i = i2 + 1;
                        break;
                    }
                    break;
                case '?':
                    if (i >= 1) {
                        i++;
                        pattern[i - 1] = '?';
                        break;
                    } else {
                        pattern = new char[charArray.length];
                        System.arraycopy(charArray, 0, pattern, 0, i2 + 1);
                        i = i2 + 1;
                        break;
                    }
                case '~':
                    // A tilde takes the next char with it. Once the pattern exists both chars are
                    // copied, and a tilde at the very end is copied alone; before the pattern
                    // exists, a tilde before *, ? or ~ only sets hasEscapes.
                    i2++;
                    if (i2 == charArray.length) {
                        if (i > 0) {
                            int i3 = i + 1;
                            pattern[i] = '~';
                            i = i3;
                            break;
                        }
                    } else {
                        char c = charArray[i2];
                        if (c != '~') {
                            if (i <= 0) {
                                if (!hasEscapes && (c == '*' || c == '?')) {
                                    hasEscapes = true;
                                    break;
                                }
                            } else {
                                i += 2;
                                pattern[i - 2] = '~';
                                pattern[i - 1] = charArray[i2];
                                break;
                            }
                        } else if (i <= 0) {
                            hasEscapes = true;
                            break;
                        } else {
                            i += 2;
                            pattern[i - 2] = '~';
                            pattern[i - 1] = '~';
                            break;
                        }
                    }
                    break;
                default:
                    if (i > 0) {
                        i++;
                        pattern[i - 1] = charArray[i2];
                        break;
                    }
                    break;
            }
        }
        if (i > 0) {
            if (i < pattern.length) {
                char[] trimmed = new char[i];
                System.arraycopy(pattern, 0, trimmed, 0, i);
                this.matcher = new SparseFlagSet(trimmed);
                return;
            }
            this.matcher = new SparseFlagSet(pattern);
        } else if (hasEscapes) {
            pattern = new char[charArray.length];
            int i4 = 0;
            for (int i5 = 0; i5 < charArray.length; i5++) {
                char c2 = charArray[i5];
                if (c2 == '~') {
                    i5++;
                    if (i5 >= charArray.length) {
                        continue;
                    }
                    c2 = charArray[i5];
                    if (!(c2 == '*' || c2 == '?' || c2 == '~')) {
                        pattern[i4] = '~';
                        i4++;
                    }
                }
                pattern[i4] = c2;
                i4++;
            }
            this.matcher = new CaseMatcher(new String(pattern, 0, i4));
        } else {
            // Plain text keeps its original case here, unlike the uppercased pattern paths.
            this.matcher = new CaseMatcher(str, 0);
        }
    }

    @Override
    public final boolean matchesValue(int i, Object obj) {
        boolean result;
        // Kind 0 matches under equal only when the text is empty, and under not-equal only when it
        // is not. Kinds 2 and 4 pass a Boolean, as TRUE or FALSE, or a String through the matcher,
        // whose result is negated before the operator tests it. Every other kind yields
        // isNotEqual.
        switch (i) {
            case 0:
                result = this.isEqual;
                boolean isEmpty = this.empty;
                if (result) {
                    return isEmpty;
                }
                result = this.isNotEqual;
                if (result) {
                    return !isEmpty;
                }
                return false;
            case 1:
                break;
            case 2:
                return this.operator.accepts(-this.matcher.compareText(((Boolean) obj).booleanValue() ? "TRUE" : "FALSE"));
            case 4:
                return this.operator.accepts(-this.matcher.compareText((String) obj));
            default:
                break;
        }
        return this.isNotEqual;
    }

    @Override
    public final boolean matchesText(TextCursor cursor) {
        return this.operator.accepts(-this.matcher.compareText(((Range) cursor).text));
    }

    @Override
    public final int compareValue(TextCursor cursor) {
        return StringUtil.compare(((Range) cursor).text, this.text, true);
    }

    @Override
    public final int getType() {
        return 2;
    }

    @Override
    public final boolean matchesCell(ReferenceWalker walker, TextCursor cursor) {
        boolean matched;
        // Kind 1 goes through the TRUE or FALSE Range and kind 2 through its own text. Kind 10 is
        // settled by the empty flag as in kind 0 of matchesValue, and other kinds give isNotEqual.
        switch (cursor.countHits()) {
            case 1:
                matched = matchesText(((BooleanLiteral) cursor).isTrue() ? Range.TRUE_VALUE : Range.FALSE_VALUE);
                break;
            case 2:
                matched = matchesText(cursor);
                break;
            default:
                matched = this.isNotEqual;
                if (cursor.countHits() == 10) {
                    if (this.isEqual) {
                        matched = this.empty;
                    } else {
                        if (matched) {
                            matched = !this.empty;
                        }
                    }
                }
                break;
        }
        return matched;
    }

    @Override
    public final TextCursor getCriteriaValue() {
        // An empty criterion reports Range.EMPTY rather than a Range of an empty string.
        return this.empty ? Range.EMPTY : new Range(this.text);
    }
}
