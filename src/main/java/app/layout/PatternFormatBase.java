/*
 * Turns a date/time format pattern into output pattern text plus flag bits, and formats values
 * against it. parseFormat walks the whole pattern once, rewriting tokens and deciding whether an M
 * run means month or minute from the hour and second tokens around it. appendChar is a lighter
 * per-token rewrite of separators, months and days. The flags field is shared by these, getFormat
 * and markDateFlags: low bits record which parts were seen, and a group under mask 0x38000000 is
 * filled only while it is still empty. Values reach formatWithSign through evaluateConstant, which
 * dispatches on a type code.
 */
package app.layout;

import app.AppSettings;
import app.format.LiteralScanner;
import app.values.ValueText;

public abstract class PatternFormatBase extends ExpressionEvaluator {

	public int flags;
	/** The section's markup context, under the names the date parts read it by. */
	public final MarkupParser2 parser = context;
	public final MarkupParser2 symbols = context;
	/** The format shows fractions of a second (ss.0); without them the value is shown to the nearest second. */
	public boolean showsFractionOfSecond;
	public static final CalendarSystem DEFAULT_VALUE = CalendarSystem.BASE.shift(-500.0, 1);

	public PatternFormatBase(MarkupParser2 source) {
		super(source);
	}

	public final RichTextBuffer formatRaw(Pair2 enumMap, CalendarSystem date) {
		// Only a style-7 result is collapsed into a single run; any other style is returned
		// untouched. enumMap.getClass() throws NullPointerException for a null map before anything
		// is changed.
		RichTextBuffer evaluator = super.evaluateConstant(enumMap, 16, date);
		if (evaluator.style != 7) {
			return evaluator;
		}
		enumMap.getClass();
		evaluator.setSingleRun();
		return evaluator;
	}

	public RichTextBuffer formatWithSign(Pair2 enumMap, CalendarSystem date, double d, boolean explicit) {
		RichTextBuffer evaluator = super.evaluateConstant(enumMap, 16, date);
		if (evaluator.style != 7) {
			return evaluator;
		}
		// A style-7 result is collapsed only for a negative d, and only when negatives are
		// allowed, that is, for any format but ScaledTimeFormat.
		if (d < 0.0 && allowsNegative()) {
			enumMap.getClass();
			evaluator.setSingleRun();
		}
		return evaluator;
	}

	@Override
	public final int appendChar(int pos, int len, StringBuilder output, char[] data) {
		char ch = data[pos];
		int next;
		// A '/' is replaced by the configured date separator.
		if (ch == '/') {
			output.append(AppSettings.formatSymbols.dateSeparator);
			next = pos + 1;
		} else if (ch == 'M') {
			// The loop counts the M run. Runs of 1, 2, 3 and 5 are copied as they are, while 4 or
			// 6 and more become MMMM. addCountFlag then records the run length.
			for (next = pos + 1; next < len && data[next] == 'M'; next++) {
			}
			int count = next - pos;
			switch (count) {
				case 1:
					output.append('M');
					break;
				case 2:
					output.append("MM");
					break;
				case 3:
					output.append("MMM");
					break;
				case 5:
					output.append("MMMMM");
					break;
				default:
					output.append("MMMM");
					break;
			}
			addCountFlag(count);
		} else if (ch == 'd') {
			for (next = pos + 1; next < len && data[next] == 'd'; next++) {
			}
			int count = next - pos;
			// d and dd are copied unchanged.
			if (count == 1) {
				output.append('d');
			} else if (count == 2) {
				output.append("dd");
			} else if (count == 3) {
				// three or more d's stand for the weekday
				output.append("E");
			} else {
				output.append("EEEE");
			}
		} else {
			// Other characters are first tried as a literal. When scanLiteral returns a position
			// past pos, data[pos..end) is copied verbatim and scanning resumes at end. Otherwise
			// the superclass handles the token.
			int end = LiteralScanner.scanLiteral(data, pos);
			if (end > pos) {
				output.append(data, pos, end - pos);
				return end;
			}
			next = super.appendChar(pos, len, output, data);
		}
		return next;
	}

	@Override
	public final RichTextBuffer evaluateConstant(Pair2 enumMap, int eType, Object obj) {
		CalendarSystem date;
        // Type codes: 3 is a Boolean, 9 an Integer serial, 14 a Double serial and 16 a date. The
        // casts expect obj to match its code. Code 3 and unknown codes append text only to a
        // style-7 result.
        switch (eType) {
            case 3: {
                RichTextBuffer evaluator = super.evaluateConstant(enumMap, eType, obj);
                if (evaluator.style != 7) {
                    return evaluator;
                }
                ExpressionEvaluator.appendBoolean(enumMap, (Boolean) obj, evaluator);
                return evaluator;
            }
            case 9:
                return formatSerial(enumMap, ((Integer) obj).intValue());
            case 14:
                return formatSerial(enumMap, ((Double) obj).doubleValue());
            case 16:
                date = (CalendarSystem) obj;
                // Only ScaledTimeFormat passes the date's number as d; every other format passes
                // 0.
                return formatWithSign(enumMap, date, isSpecialFormat() ? toNumber(date) : 0.0d, true);
            default: {
                RichTextBuffer evaluator = super.evaluateConstant(enumMap, eType, obj);
                if (evaluator.style != 7) {
                    return evaluator;
                }
                evaluator.appendRun(ValueText.toText(obj), 1);
                return evaluator;
            }
        }
	}

	public final RichTextBuffer formatSerial(Pair2 enumMap, double d) {
		// Serials above 2958465.999994 are not converted to a date. They are evaluated as a plain
		// double and collapsed to one run.
		if (d > 2.958465999994E6d) {
			RichTextBuffer evaluator = super.evaluateConstant(enumMap, 14, Double.valueOf(d));
			enumMap.getClass();
			evaluator.setSingleRun();
			return evaluator;
		}
        // Without fractional seconds the serial is rounded to the nearest second. For example,
        // 0.5000058 * 86400 = 43200.501, which rounds to 43201, giving 43201/86400.
        d = showsFractionOfSecond ? d : Math.round(d * 86400.0d) / 86400.0d;
        // A ScaledTimeFormat, or a negative serial, gets the EMPTY date; other formats convert
        // using the workbook's 1904 setting. The rounded serial is still passed on as d.
        CalendarSystem dateFromSerial = (!allowsNegative() || d < 0.0d) ? CalendarSystem.EMPTY : ErrorValues.fromSerial(d, context.tagContext.is1904);
        return formatWithSign(enumMap, dateFromSerial, d, true);
	}

	public boolean allowsNegative() {
		// Every format except ScaledTimeFormat accepts negative values; isSpecialFormat is its
		// exact opposite.
		return !(this instanceof ScaledTimeFormat);
	}

	public final int copyEscaped(int pos, int len, StringBuilder output, char[] data) {
		// A literal run is copied with each character backslash-escaped, so "ab" becomes \a\b.
		// Otherwise one token is copied by appendToken.
		int j = LiteralScanner.scanLiteral(data, pos);
		if (j > pos) {
			for (; pos < j; pos++) {
				output.append('\\');
				output.append(data[pos]);
			}
			return pos;
		}
		return ExpressionEvaluator.appendToken(pos, len, output, data);
	}

	public final void addCountFlag(int flags) {
		// Maps a month run length to a bit: 1 or 2 set 8, 3 or 5 set 4, and any other length sets
		// 2.
		this.flags = (flags == 1 || flags == 2) ? this.flags | 8 : (flags == 3 || flags == 5) ? this.flags | 4 : this.flags | 2;
	}

	public final void addFlags(int flag) {
		this.flags = flag | this.flags;
	}

	public final boolean hasFlag(int flag) {
		return (this.flags & flag) != 0;
	}

	public final void markDateFlags() {
		// Sets bit 1. If the 0x38000000 group is still empty, it is filled from existing bits: any
		// month bit (mask 14) gives 0x30000000, or else bit 16 gives 0x38000000.
		int i = this.flags | 1;
		this.flags = i;
		if ((i & 0x38000000) == 0) {
			this.flags = hasFlag(14) ? this.flags | 0x30000000 : hasFlag(16) ? this.flags | 0x38000000 : this.flags;
		}
	}

	@Override
	public final int getFormat() {
		// Mask 543 is 0x21F, covering bits 1, 2, 4, 8, 16 and 0x200. Any of them makes the format
		// type 3, and none gives 4.
		return ((this.flags & 543) != 0) ? 3 : 4;
	}

	@Override
	public int getType() {
		return 3;
	}

	public final void parseFormat(int pos, int len, StringBuilder output, char[] data) {
		int i = 0;
		// start in output of an "M"/"MM" run that may still turn out to mean minutes
		int pendingStart = -1;
		// runLength keeps the last M run's length so that a deferred run can be flagged later.
		// lastToken holds the last hour, second, year, day or minute token and is used to resolve
		// M runs.
		int runLength = 0;
		char lastToken = ' ';
		boolean minutesSeen = false;
		while (i < len) {
			char ch = data[i];
            switch (ch) {
                case 'A':
                case 'a':
                    output.append(ch);
                    i++;
                    break;
                case '[':
                    // A bracketed [h or [m elapsed-time token sets the hour bit (32) or the minute
                    // bit (64). The bracket text itself is copied through copyEscaped.
                    if (i + 1 < len) {
                        char next = data[i + 1];
                        if (next == 'H' || next == 'h') {
                            this.flags |= 32;
                            lastToken = next;
                        } else if (next == 'M' || next == 'm') {
                            this.flags |= 64;
                            minutesSeen = true;
                        }
                    }
                    i = copyEscaped(i, len, output, data);
                    break;
                case 'y':
                case 'Y':
                    // A year after a pending M run settles it as a month. Its count flag is added,
                    // and if the group is empty it gets 0x18000000 when a day (bit 16) was seen,
                    // or 0x30000000 otherwise.
                    if (pendingStart > -1) {
                        addCountFlag(runLength);
                        if ((this.flags & 0x38000000) == 0) {
                            this.flags |= hasFlag(16) ? 0x18000000 : 0x30000000;
                        }
                        pendingStart = -1;
                    }
                    output.append('y');
                    markDateFlags();
                    lastToken = 'y';
                    i++;
                    break;
                case 's':
                case 'S':
                    // Seconds after a pending M run turn it into minutes: the M's already written
                    // are rewritten in place as m. For example, "mm:ss" first writes MM, then
                    // rewrites it to mm on reaching s.
                    if (pendingStart > -1) {
                        int end = pendingStart + runLength;
                        this.flags |= 64;
                        while (pendingStart < end) {
                            output.setCharAt(pendingStart, 'm');
                            pendingStart++;
                        }
                        pendingStart = -1;
                        minutesSeen = true;
                    }
                    output.append('s');
                    // Bit 128 marks seconds.
                    this.flags |= 128;
                    lastToken = 's';
                    i++;
                    break;
                case 'G':
                case 'g':
                    this.flags |= 0x200;
                    output.append(ch);
                    i++;
                    break;
                case 'H':
                case 'h':
                    // An hour after a pending M run settles it as a month, filling the group as
                    // setDefaultFlags does.
                    if (pendingStart > -1) {
                        addCountFlag(runLength);
                        setDefaultFlags();
                        pendingStart = -1;
                    }
                    lastToken = ch;
                    output.append(lastToken);
                    this.flags |= 32;
                    i++;
                    break;
                case 'd':
                case 'D':
                    // A day after a pending M run settles it as a month. An empty group gets
                    // 0x20000000 when bit 1 (set by markDateFlags on a year) is on, or 0x10000000
                    // otherwise.
                    if (pendingStart > -1) {
                        addCountFlag(runLength);
                        if ((this.flags & 0x38000000) == 0) {
                            this.flags |= hasFlag(1) ? 0x20000000 : 0x10000000;
                        }
                        pendingStart = -1;
                    }
                    output.append('d');
                    this.flags |= 16;
                    // Each day sets bit 16. An empty group then gets 0x10000000 when a month bit
                    // is set, 0x28000000 when only a year is, and nothing otherwise.
                    if ((this.flags & 0x38000000) == 0) {
                        this.flags |= hasFlag(14) ? 0x10000000 : hasFlag(1) ? 0x28000000 : 0;
                    }
                    lastToken = 'd';
                    i++;
                    break;
                case 'e':
                case 'E':
                    // An e/E run of any length becomes yyyy and sets the year and 0x200 bits. The
                    // loop stops with i on the first character after the run.
                    output.append("yyyy");
                    markDateFlags();
                    this.flags |= 0x200;
                    while (++i < len) {
                        char next = data[i];
                        if (next != 'e' && next != 'E') {
                            break;
                        }
                    }
                    break;
                case 'M':
                case 'm': {
                    // The check needs one character before and three after. Or-ing with a space
                    // lowercases ASCII letters, so the match ignores case.
                    if (i > 0 && i + 3 < len && data[i + 1] == '/' && (data[i - 1] | ' ') == 'a' && (data[i + 2] | ' ') == 'p' && (data[i + 3] | ' ') == 'm') {
                        // the "M/PM" part of an "AM/PM" marker
                        output.append(data, i, 4);
                        i += 4;
                        // Bit 256 marks an AM/PM marker.
                        this.flags |= 256;
                        break;
                    }
                    int end = i + 1;
                    // The run counts m and M alike, using the same case folding.
                    while (end < len && (data[end] | ' ') == 'm') {
                        end++;
                    }
                    runLength = end - i;
                    // One or two M's are resolved by the previous token. After an hour they are
                    // minutes. After seconds they are minutes only if no minutes were seen yet.
                    // Otherwise the run is written as M and its start is kept in pendingStart,
                    // until a later y, s, h, d or the end of the pattern decides.
                    if (runLength == 1 || runLength == 2) {
                        boolean resolved = true;
                        char c;
                        if (lastToken == 'H' || lastToken == 'h') {
                            this.flags |= 64;
                            lastToken = 'm';
                            minutesSeen = true;
                            c = 'm';
                        } else if (lastToken == 's') {
                            if (!minutesSeen) {
                                this.flags |= 64;
                                minutesSeen = true;
                                c = 'm';
                            } else {
                                c = 'M';
                            }
                            lastToken = 'm';
                        } else {
                            resolved = false;
                            c = 'M';
                        }
                        output.append(c);
                        if (runLength > 1) {
                            output.append(c);
                        }
                        if (!resolved) {
                            // pendingStart points at the run just written: output of length 4
                            // after two M's gives 2.
                            pendingStart = output.length() - runLength;
                            i = end;
                            break;
                        }
                    } else {
                        // Longer runs are always months: 3 gives MMM and bit 4, 5 gives MMMMM and
                        // bit 4, and 4 or 6 and more give MMMM and bit 2.
                        if (runLength != 3) {
                            if (runLength == 5) {
                                output.append("MMMMM");
                                this.flags |= 4;
                            } else {
                                output.append("MMMM");
                                this.flags |= 2;
                            }
                        } else {
                            output.append("MMM");
                            this.flags |= 4;
                        }
                        setDefaultFlags();
                    }
                    i = end;
                    pendingStart = -1;
                    break;
                }
                default:
                    i = copyEscaped(i, len, output, data);
                    break;
            }
		}
		// A run still pending when the pattern ends is taken as a month.
		if (pendingStart > -1) {
			addCountFlag(runLength);
			setDefaultFlags();
		}
	}

	public final void setDefaultFlags() {
		if ((this.flags & 0x38000000) == 0) {
			// With the group empty, bit 1 gives 0x20000000 and bit 16 gives 0x18000000. With
			// neither, flags is or-ed with itself and stays the same.
			this.flags |= hasFlag(1) ? 0x20000000 : hasFlag(16) ? 0x18000000 : this.flags;
		}
	}

    public boolean isSpecialFormat() {
        return this instanceof ScaledTimeFormat;
    }

	/** formatWithSign under the name the sectioned format calls a date section by. */
	public final RichTextBuffer evaluateDate(Pair2 enumMap, CalendarSystem date, double d, boolean explicit) {
		return formatWithSign(enumMap, date, d, explicit);
	}
}
